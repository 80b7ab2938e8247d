// Part of the stand-in for Realm Java 10 (io.realm): Realm is served, but its native core
// (librealm-jni) cannot load on the JVM. Not a Realm API class: it holds the objects of one
// RealmConfiguration (one file path) in memory for the life of the process, one table per model
// class, and does the copying in and out by reflection over the model classes' fields.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /** Written into the realm file so a later open can tell the schema version it was left at. */
    private static final String HEADER = "realm-stand-in schemaVersion=";
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, ModelInfo> INFOS = new HashMap<>();

    final String path;
    /** Classes of the configuration's modules; empty means every model class is allowed. */
    final Set<Class<?>> classes;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    /** Values of fields that a migration added but that no model class declares. */
    final Map<RealmObject, Map<String, Object>> dynamicValues = new IdentityHashMap<>();
    private final List<WeakReference<RealmResults<?>>> observed = new ArrayList<>();
    /** Each table as it stood when the open write transaction began, for cancelTransaction. */
    private final Map<Class<?>, Table> tablesBefore = new LinkedHashMap<>();
    /** The stored values of each row (and embedded object) then; a list as itself and its items. */
    private final Map<RealmObject, Object[]> valuesBefore = new IdentityHashMap<>();
    /** Bumped by every change made through the API; live results recompute when it moves. */
    long version;
    RealmSchema schema;

    private RealmStore(RealmConfiguration configuration) {
        this.path = configuration.getPath();
        this.classes = configuration.getRealmObjectClasses();
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            // The first configuration opened for a path is kept, and a later one with other
            // settings for the same path contributes only its path. Realm throws
            // IllegalArgumentException when two configurations for one file differ.
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(configuration.getPath(), store);
                store.openFile(configuration);
            }
            return store;
        }
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            // The in-memory store is dropped even while Realm instances on it are still open,
            // whereas Realm.deleteRealm throws IllegalStateException for a file that is in use.
            STORES.remove(configuration.getPath());
        }
        File file = new File(configuration.getPath());
        return file.exists() && file.delete();
    }

    /**
     * A new file gets the configuration's schema version. A file this stand-in left at an older
     * version is migrated (its objects did not outlive the process, so the migration runs on an
     * empty store). A file in another format, such as a copied bundled realm, cannot be read here.
     */
    private void openFile(RealmConfiguration configuration) {
        File file = new File(path);
        long target = configuration.getSchemaVersion();
        try {
            if (file.exists()) {
                String content = new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
                // A file without the header starts an empty store and is left unchanged, so the
                // objects in a real Realm file are never read here; Realm would open the file and
                // read its data.
                if (!content.startsWith(HEADER)) {
                    return;
                }
                long stored = Long.parseLong(content.substring(HEADER.length()));
                if (stored > target) {
                    throw new IllegalArgumentException("Provided schema version " + target
                            + " is less than last set version " + stored + ".");
                }
                // Migration is decided by schema version alone, so model classes that changed
                // while the version stayed the same open without error; Realm throws
                // RealmMigrationNeededException in that case.
                if (stored < target) {
                    if (configuration.getMigration() == null) {
                        // Realm throws RealmMigrationNeededException here rather than
                        // IllegalStateException.
                        throw new IllegalStateException("Migration is required due to schema version change from "
                                + stored + " to " + target + ", but no migration was provided.");
                    }
                    configuration.getMigration().migrate(new DynamicRealm(this), stored, target);
                }
            } else if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Only the header and the schema version are written. Objects live in STORES for the
            // life of the process and are lost when it ends, whereas a Realm file holds the data
            // itself.
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(HEADER + target);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not open realm file " + path, e);
        }
    }

    // ---- model classes ----

    static final class ModelInfo {
        final Class<?> type;
        final String name;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        /** Fields holding another model object or a RealmList. */
        final List<Field> links = new ArrayList<>();
        /** @Ignore fields: not stored, so an accessor of a row shows the model's defaults there. */
        final List<Field> ignored = new ArrayList<>();
        Field primaryKey;
        final boolean embedded;

        ModelInfo(Class<?> type) {
            this.type = type;
            this.name = type.getSimpleName();
            RealmClass realmClass = type.getAnnotation(RealmClass.class);
            this.embedded = realmClass != null && realmClass.embedded();
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        if (!Modifier.isStatic(modifiers) && field.isAnnotationPresent(Ignore.class)) {
                            field.setAccessible(true);
                            ignored.add(field);
                        }
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (RealmModel.class.isAssignableFrom(field.getType()) || RealmList.class.isAssignableFrom(field.getType())) {
                        links.add(field);
                    }
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        RealmObject newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create an instance of " + name, e);
            }
        }

        Field field(String fieldName) {
            Field field = byName.get(fieldName);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + name + "'.");
            }
            return field;
        }
    }

    static ModelInfo info(Class<?> type) {
        synchronized (INFOS) {
            ModelInfo info = INFOS.get(type);
            if (info == null) {
                if (!RealmObject.class.isAssignableFrom(type)) {
                    throw new IllegalArgumentException(type.getName() + " is not a RealmObject subclass.");
                }
                info = new ModelInfo(type);
                INFOS.put(type, info);
            }
            return info;
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tables ----

    private static final class Table {
        final ModelInfo info;
        final LinkedHashMap<Long, RealmObject> rows = new LinkedHashMap<>();
        final IdentityHashMap<RealmObject, Long> rowIds = new IdentityHashMap<>();
        final HashMap<Object, RealmObject> byKey = new HashMap<>();
        long nextRow;

        Table(ModelInfo info) {
            this.info = info;
        }
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            if (!classes.isEmpty() && !classes.contains(type)) {
                throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm.");
            }
            ModelInfo info = info(type);
            if (info.embedded) {
                throw new IllegalArgumentException(info.name + " is an embedded class; it cannot be queried or stored on its own.");
            }
            table = new Table(info);
            tables.put(type, table);
        }
        return table;
    }

    private static Object key(Object value) {
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    synchronized <E> List<E> rows(Class<E> type) {
        List<E> result = new ArrayList<>();
        for (RealmObject object : table(type).rows.values()) {
            result.add(type.cast(object));
        }
        return result;
    }

    synchronized List<RealmObject> rowsNamed(String className) {
        for (Table table : tables.values()) {
            if (table.info.name.equals(className)) {
                return new ArrayList<>(table.rows.values());
            }
        }
        for (Class<?> type : classes) {
            if (type.getSimpleName().equals(className)) {
                return new ArrayList<>(table(type).rows.values());
            }
        }
        return new ArrayList<>();
    }

    boolean isAttached(Object object) {
        if (!(object instanceof RealmObject)) {
            return false;
        }
        RealmObject realmObject = (RealmObject) object;
        return realmObject.realm$realm != null && realmObject.realm$realm.store == this
                && !realmObject.realm$frozen && !realmObject.realm$deleted;
    }

    // ---- copying in ----

    synchronized RealmObject copyIn(Realm realm, RealmObject object, boolean update, Map<RealmObject, RealmObject> done) {
        if (object == null) {
            return null;
        }
        if (isAttached(object)) {
            if (update) {
                reconcile(realm, object, done);
            }
            return object;
        }
        RealmObject copy = done.get(object);
        if (copy != null) {
            return copy;
        }
        ModelInfo info = info(object.getClass());
        RealmObject target;
        if (info.embedded) {
            target = info.newInstance();
        } else {
            Table table = table(info.type);
            if (info.primaryKey != null) {
                Object key = key(read(info.primaryKey, object));
                if (key == null && info.primaryKey.isAnnotationPresent(Required.class)) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + info.primaryKey.getName() + "' to null.");
                }
                target = table.byKey.get(key);
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " ('" + info.name + "').");
                }
                if (target == null) {
                    target = info.newInstance();
                    insert(table, target, key);
                } else {
                    // Realm hands back a new accessor for the updated row, whose @Ignore fields
                    // hold the model's defaults: they are never stored.
                    RealmObject fresh = info.newInstance();
                    for (Field field : info.ignored) {
                        write(field, target, read(field, fresh));
                    }
                }
            } else {
                target = info.newInstance();
                insert(table, target, null);
            }
        }
        target.realm$realm = realm;
        done.put(object, target);
        for (Field field : info.fields) {
            Object value = read(field, object);
            if (value == null && field.isAnnotationPresent(Required.class) && !RealmList.class.isAssignableFrom(field.getType())) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                // A managed object's list is never null in Realm: an unset list reads as empty.
                value = new RealmList<>();
            }
            write(field, target, valueIn(realm, value, update, done));
        }
        version++;
        return target;
    }

    private void insert(Table table, RealmObject object, Object key) {
        long row = table.nextRow++;
        table.rows.put(row, object);
        table.rowIds.put(object, row);
        if (key != null || table.info.primaryKey != null) {
            table.byKey.put(key, object);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object valueIn(Realm realm, Object value, boolean update, Map<RealmObject, RealmObject> done) {
        if (value instanceof RealmObject) {
            return copyIn(realm, (RealmObject) value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            list.realm = realm;
            for (Object item : (RealmList<?>) value) {
                list.items.add(valueIn(realm, item, update, done));
            }
            return list;
        }
        return copyValue(value);
    }

    static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    /**
     * The model classes are plain Java objects, so a setter on a managed object can put an
     * unmanaged object or list into it, which Realm's proxies would have copied in at once. This
     * copies such values in (by primary key where there is one) and drops deleted objects from
     * links and lists, as Realm does.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void reconcile(Realm realm, RealmObject object, Map<RealmObject, RealmObject> done) {
        for (Field field : info(object.getClass()).links) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                RealmObject linked = (RealmObject) value;
                if (linked.realm$deleted && linked.realm$realm != null && linked.realm$realm.store == this) {
                    write(field, object, null);
                } else if (!isAttached(linked)) {
                    write(field, object, copyIn(realm, linked, true, done));
                } else if (info(linked.getClass()).embedded) {
                    reconcile(realm, linked, done);
                }
            } else if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                write(field, object, valueIn(realm, new RealmList(), true, done));
            } else if (value instanceof RealmList) {
                RealmList list = (RealmList) value;
                if (list.realm == null || list.realm.store != this || list.frozen) {
                    write(field, object, valueIn(realm, list, true, done));
                    continue;
                }
                for (Iterator<Object> it = list.items.iterator(); it.hasNext(); ) {
                    Object item = it.next();
                    if (item instanceof RealmObject && ((RealmObject) item).realm$deleted) {
                        it.remove();
                    }
                }
                for (int i = 0; i < list.items.size(); i++) {
                    Object item = list.items.get(i);
                    if (item instanceof RealmObject) {
                        if (!isAttached(item)) {
                            list.items.set(i, copyIn(realm, (RealmObject) item, true, done));
                        } else if (info(item.getClass()).embedded) {
                            reconcile(realm, (RealmObject) item, done);
                        }
                    }
                }
            }
        }
    }

    /** Runs when a write transaction begins: keeps what a cancel puts back. */
    synchronized void begin() {
        tablesBefore.clear();
        valuesBefore.clear();
        for (Map.Entry<Class<?>, Table> entry : tables.entrySet()) {
            Table table = entry.getValue();
            Table before = new Table(table.info);
            before.rows.putAll(table.rows);
            before.rowIds.putAll(table.rowIds);
            before.byKey.putAll(table.byKey);
            before.nextRow = table.nextRow;
            tablesBefore.put(entry.getKey(), before);
            for (RealmObject object : table.rows.values()) {
                keep(object);
            }
        }
    }

    private void keep(RealmObject object) {
        if (valuesBefore.containsKey(object)) {
            return;
        }
        List<Field> fields = info(object.getClass()).fields;
        Object[] values = new Object[fields.size()];
        valuesBefore.put(object, values);
        for (int i = 0; i < values.length; i++) {
            Object value = read(fields.get(i), object);
            values[i] = value instanceof RealmList ? new Object[] {value, new ArrayList<>(((RealmList<?>) value).items)} : value;
            if (value instanceof RealmObject && info(value.getClass()).embedded) {
                keep((RealmObject) value);
            }
        }
    }

    /** Runs when a write transaction is cancelled: the tables and rows go back to how begin kept them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized void rollback() {
        for (Table table : tables.values()) {
            for (RealmObject object : table.rows.values()) {
                // Rows added in the transaction were never written, as in Realm.
                object.realm$deleted = !valuesBefore.containsKey(object);
            }
        }
        tables.clear();
        tables.putAll(tablesBefore);
        for (Map.Entry<RealmObject, Object[]> entry : valuesBefore.entrySet()) {
            RealmObject object = entry.getKey();
            List<Field> fields = info(object.getClass()).fields;
            for (int i = 0; i < fields.size(); i++) {
                Object value = entry.getValue()[i];
                if (value instanceof Object[]) {
                    RealmList list = (RealmList) ((Object[]) value)[0];
                    list.items.clear();
                    list.items.addAll((List) ((Object[]) value)[1]);
                    value = list;
                }
                write(fields.get(i), object, value);
            }
            object.realm$deleted = false;
        }
        version++;
    }

    /** Runs when a write transaction commits. */
    synchronized void commit(Realm realm) {
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (Table table : new ArrayList<>(tables.values())) {
            if (table.info.links.isEmpty()) {
                continue;
            }
            for (RealmObject object : new ArrayList<>(table.rows.values())) {
                reconcile(realm, object, done);
            }
        }
        version++;
    }

    // ---- deleting ----

    synchronized void delete(RealmObject object) {
        if (!isAttached(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        ModelInfo info = info(object.getClass());
        if (!info.embedded) {
            Table table = table(info.type);
            Long row = table.rowIds.remove(object);
            if (row != null) {
                table.rows.remove(row);
            }
            if (info.primaryKey != null) {
                table.byKey.remove(key(read(info.primaryKey, object)));
            }
        }
        object.realm$deleted = true;
        dynamicValues.remove(object);
        // Embedded objects belong to their parent and go with it.
        for (Field field : info.links) {
            Object value = read(field, object);
            if (value instanceof RealmObject && isAttached(value) && info(value.getClass()).embedded) {
                delete((RealmObject) value);
            } else if (value instanceof RealmList) {
                for (Object item : new ArrayList<>(((RealmList<?>) value).items)) {
                    if (item instanceof RealmObject && isAttached(item) && info(item.getClass()).embedded) {
                        delete((RealmObject) item);
                    }
                }
            }
        }
        version++;
    }

    synchronized void deleteAll(Class<?> type) {
        for (RealmObject object : new ArrayList<>(table(type).rows.values())) {
            delete(object);
        }
    }

    synchronized void deleteAll() {
        for (Table table : new ArrayList<>(tables.values())) {
            for (RealmObject object : new ArrayList<>(table.rows.values())) {
                delete(object);
            }
        }
    }

    // ---- copying out ----

    /**
     * A copy of a managed object and what it links to, down to maxDepth (deeper links are null),
     * as Realm.copyFromRealm makes it. A frozen copy stays attached to the realm for reading.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RealmObject copyOut(RealmObject object, int depth, int maxDepth, Realm frozenRealm, Map<RealmObject, RealmObject> done) {
        if (object == null || depth > maxDepth) {
            return null;
        }
        RealmObject copy = done.get(object);
        if (copy != null) {
            return copy;
        }
        ModelInfo info = info(object.getClass());
        copy = info.newInstance();
        done.put(object, copy);
        if (frozenRealm != null) {
            copy.realm$realm = frozenRealm;
            copy.realm$frozen = true;
        }
        for (Field field : info.fields) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                value = copyOut((RealmObject) value, depth + 1, maxDepth, frozenRealm, done);
            } else if (value instanceof RealmList) {
                RealmList<?> source = (RealmList<?>) value;
                RealmList list = new RealmList();
                list.realm = frozenRealm;
                list.frozen = frozenRealm != null;
                for (Object item : source.items) {
                    if (item instanceof RealmObject) {
                        list.items.add(copyOut((RealmObject) item, depth + 1, maxDepth, frozenRealm, done));
                    } else {
                        list.items.add(copyValue(item));
                    }
                }
                value = depth == maxDepth && isModelList(field) ? null : list;
            } else {
                value = copyValue(value);
            }
            write(field, copy, value);
        }
        return copy;
    }

    private static boolean isModelList(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            return item instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) item);
        }
        return false;
    }

    // ---- change listeners ----

    synchronized void observe(RealmResults<?> results) {
        observed.add(new WeakReference<RealmResults<?>>(results));
    }

    void notifyListeners() {
        List<RealmResults<?>> targets = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<RealmResults<?>>> it = observed.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null || !results.hasListeners()) {
                    it.remove();
                } else {
                    targets.add(results);
                }
            }
        }
        // Each observed result that has listeners is notified whenever this runs, whatever
        // changed, so a listener also fires for writes to unrelated classes; Realm notifies a
        // results listener only when that result changed.
        for (RealmResults<?> results : new LinkedHashSet<>(targets)) {
            results.notifyChanged();
        }
    }
}
