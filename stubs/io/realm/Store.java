package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Part of the in-memory stand-in for Realm (not a Realm class): the one process-wide store. It
 * keeps the model instances themselves, one list per class, and reads their fields by reflection.
 */
final class Store {

    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static final List<RealmResults<?>> watched = new ArrayList<>();
    /** Bumped on every change, so RealmResults know when to run their query again. */
    static int version;

    private Store() {
    }

    /** Empties the store and forgets every change listener. */
    static void reset() {
        tables.clear();
        watched.clear();
        version++;
    }

    static List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /**
     * Stores an object, replacing a stored one with the same primary key, then stores the
     * RealmObjects it links to (directly or in a list) the same way.
     */
    static void put(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (RealmObject stored : table) {
            if (stored == object) {
                return;
            }
        }
        Field primaryKey = primaryKey(object.getClass());
        int at = -1;
        for (int i = 0; primaryKey != null && i < table.size(); i++) {
            if (Objects.equals(read(table.get(i), primaryKey), read(object, primaryKey))) {
                at = i;
            }
        }
        if (at >= 0) {
            table.set(at, object);
        } else {
            table.add(object);
        }
        version++;
        for (Field field : fields(object.getClass())) {
            Object value = read(object, field);
            if (value instanceof RealmObject) {
                put((RealmObject) value);
            } else if (value instanceof Collection) {
                for (Object element : (Collection<?>) value) {
                    if (element instanceof RealmObject) {
                        put((RealmObject) element);
                    }
                }
            }
        }
    }

    static void remove(RealmObject object) {
        table(object.getClass()).removeIf(stored -> stored == object);
        version++;
    }

    /** Ends a write transaction: results are re-read and changed ones tell their listeners. */
    static void committed() {
        version++;
        for (RealmResults<?> results : new ArrayList<>(watched)) {
            results.notifyIfChanged();
        }
    }

    static void watch(RealmResults<?> results) {
        watched.add(results);
    }

    static void unwatch(RealmResults<?> results) {
        watched.remove(results);
    }

    /** The field values of each row (lists copied), to tell whether a transaction changed them. */
    static List<List<Object>> snapshot(List<? extends RealmObject> rows) {
        List<List<Object>> snapshot = new ArrayList<>();
        for (RealmObject row : rows) {
            List<Object> values = new ArrayList<>();
            for (Field field : fields(row.getClass())) {
                Object value = read(row, field);
                // Linked objects are kept by identity, so a change to a linked object's field goes
                // unseen; Realm's listeners also report such changes.
                values.add(value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value);
            }
            snapshot.add(values);
        }
        return snapshot;
    }

    /** The instance fields of a model class and its superclasses. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + type.getSimpleName());
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
