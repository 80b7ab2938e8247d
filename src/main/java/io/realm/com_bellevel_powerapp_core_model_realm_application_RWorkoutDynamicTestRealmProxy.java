/*
 * Binds RWorkoutDynamicTest objects to rows of a Realm table with eight columns: a required string
 * primary key workoutId, a required string type, and six nullable integers. Managed instances read
 * and write their row through a ProxyState whose Realm and Row come from the thread-local
 * BaseRealm.objectContext, which the factory paths here set just before constructing a proxy and
 * clear afterwards. Static helpers bring data in three ways: from a JSONObject or JsonReader, by
 * copying an unmanaged object through OsObjectBuilder, or by writing straight to the native table
 * in insert and insertOrUpdate. Column keys come from RWorkoutDynamicTestColumnInfo, resolved by
 * name against the live schema. createDetachedCopy moves data back out into a plain unmanaged
 * object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

/**
 * Extends the model class so a managed proxy can be used wherever RWorkoutDynamicTest is expected,
 * with each realmGet$ and realmSet$ override going to the bound row instead of Java fields. Adding
 * a property means adding a column key, a schema entry and an accessor pair. It also means adding
 * a line to every copy, insert, JSON and toString path below, because each lists the properties
 * one by one.
 */
public class com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy extends RWorkoutDynamicTest
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface {

    /**
     * Holds the native column key for each of the eight properties. Each key is looked up by
     * property name in the schema rather than assumed from its position.
     */
    static final class RWorkoutDynamicTestColumnInfo extends ColumnInfo {
        long workoutIdColKey;
        long typeColKey;
        long rampStartColKey;
        long rampColKey;
        long durationColKey;
        long powerColKey;
        long hrColKey;
        long cadenceColKey;

        RWorkoutDynamicTestColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 passed to ColumnInfo matches the eight addColumnDetails calls below, so a new
            // property needs both a higher count and a new call.
            super(8);
            // Looks up the class by its internal name, which has to match the name given to the
            // schema builder, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RWorkoutDynamicTest");
            this.workoutIdColKey = addColumnDetails("workoutId", "workoutId", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.rampStartColKey = addColumnDetails("rampStart", "rampStart", objectSchemaInfo);
            this.rampColKey = addColumnDetails("ramp", "ramp", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.powerColKey = addColumnDetails("power", "power", objectSchemaInfo);
            this.hrColKey = addColumnDetails("hr", "hr", objectSchemaInfo);
            this.cadenceColKey = addColumnDetails("cadence", "cadence", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The mutable flag goes to ColumnInfo, and then the eight keys are
         * copied field by field through copy(ColumnInfo, ColumnInfo).
         */
        RWorkoutDynamicTestColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RWorkoutDynamicTestColumnInfo(this, mutable);
        }

        /**
         * Every key field must be listed here. A key left out would keep its initial value of 0 in
         * the copy instead of the source's key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RWorkoutDynamicTestColumnInfo src = (RWorkoutDynamicTestColumnInfo) rawSrc;
            final RWorkoutDynamicTestColumnInfo dst = (RWorkoutDynamicTestColumnInfo) rawDst;
            dst.workoutIdColKey = src.workoutIdColKey;
            dst.typeColKey = src.typeColKey;
            dst.rampStartColKey = src.rampStartColKey;
            dst.rampColKey = src.rampColKey;
            dst.durationColKey = src.durationColKey;
            dst.powerColKey = src.powerColKey;
            dst.hrColKey = src.hrColKey;
            dst.cadenceColKey = src.cadenceColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, from the property list in createExpectedObjectSchemaInfo,
     * and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences them
     * without a check, so a proxy is usable only after that binding.
     */
    private RWorkoutDynamicTestColumnInfo columnInfo;
    private ProxyState<RWorkoutDynamicTest> proxyState;

    /**
     * proxyState must already be set when this body runs, because it is dereferenced without a
     * null check. It is filled by realm$injectObjectContext from the context that callers such as
     * newProxyInstance set just before new. Marking construction finished switches the setters
     * from the under-construction rules to writing straight through to the row.
     */
    com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, so an already bound proxy keeps its Realm and row instead
        // of being rebound to whatever context is current.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so its values must have been set on this same thread just
        // before construction. The callers shown here clear it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RWorkoutDynamicTestColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RWorkoutDynamicTest>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the excluded fields are kept so the setters can decide,
        // while construction is under way, whether values from field initializers reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$workoutId() {
        // Validity is checked before every read, so a getter on a Realm that can no longer be used
        // fails here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.workoutIdColKey);
    }

    @Override
    public void realmSet$workoutId(String value) {
        // During construction the call does nothing, so an initializer value for workoutId never
        // reaches the row. The key is supplied once, when the row is created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // Once construction is over, every call throws after the validity check, even one passing
        // the current value, because the key stays fixed for the life of the row.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'workoutId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    @Override
    public void realmSet$type(String value) {
        // While under construction, the write is skipped entirely if the context does not accept
        // defaults. Otherwise it goes through the Table, with the trailing true marking it as a
        // default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // type is marked REQUIRED in the schema, so null is rejected with
            // IllegalArgumentException in both branches before anything is written.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row$realm.getTable().setString(columnInfo.typeColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$rampStart() {
        proxyState.getRealm$realm().checkIfValid();
        // A stored null comes back as null rather than 0, matching the nullable INTEGER column
        // declared in the schema.
        if (proxyState.getRow$realm().isNull(columnInfo.rampStartColKey)) {
            return null;
        }
        // The column holds a long, and the cast keeps only the low 32 bits. A stored 4294967297
        // (2^32 + 1) would therefore read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.rampStartColKey);
    }

    @Override
    public void realmSet$rampStart(Integer value) {
        // Follows the same pattern as realmSet$type, except that null is allowed and clears the
        // column through setNull instead of throwing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.rampStartColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.rampStartColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rampStartColKey);
            return;
        }
        // Outside construction the value is written straight through the Row after the validity
        // check. The int widens to long without loss.
        proxyState.getRow$realm().setLong(columnInfo.rampStartColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$ramp() {
        // Same null check and 32-bit cast as realmGet$rampStart, applied to the ramp column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.rampColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.rampColKey);
    }

    @Override
    public void realmSet$ramp(Integer value) {
        // Same three cases as realmSet$rampStart: skipped under construction unless defaults are
        // accepted, null clears the column, and any int is stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.rampColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.rampColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rampColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.rampColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    @Override
    public void realmSet$duration(Integer value) {
        // Only the column key differs from the other integer setters, so a change to the setter
        // pattern has to be made in all six of them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.durationColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.durationColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.durationColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$power() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.powerColKey);
    }

    @Override
    public void realmSet$power(Integer value) {
        // Same rules as the other integer setters, applied to the power column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.powerColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.powerColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.powerColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.powerColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$hr() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hrColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.hrColKey);
    }

    @Override
    public void realmSet$hr(Integer value) {
        // Same rules as the other integer setters, applied to the hr column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.hrColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.hrColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hrColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.hrColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$cadence() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cadenceColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cadenceColKey);
    }

    @Override
    public void realmSet$cadence(Integer value) {
        // Same rules as the other integer setters, applied to the cadence column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.cadenceColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.cadenceColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cadenceColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.cadenceColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the eight properties added below. Each flag here must agree
        // with the accessors: REQUIRED on the two strings matches the null rejection in
        // realmSet$type, and the six integers, not REQUIRED, are the ones whose getters and
        // setters handle null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RWorkoutDynamicTest", false, 8, 0);
        // workoutId is the only property flagged PRIMARY_KEY. The findFirstString lookups in the
        // JSON, copyOrUpdate, insert and insertOrUpdate paths depend on that.
        builder.addPersistedProperty("", "workoutId", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "rampStart", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "ramp", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "power", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "hr", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "cadence", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds key lookups against the live schema. The static helpers receive or fetch these keys
     * through realm.getSchema().getColumnInfo.
     */
    public static RWorkoutDynamicTestColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RWorkoutDynamicTestColumnInfo(schemaInfo);
    }

    /**
     * The same literal is used by the schema builder, the column info lookup and ClassNameHelper,
     * and these must stay in step.
     */
    public static String getSimpleClassName() {
        return "RWorkoutDynamicTest";
    }

    /**
     * With update set, looks up an existing row by workoutId and wraps it in a proxy; otherwise,
     * or when nothing matches, creates a new row keyed by the JSON value. Every other property
     * present in the JSON is then written through the proxy setters, and absent properties keep
     * what the row already holds.
     */
    @SuppressWarnings("cast")
    public static RWorkoutDynamicTest createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RWorkoutDynamicTest obj = null;
        if (update) {
            Table table = realm.getTable(RWorkoutDynamicTest.class);
            RWorkoutDynamicTestColumnInfo columnInfo = (RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class);
            long pkColumnKey = columnInfo.workoutIdColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for an explicit JSON null.
            // Either way the lookup is skipped and rowIndex stays NO_MATCH.
            if (!json.isNull("workoutId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("workoutId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its row from this thread-local context, so the
                // context must be set right before new and cleared in finally, even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached without update, or with update but no matching row. A JSON object with no
        // workoutId key is rejected here, while an explicit null key is passed on to
        // createObjectInternal as null.
        if (obj == null) {
            if (json.has("workoutId")) {
                if (json.isNull("workoutId")) {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy) realm.createObjectInternal(RWorkoutDynamicTest.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy) realm.createObjectInternal(RWorkoutDynamicTest.class, json.getString("workoutId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'workoutId'.");
            }
        }
        // From here the proxy is past construction, so each setter writes directly to the row. For
        // a reused row workoutId is not set again, since it already matches.
        final com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) obj;
        if (json.has("type")) {
            // An explicit JSON null for type reaches realmSet$type and raises
            // IllegalArgumentException, because the column is required.
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("rampStart")) {
            if (json.isNull("rampStart")) {
                objProxy.realmSet$rampStart(null);
            } else {
                // getInt yields an int that is autoboxed for the setter. Each integer property is
                // handled alike: an explicit null clears the column, and a missing key leaves it
                // as it is.
                objProxy.realmSet$rampStart((int) json.getInt("rampStart"));
            }
        }
        if (json.has("ramp")) {
            if (json.isNull("ramp")) {
                objProxy.realmSet$ramp(null);
            } else {
                objProxy.realmSet$ramp((int) json.getInt("ramp"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                objProxy.realmSet$duration(null);
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("power")) {
            if (json.isNull("power")) {
                objProxy.realmSet$power(null);
            } else {
                objProxy.realmSet$power((int) json.getInt("power"));
            }
        }
        if (json.has("hr")) {
            if (json.isNull("hr")) {
                objProxy.realmSet$hr(null);
            } else {
                objProxy.realmSet$hr((int) json.getInt("hr"));
            }
        }
        if (json.has("cadence")) {
            if (json.isNull("cadence")) {
                objProxy.realmSet$cadence(null);
            } else {
                objProxy.realmSet$cadence((int) json.getInt("cadence"));
            }
        }
        return obj;
    }

    /**
     * Reads the stream into an unmanaged object first, then hands it to copyToRealmOrUpdate. As a
     * result, an existing row with the same workoutId is updated, and otherwise a new one is
     * created.
     */
    @SuppressWarnings("cast")
    public static RWorkoutDynamicTest createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain model object, not a proxy, so the realmSet$ calls below act on that
        // object and not on any Realm row.
        final RWorkoutDynamicTest obj = new RWorkoutDynamicTest();
        final com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("workoutId")) {
                // peek tells a JSON null apart from a value. The null token is consumed with
                // skipValue before the setter runs, so the reader is left at the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workoutId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$workoutId(null);
                }
                // Set whenever the name appears, even with a null value. Only a missing name fails
                // the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("rampStart")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rampStart((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rampStart(null);
                }
            } else if (name.equals("ramp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ramp((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ramp(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$duration(null);
                }
            } else if (name.equals("power")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$power((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$power(null);
                }
            } else if (name.equals("hr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hr((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hr(null);
                }
            } else if (name.equals("cadence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cadence((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cadence(null);
                }
            } else {
                // Names that match no property are skipped along with their whole value, so extra
                // fields in the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the whole object has been consumed from the reader
        // before the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'workoutId'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a fresh proxy to an existing row by filling the thread-local context just before
     * construction and clearing it straight after.
     */
    static com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Chooses between four outcomes: returning the object as is, reusing a cached managed copy,
     * updating the row that already has its workoutId, or creating a new row. Frozen objects skip
     * the first check and are treated like unmanaged ones.
     */
    public static RWorkoutDynamicTest copyOrUpdate(Realm realm, RWorkoutDynamicTestColumnInfo columnInfo, RWorkoutDynamicTest object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A managed object from a Realm on another thread is rejected. One from this
                // thread and the same file path is already in place and is returned unchanged.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for the whole operation. An object
        // reached twice therefore yields the same managed proxy rather than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RWorkoutDynamicTest) cachedRealmObject;
        } else {
            RWorkoutDynamicTest realmObject = null;
            boolean canUpdate = update;
            // When updating, the existing row is found by the source's workoutId. With no match,
            // canUpdate turns false and the call falls through to copy, so update=true still
            // creates rows that are missing.
            if (canUpdate) {
                Table table = realm.getTable(RWorkoutDynamicTest.class);
                long pkColumnKey = columnInfo.workoutIdColKey;
                long rowIndex = table.findFirstString(pkColumnKey, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$workoutId());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy();
                        // Caching the proxy before update runs means later references to the same
                        // source object resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Passes all eight values to an OsObjectBuilder and creates the row in one step with
     * createNewObject. The primary key is supplied at creation, rather than through
     * realmSet$workoutId, which throws once construction is over.
     */
    public static RWorkoutDynamicTest copy(Realm realm, RWorkoutDynamicTestColumnInfo columnInfo, RWorkoutDynamicTest newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RWorkoutDynamicTest) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) newObject;
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.rampStartColKey, realmObjectSource.realmGet$rampStart());
        builder.addInteger(columnInfo.rampColKey, realmObjectSource.realmGet$ramp());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.powerColKey, realmObjectSource.realmGet$power());
        builder.addInteger(columnInfo.hrColKey, realmObjectSource.realmGet$hr());
        builder.addInteger(columnInfo.cadenceColKey, realmObjectSource.realmGet$cadence());

        Row row = builder.createNewObject();
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recorded in the cache so that any later reference to newObject in the same operation
        // reuses this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table and returns its object key. An object already
     * managed by a Realm at the same path just returns its own key. If a row with the same
     * workoutId already exists, throwDuplicatePrimaryKeyException is called.
     */
    public static long insert(Realm realm, RWorkoutDynamicTest object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutDynamicTestColumnInfo columnInfo = (RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class);
        long pkColumnKey = columnInfo.workoutIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$workoutId();
        // A null key skips the lookup and is passed as is to createRowWithPrimaryKey.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached against the source object before the columns are filled, so
        // callers can map each input to its row.
        cache.put(object, rowIndex);
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$type();
        // Only non-null values are written, so a null leaves the new row's column as it was when
        // the row was created.
        if (realmGet$type != null) {
            // The trailing false marks each write as a normal value rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        Integer realmGet$rampStart = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$rampStart();
        if (realmGet$rampStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rampStartColKey, rowIndex, realmGet$rampStart, false);
        }
        Integer realmGet$ramp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$ramp();
        if (realmGet$ramp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rampColKey, rowIndex, realmGet$ramp, false);
        }
        Integer realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        }
        Integer realmGet$power = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$power();
        if (realmGet$power != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.powerColKey, rowIndex, realmGet$power, false);
        }
        Integer realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$hr();
        if (realmGet$hr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
        }
        Integer realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$cadence();
        if (realmGet$cadence != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert, fetching the table, column info and key column once for the whole
     * iterator. Objects already in cache are skipped, so the same object appearing twice is
     * inserted only once instead of failing the duplicate key check. Two distinct objects sharing
     * a workoutId still end in the duplicate key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutDynamicTestColumnInfo columnInfo = (RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class);
        long pkColumnKey = columnInfo.workoutIdColKey;
        RWorkoutDynamicTest object = null;
        while (objects.hasNext()) {
            object = (RWorkoutDynamicTest) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object at the same path is only recorded with its existing
                        // key, and nothing is written for it.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$workoutId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // For a second, distinct object with a workoutId already in the table, this is
                    // where the exception is raised.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                Integer realmGet$rampStart = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$rampStart();
                if (realmGet$rampStart != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rampStartColKey, rowIndex, realmGet$rampStart, false);
                }
                Integer realmGet$ramp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$ramp();
                if (realmGet$ramp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rampColKey, rowIndex, realmGet$ramp, false);
                }
                Integer realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                }
                Integer realmGet$power = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$power();
                if (realmGet$power != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.powerColKey, rowIndex, realmGet$power, false);
                }
                Integer realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$hr();
                if (realmGet$hr != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
                }
                Integer realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$cadence();
                if (realmGet$cadence != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
                }
            }
        }
    }

    /**
     * Works like insert, except that a row with the same workoutId is reused instead of causing an
     * exception, and every non-key column is written, nulls included. Writing nulls explicitly
     * lets an update clear values that the new object leaves null, instead of keeping the old
     * ones.
     */
    public static long insertOrUpdate(Realm realm, RWorkoutDynamicTest object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutDynamicTestColumnInfo columnInfo = (RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class);
        long pkColumnKey = columnInfo.workoutIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$workoutId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The row key is cached whether the row was found or newly created.
        cache.put(object, rowIndex);
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        Integer realmGet$rampStart = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$rampStart();
        if (realmGet$rampStart != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rampStartColKey, rowIndex, realmGet$rampStart, false);
        } else {
            // Writing null here is what lets an update erase an earlier rampStart. insert skips
            // this branch because its row is new.
            Table.nativeSetNull(tableNativePtr, columnInfo.rampStartColKey, rowIndex, false);
        }
        Integer realmGet$ramp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$ramp();
        if (realmGet$ramp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rampColKey, rowIndex, realmGet$ramp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rampColKey, rowIndex, false);
        }
        Integer realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
        }
        Integer realmGet$power = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$power();
        if (realmGet$power != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.powerColKey, rowIndex, realmGet$power, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.powerColKey, rowIndex, false);
        }
        Integer realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$hr();
        if (realmGet$hr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hrColKey, rowIndex, false);
        }
        Integer realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$cadence();
        if (realmGet$cadence != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cadenceColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. For each object it either records the key of a managed object
     * at the same path, or finds or creates the row by workoutId and overwrites all seven non-key
     * columns. If two distinct objects share a workoutId, both resolve to the same row and the
     * later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutDynamicTestColumnInfo columnInfo = (RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class);
        long pkColumnKey = columnInfo.workoutIdColKey;
        RWorkoutDynamicTest object = null;
        while (objects.hasNext()) {
            object = (RWorkoutDynamicTest) objects.next();
            // Objects already handled in this pass, or passed in through the cache, are left
            // untouched.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$workoutId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                Integer realmGet$rampStart = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$rampStart();
                if (realmGet$rampStart != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rampStartColKey, rowIndex, realmGet$rampStart, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rampStartColKey, rowIndex, false);
                }
                Integer realmGet$ramp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$ramp();
                if (realmGet$ramp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rampColKey, rowIndex, realmGet$ramp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rampColKey, rowIndex, false);
                }
                Integer realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
                }
                Integer realmGet$power = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$power();
                if (realmGet$power != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.powerColKey, rowIndex, realmGet$power, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.powerColKey, rowIndex, false);
                }
                Integer realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$hr();
                if (realmGet$hr != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hrColKey, rowIndex, false);
                }
                Integer realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) object).realmGet$cadence();
                if (realmGet$cadence != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cadenceColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Produces an unmanaged copy of a managed object, returning null for a null input or past
     * maxDepth. For example, with maxDepth 0 a call at depth 0 copies the object and a call at
     * depth 1 returns null.
     */
    public static RWorkoutDynamicTest createDetachedCopy(RWorkoutDynamicTest realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache holds, for each managed object, the unmanaged copy made for it and the
        // smallest depth at which it was seen.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RWorkoutDynamicTest unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RWorkoutDynamicTest();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RWorkoutDynamicTest) cachedObject.object;
            }
            // The object was seen before only at a deeper level, so the same unmanaged object is
            // refilled and its minDepth lowered. For example, an object first met at depth 2 and
            // now at depth 1 ends with minDepth 1.
            unmanagedObject = (RWorkoutDynamicTest) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) realmObject;
        BaseRealm realm = ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of workoutId
        unmanagedCopy.realmSet$workoutId(realmSource.realmGet$workoutId());

        // Deep copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of rampStart
        unmanagedCopy.realmSet$rampStart(realmSource.realmGet$rampStart());

        // Deep copy of ramp
        unmanagedCopy.realmSet$ramp(realmSource.realmGet$ramp());

        // Deep copy of duration
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());

        // Deep copy of power
        unmanagedCopy.realmSet$power(realmSource.realmGet$power());

        // Deep copy of hr
        unmanagedCopy.realmSet$hr(realmSource.realmGet$hr());

        // Deep copy of cadence
        unmanagedCopy.realmSet$cadence(realmSource.realmGet$cadence());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing managed row with the source values, workoutId
     * included, by handing all eight values, nulls included, to the builder and calling
     * updateExistingTopLevelObject. The existing proxy is returned, not a new one.
     */
    static RWorkoutDynamicTest update(Realm realm, RWorkoutDynamicTestColumnInfo columnInfo, RWorkoutDynamicTest realmObject, RWorkoutDynamicTest newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface) newObject;
        Table table = realm.getTable(RWorkoutDynamicTest.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.rampStartColKey, realmObjectSource.realmGet$rampStart());
        builder.addInteger(columnInfo.rampColKey, realmObjectSource.realmGet$ramp());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.powerColKey, realmObjectSource.realmGet$power());
        builder.addInteger(columnInfo.hrColKey, realmObjectSource.realmGet$hr());
        builder.addInteger(columnInfo.cadenceColKey, realmObjectSource.realmGet$cadence());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Objects whose Realm or row is no longer valid print as "Invalid object" instead of
        // reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output takes the form RWorkoutDynamicTest =
        // proxy[{workoutId:a},{type:b},{rampStart:null},...,{cadence:60}], with null integers
        // printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("RWorkoutDynamicTest = proxy[");
        stringBuilder.append("{workoutId:");
        stringBuilder.append(realmGet$workoutId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rampStart:");
        stringBuilder.append(realmGet$rampStart() != null ? realmGet$rampStart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ramp:");
        stringBuilder.append(realmGet$ramp() != null ? realmGet$ramp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{power:");
        stringBuilder.append(realmGet$power() != null ? realmGet$power() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hr:");
        stringBuilder.append(realmGet$hr() != null ? realmGet$hr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cadence:");
        stringBuilder.append(realmGet$cadence() != null ? realmGet$cadence() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives access to the bound Realm and row. The static helpers here use it to compare file
     * paths and read an object's key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the object key. It identifies
        // the row rather than the field values, so it does not change when fields are edited.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. A key of 4294967299 (2^32 + 3) gives 4294967299 ^ 1 =
        // 4294967298, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the file path, the frozen state, the snapshot
     * version, the table and the object key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        @SuppressWarnings("unchecked")
        com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy aRWorkoutDynamicTest = (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy)o;

        final BaseRealm otherRealm = aRWorkoutDynamicTest.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs makes two proxies for the same row unequal when they come from
        // different snapshot versions, for example two objects frozen at different times.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRWorkoutDynamicTest.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRWorkoutDynamicTest.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes, as a constant, the same internal class name used by the schema builder and the
     * column lookups.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RWorkoutDynamicTest";
    }
}
