package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId: the app instance's push token is a random UUID made
 * on first use and kept for the life of the process.
 */
public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here; Firebase's getToken can give null before a token exists.
     */
    public String getToken() {
        return token;
    }
}
