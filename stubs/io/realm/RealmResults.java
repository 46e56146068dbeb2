package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmResults: a live, read-only list over a query. It runs the
 * query again after the store changes, and tells its listeners when a committed transaction has
 * changed its rows or their fields.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    private final RealmQuery<E> query;
    private List<E> rows;
    private int version;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<List<Object>> seen;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Removes every object of these results from the store; true if there were any. */
    public boolean deleteAllFromRealm() {
        // Realm throws outside a write transaction; here objects go at once, and outside a
        // transaction no listener is told.
        List<E> deleted = new ArrayList<>(rows());
        for (E object : deleted) {
            Store.remove(object);
        }
        return !deleted.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            seen = Store.snapshot(rows());
            Store.watch(this);
        }
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Store.unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Store.unwatch(this);
    }

    /** Called by the store after each transaction. */
    void notifyIfChanged() {
        List<List<Object>> now = Store.snapshot(rows());
        if (now.equals(seen)) {
            return;
        }
        seen = now;
        // Listeners run right here, inside executeTransaction; Realm calls them later on the
        // thread's Looper.
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, CHANGES);
        }
    }

    private List<E> rows() {
        if (rows == null || version != Store.version) {
            rows = query.rows();
            version = Store.version;
        }
        return rows;
    }
}
