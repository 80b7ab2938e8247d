/*
 * Binds the RPowerData model to a Realm table with four nullable columns: gradient as a double,
 * and watts, chainwheelGear and cassetteGear as integers. A proxy instance is tied to one table
 * row through its ProxyState. Its getters and setters read and write that row directly, after
 * checking that the owning Realm is still usable. Static helpers build the expected schema,
 * resolve column keys, create managed objects from JSON, copy or bulk-insert unmanaged objects,
 * and make detached unmanaged copies. Proxies are built by newProxyInstance, which puts the realm,
 * row and column info into a thread-local context that realm$injectObjectContext then reads.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.user.RPowerData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy extends RPowerData
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface {

    /**
     * Holds the column key of each of the four persisted fields, looked up by name in the live
     * schema. Every row read and write in the proxy uses these keys, so a field added to the model
     * needs a key here, in both constructors and in copy.
     */
    static final class RPowerDataColumnInfo extends ColumnInfo {
        long gradientColKey;
        long wattsColKey;
        long chainwheelGearColKey;
        long cassetteGearColKey;

        /**
         * super(4) sizes the info for four columns. Each addColumnDetails call maps a Java field
         * name to a column name and returns the key stored in the field. Both names are the same
         * string for every field here.
         */
        RPowerDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RPowerData");
            this.gradientColKey = addColumnDetails("gradient", "gradient", objectSchemaInfo);
            this.wattsColKey = addColumnDetails("watts", "watts", objectSchemaInfo);
            this.chainwheelGearColKey = addColumnDetails("chainwheelGear", "chainwheelGear", objectSchemaInfo);
            this.cassetteGearColKey = addColumnDetails("cassetteGear", "cassetteGear", objectSchemaInfo);
        }

        /**
         * Copying constructor: the base class takes the mutability flag, then copy(src, this)
         * transfers the four keys.
         */
        RPowerDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RPowerDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RPowerDataColumnInfo src = (RPowerDataColumnInfo) rawSrc;
            final RPowerDataColumnInfo dst = (RPowerDataColumnInfo) rawDst;
            dst.gradientColKey = src.gradientColKey;
            dst.wattsColKey = src.wattsColKey;
            dst.chainwheelGearColKey = src.chainwheelGearColKey;
            dst.cassetteGearColKey = src.cassetteGearColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared by all callers of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor below
     * dereferences them without a check.
     */
    private RPowerDataColumnInfo columnInfo;
    private ProxyState<RPowerData> proxyState;

    /**
     * The body relies on proxyState already being set when it runs, which
     * realm$injectObjectContext does from the thread-local context. Marking construction finished
     * ends the phase in which setters follow the default-value rules, so later writes take the
     * normal path.
     */
    com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first binding instead of rebinding the proxy to whatever the
        // context holds now.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance fills just before construction and
        // clears just after. Outside that window the context holds no row for this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (RPowerDataColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public Double realmGet$gradient() {
        // Validates the owning Realm before the row is touched, so a closed Realm or a call from
        // the wrong thread fails here and not in native code.
        proxyState.getRealm$realm().checkIfValid();
        // A NULL cell comes back as null, not 0.0, so a missing gradient stays distinct from a
        // zero gradient.
        if (proxyState.getRow$realm().isNull(columnInfo.gradientColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.gradientColKey);
    }

    @Override
    public void realmSet$gradient(Double value) {
        // While the proxy is under construction, a write lands only if the context allowed default
        // values. Otherwise it is dropped, so the row's stored value survives. The trailing true
        // on the table setters marks the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gradientColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.gradientColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Normal write path once construction is over: validate the Realm, then write the value,
        // or NULL for a null argument.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gradientColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.gradientColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$watts() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.wattsColKey)) {
            return null;
        }
        // The column holds a long; the int cast keeps the low 32 bits. Values written through
        // realmSet$watts come from an Integer, so they round-trip exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.wattsColKey);
    }

    @Override
    public void realmSet$watts(Integer value) {
        // Follows the same construction-time and normal write rules as realmSet$gradient, storing
        // the Integer as a long.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wattsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.wattsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wattsColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.wattsColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$chainwheelGear() {
        // Reads the integer column the same way as watts: null for a NULL cell, otherwise the
        // stored long narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.chainwheelGearColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.chainwheelGearColKey);
    }

    @Override
    public void realmSet$chainwheelGear(Integer value) {
        // Follows the same two-phase write rules as the other setters; only the column key
        // differs.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chainwheelGearColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.chainwheelGearColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chainwheelGearColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.chainwheelGearColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$cassetteGear() {
        // Reads the integer column: null for a NULL cell, otherwise the long narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cassetteGearColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cassetteGearColKey);
    }

    @Override
    public void realmSet$cassetteGear(Integer value) {
        // Same two-phase write logic as the other setters, applied to the cassetteGear column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cassetteGearColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.cassetteGearColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cassetteGearColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cassetteGearColKey, value);
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares a top-level (not embedded) class with four persisted properties and no computed
        // ones. Each property is passed false for primary key, indexed and required, so all four
        // columns accept NULL and the class has no primary key.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RPowerData", false, 4, 0);
        builder.addPersistedProperty(NO_ALIAS, "gradient", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "watts", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "chainwheelGear", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "cassetteGear", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the schema built once at class initialisation; callers compare it with the
        // schema on disk.
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves keys against the live schema, which supplies the actual key numbers for each column
     * name.
     */
    public static RPowerDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RPowerDataColumnInfo(schemaInfo);
    }

    /**
     * Plain class name under which the table is registered in the schema.
     */
    public static String getSimpleClassName() {
        return "RPowerData";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RPowerData";
    }

    @SuppressWarnings("cast")
    public static RPowerData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RPowerData obj = realm.createObjectInternal(RPowerData.class, true, excludeFields);
        final com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface) obj;
        if (json.has("gradient")) {
            if (json.isNull("gradient")) {
                objProxy.realmSet$gradient(null);
            } else {
                // org.json's getDouble also accepts a numeric string such as "3.5" and throws
                // JSONException for values it cannot convert.
                objProxy.realmSet$gradient((double) json.getDouble("gradient"));
            }
        }
        if (json.has("watts")) {
            if (json.isNull("watts")) {
                objProxy.realmSet$watts(null);
            } else {
                // org.json's getInt narrows a fractional number, so 7.9 is stored as 7.
                objProxy.realmSet$watts((int) json.getInt("watts"));
            }
        }
        if (json.has("chainwheelGear")) {
            if (json.isNull("chainwheelGear")) {
                objProxy.realmSet$chainwheelGear(null);
            } else {
                objProxy.realmSet$chainwheelGear((int) json.getInt("chainwheelGear"));
            }
        }
        if (json.has("cassetteGear")) {
            if (json.isNull("cassetteGear")) {
                objProxy.realmSet$cassetteGear(null);
            } else {
                objProxy.realmSet$cassetteGear((int) json.getInt("cassetteGear"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static RPowerData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        RPowerData obj = new RPowerData();
        final com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("gradient")) {
                // A JSON null token must still be consumed with skipValue. Otherwise the next
                // nextName call would find the null instead of a name and throw.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$gradient(null);
                } else {
                    objProxy.realmSet$gradient((double) reader.nextDouble());
                }
            } else if (name.equals("watts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$watts(null);
                } else {
                    // JsonReader.nextInt throws NumberFormatException when the value cannot be
                    // represented exactly as an int, so 7.5 is rejected rather than narrowed.
                    objProxy.realmSet$watts((int) reader.nextInt());
                }
            } else if (name.equals("chainwheelGear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$chainwheelGear(null);
                } else {
                    objProxy.realmSet$chainwheelGear((int) reader.nextInt());
                }
            } else if (name.equals("cassetteGear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cassetteGear(null);
                } else {
                    objProxy.realmSet$cassetteGear((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped with their whole value, so extra fields in the input
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copies the unmanaged object into the Realm and returns the managed proxy; this write
        // needs an open transaction.
        return realm.copyToRealm(obj);
    }

    static com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy newProxyInstance(BaseRealm realm,
                                                                                             Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RPowerData.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy obj = new com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static RPowerData copyOrUpdate(Realm realm, RPowerDataColumnInfo columnInfo, RPowerData object,
                                          boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object is checked first. One from another thread's Realm is rejected, and
        // one already stored in the same Realm file is returned unchanged. Frozen objects skip
        // this check and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException(
                        "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its copy, so a source reached twice in one copy
        // operation yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RPowerData) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static RPowerData copy(Realm realm, RPowerDataColumnInfo columnInfo, RPowerData newObject,
                                  boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RPowerData) cachedRealmObject;
        }

        final com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface) newObject;

        Table table = realm.getTable(RPowerData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addDouble(columnInfo.gradientColKey, realmObjectSource.realmGet$gradient());
        builder.addInteger(columnInfo.wattsColKey, realmObjectSource.realmGet$watts());
        builder.addInteger(columnInfo.chainwheelGearColKey, realmObjectSource.realmGet$chainwheelGear());
        builder.addInteger(columnInfo.cassetteGearColKey, realmObjectSource.realmGet$cassetteGear());

        // The row is written to the table only here, after every column value has been queued on
        // the builder.
        Row row = builder.createNewObject();
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the existing object key if the object already lives in this Realm file. Otherwise it
     * creates a row, records its key in the cache and writes the fields with native setters. No
     * proxy object is created; only the key is returned.
     */
    public static long insert(Realm realm, RPowerData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RPowerData.class);
        long tableNativePtr = table.getNativePtr();
        RPowerDataColumnInfo columnInfo = (RPowerDataColumnInfo) realm.getSchema().getColumnInfo(RPowerData.class);
        long objectKey = OsObject.createRow(table);
        cache.put(object, objectKey);
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objectProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface)object;
        Double realmGet$gradient = objectProxy.realmGet$gradient();
        // Null fields are skipped, so the fresh row keeps whatever that column holds on creation.
        // The trailing false on the native setters means the write is not a default value.
        if (realmGet$gradient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gradientColKey, objectKey, realmGet$gradient, false);
        }
        Integer realmGet$watts = objectProxy.realmGet$watts();
        if (realmGet$watts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wattsColKey, objectKey, realmGet$watts, false);
        }
        Integer realmGet$chainwheelGear = objectProxy.realmGet$chainwheelGear();
        if (realmGet$chainwheelGear != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, realmGet$chainwheelGear, false);
        }
        Integer realmGet$cassetteGear = objectProxy.realmGet$cassetteGear();
        if (realmGet$cassetteGear != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, realmGet$cassetteGear, false);
        }
        return objectKey;
    }

    /**
     * Table, native pointer and column info are resolved once, outside the loop. Each element must
     * be an RPowerData, or the cast throws. Objects already in the cache are skipped, so a
     * duplicate in the iterator produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RPowerData.class);
        long tableNativePtr = table.getNativePtr();
        RPowerDataColumnInfo columnInfo = (RPowerDataColumnInfo) realm.getSchema().getColumnInfo(RPowerData.class);
        RPowerData object = null;
        while (objects.hasNext()) {
            object = (RPowerData) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by this Realm file gets its existing key recorded and no
            // new row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                    && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objectKey = OsObject.createRow(table);
            cache.put(object, objectKey);
            com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objectProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface)object;
            Double realmGet$gradient = objectProxy.realmGet$gradient();
            if (realmGet$gradient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradientColKey, objectKey, realmGet$gradient, false);
            }
            Integer realmGet$watts = objectProxy.realmGet$watts();
            if (realmGet$watts != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.wattsColKey, objectKey, realmGet$watts, false);
            }
            Integer realmGet$chainwheelGear = objectProxy.realmGet$chainwheelGear();
            if (realmGet$chainwheelGear != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, realmGet$chainwheelGear, false);
            }
            Integer realmGet$cassetteGear = objectProxy.realmGet$cassetteGear();
            if (realmGet$cassetteGear != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, realmGet$cassetteGear, false);
            }
        }
    }

    /**
     * Differs from insert in one way: null fields are written as explicit NULLs instead of being
     * skipped, so every column of the new row is set.
     */
    public static long insertOrUpdate(Realm realm, RPowerData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RPowerData.class);
        long tableNativePtr = table.getNativePtr();
        RPowerDataColumnInfo columnInfo = (RPowerDataColumnInfo) realm.getSchema().getColumnInfo(RPowerData.class);
        long objectKey = OsObject.createRow(table);
        cache.put(object, objectKey);
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objectProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface)object;
        Double realmGet$gradient = objectProxy.realmGet$gradient();
        if (realmGet$gradient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.gradientColKey, objectKey, realmGet$gradient, false);
        } else {
            // An explicit NULL makes the stored value match the object's null field whatever the
            // column held on creation.
            Table.nativeSetNull(tableNativePtr, columnInfo.gradientColKey, objectKey, false);
        }
        Integer realmGet$watts = objectProxy.realmGet$watts();
        if (realmGet$watts != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wattsColKey, objectKey, realmGet$watts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wattsColKey, objectKey, false);
        }
        Integer realmGet$chainwheelGear = objectProxy.realmGet$chainwheelGear();
        if (realmGet$chainwheelGear != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, realmGet$chainwheelGear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, false);
        }
        Integer realmGet$cassetteGear = objectProxy.realmGet$cassetteGear();
        if (realmGet$cassetteGear != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, realmGet$cassetteGear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, false);
        }
        return objectKey;
    }

    /**
     * Bulk form of insertOrUpdate. It keeps the same cache and same-Realm skipping as the bulk
     * insert and writes NULL for every null field.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RPowerData.class);
        long tableNativePtr = table.getNativePtr();
        RPowerDataColumnInfo columnInfo = (RPowerDataColumnInfo) realm.getSchema().getColumnInfo(RPowerData.class);
        RPowerData object = null;
        while (objects.hasNext()) {
            object = (RPowerData) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null
                    && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objectKey = OsObject.createRow(table);
            cache.put(object, objectKey);
            com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface objectProxy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface)object;
            Double realmGet$gradient = objectProxy.realmGet$gradient();
            if (realmGet$gradient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradientColKey, objectKey, realmGet$gradient, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gradientColKey, objectKey, false);
            }
            Integer realmGet$watts = objectProxy.realmGet$watts();
            if (realmGet$watts != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.wattsColKey, objectKey, realmGet$watts, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wattsColKey, objectKey, false);
            }
            Integer realmGet$chainwheelGear = objectProxy.realmGet$chainwheelGear();
            if (realmGet$chainwheelGear != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, realmGet$chainwheelGear, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.chainwheelGearColKey, objectKey, false);
            }
            Integer realmGet$cassetteGear = objectProxy.realmGet$cassetteGear();
            if (realmGet$cassetteGear != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, realmGet$cassetteGear, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cassetteGearColKey, objectKey, false);
            }
        }
    }

    public static RPowerData createDetachedCopy(RPowerData realmObject, int currentDepth, int maxDepth,
                                                Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RPowerData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RPowerData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (RPowerData) cachedObject.object;
            }
            unmanagedObject = (RPowerData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface) realmObject;
        BaseRealm baseRealm$realm = ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        Realm realm = (Realm)baseRealm$realm;
        // Values are read through the managed source's getters and written into the unmanaged
        // copy's plain fields, so the copy no longer depends on the Realm.
        unmanagedCopy.realmSet$gradient(realmSource.realmGet$gradient());
        unmanagedCopy.realmSet$watts(realmSource.realmGet$watts());
        unmanagedCopy.realmSet$chainwheelGear(realmSource.realmGet$chainwheelGear());
        unmanagedCopy.realmSet$cassetteGear(realmSource.realmGet$cassetteGear());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RPowerData = proxy[");
        stringBuilder.append("{gradient:");
        stringBuilder.append(realmGet$gradient() != null ? (Object) realmGet$gradient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{watts:");
        stringBuilder.append(realmGet$watts() != null ? (Object) realmGet$watts() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chainwheelGear:");
        stringBuilder.append(realmGet$chainwheelGear() != null ? (Object) realmGet$chainwheelGear() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cassetteGear:");
        stringBuilder.append(realmGet$cassetteGear() != null ? (Object) realmGet$cassetteGear() : "null");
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
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy aRPowerData = (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRPowerData.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRPowerData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRPowerData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
