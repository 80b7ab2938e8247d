/*
 * Backs the RRecentBellevel model with a row in the Realm table of the same name, so each getter
 * and setter reads or writes one column through keys held in RRecentBellevelColumnInfo. Static
 * helpers bring data in from a JSONObject or a JsonReader stream, copy or update unmanaged
 * objects, bulk-insert through native table calls, and build unmanaged detached copies. A proxy is
 * built only after the thread-local BaseRealm.objectContext holds the realm, row and column info;
 * realm$injectObjectContext moves that into proxyState, and each creation site here clears the
 * context afterwards. The string id is the primary key: it is fixed when the row is created, and
 * every lookup for an update matches on it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one row; it keeps no field values of its own, so each accessor goes to the row
 * in proxyState after checkIfValid has rejected a closed realm or use from another thread.
 */
public class com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy extends com.bellevel.powerapp.core.model.realm.user.RRecentBellevel
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface {

    /**
     * Maps each of the 11 persisted properties to the column key the open realm actually uses,
     * found by name in the schema. Adding a property means adding a key field here, raising the
     * count passed to super, copying it in copy(ColumnInfo, ColumnInfo) and registering it in
     * createExpectedObjectSchemaInfo, or the lists fall out of step.
     */
    static final class RRecentBellevelColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; findFirstString lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate and the insert methods search on it.
         */
        long idColKey;
        long deviceIdColKey;
        long typeColKey;
        long titleColKey;
        long lastUsedColKey;
        long lastUpdatePromptColKey;
        long bellevelTypeColKey;
        long serialNumberColKey;
        long moduleFirmwareColKey;
        long firmwareColKey;
        long crankLengthColKey;

        /**
         * Each property is looked up under the same name twice, so Java field names and stored
         * column names coincide for all 11 columns.
         */
        RRecentBellevelColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the column map for the 11 properties registered below; the number has to match
            // that list.
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RRecentBellevel");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.deviceIdColKey = addColumnDetails("deviceId", "deviceId", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.lastUsedColKey = addColumnDetails("lastUsed", "lastUsed", objectSchemaInfo);
            this.lastUpdatePromptColKey = addColumnDetails("lastUpdatePrompt", "lastUpdatePrompt", objectSchemaInfo);
            this.bellevelTypeColKey = addColumnDetails("bellevelType", "bellevelType", objectSchemaInfo);
            this.serialNumberColKey = addColumnDetails("serialNumber", "serialNumber", objectSchemaInfo);
            this.moduleFirmwareColKey = addColumnDetails("moduleFirmware", "moduleFirmware", objectSchemaInfo);
            this.firmwareColKey = addColumnDetails("firmware", "firmware", objectSchemaInfo);
            this.crankLengthColKey = addColumnDetails("crankLength", "crankLength", objectSchemaInfo);
        }

        /**
         * Copies an existing column map: super(src, mutable) takes the base state and copy(src,
         * this) then fills the 11 typed key fields from src.
         */
        RRecentBellevelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RRecentBellevelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RRecentBellevelColumnInfo src = (RRecentBellevelColumnInfo) rawSrc;
            final RRecentBellevelColumnInfo dst = (RRecentBellevelColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.deviceIdColKey = src.deviceIdColKey;
            dst.typeColKey = src.typeColKey;
            dst.titleColKey = src.titleColKey;
            dst.lastUsedColKey = src.lastUsedColKey;
            dst.lastUpdatePromptColKey = src.lastUpdatePromptColKey;
            dst.bellevelTypeColKey = src.bellevelTypeColKey;
            dst.serialNumberColKey = src.serialNumberColKey;
            dst.moduleFirmwareColKey = src.moduleFirmwareColKey;
            dst.firmwareColKey = src.firmwareColKey;
            dst.crankLengthColKey = src.crankLengthColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller shares the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; supplies the column key for every accessor.
     */
    private RRecentBellevelColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags for this proxy; it is null until
     * realm$injectObjectContext runs, so any accessor reached before that throws
     * NullPointerException.
     */
    private ProxyState<com.bellevel.powerapp.core.model.realm.user.RRecentBellevel> proxyState;

    /**
     * Relies on realm$injectObjectContext having filled proxyState before this body runs; marking
     * construction finished moves every setter from its construction branch to the branch that
     * writes straight to the row.
     */
    com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info and flags from the thread-local context into a new
     * ProxyState. It returns at once if proxyState already exists, so a second call never rebinds
     * the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads what the creating code placed in the thread-local context; each creation site in
        // this class sets it just before constructing a proxy and clears it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RRecentBellevelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bellevel.powerapp.core.model.realm.user.RRecentBellevel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Each objectContext.set call in this class passes false here, so setter calls made while
        // the proxy is being built return early instead of writing over the stored row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can only be given when the row is created. During construction any value
     * passed in is dropped because the row already carries its key; after that every call, even
     * with the same value, throws RealmException.
     */
    public void realmSet$id(String value) {
        // Primary Key
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
        } else {
            // Checked before throwing, so a closed or wrong-thread realm reports that problem
            // rather than the primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$deviceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceIdColKey);
    }

    /**
     * Both branches reject null because the column is required. During construction the write goes
     * through the table using the row's object key; afterwards the realm is checked first and the
     * row is written directly. When acceptDefaultValue is false the construction call returns
     * before any check, so even null passes silently there.
     */
    public void realmSet$deviceId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceId' to null.");
            }
            row$realm.getTable().setString(columnInfo.deviceIdColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceId' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.deviceIdColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Same rules as realmSet$deviceId: null is refused in both branches, except during
     * construction without default values, when the call returns before the null check.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row$realm.getTable().setString(columnInfo.typeColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Same required-string rules as realmSet$deviceId, applied to the title column.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            row$realm.getTable().setString(columnInfo.titleColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$lastUsed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastUsedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastUsedColKey);
    }

    /**
     * Unlike the string setters, null is allowed here and clears the column through setNull; a
     * non-null Date is stored as a timestamp.
     */
    public void realmSet$lastUsed(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.lastUsedColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.lastUsedColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastUsedColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastUsedColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$lastUpdatePrompt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastUpdatePromptColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastUpdatePromptColKey);
    }

    /**
     * Nullable like lastUsed: null clears the column, a Date is stored as a timestamp, in either
     * branch.
     */
    public void realmSet$lastUpdatePrompt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.lastUpdatePromptColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.lastUpdatePromptColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastUpdatePromptColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.lastUpdatePromptColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bellevelType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bellevelTypeColKey);
    }

    /**
     * Required string column: null throws IllegalArgumentException in both branches unless
     * construction ignores default values.
     */
    public void realmSet$bellevelType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bellevelType' to null.");
            }
            row$realm.getTable().setString(columnInfo.bellevelTypeColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bellevelType' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.bellevelTypeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$serialNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialNumberColKey);
    }

    /**
     * Same required-string rules as the other string setters, applied to serialNumber.
     */
    public void realmSet$serialNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serialNumber' to null.");
            }
            row$realm.getTable().setString(columnInfo.serialNumberColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serialNumber' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.serialNumberColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$moduleFirmware() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.moduleFirmwareColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.moduleFirmwareColKey);
    }

    /**
     * Null clears the column; an Integer is unboxed and widened to long for setLong, so 42 is
     * stored as 42L.
     */
    public void realmSet$moduleFirmware(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.moduleFirmwareColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.moduleFirmwareColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.moduleFirmwareColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.moduleFirmwareColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$firmware() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.firmwareColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.firmwareColKey);
    }

    /**
     * Same nullable integer handling as realmSet$moduleFirmware, for the firmware column.
     */
    public void realmSet$firmware(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.firmwareColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.firmwareColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.firmwareColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.firmwareColKey, value);
            }
        }
    }

    /**
     * Returns a primitive, so the column has no null state to test before reading.
     */
    public double realmGet$crankLength() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.crankLengthColKey);
    }

    /**
     * Takes a primitive double, so there is no null branch; otherwise it follows the same
     * construction and direct-write paths as the other setters.
     */
    public void realmSet$crankLength(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.crankLengthColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.crankLengthColKey, value);
        }
    }

    /**
     * Describes the table this class expects: name RRecentBellevel with room for 11 persisted and
     * 0 computed properties, listed in the same order as RRecentBellevelColumnInfo. In each
     * addPersistedProperty call the type is followed by three flags; only id has the first one
     * set, and the last one is true for the string columns and crankLength, whose setters refuse
     * null or take a primitive, and false for the dates and integers that may be null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RRecentBellevel", false, 11, 0);
        // id is a string marked as primary key; every findFirstString lookup in this class matches
        // against this column.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "deviceId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastUsed", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastUpdatePrompt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bellevelType", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "serialNumber", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "moduleFirmware", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "firmware", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "crankLength", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single schema description built at class load; no new object per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column keys from the schema of the open realm, which is where the real keys come
     * from; the expected schema above only describes the intended layout.
     */
    public static RRecentBellevelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RRecentBellevelColumnInfo(schemaInfo);
    }

    /**
     * Name of the model as the schema knows it; the same string as
     * ClassNameHelper.INTERNAL_CLASS_NAME and the table name used throughout.
     */
    public static String getSimpleClassName() {
        return "RRecentBellevel";
    }

    /**
     * Holds the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RRecentBellevel";
    }

    /**
     * Creates or updates one managed object from a JSONObject. With update true it first searches
     * for a row whose id equals the JSON id and, if found, wraps that row in a proxy; otherwise it
     * creates a row with the JSON id, and a JSON object without an id key throws
     * IllegalArgumentException. Only keys present in the JSON are written afterwards, so on an
     * update absent keys keep their stored values.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when a new row is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.bellevel.powerapp.core.model.realm.user.RRecentBellevel obj = null;
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
            // Column key of id in the open realm's schema, used to find an existing row.
            long pkColumnKey = ((RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)).idColKey;
            // Stays NO_MATCH when the JSON id is null, so a null id never matches an existing row
            // here and falls through to creation.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The found row goes into the thread-local context so the proxy constructor binds
                // to it; false stops defaults from being applied, and the finally block clears the
                // context even if construction throws, so later proxies never pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id becomes a null primary key for the new row.
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here obj is managed, so each setter below takes its direct-write branch and does
        // its own realm and null checks.
        final com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) obj;
        // A JSON null for deviceId, type, title, bellevelType or serialNumber reaches its setter
        // and is rejected there with IllegalArgumentException, after the fields before it have
        // already been written.
        if (json.has("deviceId")) {
            if (json.isNull("deviceId")) {
                objProxy.realmSet$deviceId(null);
            } else {
                objProxy.realmSet$deviceId((String) json.getString("deviceId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("lastUsed")) {
            if (json.isNull("lastUsed")) {
                objProxy.realmSet$lastUsed(null);
            } else {
                // Accepts either a date string, parsed by JsonUtils.stringToDate, or a number of
                // milliseconds since the epoch; for example 86400000 becomes a Date one day after
                // the epoch.
                Object timestamp = json.get("lastUsed");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastUsed(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // A value that is neither a string nor convertible to long makes getLong throw
                    // JSONException.
                    objProxy.realmSet$lastUsed(new Date(json.getLong("lastUsed")));
                }
            }
        }
        if (json.has("lastUpdatePrompt")) {
            if (json.isNull("lastUpdatePrompt")) {
                objProxy.realmSet$lastUpdatePrompt(null);
            } else {
                // Same two accepted forms as lastUsed: a date string or epoch milliseconds.
                Object timestamp = json.get("lastUpdatePrompt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastUpdatePrompt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastUpdatePrompt(new Date(json.getLong("lastUpdatePrompt")));
                }
            }
        }
        if (json.has("bellevelType")) {
            if (json.isNull("bellevelType")) {
                objProxy.realmSet$bellevelType(null);
            } else {
                objProxy.realmSet$bellevelType((String) json.getString("bellevelType"));
            }
        }
        if (json.has("serialNumber")) {
            if (json.isNull("serialNumber")) {
                objProxy.realmSet$serialNumber(null);
            } else {
                objProxy.realmSet$serialNumber((String) json.getString("serialNumber"));
            }
        }
        if (json.has("moduleFirmware")) {
            if (json.isNull("moduleFirmware")) {
                objProxy.realmSet$moduleFirmware(null);
            } else {
                // getInt converts numeric JSON values to int, so 3.7 is stored as 3; values that
                // can't be read as a number throw JSONException.
                objProxy.realmSet$moduleFirmware((int) json.getInt("moduleFirmware"));
            }
        }
        if (json.has("firmware")) {
            if (json.isNull("firmware")) {
                objProxy.realmSet$firmware(null);
            } else {
                objProxy.realmSet$firmware((int) json.getInt("firmware"));
            }
        }
        // crankLength has no null state, so an explicit JSON null throws before anything is
        // written to it; a missing key leaves the column as it was.
        if (json.has("crankLength")) {
            if (json.isNull("crankLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'crankLength' to null.");
            } else {
                objProxy.realmSet$crankLength((double) json.getDouble("crankLength"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new RRecentBellevel that is not yet in any
     * realm, then hands it to copyToRealmOrUpdate, so a row with the same id is updated and
     * otherwise a new row is created. Keys may come in any order and unknown keys are skipped. The
     * id key must be present, even as null, or IllegalArgumentException is thrown after the whole
     * object has been consumed.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Not attached to any realm, so nothing reaches the database until copyToRealmOrUpdate at
        // the end.
        final com.bellevel.powerapp.core.model.realm.user.RRecentBellevel obj = new com.bellevel.powerapp.core.model.realm.user.RRecentBellevel();
        final com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Each NULL token is consumed with skipValue before moving on; otherwise the
                // reader would still sit on the value when nextName runs.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set whether the id was a string or null; only a missing id key fails the check
                // after the loop.
                foundPrimaryKey = true;
            } else if (name.equals("deviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceId(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("lastUsed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastUsed(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastUsed(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$lastUsed((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdatePrompt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastUpdatePrompt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastUpdatePrompt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastUpdatePrompt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("bellevelType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bellevelType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bellevelType(null);
                }
            } else if (name.equals("serialNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serialNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serialNumber(null);
                }
            } else if (name.equals("moduleFirmware")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the number is not exactly an int,
                    // such as 3.5 or a value beyond int range.
                    objProxy.realmSet$moduleFirmware((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moduleFirmware(null);
                }
            } else if (name.equals("firmware")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$firmware((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$firmware(null);
                }
            } else if (name.equals("crankLength")) {
                // A null crankLength is consumed and then rejected because the field is a
                // primitive double; the reader is left inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'crankLength' to null.");
                } else {
                    objProxy.realmSet$crankLength((double) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped whole, including any nested object or array value.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Reached only with an id key seen. On an existing row the update path writes every field
        // of obj, so keys absent from the JSON take the values obj was constructed with.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: fills the thread-local context, constructs the proxy,
     * which takes its state from that context, then clears it. The column info comes from the
     * realm's schema, not from the caller.
     */
    static com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false stops setters run during construction from writing default values over the
        // existing row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy obj = new com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy();
        // Cleared right away so no later construction on this thread reuses this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for object in this realm, reusing, updating or copying as needed. A
     * live managed object from another thread throws, and one already in a realm at the same path
     * is returned unchanged; frozen objects skip these checks and are treated as plain data. The
     * cache maps source objects to their managed results so one operation never copies the same
     * source twice.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel copyOrUpdate(Realm realm, RRecentBellevelColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Rows can't be shared across threads, so this is refused before anything is read
                // from the object.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this realm file, so nothing needs
                // copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied or matched earlier in the same operation;
        // that earlier result is returned.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.user.RRecentBellevel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
            long pkColumnKey = columnInfo.idColKey;
            // Searches by the source object's id; the update branch applies only when such a row
            // exists.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy();
                    // Cached before update runs, so anything that leads back to object during the
                    // update finds this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row with object's values; copy creates a new row. For
        // example, update true with an id not yet in the table ends in copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject and returns a managed proxy for it.
     * OsObjectBuilder collects all 11 values, id included, and createNewObject then creates the
     * row in one step; flags are passed straight to the builder.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel copy(Realm realm, RRecentBellevelColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit returns the proxy made earlier for the same source, so repeated references
        // produce only one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) newObject;

        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addDate(columnInfo.lastUsedColKey, realmObjectSource.realmGet$lastUsed());
        builder.addDate(columnInfo.lastUpdatePromptColKey, realmObjectSource.realmGet$lastUpdatePrompt());
        builder.addString(columnInfo.bellevelTypeColKey, realmObjectSource.realmGet$bellevelType());
        builder.addString(columnInfo.serialNumberColKey, realmObjectSource.realmGet$serialNumber());
        builder.addInteger(columnInfo.moduleFirmwareColKey, realmObjectSource.realmGet$moduleFirmware());
        builder.addInteger(columnInfo.firmwareColKey, realmObjectSource.realmGet$firmware());
        builder.addDouble(columnInfo.crankLengthColKey, realmObjectSource.realmGet$crankLength());

        // newProxyInstance binds a proxy to the row just created.
        io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so later references to newObject in the same operation reuse this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row through native table calls without building a proxy, and
     * returns its object key. An object already managed by a realm at the same path is not
     * rewritten; its key is returned. If a row with the same id exists,
     * throwDuplicatePrimaryKeyException throws. Null fields are not written, so those columns keep
     * whatever the new row was created with.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (((BaseRealm) proxy.realmGet$proxyState().getRealm$realm()).getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        // Native pointer for the static Table.native calls below, so no Row object is needed for
        // each write.
        long tableNativePtr = table.getNativePtr();
        RRecentBellevelColumnInfo columnInfo = (RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its id already set, so id needs no separate write below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing id is an error for insert; insertOrUpdate is the variant that overwrites
            // instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the object to its row key so batch inserts can skip it when it shows up again.
        cache.put(object, rowIndex);
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object;
        String realmGet$deviceId = objProxy.realmGet$deviceId();
        if (realmGet$deviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
        }
        String realmGet$type = objProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$title = objProxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        }
        java.util.Date realmGet$lastUsed = objProxy.realmGet$lastUsed();
        if (realmGet$lastUsed != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, realmGet$lastUsed.getTime(), false);
        }
        java.util.Date realmGet$lastUpdatePrompt = objProxy.realmGet$lastUpdatePrompt();
        if (realmGet$lastUpdatePrompt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, realmGet$lastUpdatePrompt.getTime(), false);
        }
        String realmGet$bellevelType = objProxy.realmGet$bellevelType();
        if (realmGet$bellevelType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, realmGet$bellevelType, false);
        }
        String realmGet$serialNumber = objProxy.realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, realmGet$serialNumber, false);
        }
        Integer realmGet$moduleFirmware = objProxy.realmGet$moduleFirmware();
        if (realmGet$moduleFirmware != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, realmGet$moduleFirmware, false);
        }
        Integer realmGet$firmware = objProxy.realmGet$firmware();
        if (realmGet$firmware != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firmwareColKey, rowIndex, realmGet$firmware, false);
        }
        // crankLength is primitive, so it is written every time with no null test.
        Table.nativeSetDouble(tableNativePtr, columnInfo.crankLengthColKey, rowIndex, objProxy.realmGet$crankLength(), false);
        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, but table, pointer, column info and key column
     * are fetched once for the batch. Objects already in cache are skipped, so a repeated element
     * is written once. A duplicate id throws partway through, after earlier objects have been
     * written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long tableNativePtr = table.getNativePtr();
        RRecentBellevelColumnInfo columnInfo = (RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long pkColumnKey = columnInfo.idColKey;
        com.bellevel.powerapp.core.model.realm.user.RRecentBellevel object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) objects.next();
            // Skips objects handled earlier in this batch or by earlier calls that share the
            // cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (((BaseRealm) proxy.realmGet$proxyState().getRealm$realm()).getPath().equals(realm.getPath())) {
                        // Already in this realm: only its key is recorded, no column is rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object;
            String realmGet$deviceId = objProxy.realmGet$deviceId();
            if (realmGet$deviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
            }
            String realmGet$type = objProxy.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }
            String realmGet$title = objProxy.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            }
            java.util.Date realmGet$lastUsed = objProxy.realmGet$lastUsed();
            if (realmGet$lastUsed != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, realmGet$lastUsed.getTime(), false);
            }
            java.util.Date realmGet$lastUpdatePrompt = objProxy.realmGet$lastUpdatePrompt();
            if (realmGet$lastUpdatePrompt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, realmGet$lastUpdatePrompt.getTime(), false);
            }
            String realmGet$bellevelType = objProxy.realmGet$bellevelType();
            if (realmGet$bellevelType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, realmGet$bellevelType, false);
            }
            String realmGet$serialNumber = objProxy.realmGet$serialNumber();
            if (realmGet$serialNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, realmGet$serialNumber, false);
            }
            Integer realmGet$moduleFirmware = objProxy.realmGet$moduleFirmware();
            if (realmGet$moduleFirmware != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, realmGet$moduleFirmware, false);
            }
            Integer realmGet$firmware = objProxy.realmGet$firmware();
            if (realmGet$firmware != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.firmwareColKey, rowIndex, realmGet$firmware, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.crankLengthColKey, rowIndex, objProxy.realmGet$crankLength(), false);
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of raising a duplicate error, and
     * every column is written: null values go to nativeSetNull, so stored values are cleared to
     * match the object. For example, an object whose firmware is null sets the firmware column of
     * the existing row to null.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (((BaseRealm) proxy.realmGet$proxyState().getRealm$realm()).getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long tableNativePtr = table.getNativePtr();
        RRecentBellevelColumnInfo columnInfo = (RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Creates a row only when no row has this id; otherwise the found row is overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object;
        String realmGet$deviceId = objProxy.realmGet$deviceId();
        if (realmGet$deviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, false);
        }
        String realmGet$type = objProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$title = objProxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastUsed = objProxy.realmGet$lastUsed();
        if (realmGet$lastUsed != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, realmGet$lastUsed.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastUpdatePrompt = objProxy.realmGet$lastUpdatePrompt();
        if (realmGet$lastUpdatePrompt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, realmGet$lastUpdatePrompt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, false);
        }
        String realmGet$bellevelType = objProxy.realmGet$bellevelType();
        if (realmGet$bellevelType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, realmGet$bellevelType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, false);
        }
        String realmGet$serialNumber = objProxy.realmGet$serialNumber();
        if (realmGet$serialNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, realmGet$serialNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, false);
        }
        Integer realmGet$moduleFirmware = objProxy.realmGet$moduleFirmware();
        if (realmGet$moduleFirmware != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, realmGet$moduleFirmware, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, false);
        }
        Integer realmGet$firmware = objProxy.realmGet$firmware();
        if (realmGet$firmware != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.firmwareColKey, rowIndex, realmGet$firmware, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firmwareColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.crankLengthColKey, rowIndex, objProxy.realmGet$crankLength(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table data is fetched once, cached objects are skipped, and
     * each remaining object either overwrites the row with its id or creates one.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long tableNativePtr = table.getNativePtr();
        RRecentBellevelColumnInfo columnInfo = (RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        long pkColumnKey = columnInfo.idColKey;
        com.bellevel.powerapp.core.model.realm.user.RRecentBellevel object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    // An object already managed at this path is only recorded in cache; its row is
                    // left as it is.
                    if (((BaseRealm) proxy.realmGet$proxyState().getRealm$realm()).getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) object;
            String realmGet$deviceId = objProxy.realmGet$deviceId();
            if (realmGet$deviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, false);
            }
            String realmGet$type = objProxy.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }
            String realmGet$title = objProxy.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastUsed = objProxy.realmGet$lastUsed();
            if (realmGet$lastUsed != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, realmGet$lastUsed.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastUsedColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastUpdatePrompt = objProxy.realmGet$lastUpdatePrompt();
            if (realmGet$lastUpdatePrompt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, realmGet$lastUpdatePrompt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdatePromptColKey, rowIndex, false);
            }
            String realmGet$bellevelType = objProxy.realmGet$bellevelType();
            if (realmGet$bellevelType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, realmGet$bellevelType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bellevelTypeColKey, rowIndex, false);
            }
            String realmGet$serialNumber = objProxy.realmGet$serialNumber();
            if (realmGet$serialNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, realmGet$serialNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialNumberColKey, rowIndex, false);
            }
            Integer realmGet$moduleFirmware = objProxy.realmGet$moduleFirmware();
            if (realmGet$moduleFirmware != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, realmGet$moduleFirmware, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.moduleFirmwareColKey, rowIndex, false);
            }
            Integer realmGet$firmware = objProxy.realmGet$firmware();
            if (realmGet$firmware != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.firmwareColKey, rowIndex, realmGet$firmware, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.firmwareColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.crankLengthColKey, rowIndex, objProxy.realmGet$crankLength(), false);
        }
    }

    /**
     * Builds an unmanaged RRecentBellevel with the same field values as realmObject. Null input or
     * a depth past maxDepth returns null, so maxDepth 0 with currentDepth 1 gives null. The cache
     * keeps one copy per source with the smallest depth it was reached at: reached at depth 2 and
     * then at 1, the copy is refilled and its depth lowered; reached again at 2 or deeper, it is
     * returned unchanged.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel createDetachedCopy(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.bellevel.powerapp.core.model.realm.user.RRecentBellevel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.user.RRecentBellevel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) cachedObject.object;
            }
            unmanagedObject = (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) cachedObject.object;
            // Record the lower depth.
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each getter reads the managed source, so realmObject's realm must still be open and
        // usable from this thread.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$deviceId(realmSource.realmGet$deviceId());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$lastUsed(realmSource.realmGet$lastUsed());
        unmanagedCopy.realmSet$lastUpdatePrompt(realmSource.realmGet$lastUpdatePrompt());
        unmanagedCopy.realmSet$bellevelType(realmSource.realmGet$bellevelType());
        unmanagedCopy.realmSet$serialNumber(realmSource.realmGet$serialNumber());
        unmanagedCopy.realmSet$moduleFirmware(realmSource.realmGet$moduleFirmware());
        unmanagedCopy.realmSet$firmware(realmSource.realmGet$firmware());
        unmanagedCopy.realmSet$crankLength(realmSource.realmGet$crankLength());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject, not newObject. All 11 values go into an OsObjectBuilder, and
     * updateExistingTopLevelObject applies them to the existing row with that primary key; flags
     * are handed to the builder.
     */
    static com.bellevel.powerapp.core.model.realm.user.RRecentBellevel update(Realm realm, RRecentBellevelColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel realmObject, com.bellevel.powerapp.core.model.realm.user.RRecentBellevel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id goes in with the other values; it is the same id copyOrUpdate matched on, so it picks
        // out realmObject's row.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addDate(columnInfo.lastUsedColKey, realmObjectSource.realmGet$lastUsed());
        builder.addDate(columnInfo.lastUpdatePromptColKey, realmObjectSource.realmGet$lastUpdatePrompt());
        builder.addString(columnInfo.bellevelTypeColKey, realmObjectSource.realmGet$bellevelType());
        builder.addString(columnInfo.serialNumberColKey, realmObjectSource.realmGet$serialNumber());
        builder.addInteger(columnInfo.moduleFirmwareColKey, realmObjectSource.realmGet$moduleFirmware());
        builder.addInteger(columnInfo.firmwareColKey, realmObjectSource.realmGet$firmware());
        builder.addDouble(columnInfo.crankLengthColKey, realmObjectSource.realmGet$crankLength());
        // Runs after all values are collected, so the row is changed in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Returns Invalid object for a deleted row or closed realm instead of trying to read it.
        // Otherwise every field is listed in schema order, as in RRecentBellevel =
        // proxy[{id:a1},{deviceId:d1},...,{crankLength:170.0}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RRecentBellevel = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceId:");
        stringBuilder.append(realmGet$deviceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUsed:");
        // Nullable fields print the word null when the column is empty.
        stringBuilder.append(realmGet$lastUsed() != null ? realmGet$lastUsed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdatePrompt:");
        stringBuilder.append(realmGet$lastUpdatePrompt() != null ? realmGet$lastUpdatePrompt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bellevelType:");
        stringBuilder.append(realmGet$bellevelType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialNumber:");
        stringBuilder.append(realmGet$serialNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moduleFirmware:");
        stringBuilder.append(realmGet$moduleFirmware() != null ? realmGet$moduleFirmware() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firmware:");
        stringBuilder.append(realmGet$firmware() != null ? realmGet$firmware() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{crankLength:");
        stringBuilder.append(realmGet$crankLength());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match: an unmanaged model object or any other class never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy aRRecentBellevel = (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRRecentBellevel.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely; two null paths count as a match.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions are different snapshots, so the same row read at two versions
        // compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRRecentBellevel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same path and table but a different object key means a different row.
        if (proxyState.getRow$realm().getObjectKey() != aRRecentBellevel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
