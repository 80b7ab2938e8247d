/*
 * Maps the RWorkout model onto one row of a Realm table and moves data into and out of that table.
 * Each realmGet$/realmSet$ accessor reads or writes one column of the row held in proxyState,
 * using column keys cached in RWorkoutColumnInfo. The static methods bring data in by several
 * routes: JSON objects, JSON streams, copyOrUpdate (which splits into copy for a new row or update
 * for a found row), and insert/insertOrUpdate, which write through native table calls. The link to
 * RWorkoutDynamicTest and the RRoutePoint list are handed to those types' proxies, and a cache map
 * is passed down each call tree so that one source object maps to one row. createDetachedCopy goes
 * the other way and builds unmanaged copies to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses RWorkout, so any code holding an RWorkout reference can receive this managed proxy.
 * It also implements the accessor interface that the static methods call. Those methods cast plain
 * RWorkout instances to the same interface (see createUsingJsonStream and copy), so managed and
 * unmanaged objects are read and written through the same realmGet$/realmSet$ names, and only the
 * implementation differs.
 */
@SuppressWarnings("all")
public class com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy extends RWorkout
    implements RealmObjectProxy, com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface {

    /**
     * Caches the numeric column keys of the 36 RWorkout properties so that accessors and importers
     * index columns directly instead of resolving property names on every call. One instance is
     * built from the live schema by createColumnInfo, and further instances come from the copy
     * methods. Every key field below must be set in both the schema constructor and
     * copy(ColumnInfo, ColumnInfo); a field missed in the copy would keep Java's default 0 instead
     * of the source's key.
     */
    static final class RWorkoutColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate all search this column for the id string to choose between creating a row
         * and reusing an existing one.
         */
        long idColKey;
        long authorDisplayNameColKey;
        long authorIdColKey;
        long titleColKey;
        long introColKey;
        long notesColKey;
        long metricColKey;
        long mainCategoryColKey;
        long testColKey;
        long imageColKey;
        long videoColKey;
        long furtherReadingColKey;
        long updatedAtColKey;
        long hiddenColKey;
        long startTypeColKey;
        long typeColKey;
        /**
         * Key of the single-object link to an RWorkoutDynamicTest row. The accessors read it with
         * isNullLink/getLink and write it with setLink/nullifyLink, not with the value getters and
         * setters used for scalar columns.
         */
        long dynamicTestColKey;
        /**
         * Key of the list column that holds links to RRoutePoint rows. Callers open it as an
         * OsList, through getModelList on a Row or through new OsList(row, key) in the insert
         * methods.
         */
        long routeColKey;
        long summaryTotalColKey;
        long summaryElevationColKey;
        long summaryGradientColKey;
        long summaryCategoryColKey;
        long controlColKey;
        long endOnDisconnectColKey;
        long coachedWorkoutScriptColKey;
        long coachedWorkoutScriptChecksumColKey;
        long trainingAttributesPeakPowerColKey;
        long trainingAttributesAnWorkCapColKey;
        long trainingAttributesHighTorqueColKey;
        long trainingAttributesMaxAerobicPowerColKey;
        long trainingAttributesFtpColKey;
        long trainingAttributesAerobicThresholdColKey;
        long trainingAttributesTechniqueColKey;
        long isRecommendableColKey;
        long isFeaturedColKey;
        long isPremiumColKey;

        /**
         * Looks up each key by property name in the schema entry named "RWorkout", the same name
         * returned by getSimpleClassName and ClassNameHelper. Each addColumnDetails call passes
         * the Java field name and the stored column name. The two names are identical for every
         * property here, so renaming one side alone would break the lookup.
         */
        RWorkoutColumnInfo(OsSchemaInfo schemaInfo) {
            // The 36 passed to the superclass matches the 36 addColumnDetails calls below and the
            // 36 properties declared in createExpectedObjectSchemaInfo. Adding or removing a
            // property means changing all three together, plus copy(ColumnInfo, ColumnInfo).
            super(36);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RWorkout");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.authorDisplayNameColKey = addColumnDetails("authorDisplayName", "authorDisplayName", objectSchemaInfo);
            this.authorIdColKey = addColumnDetails("authorId", "authorId", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.introColKey = addColumnDetails("intro", "intro", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.metricColKey = addColumnDetails("metric", "metric", objectSchemaInfo);
            this.mainCategoryColKey = addColumnDetails("mainCategory", "mainCategory", objectSchemaInfo);
            this.testColKey = addColumnDetails("test", "test", objectSchemaInfo);
            this.imageColKey = addColumnDetails("image", "image", objectSchemaInfo);
            this.videoColKey = addColumnDetails("video", "video", objectSchemaInfo);
            this.furtherReadingColKey = addColumnDetails("furtherReading", "furtherReading", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.hiddenColKey = addColumnDetails("hidden", "hidden", objectSchemaInfo);
            this.startTypeColKey = addColumnDetails("startType", "startType", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.dynamicTestColKey = addColumnDetails("dynamicTest", "dynamicTest", objectSchemaInfo);
            this.routeColKey = addColumnDetails("route", "route", objectSchemaInfo);
            this.summaryTotalColKey = addColumnDetails("summaryTotal", "summaryTotal", objectSchemaInfo);
            this.summaryElevationColKey = addColumnDetails("summaryElevation", "summaryElevation", objectSchemaInfo);
            this.summaryGradientColKey = addColumnDetails("summaryGradient", "summaryGradient", objectSchemaInfo);
            this.summaryCategoryColKey = addColumnDetails("summaryCategory", "summaryCategory", objectSchemaInfo);
            this.controlColKey = addColumnDetails("control", "control", objectSchemaInfo);
            this.endOnDisconnectColKey = addColumnDetails("endOnDisconnect", "endOnDisconnect", objectSchemaInfo);
            this.coachedWorkoutScriptColKey = addColumnDetails("coachedWorkoutScript", "coachedWorkoutScript", objectSchemaInfo);
            this.coachedWorkoutScriptChecksumColKey = addColumnDetails("coachedWorkoutScriptChecksum", "coachedWorkoutScriptChecksum", objectSchemaInfo);
            this.trainingAttributesPeakPowerColKey = addColumnDetails("trainingAttributesPeakPower", "trainingAttributesPeakPower", objectSchemaInfo);
            this.trainingAttributesAnWorkCapColKey = addColumnDetails("trainingAttributesAnWorkCap", "trainingAttributesAnWorkCap", objectSchemaInfo);
            this.trainingAttributesHighTorqueColKey = addColumnDetails("trainingAttributesHighTorque", "trainingAttributesHighTorque", objectSchemaInfo);
            this.trainingAttributesMaxAerobicPowerColKey = addColumnDetails("trainingAttributesMaxAerobicPower", "trainingAttributesMaxAerobicPower", objectSchemaInfo);
            this.trainingAttributesFtpColKey = addColumnDetails("trainingAttributesFtp", "trainingAttributesFtp", objectSchemaInfo);
            this.trainingAttributesAerobicThresholdColKey = addColumnDetails("trainingAttributesAerobicThreshold", "trainingAttributesAerobicThreshold", objectSchemaInfo);
            this.trainingAttributesTechniqueColKey = addColumnDetails("trainingAttributesTechnique", "trainingAttributesTechnique", objectSchemaInfo);
            this.isRecommendableColKey = addColumnDetails("isRecommendable", "isRecommendable", objectSchemaInfo);
            this.isFeaturedColKey = addColumnDetails("isFeatured", "isFeatured", objectSchemaInfo);
            this.isPremiumColKey = addColumnDetails("isPremium", "isPremium", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass copies its own state under the
         * given mutability flag, and then copy(src, this) moves the 36 key fields that only this
         * subclass knows about.
         */
        RWorkoutColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RWorkoutColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RWorkoutColumnInfo src = (RWorkoutColumnInfo) rawSrc;
            final RWorkoutColumnInfo dst = (RWorkoutColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.authorDisplayNameColKey = src.authorDisplayNameColKey;
            dst.authorIdColKey = src.authorIdColKey;
            dst.titleColKey = src.titleColKey;
            dst.introColKey = src.introColKey;
            dst.notesColKey = src.notesColKey;
            dst.metricColKey = src.metricColKey;
            dst.mainCategoryColKey = src.mainCategoryColKey;
            dst.testColKey = src.testColKey;
            dst.imageColKey = src.imageColKey;
            dst.videoColKey = src.videoColKey;
            dst.furtherReadingColKey = src.furtherReadingColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.hiddenColKey = src.hiddenColKey;
            dst.startTypeColKey = src.startTypeColKey;
            dst.typeColKey = src.typeColKey;
            dst.dynamicTestColKey = src.dynamicTestColKey;
            dst.routeColKey = src.routeColKey;
            dst.summaryTotalColKey = src.summaryTotalColKey;
            dst.summaryElevationColKey = src.summaryElevationColKey;
            dst.summaryGradientColKey = src.summaryGradientColKey;
            dst.summaryCategoryColKey = src.summaryCategoryColKey;
            dst.controlColKey = src.controlColKey;
            dst.endOnDisconnectColKey = src.endOnDisconnectColKey;
            dst.coachedWorkoutScriptColKey = src.coachedWorkoutScriptColKey;
            dst.coachedWorkoutScriptChecksumColKey = src.coachedWorkoutScriptChecksumColKey;
            dst.trainingAttributesPeakPowerColKey = src.trainingAttributesPeakPowerColKey;
            dst.trainingAttributesAnWorkCapColKey = src.trainingAttributesAnWorkCapColKey;
            dst.trainingAttributesHighTorqueColKey = src.trainingAttributesHighTorqueColKey;
            dst.trainingAttributesMaxAerobicPowerColKey = src.trainingAttributesMaxAerobicPowerColKey;
            dst.trainingAttributesFtpColKey = src.trainingAttributesFtpColKey;
            dst.trainingAttributesAerobicThresholdColKey = src.trainingAttributesAerobicThresholdColKey;
            dst.trainingAttributesTechniqueColKey = src.trainingAttributesTechniqueColKey;
            dst.isRecommendableColKey = src.isRecommendableColKey;
            dst.isFeaturedColKey = src.isFeaturedColKey;
            dst.isPremiumColKey = src.isPremiumColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialisation by createExpectedObjectSchemaInfo.
     * getExpectedObjectSchemaInfo returns this same instance every time, so all callers share one
     * description rather than rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext, from the thread-local context. Every accessor takes
     * its column keys from here, so it must match the schema of the realm the row belongs to.
     */
    private RWorkoutColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags of this proxy. It stays null until
     * realm$injectObjectContext runs, and that method tests for null so that the context is bound
     * only once.
     */
    private ProxyState<RWorkout> proxyState;
    /**
     * Lazily created wrapper around the route OsList, returned again by later realmGet$route
     * calls. It stays valid across realmSet$route, because that setter edits the same underlying
     * list in place instead of replacing this field.
     */
    private RealmList<RRoutePoint> routeRealmList;

    /**
     * proxyState is already dereferenced here, so realm$injectObjectContext must have run before
     * this body executes. Marking construction finished moves every setter out of its
     * isUnderConstruction branch into its normal, validated branch.
     */
    com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (RWorkoutColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<RWorkout>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made before setConstructionFinished reach the row. Every
        // factory in this class sets it to false, so such calls return without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields that writes made during construction must skip. Only
        // realmSet$dynamicTest and realmSet$route read this list, and
        // createOrUpdateUsingJsonObject fills it with the link keys present in its JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    public void realmSet$id(String value) {
        // The id is never written through this setter. During construction the call is dropped,
        // because the key is supplied when the row is created (createObjectInternal,
        // createRowWithPrimaryKey, or the builder in copy). After construction it always throws,
        // even when the new value equals the stored one.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // The primary key can't be changed once the object exists
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$authorDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.authorDisplayNameColKey);
    }

    /**
     * Shows the two-phase write that all scalar setters here follow. Before
     * setConstructionFinished, the value is written only if the context accepts default values,
     * and it goes through the table by object key with a trailing true flag. After construction,
     * checkIfValid runs and the value goes to the row directly. authorDisplayName is nullable in
     * the schema, so null clears the cell with setNull and is not rejected.
     */
    public void realmSet$authorDisplayName(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops the value entirely, null included. A proxy bound by a factory
            // in this class (all of them pass false) therefore keeps whatever its row holds while
            // it is being constructed.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.authorDisplayNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.authorDisplayNameColKey, row.getObjectKey(), value, true);
            return;
        }

        // The validity check comes before both the null test and the write, so a call on an
        // unusable realm fails the same way whatever the argument is.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.authorDisplayNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.authorDisplayNameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$authorId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.authorIdColKey);
    }

    /**
     * Same two-phase write as realmSet$authorDisplayName. authorId is nullable, so JSON null
     * passed in by createOrUpdateUsingJsonObject becomes setNull, and insertOrUpdate likewise
     * writes an explicit null for it.
     */
    public void realmSet$authorId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.authorIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.authorIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.authorIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.authorIdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * title is required in the schema, so null is refused in both phases. The acceptDefaultValue
     * check comes first, though: during construction with defaults refused, even null returns
     * quietly and never reaches the exception.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Thrown before any write, so the stored title is unchanged.
                // createOrUpdateUsingJsonObject reaches this line when its JSON holds "title":
                // null, because that method passes the null on without checking it.
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the same rule holds. IllegalArgumentException is raised after
        // checkIfValid, so an invalid realm reports that problem first.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$intro() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.introColKey);
    }

    /**
     * Nullable string column handled like authorDisplayName. A null from either phase clears the
     * cell instead of failing.
     */
    public void realmSet$intro(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.introColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.introColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.introColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.introColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * notes takes null like the other optional text columns. insertOrUpdate treats it the same way
     * and writes a null explicitly, so an update can blank out notes stored earlier.
     */
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$metric() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.metricColKey);
    }

    /**
     * metric is one of the required string columns (with title, mainCategory and type in
     * createExpectedObjectSchemaInfo). Null is rejected with IllegalArgumentException once a write
     * is going to happen.
     */
    public void realmSet$metric(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'metric' to null.");
            }
            row.getTable().setString(columnInfo.metricColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'metric' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.metricColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mainCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mainCategoryColKey);
    }

    /**
     * Required like metric. The exception message names mainCategory so that a failing JSON import
     * shows which key carried the null.
     */
    public void realmSet$mainCategory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mainCategory' to null.");
            }
            row.getTable().setString(columnInfo.mainCategoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'mainCategory' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.mainCategoryColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$test() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.testColKey);
    }

    /**
     * Optional string column. Null from either phase clears the cell, and the JSON importers pass
     * a JSON null straight to this setter.
     */
    public void realmSet$test(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.testColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.testColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.testColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.testColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageColKey);
    }

    /**
     * Optional string column with the standard two-phase write; null is accepted and stored as an
     * empty cell.
     */
    public void realmSet$image(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imageColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$video() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.videoColKey);
    }

    /**
     * Same nullable handling as image. Nothing checks the format of the stored string.
     */
    public void realmSet$video(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.videoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.videoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.videoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.videoColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$furtherReading() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.furtherReadingColKey);
    }

    /**
     * Nullable text column with the shared two-phase write. JSON null and Java null both end up as
     * setNull here.
     */
    public void realmSet$furtherReading(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.furtherReadingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.furtherReadingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.furtherReadingColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.furtherReadingColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
    }

    /**
     * Nullable date column. The JSON importers convert their input to a java.util.Date before
     * calling this, either by parsing a string or by treating a number as milliseconds since the
     * epoch.
     */
    public void realmSet$updatedAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updatedAtColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$hidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hiddenColKey);
    }

    /**
     * No null branch is needed because the parameter is primitive. The JSON importers reject a
     * JSON null for hidden themselves, before this setter is reached.
     */
    public void realmSet$hidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hiddenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hiddenColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$startType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startTypeColKey);
    }

    /**
     * Optional string column with the shared two-phase write. Unlike type, null is stored rather
     * than refused.
     */
    public void realmSet$startType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.startTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.startTypeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * type is required. A JSON null in createOrUpdateUsingJsonObject is forwarded here unchecked,
     * so this is where that input fails with IllegalArgumentException.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    @SuppressWarnings("cast")
    public RWorkoutDynamicTest realmGet$dynamicTest() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dynamicTestColKey)) {
            return null;
        }
        return (RWorkoutDynamicTest) proxyState.getRealm$realm().get(RWorkoutDynamicTest.class, proxyState.getRow$realm().getLink(columnInfo.dynamicTestColKey), false, Collections.<String>emptyList());
    }

    /**
     * The realm is cast to Realm, not BaseRealm, because the construction branch may need
     * copyToRealmOrUpdate. Construction-time writes obey both acceptDefaultValue and the
     * excludeFields list. After construction only a managed object or null is accepted.
     */
    public void realmSet$dynamicTest(RWorkoutDynamicTest value) {
        Realm realm = (Realm) this.proxyState.getRealm$realm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists dynamicTest here when its JSON contains the key.
            // A default set during construction is then skipped, and the JSON value is applied
            // afterwards instead.
            if (this.proxyState.getExcludeFields$realm().contains("dynamicTest")) {
                return;
            }
            // An unmanaged value is first stored with copyToRealmOrUpdate so that there is a row
            // for the link to point at. A value that is already managed is used as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.dynamicTestColKey);
                return;
            }
            // checkValidObject runs before the target's proxy state is read, because the link
            // stores that target's object key in this row.
            this.proxyState.checkValidObject(value);
            // setLink on the table is given both this row's key and the target's key, with the
            // trailing true flag used by every construction-time write in this class.
            row.getTable().setLink(columnInfo.dynamicTestColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        // The normal branch does no copying. An unmanaged value here goes straight to
        // checkValidObject and is never stored automatically.
        this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(columnInfo.dynamicTestColKey);
            return;
        }
        this.proxyState.checkValidObject(value);
        this.proxyState.getRow$realm().setLink(columnInfo.dynamicTestColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * The first call wraps the row's list column in a RealmList and caches it in routeRealmList,
     * and later calls return that same object. checkIfValid still runs on every call, even when
     * the cached list is returned.
     */
    public RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> realmGet$route() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (routeRealmList != null) {
            return routeRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.routeColKey);
            routeRealmList = new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class, osList, proxyState.getRealm$realm());
            return routeRealmList;
        }
    }

    /**
     * The construction branch only turns unmanaged items into managed ones. Unlike the scalar
     * setters it has no return at its end, so both phases continue into the common list write
     * below.
     */
    public void realmSet$route(RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("route")) {
                return;
            }
            // A managed list is used directly. For an unmanaged one a new list is built: null
            // items and managed items are kept as they are, and each unmanaged item is stored with
            // copyToRealm, not copyToRealmOrUpdate.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> original = value;
                value = new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>();
                for (com.bellevel.powerapp.core.model.realm.application.RRoutePoint item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both phases reach this point, so the validity check also covers construction-time writes
        // of the list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.routeColKey);
        // A null argument counts as zero items. It goes to the else branch, which empties the list
        // and then returns.
        int objects = (value == null) ? 0 : value.size();

        // For lists of equal lengths we're able to just replace its elements
        if (value != null && objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll comes before the null test, so passing null leaves an empty list rather
            // than the old items.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint linkedObject = value.get(i);
                // Each item must be a valid managed object, because its object key is what gets
                // stored in the list. The construction branch above ensures that for unmanaged
                // input.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public double realmGet$summaryTotal() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.summaryTotalColKey);
    }

    /**
     * Primitive double, so there is no null branch. The JSON importers reject a JSON null for
     * summaryTotal before calling this.
     */
    public void realmSet$summaryTotal(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.summaryTotalColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.summaryTotalColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$summaryElevation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.summaryElevationColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.summaryElevationColKey);
    }

    /**
     * The boxed Double parameter lets null through. Null clears the cell, and any other value is
     * unboxed by setDouble.
     */
    public void realmSet$summaryElevation(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.summaryElevationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.summaryElevationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.summaryElevationColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.summaryElevationColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$summaryGradient() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.summaryGradientColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.summaryGradientColKey);
    }

    /**
     * Same nullable double handling as summaryElevation. Both JSON importers hand it JSON null as
     * Java null.
     */
    public void realmSet$summaryGradient(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.summaryGradientColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.summaryGradientColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.summaryGradientColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.summaryGradientColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$summaryCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.summaryCategoryColKey);
    }

    /**
     * Optional string column with the shared two-phase write. Null is stored as an empty cell.
     */
    public void realmSet$summaryCategory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.summaryCategoryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.summaryCategoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.summaryCategoryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.summaryCategoryColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$control() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.controlColKey);
    }

    /**
     * Nullable text, written with the standard pattern. insertOrUpdate also sets it explicitly to
     * null when the source value is null.
     */
    public void realmSet$control(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.controlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.controlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.controlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.controlColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$endOnDisconnect() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.endOnDisconnectColKey);
    }

    /**
     * Required primitive boolean. The importers reject JSON null for endOnDisconnect before
     * reaching this setter, and insert and insertOrUpdate always write the value.
     */
    public void realmSet$endOnDisconnect(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.endOnDisconnectColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.endOnDisconnectColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$coachedWorkoutScript() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coachedWorkoutScriptColKey);
    }

    /**
     * Nullable string with the shared two-phase write. Nothing here ties it to
     * coachedWorkoutScriptChecksum, so each column is set on its own.
     */
    public void realmSet$coachedWorkoutScript(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coachedWorkoutScriptColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.coachedWorkoutScriptColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coachedWorkoutScriptColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coachedWorkoutScriptColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$coachedWorkoutScriptChecksum() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coachedWorkoutScriptChecksumColKey);
    }

    /**
     * Stored independently of coachedWorkoutScript; nothing in this class computes or checks this
     * value.
     */
    public void realmSet$coachedWorkoutScriptChecksum(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coachedWorkoutScriptChecksumColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.coachedWorkoutScriptChecksumColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coachedWorkoutScriptChecksumColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coachedWorkoutScriptChecksumColKey, value);
    }

    /**
     * Boxed Double getter. An empty cell gives null and a stored value is boxed from getDouble;
     * the other trainingAttributes getters below work the same way.
     */
    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesPeakPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesPeakPowerColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesPeakPowerColKey);
    }

    /**
     * Nullable double column, one of seven trainingAttributes columns that share this handling.
     * Null clears the cell and any other value is unboxed into setDouble.
     */
    public void realmSet$trainingAttributesPeakPower(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesPeakPowerColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesPeakPowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesPeakPowerColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesPeakPowerColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesAnWorkCap() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesAnWorkCapColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesAnWorkCapColKey);
    }

    /**
     * Same nullable double handling as trainingAttributesPeakPower. createOrUpdateUsingJsonObject
     * reads the value with getDouble, so an integer in the JSON is widened.
     */
    public void realmSet$trainingAttributesAnWorkCap(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesAnWorkCapColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesAnWorkCapColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesAnWorkCapColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesAnWorkCapColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesHighTorque() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesHighTorqueColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesHighTorqueColKey);
    }

    /**
     * Nullable double column. Null in either phase clears the cell instead of storing 0.
     */
    public void realmSet$trainingAttributesHighTorque(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesHighTorqueColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesHighTorqueColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesHighTorqueColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesHighTorqueColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesMaxAerobicPower() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesMaxAerobicPowerColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesMaxAerobicPowerColKey);
    }

    /**
     * Follows the shared nullable double pattern. insertOrUpdate writes an explicit null when the
     * source value is null, so stored values can be cleared.
     */
    public void realmSet$trainingAttributesMaxAerobicPower(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesMaxAerobicPowerColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesMaxAerobicPowerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesMaxAerobicPowerColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesMaxAerobicPowerColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesFtp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesFtpColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesFtpColKey);
    }

    /**
     * Nullable double column. The name is kept exactly as the schema property, and both JSON
     * importers look up that same key.
     */
    public void realmSet$trainingAttributesFtp(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesFtpColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesFtpColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesFtpColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesFtpColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesAerobicThreshold() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesAerobicThresholdColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesAerobicThresholdColKey);
    }

    /**
     * Nullable double column with the shared two-phase write. Null from JSON or Java clears the
     * cell.
     */
    public void realmSet$trainingAttributesAerobicThreshold(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesAerobicThresholdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesAerobicThresholdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesAerobicThresholdColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesAerobicThresholdColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.Double realmGet$trainingAttributesTechnique() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trainingAttributesTechniqueColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.trainingAttributesTechniqueColKey);
    }

    /**
     * Last of the trainingAttributes columns, handled like the others. insert skips it when null
     * because a new row starts empty.
     */
    public void realmSet$trainingAttributesTechnique(java.lang.Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trainingAttributesTechniqueColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.trainingAttributesTechniqueColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trainingAttributesTechniqueColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.trainingAttributesTechniqueColKey, value);
    }

    /**
     * Required boolean read as a primitive, like isFeatured and isPremium below.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isRecommendable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRecommendableColKey);
    }

    /**
     * Primitive boolean with no null path. insert and insertOrUpdate always write it, and the JSON
     * importers refuse null for it.
     */
    public void realmSet$isRecommendable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRecommendableColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRecommendableColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFeatured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFeaturedColKey);
    }

    /**
     * Same required-boolean handling as isRecommendable. During construction the write happens
     * only if the context accepts default values.
     */
    public void realmSet$isFeatured(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isFeaturedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isFeaturedColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isPremium() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPremiumColKey);
    }

    /**
     * Last of the required boolean flags, with the same two-phase write. A JSON null for isPremium
     * is refused by the importers.
     */
    public void realmSet$isPremium(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPremiumColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPremiumColKey, value);
    }

    /**
     * Declares the expected layout of the RWorkout table: 36 persisted properties, the 0 after
     * them in the builder's arguments, and the type and flags of each property. The order of
     * declarations matches the column info, and the required flags here match the null rules in
     * the setters and importers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Property flags: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RWorkout", false, 36, 0);
        // id is the only primary key and is required. The string type here is why every lookup
        // uses findFirstString or nativeFindFirstString.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "authorDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "authorId", RealmFieldType.STRING, false, false, false);
        // Required string. It matches the IllegalArgumentException in realmSet$title and the
        // required flags of metric, mainCategory and type below.
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "intro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "metric", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "mainCategory", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "test", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "image", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "video", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "furtherReading", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "hidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "startType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, true);
        // Link properties carry no nullability flags in this call. The dynamicTest link can be
        // empty, which realmGet$dynamicTest reports as null.
        builder.addPersistedLinkProperty("", "dynamicTest", RealmFieldType.OBJECT, "RWorkoutDynamicTest");
        // A list of links to RRoutePoint rows; its column key is routeColKey, which realmGet$route
        // and the insert methods open as an OsList.
        builder.addPersistedLinkProperty("", "route", RealmFieldType.LIST, "RRoutePoint");
        // Required double. It matches the primitive double accessors and the null refusal in both
        // JSON importers.
        builder.addPersistedProperty("", "summaryTotal", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "summaryElevation", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "summaryGradient", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "summaryCategory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "control", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "endOnDisconnect", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "coachedWorkoutScript", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "coachedWorkoutScriptChecksum", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesPeakPower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesAnWorkCap", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesHighTorque", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesMaxAerobicPower", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesFtp", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesAerobicThreshold", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "trainingAttributesTechnique", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "isRecommendable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isFeatured", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isPremium", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the description built once at class initialisation, so repeated calls do not rebuild
     * the schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Entry point that builds a fresh RWorkoutColumnInfo from a live schema, resolving all 36 keys
     * by name.
     */
    public static RWorkoutColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RWorkoutColumnInfo(schemaInfo);
    }

    /**
     * Must equal the schema entry name used in RWorkoutColumnInfo and
     * createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "RWorkout";
    }

    /**
     * Holds the same table name as a compile-time constant, for code that needs it without calling
     * a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RWorkout";
    }

    /**
     * Applies a JSONObject to an RWorkout row, either reusing the row whose id matches (update
     * true) or creating a new one. Only keys present in the JSON are applied, so with an existing
     * row the absent fields keep their stored values. Nested objects are handled by the
     * RWorkoutDynamicTest and RRoutePoint proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.application.RWorkout createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the two link fields, the only names that can be added before the object is
        // created.
        final List<String> excludeFields = new ArrayList<String>(2);
        com.bellevel.powerapp.core.model.realm.application.RWorkout obj = null;
        // With update false no lookup is made, and the method goes straight to requesting a new
        // object for the JSON's id.
        if (update) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
            RWorkoutColumnInfo columnInfo = (RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the search, so rowIndex stays NO_MATCH and a new object is
            // requested, with null passed as its key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the found row with acceptDefaultValue false and no excluded fields.
                    // The construction finally returns early from every setter, and the finally
                    // block clears the thread-local context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Lists the link keys present in the JSON so that setters called while the new object
            // is being constructed skip them. The JSON values for these links are applied further
            // down.
            if (json.has("dynamicTest")) {
                excludeFields.add("dynamicTest");
            }
            if (json.has("route")) {
                excludeFields.add("route");
            }
            // A missing id key is an error, but "id": null is allowed through and reaches
            // createObjectInternal with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.application.RWorkout.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy) realm.createObjectInternal(com.bellevel.powerapp.core.model.realm.application.RWorkout.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here the object is fully constructed, so each setter call below takes its normal
        // branch and writes straight to the row.
        final com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) obj;
        // The same shape repeats for every key: an absent key leaves the field as it is, JSON null
        // goes to the setter as null, and any other value is converted and set.
        if (json.has("authorDisplayName")) {
            if (json.isNull("authorDisplayName")) {
                objProxy.realmSet$authorDisplayName(null);
            } else {
                objProxy.realmSet$authorDisplayName((String) json.getString("authorDisplayName"));
            }
        }
        if (json.has("authorId")) {
            if (json.isNull("authorId")) {
                objProxy.realmSet$authorId(null);
            } else {
                objProxy.realmSet$authorId((String) json.getString("authorId"));
            }
        }
        // For a required column the null case is still forwarded. realmSet$title then throws
        // IllegalArgumentException, after the fields before it in this method have already been
        // written.
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("intro")) {
            if (json.isNull("intro")) {
                objProxy.realmSet$intro(null);
            } else {
                objProxy.realmSet$intro((String) json.getString("intro"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("metric")) {
            if (json.isNull("metric")) {
                objProxy.realmSet$metric(null);
            } else {
                objProxy.realmSet$metric((String) json.getString("metric"));
            }
        }
        if (json.has("mainCategory")) {
            if (json.isNull("mainCategory")) {
                objProxy.realmSet$mainCategory(null);
            } else {
                objProxy.realmSet$mainCategory((String) json.getString("mainCategory"));
            }
        }
        if (json.has("test")) {
            if (json.isNull("test")) {
                objProxy.realmSet$test(null);
            } else {
                objProxy.realmSet$test((String) json.getString("test"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                objProxy.realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("video")) {
            if (json.isNull("video")) {
                objProxy.realmSet$video(null);
            } else {
                objProxy.realmSet$video((String) json.getString("video"));
            }
        }
        if (json.has("furtherReading")) {
            if (json.isNull("furtherReading")) {
                objProxy.realmSet$furtherReading(null);
            } else {
                objProxy.realmSet$furtherReading((String) json.getString("furtherReading"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                // Example: "2020-01-01T00:00:00Z" is a String and is parsed by
                // JsonUtils.stringToDate, while the number 1000 is taken as milliseconds, one
                // second after the epoch. Unlike createUsingJsonStream, negative numbers are
                // accepted here.
                Object timestamp = json.get("updatedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updatedAt(new Date(json.getLong("updatedAt")));
                }
            }
        }
        // Primitive boolean columns are checked here instead of in the setter, because their
        // setters take a primitive and cannot receive null.
        if (json.has("hidden")) {
            if (json.isNull("hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
            } else {
                objProxy.realmSet$hidden((boolean) json.getBoolean("hidden"));
            }
        }
        if (json.has("startType")) {
            if (json.isNull("startType")) {
                objProxy.realmSet$startType(null);
            } else {
                objProxy.realmSet$startType((String) json.getString("startType"));
            }
        }
        // type is required, but JSON null is still passed to the setter, which throws. The
        // required booleans and summaryTotal are checked in this method instead.
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("dynamicTest")) {
            if (json.isNull("dynamicTest")) {
                objProxy.realmSet$dynamicTest(null);
            } else {
                // The nested object is created or updated first under the same update flag, so the
                // link can point at a managed row.
                com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dynamicTest"), update);
                objProxy.realmSet$dynamicTest(dynamicTestObj);
            }
        }
        // JSON null clears the whole list through realmSet$route. An array replaces the contents:
        // the list is cleared and then refilled in array order.
        if (json.has("route")) {
            if (json.isNull("route")) {
                objProxy.realmSet$route(null);
            } else {
                // realmGet$route returns the same cached RealmList on each call, so clear() and
                // the add() calls in the loop all act on one list.
                objProxy.realmGet$route().clear();
                JSONArray array = json.getJSONArray("route");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported recursively with the same update flag; with update
                    // true, a point whose key already exists is reused rather than duplicated.
                    com.bellevel.powerapp.core.model.realm.application.RRoutePoint item = com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$route().add(item);
                }
            }
        }
        // summaryTotal is primitive, so null is refused here. getDouble accepts any JSON number
        // and widens it.
        if (json.has("summaryTotal")) {
            if (json.isNull("summaryTotal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'summaryTotal' to null.");
            } else {
                objProxy.realmSet$summaryTotal((double) json.getDouble("summaryTotal"));
            }
        }
        // For a nullable double, JSON null becomes a Java null that clears the cell, and any
        // number is stored as a double.
        if (json.has("summaryElevation")) {
            if (json.isNull("summaryElevation")) {
                objProxy.realmSet$summaryElevation(null);
            } else {
                objProxy.realmSet$summaryElevation((double) json.getDouble("summaryElevation"));
            }
        }
        if (json.has("summaryGradient")) {
            if (json.isNull("summaryGradient")) {
                objProxy.realmSet$summaryGradient(null);
            } else {
                objProxy.realmSet$summaryGradient((double) json.getDouble("summaryGradient"));
            }
        }
        if (json.has("summaryCategory")) {
            if (json.isNull("summaryCategory")) {
                objProxy.realmSet$summaryCategory(null);
            } else {
                objProxy.realmSet$summaryCategory((String) json.getString("summaryCategory"));
            }
        }
        if (json.has("control")) {
            if (json.isNull("control")) {
                objProxy.realmSet$control(null);
            } else {
                objProxy.realmSet$control((String) json.getString("control"));
            }
        }
        if (json.has("endOnDisconnect")) {
            if (json.isNull("endOnDisconnect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endOnDisconnect' to null.");
            } else {
                objProxy.realmSet$endOnDisconnect((boolean) json.getBoolean("endOnDisconnect"));
            }
        }
        if (json.has("coachedWorkoutScript")) {
            if (json.isNull("coachedWorkoutScript")) {
                objProxy.realmSet$coachedWorkoutScript(null);
            } else {
                objProxy.realmSet$coachedWorkoutScript((String) json.getString("coachedWorkoutScript"));
            }
        }
        if (json.has("coachedWorkoutScriptChecksum")) {
            if (json.isNull("coachedWorkoutScriptChecksum")) {
                objProxy.realmSet$coachedWorkoutScriptChecksum(null);
            } else {
                objProxy.realmSet$coachedWorkoutScriptChecksum((String) json.getString("coachedWorkoutScriptChecksum"));
            }
        }
        if (json.has("trainingAttributesPeakPower")) {
            if (json.isNull("trainingAttributesPeakPower")) {
                objProxy.realmSet$trainingAttributesPeakPower(null);
            } else {
                objProxy.realmSet$trainingAttributesPeakPower((double) json.getDouble("trainingAttributesPeakPower"));
            }
        }
        if (json.has("trainingAttributesAnWorkCap")) {
            if (json.isNull("trainingAttributesAnWorkCap")) {
                objProxy.realmSet$trainingAttributesAnWorkCap(null);
            } else {
                objProxy.realmSet$trainingAttributesAnWorkCap((double) json.getDouble("trainingAttributesAnWorkCap"));
            }
        }
        if (json.has("trainingAttributesHighTorque")) {
            if (json.isNull("trainingAttributesHighTorque")) {
                objProxy.realmSet$trainingAttributesHighTorque(null);
            } else {
                objProxy.realmSet$trainingAttributesHighTorque((double) json.getDouble("trainingAttributesHighTorque"));
            }
        }
        if (json.has("trainingAttributesMaxAerobicPower")) {
            if (json.isNull("trainingAttributesMaxAerobicPower")) {
                objProxy.realmSet$trainingAttributesMaxAerobicPower(null);
            } else {
                objProxy.realmSet$trainingAttributesMaxAerobicPower((double) json.getDouble("trainingAttributesMaxAerobicPower"));
            }
        }
        if (json.has("trainingAttributesFtp")) {
            if (json.isNull("trainingAttributesFtp")) {
                objProxy.realmSet$trainingAttributesFtp(null);
            } else {
                objProxy.realmSet$trainingAttributesFtp((double) json.getDouble("trainingAttributesFtp"));
            }
        }
        if (json.has("trainingAttributesAerobicThreshold")) {
            if (json.isNull("trainingAttributesAerobicThreshold")) {
                objProxy.realmSet$trainingAttributesAerobicThreshold(null);
            } else {
                objProxy.realmSet$trainingAttributesAerobicThreshold((double) json.getDouble("trainingAttributesAerobicThreshold"));
            }
        }
        if (json.has("trainingAttributesTechnique")) {
            if (json.isNull("trainingAttributesTechnique")) {
                objProxy.realmSet$trainingAttributesTechnique(null);
            } else {
                objProxy.realmSet$trainingAttributesTechnique((double) json.getDouble("trainingAttributesTechnique"));
            }
        }
        // Required boolean flags are refused when null. isFeatured and isPremium below follow the
        // same rule.
        if (json.has("isRecommendable")) {
            if (json.isNull("isRecommendable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRecommendable' to null.");
            } else {
                objProxy.realmSet$isRecommendable((boolean) json.getBoolean("isRecommendable"));
            }
        }
        if (json.has("isFeatured")) {
            if (json.isNull("isFeatured")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFeatured' to null.");
            } else {
                objProxy.realmSet$isFeatured((boolean) json.getBoolean("isFeatured"));
            }
        }
        if (json.has("isPremium")) {
            if (json.isNull("isPremium")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPremium' to null.");
            } else {
                objProxy.realmSet$isPremium((boolean) json.getBoolean("isPremium"));
            }
        }
        // Returns the managed proxy, newly created or found by id, with all present JSON keys
        // applied.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged RWorkout, then stores it with
     * copyToRealmOrUpdate, so a row with the same id is updated rather than duplicated. Unknown
     * names are skipped. The object must include an id key, even if its value is null, or the
     * method throws after reading the whole object.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.application.RWorkout createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when an id name is met, whatever its value. It is checked only after the closing
        // brace has been consumed.
        boolean jsonHasPrimaryKey = false;
        // A plain RWorkout, not a proxy. The setters below act on the unmanaged object, and no
        // database write happens until the final copyToRealmOrUpdate.
        final com.bellevel.powerapp.core.model.realm.application.RWorkout obj = new com.bellevel.powerapp.core.model.realm.application.RWorkout();
        final com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface objProxy = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Each branch first peeks at the token. A null token must be consumed with
                // skipValue, because calling nextString on a null would not move the reader past
                // it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // A null id still counts as present, since jsonHasPrimaryKey is set right
                    // after, so "id": null passes the final check.
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("authorDisplayName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$authorDisplayName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$authorDisplayName(null);
                }
            } else if (name.equals("authorId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$authorId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$authorId(null);
                }
            } else if (name.equals("title")) {
                // title is required in the schema, but null is passed on to the unmanaged object
                // here. Whether it is rejected depends on RWorkout's own setter or on the later
                // copy into the realm.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("intro")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$intro((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$intro(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("metric")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$metric((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$metric(null);
                }
            } else if (name.equals("mainCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mainCategory((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mainCategory(null);
                }
            } else if (name.equals("test")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$test((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$test(null);
                }
            } else if (name.equals("image")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$image((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                }
            } else if (name.equals("video")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$video((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$video(null);
                }
            } else if (name.equals("furtherReading")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$furtherReading((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$furtherReading(null);
                }
            } else if (name.equals("updatedAt")) {
                // The timestamp may be JSON null, a number of milliseconds, or a string that
                // JsonUtils.stringToDate parses.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The number is consumed even when it is not used, so the reader stays on the
                    // next name either way.
                    long timestamp = reader.nextLong();
                    // Only values of 0 or more are stored. For example, 0 becomes the epoch and -1
                    // is read but not applied, leaving updatedAt as the new object already had it.
                    if (timestamp > -1) {
                        objProxy.realmSet$updatedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("hidden")) {
                // Required booleans are refused when null. skipValue consumes the null first, so
                // the reader is past the value when the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
                } else {
                    objProxy.realmSet$hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("startType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startType(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("dynamicTest")) {
                // A null link is consumed and set to null. Otherwise the nested object is parsed
                // from this same reader, which must be left after that object for the loop to read
                // the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dynamicTest(null);
                } else {
                    com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dynamicTest(dynamicTestObj);
                }
            } else if (name.equals("route")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$route(null);
                } else {
                    // A fresh unmanaged list is installed before items are appended, so the items
                    // come only from this array, in array order.
                    objProxy.realmSet$route(new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each route point is parsed from the same reader. The loop ends when
                        // hasNext reports the end of the array, and endArray then consumes the
                        // closing bracket.
                        com.bellevel.powerapp.core.model.realm.application.RRoutePoint item = com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$route().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("summaryTotal")) {
                // summaryTotal is primitive and required, so null is refused after it is consumed,
                // just like the required booleans.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'summaryTotal' to null.");
                } else {
                    objProxy.realmSet$summaryTotal((double) reader.nextDouble());
                }
            } else if (name.equals("summaryElevation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$summaryElevation((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$summaryElevation(null);
                }
            } else if (name.equals("summaryGradient")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$summaryGradient((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$summaryGradient(null);
                }
            } else if (name.equals("summaryCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$summaryCategory((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$summaryCategory(null);
                }
            } else if (name.equals("control")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$control((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$control(null);
                }
            } else if (name.equals("endOnDisconnect")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endOnDisconnect' to null.");
                } else {
                    objProxy.realmSet$endOnDisconnect((boolean) reader.nextBoolean());
                }
            } else if (name.equals("coachedWorkoutScript")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coachedWorkoutScript((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coachedWorkoutScript(null);
                }
            } else if (name.equals("coachedWorkoutScriptChecksum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coachedWorkoutScriptChecksum((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coachedWorkoutScriptChecksum(null);
                }
            } else if (name.equals("trainingAttributesPeakPower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesPeakPower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesPeakPower(null);
                }
            } else if (name.equals("trainingAttributesAnWorkCap")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesAnWorkCap((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesAnWorkCap(null);
                }
            } else if (name.equals("trainingAttributesHighTorque")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesHighTorque((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesHighTorque(null);
                }
            } else if (name.equals("trainingAttributesMaxAerobicPower")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesMaxAerobicPower((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesMaxAerobicPower(null);
                }
            } else if (name.equals("trainingAttributesFtp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesFtp((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesFtp(null);
                }
            } else if (name.equals("trainingAttributesAerobicThreshold")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesAerobicThreshold((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesAerobicThreshold(null);
                }
            } else if (name.equals("trainingAttributesTechnique")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trainingAttributesTechnique((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trainingAttributesTechnique(null);
                }
            } else if (name.equals("isRecommendable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRecommendable' to null.");
                } else {
                    objProxy.realmSet$isRecommendable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isFeatured")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFeatured' to null.");
                } else {
                    objProxy.realmSet$isFeatured((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isPremium")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPremium' to null.");
                } else {
                    objProxy.realmSet$isPremium((boolean) reader.nextBoolean());
                }
            } else {
                // Names that match no property are skipped with skipValue, including whole nested
                // objects and arrays, so extra keys in the input do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so a missing id is reported after the whole object
        // has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate matches on id, so the stream always inserts or updates. The managed
        // result is returned, not the unmanaged obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row by placing realm, row and column info in the thread-local
     * context, constructing, and then clearing it. Defaults are refused and no fields are
     * excluded, so construction cannot overwrite the row.
     */
    static com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class), false, Collections.<String>emptyList());
        io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy obj = new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy();
        // Clearing right after construction stops a later construction on this thread from picking
        // up this row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RWorkout for the given object. A live object from the same realm file
     * comes back unchanged, and one from another thread is refused. Otherwise, with update true
     * and an existing row for the id, that row is overwritten through update; in all other cases a
     * new row is written by copy. The cache maps source objects to their managed proxies across
     * one call tree.
     */
    @SuppressWarnings("cast")
    public static com.bellevel.powerapp.core.model.realm.application.RWorkout copyOrUpdate(Realm realm, RWorkoutColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RWorkout object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even one from the same file is copied rather than
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Comparing thread ids only guards objects from another thread. An object from the
                // same thread but another file goes on to be copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives here, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object met earlier in the same call tree, for example through a circular link,
        // resolves to the proxy already made for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.application.RWorkout) cachedRealmObject;
        }

        com.bellevel.powerapp.core.model.realm.application.RWorkout realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
            long pkColumnIndex = columnInfo.idColKey;
            // The id comes from the source object, through the interface cast that works for plain
            // and managed RWorkout alike.
            long rowIndex = table.findFirstString(pkColumnIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$id());
            // No row has this id, so the method falls back to copy and creates a new row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy();
                    // The proxy for the existing row is cached before update runs, so links back
                    // to this source object inside update resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The context is cleared in finally so that it cannot leak into a later
                    // construction on this thread, even when construction fails.
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a row with the id was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static com.bellevel.powerapp.core.model.realm.application.RWorkout copy(Realm realm, RWorkoutColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RWorkout newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the proxy already made for this source object, so a shared or circular reference
        // creates only one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.bellevel.powerapp.core.model.realm.application.RWorkout) cachedRealmObject;
        }

        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) newObject;

        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        // The builder collects scalar values only. Links are set after the row exists, because
        // setting them needs this row's proxy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id goes in with the other columns, so the new row has its primary key from the
        // moment createNewObject runs.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.authorDisplayNameColKey, realmObjectSource.realmGet$authorDisplayName());
        builder.addString(columnInfo.authorIdColKey, realmObjectSource.realmGet$authorId());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.introColKey, realmObjectSource.realmGet$intro());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.metricColKey, realmObjectSource.realmGet$metric());
        builder.addString(columnInfo.mainCategoryColKey, realmObjectSource.realmGet$mainCategory());
        builder.addString(columnInfo.testColKey, realmObjectSource.realmGet$test());
        builder.addString(columnInfo.imageColKey, realmObjectSource.realmGet$image());
        builder.addString(columnInfo.videoColKey, realmObjectSource.realmGet$video());
        builder.addString(columnInfo.furtherReadingColKey, realmObjectSource.realmGet$furtherReading());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        builder.addString(columnInfo.startTypeColKey, realmObjectSource.realmGet$startType());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addDouble(columnInfo.summaryTotalColKey, realmObjectSource.realmGet$summaryTotal());
        builder.addDouble(columnInfo.summaryElevationColKey, realmObjectSource.realmGet$summaryElevation());
        builder.addDouble(columnInfo.summaryGradientColKey, realmObjectSource.realmGet$summaryGradient());
        builder.addString(columnInfo.summaryCategoryColKey, realmObjectSource.realmGet$summaryCategory());
        builder.addString(columnInfo.controlColKey, realmObjectSource.realmGet$control());
        builder.addBoolean(columnInfo.endOnDisconnectColKey, realmObjectSource.realmGet$endOnDisconnect());
        builder.addString(columnInfo.coachedWorkoutScriptColKey, realmObjectSource.realmGet$coachedWorkoutScript());
        builder.addString(columnInfo.coachedWorkoutScriptChecksumColKey, realmObjectSource.realmGet$coachedWorkoutScriptChecksum());
        builder.addDouble(columnInfo.trainingAttributesPeakPowerColKey, realmObjectSource.realmGet$trainingAttributesPeakPower());
        builder.addDouble(columnInfo.trainingAttributesAnWorkCapColKey, realmObjectSource.realmGet$trainingAttributesAnWorkCap());
        builder.addDouble(columnInfo.trainingAttributesHighTorqueColKey, realmObjectSource.realmGet$trainingAttributesHighTorque());
        builder.addDouble(columnInfo.trainingAttributesMaxAerobicPowerColKey, realmObjectSource.realmGet$trainingAttributesMaxAerobicPower());
        builder.addDouble(columnInfo.trainingAttributesFtpColKey, realmObjectSource.realmGet$trainingAttributesFtp());
        builder.addDouble(columnInfo.trainingAttributesAerobicThresholdColKey, realmObjectSource.realmGet$trainingAttributesAerobicThreshold());
        builder.addDouble(columnInfo.trainingAttributesTechniqueColKey, realmObjectSource.realmGet$trainingAttributesTechnique());
        builder.addBoolean(columnInfo.isRecommendableColKey, realmObjectSource.realmGet$isRecommendable());
        builder.addBoolean(columnInfo.isFeaturedColKey, realmObjectSource.realmGet$isFeatured());
        builder.addBoolean(columnInfo.isPremiumColKey, realmObjectSource.realmGet$isPremium());


        // createNewObject writes all the collected values as one new row and returns its Row for
        // binding.
        UncheckedRow row = builder.createNewObject();
        // The proxy is built without accepting defaults, so constructing it changes none of the
        // values just written.
        io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before the links are copied, so a link path that leads back to newObject reuses
        // this proxy instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // A null link is written as null. A linked object is resolved from the cache, or else
        // copied or updated through RWorkoutDynamicTest's proxy with the same update flag.
        com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = realmObjectSource.realmGet$dynamicTest();
        if (dynamicTestObj == null) {
            realmObjectCopy.realmSet$dynamicTest(null);
        } else {
            com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest cachedDynamicTest = (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) cache.get(dynamicTestObj);
            if (cachedDynamicTest != null) {
                realmObjectCopy.realmSet$dynamicTest(cachedDynamicTest);
            } else {
                realmObjectCopy.realmSet$dynamicTest(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class), dynamicTestObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list empty. Otherwise each item is resolved from
        // the cache or by copyOrUpdate, in source order.
        RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = realmObjectSource.realmGet$route();
        if (routeList != null) {
            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeRealmList = realmObjectCopy.realmGet$route();
            // Clears the managed list first so that it ends up holding exactly the source items.
            routeRealmList.clear();
            for (int i = 0; i < routeList.size(); i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem = routeList.get(i);
                // Items already copied in this call tree are reused; for example, the same point
                // listed twice is copied once and linked twice.
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint cacherouteItem = (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) cache.get(routeItem);
                if (cacherouteItem != null) {
                    routeRealmList.add(cacherouteItem);
                } else {
                    routeRealmList.add(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.RRoutePointColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class), routeItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts one RWorkout as a new row through direct native table calls and returns its object
     * key. It never updates: if a row with the same id exists,
     * Table.throwDuplicatePrimaryKeyException is called. The cache maps each handled source object
     * to its row key so that linked objects are inserted once.
     */
    public static long insert(Realm realm, com.bellevel.powerapp.core.model.realm.application.RWorkout object, Map<RealmModel,Long> cache) {
        // A live object from this same realm file already has a row, and its key is returned
        // without writing anything.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutColumnInfo columnInfo = (RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = null;
        long rowIndex = Table.NO_MATCH;
        // The id is read through the accessor interface, so both plain and managed RWorkout
        // objects can be inserted.
        Object primaryKey = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$id();
        if (primaryKey != null) {
            primaryKeyValue = (String) primaryKey;
            // The search runs only for a non-null id. A null id skips it, so rowIndex stays
            // NO_MATCH and a row is created with a null key.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created with the key already set. A match means the id is taken, and the
        // duplicate-key exception is raised instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKey);
        }
        // Recorded before the links are written, so a linked object that points back here resolves
        // to this row instead of being inserted again.
        cache.put(object, rowIndex);
        String realmGet$authorDisplayName = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorDisplayName();
        // Null values are skipped because a newly created row already holds no value in these
        // columns. insertOrUpdate must write explicit nulls instead.
        if (realmGet$authorDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, realmGet$authorDisplayName, false);
        }
        String realmGet$authorId = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorId();
        if (realmGet$authorId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId, false);
        }
        String realmGet$title = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        }
        String realmGet$intro = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$intro();
        if (realmGet$intro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introColKey, rowIndex, realmGet$intro, false);
        }
        String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$metric = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$metric();
        if (realmGet$metric != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.metricColKey, rowIndex, realmGet$metric, false);
        }
        String realmGet$mainCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$mainCategory();
        if (realmGet$mainCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, realmGet$mainCategory, false);
        }
        String realmGet$test = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$test();
        if (realmGet$test != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testColKey, rowIndex, realmGet$test, false);
        }
        String realmGet$image = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, rowIndex, realmGet$image, false);
        }
        String realmGet$video = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$video();
        if (realmGet$video != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoColKey, rowIndex, realmGet$video, false);
        }
        String realmGet$furtherReading = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$furtherReading();
        if (realmGet$furtherReading != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, realmGet$furtherReading, false);
        }
        java.util.Date realmGet$updatedAt = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }
        // Primitive columns are always written, because they have no null state that could be
        // skipped.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$hidden(), false);
        String realmGet$startType = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$startType();
        if (realmGet$startType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTypeColKey, rowIndex, realmGet$startType, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }

        // A linked RWorkoutDynamicTest is inserted through its own proxy unless the cache already
        // holds its row key. A null link is simply left unset.
        com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$dynamicTest();
        if (dynamicTestObj != null) {
            Long cacheDynamicTest = cache.get(dynamicTestObj);
            if (cacheDynamicTest == null) {
                cacheDynamicTest = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, dynamicTestObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex, cacheDynamicTest, false);
        }

        RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$route();
        if (routeList != null) {
            // Opens the list column of the new row by its object key. The list starts empty, so
            // items are only appended.
            OsList routeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.routeColKey);
            for (com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem : routeList) {
                Long cacheItemIndexroute = cache.get(routeItem);
                if (cacheItemIndexroute == null) {
                    cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, routeItem, cache);
                }
                // Items are appended in source order; a point already inserted in this call tree
                // is linked by its cached key.
                routeOsList.addRow(cacheItemIndexroute);
            }
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.summaryTotalColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryTotal(), false);
        Double realmGet$summaryElevation = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryElevation();
        if (realmGet$summaryElevation != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, realmGet$summaryElevation, false);
        }
        Double realmGet$summaryGradient = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryGradient();
        if (realmGet$summaryGradient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, realmGet$summaryGradient, false);
        }
        String realmGet$summaryCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryCategory();
        if (realmGet$summaryCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, realmGet$summaryCategory, false);
        }
        String realmGet$control = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$control();
        if (realmGet$control != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.controlColKey, rowIndex, realmGet$control, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endOnDisconnectColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$endOnDisconnect(), false);
        String realmGet$coachedWorkoutScript = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScript();
        if (realmGet$coachedWorkoutScript != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, realmGet$coachedWorkoutScript, false);
        }
        String realmGet$coachedWorkoutScriptChecksum = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScriptChecksum();
        if (realmGet$coachedWorkoutScriptChecksum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, realmGet$coachedWorkoutScriptChecksum, false);
        }
        Double realmGet$trainingAttributesPeakPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesPeakPower();
        if (realmGet$trainingAttributesPeakPower != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, realmGet$trainingAttributesPeakPower, false);
        }
        Double realmGet$trainingAttributesAnWorkCap = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAnWorkCap();
        if (realmGet$trainingAttributesAnWorkCap != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, realmGet$trainingAttributesAnWorkCap, false);
        }
        Double realmGet$trainingAttributesHighTorque = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesHighTorque();
        if (realmGet$trainingAttributesHighTorque != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, realmGet$trainingAttributesHighTorque, false);
        }
        Double realmGet$trainingAttributesMaxAerobicPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesMaxAerobicPower();
        if (realmGet$trainingAttributesMaxAerobicPower != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, realmGet$trainingAttributesMaxAerobicPower, false);
        }
        Double realmGet$trainingAttributesFtp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesFtp();
        if (realmGet$trainingAttributesFtp != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, realmGet$trainingAttributesFtp, false);
        }
        Double realmGet$trainingAttributesAerobicThreshold = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAerobicThreshold();
        if (realmGet$trainingAttributesAerobicThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, realmGet$trainingAttributesAerobicThreshold, false);
        }
        Double realmGet$trainingAttributesTechnique = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesTechnique();
        if (realmGet$trainingAttributesTechnique != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, realmGet$trainingAttributesTechnique, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecommendableColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isRecommendable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isFeatured(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPremiumColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isPremium(), false);
        // Returns the new row's key, the same value stored in the cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, column info and primary-key column are fetched once, and then
     * each object goes through the same steps as the single-object insert. Objects already in the
     * cache are skipped, so repeats in the iterator are inserted once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutColumnInfo columnInfo = (RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long pkColumnIndex = columnInfo.idColKey;
        com.bellevel.powerapp.core.model.realm.application.RWorkout object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.application.RWorkout) objects.next();
            // Covers both repeats within this iterator and objects already inserted as links of
            // earlier ones.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object already in this file is only recorded in the cache, so links
                    // from later objects can find its row key.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = null;
            long rowIndex = Table.NO_MATCH;
            Object primaryKey = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$id();
            if (primaryKey != null) {
                primaryKeyValue = (String) primaryKey;
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
            } else {
                // An id that already has a row is refused in the same way as in the single-object
                // insert.
                Table.throwDuplicatePrimaryKeyException(primaryKey);
            }
            // Cached before field writes so that links coming back from nested inserts resolve to
            // this row.
            cache.put(object, rowIndex);
            String realmGet$authorDisplayName = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorDisplayName();
            if (realmGet$authorDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, realmGet$authorDisplayName, false);
            }
            String realmGet$authorId = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorId();
            if (realmGet$authorId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId, false);
            }
            String realmGet$title = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            }
            String realmGet$intro = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$intro();
            if (realmGet$intro != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introColKey, rowIndex, realmGet$intro, false);
            }
            String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            }
            String realmGet$metric = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$metric();
            if (realmGet$metric != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.metricColKey, rowIndex, realmGet$metric, false);
            }
            String realmGet$mainCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$mainCategory();
            if (realmGet$mainCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, realmGet$mainCategory, false);
            }
            String realmGet$test = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$test();
            if (realmGet$test != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testColKey, rowIndex, realmGet$test, false);
            }
            String realmGet$image = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, rowIndex, realmGet$image, false);
            }
            String realmGet$video = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$video();
            if (realmGet$video != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoColKey, rowIndex, realmGet$video, false);
            }
            String realmGet$furtherReading = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$furtherReading();
            if (realmGet$furtherReading != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, realmGet$furtherReading, false);
            }
            java.util.Date realmGet$updatedAt = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$hidden(), false);
            String realmGet$startType = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$startType();
            if (realmGet$startType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startTypeColKey, rowIndex, realmGet$startType, false);
            }
            String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }

            com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$dynamicTest();
            if (dynamicTestObj != null) {
                Long cacheDynamicTest = cache.get(dynamicTestObj);
                if (cacheDynamicTest == null) {
                    cacheDynamicTest = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, dynamicTestObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex, cacheDynamicTest, false);
            }

            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$route();
            if (routeList != null) {
                OsList routeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.routeColKey);
                for (com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem : routeList) {
                    Long cacheItemIndexroute = cache.get(routeItem);
                    if (cacheItemIndexroute == null) {
                        cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, routeItem, cache);
                    }
                    routeOsList.addRow(cacheItemIndexroute);
                }
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryTotalColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryTotal(), false);
            Double realmGet$summaryElevation = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryElevation();
            if (realmGet$summaryElevation != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, realmGet$summaryElevation, false);
            }
            Double realmGet$summaryGradient = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryGradient();
            if (realmGet$summaryGradient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, realmGet$summaryGradient, false);
            }
            String realmGet$summaryCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryCategory();
            if (realmGet$summaryCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, realmGet$summaryCategory, false);
            }
            String realmGet$control = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$control();
            if (realmGet$control != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.controlColKey, rowIndex, realmGet$control, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.endOnDisconnectColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$endOnDisconnect(), false);
            String realmGet$coachedWorkoutScript = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScript();
            if (realmGet$coachedWorkoutScript != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, realmGet$coachedWorkoutScript, false);
            }
            String realmGet$coachedWorkoutScriptChecksum = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScriptChecksum();
            if (realmGet$coachedWorkoutScriptChecksum != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, realmGet$coachedWorkoutScriptChecksum, false);
            }
            Double realmGet$trainingAttributesPeakPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesPeakPower();
            if (realmGet$trainingAttributesPeakPower != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, realmGet$trainingAttributesPeakPower, false);
            }
            Double realmGet$trainingAttributesAnWorkCap = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAnWorkCap();
            if (realmGet$trainingAttributesAnWorkCap != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, realmGet$trainingAttributesAnWorkCap, false);
            }
            Double realmGet$trainingAttributesHighTorque = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesHighTorque();
            if (realmGet$trainingAttributesHighTorque != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, realmGet$trainingAttributesHighTorque, false);
            }
            Double realmGet$trainingAttributesMaxAerobicPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesMaxAerobicPower();
            if (realmGet$trainingAttributesMaxAerobicPower != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, realmGet$trainingAttributesMaxAerobicPower, false);
            }
            Double realmGet$trainingAttributesFtp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesFtp();
            if (realmGet$trainingAttributesFtp != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, realmGet$trainingAttributesFtp, false);
            }
            Double realmGet$trainingAttributesAerobicThreshold = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAerobicThreshold();
            if (realmGet$trainingAttributesAerobicThreshold != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, realmGet$trainingAttributesAerobicThreshold, false);
            }
            Double realmGet$trainingAttributesTechnique = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesTechnique();
            if (realmGet$trainingAttributesTechnique != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, realmGet$trainingAttributesTechnique, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecommendableColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isRecommendable(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isFeatured(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPremiumColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isPremium(), false);
        }
    }

    /**
     * Writes one RWorkout through native calls, creating the row if its id is new and overwriting
     * it otherwise, then returns the row key. Because the row may hold earlier data, every
     * nullable column and the link are explicitly cleared when the source value is null, and the
     * route list is replaced with the source list. Nested objects go through insertOrUpdate as
     * well.
     */
    public static long insertOrUpdate(Realm realm, com.bellevel.powerapp.core.model.realm.application.RWorkout object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutColumnInfo columnInfo = (RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = null;
        long rowIndex = Table.NO_MATCH;
        Object primaryKey = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$id();
        if (primaryKey != null) {
            primaryKeyValue = (String) primaryKey;
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a found row is reused rather than reported as a duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
        }
        cache.put(object, rowIndex);
        String realmGet$authorDisplayName = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorDisplayName();
        if (realmGet$authorDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, realmGet$authorDisplayName, false);
        } else {
            // Clears the cell so that an update from an object with no authorDisplayName does not
            // keep the earlier value; the same else branch follows every nullable column below.
            Table.nativeSetNull(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, false);
        }
        String realmGet$authorId = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorId();
        if (realmGet$authorId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorIdColKey, rowIndex, false);
        }
        String realmGet$title = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        String realmGet$intro = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$intro();
        if (realmGet$intro != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introColKey, rowIndex, realmGet$intro, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.introColKey, rowIndex, false);
        }
        String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$metric = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$metric();
        if (realmGet$metric != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.metricColKey, rowIndex, realmGet$metric, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.metricColKey, rowIndex, false);
        }
        String realmGet$mainCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$mainCategory();
        if (realmGet$mainCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, realmGet$mainCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, false);
        }
        String realmGet$test = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$test();
        if (realmGet$test != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testColKey, rowIndex, realmGet$test, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testColKey, rowIndex, false);
        }
        String realmGet$image = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageColKey, rowIndex, false);
        }
        String realmGet$video = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$video();
        if (realmGet$video != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoColKey, rowIndex, realmGet$video, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoColKey, rowIndex, false);
        }
        String realmGet$furtherReading = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$furtherReading();
        if (realmGet$furtherReading != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, realmGet$furtherReading, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, false);
        }
        java.util.Date realmGet$updatedAt = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }
        // Required primitives are written unconditionally, as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$hidden(), false);
        String realmGet$startType = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$startType();
        if (realmGet$startType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startTypeColKey, rowIndex, realmGet$startType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTypeColKey, rowIndex, false);
        }
        String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }

        com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$dynamicTest();
        if (dynamicTestObj != null) {
            Long cacheDynamicTest = cache.get(dynamicTestObj);
            if (cacheDynamicTest == null) {
                cacheDynamicTest = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, dynamicTestObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex, cacheDynamicTest, false);
        } else {
            // Removes a stored link when the source has none, so an update can detach the
            // RWorkoutDynamicTest.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex);
        }

        // The list is opened before the size comparison, so the stored size can be compared with
        // the source.
        OsList routeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.routeColKey);
        RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$route();
        // Example: a new row has 0 stored items, and an empty source list also has 0, so nothing
        // happens. A stored list of 3 and a source of 3 are overwritten slot by slot with setRow.
        if (routeList != null && routeList.size() == routeOsList.size()) {
            // Lists of equal length are updated element by element
            int objects = routeList.size();
            for (int i = 0; i < objects; i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem = routeList.get(i);
                Long cacheItemIndexroute = cache.get(routeItem);
                if (cacheItemIndexroute == null) {
                    cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, routeItem, cache);
                }
                routeOsList.setRow(i, cacheItemIndexroute);
            }
        } else {
            // Different sizes, or a null source, empty the stored list first; a null source
            // therefore leaves it empty, and any other source is then appended in order.
            routeOsList.removeAll();
            if (routeList != null) {
                for (com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem : routeList) {
                    Long cacheItemIndexroute = cache.get(routeItem);
                    if (cacheItemIndexroute == null) {
                        cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, routeItem, cache);
                    }
                    routeOsList.addRow(cacheItemIndexroute);
                }
            }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.summaryTotalColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryTotal(), false);
        Double realmGet$summaryElevation = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryElevation();
        if (realmGet$summaryElevation != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, realmGet$summaryElevation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, false);
        }
        Double realmGet$summaryGradient = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryGradient();
        if (realmGet$summaryGradient != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, realmGet$summaryGradient, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, false);
        }
        String realmGet$summaryCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryCategory();
        if (realmGet$summaryCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, realmGet$summaryCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, false);
        }
        String realmGet$control = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$control();
        if (realmGet$control != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.controlColKey, rowIndex, realmGet$control, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.controlColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.endOnDisconnectColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$endOnDisconnect(), false);
        String realmGet$coachedWorkoutScript = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScript();
        if (realmGet$coachedWorkoutScript != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, realmGet$coachedWorkoutScript, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, false);
        }
        String realmGet$coachedWorkoutScriptChecksum = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScriptChecksum();
        if (realmGet$coachedWorkoutScriptChecksum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, realmGet$coachedWorkoutScriptChecksum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesPeakPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesPeakPower();
        if (realmGet$trainingAttributesPeakPower != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, realmGet$trainingAttributesPeakPower, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesAnWorkCap = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAnWorkCap();
        if (realmGet$trainingAttributesAnWorkCap != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, realmGet$trainingAttributesAnWorkCap, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesHighTorque = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesHighTorque();
        if (realmGet$trainingAttributesHighTorque != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, realmGet$trainingAttributesHighTorque, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesMaxAerobicPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesMaxAerobicPower();
        if (realmGet$trainingAttributesMaxAerobicPower != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, realmGet$trainingAttributesMaxAerobicPower, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesFtp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesFtp();
        if (realmGet$trainingAttributesFtp != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, realmGet$trainingAttributesFtp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesAerobicThreshold = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAerobicThreshold();
        if (realmGet$trainingAttributesAerobicThreshold != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, realmGet$trainingAttributesAerobicThreshold, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, false);
        }
        Double realmGet$trainingAttributesTechnique = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesTechnique();
        if (realmGet$trainingAttributesTechnique != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, realmGet$trainingAttributesTechnique, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecommendableColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isRecommendable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isFeatured(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPremiumColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isPremium(), false);
        // Returns the key of the created or updated row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Lookups are hoisted out of the loop, objects already in the
     * cache are skipped, and each remaining object is created or overwritten with the same
     * null-clearing and list-replacing rules as the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long tableNativePtr = table.getNativePtr();
        RWorkoutColumnInfo columnInfo = (RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        long pkColumnIndex = columnInfo.idColKey;
        com.bellevel.powerapp.core.model.realm.application.RWorkout object = null;
        while (objects.hasNext()) {
            object = (com.bellevel.powerapp.core.model.realm.application.RWorkout) objects.next();
            // Skips objects handled earlier, whether they were repeated in the iterator or reached
            // as links.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object from this file is only recorded, since writing it again would
                    // change nothing.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = null;
            long rowIndex = Table.NO_MATCH;
            Object primaryKey = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$id();
            if (primaryKey != null) {
                primaryKeyValue = (String) primaryKey;
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // A new id gets a new row; an existing id reuses its row and no duplicate error is
            // raised.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
            }
            cache.put(object, rowIndex);
            String realmGet$authorDisplayName = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorDisplayName();
            if (realmGet$authorDisplayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, realmGet$authorDisplayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorDisplayNameColKey, rowIndex, false);
            }
            String realmGet$authorId = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$authorId();
            if (realmGet$authorId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorIdColKey, rowIndex, realmGet$authorId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorIdColKey, rowIndex, false);
            }
            String realmGet$title = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
            }
            String realmGet$intro = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$intro();
            if (realmGet$intro != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introColKey, rowIndex, realmGet$intro, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.introColKey, rowIndex, false);
            }
            String realmGet$notes = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
            }
            String realmGet$metric = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$metric();
            if (realmGet$metric != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.metricColKey, rowIndex, realmGet$metric, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.metricColKey, rowIndex, false);
            }
            String realmGet$mainCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$mainCategory();
            if (realmGet$mainCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, realmGet$mainCategory, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mainCategoryColKey, rowIndex, false);
            }
            String realmGet$test = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$test();
            if (realmGet$test != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.testColKey, rowIndex, realmGet$test, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.testColKey, rowIndex, false);
            }
            String realmGet$image = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, rowIndex, realmGet$image, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageColKey, rowIndex, false);
            }
            String realmGet$video = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$video();
            if (realmGet$video != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoColKey, rowIndex, realmGet$video, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoColKey, rowIndex, false);
            }
            String realmGet$furtherReading = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$furtherReading();
            if (realmGet$furtherReading != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, realmGet$furtherReading, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.furtherReadingColKey, rowIndex, false);
            }
            java.util.Date realmGet$updatedAt = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$hidden(), false);
            String realmGet$startType = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$startType();
            if (realmGet$startType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startTypeColKey, rowIndex, realmGet$startType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startTypeColKey, rowIndex, false);
            }
            String realmGet$type = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }

            com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$dynamicTest();
            if (dynamicTestObj != null) {
                Long cacheDynamicTest = cache.get(dynamicTestObj);
                if (cacheDynamicTest == null) {
                    cacheDynamicTest = io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, dynamicTestObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex, cacheDynamicTest, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dynamicTestColKey, rowIndex);
            }

            // Same list rule as the single-object form. The size variable inside is named objects2
            // because objects is already the iterator parameter.
            OsList routeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.routeColKey);
            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$route();
            if (routeList != null && routeList.size() == routeOsList.size()) {
                // Lists of equal length are updated element by element
                int objects2 = routeList.size();
                for (int i = 0; i < objects2; i++) {
                    com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem = routeList.get(i);
                    Long cacheItemIndexroute = cache.get(routeItem);
                    if (cacheItemIndexroute == null) {
                        cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, routeItem, cache);
                    }
                    routeOsList.setRow(i, cacheItemIndexroute);
                }
            } else {
                routeOsList.removeAll();
                if (routeList != null) {
                    for (com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem : routeList) {
                        Long cacheItemIndexroute = cache.get(routeItem);
                        if (cacheItemIndexroute == null) {
                            cacheItemIndexroute = io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, routeItem, cache);
                        }
                        routeOsList.addRow(cacheItemIndexroute);
                    }
                }
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.summaryTotalColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryTotal(), false);
            Double realmGet$summaryElevation = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryElevation();
            if (realmGet$summaryElevation != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, realmGet$summaryElevation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.summaryElevationColKey, rowIndex, false);
            }
            Double realmGet$summaryGradient = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryGradient();
            if (realmGet$summaryGradient != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, realmGet$summaryGradient, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.summaryGradientColKey, rowIndex, false);
            }
            String realmGet$summaryCategory = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$summaryCategory();
            if (realmGet$summaryCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, realmGet$summaryCategory, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.summaryCategoryColKey, rowIndex, false);
            }
            String realmGet$control = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$control();
            if (realmGet$control != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.controlColKey, rowIndex, realmGet$control, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.controlColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.endOnDisconnectColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$endOnDisconnect(), false);
            String realmGet$coachedWorkoutScript = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScript();
            if (realmGet$coachedWorkoutScript != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, realmGet$coachedWorkoutScript, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coachedWorkoutScriptColKey, rowIndex, false);
            }
            String realmGet$coachedWorkoutScriptChecksum = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$coachedWorkoutScriptChecksum();
            if (realmGet$coachedWorkoutScriptChecksum != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, realmGet$coachedWorkoutScriptChecksum, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coachedWorkoutScriptChecksumColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesPeakPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesPeakPower();
            if (realmGet$trainingAttributesPeakPower != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, realmGet$trainingAttributesPeakPower, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesPeakPowerColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesAnWorkCap = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAnWorkCap();
            if (realmGet$trainingAttributesAnWorkCap != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, realmGet$trainingAttributesAnWorkCap, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesAnWorkCapColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesHighTorque = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesHighTorque();
            if (realmGet$trainingAttributesHighTorque != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, realmGet$trainingAttributesHighTorque, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesHighTorqueColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesMaxAerobicPower = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesMaxAerobicPower();
            if (realmGet$trainingAttributesMaxAerobicPower != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, realmGet$trainingAttributesMaxAerobicPower, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesMaxAerobicPowerColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesFtp = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesFtp();
            if (realmGet$trainingAttributesFtp != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, realmGet$trainingAttributesFtp, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesFtpColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesAerobicThreshold = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesAerobicThreshold();
            if (realmGet$trainingAttributesAerobicThreshold != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, realmGet$trainingAttributesAerobicThreshold, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesAerobicThresholdColKey, rowIndex, false);
            }
            Double realmGet$trainingAttributesTechnique = ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$trainingAttributesTechnique();
            if (realmGet$trainingAttributesTechnique != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, realmGet$trainingAttributesTechnique, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trainingAttributesTechniqueColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRecommendableColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isRecommendable(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isFeatured(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPremiumColKey, rowIndex, ((com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) object).realmGet$isPremium(), false);
        }
    }

    /**
     * Builds an unmanaged copy of a managed RWorkout, following links until currentDepth passes
     * maxDepth. The cache, keyed by managed object, records each copy with the smallest depth it
     * was reached at, so shared and circular links reuse one copy. A copy first reached deeper is
     * refilled when it is reached again at a shallower depth.
     */
    public static com.bellevel.powerapp.core.model.realm.application.RWorkout createDetachedCopy(com.bellevel.powerapp.core.model.realm.application.RWorkout realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, and for a null input, the result is null; this is how linked
        // objects beyond the limit come out empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // After the following if/else, this holds either a new unmanaged RWorkout or the cached
        // copy that is to be refilled.
        com.bellevel.powerapp.core.model.realm.application.RWorkout unmanagedObject;
        if (cachedObject == null) {
            // Object is not cached. Create a new unmanaged object
            unmanagedObject = new com.bellevel.powerapp.core.model.realm.application.RWorkout();
            // Put the new object into cache.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cached copy was made at a greater depth; refill it at the current one.
            if (currentDepth < cachedObject.minDepth) {
                @SuppressWarnings("unchecked")
                com.bellevel.powerapp.core.model.realm.application.RWorkout unmanagedCopy = (com.bellevel.powerapp.core.model.realm.application.RWorkout) cachedObject.object;
                // Records the shallower depth, so that the refill below copies one more level of
                // links than before.
                cachedObject.minDepth = currentDepth;
                unmanagedObject = unmanagedCopy;
            } else {
                // The cached copy is already at least as deep; this also stops circular references.
                @SuppressWarnings("unchecked")
                com.bellevel.powerapp.core.model.realm.application.RWorkout unmanagedCopy = (com.bellevel.powerapp.core.model.realm.application.RWorkout) cachedObject.object;
                return unmanagedCopy;
            }
        }
        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface unmanagedRow = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) unmanagedObject;
        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface realmRow = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) realmObject;
        // Cast to Realm from the source's proxy state; the field copies below read the managed
        // source directly through its accessors.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The id is copied into the unmanaged object through RWorkout's own setter. This class's
        // realmSet$id is not used for it.
        unmanagedRow.realmSet$id(realmRow.realmGet$id());
        unmanagedRow.realmSet$authorDisplayName(realmRow.realmGet$authorDisplayName());
        unmanagedRow.realmSet$authorId(realmRow.realmGet$authorId());
        unmanagedRow.realmSet$title(realmRow.realmGet$title());
        unmanagedRow.realmSet$intro(realmRow.realmGet$intro());
        unmanagedRow.realmSet$notes(realmRow.realmGet$notes());
        unmanagedRow.realmSet$metric(realmRow.realmGet$metric());
        unmanagedRow.realmSet$mainCategory(realmRow.realmGet$mainCategory());
        unmanagedRow.realmSet$test(realmRow.realmGet$test());
        unmanagedRow.realmSet$image(realmRow.realmGet$image());
        unmanagedRow.realmSet$video(realmRow.realmGet$video());
        unmanagedRow.realmSet$furtherReading(realmRow.realmGet$furtherReading());
        unmanagedRow.realmSet$updatedAt(realmRow.realmGet$updatedAt());
        unmanagedRow.realmSet$hidden(realmRow.realmGet$hidden());
        unmanagedRow.realmSet$startType(realmRow.realmGet$startType());
        unmanagedRow.realmSet$type(realmRow.realmGet$type());

        // Deep copy of dynamicTest
        unmanagedRow.realmSet$dynamicTest(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createDetachedCopy(realmRow.realmGet$dynamicTest(), currentDepth + 1, maxDepth, cache));

        // Deep copy of route
        if (currentDepth == maxDepth) {
            // At the depth limit the list itself is set to null. Example: with maxDepth 0, the
            // route is null and the dynamicTest copy at depth 1 exceeds the limit, so it is null
            // too.
            unmanagedRow.realmSet$route(null);
        } else {
            // The managed list is read once and its size is fixed before the loop.
            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> managedroutesList = realmRow.realmGet$route();
            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> unmanagedrouteList = new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>();
            // The empty unmanaged list is attached before it is filled, so the copy already holds
            // it if an item's copy leads back to this object.
            unmanagedRow.realmSet$route(unmanagedrouteList);
            // Each item is copied one level deeper. With maxDepth 1 and currentDepth 0, the points
            // are copied at depth 1, and any links they have come out null.
            int nextDepth = currentDepth + 1;
            int size = managedroutesList.size();
            for (int i = 0; i < size; i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint item = com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createDetachedCopy(managedroutesList.get(i), nextDepth, maxDepth, cache);
                unmanagedrouteList.add(item);
            }
        }

        // Scalar fields after the links are copied in the same way as those before them. Their
        // position after the links does not change any value.
        unmanagedRow.realmSet$summaryTotal(realmRow.realmGet$summaryTotal());
        unmanagedRow.realmSet$summaryElevation(realmRow.realmGet$summaryElevation());
        unmanagedRow.realmSet$summaryGradient(realmRow.realmGet$summaryGradient());
        unmanagedRow.realmSet$summaryCategory(realmRow.realmGet$summaryCategory());
        unmanagedRow.realmSet$control(realmRow.realmGet$control());
        unmanagedRow.realmSet$endOnDisconnect(realmRow.realmGet$endOnDisconnect());
        unmanagedRow.realmSet$coachedWorkoutScript(realmRow.realmGet$coachedWorkoutScript());
        unmanagedRow.realmSet$coachedWorkoutScriptChecksum(realmRow.realmGet$coachedWorkoutScriptChecksum());
        unmanagedRow.realmSet$trainingAttributesPeakPower(realmRow.realmGet$trainingAttributesPeakPower());
        unmanagedRow.realmSet$trainingAttributesAnWorkCap(realmRow.realmGet$trainingAttributesAnWorkCap());
        unmanagedRow.realmSet$trainingAttributesHighTorque(realmRow.realmGet$trainingAttributesHighTorque());
        unmanagedRow.realmSet$trainingAttributesMaxAerobicPower(realmRow.realmGet$trainingAttributesMaxAerobicPower());
        unmanagedRow.realmSet$trainingAttributesFtp(realmRow.realmGet$trainingAttributesFtp());
        unmanagedRow.realmSet$trainingAttributesAerobicThreshold(realmRow.realmGet$trainingAttributesAerobicThreshold());
        unmanagedRow.realmSet$trainingAttributesTechnique(realmRow.realmGet$trainingAttributesTechnique());
        unmanagedRow.realmSet$isRecommendable(realmRow.realmGet$isRecommendable());
        unmanagedRow.realmSet$isFeatured(realmRow.realmGet$isFeatured());
        unmanagedRow.realmSet$isPremium(realmRow.realmGet$isPremium());

        // Returns either the new copy or the refilled cached one; in the refill case it is the
        // same instance already in the cache.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, links
     * included, in one builder pass, and then returns realmObject. Linked objects are resolved
     * from the cache or through copyOrUpdate with update forced to true, so nested objects are
     * also overwritten when their keys exist.
     */
    static com.bellevel.powerapp.core.model.realm.application.RWorkout update(Realm realm, RWorkoutColumnInfo columnInfo, com.bellevel.powerapp.core.model.realm.application.RWorkout realmObject, com.bellevel.powerapp.core.model.realm.application.RWorkout newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface realmObjectTarget = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) realmObject;
        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface realmObjectSource = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxyInterface) newObject;
        Table table = realm.getTable(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        // Unlike copy, this builder also collects the link and list values, because the target row
        // already exists and can be written in one operation.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is included, so the row matched by that primary key is the one overwritten.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.authorDisplayNameColKey, realmObjectSource.realmGet$authorDisplayName());
        builder.addString(columnInfo.authorIdColKey, realmObjectSource.realmGet$authorId());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.introColKey, realmObjectSource.realmGet$intro());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.metricColKey, realmObjectSource.realmGet$metric());
        builder.addString(columnInfo.mainCategoryColKey, realmObjectSource.realmGet$mainCategory());
        builder.addString(columnInfo.testColKey, realmObjectSource.realmGet$test());
        builder.addString(columnInfo.imageColKey, realmObjectSource.realmGet$image());
        builder.addString(columnInfo.videoColKey, realmObjectSource.realmGet$video());
        builder.addString(columnInfo.furtherReadingColKey, realmObjectSource.realmGet$furtherReading());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        builder.addString(columnInfo.startTypeColKey, realmObjectSource.realmGet$startType());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());

        // A null source link is written as null, removing any stored link.
        com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest dynamicTestObj = realmObjectSource.realmGet$dynamicTest();
        if (dynamicTestObj == null) {
            builder.addNull(columnInfo.dynamicTestColKey);
        } else {
            com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest cacheDynamicTest = (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) cache.get(dynamicTestObj);
            if (cacheDynamicTest != null) {
                builder.addObject(columnInfo.dynamicTestColKey, cacheDynamicTest);
            } else {
                // update is passed as true here whatever the caller asked, since this branch is
                // reached only when overwriting is already under way.
                builder.addObject(columnInfo.dynamicTestColKey, com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class), dynamicTestObj, true, cache, flags));
            }
        }

        // Every source item is resolved to a managed point, from the cache or by copyOrUpdate,
        // before the builder replaces the stored list.
        RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeList = realmObjectSource.realmGet$route();
        if (routeList != null) {
            RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint> routeManagedCopy = new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>();
            for (int i = 0; i < routeList.size(); i++) {
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint routeItem = routeList.get(i);
                com.bellevel.powerapp.core.model.realm.application.RRoutePoint cacheroute = (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) cache.get(routeItem);
                if (cacheroute != null) {
                    routeManagedCopy.add(cacheroute);
                } else {
                    routeManagedCopy.add(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.RRoutePointColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class), routeItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.routeColKey, routeManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored route is cleared
            // rather than kept.
            builder.addObjectList(columnInfo.routeColKey, new RealmList<com.bellevel.powerapp.core.model.realm.application.RRoutePoint>());
        }

        builder.addDouble(columnInfo.summaryTotalColKey, realmObjectSource.realmGet$summaryTotal());
        builder.addDouble(columnInfo.summaryElevationColKey, realmObjectSource.realmGet$summaryElevation());
        builder.addDouble(columnInfo.summaryGradientColKey, realmObjectSource.realmGet$summaryGradient());
        builder.addString(columnInfo.summaryCategoryColKey, realmObjectSource.realmGet$summaryCategory());
        builder.addString(columnInfo.controlColKey, realmObjectSource.realmGet$control());
        builder.addBoolean(columnInfo.endOnDisconnectColKey, realmObjectSource.realmGet$endOnDisconnect());
        builder.addString(columnInfo.coachedWorkoutScriptColKey, realmObjectSource.realmGet$coachedWorkoutScript());
        builder.addString(columnInfo.coachedWorkoutScriptChecksumColKey, realmObjectSource.realmGet$coachedWorkoutScriptChecksum());
        builder.addDouble(columnInfo.trainingAttributesPeakPowerColKey, realmObjectSource.realmGet$trainingAttributesPeakPower());
        builder.addDouble(columnInfo.trainingAttributesAnWorkCapColKey, realmObjectSource.realmGet$trainingAttributesAnWorkCap());
        builder.addDouble(columnInfo.trainingAttributesHighTorqueColKey, realmObjectSource.realmGet$trainingAttributesHighTorque());
        builder.addDouble(columnInfo.trainingAttributesMaxAerobicPowerColKey, realmObjectSource.realmGet$trainingAttributesMaxAerobicPower());
        builder.addDouble(columnInfo.trainingAttributesFtpColKey, realmObjectSource.realmGet$trainingAttributesFtp());
        builder.addDouble(columnInfo.trainingAttributesAerobicThresholdColKey, realmObjectSource.realmGet$trainingAttributesAerobicThreshold());
        builder.addDouble(columnInfo.trainingAttributesTechniqueColKey, realmObjectSource.realmGet$trainingAttributesTechnique());
        builder.addBoolean(columnInfo.isRecommendableColKey, realmObjectSource.realmGet$isRecommendable());
        builder.addBoolean(columnInfo.isFeaturedColKey, realmObjectSource.realmGet$isFeatured());
        builder.addBoolean(columnInfo.isPremiumColKey, realmObjectSource.realmGet$isPremium());

        // Writes all the collected values onto the existing row in a single operation.
        builder.updateExistingTopLevelObject();
        // The caller's existing proxy is returned; it now reads the values just written.
        return realmObject;
    }

    /**
     * Produces a one-line summary of the row, for example RWorkout =
     * proxy[{id:a},{authorDisplayName:null},...,{route:RealmList<RRoutePoint>[3]},...]. Links
     * appear only as a type name or a list size, never as their contents.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid returns a fixed string, before any getter is called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RWorkout = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorDisplayName:");
        // Optional fields are printed as "null" when empty, while required fields such as id and
        // title are appended directly.
        stringBuilder.append(realmGet$authorDisplayName() != null ? realmGet$authorDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorId:");
        stringBuilder.append(realmGet$authorId() != null ? realmGet$authorId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intro:");
        stringBuilder.append(realmGet$intro() != null ? realmGet$intro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{metric:");
        stringBuilder.append(realmGet$metric());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainCategory:");
        stringBuilder.append(realmGet$mainCategory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{test:");
        stringBuilder.append(realmGet$test() != null ? realmGet$test() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        stringBuilder.append(realmGet$video() != null ? realmGet$video() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{furtherReading:");
        stringBuilder.append(realmGet$furtherReading() != null ? realmGet$furtherReading() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hidden:");
        stringBuilder.append(realmGet$hidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startType:");
        stringBuilder.append(realmGet$startType() != null ? realmGet$startType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dynamicTest:");
        // Prints only the type name when the link is set, so the linked object is not read.
        stringBuilder.append(realmGet$dynamicTest() != null ? "RWorkoutDynamicTest" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{route:");
        // Calls realmGet$route, which creates and caches the list wrapper on first use.
        stringBuilder.append("RealmList<RRoutePoint>[").append(realmGet$route().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summaryTotal:");
        stringBuilder.append(realmGet$summaryTotal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summaryElevation:");
        stringBuilder.append(realmGet$summaryElevation() != null ? realmGet$summaryElevation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summaryGradient:");
        stringBuilder.append(realmGet$summaryGradient() != null ? realmGet$summaryGradient() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summaryCategory:");
        stringBuilder.append(realmGet$summaryCategory() != null ? realmGet$summaryCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{control:");
        stringBuilder.append(realmGet$control() != null ? realmGet$control() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endOnDisconnect:");
        stringBuilder.append(realmGet$endOnDisconnect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coachedWorkoutScript:");
        stringBuilder.append(realmGet$coachedWorkoutScript() != null ? realmGet$coachedWorkoutScript() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coachedWorkoutScriptChecksum:");
        stringBuilder.append(realmGet$coachedWorkoutScriptChecksum() != null ? realmGet$coachedWorkoutScriptChecksum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesPeakPower:");
        stringBuilder.append(realmGet$trainingAttributesPeakPower() != null ? realmGet$trainingAttributesPeakPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesAnWorkCap:");
        stringBuilder.append(realmGet$trainingAttributesAnWorkCap() != null ? realmGet$trainingAttributesAnWorkCap() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesHighTorque:");
        stringBuilder.append(realmGet$trainingAttributesHighTorque() != null ? realmGet$trainingAttributesHighTorque() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesMaxAerobicPower:");
        stringBuilder.append(realmGet$trainingAttributesMaxAerobicPower() != null ? realmGet$trainingAttributesMaxAerobicPower() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesFtp:");
        stringBuilder.append(realmGet$trainingAttributesFtp() != null ? realmGet$trainingAttributesFtp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesAerobicThreshold:");
        stringBuilder.append(realmGet$trainingAttributesAerobicThreshold() != null ? realmGet$trainingAttributesAerobicThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trainingAttributesTechnique:");
        stringBuilder.append(realmGet$trainingAttributesTechnique() != null ? realmGet$trainingAttributesTechnique() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRecommendable:");
        stringBuilder.append(realmGet$isRecommendable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFeatured:");
        stringBuilder.append(realmGet$isFeatured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPremium:");
        stringBuilder.append(realmGet$isPremium());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set by realm$injectObjectContext; the static methods use it to read
     * another proxy's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm file path, table name and object key. These are the same parts equals
     * compares, apart from the realm version, so equal proxies always get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts from 17 and folds in each part with a factor of 31. A null path or table name
        // adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, key 4294967297 (2^32 + 1) has 1 in its
        // upper half, 4294967297 ^ 1 = 4294967296, and the int cast gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class and refer to the same row (same
     * table name and object key) in the same realm file, with the same frozen state and the same
     * version. An unmanaged RWorkout is never equal to a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so an unmanaged RWorkout never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy aRWorkout = (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRWorkout.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // The path comparison handles a null on either side without throwing.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are treated as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row read at different versions are unequal. hashCode leaves the
        // version out, which still satisfies the rule that equal objects have equal hashes.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRWorkout.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The row key is compared last, once realm and table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aRWorkout.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
