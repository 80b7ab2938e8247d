/*
 * Maps the RSessionRevolutions model onto a Realm table with four columns: a string primary key
 * compositeId, a link to one RSession, a required string type, and an ordered list of links to
 * RSessionLapData. A proxy instance is bound to one row. realm$injectObjectContext takes the
 * Realm, row and column keys from the per-thread object context, which the static factories set
 * just before calling the constructor and clear right after. The realmGet$/realmSet$ accessors
 * then read and write that row. The static methods bring unmanaged objects in (copyOrUpdate, copy,
 * update, insert, insertOrUpdate), build them from JSON, or copy managed ones back out
 * (createDetachedCopy), passing identity caches along so that each linked object reached more than
 * once, including through cycles, is written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for an RSessionRevolutions that is tied to a row: values live in the row rather than
 * in inherited fields, so every accessor is overridden to go through proxyState and the cached
 * column keys.
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy extends RSessionRevolutions
        implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface {

    /**
     * Holds the column key of each of the four persisted properties, resolved by name from the
     * live schema so that the accessors and static writers never look a column up per call.
     */
    static final class RSessionRevolutionsColumnInfo extends ColumnInfo {
        long compositeIdColKey;
        long sessionColKey;
        long typeColKey;
        long revolutionsColKey;

        /**
         * Looks each key up by property name in the RSessionRevolutions object schema. super(4)
         * sizes the base for exactly the four addColumnDetails calls below, so adding a property
         * needs both a new call and a larger count.
         */
        RSessionRevolutionsColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSessionRevolutions");
            this.compositeIdColKey = this.addColumnDetails("compositeId", "compositeId", objectSchemaInfo);
            this.sessionColKey = this.addColumnDetails("session", "session", objectSchemaInfo);
            this.typeColKey = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.revolutionsColKey = this.addColumnDetails("revolutions", "revolutions", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base constructor records mutability from src, and copy(src,
         * this) then transfers the four keys, which the base class does not know about.
         */
        RSessionRevolutionsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RSessionRevolutionsColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so passing column info that belongs to another
         * model fails with ClassCastException instead of copying wrong keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSessionRevolutionsColumnInfo src = (RSessionRevolutionsColumnInfo) rawSrc;
            final RSessionRevolutionsColumnInfo dst = (RSessionRevolutionsColumnInfo) rawDst;
            dst.compositeIdColKey = src.compositeIdColKey;
            dst.sessionColKey = src.sessionColKey;
            dst.typeColKey = src.typeColKey;
            dst.revolutionsColKey = src.revolutionsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Together with proxyState, stays null until realm$injectObjectContext runs, and every
     * accessor dereferences both without a null check.
     */
    private RSessionRevolutionsColumnInfo columnInfo;
    private ProxyState<RSessionRevolutions> proxyState;
    /**
     * Caches the wrapper that realmGet$revolutions builds around the row's native list, so
     * repeated gets return the same RealmList instance.
     */
    private RealmList<RSessionLapData> revolutionsRealmList;

    /**
     * Callers set the thread's object context before invoking this constructor (see
     * newProxyInstance). This call ends the construction phase: until it runs, the setters take
     * their isUnderConstruction branches, which drop or apply writes according to the context's
     * acceptDefaultValue flag and excluded fields.
     */
    com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the per-thread context filled by objectContext.set in newProxyInstance, copyOrUpdate
     * or createOrUpdateUsingJsonObject. The early return makes a second call a no-op, so a proxy
     * can never be moved to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (RSessionRevolutionsColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<RSessionRevolutions>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid throws if the Realm is closed or used from another thread, and only then is the
     * string column read from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$compositeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositeIdColKey);
    }

    /**
     * The primary key is supplied when the row is created, so a value arriving during construction
     * is dropped silently. After construction every call throws, even when the value equals the
     * stored one.
     */
    public void realmSet$compositeId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // This is the normal Realm object.
        proxyState.getRealm$realm().checkIfValid();
        // You cannot change the value of primary key field 'compositeId'.
        throw new RealmException("Primary key field 'compositeId' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link. Otherwise it builds an RSession proxy for the linked object
     * key on each call; no instance is cached here.
     */
    public RSession realmGet$session() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sessionColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RSession.class, proxyState.getRow$realm().getLink(columnInfo.sessionColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction, writes happen only when default values are accepted and 'session' is
     * not excluded. The JSON importer excludes the field because it sets the link itself right
     * afterwards.
     */
    public void realmSet$session(RSession value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("session")) {
                return;
            }
            // A link must point at an existing row, so an unmanaged RSession is first copied in
            // with copyToRealmOrUpdate, which also overwrites a stored RSession that has the same
            // primary key.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sessionColKey);
            } else {
                proxyState.checkValidObject(value);
                // The trailing true marks the write as a default value, unlike the plain setLink
                // used after construction.
                row.getTable().setLink(columnInfo.sessionColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction there is no automatic copy: checkValidObject rejects an unmanaged or
        // foreign-Realm RSession, so callers must pass a managed object from this Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sessionColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sessionColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * The column is declared required in createExpectedObjectSchemaInfo, so null is rejected with
     * IllegalArgumentException both during construction and afterwards. During construction the
     * write only happens when default values are accepted.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    /**
     * The RealmList is backed by the row's native list, so the cached instance stays live: later
     * changes to the stored list are visible through it without rebuilding the wrapper.
     */
    public RealmList<RSessionLapData> realmGet$revolutions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (revolutionsRealmList != null) {
            return revolutionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.revolutionsColKey);
            revolutionsRealmList = new RealmList<RSessionLapData>(RSessionLapData.class, osList, proxyState.getRealm$realm());
            return revolutionsRealmList;
        }
    }

    /**
     * During construction, with defaults accepted and the field not excluded, an unmanaged list is
     * rebuilt so that each unmanaged item is first copied in with copyToRealmOrUpdate, while null
     * and already-managed items are kept as they are. That branch has no return, so control falls
     * through to the shared write below.
     */
    public void realmSet$revolutions(RealmList<RSessionLapData> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("revolutions")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RSessionLapData> original = value;
                value = new RealmList<RSessionLapData>();
                for (RSessionLapData item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The rest of the method writes object keys into the row's list. Every item must be a
        // managed object of this Realm, or checkValidObject throws partway, leaving the items
        // before it already written.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.revolutionsColKey);
        int objects = (value == null) ? 0 : value.size();
        // With 2 stored keys and 2 new items, positions 0 and 1 are overwritten in place. With 2
        // stored and 3 new, the list is cleared and 3 keys are appended. A null value counts as 0
        // items: an already-empty list is left as is, and a non-empty one is cleared before
        // returning.
        if (objects == modelList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the class as not embedded, with 4 persisted and 0 computed properties. The boolean
     * flags on each scalar property are primary key, indexed and required, so compositeId is a
     * required primary key and type is required but not a key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RSessionRevolutions", false, 4, 0);
        builder.addPersistedProperty("", "compositeId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "session", RealmFieldType.OBJECT, "RSession");
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("", "revolutions", RealmFieldType.LIST, "RSessionLapData");
        return builder.build();
    }

    /**
     * Returns the schema built at class load, against which the on-disk schema is compared.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given live schema; the result then feeds the accessors and
     * the static writers.
     */
    public static RSessionRevolutionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSessionRevolutionsColumnInfo(schemaInfo);
    }

    /**
     * Internal table class name, kept identical to ClassNameHelper.INTERNAL_CLASS_NAME and to the
     * name used in the schema.
     */
    public static String getSimpleClassName() {
        return "RSessionRevolutions";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSessionRevolutions";
    }

    /**
     * With update set and a stored row matching compositeId, that row is wrapped. Otherwise a new
     * row is created with the JSON key, or with a null key when the JSON holds an explicit null,
     * and a missing key field throws. Only fields present in the JSON are written afterwards, so
     * absent fields keep their stored or default values.
     */
    public static RSessionRevolutions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RSessionRevolutions.class);
            RSessionRevolutionsColumnInfo columnInfo = (RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            long rowIndex = Table.NO_MATCH;
            // An explicit null key skips the lookup, so rowIndex stays NO_MATCH and the object is
            // created below instead of being matched.
            if (!json.isNull("compositeId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("compositeId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so setters called while constructing the
                    // wrapper leave the existing row untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RSessionRevolutions.class), false, Collections.<String> emptyList());
                    obj = new com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Listing session and revolutions as excluded stops construction-time defaults from
        // creating linked objects that the JSON values below would immediately replace.
        if (obj == null) {
            if (json.has("session")) {
                excludeFields.add("session");
            }
            if (json.has("revolutions")) {
                excludeFields.add("revolutions");
            }
            if (json.has("compositeId")) {
                if (json.isNull("compositeId")) {
                    obj = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy) realm.createObjectInternal(RSessionRevolutions.class, null, true, excludeFields);
                } else {
                    obj = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy) realm.createObjectInternal(RSessionRevolutions.class, json.getString("compositeId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
            }
        }
        final com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) obj;
        // A nested session object goes through RSession's own JSON importer with the same update
        // flag, so an RSession with a matching key may be updated rather than created.
        if (json.has("session")) {
            if (json.isNull("session")) {
                objProxy.realmSet$session(null);
            } else {
                RSession sessionObj = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("session"), update);
                objProxy.realmSet$session(sessionObj);
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                // Passing null here throws IllegalArgumentException, because the setter rejects
                // null for the required type column.
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("revolutions")) {
            if (json.isNull("revolutions")) {
                objProxy.realmSet$revolutions(null);
            } else {
                // The list is cleared before appending, so a JSON array replaces the whole stored
                // list; each element is created or updated by RSessionLapData's importer in array
                // order.
                objProxy.realmGet$revolutions().clear();
                JSONArray array = json.getJSONArray("revolutions");
                for (int i = 0; i < array.length(); i++) {
                    RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$revolutions().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads the stream into an unmanaged object first and only at the end calls
     * copyToRealmOrUpdate, so a stored row with the same compositeId is overwritten rather than
     * duplicated. Names other than the four properties are skipped with skipValue.
     */
    @SuppressWarnings("cast")
    public static RSessionRevolutions createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        RSessionRevolutions obj = new RSessionRevolutions();
        final com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compositeId")) {
                // A JSON null is consumed with skipValue before the setter runs, so the reader
                // always advances past the value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$compositeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$compositeId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("session")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$session(null);
                } else {
                    // The nested importer reads the whole session object from the same reader,
                    // leaving it at the next name of this object.
                    RSession sessionObj = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$session(sessionObj);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("revolutions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$revolutions(null);
                } else {
                    // A fresh list is assigned first, and each array element parsed by
                    // RSessionLapData's stream importer is appended to it in order.
                    objProxy.realmSet$revolutions(new RealmList<RSessionLapData>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$revolutions().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Key presence is checked only after the whole object has been read, so a stream without
        // compositeId is fully consumed before the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Sets the thread context for the given row, runs the constructor, which injects it, and
     * clears it again so that no later construction picks up this row.
     */
    static com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RSessionRevolutions.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy obj = new com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live proxy from the same thread and the same Realm path is returned unchanged; one from
     * another thread throws. Frozen objects and proxies of other Realm files are copied like
     * unmanaged ones.
     */
    public static RSessionRevolutions copyOrUpdate(Realm realm, RSessionRevolutionsColumnInfo columnInfo, RSessionRevolutions object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed proxies already made in this operation, so
        // a repeated or cyclic reference returns the earlier result instead of copying again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RSessionRevolutions) cachedRealmObject;
        }

        RSessionRevolutions realmObject = null;
        boolean canUpdate = update;
        // With update set, compositeId is looked up. A match leads to update, which overwrites
        // that row; no match clears canUpdate so that copy creates a new row. Example: key "k1"
        // stored gives update, key "k2" absent gives copy.
        if (canUpdate) {
            Table table = realm.getTable(RSessionRevolutions.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) object).realmGet$compositeId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy();
                    // Caching before update runs lets links that lead back to this object resolve
                    // to this proxy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the scalar columns through OsObjectBuilder, creates the row, and caches its proxy
     * before following links, so a cycle that returns to newObject finds the cached proxy. Links
     * are then filled from the cache or by recursive copyOrUpdate with the same update flag.
     */
    public static RSessionRevolutions copy(Realm realm, RSessionRevolutionsColumnInfo columnInfo, RSessionRevolutions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RSessionRevolutions) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) newObject;

        Table table = realm.getTable(RSessionRevolutions.class);

        // The import flags given by the caller are passed to the builder and to every nested
        // copyOrUpdate call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RSession sessionObj = realmObjectSource.realmGet$session();
        // Cache hits are reused as they are; otherwise RSession's copyOrUpdate copies or updates
        // the linked object with this call's update flag.
        if (sessionObj == null) {
            realmObjectCopy.realmSet$session(null);
        } else {
            RSession cachesession = (RSession) cache.get(sessionObj);
            if (cachesession != null) {
                realmObjectCopy.realmSet$session(cachesession);
            } else {
                realmObjectCopy.realmSet$session(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.RSessionColumnInfo) realm.getSchema().getColumnInfo(RSession.class), sessionObj, update, cache, flags));
            }
        }

        RealmList<RSessionLapData> revolutionsList = realmObjectSource.realmGet$revolutions();
        if (revolutionsList != null) {
            RealmList<RSessionLapData> revolutionsRealmList = realmObjectCopy.realmGet$revolutions();
            // Cleared first so that only the source items remain, appended in source order; each
            // item comes from the cache or from RSessionLapData's copyOrUpdate.
            revolutionsRealmList.clear();
            for (int i = 0; i < revolutionsList.size(); i++) {
                RSessionLapData revolutionsItem = revolutionsList.get(i);
                RSessionLapData cacherevolutions = (RSessionLapData) cache.get(revolutionsItem);
                if (cacherevolutions != null) {
                    revolutionsRealmList.add(cacherevolutions);
                } else {
                    revolutionsRealmList.add(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(RSessionLapData.class), revolutionsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object straight into the table without creating proxies and returns the row's
     * object key. A live proxy of the same Realm path just returns its own key. A compositeId that
     * already exists raises the duplicate primary key error, and a null key is not looked up, so a
     * row with a null key is created.
     */
    public static long insert(Realm realm, RSessionRevolutions object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSessionRevolutions.class);
        long tableNativePtr = table.getNativePtr();
        RSessionRevolutionsColumnInfo columnInfo = (RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$compositeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are written, so nested inserts that reach this object
        // again reuse it instead of inserting it twice.
        cache.put(object, rowIndex);
        RSession sessionObj = objProxy.realmGet$session();
        // The linked RSession is inserted through its own insert unless the cache already holds
        // its key. A null link and a null type are simply not written, leaving the new row's
        // defaults.
        if (sessionObj != null) {
            Long cachesession = cache.get(sessionObj);
            if (cachesession == null) {
                cachesession = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, sessionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sessionColKey, rowIndex, cachesession, false);
        }
        String realmGet$type = objProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        RealmList<RSessionLapData> revolutionsList = objProxy.realmGet$revolutions();
        if (revolutionsList != null) {
            // Keys are appended to the list of the row just created, in source order, with each
            // lap item inserted once through the shared cache.
            OsList revolutionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.revolutionsColKey);
            for (RSessionLapData revolutionsItem : revolutionsList) {
                Long cacherevolutions = cache.get(revolutionsItem);
                if (cacherevolutions == null) {
                    cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, revolutionsItem, cache);
                }
                revolutionsOsList.addRow(cacherevolutions);
            }
        }
        return rowIndex;
    }

    /**
     * Same steps as the single-object insert, with the table, column info and key column resolved
     * once for the whole batch. Objects already in the cache are skipped, so an object repeated in
     * the iterator is written once, and live proxies of the same Realm only have their existing
     * key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSessionRevolutions.class);
        long tableNativePtr = table.getNativePtr();
        RSessionRevolutionsColumnInfo columnInfo = (RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        RSessionRevolutions object = null;
        while (objects.hasNext()) {
            object = (RSessionRevolutions) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) object;
            String primaryKeyValue = objProxy.realmGet$compositeId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            RSession sessionObj = objProxy.realmGet$session();
            if (sessionObj != null) {
                Long cachesession = cache.get(sessionObj);
                if (cachesession == null) {
                    cachesession = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, sessionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.sessionColKey, rowIndex, cachesession, false);
            }
            String realmGet$type = objProxy.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }
            RealmList<RSessionLapData> revolutionsList = objProxy.realmGet$revolutions();
            if (revolutionsList != null) {
                OsList revolutionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.revolutionsColKey);
                for (RSessionLapData revolutionsItem : revolutionsList) {
                    Long cacherevolutions = cache.get(revolutionsItem);
                    if (cacherevolutions == null) {
                        cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, revolutionsItem, cache);
                    }
                    revolutionsOsList.addRow(cacherevolutions);
                }
            }
        }
    }

    /**
     * Unlike insert, a stored row with the same compositeId is reused instead of raising an error,
     * and then every column is overwritten: a null session clears the link, a null type writes
     * null, and the lap list is replaced. Linked objects go through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, RSessionRevolutions object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSessionRevolutions.class);
        long tableNativePtr = table.getNativePtr();
        RSessionRevolutionsColumnInfo columnInfo = (RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$compositeId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        RSession sessionObj = objProxy.realmGet$session();
        if (sessionObj != null) {
            Long cachesession = cache.get(sessionObj);
            if (cachesession == null) {
                cachesession = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, sessionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sessionColKey, rowIndex, cachesession, false);
        } else {
            // A missing session on the input therefore removes an existing link rather than
            // keeping it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sessionColKey, rowIndex);
        }
        String realmGet$type = objProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        OsList revolutionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.revolutionsColKey);
        RealmList<RSessionLapData> revolutionsList = objProxy.realmGet$revolutions();
        // With equal sizes, keys are set by index, so an input list that is the stored list itself
        // stays intact. Otherwise the list is cleared and refilled: 3 stored keys and 2 input
        // items leave exactly the 2 new keys, and a null input list leaves the list empty.
        if (revolutionsList != null && revolutionsList.size() == revolutionsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = revolutionsList.size();
            for (int i = 0; i < objects; i++) {
                RSessionLapData revolutionsItem = revolutionsList.get(i);
                Long cacherevolutions = cache.get(revolutionsItem);
                if (cacherevolutions == null) {
                    cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, revolutionsItem, cache);
                }
                revolutionsOsList.setRow(i, cacherevolutions);
            }
        } else {
            revolutionsOsList.removeAll();
            if (revolutionsList != null) {
                for (RSessionLapData revolutionsItem : revolutionsList) {
                    Long cacherevolutions = cache.get(revolutionsItem);
                    if (cacherevolutions == null) {
                        cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, revolutionsItem, cache);
                    }
                    revolutionsOsList.addRow(cacherevolutions);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same overwrite rules apply to each object, while objects
     * already in the cache are skipped and live proxies of the same Realm only record their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSessionRevolutions.class);
        long tableNativePtr = table.getNativePtr();
        RSessionRevolutionsColumnInfo columnInfo = (RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        RSessionRevolutions object = null;
        while (objects.hasNext()) {
            object = (RSessionRevolutions) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) object;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = objProxy.realmGet$compositeId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            RSession sessionObj = objProxy.realmGet$session();
            if (sessionObj != null) {
                Long cachesession = cache.get(sessionObj);
                if (cachesession == null) {
                    cachesession = com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, sessionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.sessionColKey, rowIndex, cachesession, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.sessionColKey, rowIndex);
            }
            String realmGet$type = objProxy.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }
            OsList revolutionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.revolutionsColKey);
            RealmList<RSessionLapData> revolutionsList = objProxy.realmGet$revolutions();
            if (revolutionsList != null && revolutionsList.size() == revolutionsOsList.size()) {
                int objectCount = revolutionsList.size();
                for (int i = 0; i < objectCount; i++) {
                    RSessionLapData revolutionsItem = revolutionsList.get(i);
                    Long cacherevolutions = cache.get(revolutionsItem);
                    if (cacherevolutions == null) {
                        cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, revolutionsItem, cache);
                    }
                    revolutionsOsList.setRow(i, cacherevolutions);
                }
            } else {
                revolutionsOsList.removeAll();
                if (revolutionsList != null) {
                    for (RSessionLapData revolutionsItem : revolutionsList) {
                        Long cacherevolutions = cache.get(revolutionsItem);
                        if (cacherevolutions == null) {
                            cacherevolutions = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, revolutionsItem, cache);
                        }
                        revolutionsOsList.addRow(cacherevolutions);
                    }
                }
            }
        }
    }

    /**
     * Copies a managed object into unmanaged instances down to maxDepth and returns null beyond
     * it. The cache stores each result with the smallest depth at which it was reached. A repeat
     * at the same or a deeper level reuses the copy; a repeat at a shallower level refills the
     * same instance, because more levels are now allowed below it.
     */
    public static RSessionRevolutions createDetachedCopy(RSessionRevolutions realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RSessionRevolutions unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RSessionRevolutions();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RSessionRevolutions) cachedObject.object;
            }
            unmanagedObject = (RSessionRevolutions) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of compositeId
        unmanagedCopy.realmSet$compositeId(realmSource.realmGet$compositeId());

        // Deep copy of session
        unmanagedCopy.realmSet$session(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createDetachedCopy(realmSource.realmGet$session(), currentDepth + 1, maxDepth, cache));

        // Deep copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of revolutions
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$revolutions(null);
        } else {
            RealmList<RSessionLapData> managedrevolutionsList = realmSource.realmGet$revolutions();
            RealmList<RSessionLapData> unmanagedrevolutionsList = new RealmList<RSessionLapData>();
            unmanagedCopy.realmSet$revolutions(unmanagedrevolutionsList);
            int nextDepth = currentDepth + 1;
            int size = managedrevolutionsList.size();
            for (int i = 0; i < size; i++) {
                RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createDetachedCopy(managedrevolutionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedrevolutionsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Builds a full image of newObject and writes it over the existing row with
     * updateExistingTopLevelObject, so every column is replaced: a null session clears the link
     * and a null list becomes an empty list. Linked objects are copied or updated with update
     * forced to true, and the existing proxy realmObject is returned.
     */
    static RSessionRevolutions update(Realm realm, RSessionRevolutionsColumnInfo columnInfo, RSessionRevolutions realmObject, RSessionRevolutions newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface) newObject;
        Table table = realm.getTable(RSessionRevolutions.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());

        RSession sessionObj = realmObjectSource.realmGet$session();
        if (sessionObj == null) {
            builder.addNull(columnInfo.sessionColKey);
        } else {
            RSession cachesession = (RSession) cache.get(sessionObj);
            if (cachesession != null) {
                builder.addObject(columnInfo.sessionColKey, cachesession);
            } else {
                builder.addObject(columnInfo.sessionColKey, com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.RSessionColumnInfo) realm.getSchema().getColumnInfo(RSession.class), sessionObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());

        RealmList<RSessionLapData> revolutionsList = realmObjectSource.realmGet$revolutions();
        // The managed copy keeps source order; each item is taken from the cache or from
        // RSessionLapData's copyOrUpdate before the whole list is handed to the builder.
        if (revolutionsList != null) {
            RealmList<RSessionLapData> revolutionsManagedCopy = new RealmList<RSessionLapData>();
            for (int i = 0; i < revolutionsList.size(); i++) {
                RSessionLapData revolutionsItem = revolutionsList.get(i);
                RSessionLapData cacherevolutions = (RSessionLapData) cache.get(revolutionsItem);
                if (cacherevolutions != null) {
                    revolutionsManagedCopy.add(cacherevolutions);
                } else {
                    revolutionsManagedCopy.add(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(RSessionLapData.class), revolutionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.revolutionsColKey, revolutionsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.revolutionsColKey, new RealmList<RSessionLapData>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * An object that is no longer valid prints as "Invalid object". Otherwise links show only
     * their class name or "null" and the list only its size, for example "RSessionRevolutions =
     * proxy[{compositeId:k1},{session:RSession},{type:t},{revolutions:RealmList<RSessionLapData>[3]}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RSessionRevolutions = proxy[");
        stringBuilder.append("{compositeId:");
        stringBuilder.append(realmGet$compositeId() != null ? realmGet$compositeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{session:");
        stringBuilder.append(realmGet$session() != null ? "RSession" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{revolutions:");
        stringBuilder.append("RealmList<RSessionLapData>[").append(realmGet$revolutions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the 17/31 scheme, folding the 64-bit
     * key into an int by XOR of its halves. Every field used here is also compared in equals, so
     * equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of the same class and share the Realm path, frozen
     * state, Realm version, table name and object key. A live and a frozen proxy of the same row
     * are unequal, and so are two proxies read at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy aRSessionRevolutions = (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRSessionRevolutions.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSessionRevolutions.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRSessionRevolutions.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
