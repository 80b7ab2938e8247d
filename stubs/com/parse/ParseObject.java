// Stand-in for the Parse Android SDK's ParseObject (the SDK generation with com.parse.boltsinternal
// is not served, and no Parse server can be had). It keeps the SDK's rules: registered subclasses,
// one instance per object id (the local datastore is enabled), data availability checks, dirty
// keys and revert, deep save of unsaved children; save/fetch/delete/query go to the in-process
// LocalParseServer, which plays the server.
package com.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ParseObject {
    static final String AUTO_CLASS_NAME = "_Automatic";
    static final String KEY_OBJECT_ID = "objectId";
    static final String KEY_CREATED_AT = "createdAt";
    static final String KEY_UPDATED_AT = "updatedAt";

    private static final Map<String, Class<? extends ParseObject>> subclasses = new ConcurrentHashMap<>();
    private static final Map<String, WeakReference<ParseObject>> instances = new HashMap<>();

    static {
        registerSubclass(ParseUser.class);
        registerSubclass(ParseRole.class);
        registerSubclass(ParseSession.class);
        registerSubclass(ParseInstallation.class);
    }

    final Object mutex = new Object();
    private final String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private boolean complete;
    private final Set<String> availableKeys = new HashSet<>();
    private Map<String, Object> serverData = new HashMap<>();
    private final Map<String, Object> estimatedData = new HashMap<>();
    private final Set<String> dirtyKeys = new HashSet<>();
    final Map<String, ParseRelation.Ops> relationOps = new HashMap<>();

    public ParseObject() {
        this(AUTO_CLASS_NAME);
    }

    public ParseObject(String theClassName) {
        if (AUTO_CLASS_NAME.equals(theClassName)) {
            theClassName = getClassName(getClass());
        }
        if (theClassName == null) {
            throw new IllegalArgumentException("You must specify a Parse class name when creating a new ParseObject.");
        }
        // Unlike the SDK, no check is made that the class being built is the one registered for
        // its class name; the SDK throws IllegalArgumentException for new ParseObject("_User")
        // while ParseUser is registered, or for a subclass that is not registered.
        this.className = theClassName;
        // A new object has all its data: there is nothing on the server yet.
        this.complete = true;
    }

    // ---- subclasses and creation ----

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        String name = getClassName(subclass);
        if (name == null) {
            throw new IllegalArgumentException("No ParseClassName annotation provided on " + subclass);
        }
        // When neither class extends the other, the later registration is silently ignored here;
        // the SDK throws IllegalArgumentException because it cannot tell which class to use.
        Class<? extends ParseObject> old = subclasses.get(name);
        // A subclass of the registered class (ParseCustomUser for ParseUser) replaces it; a
        // superclass never replaces its own subclass.
        if (old == null || old.isAssignableFrom(subclass)) {
            subclasses.put(name, subclass);
        }
    }

    static String getClassName(Class<?> clazz) {
        ParseClassName info = clazz.getAnnotation(ParseClassName.class);
        return info == null ? null : info.value();
    }

    public static ParseObject create(String className) {
        Class<? extends ParseObject> subclass = subclasses.get(className);
        if (subclass == null) {
            return new ParseObject(className);
        }
        try {
            return subclass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Failed to create instance of subclass " + subclass, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T create(Class<T> subclass) {
        return (T) create(getClassName(subclass));
    }

    public static ParseObject createWithoutData(String className, String objectId) {
        synchronized (instances) {
            String key = className + ":" + objectId;
            WeakReference<ParseObject> ref = instances.get(key);
            ParseObject existing = ref != null ? ref.get() : null;
            if (existing != null) {
                return existing;
            }
            ParseObject object = create(className);
            synchronized (object.mutex) {
                object.objectId = objectId;
                object.complete = false;
            }
            if (objectId != null) {
                instances.put(key, new WeakReference<>(object));
            }
            return object;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T createWithoutData(Class<T> subclass, String objectId) {
        return (T) createWithoutData(getClassName(subclass), objectId);
    }

    /**
     * Decodes an object in the Parse REST form ({"objectId", "createdAt", fields with __type
     * encodings}) as the server would send it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ParseObject> T fromJSON(JSONObject json, String defaultClassName, ParseDecoder decoder) {
        String className = json.optString("className", defaultClassName);
        String objectId = json.has(KEY_OBJECT_ID) ? json.optString(KEY_OBJECT_ID) : null;
        ParseObject object = objectId != null ? createWithoutData(className, objectId) : create(className);
        Map<String, Object> fields = new HashMap<>();
        Date created = null;
        Date updated = null;
        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            // ACL is dropped here, where the SDK decodes it into a ParseACL.
            if (key.equals("className") || key.equals(KEY_OBJECT_ID) || key.equals("__type") || key.equals("ACL")) {
                continue;
            }
            if (key.equals(KEY_CREATED_AT)) {
                created = ParseDecoder.parseIso(json.optString(key));
            } else if (key.equals(KEY_UPDATED_AT)) {
                updated = ParseDecoder.parseIso(json.optString(key));
            } else {
                fields.put(key, decoder.decode(json.opt(key)));
            }
        }
        // Every decoded object is merged as complete, with null selected keys; the SDK's
        // "__selectedKeys" marker for objects that carry only some keys is not read.
        object.mergeFromServer(created, updated, fields, null);
        return (T) object;
    }

    static void forgetInstances() {
        synchronized (instances) {
            instances.clear();
        }
    }

    // ---- identity and state ----

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        synchronized (mutex) {
            return objectId;
        }
    }

    public void setObjectId(String newObjectId) {
        synchronized (mutex) {
            objectId = newObjectId;
        }
        registerInstance();
    }

    private void registerInstance() {
        String id = getObjectId();
        if (id != null) {
            synchronized (instances) {
                instances.put(className + ":" + id, new WeakReference<>(this));
            }
        }
    }

    public Date getCreatedAt() {
        synchronized (mutex) {
            return createdAt;
        }
    }

    public Date getUpdatedAt() {
        synchronized (mutex) {
            return updatedAt;
        }
    }

    public boolean isDataAvailable() {
        synchronized (mutex) {
            return complete;
        }
    }

    public boolean isDataAvailable(String key) {
        synchronized (mutex) {
            return complete || availableKeys.contains(key) || estimatedData.containsKey(key);
        }
    }

    public boolean isDirty() {
        synchronized (mutex) {
            // Only this object's own state counts; the SDK's isDirty() is also true when a dirty
            // child object is reachable from its data.
            return objectId == null || !dirtyKeys.isEmpty() || !relationOps.isEmpty();
        }
    }

    public boolean isDirty(String key) {
        synchronized (mutex) {
            return dirtyKeys.contains(key) || relationOps.containsKey(key);
        }
    }

    public void revert() {
        synchronized (mutex) {
            dirtyKeys.clear();
            relationOps.clear();
            rebuildEstimatedData();
        }
    }

    public void revert(String key) {
        synchronized (mutex) {
            dirtyKeys.remove(key);
            relationOps.remove(key);
            rebuildEstimatedData();
        }
    }

    private void rebuildEstimatedData() {
        Map<String, Object> local = new HashMap<>();
        for (String key : dirtyKeys) {
            if (estimatedData.containsKey(key)) {
                local.put(key, estimatedData.get(key));
            }
        }
        Set<String> removed = new HashSet<>(dirtyKeys);
        removed.removeAll(local.keySet());
        estimatedData.clear();
        estimatedData.putAll(serverData);
        estimatedData.putAll(local);
        for (String key : removed) {
            estimatedData.remove(key);
        }
    }

    /**
     * Merges what the server sent: complete data replaces the server state, selected keys are
     * added to it. Unsaved local changes stay on top.
     */
    void mergeFromServer(Date created, Date updated, Map<String, Object> fields, Set<String> selectedKeys) {
        synchronized (mutex) {
            if (created != null) createdAt = created;
            if (updated != null) updatedAt = updated;
            if (selectedKeys == null) {
                serverData = new HashMap<>(fields);
                complete = true;
            } else {
                for (String key : selectedKeys) {
                    if (fields.containsKey(key)) {
                        serverData.put(key, fields.get(key));
                    } else {
                        serverData.remove(key);
                    }
                }
                availableKeys.addAll(selectedKeys);
            }
            for (Object value : fields.values()) {
                if (value instanceof ParseRelation) {
                    ((ParseRelation<?>) value).ensureParent(this);
                }
            }
            rebuildEstimatedData();
        }
        registerInstance();
    }

    void checkGetAccess(String key) {
        if (!isDataAvailable(key)) {
            throw new IllegalStateException(
                    "ParseObject has no data for '" + key + "'. Call fetchIfNeeded() to get the data.");
        }
    }

    // ---- reading ----

    public boolean has(String key) {
        return containsKey(key);
    }

    public boolean containsKey(String key) {
        synchronized (mutex) {
            return estimatedData.containsKey(key);
        }
    }

    public Set<String> keySet() {
        synchronized (mutex) {
            return Collections.unmodifiableSet(new HashSet<>(estimatedData.keySet()));
        }
    }

    public Object get(String key) {
        synchronized (mutex) {
            checkGetAccess(key);
            Object value = estimatedData.get(key);
            if (value instanceof ParseRelation) {
                ((ParseRelation<?>) value).ensureParent(this);
            }
            return value;
        }
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public Number getNumber(String key) {
        Object value = get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public int getInt(String key) {
        Number number = getNumber(key);
        return number == null ? 0 : number.intValue();
    }

    public long getLong(String key) {
        Number number = getNumber(key);
        return number == null ? 0 : number.longValue();
    }

    public double getDouble(String key) {
        Number number = getNumber(key);
        return number == null ? 0 : number.doubleValue();
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            value = ParseDecoder.get().convertJSONArrayToList((JSONArray) value);
        }
        return value instanceof List ? (List<T>) value : null;
    }

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getMap(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            value = ParseDecoder.get().convertJSONObjectToMap((JSONObject) value);
        }
        return value instanceof Map ? (Map<String, V>) value : null;
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof Map) {
            value = ParseDecoder.encode(value);
        }
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof List) {
            value = ParseDecoder.encode(value);
        }
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public ParseObject getParseObject(String key) {
        Object value = get(key);
        return value instanceof ParseObject ? (ParseObject) value : null;
    }

    public ParseFile getParseFile(String key) {
        Object value = get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> ParseRelation<T> getRelation(String key) {
        synchronized (mutex) {
            Object value = estimatedData.get(key);
            if (value instanceof ParseRelation) {
                ParseRelation<T> relation = (ParseRelation<T>) value;
                relation.ensureParent(this);
                return relation;
            }
            ParseRelation<T> relation = new ParseRelation<>(this, key, null);
            // Kept locally so later calls give the same relation; the key is not dirty until an
            // object is added or removed.
            estimatedData.put(key, relation);
            return relation;
        }
    }

    // ---- writing ----

    public void put(String key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException("key may not be null.");
        }
        if (value == null) {
            throw new IllegalArgumentException("value may not be null.");
        }
        checkKeyIsMutable(key);
        performPut(key, value);
    }

    void performPut(String key, Object value) {
        // As the SDK does, JSON is kept as maps and lists.
        if (value instanceof JSONObject) {
            value = ParseDecoder.get().convertJSONObjectToMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            value = ParseDecoder.get().convertJSONArrayToList((JSONArray) value);
        }
        if (!isValidType(value)) {
            throw new IllegalArgumentException("invalid type for value: " + value.getClass().toString());
        }
        synchronized (mutex) {
            estimatedData.put(key, value);
            dirtyKeys.add(key);
        }
    }

    private static boolean isValidType(Object value) {
        if (value instanceof Map) {
            for (Object item : ((Map<?, ?>) value).values()) {
                if (item != null && !isValidType(item)) return false;
            }
            return true;
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null && !isValidType(item)) return false;
            }
            return true;
        }
        // Fewer types pass than in the SDK: byte[], JSONObject.NULL, ParseGeoPoint, ParsePolygon
        // and ParseACL values, which the SDK accepts, are rejected here.
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof JSONObject || value instanceof JSONArray
                || value instanceof ParseObject || value instanceof ParseFile || value instanceof ParseRelation;
    }

    public void remove(String key) {
        checkKeyIsMutable(key);
        if (get(key) != null) {
            synchronized (mutex) {
                estimatedData.remove(key);
                dirtyKeys.add(key);
            }
        }
    }

    void checkKeyIsMutable(String key) {
        if (KEY_OBJECT_ID.equals(key) || KEY_CREATED_AT.equals(key) || KEY_UPDATED_AT.equals(key)) {
            throw new IllegalArgumentException("Cannot modify `" + key + "` property of an " + className + " object.");
        }
    }

    void addRelationOp(String key, ParseObject object, boolean add) {
        synchronized (mutex) {
            ParseRelation.Ops ops = relationOps.get(key);
            if (ops == null) {
                ops = new ParseRelation.Ops();
                relationOps.put(key, ops);
            }
            if (add) {
                ops.removes.remove(object);
                ops.adds.add(object);
            } else {
                ops.adds.remove(object);
                ops.removes.add(object);
            }
        }
    }

    // ---- server calls ----

    public final void save() throws ParseException {
        Parse.checkInit();
        saveDeep(this, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    private static void saveDeep(ParseObject object, Set<Object> seen) throws ParseException {
        // A cycle ends at the first object reached a second time, and the save goes on without it;
        // the SDK instead throws a RuntimeException for a circular dependency between unsaved
        // objects.
        if (!seen.add(object)) {
            return;
        }
        // Unsaved children (objects and files) go first, as the SDK does, so the parent can point
        // at them.
        List<Object> children = new ArrayList<>();
        synchronized (object.mutex) {
            for (String key : object.dirtyKeys) {
                collectChildren(object.estimatedData.get(key), children);
            }
            for (ParseRelation.Ops ops : object.relationOps.values()) {
                children.addAll(ops.adds);
                children.addAll(ops.removes);
            }
        }
        for (Object child : children) {
            if (child instanceof ParseObject) {
                ParseObject childObject = (ParseObject) child;
                if (childObject.isDirty()) {
                    saveDeep(childObject, seen);
                }
            } else if (child instanceof ParseFile && ((ParseFile) child).isDirty()) {
                ((ParseFile) child).save();
            }
        }
        object.saveSelf();
    }

    private static void collectChildren(Object value, List<Object> out) {
        if (value instanceof ParseObject || value instanceof ParseFile) {
            out.add(value);
        } else if (value instanceof Map) {
            for (Object item : ((Map<?, ?>) value).values()) collectChildren(item, out);
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) collectChildren(item, out);
        }
    }

    void saveSelf() throws ParseException {
        Map<String, Object> changes = new LinkedHashMap<>();
        Set<String> deleted = new HashSet<>();
        Map<String, ParseRelation.Ops> ops;
        String id;
        Set<String> sentKeys;
        synchronized (mutex) {
            id = objectId;
            sentKeys = new HashSet<>(id == null ? estimatedData.keySet() : dirtyKeys);
            for (String key : sentKeys) {
                Object value = estimatedData.get(key);
                if (value instanceof ParseRelation) {
                    continue;
                }
                if (!estimatedData.containsKey(key)) {
                    deleted.add(key);
                } else {
                    changes.put(key, LocalParseServer.toServer(value));
                }
            }
            ops = new HashMap<>(relationOps);
        }
        LocalParseServer.Row row = LocalParseServer.get().save(
                className, id, changes, deleted, LocalParseServer.toServerRelationOps(ops), ParseUser.currentSessionToken());
        synchronized (mutex) {
            objectId = row.objectId;
            createdAt = row.createdAt;
            updatedAt = row.updatedAt;
            for (String key : sentKeys) {
                if (estimatedData.containsKey(key) && !(estimatedData.get(key) instanceof ParseRelation)) {
                    serverData.put(key, estimatedData.get(key));
                } else if (!estimatedData.containsKey(key)) {
                    serverData.remove(key);
                }
                dirtyKeys.remove(key);
            }
            for (Map.Entry<String, ParseRelation.Ops> entry : ops.entrySet()) {
                if (relationOps.get(entry.getKey()) == entry.getValue()) {
                    relationOps.remove(entry.getKey());
                }
                Object relation = estimatedData.get(entry.getKey());
                if (relation instanceof ParseRelation) {
                    ((ParseRelation<?>) relation).setTargetClass(row.relationTargets.get(entry.getKey()));
                    serverData.put(entry.getKey(), relation);
                }
            }
        }
        registerInstance();
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> T fetch() throws ParseException {
        Parse.checkInit();
        String id = getObjectId();
        if (id == null) {
            throw new IllegalStateException("Cannot fetch an object without an objectId.");
        }
        LocalParseServer.Result result = LocalParseServer.get().fetch(className, id, ParseUser.currentSessionToken());
        LocalParseServer.decodeInto(this, result);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParseObject> T fetchIfNeeded() throws ParseException {
        if (isDataAvailable()) {
            return (T) this;
        }
        return fetch();
    }

    public final void delete() throws ParseException {
        Parse.checkInit();
        String id = getObjectId();
        if (id == null) {
            return;
        }
        LocalParseServer.get().delete(className, id, ParseUser.currentSessionToken());
    }

    @Override
    public String toString() {
        return "ParseObject{className='" + className + "', objectId='" + getObjectId() + "'}";
    }
}
