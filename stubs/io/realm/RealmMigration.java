package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmMigration. The stand-in Realm never calls it, since its
 * in-memory store is always at the current schema.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
