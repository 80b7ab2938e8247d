/*
 * Backs the RSessionLap model with a row in a Realm table: it describes the table's four columns,
 * reads and writes them through the row held in proxyState, and moves objects into and out of a
 * Realm. Field access goes through ProxyState, which is filled from the thread-local
 * BaseRealm.objectContext, so each static factory here sets that context, constructs the proxy,
 * then clears it. Objects reach storage by three routes: copy, copyOrUpdate and update build rows
 * through OsObjectBuilder and return proxies; insert and insertOrUpdate write native cells
 * directly and return row keys; the two JSON readers parse input and then use the setters or
 * copyToRealmOrUpdate. Each route carries an identity cache, so a source object met twice in one
 * operation is stored once, and work on the RSessionLapData items in laps is handed to that
 * proxy's matching method. createDetachedCopy goes the other way and builds unmanaged copies down
 * to a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Each instance is bound to one row and needs its injected proxyState before any accessor works,
 * while the static members act on any row of this table through the Realm passed in.
 */
public class com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy extends com.bellevel.powerapp.core.model.realm.user.RSessionLap
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface {

    /**
     * Holds the column keys of the RSessionLap table, each looked up once by column name from the
     * schema; every getter, setter and native write in this class reaches the row through these
     * keys rather than by name.
     */
    static final class RSessionLapColumnInfo extends ColumnInfo {
        long compositeIdColKey;
        long lapColKey;
        long sessionIdColKey;
        long lapsColKey;

        RSessionLapColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes 4, matching the four columns registered below; the count must change if a
            // column is added.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSessionLap");
            this.compositeIdColKey = addColumnDetails("compositeId", "compositeId", objectSchemaInfo);
            this.lapColKey = addColumnDetails("lap", "lap", objectSchemaInfo);
            this.sessionIdColKey = addColumnDetails("sessionId", "sessionId", objectSchemaInfo);
            this.lapsColKey = addColumnDetails("laps", "laps", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the mutable flag goes to ColumnInfo, and the
         * keys are then copied one by one through copy(src, dst).
         */
        RSessionLapColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RSessionLapColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSessionLapColumnInfo src = (RSessionLapColumnInfo) rawSrc;
            final RSessionLapColumnInfo dst = (RSessionLapColumnInfo) rawDst;
            dst.compositeIdColKey = src.compositeIdColKey;
            dst.lapColKey = src.lapColKey;
            dst.sessionIdColKey = src.sessionIdColKey;
            dst.lapsColKey = src.lapsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; it describes the table this class expects (class name,
     * column types, primary key, link target), and getExpectedObjectSchemaInfo returns it
     * unchanged.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState are assigned only in realm$injectObjectContext, which must have
     * run before any accessor of this instance is used.
     */
    private RSessionLapColumnInfo columnInfo;
    private ProxyState<com.bellevel.powerapp.core.model.realm.user.RSessionLap> proxyState;
    /**
     * Cache for realmGet$laps, so repeated calls return the same RealmList wrapper over the row's
     * list instead of building a new one each time.
     */
    private RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsRealmList;

    /**
     * proxyState must already be set when this body runs, and realm$injectObjectContext is the
     * only code that assigns it, from the context the static factories fill just before calling
     * new. Marking construction as finished switches the setters from their under-construction
     * branches to normal row writes.
     */
    com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once if injection already happened, so a second call cannot swap the realm or
        // row under a live proxy.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the factories set before construction; the column
        // info, realm, row, default-value flag and excluded field names all come from it, so
        // constructing a proxy without setting the context first leaves nothing valid to read.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RSessionLapColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bellevel.powerapp.core.model.realm.user.RSessionLap>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$compositeId() {
        // The realm is validated before the row is touched; every getter and setter here runs this
        // check first.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compositeIdColKey);
    }

    public void realmSet$compositeId(String value) {
        // compositeId is the primary key: while the proxy is being built the call is ignored, and
        // any later call throws RealmException, so the key can only be given when the row is
        // created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field can be ignored,
            // since the real value should be set after the constructor is called.
            return;
        } else {
            // The validity check runs before the throw, so a failure of that check is reported
            // ahead of the primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'compositeId' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$lap() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is read as a long and narrowed to int, which keeps only the low 32 bits; a
        // stored 4294967297 would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lapColKey);
    }

    public void realmSet$lap(int value) {
        // During construction the value is written only when the context accepts default values,
        // and then as a default; after construction it is a plain write to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table by object key because the row is still being set up; the
            // trailing true marks the write as a default value.
            row.getTable().setLong(columnInfo.lapColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lapColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sessionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sessionIdColKey);
    }

    public void realmSet$sessionId(String value) {
        // sessionId is non-nullable and null throws IllegalArgumentException in both branches, but
        // during construction only after the accept-default check, so a null default is dropped
        // without error when defaults are not accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sessionId' to null.");
            }
            row.getTable().setString(columnInfo.sessionIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sessionId' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.sessionIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> realmGet$laps() {
        // The list wrapper is created on the first call and reused afterwards; the realm check
        // still runs on every call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lapsRealmList != null) {
            return lapsRealmList;
        } else {
            // Wraps the row's native list of links in a RealmList typed to RSessionLapData, bound
            // to this proxy's realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lapsColKey);
            lapsRealmList = new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class, osList, proxyState.getRealm$realm());
            return lapsRealmList;
        }
    }

    public void realmSet$laps(RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> value) {
        // During construction, defaults that are not accepted, and fields named in the exclude
        // list (createOrUpdateUsingJsonObject excludes laps), are skipped entirely.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("laps")) {
                return;
            }
            // An unmanaged list is rebuilt to hold only managed objects: null and already managed
            // items are kept as they are, and each other item is stored with copyToRealmOrUpdate
            // and replaced by the managed instance it returns. The realm must be a Realm, not
            // another BaseRealm type, for the cast to hold.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> original = value;
                value = new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>();
                for (com.bellevel.powerapp.core.model.realm.user.RSessionLapData item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The construction branch does not return after copying, so from here both paths write the
        // list into the row.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lapsColKey);
        // Same length: each slot is overwritten in place, e.g. 3 stored and 3 new items give three
        // setRow calls and no removals. Any other length, or null, clears the stored list first;
        // with null it stays empty, otherwise the new items are appended, e.g. 3 stored and 2 new
        // give removeAll and then two addRow calls.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths each position is set again.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // The native list stores row keys, so each item is passed to checkValidObject and
                // then read through the RealmObjectProxy cast to get its object key.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            // Otherwise all entries are added anew.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the RSessionLap class with room for four persisted and no computed properties;
        // compositeId is flagged as the primary key, and laps is a list of links to the
        // RSessionLapData table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RSessionLap", false, 4, 0);
        builder.addPersistedProperty("", "compositeId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "lap", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sessionId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("", "laps", RealmFieldType.LIST, "RSessionLapData");
        return builder.build();
    }

    /**
     * Resolves the column keys of this table from the given schema; the result is what the
     * accessors index rows with.
     */
    public static RSessionLapColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSessionLapColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RSessionLap";
    }

    /**
     * Builds or updates a managed RSessionLap from a JSONObject. With update true it first looks
     * for a row by compositeId and wraps it if found; otherwise a new object is created with the
     * JSON value as its primary key, and compositeId must then be present (null allowed) or
     * IllegalArgumentException is thrown. The other fields present in the JSON are then written
     * through the setters, so absent keys leave existing values as they are.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLap createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com.bellevel.powerapp.core.model.realm.user.RSessionLap obj = null;
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
            RSessionLapColumnInfo columnInfo = (RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            long objKey = Table.NO_MATCH;
            // isNull is true for both a missing key and a JSON null, so either one leaves objKey
            // at NO_MATCH and update mode falls through to creating a new object.
            if (!json.isNull("compositeId")) {
                objKey = table.findFirstString(pkColumnKey, json.getString("compositeId"));
            }
            if (objKey != Table.NO_MATCH) {
                // The proxy constructor takes its row from the thread-local context, so the
                // context is set just before new and cleared in finally even if construction
                // throws; false means defaults are not accepted for an existing row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding laps makes realmSet$laps skip its default while the object is created,
            // because the JSON list is applied afterwards.
            if (json.has("laps")) {
                excludeFields.add("laps");
            }
            if (json.has("compositeId")) {
                if (json.isNull("compositeId")) {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class, json.getString("compositeId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
            }
        }

        final com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) obj;
        // lap may be missing, which leaves the stored value untouched, but a present JSON null
        // throws instead of being stored.
        if (json.has("lap")) {
            if (json.isNull("lap")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lap' to null.");
            } else {
                objProxy.realmSet$lap((int) json.getInt("lap"));
            }
        }
        if (json.has("sessionId")) {
            // A JSON null is handed to the setter, which rejects null for this non-nullable field
            // with IllegalArgumentException.
            if (json.isNull("sessionId")) {
                objProxy.realmSet$sessionId(null);
            } else {
                objProxy.realmSet$sessionId((String) json.getString("sessionId"));
            }
        }
        if (json.has("laps")) {
            if (json.isNull("laps")) {
                // Null reaches realmSet$laps on a finished proxy, which empties the stored list
                // and returns.
                objProxy.realmSet$laps(null);
            } else {
                // The current list is cleared before the array is replayed, so the result holds
                // exactly the JSON items in order; each item is created or updated by the
                // RSessionLapData proxy with the same update flag.
                objProxy.realmGet$laps().clear();
                JSONArray array = json.getJSONArray("laps");
                for (int i = 0; i < array.length(); i++) {
                    com.bellevel.powerapp.core.model.realm.user.RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$laps().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged RSessionLap and stores it with
     * copyToRealmOrUpdate, so a row with the same compositeId is updated rather than duplicated.
     * The reader must be positioned at an object; unknown names are skipped, and nothing is stored
     * if parsing throws.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLap createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.bellevel.powerapp.core.model.realm.user.RSessionLap obj = new com.bellevel.powerapp.core.model.realm.user.RSessionLap();
        final com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether compositeId appeared at all, even as null; only its absence is rejected,
        // and only after the whole object has been read.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compositeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$compositeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$compositeId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("lap")) {
                // skipValue consumes the null before the throw, so the reader is left past that
                // value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lap' to null.");
                } else {
                    objProxy.realmSet$lap((int) reader.nextInt());
                }
            } else if (name.equals("sessionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sessionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sessionId(null);
                }
            } else if (name.equals("laps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$laps(null);
                } else {
                    // A fresh list is set first and items are appended through the getter; each
                    // array element is read from the same reader by the RSessionLapData proxy,
                    // which leaves the reader after that element.
                    objProxy.realmSet$laps(new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.bellevel.powerapp.core.model.realm.user.RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$laps().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check comes after endObject, so the whole object has been consumed from
        // the reader even when it is rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is filled with this table's column info, with
     * defaults not accepted and no excluded fields, and is cleared once the constructor has read
     * it.
     */
    static com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class), false, Collections.<String>emptyList());
        io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RSessionLap for object, reusing rather than copying where it can. A live
     * proxy from a realm at the same path is returned as it is, and one from a realm on another
     * thread throws. A source already in the cache returns its earlier result. With update true
     * and a row that holds the same compositeId, that row is overwritten by update; otherwise copy
     * creates a new row.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLap copyOrUpdate(Realm realm, RSessionLapColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RSessionLap object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip the same-realm shortcut and always go through the copy or update
        // path below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Threads are compared before paths, so an object from another thread fails even
                // when both realms share a path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RSessionLap) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.user.RSessionLap realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            // The lookup uses the source's compositeId; no match turns the call into a plain copy.
            long objKey = table.findFirstString(pkColumnKey, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) object).realmGet$compositeId());
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy();
                    // The cache entry is made before update runs, so any later lookup of the same
                    // source within this operation gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy receives the caller's update flag even when no row matched, so list items inside
        // can still be updated by their own proxy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source: the three scalar columns go through OsObjectBuilder to
     * create the row, the row is wrapped in a proxy and cached, and then the laps list is filled.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLap copy(Realm realm, RSessionLapColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RSessionLap newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RSessionLap) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface unmanagedSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) newObject;

        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.compositeIdColKey, unmanagedSource.realmGet$compositeId());
        builder.addInteger(columnInfo.lapColKey, unmanagedSource.realmGet$lap());
        builder.addString(columnInfo.sessionIdColKey, unmanagedSource.realmGet$sessionId());

        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The new proxy is cached before the list is copied, so any lookup of this source while
        // the list items are handled returns this proxy instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> laps1 = unmanagedSource.realmGet$laps();
        // A null source list leaves the new row's list empty; otherwise the items are appended in
        // order, each taken from the cache or passed to the RSessionLapData copyOrUpdate with the
        // caller's update flag.
        if (laps1 != null) {
            RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> laps2 = realmObjectCopy.realmGet$laps();
            laps2.clear();
            for (int i = 0; i < laps1.size(); i++) {
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem = laps1.get(i);
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData cachelapsItem = (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cache.get(lapsItem);
                if (cachelapsItem != null) {
                    laps2.add(cachelapsItem);
                } else {
                    laps2.add(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class), lapsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating proxies and returns its row key; a live,
     * unfrozen proxy already in this realm returns its own key instead. A row with the same
     * non-null compositeId makes throwDuplicatePrimaryKeyException throw. The cache maps each
     * written source to its key, so items shared between objects are inserted once.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.user.RSessionLap object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapColumnInfo columnInfo = (RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface sessionLapObj = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) object;
        String primaryKeyValue = sessionLapObj.realmGet$compositeId();
        // A null key skips the lookup, so rowIndex stays NO_MATCH and creating a row with a null
        // primary key is attempted.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the list is written, so a later hit on the same source reuses
        // this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lapColKey, rowIndex, sessionLapObj.realmGet$lap(), false);
        String realmGet$sessionId = sessionLapObj.realmGet$sessionId();
        // A null sessionId is not written, so the new row keeps whatever the column holds when the
        // row is created.
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
        }

        RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsList = sessionLapObj.realmGet$laps();
        // Each laps item is inserted through the RSessionLapData proxy unless the cache already
        // holds its key, and the keys are appended in list order; a null list leaves the row's
        // list empty.
        if (lapsList != null) {
            OsList lapsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lapsColKey);
            for (com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem : lapsList) {
                Long cacheItemIndexlaps = cache.get(lapsItem);
                if (cacheItemIndexlaps == null) {
                    cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, lapsItem, cache);
                }
                lapsOsList.addRow(cacheItemIndexlaps);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table lookup and one column info across all objects.
     * Objects already in the cache are skipped, so a repeated object is written once, and a
     * same-realm live proxy is only recorded by its key. Every other object goes through the same
     * steps as the single insert, including the duplicate-key exception; the cast throws
     * ClassCastException if the iterator yields another model type.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapColumnInfo columnInfo = (RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RSessionLap object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RSessionLap) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface sessionLapObj = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) object;
                String primaryKeyValue = sessionLapObj.realmGet$compositeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.lapColKey, rowIndex, sessionLapObj.realmGet$lap(), false);
                String realmGet$sessionId = sessionLapObj.realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
                }

                RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsList = sessionLapObj.realmGet$laps();
                if (lapsList != null) {
                    OsList lapsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lapsColKey);
                    for (com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem : lapsList) {
                        Long cacheItemIndexlaps = cache.get(lapsItem);
                        if (cacheItemIndexlaps == null) {
                            cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, lapsItem, cache);
                        }
                        lapsOsList.addRow(cacheItemIndexlaps);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same compositeId is reused and overwritten instead of
     * rejected, a null sessionId is written as null rather than skipped, and the laps list is
     * rewritten in full.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.user.RSessionLap object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapColumnInfo columnInfo = (RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface sessionLapObj = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) object;
        String primaryKeyValue = sessionLapObj.realmGet$compositeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lapColKey, rowIndex, sessionLapObj.realmGet$lap(), false);
        String realmGet$sessionId = sessionLapObj.realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
        } else {
            // Writing null explicitly replaces a value left on a reused row instead of leaving it
            // in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, false);
        }

        // Same-length lists are overwritten slot by slot with setRow; any other length, or a null
        // source list, clears the row's list first and leaves it empty for null. Items not yet in
        // the cache are stored through the RSessionLapData insertOrUpdate before their keys are
        // placed.
        OsList lapsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lapsColKey);
        RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsList = sessionLapObj.realmGet$laps();
        if (lapsList != null && lapsList.size() == lapsOsList.size()) {
            // For lists of equal lengths we only set the object again.
            int objects = lapsList.size();
            for (int i = 0; i < objects; i++) {
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem = lapsList.get(i);
                Long cacheItemIndexlaps = cache.get(lapsItem);
                if (cacheItemIndexlaps == null) {
                    cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, lapsItem, cache);
                }
                lapsOsList.setRow(i, cacheItemIndexlaps);
            }
        } else {
            // Otherwise delete all entries and insert the new ones.
            lapsOsList.removeAll();
            if (lapsList != null) {
                for (com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem : lapsList) {
                    Long cacheItemIndexlaps = cache.get(lapsItem);
                    if (cacheItemIndexlaps == null) {
                        cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, lapsItem, cache);
                    }
                    lapsOsList.addRow(cacheItemIndexlaps);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one table lookup for all objects, cached objects skipped,
     * same-realm live proxies only recorded by key, and every other object reused or created by
     * compositeId, overwritten and given a rewritten laps list as in the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapColumnInfo columnInfo = (RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RSessionLap object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RSessionLap) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface sessionLapObj = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) object;
                String primaryKeyValue = sessionLapObj.realmGet$compositeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.lapColKey, rowIndex, sessionLapObj.realmGet$lap(), false);
                String realmGet$sessionId = sessionLapObj.realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, realmGet$sessionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColKey, rowIndex, false);
                }

                OsList lapsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lapsColKey);
                RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsList = sessionLapObj.realmGet$laps();
                if (lapsList != null && lapsList.size() == lapsOsList.size()) {
                    // For lists of equal lengths we only set the object again.
                    int objects1 = lapsList.size();
                    for (int i = 0; i < objects1; i++) {
                        com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem = lapsList.get(i);
                        Long cacheItemIndexlaps = cache.get(lapsItem);
                        if (cacheItemIndexlaps == null) {
                            cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, lapsItem, cache);
                        }
                        lapsOsList.setRow(i, cacheItemIndexlaps);
                    }
                } else {
                    // Otherwise delete all entries and insert the new ones.
                    lapsOsList.removeAll();
                    if (lapsList != null) {
                        for (com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem : lapsList) {
                            Long cacheItemIndexlaps = cache.get(lapsItem);
                            if (cacheItemIndexlaps == null) {
                                cacheItemIndexlaps = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, lapsItem, cache);
                            }
                            lapsOsList.addRow(cacheItemIndexlaps);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth levels of links, returning
     * null when currentDepth exceeds maxDepth or the object is null. The cache maps each managed
     * object to its copy and the shallowest depth it was reached at, so meeting it again at that
     * depth or deeper reuses the copy, while meeting it shallower refills the same copy, because a
     * shallower start leaves room for more levels below it.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLap createDetachedCopy(com.bellevel.powerapp.core.model.realm.user.RSessionLap realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final com.bellevel.powerapp.core.model.realm.user.RSessionLap unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.user.RSessionLap();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.bellevel.powerapp.core.model.realm.user.RSessionLap) cachedObject.object;
            }
            unmanagedObject = (com.bellevel.powerapp.core.model.realm.user.RSessionLap) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of compositeId
        unmanagedCopy.realmSet$compositeId(realmSource.realmGet$compositeId());

        // Deep copy of lap
        unmanagedCopy.realmSet$lap(realmSource.realmGet$lap());

        // Deep copy of sessionId
        unmanagedCopy.realmSet$sessionId(realmSource.realmGet$sessionId());

        // Deep copy of laps
        if (currentDepth == maxDepth) {
            // At the last allowed level the list becomes null rather than copied; e.g. with
            // maxDepth 0 the copy has compositeId, lap and sessionId but null laps. Below that
            // level each item is copied at currentDepth + 1 and appended in order.
            unmanagedCopy.realmSet$laps(null);
        } else {
            RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> managedlapsList = realmSource.realmGet$laps();
            RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> unmanagedlapsList = new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>();
            unmanagedCopy.realmSet$laps(unmanagedlapsList);
            int nextDepth = currentDepth + 1;
            int size = managedlapsList.size();
            for (int i = 0; i < size; i++) {
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData item = com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createDetachedCopy(managedlapsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlapsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed object with every field of newObject, laps included, and
     * returns that managed object. The list is rebuilt from cached results or from RSessionLapData
     * copyOrUpdate with update forced to true, and a null source list is written as an empty list,
     * so no old items remain. The collected values are applied only by
     * updateExistingTopLevelObject at the end.
     */
    static com.bellevel.powerapp.core.model.realm.user.RSessionLap update(Realm realm, RSessionLapColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RSessionLap realmObject, com.bellevel.powerapp.core.model.realm.user.RSessionLap newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addInteger(columnInfo.lapColKey, realmObjectSource.realmGet$lap());
        builder.addString(columnInfo.sessionIdColKey, realmObjectSource.realmGet$sessionId());

        RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsList = realmObjectSource.realmGet$laps();
        if (lapsList != null) {
            RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> lapsManagedCopy = new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>();
            for (int i = 0; i < lapsList.size(); i++) {
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData lapsItem = lapsList.get(i);
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData cachelaps = (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cache.get(lapsItem);
                if (cachelaps != null) {
                    lapsManagedCopy.add(cachelaps);
                } else {
                    lapsManagedCopy.add(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class), lapsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.lapsColKey, lapsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.lapsColKey, new RealmList<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as one that was deleted, gives a fixed string and its row is not
        // read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // E.g. a valid row prints as RSessionLap =
        // proxy[{compositeId:a},{lap:2},{sessionId:b},{laps:RealmList<RSessionLapData>[3]}], with
        // null written as the text null.
        StringBuilder stringBuilder = new StringBuilder("RSessionLap = proxy[");
        stringBuilder.append("{compositeId:");
        stringBuilder.append(realmGet$compositeId() != null ? realmGet$compositeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lap:");
        stringBuilder.append(realmGet$lap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessionId:");
        stringBuilder.append(realmGet$sessionId() != null ? realmGet$sessionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{laps:");
        // Only the list size is shown, not its items.
        stringBuilder.append("RealmList<RSessionLapData>[").append(realmGet$laps().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key; equals requires all three to match, so
     * equal proxies get equal hashes even though equals also compares frozen state and version.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves, e.g. key 5 gives 5,
        // and key 2^32 + 1 gives 2^32, whose int value is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share a class, a realm path, frozen state and version,
     * a table name and an object key; the same row seen at two different versions is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an unmanaged RSessionLap is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy aRSessionLap = (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRSessionLap.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Versions are compared after paths and frozen state, so two frozen snapshots of one row
        // taken at different versions are told apart here.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSessionLap.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRSessionLap.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the table name that the schema above registers for this class.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSessionLap";
    }
}
