/*
 * Maps the RSegment model onto a Realm table of fifteen columns, keyed by the string compositeId.
 * A proxy subclass reads and writes each field directly on its backing Row. Static helpers build
 * the expected schema, import JSON, copy unmanaged objects in, bulk-insert them, and copy managed
 * ones back out. Column keys are resolved by name once into RSegmentColumnInfo and shared through
 * that object. A proxy only works after realm$injectObjectContext has taken the Realm, row, column
 * info and default-value flag from the thread's BaseRealm.objectContext, so the methods here that
 * construct a proxy set that context, call the constructor, then clear it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RSegment;

import io.realm.exceptions.RealmException;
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

/**
 * Managed view of one RSegment row. It extends the model so callers can use it as an RSegment,
 * while its realmGet$ and realmSet$ overrides act on the Row held in proxyState rather than on
 * Java fields.
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy extends RSegment
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface {

    /**
     * Holds the native column key of each RSegment field for one schema. Keys are taken from the
     * live schema by field name, so accessors do not depend on where a column sits in the file.
     * The copying constructor and the copy methods let the library take snapshots with a chosen
     * mutability.
     */
    static final class RSegmentColumnInfo extends ColumnInfo {
        /**
         * One key per persisted field. Each key is passed as the column argument of Row and Table
         * reads and writes, so a wrong key would read or write a different column.
         */
        long compositeIdColKey;
        long workoutIdColKey;
        long indexColKey;
        long durationColKey;
        long startColKey;
        long endColKey;
        long hrColKey;
        long cadenceColKey;
        long lapColKey;
        long flashNoteColKey;
        long flashNoteOffsetColKey;
        long typeColKey;
        long blockTypeColKey;
        long blockIdColKey;
        long manuallyEditedColKey;

        /**
         * Looks up the RSegment object schema and registers all fifteen columns, keeping the key
         * returned for each. createColumnInfo below only delegates to this constructor.
         */
        RSegmentColumnInfo(OsSchemaInfo schemaInfo) {
            // Fifteen matches the number of addColumnDetails calls below and the persisted
            // property count given to the schema builder. Adding a field means raising both.
            super(15);
            // Fetched by the name "RSegment", the same name used by getSimpleClassName,
            // createExpectedObjectSchemaInfo and ClassNameHelper, so all of them must stay equal.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSegment");
            // Each call maps the Java field name to the column name (identical here) and returns
            // the key of that column.
            this.compositeIdColKey = addColumnDetails("compositeId", "compositeId", objectSchemaInfo);
            this.workoutIdColKey = addColumnDetails("workoutId", "workoutId", objectSchemaInfo);
            this.indexColKey = addColumnDetails("index", "index", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.startColKey = addColumnDetails("start", "start", objectSchemaInfo);
            this.endColKey = addColumnDetails("end", "end", objectSchemaInfo);
            this.hrColKey = addColumnDetails("hr", "hr", objectSchemaInfo);
            this.cadenceColKey = addColumnDetails("cadence", "cadence", objectSchemaInfo);
            this.lapColKey = addColumnDetails("lap", "lap", objectSchemaInfo);
            this.flashNoteColKey = addColumnDetails("flashNote", "flashNote", objectSchemaInfo);
            this.flashNoteOffsetColKey = addColumnDetails("flashNoteOffset", "flashNoteOffset", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.blockTypeColKey = addColumnDetails("blockType", "blockType", objectSchemaInfo);
            this.blockIdColKey = addColumnDetails("blockId", "blockId", objectSchemaInfo);
            this.manuallyEditedColKey = addColumnDetails("manuallyEdited", "manuallyEdited", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the requested mutability. The base constructor copies the
         * shared part, then copy(src, this) fills in the fifteen keys declared here.
         */
        RSegmentColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Creates a snapshot of these keys, mutable or not as asked, by routing through the
         * copying constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutableColumnInfo) {
            return new RSegmentColumnInfo(this, mutableColumnInfo);
        }

        /**
         * Copies every key from one RSegmentColumnInfo to another. Both arguments are cast, so
         * passing the column info of another class throws ClassCastException. A new field must be
         * added here as well, or copies would leave its key unset.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSegmentColumnInfo src = (RSegmentColumnInfo) rawSrc;
            final RSegmentColumnInfo dst = (RSegmentColumnInfo) rawDst;
            dst.compositeIdColKey = src.compositeIdColKey;
            dst.workoutIdColKey = src.workoutIdColKey;
            dst.indexColKey = src.indexColKey;
            dst.durationColKey = src.durationColKey;
            dst.startColKey = src.startColKey;
            dst.endColKey = src.endColKey;
            dst.hrColKey = src.hrColKey;
            dst.cadenceColKey = src.cadenceColKey;
            dst.lapColKey = src.lapColKey;
            dst.flashNoteColKey = src.flashNoteColKey;
            dst.flashNoteOffsetColKey = src.flashNoteOffsetColKey;
            dst.typeColKey = src.typeColKey;
            dst.blockTypeColKey = src.blockTypeColKey;
            dst.blockIdColKey = src.blockIdColKey;
            dst.manuallyEditedColKey = src.manuallyEditedColKey;
        }
    }

    /**
     * Given as the first argument of every schema builder call below.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys of the Realm this proxy belongs to. Null until realm$injectObjectContext fills
     * it.
     */
    private RSegmentColumnInfo columnInfo;
    /**
     * Realm, row and construction state of this proxy. Every accessor dereferences it, so it must
     * be set before any accessor runs.
     */
    private ProxyState<RSegment> proxyState;

    /**
     * Only usable while BaseRealm.objectContext is set. proxyState has no initializer and is
     * assigned only in realm$injectObjectContext, so that method must have run during the RSegment
     * part of construction, or this line throws NullPointerException. Marking construction as
     * finished switches the setters from the default-value path to direct row writes.
     */
    com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into this proxy. The early return makes a second
     * call harmless, so the state taken at construction is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller fills this context just before constructing the proxy (see newProxyInstance).
        // Reading it here is what ties this proxy to that Realm and row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold RSegment column info; a context set for another
        // class throws ClassCastException here.
        this.columnInfo = (RSegmentColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RSegment>(this);
        // Realm and row are taken together, so the row is always read through the Realm it came
        // from.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Whether setters called during construction may write default values. Every context set
        // in this file passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Fields to leave out. The contexts set in this file pass an empty list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string from the row.
     */
    @Override
    public String realmGet$compositeId() {
        // checkIfValid runs first, so a closed Realm or a call from the wrong thread fails here
        // instead of touching a stale row.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.compositeIdColKey);
    }

    /**
     * During construction the call is a no-op. After it, every call throws RealmException, even
     * one passing the current value, so code that copies fields onto a managed RSegment must leave
     * compositeId out.
     */
    @Override
    public void realmSet$compositeId(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is only written when the object is created
            return;
        }
        // The validity check comes first, so a closed or wrong-thread Realm reports that problem
        // rather than the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'compositeId' cannot be changed after object was created.");
    }

    /**
     * Reads the required workoutId string; the schema marks it required, so a row written through
     * the setters here holds a non-null value.
     */
    @Override
    public String realmGet$workoutId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.workoutIdColKey);
    }

    /**
     * Setter for a required string. While under construction it writes only when defaults are
     * accepted; afterwards it checks the Realm and writes the row. Null is rejected on both paths
     * because the column is declared required.
     */
    @Override
    public void realmSet$workoutId(String value) {
        if (proxyState.isUnderConstruction()) {
            // False when an existing row is being wrapped, so a value passed during construction
            // does not overwrite the data already stored in that row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'workoutId' to null.");
            }
            // Written through the table by object key, with the trailing true marking it as a
            // default-value write rather than an ordinary field change.
            row.getTable().setString(columnInfo.workoutIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'workoutId' to null.");
        }
        // Normal path after construction. The Realm must be in a write transaction for the row
        // write to succeed.
        proxyState.getRow$realm().setString(columnInfo.workoutIdColKey, value);
    }

    /**
     * The column is 64-bit. Narrowing to int is lossless for values written by this class, because
     * realmSet$index only takes an int.
     */
    @Override
    public int realmGet$index() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.indexColKey);
    }

    /**
     * Same two-phase pattern as workoutId, without a null check because an int cannot be null.
     */
    @Override
    public void realmSet$index(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Default-value write, used only when the context accepts defaults.
            row.getTable().setLong(columnInfo.indexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indexColKey, value);
    }

    /**
     * Duration is stored in a double column and returned unchanged.
     */
    @Override
    public double realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.durationColKey);
    }

    /**
     * Same two-phase pattern; any double value, including negative ones, is accepted as given.
     */
    @Override
    public void realmSet$duration(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.durationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.durationColKey, value);
    }

    /**
     * Read from an integer column and narrowed to int, as with index.
     */
    @Override
    public int realmGet$start() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.startColKey);
    }

    /**
     * start is written as an int in both phases; no ordering against end is enforced here.
     */
    @Override
    public void realmSet$start(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startColKey, value);
    }

    /**
     * Read from an integer column and narrowed to int.
     */
    @Override
    public int realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.endColKey);
    }

    /**
     * end is set on its own; nothing here checks it against start or duration.
     */
    @Override
    public void realmSet$end(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.endColKey, value);
    }

    /**
     * hr is read from an integer column and narrowed to int.
     */
    @Override
    public int realmGet$hr() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.hrColKey);
    }

    /**
     * Any int is stored unchanged; no range is checked.
     */
    @Override
    public void realmSet$hr(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hrColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.hrColKey, value);
    }

    /**
     * cadence is read from an integer column and narrowed to int.
     */
    @Override
    public int realmGet$cadence() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.cadenceColKey);
    }

    /**
     * Any int is stored unchanged; no range is checked.
     */
    @Override
    public void realmSet$cadence(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cadenceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cadenceColKey, value);
    }

    /**
     * Reads the required boolean column lap.
     */
    @Override
    public boolean realmGet$lap() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lapColKey);
    }

    /**
     * Required boolean, so the setter takes a primitive and needs no null handling.
     */
    @Override
    public void realmSet$lap(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.lapColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.lapColKey, value);
    }

    /**
     * Nullable string; a null cell comes back as null.
     */
    @Override
    public String realmGet$flashNote() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.flashNoteColKey);
    }

    /**
     * flashNote is nullable, so null is stored as a null cell with setNull instead of being
     * rejected. The under-construction branch does the same, with the default-value flag.
     */
    @Override
    public void realmSet$flashNote(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null default during construction: the cell is set to null by object key.
                row.getTable().setNull(columnInfo.flashNoteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.flashNoteColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // After construction, a null clears the cell and returns before the string write.
            proxyState.getRow$realm().setNull(columnInfo.flashNoteColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.flashNoteColKey, value);
    }

    /**
     * Nullable integer. isNull is checked first so a null cell comes back as null rather than as a
     * number; otherwise the long is narrowed to int.
     */
    @Override
    public Integer realmGet$flashNoteOffset() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.flashNoteOffsetColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.flashNoteOffsetColKey);
    }

    /**
     * Null clears the cell with setNull; a non-null Integer is unboxed into the long column.
     */
    @Override
    public void realmSet$flashNoteOffset(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null default during construction becomes a null cell.
                row.getTable().setNull(columnInfo.flashNoteOffsetColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.flashNoteOffsetColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.flashNoteOffsetColKey);
            return;
        }
        // Auto-unboxing is safe here because null returned above.
        proxyState.getRow$realm().setLong(columnInfo.flashNoteOffsetColKey, value);
    }

    /**
     * Nullable string; a null cell comes back as null.
     */
    @Override
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Nullable setter; null goes through setNull on both paths, as with flashNote.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    /**
     * Nullable string read; a null cell yields null.
     */
    @Override
    public String realmGet$blockType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.blockTypeColKey);
    }

    /**
     * Same nullable-string pattern: null clears the cell, any other value is written as is.
     */
    @Override
    public void realmSet$blockType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blockTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.blockTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blockTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.blockTypeColKey, value);
    }

    /**
     * Nullable string read; a null cell yields null.
     */
    @Override
    public String realmGet$blockId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.blockIdColKey);
    }

    /**
     * Same nullable-string pattern as blockType.
     */
    @Override
    public void realmSet$blockId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.blockIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.blockIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.blockIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.blockIdColKey, value);
    }

    /**
     * Nullable boolean: a null cell yields null, so callers must not unbox the result without
     * checking it.
     */
    @Override
    public Boolean realmGet$manuallyEdited() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.manuallyEditedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.manuallyEditedColKey);
    }

    /**
     * Three states can be stored: true, false and null.
     */
    @Override
    public void realmSet$manuallyEdited(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null default during construction becomes a null cell rather than false.
                row.getTable().setNull(columnInfo.manuallyEditedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.manuallyEditedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.manuallyEditedColKey);
            return;
        }
        // Unboxing is safe here because null returned above.
        proxyState.getRow$realm().setBoolean(columnInfo.manuallyEditedColKey, value);
    }

    /**
     * Describes the table the model expects: the class name, fifteen persisted properties with
     * their types, the single primary key, and which columns must be non-null. The required flags
     * match the setters: the nine required columns are the ones whose setters reject null or take
     * primitives, and the six optional ones accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Gives the class name and the property counts: 15 persisted and 0 computed. The 15 must
        // match the number of addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RSegment", false, 15, 0);
        // The three flags after the type are primary key, indexed and required. compositeId is the
        // only column flagged as primary key, and no column is flagged as indexed.
        builder.addPersistedProperty(NO_ALIAS, "compositeId", RealmFieldType.STRING, true, false, true);
        // The required flag is true from here through lap; realmSet$workoutId enforces it by
        // rejecting null.
        builder.addPersistedProperty(NO_ALIAS, "workoutId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "index", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "start", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "end", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "hr", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "cadence", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lap", RealmFieldType.BOOLEAN, false, false, true);
        // From flashNote on, the required flag is false, matching the nullable getters and
        // setters.
        builder.addPersistedProperty(NO_ALIAS, "flashNote", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "flashNoteOffset", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "blockType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "blockId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "manuallyEdited", RealmFieldType.BOOLEAN, false, false, false);
        // The built description is kept in expectedObjectSchemaInfo and reused for the life of the
        // class.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; every call returns the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema through RSegmentColumnInfo(OsSchemaInfo).
     */
    public static RSegmentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSegmentColumnInfo(schemaInfo);
    }

    /**
     * Must equal the schema class name used in the column info constructor and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "RSegment";
    }

    /**
     * Imports one JSONObject into the Realm. With update true it first looks for a row whose
     * compositeId matches and wraps it. Otherwise, or when no row matches, it creates a new object
     * with the key from the JSON. It then applies only the keys present in the JSON, so absent
     * keys keep the row's current or default values. It writes to the Realm, so it needs a write
     * transaction.
     */
    @SuppressWarnings("cast")
    public static RSegment createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        // Empty list: no fields are excluded when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RSegment.class);
            RSegmentColumnInfo columnInfo = (RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key is never looked up, so rowIndex stays NO_MATCH and control falls
            // through to creating an object.
            if (!json.isNull("compositeId")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("compositeId"));
            }
            // Found: wrap the existing row in a proxy. The context has to be set around the
            // constructor because the proxy reads it in realm$injectObjectContext.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RSegment.class), false, Collections.<String> emptyList());
                    obj = new com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy();
                } finally {
                    // Cleared in finally, so a failed construction does not leave this row in the
                    // thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key must be present in the JSON,
        // even as null; a missing key throws before anything is created.
        if (obj == null) {
            if (!json.has("compositeId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
            }
            // A JSON null becomes a null primary key for the new object.
            if (json.isNull("compositeId")) {
                obj = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy) realm.createObjectInternal(RSegment.class, null, true, excludeFields);
            } else {
                // The key is supplied at creation because realmSet$compositeId refuses changes
                // afterwards.
                obj = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy) realm.createObjectInternal(RSegment.class, json.getString("compositeId"), true, excludeFields);
            }
        }

        // Every field follows the same rule: skipped if the key is absent, set to null if the JSON
        // value is null, otherwise converted with the matching JSONObject getter. For workoutId a
        // null reaches the setter, which throws IllegalArgumentException because the column is
        // required.
        if (json.has("workoutId")) {
            if (json.isNull("workoutId")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$workoutId(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$workoutId((String) json.getString("workoutId"));
            }
        }
        // Required primitives reject a JSON null here, before the setter is called. Example:
        // {"compositeId":"a","index":null} first finds or creates row a and then throws.
        if (json.has("index")) {
            if (json.isNull("index")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$index((int) json.getInt("index"));
            }
        }
        // duration is read with getDouble, so an integer in the JSON such as 30 is stored as 30.0.
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$duration((double) json.getDouble("duration"));
            }
        }
        if (json.has("start")) {
            if (json.isNull("start")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'start' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$start((int) json.getInt("start"));
            }
        }
        if (json.has("end")) {
            if (json.isNull("end")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'end' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$end((int) json.getInt("end"));
            }
        }
        if (json.has("hr")) {
            if (json.isNull("hr")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hr' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$hr((int) json.getInt("hr"));
            }
        }
        if (json.has("cadence")) {
            if (json.isNull("cadence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadence' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$cadence((int) json.getInt("cadence"));
            }
        }
        // lap is read with getBoolean; a JSON null is rejected like the other required primitives.
        if (json.has("lap")) {
            if (json.isNull("lap")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lap' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$lap((boolean) json.getBoolean("lap"));
            }
        }
        // Nullable fields pass null through to the setter, which clears the cell.
        if (json.has("flashNote")) {
            if (json.isNull("flashNote")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNote(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNote((String) json.getString("flashNote"));
            }
        }
        // json.getInt returns a primitive int, which is boxed for the Integer setter.
        if (json.has("flashNoteOffset")) {
            if (json.isNull("flashNoteOffset")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNoteOffset(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNoteOffset((int) json.getInt("flashNoteOffset"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("blockType")) {
            if (json.isNull("blockType")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockType(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockType((String) json.getString("blockType"));
            }
        }
        if (json.has("blockId")) {
            if (json.isNull("blockId")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockId(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockId((String) json.getString("blockId"));
            }
        }
        // A JSON null stores null, not false.
        if (json.has("manuallyEdited")) {
            if (json.isNull("manuallyEdited")) {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$manuallyEdited(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$manuallyEdited((boolean) json.getBoolean("manuallyEdited"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into a fresh unmanaged RSegment, then stores it with
     * copyToRealmOrUpdate, so the result is matched against existing rows by compositeId. Unlike
     * createOrUpdateUsingJsonObject there is no update flag. Fields missing from the stream keep
     * whatever values the new RSegment starts with, and those are the values passed on to be
     * stored.
     */
    @SuppressWarnings("cast")
    public static RSegment createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged: the setters below act on the plain model rather than on a row, so nothing
        // touches the Realm until the final call.
        RSegment obj = new RSegment();
        // Set when the key name appears, even with a null value, so a null key is accepted and
        // only a missing key fails.
        boolean jsonHasPrimaryKey = false;
        // The stream must be positioned at the start of an object; beginObject and endObject
        // consume its braces.
        reader.beginObject();
        // Fields may arrive in any order; each name is dispatched once as it is read, and a
        // repeated name overwrites the earlier value.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compositeId")) {
                // peek decides between reading a value and consuming the null token. The null must
                // be consumed with skipValue before setting null, or the reader would stay on it.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$compositeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$compositeId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("workoutId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$workoutId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$workoutId(null);
                }
            } else if (name.equals("index")) {
                // For required primitives a null token is consumed and then rejected with
                // IllegalArgumentException naming the field. Parsing stops there and nothing is
                // written to the Realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'index' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$index((int) reader.nextInt());
                }
            } else if (name.equals("duration")) {
                // duration is read with nextDouble; an integer literal such as 30 becomes 30.0.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$duration((double) reader.nextDouble());
                }
            } else if (name.equals("start")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'start' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$start((int) reader.nextInt());
                }
            } else if (name.equals("end")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'end' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$end((int) reader.nextInt());
                }
            } else if (name.equals("hr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hr' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$hr((int) reader.nextInt());
                }
            } else if (name.equals("cadence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadence' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$cadence((int) reader.nextInt());
                }
            } else if (name.equals("lap")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lap' to null.");
                } else {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$lap((boolean) reader.nextBoolean());
                }
            } else if (name.equals("flashNote")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNote((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNote(null);
                }
            } else if (name.equals("flashNoteOffset")) {
                // reader.nextInt throws NumberFormatException for a value that is not an exact
                // int, such as 1.5.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNoteOffset((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$flashNoteOffset(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$type(null);
                }
            } else if (name.equals("blockType")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockType(null);
                }
            } else if (name.equals("blockId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$blockId(null);
                }
            } else if (name.equals("manuallyEdited")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$manuallyEdited((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) obj).realmSet$manuallyEdited(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // The key check comes after the closing brace, so the error is raised only once the whole
        // object has been consumed.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'compositeId'.");
        }
        // The only write to the Realm; it needs an open write transaction.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the thread's object context just long enough
     * for the constructor to read it.
     */
    static com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted when wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RSegment.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy();
        // Clearing right away keeps this row out of the context for the next proxy created on this
        // thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Brings an RSegment into this Realm. A live proxy already in a Realm at the same path is
     * returned unchanged, and one from another thread is refused. Otherwise the cache is
     * consulted; then, with update true and an existing row for the key, that row is updated, and
     * in every other case a new row is created by copy.
     */
    public static RSegment copyOrUpdate(Realm realm, RSegmentColumnInfo columnInfo, RSegment object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from another thread fails even
                // when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and thread: the object is already managed here, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects made for them during this
        // operation, so a source met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RSegment) cachedRealmObject;
        }

        RSegment realmObject = null;
        // Starts as update and becomes false when no row has the key, so an update request for a
        // new key turns into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RSegment.class);
            long pkColumnKey = columnInfo.compositeIdColKey;
            String value = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$compositeId();
            // Example: update true with compositeId "s1" and no such row gives NO_MATCH, canUpdate
            // becomes false, and copy creates row s1.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wrapping the found row needs the object context around the constructor,
                    // cleared in finally.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy();
                    // Cached before the update, so later references to the same source reuse this
                    // proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row with the source's values; copy receives the original
        // update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all fifteen fields of newObject and returns a proxy for it. If the
     * same source was already handled in this operation, the cached copy is returned instead.
     */
    public static RSegment copy(Realm realm, RSegmentColumnInfo columnInfo, RSegment newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RSegment) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) newObject;

        Table table = realm.getTable(RSegment.class);
        // flags are the ImportFlag options for this import and go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addInteger(columnInfo.indexColKey, realmObjectSource.realmGet$index());
        builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addInteger(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addInteger(columnInfo.hrColKey, realmObjectSource.realmGet$hr());
        builder.addInteger(columnInfo.cadenceColKey, realmObjectSource.realmGet$cadence());
        builder.addBoolean(columnInfo.lapColKey, realmObjectSource.realmGet$lap());
        builder.addString(columnInfo.flashNoteColKey, realmObjectSource.realmGet$flashNote());
        // Null Integer and Boolean values are handed to the builder as they are for the nullable
        // columns.
        builder.addInteger(columnInfo.flashNoteOffsetColKey, realmObjectSource.realmGet$flashNoteOffset());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.blockTypeColKey, realmObjectSource.realmGet$blockType());
        builder.addString(columnInfo.blockIdColKey, realmObjectSource.realmGet$blockId());
        builder.addBoolean(columnInfo.manuallyEditedColKey, realmObjectSource.realmGet$manuallyEdited());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // createNewObject writes the row with compositeId as its key; newProxyInstance then wraps
        // that row.
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object, so a repeated source within the same operation maps to
        // this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the table without building a proxy and returns its object key.
     * A duplicate compositeId throws rather than overwriting. Nullable fields that are null are
     * not written, so the new row keeps what it was created with for them.
     */
    public static long insert(Realm realm, RSegment object, Map<RealmModel,Long> cache) {
        // A live proxy already stored at this path is not inserted again; its existing key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSegment.class);
        // The native table pointer is fetched once and used by all the Table.nativeSet calls
        // below.
        long tableNativePtr = table.getNativePtr();
        RSegmentColumnInfo columnInfo = (RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$compositeId();
        // Only non-null keys are looked up; a null key goes straight to row creation.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No match: create a row keyed by compositeId. Match: throwDuplicatePrimaryKeyException
        // raises the error, so insert never changes an existing row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so the mapping from object to key exists for the
        // rest of the operation.
        cache.put(object, rowIndex);
        String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$workoutId();
        // workoutId is written only when non-null. The other strings and boxed values follow the
        // same skip-on-null rule in this method.
        if (realmGet$workoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
        }
        long realmGet$index = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$index();
        // Primitive fields are written unconditionally. The final false marks these as ordinary
        // writes, not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, realmGet$index, false);
        double realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$duration();
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        long realmGet$start = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$start();
        Table.nativeSetLong(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start, false);
        long realmGet$end = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$end();
        Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end, false);
        long realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$hr();
        Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
        long realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$cadence();
        Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
        boolean realmGet$lap = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$lap();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lapColKey, rowIndex, realmGet$lap, false);
        String realmGet$flashNote = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNote();
        if (realmGet$flashNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, realmGet$flashNote, false);
        }
        Integer realmGet$flashNoteOffset = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNoteOffset();
        if (realmGet$flashNoteOffset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, realmGet$flashNoteOffset, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$blockType = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockType();
        if (realmGet$blockType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, realmGet$blockType, false);
        }
        String realmGet$blockId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockId();
        if (realmGet$blockId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blockIdColKey, rowIndex, realmGet$blockId, false);
        }
        Boolean realmGet$manuallyEdited = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$manuallyEdited();
        if (realmGet$manuallyEdited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, realmGet$manuallyEdited, false);
        }
        // Returns the object key of the new row, the same value stored in the cache.
        return rowIndex;
    }

    /**
     * Batch form of insert: resolves the table and column keys once, then writes each object not
     * yet in the cache. Objects already stored at this path are recorded with their keys and
     * skipped. A duplicate compositeId throws part-way through, after the earlier objects have
     * been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSegment.class);
        long tableNativePtr = table.getNativePtr();
        RSegmentColumnInfo columnInfo = (RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        RSegment object = null;
        while (objects.hasNext()) {
            object = (RSegment) objects.next();
            // Objects already in the cache were handled earlier in this batch or by the caller, so
            // a repeated object is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Records the existing key and moves to the next object without touching
                        // the table.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Reset for each object, so a previous object's key is not reused.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$compositeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Throws on the first duplicate key and stops the loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$workoutId();
                if (realmGet$workoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
                }
                long realmGet$index = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$index();
                Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, realmGet$index, false);
                double realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$duration();
                Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                long realmGet$start = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$start();
                Table.nativeSetLong(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start, false);
                long realmGet$end = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$end();
                Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end, false);
                long realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$hr();
                Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
                long realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$cadence();
                Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
                boolean realmGet$lap = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$lap();
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lapColKey, rowIndex, realmGet$lap, false);
                String realmGet$flashNote = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNote();
                if (realmGet$flashNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, realmGet$flashNote, false);
                }
                Integer realmGet$flashNoteOffset = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNoteOffset();
                if (realmGet$flashNoteOffset != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, realmGet$flashNoteOffset, false);
                }
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                String realmGet$blockType = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockType();
                if (realmGet$blockType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, realmGet$blockType, false);
                }
                String realmGet$blockId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockId();
                if (realmGet$blockId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blockIdColKey, rowIndex, realmGet$blockId, false);
                }
                Boolean realmGet$manuallyEdited = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$manuallyEdited();
                if (realmGet$manuallyEdited != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, realmGet$manuallyEdited, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same compositeId is overwritten instead of
     * raising an error. Every nullable field is written, with null cells set explicitly, so no
     * value from the old row survives.
     */
    public static long insertOrUpdate(Realm realm, RSegment object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live proxy already at this path returns its own key without any write.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSegment.class);
        long tableNativePtr = table.getNativePtr();
        RSegmentColumnInfo columnInfo = (RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$compositeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No duplicate check: a match means this row is reused and updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The cache records the reused or created key before the fields are overwritten.
        cache.put(object, rowIndex);
        String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$workoutId();
        if (realmGet$workoutId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, false);
        }
        long realmGet$index = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$index();
        Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, realmGet$index, false);
        double realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$duration();
        Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
        long realmGet$start = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$start();
        Table.nativeSetLong(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start, false);
        long realmGet$end = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$end();
        Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end, false);
        long realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$hr();
        Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
        long realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$cadence();
        Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
        boolean realmGet$lap = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$lap();
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lapColKey, rowIndex, realmGet$lap, false);
        String realmGet$flashNote = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNote();
        if (realmGet$flashNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, realmGet$flashNote, false);
        } else {
            // Example: a stored flashNote "x" and a new object with flashNote null leave the cell
            // null, whereas insert would have thrown on the duplicate key.
            Table.nativeSetNull(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, false);
        }
        Integer realmGet$flashNoteOffset = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNoteOffset();
        if (realmGet$flashNoteOffset != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, realmGet$flashNoteOffset, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$blockType = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockType();
        if (realmGet$blockType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, realmGet$blockType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, false);
        }
        String realmGet$blockId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockId();
        if (realmGet$blockId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blockIdColKey, rowIndex, realmGet$blockId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blockIdColKey, rowIndex, false);
        }
        Boolean realmGet$manuallyEdited = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$manuallyEdited();
        if (realmGet$manuallyEdited != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, realmGet$manuallyEdited, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, false);
        }
        // Returns the key of the created or reused row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table and column keys resolved once. Each uncached
     * object is created or overwritten by compositeId.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSegment.class);
        long tableNativePtr = table.getNativePtr();
        RSegmentColumnInfo columnInfo = (RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class);
        long pkColumnKey = columnInfo.compositeIdColKey;
        RSegment object = null;
        while (objects.hasNext()) {
            object = (RSegment) objects.next();
            // Identity-based skip: the same object met twice is written once, but two distinct
            // objects with one key are both written.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$compositeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                // Existing rows are reused and duplicates raise no error, so the last object with
                // a given key in the batch wins.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$workoutId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$workoutId();
                if (realmGet$workoutId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, realmGet$workoutId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.workoutIdColKey, rowIndex, false);
                }
                long realmGet$index = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$index();
                Table.nativeSetLong(tableNativePtr, columnInfo.indexColKey, rowIndex, realmGet$index, false);
                double realmGet$duration = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$duration();
                Table.nativeSetDouble(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration, false);
                long realmGet$start = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$start();
                Table.nativeSetLong(tableNativePtr, columnInfo.startColKey, rowIndex, realmGet$start, false);
                long realmGet$end = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$end();
                Table.nativeSetLong(tableNativePtr, columnInfo.endColKey, rowIndex, realmGet$end, false);
                long realmGet$hr = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$hr();
                Table.nativeSetLong(tableNativePtr, columnInfo.hrColKey, rowIndex, realmGet$hr, false);
                long realmGet$cadence = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$cadence();
                Table.nativeSetLong(tableNativePtr, columnInfo.cadenceColKey, rowIndex, realmGet$cadence, false);
                boolean realmGet$lap = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$lap();
                Table.nativeSetBoolean(tableNativePtr, columnInfo.lapColKey, rowIndex, realmGet$lap, false);
                String realmGet$flashNote = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNote();
                if (realmGet$flashNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, realmGet$flashNote, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.flashNoteColKey, rowIndex, false);
                }
                Integer realmGet$flashNoteOffset = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$flashNoteOffset();
                if (realmGet$flashNoteOffset != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, realmGet$flashNoteOffset, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.flashNoteOffsetColKey, rowIndex, false);
                }
                String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                String realmGet$blockType = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockType();
                if (realmGet$blockType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, realmGet$blockType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.blockTypeColKey, rowIndex, false);
                }
                String realmGet$blockId = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$blockId();
                if (realmGet$blockId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.blockIdColKey, rowIndex, realmGet$blockId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.blockIdColKey, rowIndex, false);
                }
                Boolean realmGet$manuallyEdited = ((com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) object).realmGet$manuallyEdited();
                if (realmGet$manuallyEdited != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, realmGet$manuallyEdited, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.manuallyEditedColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged RSegment holding the current values of a managed one. Returns null past
     * maxDepth or for a null source. The cache maps each source to its copy and the smallest depth
     * it was copied at, so a shared object is copied once per call tree.
     */
    public static RSegment createDetachedCopy(RSegment realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Lookup by the managed source; the cached entry holds both the copy and its minDepth.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RSegment unmanagedObject;
        // First visit: a new unmanaged object is cached at the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new RSegment();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one, so the copy is reused. Example:
            // cached at minDepth 1 and met again at depth 2, the cached copy is returned
            // unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (RSegment)cachedObject.object;
            }
            // Met at a shallower depth than before: the same unmanaged object is refilled and
            // minDepth is lowered, for example from 2 to 1.
            unmanagedObject = (RSegment)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) realmObject;
        Realm realmBaseRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Copy of compositeId
        unmanagedCopy.realmSet$compositeId(realmSource.realmGet$compositeId());

        // Copy of workoutId
        unmanagedCopy.realmSet$workoutId(realmSource.realmGet$workoutId());

        // Copy of index
        unmanagedCopy.realmSet$index(realmSource.realmGet$index());

        // Copy of duration
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());

        // Copy of start
        unmanagedCopy.realmSet$start(realmSource.realmGet$start());

        // Copy of end
        unmanagedCopy.realmSet$end(realmSource.realmGet$end());

        // Copy of hr
        unmanagedCopy.realmSet$hr(realmSource.realmGet$hr());

        // Copy of cadence
        unmanagedCopy.realmSet$cadence(realmSource.realmGet$cadence());

        // Copy of lap
        unmanagedCopy.realmSet$lap(realmSource.realmGet$lap());

        // Copy of flashNote
        unmanagedCopy.realmSet$flashNote(realmSource.realmGet$flashNote());

        // Copy of flashNoteOffset
        unmanagedCopy.realmSet$flashNoteOffset(realmSource.realmGet$flashNoteOffset());

        // Copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Copy of blockType
        unmanagedCopy.realmSet$blockType(realmSource.realmGet$blockType());

        // Copy of blockId
        unmanagedCopy.realmSet$blockId(realmSource.realmGet$blockId());

        // Copy of manuallyEdited
        unmanagedCopy.realmSet$manuallyEdited(realmSource.realmGet$manuallyEdited());

        // Fields are copied through the unmanaged object's setters, so the result does not depend
        // on the Realm staying open.
        return unmanagedObject;
    }

    /**
     * Overwrites the managed row behind realmObject with every field of newObject and returns
     * realmObject. The builder collects all fifteen values, and updateExistingTopLevelObject
     * writes them to the row whose primary key matches compositeId.
     */
    static RSegment update(Realm realm, RSegmentColumnInfo columnInfo, RSegment realmObject, RSegment newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxyInterface) newObject;
        Table table = realm.getTable(RSegment.class);
        // flags are passed through from the caller's import options.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // compositeId is added too; it locates the row to update and equals the key copyOrUpdate
        // found.
        builder.addString(columnInfo.compositeIdColKey, realmObjectSource.realmGet$compositeId());
        builder.addString(columnInfo.workoutIdColKey, realmObjectSource.realmGet$workoutId());
        builder.addInteger(columnInfo.indexColKey, realmObjectSource.realmGet$index());
        builder.addDouble(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addInteger(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addInteger(columnInfo.hrColKey, realmObjectSource.realmGet$hr());
        builder.addInteger(columnInfo.cadenceColKey, realmObjectSource.realmGet$cadence());
        builder.addBoolean(columnInfo.lapColKey, realmObjectSource.realmGet$lap());
        builder.addString(columnInfo.flashNoteColKey, realmObjectSource.realmGet$flashNote());
        builder.addInteger(columnInfo.flashNoteOffsetColKey, realmObjectSource.realmGet$flashNoteOffset());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.blockTypeColKey, realmObjectSource.realmGet$blockType());
        builder.addString(columnInfo.blockIdColKey, realmObjectSource.realmGet$blockId());
        builder.addBoolean(columnInfo.manuallyEditedColKey, realmObjectSource.realmGet$manuallyEdited());
        // Every column is written, including the ones null in newObject, so no old value survives
        // the update.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists every field as {name:value} inside "RSegment = proxy[...]", for example RSegment =
     * proxy[{compositeId:s1},{workoutId:w1},{index:0},...]. A deleted or closed object gives
     * "Invalid object" instead of throwing from the getters.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RSegment = proxy[");
        stringBuilder.append("{compositeId:");
        stringBuilder.append(realmGet$compositeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workoutId:");
        stringBuilder.append(realmGet$workoutId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{index:");
        stringBuilder.append(realmGet$index());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{start:");
        stringBuilder.append(realmGet$start());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end:");
        stringBuilder.append(realmGet$end());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hr:");
        stringBuilder.append(realmGet$hr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cadence:");
        stringBuilder.append(realmGet$cadence());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lap:");
        stringBuilder.append(realmGet$lap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flashNote:");
        // Nullable values are printed as the text null.
        stringBuilder.append(realmGet$flashNote() != null ? realmGet$flashNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flashNoteOffset:");
        stringBuilder.append(realmGet$flashNoteOffset() != null ? realmGet$flashNoteOffset() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blockType:");
        stringBuilder.append(realmGet$blockType() != null ? realmGet$blockType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{blockId:");
        stringBuilder.append(realmGet$blockId() != null ? realmGet$blockId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{manuallyEdited:");
        stringBuilder.append(realmGet$manuallyEdited() != null ? realmGet$manuallyEdited() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the Realm and row, so the static helpers can tell whether an object is already
     * managed, and where.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm path, table name and object key, so it stays the same while the object
     * remains in the same row. equals compares these plus frozen state and version, so objects
     * that are equal share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination. Example of the key folding: key 5 adds 5, while key
        // 4294967297 (2^32 + 1) folds to (2^32 + 1) ^ 1 = 2^32, which truncates to 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class, view the same file, agree on being
     * frozen, see the same version, and point at the same table and object key. A live view and a
     * frozen view of one row are therefore not equal, and neither are two frozen views taken at
     * different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A plain RSegment that is not a proxy is never equal to a proxy, even with the same field
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy aRSegment = (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy) o;

        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aRSegment.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison of the file paths.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version check: the same row read at different versions compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSegment.proxyState.getRow$realm().getTable().getName();
        // Null-safe comparison of the table names.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Last check: the object key within that table.
        if (proxyState.getRow$realm().getObjectKey() != aRSegment.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the internal class name as a constant; it must match getSimpleClassName and the
     * schema name.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSegment";
    }
}
