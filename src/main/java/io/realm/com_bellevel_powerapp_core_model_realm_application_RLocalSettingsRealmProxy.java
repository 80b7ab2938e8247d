/*
 * Binds the RLocalSettings model to a row in a Realm table. Each realmGet$/realmSet$ accessor
 * reads or writes one of five columns through the proxy's Row, using column keys that
 * RLocalSettingsColumnInfo resolves once. Objects enter the database as embedded rows owned by a
 * parent object, in one of two ways: copy and copyOrUpdate build a row with OsObjectBuilder, while
 * the insert and insertOrUpdate family writes columns directly through static native table calls.
 * A proxy must be created through newProxyInstance, which primes the per-thread object context
 * that realm$injectObjectContext reads. createDetachedCopy moves data out to unmanaged instances,
 * and update moves it back in; the JSON readers fill instances field by field.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RLocalSettings;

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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy extends RLocalSettings
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface {

    /**
     * Holds the native column key of each of the five persisted fields. Every accessor and every
     * bulk writer finds its column through these keys rather than by name.
     */
    static final class RLocalSettingsColumnInfo extends ColumnInfo {
        long hasSelectedStatsColKey;
        long selectedStatsColKey;
        long dismissedNotificationIdColKey;
        long selectedShifterConfigColKey;
        long integrationPriorityColKey;

        /**
         * Looks up each field's column key in the RLocalSettings object schema, by name. super(5)
         * sizes the info for exactly five columns.
         */
        RLocalSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RLocalSettings");
            this.hasSelectedStatsColKey = addColumnDetails("hasSelectedStats", "hasSelectedStats", objectSchemaInfo);
            this.selectedStatsColKey = addColumnDetails("selectedStats", "selectedStats", objectSchemaInfo);
            this.dismissedNotificationIdColKey = addColumnDetails("dismissedNotificationId", "dismissedNotificationId", objectSchemaInfo);
            this.selectedShifterConfigColKey = addColumnDetails("selectedShifterConfig", "selectedShifterConfig", objectSchemaInfo);
            this.integrationPriorityColKey = addColumnDetails("integrationPriority", "integrationPriority", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The mutable flag goes to the base class, and copy(src, this) then
         * fills the five keys so the new instance mirrors src.
         */
        RLocalSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RLocalSettingsColumnInfo(this, mutable);
        }

        /**
         * Copies the five keys field by field. Both arguments must be RLocalSettingsColumnInfo or
         * the casts throw ClassCastException. A new field needs a line here too, or copies would
         * keep its key at the default 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RLocalSettingsColumnInfo src = (RLocalSettingsColumnInfo) rawSrc;
            final RLocalSettingsColumnInfo dst = (RLocalSettingsColumnInfo) rawDst;
            dst.hasSelectedStatsColKey = src.hasSelectedStatsColKey;
            dst.selectedStatsColKey = src.selectedStatsColKey;
            dst.dismissedNotificationIdColKey = src.dismissedNotificationIdColKey;
            dst.selectedShifterConfigColKey = src.selectedShifterConfigColKey;
            dst.integrationPriorityColKey = src.integrationPriorityColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by realm$injectObjectContext. Every accessor reads its column keys from here.
     */
    private RLocalSettingsColumnInfo columnInfo;
    /**
     * Ties the proxy to its Realm and Row. It stays null until realm$injectObjectContext has run.
     */
    private ProxyState<RLocalSettings> proxyState;
    /**
     * Filled lazily by realmGet$selectedStats; every later call on this proxy returns this same
     * instance.
     */
    private RealmList<String> selectedStatsRealmList;
    /**
     * Filled lazily by realmGet$integrationPriority, in the same way as selectedStatsRealmList.
     */
    private RealmList<String> integrationPriorityRealmList;

    /**
     * This body uses proxyState without a null check, so proxyState must already be set from the
     * per-thread object context; newProxyInstance prepares that context before calling new.
     * Marking construction finished moves the setters from the default-value path to the normal
     * checked write path.
     */
    com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, the Row, the column info, the default-value flag and the excluded field
     * names from the current thread's object context into a new ProxyState. The early return means
     * a second call cannot rebind the proxy to a different row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RLocalSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RLocalSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable before reading, then reads the required boolean column
     * straight from the row.
     */
    @Override
    public boolean realmGet$hasSelectedStats() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasSelectedStatsColKey);
    }

    /**
     * While the proxy is under construction, a field initializer's value is written only if the
     * context accepts defaults. That write goes through the table with the default flag set to
     * true. After construction, the write is checked against the Realm state and applied to the
     * row.
     */
    @Override
    public void realmSet$hasSelectedStats(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasSelectedStatsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasSelectedStatsColKey, value);
    }

    /**
     * Wraps the native string list in a RealmList on the first call and caches it. Later calls
     * return the cached list without going back to the row.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<java.lang.String> realmGet$selectedStats() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (selectedStatsRealmList != null) {
            return selectedStatsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.selectedStatsColKey, RealmFieldType.STRING_LIST);
            selectedStatsRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return selectedStatsRealmList;
        }
    }

    /**
     * Replaces the whole stored list. The native list is cleared first, so passing null leaves it
     * empty rather than unchanged. During construction the call is dropped if defaults are not
     * accepted or if selectedStats is among the excluded fields. Null elements are kept as null
     * entries, so ["a", null] stores two items.
     */
    @Override
    public void realmSet$selectedStats(RealmList<java.lang.String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("selectedStats")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.selectedStatsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.util.Iterator<java.lang.String> it = value.iterator(); it.hasNext();) {
            java.lang.String item = it.next();
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Returns null when the nullable string column holds null.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$dismissedNotificationId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dismissedNotificationIdColKey);
    }

    /**
     * Follows the same two paths as realmSet$hasSelectedStats. Because the column is nullable, a
     * null value is written as an explicit null on either path.
     */
    @Override
    public void realmSet$dismissedNotificationId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dismissedNotificationIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dismissedNotificationIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dismissedNotificationIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dismissedNotificationIdColKey, value);
    }

    /**
     * The column stores a long. The isNull check runs first because getLong alone cannot report an
     * absent value, and the narrowing cast then keeps only the low 32 bits.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$selectedShifterConfig() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.selectedShifterConfigColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.selectedShifterConfigColKey);
    }

    /**
     * A null value clears the column. Otherwise the Integer is unboxed and widened to a long for
     * storage, so 7 is stored as 7L.
     */
    @Override
    public void realmSet$selectedShifterConfig(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.selectedShifterConfigColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.selectedShifterConfigColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectedShifterConfigColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.selectedShifterConfigColKey, value);
    }

    /**
     * Uses the same lazy caching as realmGet$selectedStats, applied to the integrationPriority
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<java.lang.String> realmGet$integrationPriority() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (integrationPriorityRealmList != null) {
            return integrationPriorityRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.integrationPriorityColKey, RealmFieldType.STRING_LIST);
            integrationPriorityRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return integrationPriorityRealmList;
        }
    }

    /**
     * Works like realmSet$selectedStats: it clears the list, then appends each element in order. A
     * null input leaves the list empty, and the construction-time skip looks for
     * integrationPriority among the excluded fields.
     */
    @Override
    public void realmSet$integrationPriority(RealmList<java.lang.String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("integrationPriority")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.integrationPriorityColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.util.Iterator<java.lang.String> it = value.iterator(); it.hasNext();) {
            java.lang.String item = it.next();
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Declares the table shape: five persisted properties and no computed ones, matching the five
     * add calls. Only hasSelectedStats is marked required. The string and integer columns accept
     * null, which is why their setters have null branches.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RLocalSettings", true, 5, 0);
        builder.addPersistedProperty("", "hasSelectedStats", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty("", "selectedStats", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "dismissedNotificationId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "selectedShifterConfig", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedValueListProperty("", "integrationPriority", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the given schema on every call; nothing is cached here.
     */
    public static RLocalSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RLocalSettingsColumnInfo(schemaInfo);
    }

    /**
     * Matches the schema class name used above and ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "RLocalSettings";
    }

    /**
     * Creates a new embedded RLocalSettings under parentProperty of parentObject, then applies
     * only the keys that are present in json. Absent keys keep whatever the new object starts
     * with. A JSON null for hasSelectedStats throws IllegalArgumentException because that column
     * is required. Nulls for dismissedNotificationId and selectedShifterConfig are stored as null.
     */
    @SuppressWarnings("cast")
    public static RLocalSettings createOrUpdateEmbeddedUsingJsonObject(Realm realm, RealmModel parentObject, String parentProperty, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("selectedStats")) {
            excludeFields.add("selectedStats");
        }
        if (json.has("integrationPriority")) {
            excludeFields.add("integrationPriority");
        }
        RLocalSettings obj = realm.createEmbeddedObject(RLocalSettings.class, parentObject, parentProperty);
        final com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) obj;
        if (json.has("hasSelectedStats")) {
            if (json.isNull("hasSelectedStats")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasSelectedStats' to null.");
            } else {
                objProxy.realmSet$hasSelectedStats((boolean) json.getBoolean("hasSelectedStats"));
            }
        }
        // Passes the managed list itself, so ProxyUtils writes straight into the row's list, using
        // the update flag it is given.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$selectedStats(), json, "selectedStats", update);
        if (json.has("dismissedNotificationId")) {
            if (json.isNull("dismissedNotificationId")) {
                objProxy.realmSet$dismissedNotificationId(null);
            } else {
                objProxy.realmSet$dismissedNotificationId((java.lang.String) json.getString("dismissedNotificationId"));
            }
        }
        if (json.has("selectedShifterConfig")) {
            if (json.isNull("selectedShifterConfig")) {
                objProxy.realmSet$selectedShifterConfig(null);
            } else {
                objProxy.realmSet$selectedShifterConfig((int) json.getInt("selectedShifterConfig"));
            }
        }
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$integrationPriority(), json, "integrationPriority", update);
        return obj;
    }

    /**
     * Builds an unmanaged RLocalSettings from one JSON object read from the stream. It reads
     * name/value pairs until the object ends and sets the fields whose names match. The object it
     * returns is not added to any Realm here.
     */
    @SuppressWarnings("cast")
    public static RLocalSettings createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        RLocalSettings obj = new RLocalSettings();
        final com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("hasSelectedStats")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null before throwing, so the reader sits past this value when
                    // the exception escapes.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasSelectedStats' to null.");
                } else {
                    objProxy.realmSet$hasSelectedStats((boolean) reader.nextBoolean());
                }
            } else if (name.equals("selectedStats")) {
                // ProxyUtils reads the whole JSON array into a RealmList of strings, which is then
                // handed to the model's setter.
                objProxy.realmSet$selectedStats(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("dismissedNotificationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dismissedNotificationId(null);
                } else {
                    objProxy.realmSet$dismissedNotificationId((java.lang.String) reader.nextString());
                }
            } else if (name.equals("selectedShifterConfig")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedShifterConfig(null);
                } else {
                    objProxy.realmSet$selectedShifterConfig((int) reader.nextInt());
                }
            } else if (name.equals("integrationPriority")) {
                objProxy.realmSet$integrationPriority(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else {
                // Skips an unknown key's whole value, including any nested object or array, so the
                // loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Primes the per-thread context with this Realm and row, defaults turned off and no excluded
     * fields, so the constructor binds the proxy to that row. Clearing the context afterwards
     * stops the next construction on this thread from picking up these values.
     */
    static com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RLocalSettings.class), false, Collections.<String> emptyList());
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is an unfrozen managed object whose Realm has the same
     * path. An object whose Realm belongs to another thread causes an exception. A frozen object,
     * or one from a different path, gets a fresh copy unless the cache already maps it to one.
     */
    public static RLocalSettings copyOrUpdate(Realm realm, RLocalSettingsColumnInfo columnInfo, RLocalSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Managed objects cannot cross threads, so a Realm on another thread is rejected
            // before the path is even compared.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one copy operation, the cache maps each source object to its copy, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RLocalSettings) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from all five source values in a single OsObjectBuilder pass and wraps it
     * in a proxy. The source is read only through its accessors, so it can be managed or
     * unmanaged.
     */
    public static RLocalSettings copy(Realm realm, RLocalSettingsColumnInfo columnInfo, RLocalSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RLocalSettings) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) newObject;

        Table table = realm.getTable(RLocalSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.hasSelectedStatsColKey, realmObjectSource.realmGet$hasSelectedStats());
        builder.addStringList(columnInfo.selectedStatsColKey, realmObjectSource.realmGet$selectedStats());
        builder.addString(columnInfo.dismissedNotificationIdColKey, realmObjectSource.realmGet$dismissedNotificationId());
        builder.addInteger(columnInfo.selectedShifterConfigColKey, realmObjectSource.realmGet$selectedShifterConfig());
        builder.addStringList(columnInfo.integrationPriorityColKey, realmObjectSource.realmGet$integrationPriority());


        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy means a later lookup for newObject returns this proxy instead of
        // creating a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Creates a new embedded row, linked from the parent row parentObjectKey through column
     * parentColumnKey, and records its key in cache. The fields are then written through static
     * native calls with the default flag set to false. A null string or integer is not written, so
     * that column keeps the new row's initial content. A null list adds nothing.
     */
    public static long insert(Realm realm, Table table, long parentObjectKey, long parentColumnKey, RLocalSettings object, Map<RealmModel,Long> cache) {
        Table tableWithPartition = realm.getTable(RLocalSettings.class);
        // The native pointer is fetched once and reused by each static setter below.
        long tableNativePtr = tableWithPartition.getNativePtr();
        RLocalSettingsColumnInfo columnInfo = (RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class);
        long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
        cache.put(object, objKey);
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) object;
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasSelectedStatsColKey, objKey, objProxy.realmGet$hasSelectedStats(), false);

        RealmList<java.lang.String> selectedStatsList = objProxy.realmGet$selectedStats();
        if (selectedStatsList != null) {
            // The OsList is opened on the new row only when the source list is non-null. Elements
            // are appended in order, nulls included.
            OsList selectedStatsOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.selectedStatsColKey);
            for (java.lang.String selectedStatsItem : selectedStatsList) {
                if (selectedStatsItem == null) {
                    selectedStatsOsList.addNull();
                } else {
                    selectedStatsOsList.addString(selectedStatsItem);
                }
            }
        }

        java.lang.String realmGet$dismissedNotificationId = objProxy.realmGet$dismissedNotificationId();
        if (realmGet$dismissedNotificationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, realmGet$dismissedNotificationId, false);
        }

        Integer realmGet$selectedShifterConfig = objProxy.realmGet$selectedShifterConfig();
        if (realmGet$selectedShifterConfig != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, realmGet$selectedShifterConfig, false);
        }

        RealmList<java.lang.String> integrationPriorityList = objProxy.realmGet$integrationPriority();
        if (integrationPriorityList != null) {
            OsList integrationPriorityOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.integrationPriorityColKey);
            for (java.lang.String integrationPriorityItem : integrationPriorityList) {
                if (integrationPriorityItem == null) {
                    integrationPriorityOsList.addNull();
                } else {
                    integrationPriorityOsList.addString(integrationPriorityItem);
                }
            }
        }


        return objKey;
    }

    /**
     * Inserts each object from the iterator as its own embedded row, all under the same parent row
     * and column. Objects already in cache are skipped, so a duplicate in the iterator is inserted
     * only once. An unfrozen object already managed by a Realm with the same path is not copied;
     * its existing object key is recorded instead.
     */
    public static void insert(Realm realm, Table table, long parentObjectKey, long parentColumnKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table tableWithPartition = realm.getTable(RLocalSettings.class);
        long tableNativePtr = tableWithPartition.getNativePtr();
        RLocalSettingsColumnInfo columnInfo = (RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class);
        RLocalSettings object = null;
        while (objects.hasNext()) {
            // Each element must be an RLocalSettings, or this cast throws ClassCastException.
            object = (RLocalSettings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
            cache.put(object, objKey);
            com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) object;
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasSelectedStatsColKey, objKey, objProxy.realmGet$hasSelectedStats(), false);

            RealmList<java.lang.String> selectedStatsList = objProxy.realmGet$selectedStats();
            if (selectedStatsList != null) {
                OsList selectedStatsOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.selectedStatsColKey);
                for (java.lang.String selectedStatsItem : selectedStatsList) {
                    if (selectedStatsItem == null) {
                        selectedStatsOsList.addNull();
                    } else {
                        selectedStatsOsList.addString(selectedStatsItem);
                    }
                }
            }

            java.lang.String realmGet$dismissedNotificationId = objProxy.realmGet$dismissedNotificationId();
            if (realmGet$dismissedNotificationId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, realmGet$dismissedNotificationId, false);
            }

            Integer realmGet$selectedShifterConfig = objProxy.realmGet$selectedShifterConfig();
            if (realmGet$selectedShifterConfig != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, realmGet$selectedShifterConfig, false);
            }

            RealmList<java.lang.String> integrationPriorityList = objProxy.realmGet$integrationPriority();
            if (integrationPriorityList != null) {
                OsList integrationPriorityOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.integrationPriorityColKey);
                for (java.lang.String integrationPriorityItem : integrationPriorityList) {
                    if (integrationPriorityItem == null) {
                        integrationPriorityOsList.addNull();
                    } else {
                        integrationPriorityOsList.addString(integrationPriorityItem);
                    }
                }
            }

        }
    }

    /**
     * Works like insert, but overwrites every column: both lists are cleared before being
     * refilled, and a null string or integer is written as an explicit null. An unfrozen object
     * already managed by a Realm with the same path returns its own key without writing anything,
     * and in that case nothing is added to cache.
     */
    public static long insertOrUpdate(Realm realm, Table table, long parentObjectKey, long parentColumnKey, RLocalSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table tableWithPartition = realm.getTable(RLocalSettings.class);
        long tableNativePtr = tableWithPartition.getNativePtr();
        RLocalSettingsColumnInfo columnInfo = (RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class);
        long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
        cache.put(object, objKey);
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) object;
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasSelectedStatsColKey, objKey, objProxy.realmGet$hasSelectedStats(), false);

        OsList selectedStatsOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.selectedStatsColKey);
        // Clearing first makes the stored list match the source exactly. A two-item source yields
        // two stored items, and a null source yields an empty list.
        selectedStatsOsList.removeAll();
        RealmList<java.lang.String> selectedStatsList = objProxy.realmGet$selectedStats();
        if (selectedStatsList != null) {
            for (java.lang.String selectedStatsItem : selectedStatsList) {
                if (selectedStatsItem == null) {
                    selectedStatsOsList.addNull();
                } else {
                    selectedStatsOsList.addString(selectedStatsItem);
                }
            }
        }

        java.lang.String realmGet$dismissedNotificationId = objProxy.realmGet$dismissedNotificationId();
        if (realmGet$dismissedNotificationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, realmGet$dismissedNotificationId, false);
        } else {
            // Writing null here, where insert skips the write, makes the column end up matching
            // the source value.
            Table.nativeSetNull(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, false);
        }

        Integer realmGet$selectedShifterConfig = objProxy.realmGet$selectedShifterConfig();
        if (realmGet$selectedShifterConfig != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, realmGet$selectedShifterConfig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, false);
        }

        OsList integrationPriorityOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.integrationPriorityColKey);
        integrationPriorityOsList.removeAll();
        RealmList<java.lang.String> integrationPriorityList = objProxy.realmGet$integrationPriority();
        if (integrationPriorityList != null) {
            for (java.lang.String integrationPriorityItem : integrationPriorityList) {
                if (integrationPriorityItem == null) {
                    integrationPriorityOsList.addNull();
                } else {
                    integrationPriorityOsList.addString(integrationPriorityItem);
                }
            }
        }

        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It applies the same cache and already-managed skips as the
     * batch insert. Each remaining object gets a new embedded row under the same parent, and all
     * its columns are written from the source.
     */
    public static void insertOrUpdate(Realm realm, Table table, long parentObjectKey, long parentColumnKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table tableWithPartition = realm.getTable(RLocalSettings.class);
        long tableNativePtr = tableWithPartition.getNativePtr();
        RLocalSettingsColumnInfo columnInfo = (RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class);
        RLocalSettings object = null;
        while (objects.hasNext()) {
            object = (RLocalSettings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
            cache.put(object, objKey);
            com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) object;
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasSelectedStatsColKey, objKey, objProxy.realmGet$hasSelectedStats(), false);

            OsList selectedStatsOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.selectedStatsColKey);
            selectedStatsOsList.removeAll();
            RealmList<java.lang.String> selectedStatsList = objProxy.realmGet$selectedStats();
            if (selectedStatsList != null) {
                for (java.lang.String selectedStatsItem : selectedStatsList) {
                    if (selectedStatsItem == null) {
                        selectedStatsOsList.addNull();
                    } else {
                        selectedStatsOsList.addString(selectedStatsItem);
                    }
                }
            }

            java.lang.String realmGet$dismissedNotificationId = objProxy.realmGet$dismissedNotificationId();
            if (realmGet$dismissedNotificationId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, realmGet$dismissedNotificationId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dismissedNotificationIdColKey, objKey, false);
            }

            Integer realmGet$selectedShifterConfig = objProxy.realmGet$selectedShifterConfig();
            if (realmGet$selectedShifterConfig != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, realmGet$selectedShifterConfig, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.selectedShifterConfigColKey, objKey, false);
            }

            OsList integrationPriorityOsList = new OsList(tableWithPartition.getUncheckedRow(objKey), columnInfo.integrationPriorityColKey);
            integrationPriorityOsList.removeAll();
            RealmList<java.lang.String> integrationPriorityList = objProxy.realmGet$integrationPriority();
            if (integrationPriorityList != null) {
                for (java.lang.String integrationPriorityItem : integrationPriorityList) {
                    if (integrationPriorityItem == null) {
                        integrationPriorityOsList.addNull();
                    } else {
                        integrationPriorityOsList.addString(integrationPriorityItem);
                    }
                }
            }

        }
    }

    /**
     * Returns an unmanaged copy of a managed object, or null when realmObject is null or
     * currentDepth exceeds maxDepth. For example, with maxDepth 0, depth 0 is copied and depth 1
     * yields null. realmObject must be a proxy, because its Realm is read through
     * RealmObjectProxy.
     */
    public static RLocalSettings createDetachedCopy(RLocalSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // For each source object, the cache keeps its copy and the shallowest depth at which it
        // was reached.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RLocalSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RLocalSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reaching the object again at the same or a greater depth returns the existing copy
            // unchanged. Reaching it at a shallower depth, say 1 after an earlier 3, reuses the
            // same instance, lowers minDepth to 1 and rewrites its fields below.
            if (currentDepth >= cachedObject.minDepth) {
                return (RLocalSettings) cachedObject.object;
            }
            unmanagedObject = (RLocalSettings) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of hasSelectedStats
        unmanagedCopy.realmSet$hasSelectedStats(realmSource.realmGet$hasSelectedStats());

        // Deep copy of selectedStats
        unmanagedCopy.realmSet$selectedStats(new RealmList<java.lang.String>());
        // A fresh unmanaged RealmList is set first and then filled through the copy's getter, so
        // the copy holds its own elements rather than a view of the row.
        unmanagedCopy.realmGet$selectedStats().addAll(realmSource.realmGet$selectedStats());

        // Deep copy of dismissedNotificationId
        unmanagedCopy.realmSet$dismissedNotificationId(realmSource.realmGet$dismissedNotificationId());

        // Deep copy of selectedShifterConfig
        unmanagedCopy.realmSet$selectedShifterConfig(realmSource.realmGet$selectedShifterConfig());

        // Deep copy of integrationPriority
        unmanagedCopy.realmSet$integrationPriority(new RealmList<java.lang.String>());
        // Copies integrationPriority into its own fresh list, the same way selectedStats is copied
        // above.
        unmanagedCopy.realmGet$integrationPriority().addAll(realmSource.realmGet$integrationPriority());

        return unmanagedObject;
    }

    /**
     * Writes all five values from newObject into realmObject's existing embedded row in one
     * builder pass, then returns realmObject itself. Both lists are replaced by newObject's lists.
     */
    static RLocalSettings update(Realm realm, RLocalSettingsColumnInfo columnInfo, RLocalSettings realmObject, RLocalSettings newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface realmObjectCopy = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface) newObject;
        Table table = realm.getTable(RLocalSettings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addBoolean(columnInfo.hasSelectedStatsColKey, realmObjectSource.realmGet$hasSelectedStats());
        builder.addStringList(columnInfo.selectedStatsColKey, realmObjectSource.realmGet$selectedStats());
        builder.addString(columnInfo.dismissedNotificationIdColKey, realmObjectSource.realmGet$dismissedNotificationId());
        builder.addInteger(columnInfo.selectedShifterConfigColKey, realmObjectSource.realmGet$selectedShifterConfig());
        builder.addStringList(columnInfo.integrationPriorityColKey, realmObjectSource.realmGet$integrationPriority());

        builder.updateExistingEmbeddedObject((RealmObjectProxy) realmObject);
        return realmObject;
    }

     /**
      * Looks up the column info in the Realm's schema, then calls update with the managed object
      * as the target and the unmanaged one as the source. Note that update takes them in the
      * reverse order of this method's parameters.
      */
     public static void updateEmbeddedObject(Realm realm, RLocalSettings unmanagedObject, RLocalSettings managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
         final RLocalSettingsColumnInfo columnInfo = (RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class);
         update(realm, columnInfo, managedObject, unmanagedObject, cache, flags);
    }

    /**
     * Returns "Invalid object" when the proxy is no longer valid. Otherwise it lists all five
     * fields, printing each list only as its size, so three selected stats show as
     * RealmList<String>[3]; null values print as the text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RLocalSettings = proxy[");
        stringBuilder.append("{hasSelectedStats:");
        stringBuilder.append(realmGet$hasSelectedStats());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedStats:");
        stringBuilder.append("RealmList<String>[").append(realmGet$selectedStats().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dismissedNotificationId:");
        stringBuilder.append(realmGet$dismissedNotificationId() != null ? realmGet$dismissedNotificationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedShifterConfig:");
        stringBuilder.append(realmGet$selectedShifterConfig() != null ? realmGet$selectedShifterConfig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{integrationPriority:");
        stringBuilder.append("RealmList<String>[").append(realmGet$integrationPriority().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the object key, so two proxies of the same row in
     * the same file hash alike. The long key is folded to an int by xoring its two halves. For key
     * 4294967297 (2^32 + 1), the xor gives 2^32, which the int cast turns into 0.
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
     * Two proxies are equal only when they share the Realm path, frozen state, Realm version,
     * table name and object key. The same row read at two different versions is therefore unequal,
     * though both hash alike because the version is not hashed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires an exact class match, so an unmanaged RLocalSettings never equals a proxy.
        if (getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy aRLocalSettings = (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRLocalSettings.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRLocalSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRLocalSettings.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Exposes the schema class name as a constant. It matches the name used by the column lookups
     * and the schema builder above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RLocalSettings";
    }
}
