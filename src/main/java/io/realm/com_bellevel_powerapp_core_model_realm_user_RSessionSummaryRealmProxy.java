/*
 * Maps the RSessionSummary model onto a Realm table of 31 scalar columns keyed by the string
 * sessionId, so a managed object reads and writes its database row instead of Java fields. The
 * nested column-info class resolves each column's numeric key by name from the open schema, and
 * the instance accessors combine those keys with proxyState, which holds the realm, the row and
 * the construction flags. Within this file a proxy is built only after the caller puts a realm,
 * row and column info into BaseRealm.objectContext; realm$injectObjectContext copies them in, and
 * the caller then clears the context. Static helpers bring data in from a JSONObject, a JsonReader
 * stream or unmanaged model objects (copyOrUpdate, copy, update, insert, insertOrUpdate), and
 * createDetachedCopy takes it back out. The import paths search the sessionId column first and use
 * the result to choose between creating a new row, updating the found one, or raising a
 * duplicate-key error.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;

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
 * Subclass of the model whose accessors talk to the backing row once proxyState is set. It
 * implements RealmObjectProxy so library code can reach that state, and the model-specific proxy
 * interface so the static helpers can call realmGet$ and realmSet$ through one cast on both
 * managed proxies and plain RSessionSummary instances (createUsingJsonStream and
 * createDetachedCopy cast freshly constructed model objects to that interface).
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy extends RSessionSummary
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface {

    /**
     * Holds the numeric key of each of the 31 columns so accessors can reach a cell without
     * looking the column up by name on every call. One instance is built per open schema from
     * OsSchemaInfo; further instances are copies made through the ColumnInfo base, which also
     * tracks whether the copy may be changed.
     */
    static final class RSessionSummaryColumnInfo extends ColumnInfo {
        /**
         * The key fields follow the schema's declaration order and are copied one by one in
         * copy(ColumnInfo, ColumnInfo). Adding a column needs a field here, a line in the schema
         * constructor, a line in copy, a raised count in super(31), and a matching property in
         * createExpectedObjectSchemaInfo; leaving one out gives a key of 0 or a stale key for that
         * column.
         */
        long sessionIdColKey;
        long weightColKey;
        long revolutionsColKey;
        long timeColKey;
        long distanceColKey;
        long powerAvgColKey;
        long powerMaxColKey;
        long powerKgAvgColKey;
        long powerKgMaxColKey;
        long energyColKey;
        long cadenceAvgColKey;
        long cadenceMaxColKey;
        long balanceAvgColKey;
        long speedAvgColKey;
        long speedMaxColKey;
        long hrAvgColKey;
        long hrMaxColKey;
        long workoutTypeColKey;
        long userPowerColKey;
        long userMhrColKey;
        long userWeightColKey;
        long userGenderColKey;
        long userDobColKey;
        long testTitleColKey;
        long testOutcomesColKey;
        long pesLeftCoefficientColKey;
        long pesRightCoefficientColKey;
        long anglePeakForceLeftAvgColKey;
        long anglePeakForceLeftNewtonsAvgColKey;
        long anglePeakForceRightAvgColKey;
        long anglePeakForceRightNewtonsAvgColKey;

        /**
         * Reads keys from the live schema. addColumnDetails looks up the column by its internal
         * name in the given object schema, records it against the Java field name and returns its
         * key; for this model the two names are the same string for all 31 columns.
         */
        RSessionSummaryColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to the base matches the 31 key fields below and the 31 properties
            // declared in createExpectedObjectSchemaInfo.
            super(31);
            // Looks up the object schema by the internal class name, the same string returned by
            // getSimpleClassName and held in ClassNameHelper.INTERNAL_CLASS_NAME; if these
            // disagree the lookup would not find this model's schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RSessionSummary");
            // sessionId is the primary-key column. Its key is what copyOrUpdate, insert,
            // insertOrUpdate and createOrUpdateUsingJsonObject pass to the string search that
            // decides between creating and updating.
            this.sessionIdColKey = addColumnDetails("sessionId", "sessionId", objectSchemaInfo);
            this.weightColKey = addColumnDetails("weight", "weight", objectSchemaInfo);
            this.revolutionsColKey = addColumnDetails("revolutions", "revolutions", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.powerAvgColKey = addColumnDetails("powerAvg", "powerAvg", objectSchemaInfo);
            this.powerMaxColKey = addColumnDetails("powerMax", "powerMax", objectSchemaInfo);
            this.powerKgAvgColKey = addColumnDetails("powerKgAvg", "powerKgAvg", objectSchemaInfo);
            this.powerKgMaxColKey = addColumnDetails("powerKgMax", "powerKgMax", objectSchemaInfo);
            this.energyColKey = addColumnDetails("energy", "energy", objectSchemaInfo);
            this.cadenceAvgColKey = addColumnDetails("cadenceAvg", "cadenceAvg", objectSchemaInfo);
            this.cadenceMaxColKey = addColumnDetails("cadenceMax", "cadenceMax", objectSchemaInfo);
            this.balanceAvgColKey = addColumnDetails("balanceAvg", "balanceAvg", objectSchemaInfo);
            this.speedAvgColKey = addColumnDetails("speedAvg", "speedAvg", objectSchemaInfo);
            this.speedMaxColKey = addColumnDetails("speedMax", "speedMax", objectSchemaInfo);
            this.hrAvgColKey = addColumnDetails("hrAvg", "hrAvg", objectSchemaInfo);
            this.hrMaxColKey = addColumnDetails("hrMax", "hrMax", objectSchemaInfo);
            this.workoutTypeColKey = addColumnDetails("workoutType", "workoutType", objectSchemaInfo);
            this.userPowerColKey = addColumnDetails("userPower", "userPower", objectSchemaInfo);
            this.userMhrColKey = addColumnDetails("userMhr", "userMhr", objectSchemaInfo);
            this.userWeightColKey = addColumnDetails("userWeight", "userWeight", objectSchemaInfo);
            this.userGenderColKey = addColumnDetails("userGender", "userGender", objectSchemaInfo);
            this.userDobColKey = addColumnDetails("userDob", "userDob", objectSchemaInfo);
            this.testTitleColKey = addColumnDetails("testTitle", "testTitle", objectSchemaInfo);
            this.testOutcomesColKey = addColumnDetails("testOutcomes", "testOutcomes", objectSchemaInfo);
            this.pesLeftCoefficientColKey = addColumnDetails("pesLeftCoefficient", "pesLeftCoefficient", objectSchemaInfo);
            this.pesRightCoefficientColKey = addColumnDetails("pesRightCoefficient", "pesRightCoefficient", objectSchemaInfo);
            this.anglePeakForceLeftAvgColKey = addColumnDetails("anglePeakForceLeftAvg", "anglePeakForceLeftAvg", objectSchemaInfo);
            this.anglePeakForceLeftNewtonsAvgColKey = addColumnDetails("anglePeakForceLeftNewtonsAvg", "anglePeakForceLeftNewtonsAvg", objectSchemaInfo);
            this.anglePeakForceRightAvgColKey = addColumnDetails("anglePeakForceRightAvg", "anglePeakForceRightAvg", objectSchemaInfo);
            this.anglePeakForceRightNewtonsAvgColKey = addColumnDetails("anglePeakForceRightNewtonsAvg", "anglePeakForceRightNewtonsAvg", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base receives src and the mutability flag,
         * then copy(src, this) fills the 31 key fields, so src must be an
         * RSessionSummaryColumnInfo or the cast in copy fails.
         */
        RSessionSummaryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Hands the base class a copy of the same concrete type, with the mutability it asks for,
         * so the key fields survive when column info is duplicated.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RSessionSummaryColumnInfo(this, mutable);
        }

        /**
         * Copies every key from src to dst. Both arguments are cast down first, so passing the
         * column info of a different model raises ClassCastException before any field is touched.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RSessionSummaryColumnInfo src = (RSessionSummaryColumnInfo) rawSrc;
            final RSessionSummaryColumnInfo dst = (RSessionSummaryColumnInfo) rawDst;
            dst.sessionIdColKey = src.sessionIdColKey;
            dst.weightColKey = src.weightColKey;
            dst.revolutionsColKey = src.revolutionsColKey;
            dst.timeColKey = src.timeColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.powerAvgColKey = src.powerAvgColKey;
            dst.powerMaxColKey = src.powerMaxColKey;
            dst.powerKgAvgColKey = src.powerKgAvgColKey;
            dst.powerKgMaxColKey = src.powerKgMaxColKey;
            dst.energyColKey = src.energyColKey;
            dst.cadenceAvgColKey = src.cadenceAvgColKey;
            dst.cadenceMaxColKey = src.cadenceMaxColKey;
            dst.balanceAvgColKey = src.balanceAvgColKey;
            dst.speedAvgColKey = src.speedAvgColKey;
            dst.speedMaxColKey = src.speedMaxColKey;
            dst.hrAvgColKey = src.hrAvgColKey;
            dst.hrMaxColKey = src.hrMaxColKey;
            dst.workoutTypeColKey = src.workoutTypeColKey;
            dst.userPowerColKey = src.userPowerColKey;
            dst.userMhrColKey = src.userMhrColKey;
            dst.userWeightColKey = src.userWeightColKey;
            dst.userGenderColKey = src.userGenderColKey;
            dst.userDobColKey = src.userDobColKey;
            dst.testTitleColKey = src.testTitleColKey;
            dst.testOutcomesColKey = src.testOutcomesColKey;
            dst.pesLeftCoefficientColKey = src.pesLeftCoefficientColKey;
            dst.pesRightCoefficientColKey = src.pesRightCoefficientColKey;
            dst.anglePeakForceLeftAvgColKey = src.anglePeakForceLeftAvgColKey;
            dst.anglePeakForceLeftNewtonsAvgColKey = src.anglePeakForceLeftNewtonsAvgColKey;
            dst.anglePeakForceRightAvgColKey = src.anglePeakForceRightAvgColKey;
            dst.anglePeakForceRightNewtonsAvgColKey = src.anglePeakForceRightNewtonsAvgColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, from the declarations in createExpectedObjectSchemaInfo,
     * and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set from the object context in realm$injectObjectContext. Every getter, and every setter
     * except realmSet$sessionId, reads its column key through this field, so it must be set before
     * any accessor runs.
     */
    private RSessionSummaryColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the row, the
     * acceptDefaultValue flag and the excluded-field list, and it records whether construction has
     * finished, which the setters test to filter out writes made by field initializers.
     */
    private ProxyState<RSessionSummary> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have filled it
     * from the object context before this body runs. Callers in this file arrange that by setting
     * BaseRealm.objectContext just before new and clearing it afterwards. Marking construction
     * finished is what later makes setters write through the row instead of taking the
     * default-value branch.
     */
    com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Moves the realm, row, column info and flags out of the object context into a fresh
     * ProxyState. Because of the early return, a second call cannot replace state that is already
     * set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The context was filled by the caller right before construction (see newProxyInstance,
        // copyOrUpdate and createOrUpdateUsingJsonObject); reading it here is how the proxy learns
        // which row and which column keys it uses.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored this model's column info; the callers in this file
        // pass realm.getSchema().getColumnInfo(RSessionSummary.class) or a columnInfo argument of
        // this type.
        columnInfo = (RSessionSummaryColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<RSessionSummary>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called while the proxy is still under
        // construction write to the row. All three construction sites in this file pass false, so
        // initializer values from the model are dropped there.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched. The key is read as a string with no null test,
     * so whatever the column holds is returned as is.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sessionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sessionIdColKey);
    }

    /**
     * While the proxy is under construction the call returns without effect, so a field
     * initializer on sessionId cannot overwrite the key of the wrapped row. After construction it
     * validates the realm and then throws RealmException for any value, including one equal to the
     * current key; the stored key can change only by creating a new row.
     */
    @Override
    public void realmSet$sessionId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();

        // The primary key cannot be changed once the object exists.
        throw new RealmException("Primary key field 'sessionId' cannot be changed after object was created.");
    }

    /**
     * Nullable double column: isNull is tested first so an empty cell comes back as null instead
     * of a number; otherwise the stored double is boxed.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weightColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weightColKey);
    }

    /**
     * During construction the value is written only when acceptDefaultValue is true, and then
     * through the table with the trailing true that marks it as a default. After construction the
     * realm is validated, null clears the cell, and any other value is unboxed and stored.
     */
    @Override
    public void realmSet$weight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weightColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.weightColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weightColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.weightColKey, (double) value);
        }
    }

    /**
     * The column holds a 64-bit integer; the int cast keeps its low 32 bits. Values that arrive
     * through realmSet$revolutions started as int, so they come back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$revolutions() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.revolutionsColKey);
    }

    /**
     * Required integer column, so the parameter is primitive and there is no null branch; the int
     * widens to long for setLong. In the construction phase the write is skipped unless
     * acceptDefaultValue is set.
     */
    @Override
    public void realmSet$revolutions(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.revolutionsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.revolutionsColKey, value);
    }

    /**
     * Same storage as revolutions: the long cell is narrowed back to int on the way out.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    /**
     * Follows realmSet$revolutions: a default-phase write goes through the table with the default
     * mark, and a normal write validates the realm first and then sets the row's long.
     */
    @Override
    public void realmSet$time(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
    }

    /**
     * Required double column, read without a null test; a cell that was never set holds the
     * column's zero value rather than null.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    /**
     * Primitive parameter, so this column cannot be cleared to null through the setter; the
     * construction-phase table write passes true as its last argument to mark the value as a
     * default.
     */
    @Override
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    /**
     * Required double column, read straight from the row after the realm check.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$powerAvg() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.powerAvgColKey);
    }

    /**
     * Same two-phase pattern as realmSet$distance: skip or default-write during construction,
     * validated row write afterwards.
     */
    @Override
    public void realmSet$powerAvg(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.powerAvgColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.powerAvgColKey, value);
    }

    /**
     * Required double column; the getter and realmSet$powerMax mirror powerAvg with a different
     * key.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$powerMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.powerMaxColKey);
    }

    /**
     * Writes powerMax under the same rules as the other required doubles; there is no range check,
     * so any double, including negative values, is stored as given.
     */
    @Override
    public void realmSet$powerMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.powerMaxColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.powerMaxColKey, value);
    }

    /**
     * Nullable double: returns null for an empty cell. The isNull test comes first because the
     * unboxed getDouble result alone cannot signal that the cell is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$powerKgAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerKgAvgColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.powerKgAvgColKey);
    }

    /**
     * A null argument becomes setNull on the cell, in both the default phase and the normal phase;
     * a non-null Double is unboxed before setDouble.
     */
    @Override
    public void realmSet$powerKgAvg(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerKgAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.powerKgAvgColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.powerKgAvgColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.powerKgAvgColKey, (double) value);
        }
    }

    /**
     * Nullable double read the same way as powerKgAvg.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$powerKgMax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.powerKgMaxColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.powerKgMaxColKey);
    }

    /**
     * Nullable companion of realmSet$powerKgAvg; a null clears the stored value, so a later
     * realmGet$powerKgMax returns null again.
     */
    @Override
    public void realmSet$powerKgMax(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.powerKgMaxColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.powerKgMaxColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.powerKgMaxColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.powerKgMaxColKey, (double) value);
        }
    }

    /**
     * Required double column returned without a null test.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$energy() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.energyColKey);
    }

    /**
     * Required double column; the construction branch returns early unless acceptDefaultValue is
     * true, so model initializers for energy are dropped by the construction sites in this file.
     */
    @Override
    public void realmSet$energy(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.energyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.energyColKey, value);
    }

    /**
     * Required double column read after realm validation.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$cadenceAvg() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.cadenceAvgColKey);
    }

    /**
     * Writes cadenceAvg with the shared two-phase rule; no null path because the parameter is
     * primitive.
     */
    @Override
    public void realmSet$cadenceAvg(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.cadenceAvgColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cadenceAvgColKey, value);
    }

    /**
     * Required double column read after realm validation.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$cadenceMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.cadenceMaxColKey);
    }

    /**
     * Writes cadenceMax with the shared two-phase rule.
     */
    @Override
    public void realmSet$cadenceMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.cadenceMaxColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cadenceMaxColKey, value);
    }

    /**
     * Required double column; the stored value is returned without any scaling.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$balanceAvg() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.balanceAvgColKey);
    }

    /**
     * Writes balanceAvg with the shared two-phase rule; the value reaches the row exactly as
     * passed.
     */
    @Override
    public void realmSet$balanceAvg(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.balanceAvgColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.balanceAvgColKey, value);
    }

    /**
     * Required double column read after realm validation.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$speedAvg() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.speedAvgColKey);
    }

    /**
     * Writes speedAvg with the shared two-phase rule.
     */
    @Override
    public void realmSet$speedAvg(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.speedAvgColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.speedAvgColKey, value);
    }

    /**
     * Required double column read after realm validation.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$speedMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.speedMaxColKey);
    }

    /**
     * Writes speedMax with the shared two-phase rule.
     */
    @Override
    public void realmSet$speedMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.speedMaxColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.speedMaxColKey, value);
    }

    /**
     * Nullable double: returns null when the cell is empty and the boxed value otherwise.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$hrAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hrAvgColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.hrAvgColKey);
    }

    /**
     * Nullable double setter: a null argument clears the cell and any other value is unboxed, with
     * the default mark applied only in the construction phase.
     */
    @Override
    public void realmSet$hrAvg(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hrAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.hrAvgColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hrAvgColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.hrAvgColKey, (double) value);
        }
    }

    /**
     * Nullable double read like hrAvg.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$hrMax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hrMaxColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.hrMaxColKey);
    }

    /**
     * Nullable double setter mirroring realmSet$hrAvg.
     */
    @Override
    public void realmSet$hrMax(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hrMaxColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.hrMaxColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hrMaxColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.hrMaxColKey, (double) value);
        }
    }

    /**
     * Nullable string column; the row returns null for an empty cell, so no separate isNull test
     * is made here, unlike the boxed numeric getters.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$workoutType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.workoutTypeColKey);
    }

    /**
     * Null goes through setNull and any other string through setString; the String cast on value
     * has no effect at run time.
     */
    @Override
    public void realmSet$workoutType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.workoutTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.workoutTypeColKey, row.getObjectKey(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.workoutTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.workoutTypeColKey, (String) value);
        }
    }

    /**
     * Nullable integer column: null for an empty cell, otherwise the stored long narrowed to int
     * and boxed as Integer.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$userPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userPowerColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.userPowerColKey);
    }

    /**
     * A non-null Integer is unboxed and widened to long before setLong; null clears the cell in
     * both phases.
     */
    @Override
    public void realmSet$userPower(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userPowerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.userPowerColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userPowerColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.userPowerColKey, (long) value);
        }
    }

    /**
     * Nullable integer read like userPower.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$userMhr() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userMhrColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.userMhrColKey);
    }

    /**
     * Nullable integer setter mirroring realmSet$userPower.
     */
    @Override
    public void realmSet$userMhr(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userMhrColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.userMhrColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userMhrColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.userMhrColKey, (long) value);
        }
    }

    /**
     * Nullable double read with the isNull test first.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$userWeight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userWeightColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.userWeightColKey);
    }

    /**
     * Nullable double setter; null clears the cell.
     */
    @Override
    public void realmSet$userWeight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userWeightColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.userWeightColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userWeightColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.userWeightColKey, (double) value);
        }
    }

    /**
     * Nullable string column read straight from the row, which yields null for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userGender() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGenderColKey);
    }

    /**
     * Null clears the cell and any other string is written as given; the value is not checked
     * against a fixed set.
     */
    @Override
    public void realmSet$userGender(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userGenderColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userGenderColKey, row.getObjectKey(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGenderColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userGenderColKey, (String) value);
        }
    }

    /**
     * Nullable date column: isNull is tested first and the stored timestamp is otherwise returned
     * as a java.util.Date.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$userDob() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userDobColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.userDobColKey);
    }

    /**
     * Null clears the cell; a Date is written with setDate on the table during the default phase
     * or on the row afterwards.
     */
    @Override
    public void realmSet$userDob(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userDobColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.userDobColKey, row.getObjectKey(), (java.util.Date) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userDobColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.userDobColKey, (java.util.Date) value);
        }
    }

    /**
     * Nullable string column read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$testTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.testTitleColKey);
    }

    /**
     * Null clears the cell and any other string is written unchanged.
     */
    @Override
    public void realmSet$testTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.testTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.testTitleColKey, row.getObjectKey(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.testTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.testTitleColKey, (String) value);
        }
    }

    /**
     * Nullable string column read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$testOutcomes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.testOutcomesColKey);
    }

    /**
     * Nullable string setter with the same null handling as realmSet$testTitle; the text is stored
     * as one opaque string.
     */
    @Override
    public void realmSet$testOutcomes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.testOutcomesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.testOutcomesColKey, row.getObjectKey(), (String) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.testOutcomesColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.testOutcomesColKey, (String) value);
        }
    }

    /**
     * Nullable double read with the isNull test first.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$pesLeftCoefficient() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pesLeftCoefficientColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pesLeftCoefficientColKey);
    }

    /**
     * Nullable double setter; null clears the cell.
     */
    @Override
    public void realmSet$pesLeftCoefficient(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pesLeftCoefficientColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pesLeftCoefficientColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pesLeftCoefficientColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pesLeftCoefficientColKey, (double) value);
        }
    }

    /**
     * Nullable double read like pesLeftCoefficient.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$pesRightCoefficient() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pesRightCoefficientColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pesRightCoefficientColKey);
    }

    /**
     * Nullable double setter mirroring realmSet$pesLeftCoefficient.
     */
    @Override
    public void realmSet$pesRightCoefficient(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pesRightCoefficientColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pesRightCoefficientColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pesRightCoefficientColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pesRightCoefficientColKey, (double) value);
        }
    }

    /**
     * Nullable double read with the isNull test first.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$anglePeakForceLeftAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.anglePeakForceLeftAvgColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.anglePeakForceLeftAvgColKey);
    }

    /**
     * Nullable double setter; null clears the cell.
     */
    @Override
    public void realmSet$anglePeakForceLeftAvg(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anglePeakForceLeftAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.anglePeakForceLeftAvgColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anglePeakForceLeftAvgColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.anglePeakForceLeftAvgColKey, (double) value);
        }
    }

    /**
     * Nullable integer column: null for an empty cell, otherwise the long narrowed to int.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$anglePeakForceLeftNewtonsAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.anglePeakForceLeftNewtonsAvgColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.anglePeakForceLeftNewtonsAvgColKey);
    }

    /**
     * Nullable integer setter: a non-null value is widened to long, null clears the cell.
     */
    @Override
    public void realmSet$anglePeakForceLeftNewtonsAvg(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anglePeakForceLeftNewtonsAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.anglePeakForceLeftNewtonsAvgColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anglePeakForceLeftNewtonsAvgColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.anglePeakForceLeftNewtonsAvgColKey, (long) value);
        }
    }

    /**
     * Nullable double read like the left-side average.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$anglePeakForceRightAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.anglePeakForceRightAvgColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.anglePeakForceRightAvgColKey);
    }

    /**
     * Nullable double setter mirroring realmSet$anglePeakForceLeftAvg.
     */
    @Override
    public void realmSet$anglePeakForceRightAvg(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anglePeakForceRightAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.anglePeakForceRightAvgColKey, row.getObjectKey(), (double) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anglePeakForceRightAvgColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.anglePeakForceRightAvgColKey, (double) value);
        }
    }

    /**
     * Nullable integer read like the left-side newtons average.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$anglePeakForceRightNewtonsAvg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.anglePeakForceRightNewtonsAvgColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.anglePeakForceRightNewtonsAvgColKey);
    }

    /**
     * Nullable integer setter mirroring realmSet$anglePeakForceLeftNewtonsAvg.
     */
    @Override
    public void realmSet$anglePeakForceRightNewtonsAvg(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anglePeakForceRightNewtonsAvgColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.anglePeakForceRightNewtonsAvgColKey, row.getObjectKey(), (long) value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anglePeakForceRightNewtonsAvgColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.anglePeakForceRightNewtonsAvgColKey, (long) value);
        }
    }

    /**
     * Declares the schema the code expects: 31 persisted properties and no computed ones. In each
     * addPersistedProperty call the three flags after the type mark primary key, indexed and
     * required; sessionId is the only primary key, and required is true for sessionId and exactly
     * the columns whose getters return primitives.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RSessionSummary", false, 31, 0);
        // The primary key is a required string column. The JSON and insert paths look rows up by
        // its value, so its declaration and the sessionIdColKey lookup must name the same
        // property.
        builder.addPersistedProperty("", "sessionId", RealmFieldType.STRING, true, false, true);
        // weight is declared not required, which is what lets realmSet$weight store null and
        // realmGet$weight return it.
        builder.addPersistedProperty("", "weight", RealmFieldType.DOUBLE, false, false, false);
        // Required integer columns such as revolutions match the primitive int accessors; the JSON
        // importers reject an explicit null for them.
        builder.addPersistedProperty("", "revolutions", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "distance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "powerAvg", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "powerMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "powerKgAvg", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "powerKgMax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "energy", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "cadenceAvg", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "cadenceMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "balanceAvg", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "speedAvg", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "speedMax", RealmFieldType.DOUBLE, false, false, true);
        // hrAvg and hrMax are optional doubles, matching the Double accessors.
        builder.addPersistedProperty("", "hrAvg", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "hrMax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "workoutType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userPower", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "userMhr", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "userWeight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "userGender", RealmFieldType.STRING, false, false, false);
        // userDob is an optional DATE column, read and written as java.util.Date and stored by
        // insert as the millisecond value of getTime.
        builder.addPersistedProperty("", "userDob", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "testTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "testOutcomes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pesLeftCoefficient", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pesRightCoefficient", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "anglePeakForceLeftAvg", RealmFieldType.DOUBLE, false, false, false);
        // The newtons averages are optional INTEGER columns, read back through the int-narrowing
        // Integer getters.
        builder.addPersistedProperty("", "anglePeakForceLeftNewtonsAvg", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "anglePeakForceRightAvg", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "anglePeakForceRightNewtonsAvg", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; the same object is returned on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info from a live schema; the RSessionSummaryColumnInfo constructor resolves
     * the 31 keys from it.
     */
    public static RSessionSummaryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RSessionSummaryColumnInfo(schemaInfo);
    }

    /**
     * Internal class name of the model; it must match the name used in the column-info constructor
     * and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "RSessionSummary";
    }

    /**
     * Exposes the same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RSessionSummary";
    }

    /**
     * Turns one JSONObject into a managed RSessionSummary. With update true it first looks for a
     * row with the same sessionId and wraps it; otherwise, or when none is found, it creates a row
     * through createObjectInternal. Fields are then set through the proxy setters one key at a
     * time: a missing key leaves the stored value alone, JSON null clears a nullable column, and
     * JSON null for a required column throws IllegalArgumentException after the row already
     * exists.
     */
    @SuppressWarnings("cast")
    public static RSessionSummary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new row is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy obj = null;
        // Without update the lookup is skipped, so a new row is requested for the given key.
        if (update) {
            Table table = realm.getTable(RSessionSummary.class);
            RSessionSummaryColumnInfo columnInfo = (RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class);
            long pkColumnKey = columnInfo.sessionIdColKey;
            long rowIndex = Table.NO_MATCH;
            // A missing or null sessionId leaves rowIndex at NO_MATCH, which sends the code to the
            // create branch.
            if (!json.isNull("sessionId")) {
                // getString returns the JSON value as text, so a numeric sessionId such as 42 is
                // searched for as the string "42".
                rowIndex = table.findFirstString(pkColumnKey, json.getString("sessionId"));
            }
            // A match means the existing row is reused and only the fields present in the JSON are
            // overwritten.
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the object context, so it is set with the found row
                // just before new and cleared in finally, so a failed construction cannot leave it
                // populated.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so model field initializers that run
                    // during construction do not overwrite the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RSessionSummary.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched.
        if (obj == null) {
            // The primary-key property must be present; JSON null is passed on as a null key, and
            // an absent key is rejected below.
            if (json.has("sessionId")) {
                if (json.isNull("sessionId")) {
                    // Requests a row whose primary key is null; the last two arguments let default
                    // values through and exclude no fields.
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy) realm.createObjectInternal(RSessionSummary.class, null, true, excludeFields);
                } else {
                    // Creates the row with the given key string, so sessionId is fixed at creation
                    // and is not set again among the fields below.
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy) realm.createObjectInternal(RSessionSummary.class, json.getString("sessionId"), true, excludeFields);
                }
            } else {
                // Thrown before any row is created when the key is absent, for example for
                // {"weight": 70}.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sessionId'.");
            }
        }
        // Optional double: JSON null clears the column and a number is read with getDouble. A key
        // that is absent leaves the current value, so a partial JSON only touches the fields it
        // names.
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$weight(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$weight((double) json.getDouble("weight"));
            }
        }
        // Required integer: JSON null throws, a number is read with getInt. A value such as 12.7
        // is converted by JSONObject to 12 before it reaches the setter.
        if (json.has("revolutions")) {
            if (json.isNull("revolutions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'revolutions' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$revolutions((int) json.getInt("revolutions"));
            }
        }
        // Required integer handled the same way as revolutions.
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$time((int) json.getInt("time"));
            }
        }
        // Required double: JSON null throws, otherwise getDouble; JSONObject also accepts a
        // numeric string such as "3.5" here.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$distance((double) json.getDouble("distance"));
            }
        }
        // Required double; the exception names the field so the failing key can be identified.
        if (json.has("powerAvg")) {
            if (json.isNull("powerAvg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'powerAvg' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerAvg((double) json.getDouble("powerAvg"));
            }
        }
        // Required double handled the same way as powerAvg.
        if (json.has("powerMax")) {
            if (json.isNull("powerMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'powerMax' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerMax((double) json.getDouble("powerMax"));
            }
        }
        // Optional double: JSON null clears the column, a number is stored.
        if (json.has("powerKgAvg")) {
            if (json.isNull("powerKgAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerKgAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerKgAvg((double) json.getDouble("powerKgAvg"));
            }
        }
        // Optional double handled the same way as powerKgAvg.
        if (json.has("powerKgMax")) {
            if (json.isNull("powerKgMax")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerKgMax(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$powerKgMax((double) json.getDouble("powerKgMax"));
            }
        }
        // Required double; JSON null throws after earlier fields have already been written to the
        // row.
        if (json.has("energy")) {
            if (json.isNull("energy")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'energy' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$energy((double) json.getDouble("energy"));
            }
        }
        // Required double read with getDouble.
        if (json.has("cadenceAvg")) {
            if (json.isNull("cadenceAvg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceAvg' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$cadenceAvg((double) json.getDouble("cadenceAvg"));
            }
        }
        // Required double read with getDouble.
        if (json.has("cadenceMax")) {
            if (json.isNull("cadenceMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMax' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$cadenceMax((double) json.getDouble("cadenceMax"));
            }
        }
        // Required double read with getDouble.
        if (json.has("balanceAvg")) {
            if (json.isNull("balanceAvg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'balanceAvg' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$balanceAvg((double) json.getDouble("balanceAvg"));
            }
        }
        // Required double read with getDouble.
        if (json.has("speedAvg")) {
            if (json.isNull("speedAvg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speedAvg' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$speedAvg((double) json.getDouble("speedAvg"));
            }
        }
        // Required double read with getDouble.
        if (json.has("speedMax")) {
            if (json.isNull("speedMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speedMax' to null.");
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$speedMax((double) json.getDouble("speedMax"));
            }
        }
        // Optional double: JSON null clears the column.
        if (json.has("hrAvg")) {
            if (json.isNull("hrAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$hrAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$hrAvg((double) json.getDouble("hrAvg"));
            }
        }
        // Optional double handled like hrAvg.
        if (json.has("hrMax")) {
            if (json.isNull("hrMax")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$hrMax(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$hrMax((double) json.getDouble("hrMax"));
            }
        }
        // Optional string: JSON null clears it, any other value is taken through getString, so a
        // number such as 3 is stored as "3".
        if (json.has("workoutType")) {
            if (json.isNull("workoutType")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$workoutType(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$workoutType((String) json.getString("workoutType"));
            }
        }
        // Optional integer: JSON null clears it, otherwise getInt.
        if (json.has("userPower")) {
            if (json.isNull("userPower")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userPower(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userPower((int) json.getInt("userPower"));
            }
        }
        // Optional integer handled like userPower.
        if (json.has("userMhr")) {
            if (json.isNull("userMhr")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userMhr(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userMhr((int) json.getInt("userMhr"));
            }
        }
        // Optional double: JSON null clears it, otherwise getDouble.
        if (json.has("userWeight")) {
            if (json.isNull("userWeight")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userWeight(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userWeight((double) json.getDouble("userWeight"));
            }
        }
        // Optional string handled like workoutType.
        if (json.has("userGender")) {
            if (json.isNull("userGender")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userGender(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userGender((String) json.getString("userGender"));
            }
        }
        // Optional date accepted in two forms; JSON null clears the column.
        if (json.has("userDob")) {
            if (json.isNull("userDob")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userDob(null);
            } else {
                // The raw value decides the parsing route: a string goes to
                // JsonUtils.stringToDate, anything else is read with getLong as milliseconds since
                // the epoch, so 86400000 becomes the instant one day after it.
                Object timestamp = json.get("userDob");
                if (timestamp instanceof String) {
                    ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userDob(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$userDob(new Date(json.getLong("userDob")));
                }
            }
        }
        // Optional string handled like workoutType.
        if (json.has("testTitle")) {
            if (json.isNull("testTitle")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$testTitle(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$testTitle((String) json.getString("testTitle"));
            }
        }
        // Optional string; the text is stored unchanged.
        if (json.has("testOutcomes")) {
            if (json.isNull("testOutcomes")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$testOutcomes(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$testOutcomes((String) json.getString("testOutcomes"));
            }
        }
        // Optional double: JSON null clears it, otherwise getDouble.
        if (json.has("pesLeftCoefficient")) {
            if (json.isNull("pesLeftCoefficient")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$pesLeftCoefficient(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$pesLeftCoefficient((double) json.getDouble("pesLeftCoefficient"));
            }
        }
        // Optional double handled like pesLeftCoefficient.
        if (json.has("pesRightCoefficient")) {
            if (json.isNull("pesRightCoefficient")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$pesRightCoefficient(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$pesRightCoefficient((double) json.getDouble("pesRightCoefficient"));
            }
        }
        // Optional double handled like the other optional doubles.
        if (json.has("anglePeakForceLeftAvg")) {
            if (json.isNull("anglePeakForceLeftAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceLeftAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceLeftAvg((double) json.getDouble("anglePeakForceLeftAvg"));
            }
        }
        // Optional integer: JSON null clears it, otherwise getInt.
        if (json.has("anglePeakForceLeftNewtonsAvg")) {
            if (json.isNull("anglePeakForceLeftNewtonsAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceLeftNewtonsAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceLeftNewtonsAvg((int) json.getInt("anglePeakForceLeftNewtonsAvg"));
            }
        }
        // Optional double handled like the left-side average.
        if (json.has("anglePeakForceRightAvg")) {
            if (json.isNull("anglePeakForceRightAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceRightAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceRightAvg((double) json.getDouble("anglePeakForceRightAvg"));
            }
        }
        // Optional integer handled like the left-side newtons average.
        if (json.has("anglePeakForceRightNewtonsAvg")) {
            if (json.isNull("anglePeakForceRightNewtonsAvg")) {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceRightNewtonsAvg(null);
            } else {
                ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj).realmSet$anglePeakForceRightNewtonsAvg((int) json.getInt("anglePeakForceRightNewtonsAvg"));
            }
        }
        // Returns the proxy for the created or reused row; keys not named above were ignored.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain, unmanaged RSessionSummary and then hands
     * it to copyToRealmOrUpdate, which stores it by sessionId. Unlike the JSONObject path, fields
     * are set on the Java object first, so the realm is written only once the whole object has
     * been read; unknown names are skipped and a missing sessionId is reported only after the
     * closing brace.
     */
    @SuppressWarnings("cast")
    public static RSessionSummary createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so its setters act on Java fields and
        // realmSet$sessionId can accept a value here.
        final RSessionSummary obj = new RSessionSummary();
        final com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; endObject later consumes the
        // matching close.
        reader.beginObject();
        // Tracks whether the key appeared at all, including as JSON null, because the check
        // happens after the loop.
        boolean hasSessionId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("sessionId")) {
                // peek tells null apart from a value without consuming it; the null branch
                // consumes the token with skipValue before setting null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sessionId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sessionId(null);
                }
                // Set for both a string and a null key, so {"sessionId": null} passes the later
                // check with a null key.
                hasSessionId = true;
            } else if (name.equals("weight")) {
                // Optional double: a number is read with nextDouble, null is skipped and stored as
                // null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weight((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$weight(null);
                }
            } else if (name.equals("revolutions")) {
                // Required integer: null is consumed and then rejected with
                // IllegalArgumentException, which stops reading the rest of the object.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$revolutions((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'revolutions' to null.");
                }
            } else if (name.equals("time")) {
                // Required integer handled the same way as revolutions.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$time((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
            } else if (name.equals("distance")) {
                // Required double: a value is read with nextDouble, null is rejected.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distance((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                }
            } else if (name.equals("powerAvg")) {
                // Required double handled the same way as distance.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$powerAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'powerAvg' to null.");
                }
            } else if (name.equals("powerMax")) {
                // Required double handled the same way as distance.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$powerMax((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'powerMax' to null.");
                }
            } else if (name.equals("powerKgAvg")) {
                // Optional double: null is stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$powerKgAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$powerKgAvg(null);
                }
            } else if (name.equals("powerKgMax")) {
                // Optional double handled like powerKgAvg.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$powerKgMax((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$powerKgMax(null);
                }
            } else if (name.equals("energy")) {
                // Required double; rejecting null here leaves the unmanaged object unsaved, since
                // copyToRealmOrUpdate is not reached.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$energy((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'energy' to null.");
                }
            } else if (name.equals("cadenceAvg")) {
                // Required double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cadenceAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceAvg' to null.");
                }
            } else if (name.equals("cadenceMax")) {
                // Required double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cadenceMax((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMax' to null.");
                }
            } else if (name.equals("balanceAvg")) {
                // Required double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$balanceAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'balanceAvg' to null.");
                }
            } else if (name.equals("speedAvg")) {
                // Required double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speedAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speedAvg' to null.");
                }
            } else if (name.equals("speedMax")) {
                // Required double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speedMax((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speedMax' to null.");
                }
            } else if (name.equals("hrAvg")) {
                // Optional double: null is stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hrAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hrAvg(null);
                }
            } else if (name.equals("hrMax")) {
                // Optional double handled like hrAvg.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hrMax((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hrMax(null);
                }
            } else if (name.equals("workoutType")) {
                // Optional string read with nextString; null is stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workoutType((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$workoutType(null);
                }
            } else if (name.equals("userPower")) {
                // Optional integer read with nextInt; null is stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userPower((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userPower(null);
                }
            } else if (name.equals("userMhr")) {
                // Optional integer handled like userPower.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userMhr((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userMhr(null);
                }
            } else if (name.equals("userWeight")) {
                // Optional double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userWeight((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userWeight(null);
                }
            } else if (name.equals("userGender")) {
                // Optional string read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGender((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGender(null);
                }
            } else if (name.equals("userDob")) {
                // Three token kinds are handled: null, a number taken as milliseconds since the
                // epoch, and anything else read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userDob(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // nextLong consumes the number whether or not it is used below.
                    long timestamp = reader.nextLong();
                    // Only non-negative timestamps are stored: 0 and 1000 are set, while -1 or -5
                    // are consumed but leave userDob as it was on the unmanaged object.
                    if (timestamp > -1) {
                        objProxy.realmSet$userDob(new Date(timestamp));
                    }
                } else {
                    // Non-number, non-null tokens are read with nextString, so the value must be a
                    // JSON string or a literal the reader can return as one.
                    objProxy.realmSet$userDob(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("testTitle")) {
                // Optional string read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$testTitle((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$testTitle(null);
                }
            } else if (name.equals("testOutcomes")) {
                // Optional string read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$testOutcomes((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$testOutcomes(null);
                }
            } else if (name.equals("pesLeftCoefficient")) {
                // Optional double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pesLeftCoefficient((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pesLeftCoefficient(null);
                }
            } else if (name.equals("pesRightCoefficient")) {
                // Optional double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pesRightCoefficient((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pesRightCoefficient(null);
                }
            } else if (name.equals("anglePeakForceLeftAvg")) {
                // Optional double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anglePeakForceLeftAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anglePeakForceLeftAvg(null);
                }
            } else if (name.equals("anglePeakForceLeftNewtonsAvg")) {
                // Optional integer read with nextInt.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anglePeakForceLeftNewtonsAvg((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anglePeakForceLeftNewtonsAvg(null);
                }
            } else if (name.equals("anglePeakForceRightAvg")) {
                // Optional double read with nextDouble.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anglePeakForceRightAvg((double)reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anglePeakForceRightAvg(null);
                }
            } else if (name.equals("anglePeakForceRightNewtonsAvg")) {
                // Optional integer read with nextInt.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anglePeakForceRightNewtonsAvg((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anglePeakForceRightNewtonsAvg(null);
                }
            } else {
                // Names not in the model are skipped along with their whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left after this object.
        reader.endObject();
        // Raised only after the whole object has been read, because the key may appear after other
        // fields.
        if (!hasSessionId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sessionId'.");
        }
        // Stores the unmanaged object by sessionId, creating or updating the row, and returns the
        // managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Points the object context at the row so the constructor can pick it up through
        // realm$injectObjectContext; the context is cleared right after construction so the next
        // proxy built on this thread starts from a clean state.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RSessionSummary.class), false, Collections.<String>emptyList());
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy obj = new com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an object into the realm or updates an existing row with its values. A live proxy
     * already in a realm at the same path is returned as is; one from another thread is rejected.
     * Otherwise the cache is checked, and with update true a row with the same sessionId is looked
     * up: a hit is wrapped, cached and updated, a miss falls through to copy.
     */
    public static RSessionSummary copyOrUpdate(Realm realm, RSessionSummaryColumnInfo columnInfo, RSessionSummary object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread cannot be read here, so the copy is refused
                // before any field is accessed.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file means the object already lives in the target, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced for them in this
        // operation, so one source is turned into one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RSessionSummary) cachedRealmObject;
        }

        RSessionSummary realmObject = null;
        // canUpdate starts as the caller's request and is turned off when no row matches, which
        // routes the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RSessionSummary.class);
            long pkColumnKey = columnInfo.sessionIdColKey;
            // Searches the primary-key column for the source's sessionId string.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$sessionId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the found row in a proxy through the object context, clearing it in
                    // finally, and caches the result before update runs.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row; copy creates a new one, with update passed along.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object. Values for all 31 columns are collected in an
     * OsObjectBuilder, the row is created in one step, and the returned proxy is cached against
     * the source so repeated references to it reuse the same row.
     */
    public static RSessionSummary copy(Realm realm, RSessionSummaryColumnInfo columnInfo, RSessionSummary newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RSessionSummary) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) newObject;

        // The builder is bound to this model's table and the caller's import flags.
        Table table = realm.getTable(RSessionSummary.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.sessionIdColKey, realmObjectSource.realmGet$sessionId());
        // Nullable values are passed as boxed objects, so a null getter result reaches the builder
        // as null.
        builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
        // Primitive getter results are boxed for the builder; the required columns always receive
        // a value.
        builder.addInteger(columnInfo.revolutionsColKey, realmObjectSource.realmGet$revolutions());
        builder.addInteger(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.powerAvgColKey, realmObjectSource.realmGet$powerAvg());
        builder.addDouble(columnInfo.powerMaxColKey, realmObjectSource.realmGet$powerMax());
        builder.addDouble(columnInfo.powerKgAvgColKey, realmObjectSource.realmGet$powerKgAvg());
        builder.addDouble(columnInfo.powerKgMaxColKey, realmObjectSource.realmGet$powerKgMax());
        builder.addDouble(columnInfo.energyColKey, realmObjectSource.realmGet$energy());
        builder.addDouble(columnInfo.cadenceAvgColKey, realmObjectSource.realmGet$cadenceAvg());
        builder.addDouble(columnInfo.cadenceMaxColKey, realmObjectSource.realmGet$cadenceMax());
        builder.addDouble(columnInfo.balanceAvgColKey, realmObjectSource.realmGet$balanceAvg());
        builder.addDouble(columnInfo.speedAvgColKey, realmObjectSource.realmGet$speedAvg());
        builder.addDouble(columnInfo.speedMaxColKey, realmObjectSource.realmGet$speedMax());
        builder.addDouble(columnInfo.hrAvgColKey, realmObjectSource.realmGet$hrAvg());
        builder.addDouble(columnInfo.hrMaxColKey, realmObjectSource.realmGet$hrMax());
        builder.addString(columnInfo.workoutTypeColKey, realmObjectSource.realmGet$workoutType());
        builder.addInteger(columnInfo.userPowerColKey, realmObjectSource.realmGet$userPower());
        builder.addInteger(columnInfo.userMhrColKey, realmObjectSource.realmGet$userMhr());
        builder.addDouble(columnInfo.userWeightColKey, realmObjectSource.realmGet$userWeight());
        builder.addString(columnInfo.userGenderColKey, realmObjectSource.realmGet$userGender());
        // The date is passed as a java.util.Date or null.
        builder.addDate(columnInfo.userDobColKey, realmObjectSource.realmGet$userDob());
        builder.addString(columnInfo.testTitleColKey, realmObjectSource.realmGet$testTitle());
        builder.addString(columnInfo.testOutcomesColKey, realmObjectSource.realmGet$testOutcomes());
        builder.addDouble(columnInfo.pesLeftCoefficientColKey, realmObjectSource.realmGet$pesLeftCoefficient());
        builder.addDouble(columnInfo.pesRightCoefficientColKey, realmObjectSource.realmGet$pesRightCoefficient());
        builder.addDouble(columnInfo.anglePeakForceLeftAvgColKey, realmObjectSource.realmGet$anglePeakForceLeftAvg());
        builder.addInteger(columnInfo.anglePeakForceLeftNewtonsAvgColKey, realmObjectSource.realmGet$anglePeakForceLeftNewtonsAvg());
        builder.addDouble(columnInfo.anglePeakForceRightAvgColKey, realmObjectSource.realmGet$anglePeakForceRightAvg());
        builder.addInteger(columnInfo.anglePeakForceRightNewtonsAvgColKey, realmObjectSource.realmGet$anglePeakForceRightNewtonsAvg());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy through the object context.
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached after creation so later references to the same source in this operation return
        // this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds one object as a new row using low-level table calls, without building a proxy, and
     * returns the row's object key. The object must not collide with an existing sessionId. A
     * managed, non-frozen object already in this realm returns its own key without writing.
     */
    public static long insert(Realm realm, RSessionSummary object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSessionSummary.class);
        // The native table pointer is fetched once and reused for every cell write below.
        long tableNativePtr = table.getNativePtr();
        RSessionSummaryColumnInfo columnInfo = (RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class);
        long pkColumnKey = columnInfo.sessionIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$sessionId();
        // A null key skips the search, leaving NO_MATCH, so the row is created with a null primary
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its primary key in one call, so the key is present from the
            // start.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A match means the key is already used; insert refuses to overwrite, unlike
            // insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source is cached before its fields are written, mapping it to the new row's key.
        cache.put(object, rowIndex);
        // Nullable columns are written only when the value is non-null; the row was just created,
        // so a skipped column stays empty.
        Double realmGet$weight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$weight();
        if (realmGet$weight != null) {
            // The trailing false marks this as an ordinary write, not a default value.
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
        }
        // Required columns are written unconditionally from the primitive getters.
        Table.nativeSetLong(tableNativePtr, columnInfo.revolutionsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$revolutions(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerMax(), false);
        Double realmGet$powerKgAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgAvg();
        if (realmGet$powerKgAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, realmGet$powerKgAvg, false);
        }
        Double realmGet$powerKgMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgMax();
        if (realmGet$powerKgMax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, realmGet$powerKgMax, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.energyColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$energy(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.balanceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$balanceAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedMax(), false);
        Double realmGet$hrAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrAvg();
        if (realmGet$hrAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, realmGet$hrAvg, false);
        }
        Double realmGet$hrMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrMax();
        if (realmGet$hrMax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, realmGet$hrMax, false);
        }
        String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$workoutType();
        if (realmGet$workoutType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
        }
        // Boxed integers are read as Number and stored through longValue, so an Integer of 250
        // becomes the long 250.
        Number realmGet$userPower = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userPower();
        if (realmGet$userPower != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userPowerColKey, rowIndex, realmGet$userPower.longValue(), false);
        }
        Number realmGet$userMhr = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userMhr();
        if (realmGet$userMhr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userMhrColKey, rowIndex, realmGet$userMhr.longValue(), false);
        }
        Double realmGet$userWeight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userWeight();
        if (realmGet$userWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.userWeightColKey, rowIndex, realmGet$userWeight, false);
        }
        String realmGet$userGender = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userGender();
        if (realmGet$userGender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGenderColKey, rowIndex, realmGet$userGender, false);
        }
        java.util.Date realmGet$userDob = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userDob();
        if (realmGet$userDob != null) {
            // Dates are stored through getTime as milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.userDobColKey, rowIndex, realmGet$userDob.getTime(), false);
        }
        String realmGet$testTitle = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testTitle();
        if (realmGet$testTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testTitleColKey, rowIndex, realmGet$testTitle, false);
        }
        String realmGet$testOutcomes = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testOutcomes();
        if (realmGet$testOutcomes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, realmGet$testOutcomes, false);
        }
        Double realmGet$pesLeftCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesLeftCoefficient();
        if (realmGet$pesLeftCoefficient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, realmGet$pesLeftCoefficient, false);
        }
        Double realmGet$pesRightCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesRightCoefficient();
        if (realmGet$pesRightCoefficient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, realmGet$pesRightCoefficient, false);
        }
        Double realmGet$anglePeakForceLeftAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftAvg();
        if (realmGet$anglePeakForceLeftAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, realmGet$anglePeakForceLeftAvg, false);
        }
        Number realmGet$anglePeakForceLeftNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftNewtonsAvg();
        if (realmGet$anglePeakForceLeftNewtonsAvg != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceLeftNewtonsAvg.longValue(), false);
        }
        Double realmGet$anglePeakForceRightAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightAvg();
        if (realmGet$anglePeakForceRightAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, realmGet$anglePeakForceRightAvg, false);
        }
        Number realmGet$anglePeakForceRightNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightNewtonsAvg();
        if (realmGet$anglePeakForceRightNewtonsAvg != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceRightNewtonsAvg.longValue(), false);
        }
        // rowIndex holds the object key returned by the native search or row creation, not a
        // position in the table.
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, column info and key column are resolved once outside the loop,
     * and each object goes through the same create-or-fail step as the single insert. Sources
     * already in the cache are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSessionSummary.class);
        long tableNativePtr = table.getNativePtr();
        RSessionSummaryColumnInfo columnInfo = (RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class);
        long pkColumnKey = columnInfo.sessionIdColKey;
        RSessionSummary object = null;
        while (objects.hasNext()) {
            object = (RSessionSummary) objects.next();
            // A source seen earlier in this operation is skipped, so an object listed twice
            // produces one row.
            if(cache.containsKey(object)) {
                continue;
            }
            // A live object already in this realm is recorded in the cache with its own key and
            // not written again.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$sessionId();
            // As in the single insert, a null key skips the search.
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate key stops the whole loop; rows created for earlier objects remain.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the field writes, as in the single insert.
            cache.put(object, rowIndex);
            // Nullable values are skipped when null, since the row is new and the column starts
            // empty.
            Double realmGet$weight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$weight();
            if (realmGet$weight != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
            }
            // Required columns are written without a null test.
            Table.nativeSetLong(tableNativePtr, columnInfo.revolutionsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$revolutions(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$time(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerMax(), false);
            Double realmGet$powerKgAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgAvg();
            if (realmGet$powerKgAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, realmGet$powerKgAvg, false);
            }
            Double realmGet$powerKgMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgMax();
            if (realmGet$powerKgMax != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, realmGet$powerKgMax, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.energyColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$energy(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceMax(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.balanceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$balanceAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedMax(), false);
            Double realmGet$hrAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrAvg();
            if (realmGet$hrAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, realmGet$hrAvg, false);
            }
            Double realmGet$hrMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrMax();
            if (realmGet$hrMax != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, realmGet$hrMax, false);
            }
            String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$workoutType();
            if (realmGet$workoutType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
            }
            // Boxed integer stored through longValue.
            Number realmGet$userPower = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userPower();
            if (realmGet$userPower != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userPowerColKey, rowIndex, realmGet$userPower.longValue(), false);
            }
            Number realmGet$userMhr = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userMhr();
            if (realmGet$userMhr != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userMhrColKey, rowIndex, realmGet$userMhr.longValue(), false);
            }
            Double realmGet$userWeight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userWeight();
            if (realmGet$userWeight != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.userWeightColKey, rowIndex, realmGet$userWeight, false);
            }
            String realmGet$userGender = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userGender();
            if (realmGet$userGender != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGenderColKey, rowIndex, realmGet$userGender, false);
            }
            java.util.Date realmGet$userDob = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userDob();
            if (realmGet$userDob != null) {
                // Date stored as its millisecond value.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.userDobColKey, rowIndex, realmGet$userDob.getTime(), false);
            }
            String realmGet$testTitle = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testTitle();
            if (realmGet$testTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testTitleColKey, rowIndex, realmGet$testTitle, false);
            }
            String realmGet$testOutcomes = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testOutcomes();
            if (realmGet$testOutcomes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, realmGet$testOutcomes, false);
            }
            Double realmGet$pesLeftCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesLeftCoefficient();
            if (realmGet$pesLeftCoefficient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, realmGet$pesLeftCoefficient, false);
            }
            Double realmGet$pesRightCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesRightCoefficient();
            if (realmGet$pesRightCoefficient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, realmGet$pesRightCoefficient, false);
            }
            Double realmGet$anglePeakForceLeftAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftAvg();
            if (realmGet$anglePeakForceLeftAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, realmGet$anglePeakForceLeftAvg, false);
            }
            Number realmGet$anglePeakForceLeftNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftNewtonsAvg();
            if (realmGet$anglePeakForceLeftNewtonsAvg != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceLeftNewtonsAvg.longValue(), false);
            }
            Double realmGet$anglePeakForceRightAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightAvg();
            if (realmGet$anglePeakForceRightAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, realmGet$anglePeakForceRightAvg, false);
            }
            Number realmGet$anglePeakForceRightNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightNewtonsAvg();
            if (realmGet$anglePeakForceRightNewtonsAvg != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceRightNewtonsAvg.longValue(), false);
            }
        }
    }

    /**
     * Like insert, but a row with the same sessionId is reused instead of rejected, and all 31
     * columns are written. Nullable columns receive an explicit null when the source value is
     * null, so stale values on a reused row are cleared: a stored hrAvg of 150 becomes empty when
     * the source hrAvg is null.
     */
    public static long insertOrUpdate(Realm realm, RSessionSummary object, Map<RealmModel,Long> cache) {
        // A live object already in this realm returns its own key without writing.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RSessionSummary.class);
        long tableNativePtr = table.getNativePtr();
        RSessionSummaryColumnInfo columnInfo = (RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class);
        long pkColumnKey = columnInfo.sessionIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$sessionId();
        // A null key skips the search and creates a row with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // No match means a new row; a match is reused as is, with no duplicate error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the field writes, mapping the source to the reused or new row.
        cache.put(object, rowIndex);
        Double realmGet$weight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$weight();
        if (realmGet$weight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightColKey, rowIndex, false);
        }
        // Required columns overwrite whatever the reused row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.revolutionsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$revolutions(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.powerMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerMax(), false);
        Double realmGet$powerKgAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgAvg();
        if (realmGet$powerKgAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, realmGet$powerKgAvg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, false);
        }
        Double realmGet$powerKgMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgMax();
        if (realmGet$powerKgMax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, realmGet$powerKgMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.energyColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$energy(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.balanceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$balanceAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedAvg(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.speedMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedMax(), false);
        Double realmGet$hrAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrAvg();
        if (realmGet$hrAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, realmGet$hrAvg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, false);
        }
        Double realmGet$hrMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrMax();
        if (realmGet$hrMax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, realmGet$hrMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, false);
        }
        String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$workoutType();
        if (realmGet$workoutType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, false);
        }
        Number realmGet$userPower = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userPower();
        if (realmGet$userPower != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userPowerColKey, rowIndex, realmGet$userPower.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userPowerColKey, rowIndex, false);
        }
        Number realmGet$userMhr = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userMhr();
        if (realmGet$userMhr != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userMhrColKey, rowIndex, realmGet$userMhr.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userMhrColKey, rowIndex, false);
        }
        Double realmGet$userWeight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userWeight();
        if (realmGet$userWeight != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.userWeightColKey, rowIndex, realmGet$userWeight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userWeightColKey, rowIndex, false);
        }
        String realmGet$userGender = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userGender();
        if (realmGet$userGender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGenderColKey, rowIndex, realmGet$userGender, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGenderColKey, rowIndex, false);
        }
        java.util.Date realmGet$userDob = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userDob();
        if (realmGet$userDob != null) {
            // Dates are stored as milliseconds through getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.userDobColKey, rowIndex, realmGet$userDob.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userDobColKey, rowIndex, false);
        }
        String realmGet$testTitle = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testTitle();
        if (realmGet$testTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testTitleColKey, rowIndex, realmGet$testTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testTitleColKey, rowIndex, false);
        }
        String realmGet$testOutcomes = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testOutcomes();
        if (realmGet$testOutcomes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, realmGet$testOutcomes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, false);
        }
        Double realmGet$pesLeftCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesLeftCoefficient();
        if (realmGet$pesLeftCoefficient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, realmGet$pesLeftCoefficient, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, false);
        }
        Double realmGet$pesRightCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesRightCoefficient();
        if (realmGet$pesRightCoefficient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, realmGet$pesRightCoefficient, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, false);
        }
        Double realmGet$anglePeakForceLeftAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftAvg();
        if (realmGet$anglePeakForceLeftAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, realmGet$anglePeakForceLeftAvg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, false);
        }
        Number realmGet$anglePeakForceLeftNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftNewtonsAvg();
        if (realmGet$anglePeakForceLeftNewtonsAvg != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceLeftNewtonsAvg.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, false);
        }
        Double realmGet$anglePeakForceRightAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightAvg();
        if (realmGet$anglePeakForceRightAvg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, realmGet$anglePeakForceRightAvg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, false);
        }
        Number realmGet$anglePeakForceRightNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightNewtonsAvg();
        if (realmGet$anglePeakForceRightNewtonsAvg != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceRightNewtonsAvg.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: setup happens once, cached or already-managed sources are
     * skipped, and each remaining object reuses a row with the same sessionId or gets a new one.
     * Every column, nullable ones included, is then overwritten from the source.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RSessionSummary.class);
        long tableNativePtr = table.getNativePtr();
        RSessionSummaryColumnInfo columnInfo = (RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class);
        long pkColumnKey = columnInfo.sessionIdColKey;
        RSessionSummary object = null;
        while (objects.hasNext()) {
            object = (RSessionSummary) objects.next();
            // Sources already processed in this operation are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // A live object already in this realm is recorded with its own key and not rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$sessionId();
            // A null key skips the search, so a row with a null key is created.
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
            }
            // No match creates a row; a match is reused without error.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Cached before the field writes.
            cache.put(object, rowIndex);
            Double realmGet$weight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$weight();
            if (realmGet$weight != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.weightColKey, rowIndex, false);
            }
            // Required columns overwrite the reused row's values.
            Table.nativeSetLong(tableNativePtr, columnInfo.revolutionsColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$revolutions(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$time(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.powerMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerMax(), false);
            Double realmGet$powerKgAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgAvg();
            if (realmGet$powerKgAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, realmGet$powerKgAvg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerKgAvgColKey, rowIndex, false);
            }
            Double realmGet$powerKgMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$powerKgMax();
            if (realmGet$powerKgMax != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, realmGet$powerKgMax, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.powerKgMaxColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.energyColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$energy(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$cadenceMax(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.balanceAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$balanceAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedAvgColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedAvg(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.speedMaxColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$speedMax(), false);
            Double realmGet$hrAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrAvg();
            if (realmGet$hrAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, realmGet$hrAvg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hrAvgColKey, rowIndex, false);
            }
            Double realmGet$hrMax = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$hrMax();
            if (realmGet$hrMax != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, realmGet$hrMax, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hrMaxColKey, rowIndex, false);
            }
            String realmGet$workoutType = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$workoutType();
            if (realmGet$workoutType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, realmGet$workoutType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.workoutTypeColKey, rowIndex, false);
            }
            Number realmGet$userPower = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userPower();
            if (realmGet$userPower != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userPowerColKey, rowIndex, realmGet$userPower.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userPowerColKey, rowIndex, false);
            }
            Number realmGet$userMhr = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userMhr();
            if (realmGet$userMhr != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userMhrColKey, rowIndex, realmGet$userMhr.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userMhrColKey, rowIndex, false);
            }
            Double realmGet$userWeight = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userWeight();
            if (realmGet$userWeight != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.userWeightColKey, rowIndex, realmGet$userWeight, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userWeightColKey, rowIndex, false);
            }
            String realmGet$userGender = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userGender();
            if (realmGet$userGender != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGenderColKey, rowIndex, realmGet$userGender, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userGenderColKey, rowIndex, false);
            }
            java.util.Date realmGet$userDob = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$userDob();
            if (realmGet$userDob != null) {
                // Stored as milliseconds since the epoch.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.userDobColKey, rowIndex, realmGet$userDob.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userDobColKey, rowIndex, false);
            }
            String realmGet$testTitle = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testTitle();
            if (realmGet$testTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testTitleColKey, rowIndex, realmGet$testTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.testTitleColKey, rowIndex, false);
            }
            String realmGet$testOutcomes = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$testOutcomes();
            if (realmGet$testOutcomes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, realmGet$testOutcomes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.testOutcomesColKey, rowIndex, false);
            }
            Double realmGet$pesLeftCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesLeftCoefficient();
            if (realmGet$pesLeftCoefficient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, realmGet$pesLeftCoefficient, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pesLeftCoefficientColKey, rowIndex, false);
            }
            Double realmGet$pesRightCoefficient = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$pesRightCoefficient();
            if (realmGet$pesRightCoefficient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, realmGet$pesRightCoefficient, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pesRightCoefficientColKey, rowIndex, false);
            }
            Double realmGet$anglePeakForceLeftAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftAvg();
            if (realmGet$anglePeakForceLeftAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, realmGet$anglePeakForceLeftAvg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceLeftAvgColKey, rowIndex, false);
            }
            Number realmGet$anglePeakForceLeftNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceLeftNewtonsAvg();
            if (realmGet$anglePeakForceLeftNewtonsAvg != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceLeftNewtonsAvg.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceLeftNewtonsAvgColKey, rowIndex, false);
            }
            Double realmGet$anglePeakForceRightAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightAvg();
            if (realmGet$anglePeakForceRightAvg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, realmGet$anglePeakForceRightAvg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceRightAvgColKey, rowIndex, false);
            }
            Number realmGet$anglePeakForceRightNewtonsAvg = ((com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) object).realmGet$anglePeakForceRightNewtonsAvg();
            if (realmGet$anglePeakForceRightNewtonsAvg != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, realmGet$anglePeakForceRightNewtonsAvg.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anglePeakForceRightNewtonsAvgColKey, rowIndex, false);
            }
        }
    }

    /**
     * Produces an unmanaged RSessionSummary holding the current values of a managed one. The cache
     * records each copy with the smallest depth at which its source was met, so a source reached
     * again at an equal or greater depth returns the existing copy, and one reached at a smaller
     * depth is refilled. This model has only scalar columns, so depth matters here only for the
     * currentDepth > maxDepth test.
     */
    public static RSessionSummary createDetachedCopy(RSessionSummary realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Too deep, or nothing to copy: null is returned, for example currentDepth 3 with maxDepth
        // 2.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RSessionSummary unmanagedObject;
        if (cachedObject == null) {
            // A plain model object, so the realmSet$ calls below set Java fields and
            // realmSet$sessionId is accepted.
            unmanagedObject = new RSessionSummary();
            // Cached before the fields are filled, recording the depth at which the source was
            // first met.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met before at a depth no larger than now, for example cached at 1 and met again
                // at 2, so the existing copy is reused.
                return (RSessionSummary)cachedObject.object;
            }
            // Met before at a larger depth, for example cached at 2 and met now at 1: the same
            // copy is refilled and its recorded depth lowered to 1.
            unmanagedObject = (RSessionSummary)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface unmanagedCopy = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface realmSource = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) realmObject;
        // The managed source's realm is fetched here but no field below reads it.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Copy all fields
        unmanagedCopy.realmSet$sessionId(realmSource.realmGet$sessionId());
        // Reading through realmSource goes through the proxy getters, which check the realm before
        // reading the row.
        unmanagedCopy.realmSet$weight(realmSource.realmGet$weight());
        // Primitive values are copied as is; nullable ones pass null through to the plain setters.
        unmanagedCopy.realmSet$revolutions(realmSource.realmGet$revolutions());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$powerAvg(realmSource.realmGet$powerAvg());
        unmanagedCopy.realmSet$powerMax(realmSource.realmGet$powerMax());
        unmanagedCopy.realmSet$powerKgAvg(realmSource.realmGet$powerKgAvg());
        unmanagedCopy.realmSet$powerKgMax(realmSource.realmGet$powerKgMax());
        unmanagedCopy.realmSet$energy(realmSource.realmGet$energy());
        unmanagedCopy.realmSet$cadenceAvg(realmSource.realmGet$cadenceAvg());
        unmanagedCopy.realmSet$cadenceMax(realmSource.realmGet$cadenceMax());
        unmanagedCopy.realmSet$balanceAvg(realmSource.realmGet$balanceAvg());
        unmanagedCopy.realmSet$speedAvg(realmSource.realmGet$speedAvg());
        unmanagedCopy.realmSet$speedMax(realmSource.realmGet$speedMax());
        unmanagedCopy.realmSet$hrAvg(realmSource.realmGet$hrAvg());
        unmanagedCopy.realmSet$hrMax(realmSource.realmGet$hrMax());
        unmanagedCopy.realmSet$workoutType(realmSource.realmGet$workoutType());
        unmanagedCopy.realmSet$userPower(realmSource.realmGet$userPower());
        unmanagedCopy.realmSet$userMhr(realmSource.realmGet$userMhr());
        unmanagedCopy.realmSet$userWeight(realmSource.realmGet$userWeight());
        unmanagedCopy.realmSet$userGender(realmSource.realmGet$userGender());
        // The Date instance returned by the getter is handed to the copy.
        unmanagedCopy.realmSet$userDob(realmSource.realmGet$userDob());
        unmanagedCopy.realmSet$testTitle(realmSource.realmGet$testTitle());
        unmanagedCopy.realmSet$testOutcomes(realmSource.realmGet$testOutcomes());
        unmanagedCopy.realmSet$pesLeftCoefficient(realmSource.realmGet$pesLeftCoefficient());
        unmanagedCopy.realmSet$pesRightCoefficient(realmSource.realmGet$pesRightCoefficient());
        unmanagedCopy.realmSet$anglePeakForceLeftAvg(realmSource.realmGet$anglePeakForceLeftAvg());
        unmanagedCopy.realmSet$anglePeakForceLeftNewtonsAvg(realmSource.realmGet$anglePeakForceLeftNewtonsAvg());
        unmanagedCopy.realmSet$anglePeakForceRightAvg(realmSource.realmGet$anglePeakForceRightAvg());
        unmanagedCopy.realmSet$anglePeakForceRightNewtonsAvg(realmSource.realmGet$anglePeakForceRightNewtonsAvg());

        // The copy is detached from the realm and later changes to the source do not reach it.
        return unmanagedObject;
    }

    /**
     * Writes the fields of newObject onto the existing row wrapped by realmObject, which
     * copyOrUpdate found by sessionId. All 31 values, nulls included, are collected in an
     * OsObjectBuilder and applied in one call.
     */
    static RSessionSummary update(Realm realm, RSessionSummaryColumnInfo columnInfo, RSessionSummary realmObject, RSessionSummary newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface) newObject;
        Table table = realm.getTable(RSessionSummary.class);
        // The builder is bound to this model's table and the caller's import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.sessionIdColKey, realmObjectSource.realmGet$sessionId());
        // Nullable values are passed boxed, so a null source value clears the stored cell when the
        // builder applies it.
        builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
        builder.addInteger(columnInfo.revolutionsColKey, realmObjectSource.realmGet$revolutions());
        builder.addInteger(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.powerAvgColKey, realmObjectSource.realmGet$powerAvg());
        builder.addDouble(columnInfo.powerMaxColKey, realmObjectSource.realmGet$powerMax());
        builder.addDouble(columnInfo.powerKgAvgColKey, realmObjectSource.realmGet$powerKgAvg());
        builder.addDouble(columnInfo.powerKgMaxColKey, realmObjectSource.realmGet$powerKgMax());
        builder.addDouble(columnInfo.energyColKey, realmObjectSource.realmGet$energy());
        builder.addDouble(columnInfo.cadenceAvgColKey, realmObjectSource.realmGet$cadenceAvg());
        builder.addDouble(columnInfo.cadenceMaxColKey, realmObjectSource.realmGet$cadenceMax());
        builder.addDouble(columnInfo.balanceAvgColKey, realmObjectSource.realmGet$balanceAvg());
        builder.addDouble(columnInfo.speedAvgColKey, realmObjectSource.realmGet$speedAvg());
        builder.addDouble(columnInfo.speedMaxColKey, realmObjectSource.realmGet$speedMax());
        builder.addDouble(columnInfo.hrAvgColKey, realmObjectSource.realmGet$hrAvg());
        builder.addDouble(columnInfo.hrMaxColKey, realmObjectSource.realmGet$hrMax());
        builder.addString(columnInfo.workoutTypeColKey, realmObjectSource.realmGet$workoutType());
        builder.addInteger(columnInfo.userPowerColKey, realmObjectSource.realmGet$userPower());
        builder.addInteger(columnInfo.userMhrColKey, realmObjectSource.realmGet$userMhr());
        builder.addDouble(columnInfo.userWeightColKey, realmObjectSource.realmGet$userWeight());
        builder.addString(columnInfo.userGenderColKey, realmObjectSource.realmGet$userGender());
        builder.addDate(columnInfo.userDobColKey, realmObjectSource.realmGet$userDob());
        builder.addString(columnInfo.testTitleColKey, realmObjectSource.realmGet$testTitle());
        builder.addString(columnInfo.testOutcomesColKey, realmObjectSource.realmGet$testOutcomes());
        builder.addDouble(columnInfo.pesLeftCoefficientColKey, realmObjectSource.realmGet$pesLeftCoefficient());
        builder.addDouble(columnInfo.pesRightCoefficientColKey, realmObjectSource.realmGet$pesRightCoefficient());
        builder.addDouble(columnInfo.anglePeakForceLeftAvgColKey, realmObjectSource.realmGet$anglePeakForceLeftAvg());
        builder.addInteger(columnInfo.anglePeakForceLeftNewtonsAvgColKey, realmObjectSource.realmGet$anglePeakForceLeftNewtonsAvg());
        builder.addDouble(columnInfo.anglePeakForceRightAvgColKey, realmObjectSource.realmGet$anglePeakForceRightAvg());
        builder.addInteger(columnInfo.anglePeakForceRightNewtonsAvgColKey, realmObjectSource.realmGet$anglePeakForceRightNewtonsAvg());

        // Applies the collected values to the stored object in one step rather than as 31 separate
        // setter calls.
        builder.updateExistingTopLevelObject();
        // The proxy that was passed in is returned; it already wraps the updated row.
        return realmObject;
    }

    /**
     * Builds a one-line summary of the row: an invalid object, for example one whose row was
     * deleted, yields "Invalid object". Otherwise the result looks like RSessionSummary =
     * proxy[{sessionId:a1},{weight:null},{revolutions:80},...] with fields in schema order.
     */
    @Override
    public String toString() {
        // Tested first because the getters below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RSessionSummary = proxy[");
        stringBuilder.append("{sessionId:");
        stringBuilder.append(realmGet$sessionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        // Nullable values print the text null when absent; primitive values are appended directly.
        stringBuilder.append(realmGet$weight() != null ? realmGet$weight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{revolutions:");
        stringBuilder.append(realmGet$revolutions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{powerAvg:");
        stringBuilder.append(realmGet$powerAvg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{powerMax:");
        stringBuilder.append(realmGet$powerMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{powerKgAvg:");
        stringBuilder.append(realmGet$powerKgAvg() != null ? realmGet$powerKgAvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{powerKgMax:");
        stringBuilder.append(realmGet$powerKgMax() != null ? realmGet$powerKgMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{energy:");
        stringBuilder.append(realmGet$energy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cadenceAvg:");
        stringBuilder.append(realmGet$cadenceAvg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cadenceMax:");
        stringBuilder.append(realmGet$cadenceMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balanceAvg:");
        stringBuilder.append(realmGet$balanceAvg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speedAvg:");
        stringBuilder.append(realmGet$speedAvg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speedMax:");
        stringBuilder.append(realmGet$speedMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hrAvg:");
        stringBuilder.append(realmGet$hrAvg() != null ? realmGet$hrAvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hrMax:");
        stringBuilder.append(realmGet$hrMax() != null ? realmGet$hrMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workoutType:");
        stringBuilder.append(realmGet$workoutType() != null ? realmGet$workoutType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPower:");
        stringBuilder.append(realmGet$userPower() != null ? realmGet$userPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userMhr:");
        stringBuilder.append(realmGet$userMhr() != null ? realmGet$userMhr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userWeight:");
        stringBuilder.append(realmGet$userWeight() != null ? realmGet$userWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGender:");
        stringBuilder.append(realmGet$userGender() != null ? realmGet$userGender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userDob:");
        // The date is appended through Date.toString.
        stringBuilder.append(realmGet$userDob() != null ? realmGet$userDob() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{testTitle:");
        stringBuilder.append(realmGet$testTitle() != null ? realmGet$testTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{testOutcomes:");
        stringBuilder.append(realmGet$testOutcomes() != null ? realmGet$testOutcomes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pesLeftCoefficient:");
        stringBuilder.append(realmGet$pesLeftCoefficient() != null ? realmGet$pesLeftCoefficient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pesRightCoefficient:");
        stringBuilder.append(realmGet$pesRightCoefficient() != null ? realmGet$pesRightCoefficient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anglePeakForceLeftAvg:");
        stringBuilder.append(realmGet$anglePeakForceLeftAvg() != null ? realmGet$anglePeakForceLeftAvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anglePeakForceLeftNewtonsAvg:");
        stringBuilder.append(realmGet$anglePeakForceLeftNewtonsAvg() != null ? realmGet$anglePeakForceLeftNewtonsAvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anglePeakForceRightAvg:");
        stringBuilder.append(realmGet$anglePeakForceRightAvg() != null ? realmGet$anglePeakForceRightAvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anglePeakForceRightNewtonsAvg:");
        stringBuilder.append(realmGet$anglePeakForceRightNewtonsAvg() != null ? realmGet$anglePeakForceRightNewtonsAvg() : "null");
        stringBuilder.append("}");
        // The closing bracket pairs with the opening one from the initial text.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets library code reach the realm, row and flags of this proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm file path, the table name and the object key, so two proxies for the same
     * row in the same file get the same hash. The key is folded into 32 bits by XOR of its halves:
     * key 5 gives 5, key 4294967296 gives 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts from 17 and multiplies by 31 before adding each part, the usual hash mixing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The XOR of the upper and lower 32 bits keeps both halves of the key in the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both are of this class, their realms share path, frozen state and
     * version, and they wrap the same object key in the same table. Values are not compared, so
     * unmanaged objects with equal fields are not equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, so a plain RSessionSummary is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy aRSessionSummary = (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aRSessionSummary.proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String thisRealmPath = thisRealm.getPath();
        // Different realm files mean different rows even with equal keys.
        if (otherRealmPath != null ? !otherRealmPath.equals(thisRealmPath) : thisRealmPath != null) return false;
        // A frozen proxy and a live proxy of the same row are kept apart.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Proxies read at different versions of the realm are treated as different even when they
        // point to the same row.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRSessionSummary.proxyState.getRow$realm().getTable().getName();
        // The table name check guards against equal keys in different tables.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row inside its table.
        if (proxyState.getRow$realm().getObjectKey() != aRSessionSummary.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
