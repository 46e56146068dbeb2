package io.realm;

/**
 * Stand-in for Realm's io.realm.OrderedCollectionChangeSet. The app's listeners never read it, so
 * it carries no details of the change.
 */
public interface OrderedCollectionChangeSet {
}
