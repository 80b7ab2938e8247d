package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RUserStatistics;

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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a managed instance can stand wherever RUserStatistics is expected, while
 * its accessors read and write the row instead of Java fields. In this class, newProxyInstance is
 * the path that creates instances, because the package-private constructor needs the thread-local
 * context to be prepared beforehand.
 */
public class com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy extends RUserStatistics
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface {

    /**
     * Caches the table column key of each of the 21 persisted properties, so the accessors look up
     * keys through a field rather than by name on every call. newProxyInstance takes the instance
     * from the Realm schema and hands it to each proxy through the object context.
     */
    static final class RUserStatisticsColumnInfo extends ColumnInfo {
        /**
         * Column keys are opaque longs returned by the schema, not column positions. Each field is
         * filled either by the schema constructor or by copy from another instance, and otherwise
         * keeps Java's default of 0.
         */
        long lifetimeRidingTimeColKey;
        long lifetimeDistanceColKey;
        long lifetimeSessionsColKey;
        long lifetimeAveragePowerColKey;
        long lifetimeMaxPowerColKey;
        long lifetimeMaxCadenceColKey;
        long lifetimeMaxPowerPerKiloColKey;
        long monthRidingTimeColKey;
        long monthDistanceColKey;
        long monthSessionsColKey;
        long monthAveragePowerColKey;
        long monthMaxPowerColKey;
        long monthMaxCadenceColKey;
        long monthMaxPowerPerKiloColKey;
        long weekRidingTimeColKey;
        long weekDistanceColKey;
        long weekSessionsColKey;
        long weekAveragePowerColKey;
        long weekMaxPowerColKey;
        long weekMaxCadenceColKey;
        long weekMaxPowerPerKiloColKey;

        RUserStatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for 21 column entries, one for each addColumnDetails call below.
            // Adding a persisted field means raising this count together with the capacity passed
            // to the schema builder in createExpectedObjectSchemaInfo.
            super(21);
            // Looks up the class by its internal name, RUserStatistics, which is the same string
            // used by the schema builder, getSimpleClassName and ClassNameHelper. A mismatch would
            // make the lookup find a different class or none.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RUserStatistics");
            // Each call passes the Java field name and the internal column name, identical here
            // because no field is renamed, and returns the key that the accessors later hand to
            // Row and Table.
            this.lifetimeRidingTimeColKey = this.addColumnDetails("lifetimeRidingTime", "lifetimeRidingTime", objectSchemaInfo);
            this.lifetimeDistanceColKey = this.addColumnDetails("lifetimeDistance", "lifetimeDistance", objectSchemaInfo);
            this.lifetimeSessionsColKey = this.addColumnDetails("lifetimeSessions", "lifetimeSessions", objectSchemaInfo);
            this.lifetimeAveragePowerColKey = this.addColumnDetails("lifetimeAveragePower", "lifetimeAveragePower", objectSchemaInfo);
            this.lifetimeMaxPowerColKey = this.addColumnDetails("lifetimeMaxPower", "lifetimeMaxPower", objectSchemaInfo);
            this.lifetimeMaxCadenceColKey = this.addColumnDetails("lifetimeMaxCadence", "lifetimeMaxCadence", objectSchemaInfo);
            this.lifetimeMaxPowerPerKiloColKey = this.addColumnDetails("lifetimeMaxPowerPerKilo", "lifetimeMaxPowerPerKilo", objectSchemaInfo);
            // The month keys are resolved in the same order as they are declared and as the
            // properties are listed in createExpectedObjectSchemaInfo; the order only aids
            // reading, because each key is found by name.
            this.monthRidingTimeColKey = this.addColumnDetails("monthRidingTime", "monthRidingTime", objectSchemaInfo);
            this.monthDistanceColKey = this.addColumnDetails("monthDistance", "monthDistance", objectSchemaInfo);
            this.monthSessionsColKey = this.addColumnDetails("monthSessions", "monthSessions", objectSchemaInfo);
            this.monthAveragePowerColKey = this.addColumnDetails("monthAveragePower", "monthAveragePower", objectSchemaInfo);
            this.monthMaxPowerColKey = this.addColumnDetails("monthMaxPower", "monthMaxPower", objectSchemaInfo);
            this.monthMaxCadenceColKey = this.addColumnDetails("monthMaxCadence", "monthMaxCadence", objectSchemaInfo);
            this.monthMaxPowerPerKiloColKey = this.addColumnDetails("monthMaxPowerPerKilo", "monthMaxPowerPerKilo", objectSchemaInfo);
            // The week keys complete the 21 entries counted in super(21); the lifetime, month and
            // week groups each hold seven columns.
            this.weekRidingTimeColKey = this.addColumnDetails("weekRidingTime", "weekRidingTime", objectSchemaInfo);
            this.weekDistanceColKey = this.addColumnDetails("weekDistance", "weekDistance", objectSchemaInfo);
            this.weekSessionsColKey = this.addColumnDetails("weekSessions", "weekSessions", objectSchemaInfo);
            this.weekAveragePowerColKey = this.addColumnDetails("weekAveragePower", "weekAveragePower", objectSchemaInfo);
            this.weekMaxPowerColKey = this.addColumnDetails("weekMaxPower", "weekMaxPower", objectSchemaInfo);
            this.weekMaxCadenceColKey = this.addColumnDetails("weekMaxCadence", "weekMaxCadence", objectSchemaInfo);
            this.weekMaxPowerPerKiloColKey = this.addColumnDetails("weekMaxPowerPerKilo", "weekMaxPowerPerKilo", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another instance. The superclass first records the mutability flag,
         * then copy(src, this) transfers all 21 keys, so the new object resolves to the same
         * columns as src.
         */
        RUserStatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Called through the ColumnInfo base type to clone this set of keys with the requested
         * mutability. It delegates to the copy constructor so that the subclass's key fields are
         * carried over rather than lost.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RUserStatisticsColumnInfo(this, mutable);
        }

        /**
         * Copies all 21 keys field by field. Both casts assume RUserStatisticsColumnInfo arguments
         * and throw ClassCastException for any other ColumnInfo subtype.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RUserStatisticsColumnInfo src = (RUserStatisticsColumnInfo) rawSrc;
            final RUserStatisticsColumnInfo dst = (RUserStatisticsColumnInfo) rawDst;
            // A field added to this class must also be copied here; otherwise a cloned ColumnInfo
            // would keep Java's default of 0 for that key instead of the real column key.
            dst.lifetimeRidingTimeColKey = src.lifetimeRidingTimeColKey;
            dst.lifetimeDistanceColKey = src.lifetimeDistanceColKey;
            dst.lifetimeSessionsColKey = src.lifetimeSessionsColKey;
            dst.lifetimeAveragePowerColKey = src.lifetimeAveragePowerColKey;
            dst.lifetimeMaxPowerColKey = src.lifetimeMaxPowerColKey;
            dst.lifetimeMaxCadenceColKey = src.lifetimeMaxCadenceColKey;
            dst.lifetimeMaxPowerPerKiloColKey = src.lifetimeMaxPowerPerKiloColKey;
            dst.monthRidingTimeColKey = src.monthRidingTimeColKey;
            dst.monthDistanceColKey = src.monthDistanceColKey;
            dst.monthSessionsColKey = src.monthSessionsColKey;
            dst.monthAveragePowerColKey = src.monthAveragePowerColKey;
            dst.monthMaxPowerColKey = src.monthMaxPowerColKey;
            dst.monthMaxCadenceColKey = src.monthMaxCadenceColKey;
            dst.monthMaxPowerPerKiloColKey = src.monthMaxPowerPerKiloColKey;
            dst.weekRidingTimeColKey = src.weekRidingTimeColKey;
            dst.weekDistanceColKey = src.weekDistanceColKey;
            dst.weekSessionsColKey = src.weekSessionsColKey;
            dst.weekAveragePowerColKey = src.weekAveragePowerColKey;
            dst.weekMaxPowerColKey = src.weekMaxPowerColKey;
            dst.weekMaxCadenceColKey = src.weekMaxCadenceColKey;
            dst.weekMaxPowerPerKiloColKey = src.weekMaxPowerPerKiloColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo, so the schema description is never rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table. Only realm$injectObjectContext assigns this field, and
     * every accessor reads it, so it stays null until injection has run.
     */
    private RUserStatisticsColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag and the default-value flag of this proxy. It
     * is null until realm$injectObjectContext runs, and that null check is also what limits
     * injection to a single call.
     */
    private ProxyState<RUserStatistics> proxyState;

    /**
     * proxyState has no initializer and is assigned only in realm$injectObjectContext, so that
     * method must already have run while the superclass was being constructed, or this line throws
     * NullPointerException. Marking construction finished switches every setter from the
     * default-value branch to ordinary checked row writes.
     */
    com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column keys and flags that the thread-local context
     * holds at the moment of the call. The context must therefore be set before the proxy is
     * constructed; newProxyInstance does this and clears it right after.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy that is already bound is never rebound to
        // whatever the thread-local context holds later.
        if (this.proxyState != null) {
            return;
        }

        // The context is stored per thread, so the proxy must be constructed on the same thread
        // that filled the context; on another thread it would read that thread's context instead.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries RUserStatisticsColumnInfo; newProxyInstance
        // supplies exactly that from realm.getSchema().getColumnInfo(RUserStatistics.class).
        this.columnInfo = (RUserStatisticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RUserStatistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setter calls made during construction reach the
        // row. newProxyInstance passes false, so values that the model's constructor assigns are
        // dropped when an existing row is wrapped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Excluded field names come from the context as well; newProxyInstance always passes an
        // empty list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the integer column through the row. The Realm check runs first, and with the
     * well-known Realm behaviour it throws IllegalStateException when the Realm is closed or used
     * from a thread other than the one that opened it, so no native read happens in that case.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$lifetimeRidingTime() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so a null cell becomes a null Integer rather than 0; callers
        // that unbox straight to int get a NullPointerException for such a row.
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeRidingTimeColKey)) {
            return null;
        }
        // Rows store 64-bit integers, and the cast keeps only the low 32 bits. A stored 4294967301
        // (2^32 + 5) would read back as 5, while values written through the Integer setter always
        // fit.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lifetimeRidingTimeColKey);
    }

    /**
     * Under construction means the window between realm$injectObjectContext and
     * setConstructionFinished, when the superclass constructor and field initializers run; writes
     * made in that window are treated as default values.
     */
    @Override
    public void realmSet$lifetimeRidingTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults refused, the value is discarded, so it cannot overwrite what the
            // existing row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table with the row's object key and a
            // trailing true, which marks it as a default value rather than an ordinary change.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeRidingTimeColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.lifetimeRidingTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction the Realm check comes first, so a write on a closed Realm or from
        // the wrong thread fails before anything changes. By Realm's rules a managed write also
        // has to happen inside a write transaction.
        proxyState.getRealm$realm().checkIfValid();

        // Null clears the cell instead of storing 0, which keeps a missing value distinct from
        // zero for the getter.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeRidingTimeColKey);
            return;
        }

        // The Integer unboxes to int and widens to long; for example -7 is stored as -7L and read
        // back as -7.
        proxyState.getRow$realm().setLong(columnInfo.lifetimeRidingTimeColKey, value);
    }

    /**
     * Reads a DOUBLE column. The null check mirrors the Integer getters, and the (double) cast has
     * no effect because getDouble already returns a double that is boxed on return.
     */
    @Override
    public Double realmGet$lifetimeDistance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeDistanceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lifetimeDistanceColKey);
    }

    /**
     * Same three-branch structure as realmSet$lifetimeRidingTime (refused default, default write,
     * checked write), but the value is stored through setDouble.
     */
    @Override
    public void realmSet$lifetimeDistance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeDistanceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.lifetimeDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeDistanceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.lifetimeDistanceColKey, value);
    }

    /**
     * An INTEGER column like lifetimeRidingTime: a null cell gives null, and any other cell is
     * narrowed from long to int. Callers must handle null before unboxing.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$lifetimeSessions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeSessionsColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.lifetimeSessionsColKey);
    }

    /**
     * During construction with defaults accepted, a null argument still writes an explicit null
     * default through the Table rather than being skipped.
     */
    @Override
    public void realmSet$lifetimeSessions(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeSessionsColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.lifetimeSessionsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeSessionsColKey);
            return;
        }

        proxyState.getRow$realm().setLong(columnInfo.lifetimeSessionsColKey, value);
    }

    /**
     * copy, insert, insertOrUpdate, update, createDetachedCopy and toString all read fields
     * through getters like this one, so on a managed source each of them needs the Realm open on
     * the current thread.
     */
    @Override
    public Double realmGet$lifetimeAveragePower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeAveragePowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lifetimeAveragePowerColKey);
    }

    /**
     * The value is stored exactly as given. No range check applies, so a negative or very large
     * average is accepted without complaint.
     */
    @Override
    public void realmSet$lifetimeAveragePower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeAveragePowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.lifetimeAveragePowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeAveragePowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.lifetimeAveragePowerColKey, value);
    }

    /**
     * Returns the boxed value of the column; because the null test runs first, a cell holding 0.0
     * and an empty cell stay distinguishable.
     */
    @Override
    public Double realmGet$lifetimeMaxPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeMaxPowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lifetimeMaxPowerColKey);
    }

    /**
     * Setting the same value twice simply writes it again, since nothing here compares the old and
     * new values.
     */
    @Override
    public void realmSet$lifetimeMaxPower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeMaxPowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.lifetimeMaxPowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeMaxPowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.lifetimeMaxPowerColKey, value);
    }

    /**
     * Uses the column key from columnInfo; realm$injectObjectContext takes that key and the row
     * from the same context, so the key always belongs to the row's table.
     */
    @Override
    public Double realmGet$lifetimeMaxCadence() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeMaxCadenceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lifetimeMaxCadenceColKey);
    }

    /**
     * Every branch ends with a return after its single write, so exactly one of null or the value
     * is stored per call.
     */
    @Override
    public void realmSet$lifetimeMaxCadence(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeMaxCadenceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.lifetimeMaxCadenceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeMaxCadenceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.lifetimeMaxCadenceColKey, value);
    }

    /**
     * No value is derived here from the other columns; the getter returns only what was last
     * stored in this column.
     */
    @Override
    public Double realmGet$lifetimeMaxPowerPerKilo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lifetimeMaxPowerPerKiloColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lifetimeMaxPowerPerKiloColKey);
    }

    /**
     * Last of the lifetime setters. Like the others, on the managed path it needs a write
     * transaction, and on the construction path it is silently ignored when defaults are refused.
     */
    @Override
    public void realmSet$lifetimeMaxPowerPerKilo(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lifetimeMaxPowerPerKiloColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.lifetimeMaxPowerPerKiloColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lifetimeMaxPowerPerKiloColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.lifetimeMaxPowerPerKiloColKey, value);
    }

    /**
     * The month columns use the same storage as the lifetime ones. Nothing in this class resets
     * them, so they change only through these setters and the bulk writers further down.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$monthRidingTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthRidingTimeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthRidingTimeColKey);
    }

    /**
     * An int such as 3600 is widened to 3600L for storage and read back unchanged by
     * realmGet$monthRidingTime.
     */
    @Override
    public void realmSet$monthRidingTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthRidingTimeColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.monthRidingTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthRidingTimeColKey);
            return;
        }

        proxyState.getRow$realm().setLong(columnInfo.monthRidingTimeColKey, value);
    }

    /**
     * Returns null both for a column left unset on a child created by insert and for one cleared
     * explicitly, since both leave a null cell.
     */
    @Override
    public Double realmGet$monthDistance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthDistanceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.monthDistanceColKey);
    }

    /**
     * The boxed Double is unboxed only after the null test, so passing null never throws a
     * NullPointerException here.
     */
    @Override
    public void realmSet$monthDistance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthDistanceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.monthDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthDistanceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.monthDistanceColKey, value);
    }

    /**
     * An INTEGER column; a stored 12 comes back as Integer 12, not as a Long, because of the
     * narrowing cast.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$monthSessions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthSessionsColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthSessionsColKey);
    }

    /**
     * On the managed path the Realm check runs before the null test, so even setting null fails on
     * a closed Realm.
     */
    @Override
    public void realmSet$monthSessions(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthSessionsColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.monthSessionsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthSessionsColKey);
            return;
        }

        proxyState.getRow$realm().setLong(columnInfo.monthSessionsColKey, value);
    }

    /**
     * Same read path as the lifetime average, only with the month key; the month and lifetime
     * values are stored independently of each other.
     */
    @Override
    public Double realmGet$monthAveragePower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthAveragePowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.monthAveragePowerColKey);
    }

    /**
     * During construction the accept-default flag is checked before the row is fetched, so a
     * refused default makes no native call at all.
     */
    @Override
    public void realmSet$monthAveragePower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthAveragePowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.monthAveragePowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthAveragePowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.monthAveragePowerColKey, value);
    }

    /**
     * Nothing in this class ties this value to lifetimeMaxPower; a month maximum above the
     * lifetime maximum is stored and returned exactly as written.
     */
    @Override
    public Double realmGet$monthMaxPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthMaxPowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.monthMaxPowerColKey);
    }

    /**
     * The write touches only this embedded object's own row; the parent object that holds it is
     * not written by this call.
     */
    @Override
    public void realmSet$monthMaxPower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthMaxPowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.monthMaxPowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthMaxPowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.monthMaxPowerColKey, value);
    }

    /**
     * Null is returned when the cell is empty; otherwise the stored double comes back boxed, for
     * example 95.0 as Double 95.0.
     */
    @Override
    public Double realmGet$monthMaxCadence() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthMaxCadenceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.monthMaxCadenceColKey);
    }

    /**
     * The construction branch writes through row.getTable() with the object key, while the checked
     * branch writes through the Row itself; both address the same cell.
     */
    @Override
    public void realmSet$monthMaxCadence(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthMaxCadenceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.monthMaxCadenceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthMaxCadenceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.monthMaxCadenceColKey, value);
    }

    /**
     * The last month getter; like all getters it reads the live row, so its value reflects the
     * most recent write visible to this Realm instance.
     */
    @Override
    public Double realmGet$monthMaxPowerPerKilo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthMaxPowerPerKiloColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.monthMaxPowerPerKiloColKey);
    }

    /**
     * Any double is accepted; the value is stored as is, with no scaling or rounding applied here.
     */
    @Override
    public void realmSet$monthMaxPowerPerKilo(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthMaxPowerPerKiloColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.monthMaxPowerPerKiloColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthMaxPowerPerKiloColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.monthMaxPowerPerKiloColKey, value);
    }

    /**
     * The week columns begin here and mirror the month columns one for one, each with its own
     * column key.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$weekRidingTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekRidingTimeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekRidingTimeColKey);
    }

    /**
     * An Integer argument of 0 is stored as 0L, unlike null, which clears the cell; the getter
     * later returns 0 and null respectively.
     */
    @Override
    public void realmSet$weekRidingTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekRidingTimeColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.weekRidingTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekRidingTimeColKey);
            return;
        }

        proxyState.getRow$realm().setLong(columnInfo.weekRidingTimeColKey, value);
    }

    /**
     * The Realm check precedes the isNull call, so reading from a closed Realm throws instead of
     * returning null.
     */
    @Override
    public Double realmGet$weekDistance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekDistanceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weekDistanceColKey);
    }

    /**
     * In the managed branch setDouble stores the unboxed value; in the default branch the extra
     * true flag marks the same kind of write as a default.
     */
    @Override
    public void realmSet$weekDistance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekDistanceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.weekDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekDistanceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.weekDistanceColKey, value);
    }

    /**
     * Like the other INTEGER getters, getLong returns a long that is narrowed to int before it is
     * boxed to Integer.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$weekSessions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekSessionsColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekSessionsColKey);
    }

    /**
     * Bulk writers such as insert bypass this setter and call Table.nativeSetLong directly, so
     * logic added here would not run for those paths.
     */
    @Override
    public void realmSet$weekSessions(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekSessionsColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setLong(columnInfo.weekSessionsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekSessionsColKey);
            return;
        }

        proxyState.getRow$realm().setLong(columnInfo.weekSessionsColKey, value);
    }

    /**
     * The column key is read from columnInfo on every call, not copied into the proxy, so all
     * accessors of a proxy share one RUserStatisticsColumnInfo.
     */
    @Override
    public Double realmGet$weekAveragePower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekAveragePowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weekAveragePowerColKey);
    }

    /**
     * As with every setter here, a value refused during construction leaves the cell as the row
     * already holds it, with no error reported.
     */
    @Override
    public void realmSet$weekAveragePower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekAveragePowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.weekAveragePowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekAveragePowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.weekAveragePowerColKey, value);
    }

    /**
     * Returns null when unset; callers comparing week and month maxima must handle null on either
     * side.
     */
    @Override
    public Double realmGet$weekMaxPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekMaxPowerColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weekMaxPowerColKey);
    }

    /**
     * A negative value is stored as given, because no validation happens in the setter.
     */
    @Override
    public void realmSet$weekMaxPower(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekMaxPowerColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.weekMaxPowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekMaxPowerColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.weekMaxPowerColKey, value);
    }

    /**
     * The getter does not cache the value; every call reads the row again, so two calls around a
     * write see different values.
     */
    @Override
    public Double realmGet$weekMaxCadence() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekMaxCadenceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weekMaxCadenceColKey);
    }

    /**
     * The construction branch fetches the Row once into a local variable and uses it for both the
     * null write and the value write.
     */
    @Override
    public void realmSet$weekMaxCadence(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekMaxCadenceColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.weekMaxCadenceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekMaxCadenceColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.weekMaxCadenceColKey, value);
    }

    /**
     * The last of the 21 getters; toString and the bulk writers list this field last as well,
     * following the declaration order.
     */
    @Override
    public Double realmGet$weekMaxPowerPerKilo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weekMaxPowerPerKiloColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weekMaxPowerPerKiloColKey);
    }

    /**
     * The final setter. The sequence of construction check, default flag, Realm check and null
     * test is the same as in the 20 setters above, so a change to that sequence has to be applied
     * to all of them.
     */
    @Override
    public void realmSet$weekMaxPowerPerKilo(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekMaxPowerPerKiloColKey, row.getObjectKey(), true);
                return;
            }

            row.getTable().setDouble(columnInfo.weekMaxPowerPerKiloColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekMaxPowerPerKiloColKey);
            return;
        }

        proxyState.getRow$realm().setDouble(columnInfo.weekMaxPowerPerKiloColKey, value);
    }

    /**
     * Describes the table this code expects. The builder's third argument, true, marks the class
     * as embedded, so its objects exist only inside a parent row, which is why insert and JSON
     * creation attach new objects to a parent. The capacities reserve 21 persisted properties and
     * no computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RUserStatistics", true, 21, 0);
        // The empty first argument is the public name, left empty because no property has a public
        // name distinct from its internal one. The three false flags mean not a primary key, not
        // indexed and not required, so every column is nullable to match the boxed Integer and
        // Double accessors.
        builder.addPersistedProperty("", "lifetimeRidingTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "lifetimeDistance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "lifetimeSessions", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "lifetimeAveragePower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "lifetimeMaxPower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "lifetimeMaxCadence", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "lifetimeMaxPowerPerKilo", RealmFieldType.DOUBLE, false, false, false);
        // Column types must match the accessors: INTEGER columns are read with getLong and DOUBLE
        // columns with getDouble. Changing a field's Java type therefore means changing its type
        // here and in every accessor and writer together.
        builder.addPersistedProperty("", "monthRidingTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "monthDistance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "monthSessions", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "monthAveragePower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "monthMaxPower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "monthMaxCadence", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "monthMaxPowerPerKilo", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "weekRidingTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "weekDistance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "weekSessions", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "weekAveragePower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "weekMaxPower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "weekMaxCadence", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "weekMaxPowerPerKilo", RealmFieldType.DOUBLE, false, false, false);
        // build() freezes the description; the result is stored once in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the expected object schema information calculated from the annotated model classes.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh set of column keys from a concrete schema, which is expected to contain a
     * class named RUserStatistics.
     */
    public static RUserStatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RUserStatisticsColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used when building the schema and when looking up column
     * keys.
     */
    public static String getSimpleClassName() {
        return "RUserStatistics";
    }

    /**
     * Creates the embedded object in place under the parent's parentProperty and then fills it, so
     * every setter below writes a managed row and needs an open write transaction. Keys missing
     * from json leave the column as it was created; keys holding JSON null clear it.
     */
    public static RUserStatistics createOrUpdateEmbeddedUsingJsonObject(Realm realm,
                                                                        RealmModel parent,
                                                                        String parentProperty,
                                                                        JSONObject json,
                                                                        boolean update)
        throws JSONException {
        Collections.emptyList();
        // The new object is attached to the parent before any field is set. If a later getInt or
        // getDouble throws JSONException, the object stays attached with the fields set so far,
        // unless the caller cancels the transaction.
        RUserStatistics obj = realm.createEmbeddedObject(RUserStatistics.class, parent, parentProperty);
        final com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) obj;
        // has() separates an absent key from an explicit JSON null, which the isNull test then
        // handles.
        if (json.has("lifetimeRidingTime")) {
            if (json.isNull("lifetimeRidingTime")) {
                objProxy.realmSet$lifetimeRidingTime(null);
            } else {
                // org.json's getInt truncates a fractional number, so 12.9 becomes 12, also
                // converts numeric strings, and throws JSONException for any other text; the (int)
                // cast itself changes nothing.
                objProxy.realmSet$lifetimeRidingTime((int) json.getInt("lifetimeRidingTime"));
            }
        }
        if (json.has("lifetimeDistance")) {
            if (json.isNull("lifetimeDistance")) {
                objProxy.realmSet$lifetimeDistance(null);
            } else {
                // getDouble likewise accepts a number or a numeric string, so the string "3.5" and
                // the number 3.5 store the same value.
                objProxy.realmSet$lifetimeDistance((double) json.getDouble("lifetimeDistance"));
            }
        }
        if (json.has("lifetimeSessions")) {
            if (json.isNull("lifetimeSessions")) {
                objProxy.realmSet$lifetimeSessions(null);
            } else {
                objProxy.realmSet$lifetimeSessions((int) json.getInt("lifetimeSessions"));
            }
        }
        if (json.has("lifetimeAveragePower")) {
            if (json.isNull("lifetimeAveragePower")) {
                objProxy.realmSet$lifetimeAveragePower(null);
            } else {
                objProxy.realmSet$lifetimeAveragePower((double) json.getDouble("lifetimeAveragePower"));
            }
        }
        if (json.has("lifetimeMaxPower")) {
            if (json.isNull("lifetimeMaxPower")) {
                objProxy.realmSet$lifetimeMaxPower(null);
            } else {
                objProxy.realmSet$lifetimeMaxPower((double) json.getDouble("lifetimeMaxPower"));
            }
        }
        if (json.has("lifetimeMaxCadence")) {
            if (json.isNull("lifetimeMaxCadence")) {
                objProxy.realmSet$lifetimeMaxCadence(null);
            } else {
                objProxy.realmSet$lifetimeMaxCadence((double) json.getDouble("lifetimeMaxCadence"));
            }
        }
        if (json.has("lifetimeMaxPowerPerKilo")) {
            if (json.isNull("lifetimeMaxPowerPerKilo")) {
                objProxy.realmSet$lifetimeMaxPowerPerKilo(null);
            } else {
                objProxy.realmSet$lifetimeMaxPowerPerKilo((double) json.getDouble("lifetimeMaxPowerPerKilo"));
            }
        }
        // The month block repeats the same has/isNull pattern. The order of keys inside json does
        // not matter, because each key is probed by name.
        if (json.has("monthRidingTime")) {
            if (json.isNull("monthRidingTime")) {
                objProxy.realmSet$monthRidingTime(null);
            } else {
                objProxy.realmSet$monthRidingTime((int) json.getInt("monthRidingTime"));
            }
        }
        if (json.has("monthDistance")) {
            if (json.isNull("monthDistance")) {
                objProxy.realmSet$monthDistance(null);
            } else {
                objProxy.realmSet$monthDistance((double) json.getDouble("monthDistance"));
            }
        }
        if (json.has("monthSessions")) {
            if (json.isNull("monthSessions")) {
                objProxy.realmSet$monthSessions(null);
            } else {
                objProxy.realmSet$monthSessions((int) json.getInt("monthSessions"));
            }
        }
        if (json.has("monthAveragePower")) {
            if (json.isNull("monthAveragePower")) {
                objProxy.realmSet$monthAveragePower(null);
            } else {
                objProxy.realmSet$monthAveragePower((double) json.getDouble("monthAveragePower"));
            }
        }
        if (json.has("monthMaxPower")) {
            if (json.isNull("monthMaxPower")) {
                objProxy.realmSet$monthMaxPower(null);
            } else {
                objProxy.realmSet$monthMaxPower((double) json.getDouble("monthMaxPower"));
            }
        }
        if (json.has("monthMaxCadence")) {
            if (json.isNull("monthMaxCadence")) {
                objProxy.realmSet$monthMaxCadence(null);
            } else {
                objProxy.realmSet$monthMaxCadence((double) json.getDouble("monthMaxCadence"));
            }
        }
        if (json.has("monthMaxPowerPerKilo")) {
            if (json.isNull("monthMaxPowerPerKilo")) {
                objProxy.realmSet$monthMaxPowerPerKilo(null);
            } else {
                objProxy.realmSet$monthMaxPowerPerKilo((double) json.getDouble("monthMaxPowerPerKilo"));
            }
        }
        // The week block is handled the same way; a json object containing only week keys changes
        // only the week columns.
        if (json.has("weekRidingTime")) {
            if (json.isNull("weekRidingTime")) {
                objProxy.realmSet$weekRidingTime(null);
            } else {
                objProxy.realmSet$weekRidingTime((int) json.getInt("weekRidingTime"));
            }
        }
        if (json.has("weekDistance")) {
            if (json.isNull("weekDistance")) {
                objProxy.realmSet$weekDistance(null);
            } else {
                objProxy.realmSet$weekDistance((double) json.getDouble("weekDistance"));
            }
        }
        if (json.has("weekSessions")) {
            if (json.isNull("weekSessions")) {
                objProxy.realmSet$weekSessions(null);
            } else {
                objProxy.realmSet$weekSessions((int) json.getInt("weekSessions"));
            }
        }
        if (json.has("weekAveragePower")) {
            if (json.isNull("weekAveragePower")) {
                objProxy.realmSet$weekAveragePower(null);
            } else {
                objProxy.realmSet$weekAveragePower((double) json.getDouble("weekAveragePower"));
            }
        }
        if (json.has("weekMaxPower")) {
            if (json.isNull("weekMaxPower")) {
                objProxy.realmSet$weekMaxPower(null);
            } else {
                objProxy.realmSet$weekMaxPower((double) json.getDouble("weekMaxPower"));
            }
        }
        if (json.has("weekMaxCadence")) {
            if (json.isNull("weekMaxCadence")) {
                objProxy.realmSet$weekMaxCadence(null);
            } else {
                objProxy.realmSet$weekMaxCadence((double) json.getDouble("weekMaxCadence"));
            }
        }
        if (json.has("weekMaxPowerPerKilo")) {
            if (json.isNull("weekMaxPowerPerKilo")) {
                objProxy.realmSet$weekMaxPowerPerKilo(null);
            } else {
                objProxy.realmSet$weekMaxPowerPerKilo((double) json.getDouble("weekMaxPowerPerKilo"));
            }
        }
        // Returns the managed embedded object itself, not a detached copy of the data read from
        // json.
        return obj;
    }

    /**
     * Parses one JSON object from the stream into a new unmanaged RUserStatistics; nothing is
     * written to a Realm here, so the caller has to copy the result in afterwards. beginObject and
     * endObject throw IOException-based errors if the stream is not positioned at an object.
     */
    @SuppressWarnings("cast")
    public static RUserStatistics createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain new instance, not a proxy, so the realmSet$ calls below use the model's own
        // implementation rather than this class's row writes.
        final RUserStatistics obj = new RUserStatistics();
        final com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) obj;
        reader.beginObject();
        // Properties are handled in stream order; a repeated name is applied again, so its last
        // occurrence wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("lifetimeRidingTime")) {
                // peek detects null without consuming it. The null token still has to be consumed
                // with skipValue, or the next nextName call would fail on the leftover value.
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt accepts integral numbers and numeric strings but throws
                    // NumberFormatException for a value such as 3.5 that cannot be represented
                    // exactly as an int.
                    objProxy.realmSet$lifetimeRidingTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeRidingTime(null);
                }
            } else if (name.equals("lifetimeDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble reads numbers and numeric strings alike; the (double) cast has no
                    // effect.
                    objProxy.realmSet$lifetimeDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeDistance(null);
                }
            } else if (name.equals("lifetimeSessions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lifetimeSessions((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeSessions(null);
                }
            } else if (name.equals("lifetimeAveragePower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lifetimeAveragePower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeAveragePower(null);
                }
            } else if (name.equals("lifetimeMaxPower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lifetimeMaxPower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeMaxPower(null);
                }
            } else if (name.equals("lifetimeMaxCadence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lifetimeMaxCadence((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeMaxCadence(null);
                }
            } else if (name.equals("lifetimeMaxPowerPerKilo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lifetimeMaxPowerPerKilo((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lifetimeMaxPowerPerKilo(null);
                }
            } else if (name.equals("monthRidingTime")) {
                // The month properties start here. Names match exactly and case-sensitively, so a
                // key spelled "MonthRidingTime" falls through to the final skip branch.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthRidingTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthRidingTime(null);
                }
            } else if (name.equals("monthDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthDistance(null);
                }
            } else if (name.equals("monthSessions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthSessions((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthSessions(null);
                }
            } else if (name.equals("monthAveragePower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthAveragePower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthAveragePower(null);
                }
            } else if (name.equals("monthMaxPower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthMaxPower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthMaxPower(null);
                }
            } else if (name.equals("monthMaxCadence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthMaxCadence((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthMaxCadence(null);
                }
            } else if (name.equals("monthMaxPowerPerKilo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$monthMaxPowerPerKilo((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$monthMaxPowerPerKilo(null);
                }
            } else if (name.equals("weekRidingTime")) {
                // The week properties follow the same per-name branches, each mapping one JSON
                // name to one setter.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekRidingTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekRidingTime(null);
                }
            } else if (name.equals("weekDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekDistance(null);
                }
            } else if (name.equals("weekSessions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekSessions((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekSessions(null);
                }
            } else if (name.equals("weekAveragePower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekAveragePower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekAveragePower(null);
                }
            } else if (name.equals("weekMaxPower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekMaxPower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekMaxPower(null);
                }
            } else if (name.equals("weekMaxCadence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekMaxCadence((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekMaxCadence(null);
                }
            } else if (name.equals("weekMaxPowerPerKilo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weekMaxPowerPerKilo((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weekMaxPowerPerKilo(null);
                }
            } else {
                // An unknown name is skipped together with its whole value, nested objects and
                // arrays included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; trailing tokens after it are left in the reader for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * Wraps an existing row in a proxy: it loads the thread-local context, constructs the proxy,
     * then clears the context. The order matters, because construction reads the context through
     * realm$injectObjectContext.
     */
    static com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false stops values assigned during construction from overwriting the
        // row's stored data, and no field names are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RUserStatistics.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy obj = new com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy();
        // Clearing keeps a later proxy created on this thread from being bound to this realm and
        // row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RUserStatistics in this Realm that is equivalent to object, reusing the
     * object itself or an earlier copy where possible.
     */
    public static RUserStatistics copyOrUpdate(Realm realm, RUserStatisticsColumnInfo columnInfo, RUserStatistics object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only a non-frozen proxy attached to a Realm takes this branch; unmanaged and frozen
        // objects go straight on to the cache lookup and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Mixing threads is refused with IllegalArgumentException before the paths are even
            // compared.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The same file path means the object already lives in this Realm, so it is returned
            // without copying.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the copy already made during this operation, so an
        // object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RUserStatistics) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's 21 values, wraps it in a proxy and records the pair in
     * the cache.
     */
    public static RUserStatistics copy(Realm realm, RUserStatisticsColumnInfo columnInfo, RUserStatistics newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy is public and can be called directly, not
        // only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RUserStatistics) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) newObject;

        Table table = realm.getTable(RUserStatistics.class);
        // The builder collects values keyed by column and writes them all in one step when
        // createNewObject runs; the import flags are passed through unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.lifetimeRidingTimeColKey, realmObjectSource.realmGet$lifetimeRidingTime());
        // A null getter result is passed through as null, which the builder stores as an empty
        // cell rather than 0.
        builder.addDouble(columnInfo.lifetimeDistanceColKey, realmObjectSource.realmGet$lifetimeDistance());
        builder.addInteger(columnInfo.lifetimeSessionsColKey, realmObjectSource.realmGet$lifetimeSessions());
        builder.addDouble(columnInfo.lifetimeAveragePowerColKey, realmObjectSource.realmGet$lifetimeAveragePower());
        builder.addDouble(columnInfo.lifetimeMaxPowerColKey, realmObjectSource.realmGet$lifetimeMaxPower());
        builder.addDouble(columnInfo.lifetimeMaxCadenceColKey, realmObjectSource.realmGet$lifetimeMaxCadence());
        builder.addDouble(columnInfo.lifetimeMaxPowerPerKiloColKey, realmObjectSource.realmGet$lifetimeMaxPowerPerKilo());
        builder.addInteger(columnInfo.monthRidingTimeColKey, realmObjectSource.realmGet$monthRidingTime());
        builder.addDouble(columnInfo.monthDistanceColKey, realmObjectSource.realmGet$monthDistance());
        builder.addInteger(columnInfo.monthSessionsColKey, realmObjectSource.realmGet$monthSessions());
        builder.addDouble(columnInfo.monthAveragePowerColKey, realmObjectSource.realmGet$monthAveragePower());
        builder.addDouble(columnInfo.monthMaxPowerColKey, realmObjectSource.realmGet$monthMaxPower());
        builder.addDouble(columnInfo.monthMaxCadenceColKey, realmObjectSource.realmGet$monthMaxCadence());
        builder.addDouble(columnInfo.monthMaxPowerPerKiloColKey, realmObjectSource.realmGet$monthMaxPowerPerKilo());
        builder.addInteger(columnInfo.weekRidingTimeColKey, realmObjectSource.realmGet$weekRidingTime());
        builder.addDouble(columnInfo.weekDistanceColKey, realmObjectSource.realmGet$weekDistance());
        builder.addInteger(columnInfo.weekSessionsColKey, realmObjectSource.realmGet$weekSessions());
        builder.addDouble(columnInfo.weekAveragePowerColKey, realmObjectSource.realmGet$weekAveragePower());
        builder.addDouble(columnInfo.weekMaxPowerColKey, realmObjectSource.realmGet$weekMaxPower());
        builder.addDouble(columnInfo.weekMaxCadenceColKey, realmObjectSource.realmGet$weekMaxCadence());
        builder.addDouble(columnInfo.weekMaxPowerPerKiloColKey, realmObjectSource.realmGet$weekMaxPowerPerKilo());

        // createNewObject inserts the row, and newProxyInstance then wraps it with
        // acceptDefaultValue false, so the model constructor cannot overwrite the values just
        // written.
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object so that later references to it resolve to this same copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object as a new embedded child of the parent row objKey, in the parent table's column
     * columnIndex, and returns the child's key. Unlike copy, it creates no proxy.
     */
    public static long insert(Realm realm, Table table, long columnIndex, long objKey, RUserStatistics object, Map<RealmModel,Long> cache) {
        // The native pointer of the RUserStatistics table, used by the static native setters
        // below; it is distinct from table, which is the parent's table.
        long rUserStatisticsNativePtr = realm.getTable(RUserStatistics.class).getNativePtr();
        // Column keys come from the Realm schema, not from a ColumnInfo passed in, so they always
        // match this Realm's table.
        RUserStatisticsColumnInfo columnInfo = (RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class);

        // Creates the child in the parent's column and returns the new child's key, which all the
        // writes below target.
        long objKey1 = OsObject.createEmbeddedObject(table,objKey,columnIndex);
        // Recorded before any field is written, so the key is already in the cache even if a later
        // write throws.
        cache.put(object, objKey1);

        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface rUserStatisticsObject = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) object;

        // A null value is skipped, so the fresh child keeps its initial empty cell; the final
        // false marks each write as an ordinary write rather than a default.
        Integer realmGet$lifetimeRidingTime = rUserStatisticsObject.realmGet$lifetimeRidingTime();
        if (realmGet$lifetimeRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, realmGet$lifetimeRidingTime, false);
        }
        Double realmGet$lifetimeDistance = rUserStatisticsObject.realmGet$lifetimeDistance();
        if (realmGet$lifetimeDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, realmGet$lifetimeDistance, false);
        }
        Integer realmGet$lifetimeSessions = rUserStatisticsObject.realmGet$lifetimeSessions();
        if (realmGet$lifetimeSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, realmGet$lifetimeSessions, false);
        }
        Double realmGet$lifetimeAveragePower = rUserStatisticsObject.realmGet$lifetimeAveragePower();
        if (realmGet$lifetimeAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, realmGet$lifetimeAveragePower, false);
        }
        Double realmGet$lifetimeMaxPower = rUserStatisticsObject.realmGet$lifetimeMaxPower();
        if (realmGet$lifetimeMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, realmGet$lifetimeMaxPower, false);
        }
        Double realmGet$lifetimeMaxCadence = rUserStatisticsObject.realmGet$lifetimeMaxCadence();
        if (realmGet$lifetimeMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, realmGet$lifetimeMaxCadence, false);
        }
        Double realmGet$lifetimeMaxPowerPerKilo = rUserStatisticsObject.realmGet$lifetimeMaxPowerPerKilo();
        if (realmGet$lifetimeMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, realmGet$lifetimeMaxPowerPerKilo, false);
        }
        // Each Integer is unboxed and widened to long for nativeSetLong; for example 90 is written
        // as 90L.
        Integer realmGet$monthRidingTime = rUserStatisticsObject.realmGet$monthRidingTime();
        if (realmGet$monthRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, realmGet$monthRidingTime, false);
        }
        Double realmGet$monthDistance = rUserStatisticsObject.realmGet$monthDistance();
        if (realmGet$monthDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, realmGet$monthDistance, false);
        }
        Integer realmGet$monthSessions = rUserStatisticsObject.realmGet$monthSessions();
        if (realmGet$monthSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, realmGet$monthSessions, false);
        }
        Double realmGet$monthAveragePower = rUserStatisticsObject.realmGet$monthAveragePower();
        if (realmGet$monthAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, realmGet$monthAveragePower, false);
        }
        Double realmGet$monthMaxPower = rUserStatisticsObject.realmGet$monthMaxPower();
        if (realmGet$monthMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, realmGet$monthMaxPower, false);
        }
        Double realmGet$monthMaxCadence = rUserStatisticsObject.realmGet$monthMaxCadence();
        if (realmGet$monthMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, realmGet$monthMaxCadence, false);
        }
        Double realmGet$monthMaxPowerPerKilo = rUserStatisticsObject.realmGet$monthMaxPowerPerKilo();
        if (realmGet$monthMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, realmGet$monthMaxPowerPerKilo, false);
        }
        Integer realmGet$weekRidingTime = rUserStatisticsObject.realmGet$weekRidingTime();
        if (realmGet$weekRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, realmGet$weekRidingTime, false);
        }
        // The week values follow in declaration order; the order carries no meaning, because each
        // write targets its own column key.
        Double realmGet$weekDistance = rUserStatisticsObject.realmGet$weekDistance();
        if (realmGet$weekDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, realmGet$weekDistance, false);
        }
        Integer realmGet$weekSessions = rUserStatisticsObject.realmGet$weekSessions();
        if (realmGet$weekSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, realmGet$weekSessions, false);
        }
        Double realmGet$weekAveragePower = rUserStatisticsObject.realmGet$weekAveragePower();
        if (realmGet$weekAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, realmGet$weekAveragePower, false);
        }
        Double realmGet$weekMaxPower = rUserStatisticsObject.realmGet$weekMaxPower();
        if (realmGet$weekMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, realmGet$weekMaxPower, false);
        }
        Double realmGet$weekMaxCadence = rUserStatisticsObject.realmGet$weekMaxCadence();
        if (realmGet$weekMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, realmGet$weekMaxCadence, false);
        }
        Double realmGet$weekMaxPowerPerKilo = rUserStatisticsObject.realmGet$weekMaxPowerPerKilo();
        if (realmGet$weekMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, realmGet$weekMaxPowerPerKilo, false);
        }
        // Returns the child key so that the caller can link or cache it.
        return objKey1;
    }

    /**
     * Inserts each object from objects as an embedded child; every new child is created under the
     * same objKey and columnIndex that were passed in.
     */
    public static void insert(Realm realm, Table table, long columnIndex, long objKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long rUserStatisticsNativePtr = realm.getTable(RUserStatistics.class).getNativePtr();
        RUserStatisticsColumnInfo columnInfo = (RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class);

        RUserStatistics object = null;
        // An empty iterator makes this a no-op, apart from resolving the table pointer and column
        // keys above.
        while (objects.hasNext()) {
            object = (RUserStatistics) objects.next();
            // Objects already in the cache were handled earlier in this operation and are skipped.
            if(cache.containsKey(object)){
                continue;
            }
            // An object already managed by this same Realm file is not duplicated: its existing
            // key is cached and the loop moves on.
            if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }


            // A child is created for each remaining object, and its key is cached before the field
            // writes.
            long objKey1 = OsObject.createEmbeddedObject(table,objKey,columnIndex);
            cache.put(object, objKey1);

            com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface rUserStatisticsObject = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) object;

            // As in the single insert, a null getter result causes no write, so that column stays
            // empty on the new child.
            Integer realmGet$lifetimeRidingTime = rUserStatisticsObject.realmGet$lifetimeRidingTime();
            if (realmGet$lifetimeRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, realmGet$lifetimeRidingTime, false);
            }
            Double realmGet$lifetimeDistance = rUserStatisticsObject.realmGet$lifetimeDistance();
            if (realmGet$lifetimeDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, realmGet$lifetimeDistance, false);
            }
            Integer realmGet$lifetimeSessions = rUserStatisticsObject.realmGet$lifetimeSessions();
            if (realmGet$lifetimeSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, realmGet$lifetimeSessions, false);
            }
            Double realmGet$lifetimeAveragePower = rUserStatisticsObject.realmGet$lifetimeAveragePower();
            if (realmGet$lifetimeAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, realmGet$lifetimeAveragePower, false);
            }
            Double realmGet$lifetimeMaxPower = rUserStatisticsObject.realmGet$lifetimeMaxPower();
            if (realmGet$lifetimeMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, realmGet$lifetimeMaxPower, false);
            }
            Double realmGet$lifetimeMaxCadence = rUserStatisticsObject.realmGet$lifetimeMaxCadence();
            if (realmGet$lifetimeMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, realmGet$lifetimeMaxCadence, false);
            }
            Double realmGet$lifetimeMaxPowerPerKilo = rUserStatisticsObject.realmGet$lifetimeMaxPowerPerKilo();
            if (realmGet$lifetimeMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, realmGet$lifetimeMaxPowerPerKilo, false);
            }
            Integer realmGet$monthRidingTime = rUserStatisticsObject.realmGet$monthRidingTime();
            if (realmGet$monthRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, realmGet$monthRidingTime, false);
            }
            Double realmGet$monthDistance = rUserStatisticsObject.realmGet$monthDistance();
            if (realmGet$monthDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, realmGet$monthDistance, false);
            }
            Integer realmGet$monthSessions = rUserStatisticsObject.realmGet$monthSessions();
            if (realmGet$monthSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, realmGet$monthSessions, false);
            }
            Double realmGet$monthAveragePower = rUserStatisticsObject.realmGet$monthAveragePower();
            if (realmGet$monthAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, realmGet$monthAveragePower, false);
            }
            Double realmGet$monthMaxPower = rUserStatisticsObject.realmGet$monthMaxPower();
            if (realmGet$monthMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, realmGet$monthMaxPower, false);
            }
            Double realmGet$monthMaxCadence = rUserStatisticsObject.realmGet$monthMaxCadence();
            if (realmGet$monthMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, realmGet$monthMaxCadence, false);
            }
            Double realmGet$monthMaxPowerPerKilo = rUserStatisticsObject.realmGet$monthMaxPowerPerKilo();
            if (realmGet$monthMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, realmGet$monthMaxPowerPerKilo, false);
            }
            // The week writes complete the 21 fields for this object before the loop fetches the
            // next one.
            Integer realmGet$weekRidingTime = rUserStatisticsObject.realmGet$weekRidingTime();
            if (realmGet$weekRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, realmGet$weekRidingTime, false);
            }
            Double realmGet$weekDistance = rUserStatisticsObject.realmGet$weekDistance();
            if (realmGet$weekDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, realmGet$weekDistance, false);
            }
            Integer realmGet$weekSessions = rUserStatisticsObject.realmGet$weekSessions();
            if (realmGet$weekSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, realmGet$weekSessions, false);
            }
            Double realmGet$weekAveragePower = rUserStatisticsObject.realmGet$weekAveragePower();
            if (realmGet$weekAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, realmGet$weekAveragePower, false);
            }
            Double realmGet$weekMaxPower = rUserStatisticsObject.realmGet$weekMaxPower();
            if (realmGet$weekMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, realmGet$weekMaxPower, false);
            }
            Double realmGet$weekMaxCadence = rUserStatisticsObject.realmGet$weekMaxCadence();
            if (realmGet$weekMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, realmGet$weekMaxCadence, false);
            }
            Double realmGet$weekMaxPowerPerKilo = rUserStatisticsObject.realmGet$weekMaxPowerPerKilo();
            if (realmGet$weekMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, realmGet$weekMaxPowerPerKilo, false);
            }
        }
    }

    /**
     * Works like the single insert, except that a null getter result writes an explicit null, so
     * every column of the new child is assigned.
     */
    public static long insertOrUpdate(Realm realm, Table table, long columnIndex, long objKey, RUserStatistics object, Map<RealmModel,Long> cache) {
        // The same-Realm check comes first, so an object this Realm already manages gets its own
        // key back instead of a second child row.
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        long rUserStatisticsNativePtr = realm.getTable(RUserStatistics.class).getNativePtr();
        RUserStatisticsColumnInfo columnInfo = (RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class);

        // Creates the child under the given parent and column, exactly as insert does.
        long objKey1 = OsObject.createEmbeddedObject(table,objKey,columnIndex);
        cache.put(object, objKey1);

        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface rUserStatisticsObject = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) object;

        Integer realmGet$lifetimeRidingTime = rUserStatisticsObject.realmGet$lifetimeRidingTime();
        if (realmGet$lifetimeRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, realmGet$lifetimeRidingTime, false);
        } else {
            // An explicit null is written here where insert would skip the write.
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, false);
        }
        Double realmGet$lifetimeDistance = rUserStatisticsObject.realmGet$lifetimeDistance();
        if (realmGet$lifetimeDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, realmGet$lifetimeDistance, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, false);
        }
        Integer realmGet$lifetimeSessions = rUserStatisticsObject.realmGet$lifetimeSessions();
        if (realmGet$lifetimeSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, realmGet$lifetimeSessions, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, false);
        }
        Double realmGet$lifetimeAveragePower = rUserStatisticsObject.realmGet$lifetimeAveragePower();
        if (realmGet$lifetimeAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, realmGet$lifetimeAveragePower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, false);
        }
        Double realmGet$lifetimeMaxPower = rUserStatisticsObject.realmGet$lifetimeMaxPower();
        if (realmGet$lifetimeMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, realmGet$lifetimeMaxPower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, false);
        }
        Double realmGet$lifetimeMaxCadence = rUserStatisticsObject.realmGet$lifetimeMaxCadence();
        if (realmGet$lifetimeMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, realmGet$lifetimeMaxCadence, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, false);
        }
        Double realmGet$lifetimeMaxPowerPerKilo = rUserStatisticsObject.realmGet$lifetimeMaxPowerPerKilo();
        if (realmGet$lifetimeMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, realmGet$lifetimeMaxPowerPerKilo, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, false);
        }
        Integer realmGet$monthRidingTime = rUserStatisticsObject.realmGet$monthRidingTime();
        if (realmGet$monthRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, realmGet$monthRidingTime, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, false);
        }
        Double realmGet$monthDistance = rUserStatisticsObject.realmGet$monthDistance();
        if (realmGet$monthDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, realmGet$monthDistance, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, false);
        }
        Integer realmGet$monthSessions = rUserStatisticsObject.realmGet$monthSessions();
        if (realmGet$monthSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, realmGet$monthSessions, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, false);
        }
        Double realmGet$monthAveragePower = rUserStatisticsObject.realmGet$monthAveragePower();
        if (realmGet$monthAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, realmGet$monthAveragePower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, false);
        }
        Double realmGet$monthMaxPower = rUserStatisticsObject.realmGet$monthMaxPower();
        if (realmGet$monthMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, realmGet$monthMaxPower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, false);
        }
        Double realmGet$monthMaxCadence = rUserStatisticsObject.realmGet$monthMaxCadence();
        if (realmGet$monthMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, realmGet$monthMaxCadence, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, false);
        }
        Double realmGet$monthMaxPowerPerKilo = rUserStatisticsObject.realmGet$monthMaxPowerPerKilo();
        if (realmGet$monthMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, realmGet$monthMaxPowerPerKilo, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, false);
        }
        // Week fields get the same value-or-null treatment as the lifetime and month fields above.
        Integer realmGet$weekRidingTime = rUserStatisticsObject.realmGet$weekRidingTime();
        if (realmGet$weekRidingTime != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, realmGet$weekRidingTime, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, false);
        }
        Double realmGet$weekDistance = rUserStatisticsObject.realmGet$weekDistance();
        if (realmGet$weekDistance != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, realmGet$weekDistance, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, false);
        }
        Integer realmGet$weekSessions = rUserStatisticsObject.realmGet$weekSessions();
        if (realmGet$weekSessions != null) {
            Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, realmGet$weekSessions, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, false);
        }
        Double realmGet$weekAveragePower = rUserStatisticsObject.realmGet$weekAveragePower();
        if (realmGet$weekAveragePower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, realmGet$weekAveragePower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, false);
        }
        Double realmGet$weekMaxPower = rUserStatisticsObject.realmGet$weekMaxPower();
        if (realmGet$weekMaxPower != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, realmGet$weekMaxPower, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, false);
        }
        Double realmGet$weekMaxCadence = rUserStatisticsObject.realmGet$weekMaxCadence();
        if (realmGet$weekMaxCadence != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, realmGet$weekMaxCadence, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, false);
        }
        Double realmGet$weekMaxPowerPerKilo = rUserStatisticsObject.realmGet$weekMaxPowerPerKilo();
        if (realmGet$weekMaxPowerPerKilo != null) {
            Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, realmGet$weekMaxPowerPerKilo, false);
        } else {
            Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, false);
        }
        // Returns the new child's key.
        return objKey1;
    }

    /**
     * Loops like the iterator version of insert, but writes each value the insertOrUpdate way,
     * null included.
     */
    public static void insertOrUpdate(Realm realm, Table table, long columnIndex, long objKey, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long rUserStatisticsNativePtr = realm.getTable(RUserStatistics.class).getNativePtr();
        RUserStatisticsColumnInfo columnInfo = (RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class);

        RUserStatistics object = null;
        while (objects.hasNext()) {
            object = (RUserStatistics) objects.next();
            // Skips objects that were already handled during this operation.
            if(cache.containsKey(object)){
                continue;
            }
            // Caches and skips objects that this Realm already manages, so no duplicate child is
            // created for them.
            if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }


            long objKey1 = OsObject.createEmbeddedObject(table,objKey,columnIndex);
            cache.put(object, objKey1);

            com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface rUserStatisticsObject = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) object;

            // Each of the 21 columns is written on every new child, either with the value or with
            // null.
            Integer realmGet$lifetimeRidingTime = rUserStatisticsObject.realmGet$lifetimeRidingTime();
            if (realmGet$lifetimeRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, realmGet$lifetimeRidingTime, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeRidingTimeColKey, objKey1, false);
            }
            Double realmGet$lifetimeDistance = rUserStatisticsObject.realmGet$lifetimeDistance();
            if (realmGet$lifetimeDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, realmGet$lifetimeDistance, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeDistanceColKey, objKey1, false);
            }
            Integer realmGet$lifetimeSessions = rUserStatisticsObject.realmGet$lifetimeSessions();
            if (realmGet$lifetimeSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, realmGet$lifetimeSessions, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeSessionsColKey, objKey1, false);
            }
            Double realmGet$lifetimeAveragePower = rUserStatisticsObject.realmGet$lifetimeAveragePower();
            if (realmGet$lifetimeAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, realmGet$lifetimeAveragePower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeAveragePowerColKey, objKey1, false);
            }
            Double realmGet$lifetimeMaxPower = rUserStatisticsObject.realmGet$lifetimeMaxPower();
            if (realmGet$lifetimeMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, realmGet$lifetimeMaxPower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerColKey, objKey1, false);
            }
            Double realmGet$lifetimeMaxCadence = rUserStatisticsObject.realmGet$lifetimeMaxCadence();
            if (realmGet$lifetimeMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, realmGet$lifetimeMaxCadence, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxCadenceColKey, objKey1, false);
            }
            Double realmGet$lifetimeMaxPowerPerKilo = rUserStatisticsObject.realmGet$lifetimeMaxPowerPerKilo();
            if (realmGet$lifetimeMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, realmGet$lifetimeMaxPowerPerKilo, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.lifetimeMaxPowerPerKiloColKey, objKey1, false);
            }
            Integer realmGet$monthRidingTime = rUserStatisticsObject.realmGet$monthRidingTime();
            if (realmGet$monthRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, realmGet$monthRidingTime, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthRidingTimeColKey, objKey1, false);
            }
            Double realmGet$monthDistance = rUserStatisticsObject.realmGet$monthDistance();
            if (realmGet$monthDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, realmGet$monthDistance, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthDistanceColKey, objKey1, false);
            }
            Integer realmGet$monthSessions = rUserStatisticsObject.realmGet$monthSessions();
            if (realmGet$monthSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, realmGet$monthSessions, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthSessionsColKey, objKey1, false);
            }
            Double realmGet$monthAveragePower = rUserStatisticsObject.realmGet$monthAveragePower();
            if (realmGet$monthAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, realmGet$monthAveragePower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthAveragePowerColKey, objKey1, false);
            }
            Double realmGet$monthMaxPower = rUserStatisticsObject.realmGet$monthMaxPower();
            if (realmGet$monthMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, realmGet$monthMaxPower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxPowerColKey, objKey1, false);
            }
            Double realmGet$monthMaxCadence = rUserStatisticsObject.realmGet$monthMaxCadence();
            if (realmGet$monthMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, realmGet$monthMaxCadence, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxCadenceColKey, objKey1, false);
            }
            Double realmGet$monthMaxPowerPerKilo = rUserStatisticsObject.realmGet$monthMaxPowerPerKilo();
            if (realmGet$monthMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, realmGet$monthMaxPowerPerKilo, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.monthMaxPowerPerKiloColKey, objKey1, false);
            }
            Integer realmGet$weekRidingTime = rUserStatisticsObject.realmGet$weekRidingTime();
            if (realmGet$weekRidingTime != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, realmGet$weekRidingTime, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekRidingTimeColKey, objKey1, false);
            }
            Double realmGet$weekDistance = rUserStatisticsObject.realmGet$weekDistance();
            if (realmGet$weekDistance != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, realmGet$weekDistance, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekDistanceColKey, objKey1, false);
            }
            Integer realmGet$weekSessions = rUserStatisticsObject.realmGet$weekSessions();
            if (realmGet$weekSessions != null) {
                Table.nativeSetLong(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, realmGet$weekSessions, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekSessionsColKey, objKey1, false);
            }
            Double realmGet$weekAveragePower = rUserStatisticsObject.realmGet$weekAveragePower();
            if (realmGet$weekAveragePower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, realmGet$weekAveragePower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekAveragePowerColKey, objKey1, false);
            }
            Double realmGet$weekMaxPower = rUserStatisticsObject.realmGet$weekMaxPower();
            if (realmGet$weekMaxPower != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, realmGet$weekMaxPower, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxPowerColKey, objKey1, false);
            }
            Double realmGet$weekMaxCadence = rUserStatisticsObject.realmGet$weekMaxCadence();
            if (realmGet$weekMaxCadence != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, realmGet$weekMaxCadence, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxCadenceColKey, objKey1, false);
            }
            Double realmGet$weekMaxPowerPerKilo = rUserStatisticsObject.realmGet$weekMaxPowerPerKilo();
            if (realmGet$weekMaxPowerPerKilo != null) {
                Table.nativeSetDouble(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, realmGet$weekMaxPowerPerKilo, false);
            } else {
                Table.nativeSetNull(rUserStatisticsNativePtr, columnInfo.weekMaxPowerPerKiloColKey, objKey1, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, limited by depth and memoised in the cache.
     */
    public static RUserStatistics createDetachedCopy(RUserStatistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null input, the result is null; with maxDepth 0, for example,
        // only a call made at depth 0 copies anything.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache stores the plain copy together with the smallest depth at which it was
        // produced.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RUserStatistics unmanagedObject;
        if (cachedObject != null) {
            // Reuse already existing unmanaged copy
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (RUserStatistics) cachedObject.object;
            }
            // Reached at a shallower depth than before, for example cached at depth 3 and now
            // reached at depth 1, so minDepth drops to 1 and the fields are copied again into the
            // same object.
            unmanagedObject = (RUserStatistics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Create unmanaged copy from managed original
            unmanagedObject = new RUserStatistics();
            // Cached before the fields are copied, keyed by the managed source.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface unmanagedObjectProxy = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface realmObjectProxy = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of all non-primary key, non-reference fields
        unmanagedObjectProxy.realmSet$lifetimeRidingTime(realmObjectProxy.realmGet$lifetimeRidingTime());
        // Values are read through the managed proxy, so the source Realm must be open on this
        // thread while the copy is made.
        unmanagedObjectProxy.realmSet$lifetimeDistance(realmObjectProxy.realmGet$lifetimeDistance());
        unmanagedObjectProxy.realmSet$lifetimeSessions(realmObjectProxy.realmGet$lifetimeSessions());
        unmanagedObjectProxy.realmSet$lifetimeAveragePower(realmObjectProxy.realmGet$lifetimeAveragePower());
        unmanagedObjectProxy.realmSet$lifetimeMaxPower(realmObjectProxy.realmGet$lifetimeMaxPower());
        unmanagedObjectProxy.realmSet$lifetimeMaxCadence(realmObjectProxy.realmGet$lifetimeMaxCadence());
        unmanagedObjectProxy.realmSet$lifetimeMaxPowerPerKilo(realmObjectProxy.realmGet$lifetimeMaxPowerPerKilo());
        unmanagedObjectProxy.realmSet$monthRidingTime(realmObjectProxy.realmGet$monthRidingTime());
        unmanagedObjectProxy.realmSet$monthDistance(realmObjectProxy.realmGet$monthDistance());
        unmanagedObjectProxy.realmSet$monthSessions(realmObjectProxy.realmGet$monthSessions());
        unmanagedObjectProxy.realmSet$monthAveragePower(realmObjectProxy.realmGet$monthAveragePower());
        unmanagedObjectProxy.realmSet$monthMaxPower(realmObjectProxy.realmGet$monthMaxPower());
        unmanagedObjectProxy.realmSet$monthMaxCadence(realmObjectProxy.realmGet$monthMaxCadence());
        unmanagedObjectProxy.realmSet$monthMaxPowerPerKilo(realmObjectProxy.realmGet$monthMaxPowerPerKilo());
        unmanagedObjectProxy.realmSet$weekRidingTime(realmObjectProxy.realmGet$weekRidingTime());
        unmanagedObjectProxy.realmSet$weekDistance(realmObjectProxy.realmGet$weekDistance());
        unmanagedObjectProxy.realmSet$weekSessions(realmObjectProxy.realmGet$weekSessions());
        unmanagedObjectProxy.realmSet$weekAveragePower(realmObjectProxy.realmGet$weekAveragePower());
        unmanagedObjectProxy.realmSet$weekMaxPower(realmObjectProxy.realmGet$weekMaxPower());
        unmanagedObjectProxy.realmSet$weekMaxCadence(realmObjectProxy.realmGet$weekMaxCadence());
        unmanagedObjectProxy.realmSet$weekMaxPowerPerKilo(realmObjectProxy.realmGet$weekMaxPowerPerKilo());

        // The returned object is independent of the Realm; later changes to the row do not reach
        // it.
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing embedded object realmObject with newObject's values
     * in one builder pass, then returns realmObject itself.
     */
    static RUserStatistics update(Realm realm, RUserStatisticsColumnInfo columnInfo, RUserStatistics realmObject, RUserStatistics newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface) newObject;
        Table table = realm.getTable(RUserStatistics.class);
        // A fresh builder is created for each call; the flags decide how the builder applies the
        // values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.lifetimeRidingTimeColKey, realmObjectSource.realmGet$lifetimeRidingTime());
        builder.addDouble(columnInfo.lifetimeDistanceColKey, realmObjectSource.realmGet$lifetimeDistance());
        builder.addInteger(columnInfo.lifetimeSessionsColKey, realmObjectSource.realmGet$lifetimeSessions());
        builder.addDouble(columnInfo.lifetimeAveragePowerColKey, realmObjectSource.realmGet$lifetimeAveragePower());
        builder.addDouble(columnInfo.lifetimeMaxPowerColKey, realmObjectSource.realmGet$lifetimeMaxPower());
        builder.addDouble(columnInfo.lifetimeMaxCadenceColKey, realmObjectSource.realmGet$lifetimeMaxCadence());
        builder.addDouble(columnInfo.lifetimeMaxPowerPerKiloColKey, realmObjectSource.realmGet$lifetimeMaxPowerPerKilo());
        builder.addInteger(columnInfo.monthRidingTimeColKey, realmObjectSource.realmGet$monthRidingTime());
        builder.addDouble(columnInfo.monthDistanceColKey, realmObjectSource.realmGet$monthDistance());
        builder.addInteger(columnInfo.monthSessionsColKey, realmObjectSource.realmGet$monthSessions());
        builder.addDouble(columnInfo.monthAveragePowerColKey, realmObjectSource.realmGet$monthAveragePower());
        builder.addDouble(columnInfo.monthMaxPowerColKey, realmObjectSource.realmGet$monthMaxPower());
        builder.addDouble(columnInfo.monthMaxCadenceColKey, realmObjectSource.realmGet$monthMaxCadence());
        builder.addDouble(columnInfo.monthMaxPowerPerKiloColKey, realmObjectSource.realmGet$monthMaxPowerPerKilo());
        builder.addInteger(columnInfo.weekRidingTimeColKey, realmObjectSource.realmGet$weekRidingTime());
        builder.addDouble(columnInfo.weekDistanceColKey, realmObjectSource.realmGet$weekDistance());
        builder.addInteger(columnInfo.weekSessionsColKey, realmObjectSource.realmGet$weekSessions());
        builder.addDouble(columnInfo.weekAveragePowerColKey, realmObjectSource.realmGet$weekAveragePower());
        builder.addDouble(columnInfo.weekMaxPowerColKey, realmObjectSource.realmGet$weekMaxPower());
        builder.addDouble(columnInfo.weekMaxCadenceColKey, realmObjectSource.realmGet$weekMaxCadence());
        builder.addDouble(columnInfo.weekMaxPowerPerKiloColKey, realmObjectSource.realmGet$weekMaxPowerPerKilo());

        // realmObject must be a managed proxy, as this cast requires; the builder writes the
        // collected values into its row.
        builder.updateExistingEmbeddedObject((io.realm.internal.RealmObjectProxy) realmObject);
        return realmObject;
    }

    /**
     * Resolves the column keys from the Realm schema and writes unmanagedObject's values into the
     * object passed as unmanagedParent, which update casts to RealmObjectProxy.
     */
    public static void updateEmbeddedObject(Realm realm, RUserStatistics unmanagedObject, RUserStatistics unmanagedParent, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RUserStatisticsColumnInfo columnInfo = (RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class);
        RUserStatistics realmObject = unmanagedParent;

        update(realm, columnInfo, realmObject, unmanagedObject, cache, flags);
    }

    /**
     * Prints each field as {name:value} in declaration order, for example RUserStatistics =
     * proxy[{lifetimeRidingTime:120},{lifetimeDistance:null},...]. An object that is no longer
     * valid, because it was deleted or its Realm closed, prints Invalid object.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RUserStatistics = proxy[");
        stringBuilder.append("{lifetimeRidingTime:");
        // Each getter is called twice, once for the null test and once for the value, and null
        // prints as the text null.
        stringBuilder.append(realmGet$lifetimeRidingTime() != null ? realmGet$lifetimeRidingTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeDistance:");
        stringBuilder.append(realmGet$lifetimeDistance() != null ? realmGet$lifetimeDistance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeSessions:");
        stringBuilder.append(realmGet$lifetimeSessions() != null ? realmGet$lifetimeSessions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeAveragePower:");
        stringBuilder.append(realmGet$lifetimeAveragePower() != null ? realmGet$lifetimeAveragePower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeMaxPower:");
        stringBuilder.append(realmGet$lifetimeMaxPower() != null ? realmGet$lifetimeMaxPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeMaxCadence:");
        stringBuilder.append(realmGet$lifetimeMaxCadence() != null ? realmGet$lifetimeMaxCadence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lifetimeMaxPowerPerKilo:");
        stringBuilder.append(realmGet$lifetimeMaxPowerPerKilo() != null ? realmGet$lifetimeMaxPowerPerKilo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthRidingTime:");
        stringBuilder.append(realmGet$monthRidingTime() != null ? realmGet$monthRidingTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthDistance:");
        stringBuilder.append(realmGet$monthDistance() != null ? realmGet$monthDistance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthSessions:");
        stringBuilder.append(realmGet$monthSessions() != null ? realmGet$monthSessions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthAveragePower:");
        stringBuilder.append(realmGet$monthAveragePower() != null ? realmGet$monthAveragePower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthMaxPower:");
        stringBuilder.append(realmGet$monthMaxPower() != null ? realmGet$monthMaxPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthMaxCadence:");
        stringBuilder.append(realmGet$monthMaxCadence() != null ? realmGet$monthMaxCadence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthMaxPowerPerKilo:");
        stringBuilder.append(realmGet$monthMaxPowerPerKilo() != null ? realmGet$monthMaxPowerPerKilo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekRidingTime:");
        stringBuilder.append(realmGet$weekRidingTime() != null ? realmGet$weekRidingTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekDistance:");
        stringBuilder.append(realmGet$weekDistance() != null ? realmGet$weekDistance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekSessions:");
        stringBuilder.append(realmGet$weekSessions() != null ? realmGet$weekSessions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekAveragePower:");
        stringBuilder.append(realmGet$weekAveragePower() != null ? realmGet$weekAveragePower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekMaxPower:");
        stringBuilder.append(realmGet$weekMaxPower() != null ? realmGet$weekMaxPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekMaxCadence:");
        stringBuilder.append(realmGet$weekMaxCadence() != null ? realmGet$weekMaxCadence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekMaxPowerPerKilo:");
        stringBuilder.append(realmGet$weekMaxPowerPerKilo() != null ? realmGet$weekMaxPowerPerKilo() : "null");
        stringBuilder.append("}");
        // A closing bracket follows the last field, with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the Realm code that needs its row and Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key with the usual 17/31 scheme. Field values
     * play no part, so the hash stays the same while the statistics change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high and low halves; key 4294967301
        // (2^32 + 5) gives 1 XOR 5, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share path, frozen state, Realm version, table name and
     * object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged RUserStatistics never equals a proxy, even
        // when every value matches.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy aRUserStatistics = (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy)o;

        BaseRealm otherRealm = aRUserStatistics.proxyState.getRealm$realm(); 

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        // The path comparison handles a null path on either side without throwing.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        boolean isFrozen = proxyState.getRealm$realm().isFrozen();
        boolean otherIsFrozen = otherRealm.isFrozen();
        // A frozen proxy and a live proxy of the same row are not equal.
        if (isFrozen != otherIsFrozen) return false;

        // Different versions, such as two frozen snapshots taken at different points, compare
        // unequal even for the same row.
        if (proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {

            String tableName = proxyState.getRow$realm().getTable().getName();
            String otherTableName = aRUserStatistics.proxyState.getRow$realm().getTable().getName();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

            // Within the same table and version, the object key alone decides identity.
            if (proxyState.getRow$realm().getObjectKey() != aRUserStatistics.proxyState.getRow$realm().getObjectKey()) return false;    
        } else {
            return false; 
        }
        

        return true;
    }

    /**
     * Exposes the internal class name as a constant that matches the name used in the schema and
     * in getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RUserStatistics";
    }

}
