package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the result codes of Play services checks.
 * The stand-ins always succeed, so only SUCCESS is used.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
