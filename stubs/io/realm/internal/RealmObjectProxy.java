package io.realm.internal;

/**
 * Stand-in for Realm's generated-proxy interface. The stand-in makes no proxies, so no model
 * object ever implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
