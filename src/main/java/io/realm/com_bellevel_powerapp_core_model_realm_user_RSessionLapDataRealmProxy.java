/*
 * Binds a lap-data model object to a row of the Realm table "RSessionLapData", reading and writing
 * each of its 17 columns through keys that RSessionLapDataColumnInfo resolves from the opened
 * schema. A proxy takes its realm, row and column info from the thread-local
 * BaseRealm.objectContext, which callers fill just before constructing it and clear just after.
 * Static methods bring data in from JSONObject, JsonReader, unmanaged objects and bulk inserts,
 * and createDetachedCopy brings it back out. All of them find rows by the string primary key
 * compositeId, hand the powerData link to the RPowerData proxy, and share a cache map so each
 * source object is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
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

/**
 * Managed form of RSessionLapData: every realmGet$ and realmSet$ override goes to the database row
 * held in proxyState instead of to Java fields, so a value written through one proxy is seen by
 * every other proxy on the same row of the same realm version. Static helpers in this class
 * create, copy, insert and detach objects of this model, each taking the column keys from
 * RSessionLapDataColumnInfo.
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy extends com.bellevel.powerapp.core.model.realm.user.RSessionLapData
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface {

    /**
     * Holds one long column key per persisted property, 17 in all, looked up by name in the
     * "RSessionLapData" object schema of the opened file. Getters and setters index rows with
     * these keys, so a property added to the model needs a field here, a lookup in the schema
     * constructor and a copy step in copy(ColumnInfo, ColumnInfo), or its key stays at the default
     * zero.
     */
    static final class RSessionLapDataColumnInfo extends ColumnInfo {
        /**
         * Key of the string primary-key column; createOrUpdateUsingJsonObject, copyOrUpdate,
         * insert and insertOrUpdate all search this column to decide between reusing a row and
         * creating one.
         */
        long compositeIdColKey;
        long indexColKey;
        long lapIdColKey;
        long timeColKey;
        long timeAccumulatedColKey;
        long distanceColKey;
        long distanceAccumulatedColKey;
        long forceColKey;
        long balanceColKey;
        long heartrateColKey;
        long workColKey;
        long powerColKey;
        long cadenceColKey;
        long speedColKey;
        long polarLeftCountColKey;
        long polarForceColKey;
        /**
         * Key of the link column that points at an RPowerData row, read with isNullLink and
         * getLink rather than with a value getter.
         */
        long powerDataColKey;

        /**
         * super(17) sizes the column map for the 17 properties that createExpectedObjectSchemaInfo
         * declares; each addColumnDetails call maps a Java field name to its internal column name,
         * which are the same for every property here, and returns the key found in
         * objectSchemaInfo.
         */
        RSessionLapDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSessionLapData");
            this.compositeIdColKey = addColumnDetails("compositeId", "compositeId", objectSchemaInfo);
            this.indexColKey = addColumnDetails("index", "index", objectSchemaInfo);
            this.lapIdColKey = addColumnDetails("lapId", "lapId", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.timeAccumulatedColKey = addColumnDetails("timeAccumulated", "timeAccumulated", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.distanceAccumulatedColKey = addColumnDetails("distanceAccumulated", "distanceAccumulated", objectSchemaInfo);
            this.forceColKey = addColumnDetails("force", "force", objectSchemaInfo);
            this.balanceColKey = addColumnDetails("balance", "balance", objectSchemaInfo);
            this.heartrateColKey = addColumnDetails("heartrate", "heartrate", objectSchemaInfo);
            this.workColKey = addColumnDetails("work", "work", objectSchemaInfo);
            this.powerColKey = addColumnDetails("power", "power", objectSchemaInfo);
            this.cadenceColKey = addColumnDetails("cadence", "cadence", objectSchemaInfo);
            this.speedColKey = addColumnDetails("speed", "speed", objectSchemaInfo);
            this.polarLeftCountColKey = addColumnDetails("polarLeftCount", "polarLeftCount", objectSchemaInfo);
            this.polarForceColKey = addColumnDetails("polarForce", "polarForce", objectSchemaInfo);
            this.powerDataColKey = addColumnDetails("powerData", "powerData", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info with the given mutability, delegating the
         * per-field work to copy(src, this) so both constructors fill the same set of keys.
         */
        RSessionLapDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RSessionLapDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSessionLapDataColumnInfo src = (RSessionLapDataColumnInfo) rawSrc;
            final RSessionLapDataColumnInfo dst = (RSessionLapDataColumnInfo) rawDst;
            dst.compositeIdColKey = src.compositeIdColKey;
            dst.indexColKey = src.indexColKey;
            dst.lapIdColKey = src.lapIdColKey;
            dst.timeColKey = src.timeColKey;
            dst.timeAccumulatedColKey = src.timeAccumulatedColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.distanceAccumulatedColKey = src.distanceAccumulatedColKey;
            dst.forceColKey = src.forceColKey;
            dst.balanceColKey = src.balanceColKey;
            dst.heartrateColKey = src.heartrateColKey;
            dst.workColKey = src.workColKey;
            dst.powerColKey = src.powerColKey;
            dst.cadenceColKey = src.cadenceColKey;
            dst.speedColKey = src.speedColKey;
            dst.polarLeftCountColKey = src.polarLeftCountColKey;
            dst.polarForceColKey = src.polarForceColKey;
            dst.powerDataColKey = src.powerDataColKey;
        }
    }

    /**
     * Set once in realm$injectObjectContext from the thread-local context; every getter and setter
     * reads its column key from here.
     */
    private RSessionLapDataColumnInfo columnInfo;
    /**
     * Carries the realm, row, default-value flag and excluded field names for this proxy; it stays
     * null until realm$injectObjectContext runs.
     */
    private ProxyState<com.bellevel.powerapp.core.model.realm.user.RSessionLapData> proxyState;

    /**
     * Calls setConstructionFinished on proxyState, so proxyState must already be set when this
     * body runs; callers fill BaseRealm.objectContext first. Setter calls made before this point
     * take the under-construction branch of each realmSet$ method.
     */
    com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RSessionLapDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.bellevel.powerapp.core.model.realm.user.RSessionLapData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$compositeId() {
        // Every getter first calls checkIfValid on the realm, so a realm that can no longer be
        // used fails here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.compositeIdColKey);
    }

    @Override
    public void realmSet$compositeId(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'compositeId' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$index() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit long and the getter narrows it with an int cast; a stored
        // value outside the int range would come back truncated.
        return (int) proxyState.getRow$realm().getLong(columnInfo.indexColKey);
    }

    @Override
    public void realmSet$index(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.indexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indexColKey, value);
    }

    @Override
    public String realmGet$lapId() {
        // lapId is declared required in the schema, yet the getter reads the string with no null
        // handling of its own.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lapIdColKey);
    }

    @Override
    public void realmSet$lapId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lapId' to null.");
            }
            row.getTable().setString(columnInfo.lapIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'lapId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.lapIdColKey, value);
    }

    @Override
    public int realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        // Same narrowing as the index getter: the long from the row is cast to int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    @Override
    public void realmSet$time(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
    }

    @Override
    public Integer realmGet$timeAccumulated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeAccumulatedColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeAccumulatedColKey);
    }

    @Override
    public void realmSet$timeAccumulated(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeAccumulatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.timeAccumulatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeAccumulatedColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timeAccumulatedColKey, value);
        }
    }

    @Override
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    @Override
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    @Override
    public Double realmGet$distanceAccumulated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.distanceAccumulatedColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceAccumulatedColKey);
    }

    @Override
    public void realmSet$distanceAccumulated(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceAccumulatedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.distanceAccumulatedColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceAccumulatedColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.distanceAccumulatedColKey, value);
        }
    }

    @Override
    public double realmGet$force() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.forceColKey);
    }

    @Override
    public void realmSet$force(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.forceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.forceColKey, value);
    }

    @Override
    public double realmGet$balance() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.balanceColKey);
    }

    @Override
    public void realmSet$balance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.balanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.balanceColKey, value);
    }

    @Override
    public Double realmGet$heartrate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.heartrateColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.heartrateColKey);
    }

    @Override
    public void realmSet$heartrate(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.heartrateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.heartrateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.heartrateColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.heartrateColKey, value);
        }
    }

    @Override
    public double realmGet$work() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.workColKey);
    }

    @Override
    public void realmSet$work(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.workColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.workColKey, value);
    }

    @Override
    public double realmGet$power() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.powerColKey);
    }

    @Override
    public void realmSet$power(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.powerColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.powerColKey, value);
    }

    @Override
    public double realmGet$cadence() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.cadenceColKey);
    }

    @Override
    public void realmSet$cadence(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.cadenceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cadenceColKey, value);
    }

    @Override
    public double realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.speedColKey);
    }

    @Override
    public void realmSet$speed(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.speedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.speedColKey, value);
    }

    @Override
    public Integer realmGet$polarLeftCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.polarLeftCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.polarLeftCountColKey);
    }

    @Override
    public void realmSet$polarLeftCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.polarLeftCountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.polarLeftCountColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.polarLeftCountColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.polarLeftCountColKey, value);
        }
    }

    @Override
    public String realmGet$polarForce() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.polarForceColKey);
    }

    @Override
    public void realmSet$polarForce(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.polarForceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.polarForceColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.polarForceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.polarForceColKey, value);
        }
    }

    @Override
    public com.bellevel.powerapp.core.model.realm.user.RPowerData realmGet$powerData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.powerDataColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.bellevel.powerapp.core.model.realm.user.RPowerData.class, proxyState.getRow$realm().getLink(columnInfo.powerDataColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$powerData(com.bellevel.powerapp.core.model.realm.user.RPowerData value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("powerData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // nullifyLink clears the link itself; the RPowerData row it pointed to is left in
                // its table.
                row.nullifyLink(columnInfo.powerDataColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.powerDataColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.powerDataColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.powerDataColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this class expects: the class name, not embedded, room for 17
        // persisted properties and none computed. In each addPersistedProperty call the three
        // booleans mean primary key, indexed and required. So compositeId is the only primary key,
        // no column is indexed, and timeAccumulated, distanceAccumulated, heartrate,
        // polarLeftCount and polarForce are the nullable ones. powerData is added as an OBJECT
        // link to the "RPowerData" table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RSessionLapData", false, 17, 0);
        builder.addPersistedProperty("", "compositeId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "index", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lapId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "timeAccumulated", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "distance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "distanceAccumulated", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "force", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "balance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "heartrate", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "work", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "power", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "cadence", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "speed", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "polarLeftCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "polarForce", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "powerData", RealmFieldType.OBJECT, "RPowerData");
        return builder.build();
    }

    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves live column keys against the schema of an opened file, as opposed to
     * expectedObjectSchemaInfo, which only describes the columns.
     */
    public static RSessionLapDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSessionLapDataColumnInfo(schemaInfo);
    }

    /**
     * The table name used in the schema; it matches ClassNameHelper.INTERNAL_CLASS_NAME and the
     * name passed to the schema builder.
     */
    public static String getSimpleClassName() {
        return "RSessionLapData";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSessionLapData";
    }

    /**
     * When update is true, the row whose compositeId equals the JSON value is looked up. A JSON
     * null or a missing match leads to a new object. A new object needs a "compositeId" key in the
     * JSON, or IllegalArgumentException is thrown. After that, only the fields present in the JSON
     * are written: a JSON null on a required field throws, a JSON null on a nullable field stores
     * null, and absent fields keep their row values. The nested powerData object is built by the
     * RPowerData proxy with the same update flag.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLapData createOrUpdateUsingJsonObject(Realm realm,
            JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com.bellevel.powerapp.core.model.realm.user.RSessionLapData obj = null;
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
            RSessionLapDataColumnInfo columnInfo = (RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            // Starts as NO_MATCH so that a null compositeId in the JSON skips the search and falls
            // through to creating a new object.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("compositeId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("compositeId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are not accepted here, so building the proxy cannot overwrite
                    // columns of the existing row. The finally clears the thread-local context
                    // even if construction throws, so a later proxy on this thread does not pick
                    // up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Adding "powerData" to the excluded fields keeps the new object's construction from
            // setting that link; it is set from the JSON further down.
            if (json.has("powerData")) {
                excludeFields.add("powerData");
            }
            if (json.has("compositeId")) {
                if (json.isNull("compositeId")) {
                    // The key is present but null, so the object is created with a null primary
                    // key value; default values are accepted for this new row.
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class, json.getString("compositeId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
            }
        }
        // The fields below are written through the proxy interface. By this point construction has
        // finished, so each setter takes its normal branch and writes through the row.
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) obj;

        if (json.has("index")) {
            if (json.isNull("index")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
            } else {
                // JSONObject.getInt converts a number or numeric string to int, dropping any
                // fraction: "index": 12.7 is stored as 12.
                objProxy.realmSet$index((int) json.getInt("index"));
            }
        }
        if (json.has("lapId")) {
            if (json.isNull("lapId")) {
                // lapId is required, so a JSON null passed here makes realmSet$lapId throw
                // IllegalArgumentException rather than store null.
                objProxy.realmSet$lapId(null);
            } else {
                objProxy.realmSet$lapId((String) json.getString("lapId"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                // As with index, getInt truncates: "time": 61.9 is stored as 61.
                objProxy.realmSet$time((int) json.getInt("time"));
            }
        }
        if (json.has("timeAccumulated")) {
            if (json.isNull("timeAccumulated")) {
                objProxy.realmSet$timeAccumulated(null);
            } else {
                objProxy.realmSet$timeAccumulated((int) json.getInt("timeAccumulated"));
            }
        }
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((double) json.getDouble("distance"));
            }
        }
        if (json.has("distanceAccumulated")) {
            if (json.isNull("distanceAccumulated")) {
                objProxy.realmSet$distanceAccumulated(null);
            } else {
                objProxy.realmSet$distanceAccumulated((double) json.getDouble("distanceAccumulated"));
            }
        }
        if (json.has("force")) {
            if (json.isNull("force")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'force' to null.");
            } else {
                objProxy.realmSet$force((double) json.getDouble("force"));
            }
        }
        if (json.has("balance")) {
            if (json.isNull("balance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
            } else {
                objProxy.realmSet$balance((double) json.getDouble("balance"));
            }
        }
        if (json.has("heartrate")) {
            if (json.isNull("heartrate")) {
                objProxy.realmSet$heartrate(null);
            } else {
                objProxy.realmSet$heartrate((double) json.getDouble("heartrate"));
            }
        }
        if (json.has("work")) {
            if (json.isNull("work")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'work' to null.");
            } else {
                objProxy.realmSet$work((double) json.getDouble("work"));
            }
        }
        if (json.has("power")) {
            if (json.isNull("power")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'power' to null.");
            } else {
                objProxy.realmSet$power((double) json.getDouble("power"));
            }
        }
        if (json.has("cadence")) {
            if (json.isNull("cadence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadence' to null.");
            } else {
                objProxy.realmSet$cadence((double) json.getDouble("cadence"));
            }
        }
        if (json.has("speed")) {
            if (json.isNull("speed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
            } else {
                objProxy.realmSet$speed((double) json.getDouble("speed"));
            }
        }
        if (json.has("polarLeftCount")) {
            if (json.isNull("polarLeftCount")) {
                objProxy.realmSet$polarLeftCount(null);
            } else {
                objProxy.realmSet$polarLeftCount((int) json.getInt("polarLeftCount"));
            }
        }
        if (json.has("polarForce")) {
            if (json.isNull("polarForce")) {
                objProxy.realmSet$polarForce(null);
            } else {
                objProxy.realmSet$polarForce((String) json.getString("polarForce"));
            }
        }
        if (json.has("powerData")) {
            if (json.isNull("powerData")) {
                objProxy.realmSet$powerData(null);
            } else {
                // The nested JSON object is created or updated with the same update flag and
                // returns a managed RPowerData, which the normal setter branch then links.
                com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("powerData"), update);
                objProxy.realmSet$powerData(powerDataObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged RSessionLapData and then stores
     * it with copyToRealmOrUpdate. A row with the same compositeId is therefore updated rather
     * than duplicated, and fields missing from the JSON get the unmanaged object's values. Unknown
     * names are skipped with skipValue. For a required field given JSON null, the null token is
     * consumed and IllegalArgumentException is thrown.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLapData createUsingJsonStream(Realm realm,
            JsonReader reader) throws IOException {
        // Set as soon as the compositeId name is read, even when its value is null, so only a
        // missing key triggers the check after endObject.
        boolean jsonHasPrimaryKey = false;
        final com.bellevel.powerapp.core.model.realm.user.RSessionLapData obj = new com.bellevel.powerapp.core.model.realm.user.RSessionLapData();
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compositeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$compositeId((String) reader.nextString());
                } else {
                    // skipValue consumes the null token before the setter is called, leaving the
                    // reader positioned on the next name.
                    reader.skipValue();
                    objProxy.realmSet$compositeId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("index")) {
                // peek comes before nextInt because nextInt on a null token would fail with a
                // reader error rather than the IllegalArgumentException raised here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
                } else {
                    objProxy.realmSet$index((int) reader.nextInt());
                }
            } else if (name.equals("lapId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lapId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lapId(null);
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    objProxy.realmSet$time((int) reader.nextInt());
                }
            } else if (name.equals("timeAccumulated")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeAccumulated((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timeAccumulated(null);
                }
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                } else {
                    objProxy.realmSet$distance((double) reader.nextDouble());
                }
            } else if (name.equals("distanceAccumulated")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distanceAccumulated((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distanceAccumulated(null);
                }
            } else if (name.equals("force")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'force' to null.");
                } else {
                    objProxy.realmSet$force((double) reader.nextDouble());
                }
            } else if (name.equals("balance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'balance' to null.");
                } else {
                    objProxy.realmSet$balance((double) reader.nextDouble());
                }
            } else if (name.equals("heartrate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$heartrate((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$heartrate(null);
                }
            } else if (name.equals("work")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'work' to null.");
                } else {
                    objProxy.realmSet$work((double) reader.nextDouble());
                }
            } else if (name.equals("power")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'power' to null.");
                } else {
                    objProxy.realmSet$power((double) reader.nextDouble());
                }
            } else if (name.equals("cadence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadence' to null.");
                } else {
                    objProxy.realmSet$cadence((double) reader.nextDouble());
                }
            } else if (name.equals("speed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
                } else {
                    objProxy.realmSet$speed((double) reader.nextDouble());
                }
            } else if (name.equals("polarLeftCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$polarLeftCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$polarLeftCount(null);
                }
            } else if (name.equals("polarForce")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$polarForce((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$polarForce(null);
                }
            } else if (name.equals("powerData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$powerData(null);
                } else {
                    // The nested object is read from the same reader, which is left after the
                    // powerData object, and the RPowerData proxy's result is stored in the
                    // unmanaged parent before the whole graph is copied in.
                    com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$powerData(powerDataObj);
                }
            } else {
                // Names that are not columns of this model are consumed and ignored, so extra JSON
                // keys do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Reaching endObject without ever seeing compositeId fails the import; nothing has been
        // written to the realm at that point.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
        }
        // The unmanaged object and anything linked from it are copied in, with an existing row
        // matching compositeId updated in place.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context, constructing the
     * proxy and clearing the context straight away, so the next construction on this thread does
     * not reuse this row or column info.
     */
    static com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class), false, Collections.<String> emptyList());
        io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live managed object from another thread throws, and one from a realm file at the same path
     * is returned as is, with no copy. Frozen objects and objects from a different file fall
     * through and are copied like unmanaged ones. An object already in the cache returns its
     * earlier result. When update is true and compositeId finds a row, that row is overwritten
     * through update; otherwise copy creates a new row.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLapData copyOrUpdate(Realm realm,
            RSessionLapDataColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.user.RSessionLapData newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject) && ((RealmObjectProxy) newObject).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) newObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed results within one copy operation, so an object
        // reached twice in a graph returns the first result.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.user.RSessionLapData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            String value = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) newObject).realmGet$compositeId();
            // findFirstString is given the source's compositeId as is; NO_MATCH turns update off
            // for this object and sends it down the copy path.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy();
                    // The proxy is cached before update runs, so a reference back to this object
                    // from inside its powerData graph resolves to this proxy instead of starting a
                    // second update.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, newObject, cache, flags) : copy(realm, columnInfo, newObject, update, cache, flags);
    }

    /**
     * Copies every plain column into an OsObjectBuilder, creates the row with createNewObject and
     * wraps it with newProxyInstance. The link is handled only after the managed copy is cached: a
     * null powerData clears the link, a cached RPowerData is reused, and any other value is copied
     * or updated by the RPowerData proxy with the same update flag.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLapData copy(Realm realm, RSessionLapDataColumnInfo columnInfo,
            com.bellevel.powerapp.core.model.realm.user.RSessionLapData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cachedRealmObject;
        } else {
            com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface unmanagedSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) newObject;
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.compositeIdColKey, unmanagedSource.realmGet$compositeId());
            builder.addInteger(columnInfo.indexColKey, unmanagedSource.realmGet$index());
            builder.addString(columnInfo.lapIdColKey, unmanagedSource.realmGet$lapId());
            builder.addInteger(columnInfo.timeColKey, unmanagedSource.realmGet$time());
            builder.addInteger(columnInfo.timeAccumulatedColKey, unmanagedSource.realmGet$timeAccumulated());
            builder.addDouble(columnInfo.distanceColKey, unmanagedSource.realmGet$distance());
            builder.addDouble(columnInfo.distanceAccumulatedColKey, unmanagedSource.realmGet$distanceAccumulated());
            builder.addDouble(columnInfo.forceColKey, unmanagedSource.realmGet$force());
            builder.addDouble(columnInfo.balanceColKey, unmanagedSource.realmGet$balance());
            builder.addDouble(columnInfo.heartrateColKey, unmanagedSource.realmGet$heartrate());
            builder.addDouble(columnInfo.workColKey, unmanagedSource.realmGet$work());
            builder.addDouble(columnInfo.powerColKey, unmanagedSource.realmGet$power());
            builder.addDouble(columnInfo.cadenceColKey, unmanagedSource.realmGet$cadence());
            builder.addDouble(columnInfo.speedColKey, unmanagedSource.realmGet$speed());
            builder.addInteger(columnInfo.polarLeftCountColKey, unmanagedSource.realmGet$polarLeftCount());
            builder.addString(columnInfo.polarForceColKey, unmanagedSource.realmGet$polarForce());

            // createNewObject writes the collected values, including the compositeId key value, as
            // a new row; newProxyInstance wraps it with default values not accepted.
            com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
            // Cached before the link is followed, so a cycle that leads back to newObject links to
            // this copy instead of copying it again.
            cache.put(newObject, managedCopy);

            com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = unmanagedSource.realmGet$powerData();
            if (powerDataObj == null) {
                // Construction of managedCopy has already finished, so this setter takes its
                // normal branch and needs a managed RPowerData, which the cache and copyOrUpdate
                // both supply.
                managedCopy.realmSet$powerData(null);
            } else {
                com.bellevel.powerapp.core.model.realm.user.RPowerData cachedpowerData = (com.bellevel.powerapp.core.model.realm.user.RPowerData) cache.get(powerDataObj);
                if (cachedpowerData != null) {
                    managedCopy.realmSet$powerData(cachedpowerData);
                } else {
                    managedCopy.realmSet$powerData(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.RPowerDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RPowerData.class), powerDataObj, update, cache, flags));
                }
            }

            return managedCopy;
        }
    }

    /**
     * A live managed object in a realm at the same path returns its existing object key, with
     * nothing written. Otherwise a non-null compositeId is searched first: a match throws through
     * throwDuplicatePrimaryKeyException, and no match creates a row with that key value. Each
     * column is then written with native setters using a false default flag. Null nullable values
     * are skipped, leaving the new row's cells as created. Example: inserting two separate objects
     * with compositeId "a" creates the row for the first and throws for the second.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.user.RSessionLapData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapDataColumnInfo columnInfo = (RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$compositeId();
        // A null primary key value skips the search, so rowIndex stays NO_MATCH and
        // createRowWithPrimaryKey is called with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The new row's key is cached before powerData is followed, so a later visit to the same
        // object, for example through the iterator form, finds it in the cache.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$index(), false);
        String realmGet$lapId = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$lapId();
        if (realmGet$lapId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lapIdColKey, rowIndex, realmGet$lapId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$time(), false);
        Integer realmGet$timeAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$timeAccumulated();
        if (realmGet$timeAccumulated != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, realmGet$timeAccumulated, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distance(), false);
        Double realmGet$distanceAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distanceAccumulated();
        if (realmGet$distanceAccumulated != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, realmGet$distanceAccumulated, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.forceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$force(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.balanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$balance(), false);
        Double realmGet$heartrate = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$heartrate();
        if (realmGet$heartrate != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.heartrateColKey, rowIndex, realmGet$heartrate, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.workColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$work(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$power(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$cadence(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$speed(), false);
        Integer realmGet$polarLeftCount = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarLeftCount();
        if (realmGet$polarLeftCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, realmGet$polarLeftCount, false);
        }
        String realmGet$polarForce = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarForce();
        if (realmGet$polarForce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.polarForceColKey, rowIndex, realmGet$polarForce, false);
        }

        com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$powerData();
        if (powerDataObj != null) {
            // A cached RPowerData key is linked directly; otherwise the RPowerData proxy inserts
            // it with the same cache and returns its row key.
            Long cachepowerData = cache.get(powerDataObj);
            if (cachepowerData == null) {
                cachepowerData = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, powerDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex, cachepowerData, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column keys are resolved once for the whole batch. Each object
     * that is already a key in the cache is skipped, and each live same-path managed object is
     * cached under its own key without being rewritten. Every other object goes through the same
     * steps as the single-object insert, including the duplicate primary key error. Nothing is
     * returned; the keys are left in cache for the caller.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapDataColumnInfo columnInfo = (RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RSessionLapData object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) objects.next();
            // Skipping cached objects means an object that appears twice in the iterator, or was
            // already reached through a link, is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$compositeId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$index(), false);
            String realmGet$lapId = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$lapId();
            if (realmGet$lapId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lapIdColKey, rowIndex, realmGet$lapId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$time(), false);
            Integer realmGet$timeAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$timeAccumulated();
            if (realmGet$timeAccumulated != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, realmGet$timeAccumulated, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distance(), false);
            Double realmGet$distanceAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distanceAccumulated();
            if (realmGet$distanceAccumulated != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, realmGet$distanceAccumulated, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.forceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$force(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.balanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$balance(), false);
            Double realmGet$heartrate = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$heartrate();
            if (realmGet$heartrate != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.heartrateColKey, rowIndex, realmGet$heartrate, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.workColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$work(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$power(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$cadence(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$speed(), false);
            Integer realmGet$polarLeftCount = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarLeftCount();
            if (realmGet$polarLeftCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, realmGet$polarLeftCount, false);
            }
            String realmGet$polarForce = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarForce();
            if (realmGet$polarForce != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.polarForceColKey, rowIndex, realmGet$polarForce, false);
            }

            com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$powerData();
            if (powerDataObj != null) {
                Long cachepowerData = cache.get(powerDataObj);
                if (cachepowerData == null) {
                    cachepowerData = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, powerDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex, cachepowerData, false);
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same compositeId is reused instead
     * of raising a duplicate error, and null nullable values and a null powerData are written as
     * nulls. Old values are therefore cleared rather than kept. Example: a stored row with
     * heartrate 142.0 and an object with heartrate null ends with a null heartrate cell, and a
     * null powerData nullifies the link.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.user.RSessionLapData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapDataColumnInfo columnInfo = (RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$compositeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing row creates one; a found row is written over in place by the setters
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$index(), false);
        String realmGet$lapId = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$lapId();
        if (realmGet$lapId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lapIdColKey, rowIndex, realmGet$lapId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lapIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$time(), false);
        Integer realmGet$timeAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$timeAccumulated();
        if (realmGet$timeAccumulated != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, realmGet$timeAccumulated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distance(), false);
        Double realmGet$distanceAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distanceAccumulated();
        if (realmGet$distanceAccumulated != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, realmGet$distanceAccumulated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.forceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$force(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.balanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$balance(), false);
        Double realmGet$heartrate = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$heartrate();
        if (realmGet$heartrate != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.heartrateColKey, rowIndex, realmGet$heartrate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heartrateColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.workColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$work(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$power(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$cadence(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$speed(), false);
        Integer realmGet$polarLeftCount = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarLeftCount();
        if (realmGet$polarLeftCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, realmGet$polarLeftCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, false);
        }
        String realmGet$polarForce = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarForce();
        if (realmGet$polarForce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.polarForceColKey, rowIndex, realmGet$polarForce, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.polarForceColKey, rowIndex, false);
        }

        com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$powerData();
        if (powerDataObj != null) {
            Long cachepowerData = cache.get(powerDataObj);
            if (cachepowerData == null) {
                // The linked RPowerData is inserted or updated by its own proxy, matching the mode
                // of this call, unless its key is already cached.
                cachepowerData = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, powerDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex, cachepowerData, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: keys are resolved once, cached objects and live same-path
     * managed objects are skipped after caching, and every other object is found by compositeId or
     * created, then has all its columns and its link overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long tableNativePtr = table.getNativePtr();
        RSessionLapDataColumnInfo columnInfo = (RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        com.bellevel.powerapp.core.model.realm.user.RSessionLapData object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) objects.next();
            if(cache.containsKey(object)) {
                  continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) &&((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$compositeId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$index(), false);
            String realmGet$lapId = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$lapId();
            if (realmGet$lapId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lapIdColKey, rowIndex, realmGet$lapId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lapIdColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$time(), false);
            Integer realmGet$timeAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$timeAccumulated();
            if (realmGet$timeAccumulated != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, realmGet$timeAccumulated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeAccumulatedColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distance(), false);
            Double realmGet$distanceAccumulated = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$distanceAccumulated();
            if (realmGet$distanceAccumulated != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, realmGet$distanceAccumulated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.distanceAccumulatedColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.forceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$force(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.balanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$balance(), false);
            Double realmGet$heartrate = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$heartrate();
            if (realmGet$heartrate != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.heartrateColKey, rowIndex, realmGet$heartrate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.heartrateColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.workColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$work(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$power(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$cadence(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$speed(), false);
            Integer realmGet$polarLeftCount = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarLeftCount();
            if (realmGet$polarLeftCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, realmGet$polarLeftCount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.polarLeftCountColKey, rowIndex, false);
            }
            String realmGet$polarForce = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$polarForce();
            if (realmGet$polarForce != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.polarForceColKey, rowIndex, realmGet$polarForce, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.polarForceColKey, rowIndex, false);
            }

            com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = ((com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) object).realmGet$powerData();
            if (powerDataObj != null) {
                Long cachepowerData = cache.get(powerDataObj);
                if (cachepowerData == null) {
                    cachepowerData = com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, powerDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex, cachepowerData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.powerDataColKey, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth links from the starting object. The cache maps
     * each managed object to its copy and the smallest depth it was reached at. A copy reached
     * again at that depth or deeper is returned as is. If it is reached at a shallower depth, the
     * same unmanaged object is filled again and minDepth is lowered so its links reach further.
     * Example with maxDepth 1: first reached at depth 1, its powerData at depth 2 comes back null;
     * later reached at depth 0, it is refilled and powerData is copied at depth 1.
     */
    public static com.bellevel.powerapp.core.model.realm.user.RSessionLapData createDetachedCopy(com.bellevel.powerapp.core.model.realm.user.RSessionLapData realmObject,
            int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth past maxDepth gives null, which is how links beyond the limit
        // end up null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.bellevel.powerapp.core.model.realm.user.RSessionLapData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.user.RSessionLapData();
            cachedObject = new CacheData<RealmModel>(currentDepth, unmanagedObject);
            // Cached before the fields are filled, so a cycle that comes back to this object
            // returns the same unmanaged instance instead of recursing without end.
            cache.put(realmObject, cachedObject);
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cachedObject.object;
            }
            unmanagedObject = (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The unmanaged copy is a plain RSessionLapData, not a proxy, so setting compositeId here
        // does not reach the primary-key guard in realmSet$compositeId.
        unmanagedCopy.realmSet$compositeId(realmSource.realmGet$compositeId());
        unmanagedCopy.realmSet$index(realmSource.realmGet$index());
        unmanagedCopy.realmSet$lapId(realmSource.realmGet$lapId());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$timeAccumulated(realmSource.realmGet$timeAccumulated());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$distanceAccumulated(realmSource.realmGet$distanceAccumulated());
        unmanagedCopy.realmSet$force(realmSource.realmGet$force());
        unmanagedCopy.realmSet$balance(realmSource.realmGet$balance());
        unmanagedCopy.realmSet$heartrate(realmSource.realmGet$heartrate());
        unmanagedCopy.realmSet$work(realmSource.realmGet$work());
        unmanagedCopy.realmSet$power(realmSource.realmGet$power());
        unmanagedCopy.realmSet$cadence(realmSource.realmGet$cadence());
        unmanagedCopy.realmSet$speed(realmSource.realmGet$speed());
        unmanagedCopy.realmSet$polarLeftCount(realmSource.realmGet$polarLeftCount());
        unmanagedCopy.realmSet$polarForce(realmSource.realmGet$polarForce());

        // Deep copy of powerData
        unmanagedCopy.realmSet$powerData(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createDetachedCopy(realmSource.realmGet$powerData(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every value of newObject, including the unchanged
     * primary key, by collecting them in an OsObjectBuilder and calling
     * updateExistingTopLevelObject. The link becomes null when the source has none, the cached
     * managed RPowerData when one exists, or otherwise the result of copying or updating the
     * RPowerData with update always true. The same realmObject proxy is returned, now showing the
     * new values.
     */
    static com.bellevel.powerapp.core.model.realm.user.RSessionLapData update(Realm realm, RSessionLapDataColumnInfo columnInfo,
            com.bellevel.powerapp.core.model.realm.user.RSessionLapData realmObject, com.bellevel.powerapp.core.model.realm.user.RSessionLapData newObject,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        // The import flags are handed to the builder, which applies them when the collected values
        // are written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addInteger(columnInfo.indexColKey, realmObjectSource.realmGet$index());
        builder.addString(columnInfo.lapIdColKey, realmObjectSource.realmGet$lapId());
        builder.addInteger(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addInteger(columnInfo.timeAccumulatedColKey, realmObjectSource.realmGet$timeAccumulated());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.distanceAccumulatedColKey, realmObjectSource.realmGet$distanceAccumulated());
        builder.addDouble(columnInfo.forceColKey, realmObjectSource.realmGet$force());
        builder.addDouble(columnInfo.balanceColKey, realmObjectSource.realmGet$balance());
        builder.addDouble(columnInfo.heartrateColKey, realmObjectSource.realmGet$heartrate());
        builder.addDouble(columnInfo.workColKey, realmObjectSource.realmGet$work());
        builder.addDouble(columnInfo.powerColKey, realmObjectSource.realmGet$power());
        builder.addDouble(columnInfo.cadenceColKey, realmObjectSource.realmGet$cadence());
        builder.addDouble(columnInfo.speedColKey, realmObjectSource.realmGet$speed());
        builder.addInteger(columnInfo.polarLeftCountColKey, realmObjectSource.realmGet$polarLeftCount());
        builder.addString(columnInfo.polarForceColKey, realmObjectSource.realmGet$polarForce());

        {
            com.bellevel.powerapp.core.model.realm.user.RPowerData powerDataObj = realmObjectSource.realmGet$powerData();
            if (powerDataObj == null) {
                // addNull on the link column makes the update clear an existing powerData link
                // instead of leaving it in place.
                builder.addNull(columnInfo.powerDataColKey);
            } else {
                com.bellevel.powerapp.core.model.realm.user.RPowerData cachepowerData = (com.bellevel.powerapp.core.model.realm.user.RPowerData) cache.get(powerDataObj);
                if (cachepowerData != null) {
                    builder.addObject(columnInfo.powerDataColKey, cachepowerData);
                } else {
                    builder.addObject(columnInfo.powerDataColKey, com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.RPowerDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RPowerData.class), powerDataObj, true, cache, flags));
                }
            }
        }

        // Writes all collected values into the row found by the primary key in one step, after the
        // linked object has been resolved above.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RSessionLapData = proxy[");
        stringBuilder.append("{compositeId:");
        stringBuilder.append(realmGet$compositeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{index:");
        stringBuilder.append(realmGet$index());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lapId:");
        stringBuilder.append(realmGet$lapId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeAccumulated:");
        stringBuilder.append(realmGet$timeAccumulated() != null ? realmGet$timeAccumulated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distanceAccumulated:");
        stringBuilder.append(realmGet$distanceAccumulated() != null ? realmGet$distanceAccumulated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{force:");
        stringBuilder.append(realmGet$force());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balance:");
        stringBuilder.append(realmGet$balance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heartrate:");
        stringBuilder.append(realmGet$heartrate() != null ? realmGet$heartrate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{work:");
        stringBuilder.append(realmGet$work());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{power:");
        stringBuilder.append(realmGet$power());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cadence:");
        stringBuilder.append(realmGet$cadence());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speed:");
        stringBuilder.append(realmGet$speed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{polarLeftCount:");
        stringBuilder.append(realmGet$polarLeftCount() != null ? realmGet$polarLeftCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{polarForce:");
        stringBuilder.append(realmGet$polarForce() != null ? realmGet$polarForce() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{powerData:");
        stringBuilder.append(realmGet$powerData() != null ? "RPowerData" : "null");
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
        com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy aRSessionLapData = (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRSessionLapData.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs keeps proxies read at different versions of the file apart, even
        // when path, table and key all match.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSessionLapData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, once realm, version and table are known to match, since
        // the same key in another table or file would name a different row.
        if (proxyState.getRow$realm().getObjectKey() != aRSessionLapData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
