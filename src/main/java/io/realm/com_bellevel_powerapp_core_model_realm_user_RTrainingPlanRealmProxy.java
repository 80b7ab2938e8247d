/*
 * Maps the RTrainingPlan model onto a Realm table row with six persisted columns keyed by the
 * string primary key planId, and moves data between unmanaged objects, JSON and managed rows. A
 * proxy instance takes its column keys and row from a thread-local object context, so each
 * construction of the proxy here sits between objectContext.set and objectContext.clear. The
 * realmGet$ and realmSet$ accessors read and write the row directly; while the proxy is still
 * being constructed, setters write only when default values are accepted. The static entry points
 * look rows up by planId before creating or overwriting them, and they share caches keyed by the
 * source object so that one source object maps to one row per call.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * This is an automatic generated code for getting and setting values
 * in Realm generated proxy classes. 
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy extends com.bellevel.powerapp.core.model.realm.user.RTrainingPlan
    implements io.realm.internal.RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface {

    /**
     * Holds the native column keys for the six persisted columns, resolved by name from the
     * schema; the accessors and static helpers address cells through these keys rather than
     * through column names.
     */
    static final class RTrainingPlanColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * The keys are set in the schema constructor or copied from another instance by copy(src,
         * dst), which is why they are not final.
         */
        long planIdColKey;
        long startAtColKey;
        long endAtColKey;
        long doneColKey;
        long lastPlanDayIndexColKey;
        long lastPlanDayCompletionDateColKey;

        RTrainingPlanColumnInfo(io.realm.internal.OsSchemaInfo schemaInfo) {
            // The capacity of 6 matches the six addColumnDetails calls below; adding a persisted
            // field means raising this count and the matching count in
            // createExpectedObjectSchemaInfo.
            super(6);
            // The lookup uses the internal name "RTrainingPlan", the same string returned by
            // getSimpleClassName and held in ClassNameHelper, so renaming one without the others
            // breaks the lookup.
            io.realm.internal.OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RTrainingPlan");

            // Each call pairs the Java field name with the column name (identical here) and
            // returns the column key that the accessors later pass to the row.
            this.planIdColKey = addColumnDetails("planId", "planId", objectSchemaInfo);
            this.startAtColKey = addColumnDetails("startAt", "startAt", objectSchemaInfo);
            this.endAtColKey = addColumnDetails("endAt", "endAt", objectSchemaInfo);
            this.doneColKey = addColumnDetails("done", "done", objectSchemaInfo);
            this.lastPlanDayIndexColKey = addColumnDetails("lastPlanDayIndex", "lastPlanDayIndex", objectSchemaInfo);
            this.lastPlanDayCompletionDateColKey = addColumnDetails("lastPlanDayCompletionDate", "lastPlanDayCompletionDate", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class records the mutability flag, then copy(src, this)
         * transfers the six keys from src.
         */
        RTrainingPlanColumnInfo(io.realm.internal.ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final io.realm.internal.ColumnInfo copy(boolean mutable) {
            // Lets the base class obtain a copy of this column info with the requested mutability,
            // going through the copy constructor above.
            return new RTrainingPlanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            // Both casts assume RTrainingPlanColumnInfo on each side; passing any other ColumnInfo
            // subtype fails with ClassCastException before any key is copied.
            final RTrainingPlanColumnInfo src = (RTrainingPlanColumnInfo) rawSrc;
            final RTrainingPlanColumnInfo dst = (RTrainingPlanColumnInfo) rawDst;
            dst.planIdColKey = src.planIdColKey;
            dst.startAtColKey = src.startAtColKey;
            dst.endAtColKey = src.endAtColKey;
            dst.doneColKey = src.doneColKey;
            dst.lastPlanDayIndexColKey = src.lastPlanDayIndexColKey;
            dst.lastPlanDayCompletionDateColKey = src.lastPlanDayCompletionDateColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class load and then handed out unchanged by getExpectedObjectSchemaInfo, so
     * every caller shares the same schema description.
     */
    private static final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy is usable only after injection.
     */
    private RTrainingPlanColumnInfo columnInfo;
    private ProxyState<com.bellevel.powerapp.core.model.realm.user.RTrainingPlan> proxyState;

    /**
     * The body dereferences proxyState, so injection from a thread context must already have
     * happened; each constructor call in this class is preceded by objectContext.set. Marking
     * construction finished switches the setters from the default-value branch to writing through
     * to the row.
     */
    com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the existing state instead of rebinding
        // the proxy to whatever context is current.
        if (this.proxyState != null) {
            return;
        }
        // Copies the realm, row, column info, default-value flag and excluded fields that the
        // caller stored in the thread-local context just before constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RTrainingPlanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bellevel.powerapp.core.model.realm.user.RTrainingPlan>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called during construction, which carry the model's
        // default values, are written into the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$planId() {
        // Every getter validates the Realm first, so reading through a closed or otherwise
        // unusable instance fails here instead of touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.planIdColKey);
    }

    @Override
    public void realmSet$planId(String value) {
        // During construction the incoming value is only the model's default, so it is dropped;
        // the key stays as it was written when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field can be ignored since by default, it should be empty or null
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call throws, even when the value equals the current key, so
        // planId can only be set when the row is created (createObjectInternal,
        // createRowWithPrimaryKey or OsObjectBuilder).
        throw new io.realm.exceptions.RealmException("Primary key field 'planId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$startAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startAtColKey);
    }

    @Override
    public void realmSet$startAt(java.util.Date value) {
        // Construction-time branch: with acceptDefaultValue false the model's default is ignored
        // and the row keeps the value written at creation; with true it is written on the table
        // with the default flag, the final true argument.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                // startAt is required, so null is rejected even for a default value during
                // construction.
                throw new IllegalArgumentException("Trying to set non-nullable field 'startAt' to null.");
            }
            row.getTable().setDate(columnInfo.startAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Same required-field rule after construction; the validity check runs before it, so a
        // closed Realm reports that first.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'startAt' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.startAtColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$endAt() {
        proxyState.getRealm$realm().checkIfValid();
        // endAt is nullable, so the null check comes first and a null cell yields null instead of
        // a Date.
        if (proxyState.getRow$realm().isNull(columnInfo.endAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endAtColKey);
    }

    @Override
    public void realmSet$endAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default clears the optional column, again marked as a default write by
                // the final true argument.
                row.getTable().setNull(columnInfo.endAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.endAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null clears the cell and any other value overwrites it; both go
        // through the row after the validity check.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endAtColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$done() {
        proxyState.getRealm$realm().checkIfValid();
        // done is a primitive boolean, so there is no null branch on either the getter or the
        // setter.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.doneColKey);
    }

    @Override
    public void realmSet$done(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            // The boolean default is written only when defaults are accepted; otherwise the value
            // stored at row creation stays.
            row.getTable().setBoolean(columnInfo.doneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.doneColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.Integer realmGet$lastPlanDayIndex() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so a null cell becomes a null Integer rather than being read as
        // a number.
        if (proxyState.getRow$realm().isNull(columnInfo.lastPlanDayIndexColKey)) {
            return null;
        }
        // The row stores a long; values written by this class come from an Integer, so narrowing
        // them back to int keeps their value.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastPlanDayIndexColKey);
    }

    @Override
    public void realmSet$lastPlanDayIndex(java.lang.Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPlanDayIndexColKey, row.getObjectKey(), true);
            } else {
                // The Integer is unboxed and widened to long for storage, e.g. 7 is stored as 7L.
                row.getTable().setLong(columnInfo.lastPlanDayIndexColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPlanDayIndexColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.lastPlanDayIndexColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$lastPlanDayCompletionDate() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable like endAt: a null cell returns null before getDate is reached.
        if (proxyState.getRow$realm().isNull(columnInfo.lastPlanDayCompletionDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastPlanDayCompletionDateColKey);
    }

    @Override
    public void realmSet$lastPlanDayCompletionDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPlanDayCompletionDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.lastPlanDayCompletionDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null clears the completion date, so callers can reset it after it was once set.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPlanDayCompletionDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.lastPlanDayCompletionDateColKey, value);
        }
    }

    /**
     * Describes the class to the schema: 6 matches the six persisted properties added below and 0
     * declares none of another kind.
     */
    private static io.realm.internal.OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        io.realm.internal.OsObjectSchemaInfo.Builder builder = new io.realm.internal.OsObjectSchemaInfo.Builder("", "RTrainingPlan", false, 6, 0);
        // planId is flagged as primary key; the last flag is true for planId, startAt and done,
        // which are exactly the fields whose setters never store null.
        builder.addPersistedProperty("", "planId", io.realm.RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "startAt", io.realm.RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty("", "endAt", io.realm.RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "done", io.realm.RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "lastPlanDayIndex", io.realm.RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "lastPlanDayCompletionDate", io.realm.RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    public static io.realm.internal.OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema; the result is the ColumnInfo that injection
     * later casts back to RTrainingPlanColumnInfo.
     */
    public static RTrainingPlanColumnInfo createColumnInfo(io.realm.internal.OsSchemaInfo schemaInfo) {
        return new RTrainingPlanColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same string the schema lookup and ClassNameHelper use.
     */
    public static String getSimpleClassName() {
        return "RTrainingPlan";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RTrainingPlan";
    }

    /**
     * With update true, looks for an existing row whose planId equals the JSON value and wraps it;
     * otherwise, or when none is found, creates a new row keyed by the JSON planId. Each other
     * field is then applied only if its key is present, so absent keys leave the stored value
     * unchanged.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.bellevel.powerapp.core.model.realm.user.RTrainingPlan obj = null;
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
            RTrainingPlanColumnInfo columnInfo = (RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
            long colKey = columnInfo.planIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json treats a missing key and an explicit null the same in isNull, so in both
            // cases no lookup happens and rowIndex stays NO_MATCH.
            if (!json.isNull("planId")) {
                rowIndex = table.findFirstString(colKey, json.getString("planId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with acceptDefaultValue false, so constructing the proxy
                    // does not overwrite the found row with model defaults; the finally block
                    // clears it even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing planId key throws, while an explicit JSON null still creates a row,
            // passing null as the primary key.
            if (json.has("planId")) {
                if (json.isNull("planId")) {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class, json.getString("planId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'planId'.");
            }
        }
        final com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) obj;
        if (json.has("startAt")) {
            // An explicit null for startAt reaches the setter, which throws because startAt is
            // required.
            if (json.isNull("startAt")) {
                objProxy.realmSet$startAt(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // read as milliseconds since the epoch, e.g. 1000 becomes a Date one second after
                // the epoch.
                Object timestamp = json.get("startAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startAt(new Date(json.getLong("startAt")));
                }
            }
        }
        if (json.has("endAt")) {
            if (json.isNull("endAt")) {
                objProxy.realmSet$endAt(null);
            } else {
                Object timestamp = json.get("endAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endAt(new Date(json.getLong("endAt")));
                }
            }
        }
        if (json.has("done")) {
            if (json.isNull("done")) {
                // done cannot be null: an explicit null throws, while a missing key leaves the
                // stored value as it is.
                throw new IllegalArgumentException("Trying to set non-nullable field 'done' to null.");
            } else {
                objProxy.realmSet$done((boolean) json.getBoolean("done"));
            }
        }
        if (json.has("lastPlanDayIndex")) {
            if (json.isNull("lastPlanDayIndex")) {
                // An explicit null clears the index; a number is read with getInt and stored
                // through the Integer setter.
                objProxy.realmSet$lastPlanDayIndex(null);
            } else {
                objProxy.realmSet$lastPlanDayIndex((int) json.getInt("lastPlanDayIndex"));
            }
        }
        if (json.has("lastPlanDayCompletionDate")) {
            if (json.isNull("lastPlanDayCompletionDate")) {
                objProxy.realmSet$lastPlanDayCompletionDate(null);
            } else {
                Object timestamp = json.get("lastPlanDayCompletionDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastPlanDayCompletionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastPlanDayCompletionDate(new Date(json.getLong("lastPlanDayCompletionDate")));
                }
            }
        }
        // The returned object is the managed proxy, whether it wraps a found row or a newly
        // created one.
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged RTrainingPlan field by field and only touches the
     * Realm at the end, through copyToRealmOrUpdate, so an existing row with the same planId is
     * overwritten.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The object is unmanaged, so the setters below act on the object itself and no row exists
        // until copyToRealmOrUpdate runs.
        final com.bellevel.powerapp.core.model.realm.user.RTrainingPlan obj = new com.bellevel.powerapp.core.model.realm.user.RTrainingPlan();
        final com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("planId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$planId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$planId(null);
                }
                // A null planId still counts as present; only a missing key makes the check after
                // the loop throw.
                jsonHasPrimaryKey = true;
            } else if (name.equals("startAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are read as milliseconds; a negative value, e.g. -5, skips the
                    // setter, so the field keeps the value the new object already had.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$startAt(new Date(timestamp));
                    }
                } else {
                    // Any token that is neither null nor a number is read as a string and parsed
                    // by JsonUtils.stringToDate.
                    objProxy.realmSet$startAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$endAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("done")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, because done is required.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'done' to null.");
                } else {
                    objProxy.realmSet$done((boolean) reader.nextBoolean());
                }
            } else if (name.equals("lastPlanDayIndex")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Only non-null tokens are read as int; a null token is skipped and stored as
                    // a null Integer.
                    objProxy.realmSet$lastPlanDayIndex((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastPlanDayIndex(null);
                }
            } else if (name.equals("lastPlanDayCompletionDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastPlanDayCompletionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastPlanDayCompletionDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastPlanDayCompletionDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON keys are
                // ignored instead of failing the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object is consumed, so a missing planId is reported
        // after all other fields were read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'planId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy; the context is set just around the constructor so
     * injection picks up this row and column info with defaults rejected.
     */
    static com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy newProxyInstance(BaseRealm realm, io.realm.internal.Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class), false, Collections.<String>emptyList());
        io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy proxyObject = new io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy();
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns an object already managed by the same Realm file unchanged, rejects managed objects
     * from another thread, and otherwise either updates the row that has the same planId (when
     * update is true and such a row exists) or copies the object into a new row.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan copyOrUpdate(Realm realm, RTrainingPlanColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan object, boolean update,
                                                                                           Map<RealmModel,RealmObjectProxy> cache,
                                                                                           Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are treated as plain data to copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path comparison, so an object from the same
                // file but another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives in this Realm, so
                // nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result, so a source met twice in one call
        // yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.user.RTrainingPlan realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
            long colKey = columnInfo.planIdColKey;
            // The search uses the source's planId; a miss leaves canUpdate false, so update=true
            // falls back to copy instead of failing.
            long rowIndex = table.findFirstString(colKey, ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) object).realmGet$planId());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // source during this call resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Collects all six source values in an OsObjectBuilder and creates the row in one call, then
     * wraps that row with newProxyInstance.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan copy(Realm realm, RTrainingPlanColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
                                                                                 Set<ImportFlag> flags) {
        // A cached hit returns the managed object made earlier in this call, so the same source is
        // never written twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) newObject;

        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"link to" values
        builder.addString(columnInfo.planIdColKey, realmObjectSource.realmGet$planId());
        builder.addDate(columnInfo.startAtColKey, realmObjectSource.realmGet$startAt());
        builder.addDate(columnInfo.endAtColKey, realmObjectSource.realmGet$endAt());
        builder.addBoolean(columnInfo.doneColKey, realmObjectSource.realmGet$done());
        builder.addInteger(columnInfo.lastPlanDayIndexColKey, realmObjectSource.realmGet$lastPlanDayIndex());
        builder.addDate(columnInfo.lastPlanDayCompletionDateColKey, realmObjectSource.realmGet$lastPlanDayCompletionDate());

        // The new row already holds all six values when it is wrapped; the proxy is constructed
        // with defaults rejected, so model defaults do not overwrite them.
        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without creating a proxy and returns the object
     * key; a managed object of the same Realm file just reports its own key. A planId that already
     * exists throws, so this method never overwrites a row.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        RTrainingPlanColumnInfo columnInfo = (RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long colKey = columnInfo.planIdColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) object).realmGet$planId();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup and goes straight to createRowWithPrimaryKey with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        } else {
            // An existing key is reported through throwDuplicatePrimaryKeyException, so no fields
            // of the found row are touched.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so the caller can map this source
        // object to its row.
        cache.put(object, rowIndex);
        java.util.Date realmGet$startAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$startAt();
        // Null optional values are simply not written, leaving the cell as the freshly created row
        // holds it; the final false marks the write as not a default.
        if (realmGet$startAt != null) {
            // Dates are stored as milliseconds from getTime, e.g. new Date(1000) is written as
            // 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startAtColKey, rowIndex, realmGet$startAt.getTime(), false);
        }
        java.util.Date realmGet$endAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$endAt();
        if (realmGet$endAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endAtColKey, rowIndex, realmGet$endAt.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doneColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$done(), false);
        java.lang.Integer realmGet$lastPlanDayIndex = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayIndex();
        if (realmGet$lastPlanDayIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, realmGet$lastPlanDayIndex.longValue(), false);
        }
        java.util.Date realmGet$lastPlanDayCompletionDate = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayCompletionDate();
        if (realmGet$lastPlanDayCompletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, realmGet$lastPlanDayCompletionDate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are resolved once for the
     * whole iterator, and each element goes through the same find, create and write steps.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        RTrainingPlanColumnInfo columnInfo = (RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long colKey = columnInfo.planIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RTrainingPlan object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) objects.next();
            // Objects already in the cache, including repeats earlier in the same iterator, are
            // skipped, so each is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // A managed object of the same Realm file is only recorded with its own key;
                // nothing is written for it.
                if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) object).realmGet$planId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
            } else {
                // As in the single-object insert, a planId that already exists throws and ends the
                // batch at this element.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$startAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$startAt();
            if (realmGet$startAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startAtColKey, rowIndex, realmGet$startAt.getTime(), false);
            }
            java.util.Date realmGet$endAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$endAt();
            if (realmGet$endAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endAtColKey, rowIndex, realmGet$endAt.getTime(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doneColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$done(), false);
            java.lang.Integer realmGet$lastPlanDayIndex = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayIndex();
            if (realmGet$lastPlanDayIndex != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, realmGet$lastPlanDayIndex.longValue(), false);
            }
            java.util.Date realmGet$lastPlanDayCompletionDate = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayCompletionDate();
            if (realmGet$lastPlanDayCompletionDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, realmGet$lastPlanDayCompletionDate.getTime(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same planId is reused and overwritten instead of
     * raising a duplicate-key error; a managed object of the same Realm file again just reports
     * its key.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        RTrainingPlanColumnInfo columnInfo = (RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long colKey = columnInfo.planIdColKey;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) object).realmGet$planId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        // Only a miss creates a row; a hit falls through and the writes below overwrite the found
        // row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$startAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$startAt();
        if (realmGet$startAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startAtColKey, rowIndex, realmGet$startAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startAtColKey, rowIndex, false);
        }
        // Unlike insert, each optional field gets an explicit setNull when its value is null, so
        // updating an existing row clears values the source no longer has.
        java.util.Date realmGet$endAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$endAt();
        if (realmGet$endAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endAtColKey, rowIndex, realmGet$endAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endAtColKey, rowIndex, false);
        }
        // done is always written, since a primitive has no null state to preserve.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doneColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$done(), false);
        java.lang.Integer realmGet$lastPlanDayIndex = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayIndex();
        if (realmGet$lastPlanDayIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, realmGet$lastPlanDayIndex.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, false);
        }
        java.util.Date realmGet$lastPlanDayCompletionDate = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayCompletionDate();
        if (realmGet$lastPlanDayCompletionDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, realmGet$lastPlanDayCompletionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table data is resolved once, cached objects and same-Realm
     * managed objects are skipped, and every other element is created or overwritten by planId.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long tableNativePtr = table.getNativePtr();
        RTrainingPlanColumnInfo columnInfo = (RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        long colKey = columnInfo.planIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RTrainingPlan object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) objects.next();
            // Repeated objects in the iterator are handled once, because the first pass puts them
            // in the cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) object).realmGet$planId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
            }
            // Elements whose planId is not yet stored get a new row; the rest overwrite the row
            // that was found.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$startAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$startAt();
            if (realmGet$startAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startAtColKey, rowIndex, realmGet$startAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startAtColKey, rowIndex, false);
            }
            java.util.Date realmGet$endAt = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$endAt();
            if (realmGet$endAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endAtColKey, rowIndex, realmGet$endAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endAtColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doneColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$done(), false);
            java.lang.Integer realmGet$lastPlanDayIndex = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayIndex();
            if (realmGet$lastPlanDayIndex != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, realmGet$lastPlanDayIndex.longValue(), false);
            } else {
                // Null Integers clear the stored index, matching the single-object form.
                Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanDayIndexColKey, rowIndex, false);
            }
            java.util.Date realmGet$lastPlanDayCompletionDate = ((com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface)object).realmGet$lastPlanDayCompletionDate();
            if (realmGet$lastPlanDayCompletionDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, realmGet$lastPlanDayCompletionDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastPlanDayCompletionDateColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, using the cache to reuse copies and the depth
     * limits to decide whether a copy is refreshed.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan createDetachedCopy(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null input, the result is null; e.g. currentDepth 1 with
        // maxDepth 0 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.bellevel.powerapp.core.model.realm.user.RTrainingPlan unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.user.RTrainingPlan();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan)cachedObject.object;
            }
            // The cached instance is reused, not replaced, so earlier references to it see the
            // refilled values.
            unmanagedObject = (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All six fields are plain values, so copying them needs no recursion and the depth
        // counters are not passed on.
        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of planId
        unmanagedCopy.realmSet$planId(realmSource.realmGet$planId());
        // Deep copy of startAt
        unmanagedCopy.realmSet$startAt(realmSource.realmGet$startAt());
        // Deep copy of endAt
        unmanagedCopy.realmSet$endAt(realmSource.realmGet$endAt());
        // Deep copy of done
        unmanagedCopy.realmSet$done(realmSource.realmGet$done());
        // Deep copy of lastPlanDayIndex
        unmanagedCopy.realmSet$lastPlanDayIndex(realmSource.realmGet$lastPlanDayIndex());
        // Deep copy of lastPlanDayCompletionDate
        unmanagedCopy.realmSet$lastPlanDayCompletionDate(realmSource.realmGet$lastPlanDayCompletionDate());
        // The returned copy is unmanaged, so later changes to it do not reach the Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of an existing managed row with the source's values and returns the
     * existing proxy; copyOrUpdate calls it only after finding a row with the same planId.
     */
    static com.bellevel.powerapp.core.model.realm.user.RTrainingPlan update(Realm realm, RTrainingPlanColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan realmObject, com.bellevel.powerapp.core.model.realm.user.RTrainingPlan newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // planId is included so the builder can address the existing row; the value equals the
        // stored key, so the key does not change.
        builder.addString(columnInfo.planIdColKey, realmObjectSource.realmGet$planId());
        builder.addDate(columnInfo.startAtColKey, realmObjectSource.realmGet$startAt());
        builder.addDate(columnInfo.endAtColKey, realmObjectSource.realmGet$endAt());
        builder.addBoolean(columnInfo.doneColKey, realmObjectSource.realmGet$done());
        builder.addInteger(columnInfo.lastPlanDayIndexColKey, realmObjectSource.realmGet$lastPlanDayIndex());
        builder.addDate(columnInfo.lastPlanDayCompletionDateColKey, realmObjectSource.realmGet$lastPlanDayCompletionDate());
        // Applies the collected values to the row that already has this primary key instead of
        // creating a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Formats all six fields in a fixed order, printing null optional fields as "null".
     */
    @Override
    public String toString() {
        // The validity check comes first, so a deleted object or a closed Realm yields "Invalid
        // object" instead of throwing from a getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RTrainingPlan = proxy[");
        stringBuilder.append("{planId:");
        stringBuilder.append(realmGet$planId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startAt:");
        stringBuilder.append(realmGet$startAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endAt:");
        stringBuilder.append(realmGet$endAt() != null ? realmGet$endAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{done:");
        stringBuilder.append(realmGet$done());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPlanDayIndex:");
        stringBuilder.append(realmGet$lastPlanDayIndex() != null ? realmGet$lastPlanDayIndex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPlanDayCompletionDate:");
        stringBuilder.append(realmGet$lastPlanDayCompletionDate() != null ? realmGet$lastPlanDayCompletionDate() : "null");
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
        // The hash combines the Realm path, table name and object key, so two proxies for the same
        // row hash alike even though they are distinct instances.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: for key 5 the upper half is 0, so 5 is added; for 2^32
        // the halves XOR to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal means same proxy class, same Realm path, same frozen state, same version, same
        // table and same object key.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy aRTrainingPlan = (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRTrainingPlan.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();

        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen and a live proxy for the same row are never equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions means two frozen snapshots of the same row taken at different
        // versions are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRTrainingPlan.proxyState.getRow$realm().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // The object key is the last check, after path, frozen state, version and table, so equal
        // keys count only within the same table of the same Realm file.
        if (proxyState.getRow$realm().getObjectKey() != aRTrainingPlan.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
