package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.Realm: a handle on the in-memory Store. Objects are kept as the
 * model instances themselves; there is no file, no proxy and no migration.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Starts a fresh, empty store (each test's Application calls this again). */
    public static void init(Context context) {
        Store.reset();
    }

    /** Every instance works on the same store; the configuration is not needed for that. */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    /**
     * Runs the transaction, then lets change listeners see the result. An exception is passed on
     * and nothing is rolled back.
     */
    public void executeTransaction(Transaction transaction) {
        // Realm cancels the transaction when this throws; here the writes made before stay.
        transaction.execute(this);
        Store.committed();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newInstance(clazz);
        Store.put(object);
        return object;
    }

    /** Creates an object with its @PrimaryKey field set to the given value. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        Store.write(object, Store.primaryKey(clazz), primaryKeyValue);
        // A stored object with the same key is replaced; Realm throws a primary key violation
        // instead.
        Store.put(object);
        return object;
    }

    /** Stores each object (and the objects it links to), replacing any with the same primary key. */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            Store.put(object);
            stored.add(object);
        }
        return stored;
    }

    /** A managed object's list fields start empty, never null. */
    private static <E> E newInstance(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (java.lang.reflect.Field field : Store.fields(clazz)) {
                if (field.getType() == RealmList.class && Store.read(object, field) == null) {
                    Store.write(object, field, new RealmList<>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }
}
