package io.realm;

/**
 * Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener: called with the results
 * after a transaction changed them.
 */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
