// Stand-in for Realm Java 10's io.realm.RealmSchema (Realm's native core cannot load on the JVM).
// The schema of an in-memory store, as its migration sees it: it starts from the model classes of
// the configuration's modules and records what the migration changes. The model classes
// themselves stay as compiled; transform() works on the stored objects of a class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
        for (Class<?> type : store.classes) {
            RealmObjectSchema schema = RealmObjectSchema.of(this, RealmStore.info(type));
            classes.put(schema.getClassName(), schema);
        }
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Creating a class that already exists returns it, so a migration can run over this schema. */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema(this, className);
            classes.put(className, schema);
        }
        return schema;
    }

    /** Removing a class the schema no longer has is a no-op, so a migration can run over this schema. */
    public void remove(String className) {
        classes.remove(className);
    }
}
