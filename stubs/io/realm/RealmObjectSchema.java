package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm's io.realm.RealmObjectSchema: a class's field names and whether each may be
 * null. It holds no rows.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /** Field name to whether it is nullable. */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    /** A copy, so callers may remove fields while going through it. */
    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    /** Object types may hold null, primitives may not. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // The attributes are ignored; in Realm a PRIMARY_KEY attribute makes the field the class's
        // key.
        fields.put(fieldName, !fieldType.isPrimitive());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, false);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(fieldName);
        return this;
    }

    public boolean isNullable(String fieldName) {
        return fields.get(fieldName);
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        fields.put(fieldName, nullable);
        return this;
    }

    /** Applies the function to every object of this class; the schema holds none here. */
    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
