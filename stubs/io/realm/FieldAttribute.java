package io.realm;

/**
 * Stand-in for Realm's io.realm.FieldAttribute, used when a migration adds a field.
 */
public enum FieldAttribute {
    /**
     * Realm also has INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
