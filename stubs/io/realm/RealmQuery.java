package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's io.realm.RealmQuery: a list of equalTo conditions checked against the
 * stored objects of one class. A field name "a.b" follows the link a (a RealmObject or a list of
 * them) and matches when any linked object's b matches.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The results stay live: they run this query again whenever the store has changed. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The stored objects that meet every condition, in the order they were stored. */
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : Store.table(clazz)) {
            boolean match = true;
            for (int i = 0; match && i < fieldNames.size(); i++) {
                match = matches(object, fieldNames.get(i).split("\\."), 0, values.get(i));
            }
            if (match) {
                rows.add(clazz.cast(object));
            }
        }
        return rows;
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    private static boolean matches(Object object, String[] path, int step, Object value) {
        if (object == null) {
            return false;
        }
        Object fieldValue = Store.read(object, Store.field(object.getClass(), path[step]));
        if (step == path.length - 1) {
            return same(fieldValue, value);
        }
        if (fieldValue instanceof Collection) {
            for (Object linked : (Collection<?>) fieldValue) {
                if (matches(linked, path, step + 1, value)) {
                    return true;
                }
            }
            return false;
        }
        return matches(fieldValue, path, step + 1, value);
    }

    /** Whole numbers compare by value, so a Long matches an int field. */
    private static boolean same(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(fieldValue, value);
    }
}
