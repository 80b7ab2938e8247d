/*
 * Maps the embedded model ROnboardingYourTraining onto a Realm table with four nullable columns:
 * two strings (trainingFocusCategory, ftpService) and two integers (trainingFocus, ftp). A
 * ColumnInfo subclass holds the column keys looked up from the schema, and each proxy pairs them
 * with a ProxyState that holds its Realm and Row; the realmGet$/realmSet$ accessors read and write
 * that row. Static helpers move data between shapes: JSON into new objects, unmanaged objects into
 * embedded rows (copy, insert, insertOrUpdate, update), and managed rows back into unmanaged
 * objects (createDetachedCopy). newProxyInstance must fill the thread-local object context before
 * building a proxy and clear it afterwards, because the proxy reads its Realm and row from that
 * context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining;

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

public class com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy extends ROnboardingYourTraining
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface {

    /**
     * Holds the native column keys for the four persisted fields so that accessors and bulk
     * writers can address columns by key rather than by name on each call.
     */
    static final class ROnboardingYourTrainingColumnInfo extends ColumnInfo {
        long trainingFocusCategoryColKey;
        long trainingFocusColKey;
        long ftpColKey;
        long ftpServiceColKey;

        /**
         * Looks up each column key by name in the "ROnboardingYourTraining" object schema;
         * super(4) sizes the base for exactly these four columns.
         */
        ROnboardingYourTrainingColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ROnboardingYourTraining");
            this.trainingFocusCategoryColKey = this.addColumnDetails("trainingFocusCategory", "trainingFocusCategory", objectSchemaInfo);
            this.trainingFocusColKey = this.addColumnDetails("trainingFocus", "trainingFocus", objectSchemaInfo);
            this.ftpColKey = this.addColumnDetails("ftp", "ftp", objectSchemaInfo);
            this.ftpServiceColKey = this.addColumnDetails("ftpService", "ftpService", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the requested mutability, then copies the four
         * keys across via copy(src, this).
         */
        ROnboardingYourTrainingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a snapshot of this column info by going through the copying constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ROnboardingYourTrainingColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so a ColumnInfo of any other type makes the
         * cast throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ROnboardingYourTrainingColumnInfo src = (ROnboardingYourTrainingColumnInfo) rawSrc;
            final ROnboardingYourTrainingColumnInfo dst = (ROnboardingYourTrainingColumnInfo) rawDst;
            dst.trainingFocusCategoryColKey = src.trainingFocusCategoryColKey;
            dst.trainingFocusColKey = src.trainingFocusColKey;
            dst.ftpColKey = src.ftpColKey;
            dst.ftpServiceColKey = src.ftpServiceColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor depends on it to find column keys.
     */
    private ROnboardingYourTrainingColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<ROnboardingYourTraining> proxyState;

    /**
     * Marks construction finished, so later setter calls skip the under-construction branch and
     * write straight to the row after a validity check.
     */
    com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and flags from the thread-local object context that
     * newProxyInstance fills before it calls the constructor.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes injection happen only once; a second call keeps the existing state instead of
        // rebinding the proxy to whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ROnboardingYourTrainingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ROnboardingYourTraining>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the string column straight from the row; a null stored value comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$trainingFocusCategory() {
        // Throws if the Realm is closed or used from the wrong thread, before any row access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trainingFocusCategoryColKey);
    }

    /**
     * Two write paths: while the proxy is still under construction the value goes through the
     * table as a default, otherwise through the row after a validity check.
     */
    public void realmSet$trainingFocusCategory(String value) {
        // During construction, field initializers of the model class can reach this setter; they
        // are written only when default values are accepted.
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance passes false, so proxies made for existing rows ignore initializer
            // values and keep the stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The final true marks the write as a default value rather than a normal
                // assignment.
                row.getTable().setNull(columnInfo.trainingFocusCategoryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trainingFocusCategoryColKey, row.getObjectKey(), value, true);
            return;
        }

        // Normal path: check the Realm, then write null or the string into the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingFocusCategoryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trainingFocusCategoryColKey, value);
    }

    /**
     * Stored as a nullable integer column; a null cell returns null instead of 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$trainingFocus() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingFocusColKey)) {
            return null;
        }
        // The stored 64-bit value is narrowed to int, so the column is read through the int range
        // of the Integer field.
        return (int) proxyState.getRow$realm().getLong(columnInfo.trainingFocusColKey);
    }

    /**
     * Same two-path logic as the string setter, but non-null values are widened to long for the
     * integer column.
     */
    public void realmSet$trainingFocus(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingFocusColKey, row.getObjectKey(), true);
                return;
            }
            // The Integer is unboxed here; the null case has already returned above, so unboxing
            // cannot meet null.
            row.getTable().setLong(columnInfo.trainingFocusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingFocusColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.trainingFocusColKey, value);
    }

    /**
     * Reads ftp the same way as trainingFocus: null if the cell is null, otherwise the long
     * narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$ftp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ftpColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.ftpColKey);
    }

    /**
     * Mirrors the trainingFocus setter for the ftp column, including the default-value branch
     * during construction.
     */
    public void realmSet$ftp(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ftpColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.ftpColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ftpColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.ftpColKey, value);
    }

    /**
     * Reads the ftpService string column; null passes through unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$ftpService() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ftpServiceColKey);
    }

    /**
     * Mirrors the trainingFocusCategory setter for the ftpService column.
     */
    public void realmSet$ftpService(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ftpServiceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ftpServiceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ftpServiceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ftpServiceColKey, value);
    }

    /**
     * Describes the schema this proxy expects, which the Realm schema is checked against.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 4 and 0 size the builder for four persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ROnboardingYourTraining", true, 4, 0);
        // The three false flags mean no property is a primary key, indexed or required, so each
        // column accepts null, as the setNull branches in the setters need.
        builder.addPersistedProperty("", "trainingFocusCategory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "trainingFocus", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "ftp", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "ftpService", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the live schema; the result is what copy, update and the
     * accessors receive.
     */
    public static ROnboardingYourTrainingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ROnboardingYourTrainingColumnInfo(schemaInfo);
    }

    /**
     * Same name as the schema entry and ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "ROnboardingYourTraining";
    }

    /**
     * Creates a new embedded object under parentObject's parentProperty and fills it from the
     * JSON; a key that is absent leaves its field untouched, while an explicit JSON null sets the
     * field to null.
     */
    public static ROnboardingYourTraining createOrUpdateEmbeddedUsingJsonObject(Realm realm,
        RealmModel parentObject, String parentProperty, JSONObject obj, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is attached to its parent at creation, so the setters below write into the
        // managed row.
        ROnboardingYourTraining obj_ = realm.createEmbeddedObject(ROnboardingYourTraining.class, parentObject, parentProperty);
        final com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface objProxy =
            (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) obj_;
        // has() and isNull() split three cases: key missing (skip), key with null (set null), key
        // with value (convert and set).
        if (obj.has("trainingFocusCategory")) {
            if (obj.isNull("trainingFocusCategory")) {
                objProxy.realmSet$trainingFocusCategory(null);
            } else {
                objProxy.realmSet$trainingFocusCategory((String) obj.getString("trainingFocusCategory"));
            }
        }
        if (obj.has("trainingFocus")) {
            if (obj.isNull("trainingFocus")) {
                objProxy.realmSet$trainingFocus(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number, stopping
                // the fill part-way.
                objProxy.realmSet$trainingFocus((int) obj.getInt("trainingFocus"));
            }
        }
        if (obj.has("ftp")) {
            if (obj.isNull("ftp")) {
                objProxy.realmSet$ftp(null);
            } else {
                objProxy.realmSet$ftp((int) obj.getInt("ftp"));
            }
        }
        if (obj.has("ftpService")) {
            if (obj.isNull("ftpService")) {
                objProxy.realmSet$ftpService(null);
            } else {
                objProxy.realmSet$ftpService((String) obj.getString("ftpService"));
            }
        }
        return obj_;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged instance; the result is not added
     * to any Realm here.
     */
    @SuppressWarnings("cast")
    public static ROnboardingYourTraining createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, so the setters below only set its fields and touch no database.
        final ROnboardingYourTraining obj = new ROnboardingYourTraining();
        final com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface objProxy =
            (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("trainingFocusCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingFocusCategory((String) reader.nextString());
                } else {
                    // skipValue consumes the JSON null token; without it the reader would stay on
                    // the null and the next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$trainingFocusCategory(null);
                }
            } else if (name.equals("trainingFocus")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingFocus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingFocus(null);
                }
            } else if (name.equals("ftp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ftp((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ftp(null);
                }
            } else if (name.equals("ftpService")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ftpService((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ftpService(null);
                }
            } else {
                // Unknown keys are consumed and ignored, so extra fields in the JSON do not break
                // parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Wraps an existing row in a proxy by setting the thread-local context, constructing the
     * proxy, which picks the context up, and then clearing it.
     */
    static com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy is created without accepting default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false for acceptDefaultValue keeps initializer values from overwriting the row; the
        // exclude list is empty.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ROnboardingYourTraining.class), false, Collections.<String> emptyList());
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy();
        // Clearing right after construction keeps a later, unrelated construction from picking up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the same object when it is already a live proxy of a Realm at this path, a cached
     * copy if one exists, and otherwise a new copy.
     */
    @SuppressWarnings("cast")
    public static ROnboardingYourTraining copyOrUpdate(Realm realm, ROnboardingYourTrainingColumnInfo columnInfo, ROnboardingYourTraining object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so they are always copied rather than returned as they
        // are.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // An object from a Realm on another thread is rejected with
                // IllegalArgumentException instead of being read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path and same thread means it is already stored here, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies, so an object reached twice in one call
        // graph is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ROnboardingYourTraining) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from the source's four getter values through OsObjectBuilder and returns a
     * proxy for it, recording the pair in the cache.
     */
    public static ROnboardingYourTraining copy(Realm realm, ROnboardingYourTrainingColumnInfo columnInfo, ROnboardingYourTraining newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ROnboardingYourTraining) cachedRealmObject;
        }
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) newObject;
        Table table = realm.getTable(ROnboardingYourTraining.class);
        // The flags passed in are handed to the builder and shape how it writes the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.trainingFocusCategoryColKey, realmObjectSource.realmGet$trainingFocusCategory());
        builder.addInteger(columnInfo.trainingFocusColKey, realmObjectSource.realmGet$trainingFocus());
        builder.addInteger(columnInfo.ftpColKey, realmObjectSource.realmGet$ftp());
        builder.addString(columnInfo.ftpServiceColKey, realmObjectSource.realmGet$ftpService());

        // The row is created only here, after all four values are staged in the builder.
        Row row = builder.createNewObject();
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching after creation lets later lookups of newObject in this call return this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Adds one object as a new embedded row under the parent object and column, writing its fields
     * straight into the native table, and returns the new row's key.
     */
    public static long insert(Realm realm, Table table, long parentColumnKey, long parentObjectKey, ROnboardingYourTraining object, Map<RealmModel,Long> cache) {
        long realmNativePtr = realm.getTable(ROnboardingYourTraining.class).getNativePtr();
        ROnboardingYourTrainingColumnInfo columnInfo = (ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class);
        // The embedded row is created already linked to parentObjectKey through parentColumnKey.
        long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
        // The key is cached before the fields are written, so the object maps to its row as soon
        // as the row exists.
        cache.put(object, objKey);
        String realmGet$trainingFocusCategory = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocusCategory();
        // Null values are skipped, so the new row's column keeps the value it was created with.
        if (realmGet$trainingFocusCategory != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, realmGet$trainingFocusCategory, false);
        }
        Integer realmGet$trainingFocus = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocus();
        if (realmGet$trainingFocus != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.trainingFocusColKey, objKey, realmGet$trainingFocus, false);
        }
        Integer realmGet$ftp = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftp();
        if (realmGet$ftp != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.ftpColKey, objKey, realmGet$ftp, false);
        }
        String realmGet$ftpService = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftpService();
        if (realmGet$ftpService != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.ftpServiceColKey, objKey, realmGet$ftpService, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert: each object from the iterator gets its own new embedded row under the
     * same parent column, and every handled object ends up in the cache.
     */
    public static void insert(Realm realm, Table table, long parentColumnKey, long parentObjectKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long realmNativePtr = realm.getTable(ROnboardingYourTraining.class).getNativePtr();
        ROnboardingYourTrainingColumnInfo columnInfo = (ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class);
        ROnboardingYourTraining object = null;
        while (objects.hasNext()) {
            RealmModel next = objects.next();
            // Objects already in the cache were handled earlier in this batch or graph and are not
            // inserted twice.
            if (cache.containsKey(next)) {
                continue;
            }
            // A live proxy from a Realm at this path is not rewritten; its existing row key is
            // recorded and the loop moves on.
            if (next instanceof RealmObjectProxy && !RealmObject.isFrozen(next)) {
                RealmObjectProxy proxy = (RealmObjectProxy) next;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(next, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here the steps match the single-object insert, with null fields skipped.
            long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
            cache.put(next, objKey);
            object = (ROnboardingYourTraining) next;
            String realmGet$trainingFocusCategory = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocusCategory();
            if (realmGet$trainingFocusCategory != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, realmGet$trainingFocusCategory, false);
            }
            Integer realmGet$trainingFocus = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocus();
            if (realmGet$trainingFocus != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.trainingFocusColKey, objKey, realmGet$trainingFocus, false);
            }
            Integer realmGet$ftp = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftp();
            if (realmGet$ftp != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.ftpColKey, objKey, realmGet$ftp, false);
            }
            String realmGet$ftpService = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftpService();
            if (realmGet$ftpService != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.ftpServiceColKey, objKey, realmGet$ftpService, false);
            }
        }
    }

    /**
     * Like insert, but each null field is written as an explicit null instead of being skipped; a
     * live proxy from this Realm's path returns its own row key at once.
     */
    public static long insertOrUpdate(Realm realm, Table table, long parentColumnKey, long parentObjectKey, ROnboardingYourTraining object, Map<RealmModel,Long> cache) {
        // In that early-return case nothing is put into the cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        long realmNativePtr = realm.getTable(ROnboardingYourTraining.class).getNativePtr();
        ROnboardingYourTrainingColumnInfo columnInfo = (ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class);
        // A new embedded row is always created under the parent; no existing embedded row is
        // looked up and changed.
        long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
        cache.put(object, objKey);
        String realmGet$trainingFocusCategory = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocusCategory();
        if (realmGet$trainingFocusCategory != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, realmGet$trainingFocusCategory, false);
        } else {
            // The explicit null here is the difference from insert: the column ends up null
            // whatever it held before.
            Table.nativeSetNull(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, false);
        }
        Integer realmGet$trainingFocus = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocus();
        if (realmGet$trainingFocus != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.trainingFocusColKey, objKey, realmGet$trainingFocus, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.trainingFocusColKey, objKey, false);
        }
        Integer realmGet$ftp = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftp();
        if (realmGet$ftp != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.ftpColKey, objKey, realmGet$ftp, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.ftpColKey, objKey, false);
        }
        String realmGet$ftpService = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftpService();
        if (realmGet$ftpService != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.ftpServiceColKey, objKey, realmGet$ftpService, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.ftpServiceColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: the same skip rules as batch insert, with null fields written
     * as explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Table table, long parentColumnKey, long parentObjectKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long realmNativePtr = realm.getTable(ROnboardingYourTraining.class).getNativePtr();
        ROnboardingYourTrainingColumnInfo columnInfo = (ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class);
        ROnboardingYourTraining object = null;
        while (objects.hasNext()) {
            RealmModel next = objects.next();
            if (cache.containsKey(next)) {
                continue;
            }
            // Objects already managed by a Realm at this path keep their row; only their key is
            // cached.
            if (next instanceof RealmObjectProxy && !RealmObject.isFrozen(next)) {
                RealmObjectProxy proxy = (RealmObjectProxy) next;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(next, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Each remaining object gets a fresh embedded row under the given parent.
            long objKey = OsObject.createEmbeddedObject(table, parentObjectKey, parentColumnKey);
            cache.put(next, objKey);
            object = (ROnboardingYourTraining) next;
            String realmGet$trainingFocusCategory = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocusCategory();
            if (realmGet$trainingFocusCategory != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, realmGet$trainingFocusCategory, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.trainingFocusCategoryColKey, objKey, false);
            }
            Integer realmGet$trainingFocus = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$trainingFocus();
            if (realmGet$trainingFocus != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.trainingFocusColKey, objKey, realmGet$trainingFocus, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.trainingFocusColKey, objKey, false);
            }
            Integer realmGet$ftp = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftp();
            if (realmGet$ftp != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.ftpColKey, objKey, realmGet$ftp, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.ftpColKey, objKey, false);
            }
            String realmGet$ftpService = ((com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) object).realmGet$ftpService();
            if (realmGet$ftpService != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.ftpServiceColKey, objKey, realmGet$ftpService, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.ftpServiceColKey, objKey, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged one, using a depth-aware cache so that an
     * object reached several times within maxDepth yields one shared copy.
     */
    public static ROnboardingYourTraining createDetachedCopy(ROnboardingYourTraining realmObject, int currentDepth, int maxDepth, Map<RealmModel, 	RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null input, the result is null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry holds the copy and the smallest depth at which it was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ROnboardingYourTraining unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ROnboardingYourTraining();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reaching an object again at the same or greater depth reuses the copy; for example
            // minDepth 1 and currentDepth 2 returns the cached copy unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (ROnboardingYourTraining) cachedObject.object;
            }
            unmanagedObject = (ROnboardingYourTraining) cachedObject.object;
            // Reaching it at a shallower depth, say 1 after 3, refills the same copy and lowers
            // minDepth to 1, which extends the depth budget for anything below it.
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) realmObject;
        Realm realmRealmSource = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The four fields are copied by value through the getters and setters; this model has no
        // links, so nothing deeper is followed.
        unmanagedCopy.realmSet$trainingFocusCategory(realmSource.realmGet$trainingFocusCategory());
        unmanagedCopy.realmSet$trainingFocus(realmSource.realmGet$trainingFocus());
        unmanagedCopy.realmSet$ftp(realmSource.realmGet$ftp());
        unmanagedCopy.realmSet$ftpService(realmSource.realmGet$ftpService());
        return unmanagedObject;
    }

    /**
     * Writes newObject's four values onto the existing managed embedded object realmObject and
     * returns that same managed object.
     */
    static ROnboardingYourTraining update(Realm realm, ROnboardingYourTrainingColumnInfo columnInfo, ROnboardingYourTraining realmObject, ROnboardingYourTraining newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface) newObject;
        Table table = realm.getTable(ROnboardingYourTraining.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.trainingFocusCategoryColKey, realmObjectSource.realmGet$trainingFocusCategory());
        builder.addInteger(columnInfo.trainingFocusColKey, realmObjectSource.realmGet$trainingFocus());
        builder.addInteger(columnInfo.ftpColKey, realmObjectSource.realmGet$ftp());
        builder.addString(columnInfo.ftpServiceColKey, realmObjectSource.realmGet$ftpService());
        // Applies all staged values to the existing row in one step instead of creating a new row.
        builder.updateExistingEmbeddedObject((RealmObjectProxy)realmObject);
        return realmObject;
    }

    /**
     * Entry point for overwriting a managed embedded object with an unmanaged one; it fetches the
     * column info and passes the objects on in the (managed, unmanaged) order update expects.
     */
    public static void updateEmbeddedObject(Realm realm, ROnboardingYourTraining unmanagedObject, ROnboardingYourTraining managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        ROnboardingYourTrainingColumnInfo columnInfo = (ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class);
        update(realm, columnInfo, managedObject, unmanagedObject, cache, flags);
    }

    /**
     * Builds text such as ROnboardingYourTraining =
     * proxy[{trainingFocusCategory:A},{trainingFocus:2},{ftp:null},{ftpService:null}], with null
     * fields shown as the word null.
     */
    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // A deleted object or one whose Realm is closed prints as "Invalid object" instead of
        // throwing from the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ROnboardingYourTraining = proxy[");
        stringBuilder.append("{trainingFocusCategory:");
        stringBuilder.append(realmGet$trainingFocusCategory() != null ? realmGet$trainingFocusCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingFocus:");
        stringBuilder.append(realmGet$trainingFocus() != null ? realmGet$trainingFocus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ftp:");
        stringBuilder.append(realmGet$ftp() != null ? realmGet$ftp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ftpService:");
        stringBuilder.append(realmGet$ftpService() != null ? realmGet$ftpService() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals access to this proxy's Realm and row; null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key, which are the same fields equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR with its upper half; for example key 5 gives 5,
        // and key 4294967297 (2^32 plus 1) gives 4294967296 ^ ... folded to 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table in the same
     * Realm path, with matching frozen state and the same Realm version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means only proxies of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy aROnboardingYourTraining = (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy) o;

        BaseRealm otherRealm = ((RealmObjectProxy)aROnboardingYourTraining).realmGet$proxyState().getRealm$realm();
        BaseRealm thisRealm = ((RealmObjectProxy)this).realmGet$proxyState().getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        // The null-aware path comparison treats two null paths as equal and a null against a
        // non-null path as different.
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // A frozen and a live view of the same row are kept unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two views taken at different Realm versions compare unequal even when they address the
        // same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aROnboardingYourTraining.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is the last check, after Realm and table already match.
        if (proxyState.getRow$realm().getObjectKey() != aROnboardingYourTraining.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal table name "ROnboardingYourTraining" as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ROnboardingYourTraining";
    }
}
