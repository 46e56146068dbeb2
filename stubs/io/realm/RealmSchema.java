package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.RealmSchema: the class schemas by name.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** Null when there is no class of that name. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        // An unknown old name: Realm throws, here null is stored.
        RealmObjectSchema schema = classes.remove(oldClassName);
        classes.put(newClassName, schema);
        return schema;
    }

    public void remove(String className) {
        classes.remove(className);
    }
}
