package io.realm;

/**
 * Stand-in for Realm's io.realm.DynamicRealm: only gives access to a schema, for a migration.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
