package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.DynamicRealmObject: an object's field values by name, as seen by
 * a migration.
 */
public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    public boolean isNull(String fieldName) {
        // An unknown field gives true here; Realm throws.
        return values.get(fieldName) == null;
    }
}
