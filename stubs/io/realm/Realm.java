// Stand-in for Realm Java 10's io.realm.Realm (Realm is served, but its native core cannot load on
// the JVM). Each instance opens the in-memory store (RealmStore) of its configuration's path;
// instances of the same configuration share it for the life of the process. Write transactions
// hold the store's write lock, as Realm does; listeners run when a transaction commits.
package io.realm;

import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    static final String DEFAULT_REALM_NAME = "default.realm";
    static volatile File applicationDirectory;

    /**
     * No call here checks the thread, while Realm throws when an instance is used from a thread
     * other than the one that opened it.
     */
    final RealmStore store;
    private final RealmConfiguration configuration;
    private volatile boolean closed;
    private boolean inTransaction;
    private boolean autoRefresh;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (applicationDirectory == null) {
            if (context == null) {
                throw new IllegalArgumentException("Non-null context required.");
            }
            applicationDirectory = context.getFilesDir();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call builds a new instance over the configuration's shared store; Realm instead
        // hands out one reference-counted instance per thread and configuration, which close()
        // releases.
        return new Realm(configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh && Looper.myLooper() == null) {
            throw new IllegalStateException("Cannot set auto-refresh in a Thread without a Looper");
        }
        this.autoRefresh = autoRefresh;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        // This lock belongs to one in-memory store, so it blocks only other threads of this
        // process, whereas Realm's write lock also holds across processes sharing the file.
        store.writeLock.lock();
        inTransaction = true;
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction");
        }
        try {
            store.commit(this);
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        // Listeners run here, synchronously on the committing thread once the lock is released;
        // Realm delivers change notifications later through each listening thread's Looper.
        store.notifyListeners();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        try {
            store.rollback();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    // ---- queries ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, () -> store.rows(clazz));
    }

    // ---- copying in and out ----

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkObject(object);
        checkInTransaction();
        return (E) store.copyIn(this, (RealmObject) object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealm(object));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkObject(object);
        checkInTransaction();
        if (RealmStore.info(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return (E) store.copyIn(this, (RealmObject) object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        // A negative maxDepth is not rejected here, whereas Realm throws IllegalArgumentException
        // for it.
        checkOpen();
        checkManaged(object);
        synchronized (store) {
            return (E) RealmStore.copyOut((RealmObject) object, 0, maxDepth, null, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        checkOpen();
        List<E> result = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E object : objects) {
                checkManaged(object);
                result.add((E) RealmStore.copyOut((RealmObject) object, 0, maxDepth, null, done));
            }
        }
        return result;
    }

    private static void checkObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkManaged(Object object) {
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged()
                || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /**
     * Updates the row whose primary key the JSON names, or creates it. Keys absent from the JSON
     * leave the stored values as they are.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        RealmStore.ModelInfo info = RealmStore.info(clazz);
        if (info.primaryKey == null) {
            throw new IllegalArgumentException(info.name + " does not have a primary key.");
        }
        try {
            // A JSON object without the primary key is looked up and stored with a null key here;
            // Realm throws IllegalArgumentException when the primary key field is missing.
            Object key = json.has(info.primaryKey.getName())
                    ? fromJson(info.primaryKey, json.get(info.primaryKey.getName())) : null;
            E existing = where(clazz).equalToValue(info.primaryKey.getName(), key).findFirst();
            RealmObject target = existing != null ? (RealmObject) existing : info.newInstance();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                Field field = info.byName.get(name);
                if (field != null) {
                    RealmStore.write(field, target, fromJson(field, json.get(name)));
                }
            }
            return (E) store.copyIn(this, target, true, new IdentityHashMap<>());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map Json", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object fromJson(Field field, Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> type = field.getType();
        if (RealmList.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) value;
            Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            RealmList list = new RealmList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(itemType, array.get(i)));
            }
            return list;
        }
        return fromJsonValue(type, value);
    }

    private Object fromJsonValue(Class<?> type, Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            JSONObject json = (JSONObject) value;
            RealmStore.ModelInfo info = RealmStore.info(type);
            RealmObject object = info.newInstance();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                Field field = info.byName.get(name);
                if (field != null) {
                    RealmStore.write(field, object, fromJson(field, json.get(name)));
                }
            }
            return object;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == Date.class) {
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            String text = value.toString();
            if (text.startsWith("/Date(") && text.endsWith(")/")) {
                text = text.substring(6, text.length() - 2);
                int zone = Math.max(text.indexOf('+', 1), text.indexOf('-', 1));
                return new Date(Long.parseLong(zone > 0 ? text.substring(0, zone) : text));
            }
            try {
                return new Date(Long.parseLong(text));
            } catch (NumberFormatException e) {
                return Date.from(java.time.Instant.parse(text));
            }
        }
        if (type == byte[].class) {
            return Base64.getDecoder().decode(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        Number number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        }
        return value;
    }

    // ---- deleting ----

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }
}
