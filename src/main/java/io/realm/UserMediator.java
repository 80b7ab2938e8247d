/*
 * Forwards each operation that RealmProxyMediator declares to the generated proxy class of one of
 * eighteen model classes. Fifteen come from the user model package and three from the application
 * model package. MODEL_CLASSES and getExpectedObjectSchemaInfoMap describe the whole schema up
 * front, and createColumnInfo, getSimpleClassNameImpl and getClazzImpl translate between classes,
 * simple names and column layouts. The other methods pass copying, inserting, JSON import,
 * detaching and instantiation to static methods or constructors of the matching proxy. The only
 * state kept between calls is the read-only class set; newInstance also fills and then clears a
 * shared object context around proxy construction. Each if-else chain tests the same eighteen
 * classes in the same order and throws getMissingProxyClassException when nothing matches.
 */
package io.realm;

import android.util.JsonReader;

import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout;
import com.bellevel.powerapp.core.model.realm.application.RSegment;
import com.bellevel.powerapp.core.model.realm.application.RUserSubscription;
import com.bellevel.powerapp.core.model.realm.user.RCoachMessage;
import com.bellevel.powerapp.core.model.realm.user.RDropout;
import com.bellevel.powerapp.core.model.realm.user.RPlanMeta;
import com.bellevel.powerapp.core.model.realm.user.RPowerData;
import com.bellevel.powerapp.core.model.realm.user.RRecentSensor;
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData;
import com.bellevel.powerapp.core.model.realm.user.RSessionLap;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schema mediator class for the Realm model classes of this module.
 */
@RealmModule
class UserMediator extends RealmProxyMediator {

    /**
     * The eighteen model classes this mediator serves, built once in the static block below.
     * getModelClasses returns this exact set, so it is wrapped read-only: a caller cannot add or
     * remove a class and so break its agreement with the branch chains. A class added here also
     * needs a branch in every chain below and an entry in getExpectedObjectSchemaInfoMap. Without
     * those, calls for it end in getMissingProxyClassException even though getModelClasses lists
     * it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 18 gives a HashSet table of 32 slots and a resize threshold of 24
        // at the default load factor of 0.75, so the eighteen adds below never trigger a resize.
        // HashSet keeps no insertion order, so the order of these adds has no effect on the order
        // in which callers iterate the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(18);
        // The first fifteen adds are classes from the user model package. Their order here has no
        // meaning, because the set does not keep it.
        modelClasses.add(RWorkoutMeta.class);
        modelClasses.add(RTrainingWorkout.class);
        modelClasses.add(RTrainingPlan.class);
        modelClasses.add(RSessionSummary.class);
        modelClasses.add(RSessionRevolutions.class);
        modelClasses.add(RSessionLapData.class);
        modelClasses.add(RSessionLap.class);
        modelClasses.add(RSessionAssociationData.class);
        modelClasses.add(RSession.class);
        modelClasses.add(RRecentBellevel.class);
        modelClasses.add(RRecentSensor.class);
        modelClasses.add(RPowerData.class);
        modelClasses.add(RPlanMeta.class);
        modelClasses.add(RDropout.class);
        modelClasses.add(RCoachMessage.class);
        // The last three adds come from the application model package. Their proxies carry that
        // package in their generated names, as the calls further down show.
        modelClasses.add(RUserSubscription.class);
        modelClasses.add(RSegment.class);
        modelClasses.add(RCustomWorkout.class);
        // The modifiable set lives only in this static block, so after wrapping no reference
        // remains that could change MODEL_CLASSES. Calling add or remove on the wrapper throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a map from each model class to the object schema its proxy reports as expected, taken
     * from each proxy's static getExpectedObjectSchemaInfo. The keys match MODEL_CLASSES one for
     * one. A class present in one but missing from the other would leave the schema description
     * and the class list out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is created on every call, so a caller may change the returned map without
        // affecting later calls. Capacity 18 again rounds up to a 32-slot table with threshold 24,
        // so the eighteen puts below fit without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(18);
        // Each put pairs a model class with the schema from its own proxy. Putting a schema under
        // the wrong key would describe that class with another class's columns.
        infoMap.put(RWorkoutMeta.class, com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RTrainingWorkout.class, com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RTrainingPlan.class, com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSessionSummary.class, com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSessionRevolutions.class, com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSessionLapData.class, com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSessionLap.class, com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSessionAssociationData.class, com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSession.class, com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RRecentBellevel.class, com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RRecentSensor.class, com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RPowerData.class, com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RPlanMeta.class, com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RDropout.class, com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RCoachMessage.class, com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.getExpectedObjectSchemaInfo());
        // The three application-package classes use proxies whose names carry the application
        // package rather than the user package.
        infoMap.put(RUserSubscription.class, com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RSegment.class, com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RCustomWorkout.class, com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        // Returned as built, with eighteen entries. HashMap does not keep the put order above.
        return infoMap;
    }

    /**
     * Returns the column layout for one model class, built by that class's proxy from the given
     * schemaInfo. copyOrUpdate later casts the column info it gets from realm.getSchema() to each
     * proxy's own nested ColumnInfo subtype. So the class-to-proxy pairing in this chain must be
     * the same as the one in copyOrUpdate, or those casts would not line up.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited check runs before any branch, so a class it rejects never reaches the
        // proxy calls. The chain itself matches with equals, so only the exact model Class objects
        // select a branch; a proxy class passed here would not.
        checkClass(clazz);

        // Branch order changes only how many comparisons run, never which proxy is picked, because
        // the tests are exact equality. RWorkoutMeta needs one equals call, while RCustomWorkout,
        // tested last, needs eighteen.
        if (clazz.equals(RWorkoutMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RTrainingPlan.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSessionSummary.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSessionLapData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSessionLap.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSession.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RRecentBellevel.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RRecentSensor.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RPowerData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RPlanMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RDropout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RCoachMessage.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RUserSubscription.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RSegment.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RCustomWorkout.class)) {
            // Last branch. For RCustomWorkout all seventeen earlier tests fail before this one
            // matches.
            return com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz is none of the eighteen model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its class name without the package, so RSession.class gives
     * "RSession". getClazzImpl maps the other way. Each string returned here must be accepted
     * there, so that name to class to name round-trips, and renaming a model class means editing
     * both chains.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same inherited check as in createColumnInfo, run before any branch is tried.
        checkClass(clazz);

        // The tests use exact Class equality, so classes whose names share a prefix stay apart.
        // RSession, RSessionLap, RSessionLapData and RSessionSummary each match only their own
        // branch, whatever their order.
        if (clazz.equals(RWorkoutMeta.class)) {
            return "RWorkoutMeta";
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return "RTrainingWorkout";
        } else if (clazz.equals(RTrainingPlan.class)) {
            return "RTrainingPlan";
        } else if (clazz.equals(RSessionSummary.class)) {
            return "RSessionSummary";
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return "RSessionRevolutions";
        } else if (clazz.equals(RSessionLapData.class)) {
            return "RSessionLapData";
        } else if (clazz.equals(RSessionLap.class)) {
            return "RSessionLap";
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return "RSessionAssociationData";
        } else if (clazz.equals(RSession.class)) {
            return "RSession";
        } else if (clazz.equals(RRecentBellevel.class)) {
            return "RRecentBellevel";
        } else if (clazz.equals(RRecentSensor.class)) {
            return "RRecentSensor";
        } else if (clazz.equals(RPowerData.class)) {
            return "RPowerData";
        } else if (clazz.equals(RPlanMeta.class)) {
            return "RPlanMeta";
        } else if (clazz.equals(RDropout.class)) {
            return "RDropout";
        } else if (clazz.equals(RCoachMessage.class)) {
            return "RCoachMessage";
        } else if (clazz.equals(RUserSubscription.class)) {
            return "RUserSubscription";
        } else if (clazz.equals(RSegment.class)) {
            return "RSegment";
        } else if (clazz.equals(RCustomWorkout.class)) {
            return "RCustomWorkout";
        } else {
            // Reached only for a class outside the eighteen; no name is made up for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inverse of getSimpleClassNameImpl: a simple name such as "RSessionLapData" returns
     * RSessionLapData.class. String.equals is exact and case-sensitive. A name in another case, or
     * one carrying a package prefix, matches no branch and reaches the exception below.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The inherited name check runs before any comparison, mirroring checkClass in the
        // class-keyed methods.
        checkClassName(className);

        // Because equals compares whole strings, "RSession" does not match the "RSessionLap" or
        // "RSessionSummary" branches. The order of the tests therefore has no effect on which
        // class is returned.
        if (className.equals("RWorkoutMeta")) {
            return RWorkoutMeta.class;
        } else if (className.equals("RTrainingWorkout")) {
            return RTrainingWorkout.class;
        } else if (className.equals("RTrainingPlan")) {
            return RTrainingPlan.class;
        } else if (className.equals("RSessionSummary")) {
            return RSessionSummary.class;
        } else if (className.equals("RSessionRevolutions")) {
            return RSessionRevolutions.class;
        } else if (className.equals("RSessionLapData")) {
            return RSessionLapData.class;
        } else if (className.equals("RSessionLap")) {
            return RSessionLap.class;
        } else if (className.equals("RSessionAssociationData")) {
            return RSessionAssociationData.class;
        } else if (className.equals("RSession")) {
            return RSession.class;
        } else if (className.equals("RRecentBellevel")) {
            return RRecentBellevel.class;
        } else if (className.equals("RRecentSensor")) {
            return RRecentSensor.class;
        } else if (className.equals("RPowerData")) {
            return RPowerData.class;
        } else if (className.equals("RPlanMeta")) {
            return RPlanMeta.class;
        } else if (className.equals("RDropout")) {
            return RDropout.class;
        } else if (className.equals("RCoachMessage")) {
            return RCoachMessage.class;
        } else if (className.equals("RUserSubscription")) {
            return RUserSubscription.class;
        } else if (className.equals("RSegment")) {
            return RSegment.class;
        } else if (className.equals("RCustomWorkout")) {
            return RCustomWorkout.class;
        } else {
            // The exception is built from the name itself, since no Class object was found to pass
            // instead.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports true for fifteen of the eighteen model classes. RPowerData, RDropout and
     * RCoachMessage are not in the expression, so they report false. isAssignableFrom is used
     * instead of equals, so a subclass such as a generated proxy also counts. The RSession proxy,
     * whose superclass is RSession, returns true just as RSession.class does. There is no class
     * check, so an unrelated class returns false rather than throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The || chain stops at the first match: RWorkoutMeta is settled by the first test, while
        // RCoachMessage, which is absent, is tested against all fifteen before false comes back.
        return RWorkoutMeta.class.isAssignableFrom(clazz) ||
                RTrainingWorkout.class.isAssignableFrom(clazz) ||
                RTrainingPlan.class.isAssignableFrom(clazz) ||
                RSessionSummary.class.isAssignableFrom(clazz) ||
                RSessionRevolutions.class.isAssignableFrom(clazz) ||
                RSessionLapData.class.isAssignableFrom(clazz) ||
                RSessionLap.class.isAssignableFrom(clazz) ||
                RSessionAssociationData.class.isAssignableFrom(clazz) ||
                RSession.class.isAssignableFrom(clazz) ||
                RRecentBellevel.class.isAssignableFrom(clazz) ||
                RRecentSensor.class.isAssignableFrom(clazz) ||
                RPlanMeta.class.isAssignableFrom(clazz) ||
                RUserSubscription.class.isAssignableFrom(clazz) ||
                RSegment.class.isAssignableFrom(clazz) ||
                RCustomWorkout.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a new proxy for clazz bound to the given realm, row and column info. The proxy
     * constructors take no arguments. Instead, the realm, row, column info, default-value flag and
     * excluded field names are placed in the object context before the proxy is constructed, and
     * cleared afterwards. Each branch builds exactly one proxy, and clazz.cast returns it as the
     * caller's type E.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and held in a local, so the same instance that set fills is
        // the one cleared in finally.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is declared as Object and is cast to BaseRealm here. A value of another
            // type throws ClassCastException inside the try, so the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check comes after the context is set, inside the try. If it rejects clazz,
            // the context is still cleared by the finally block.
            checkClass(clazz);

            if (clazz.equals(RWorkoutMeta.class)) {
                // clazz.cast returns the new proxy as E without an unchecked cast. The context set
                // above is in place while this constructor runs.
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy());
            } else if (clazz.equals(RTrainingWorkout.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy());
            } else if (clazz.equals(RTrainingPlan.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy());
            } else if (clazz.equals(RSessionSummary.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy());
            } else if (clazz.equals(RSessionRevolutions.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy());
            } else if (clazz.equals(RSessionLapData.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy());
            } else if (clazz.equals(RSessionLap.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy());
            } else if (clazz.equals(RSessionAssociationData.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy());
            } else if (clazz.equals(RSession.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy());
            } else if (clazz.equals(RRecentBellevel.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy());
            } else if (clazz.equals(RRecentSensor.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy());
            } else if (clazz.equals(RPowerData.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy());
            } else if (clazz.equals(RPlanMeta.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy());
            } else if (clazz.equals(RDropout.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy());
            } else if (clazz.equals(RCoachMessage.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy());
            } else if (clazz.equals(RUserSubscription.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy());
            } else if (clazz.equals(RSegment.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy());
            } else if (clazz.equals(RCustomWorkout.class)) {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy());
            } else {
                // A class that matches no branch throws here, and the finally block still clears
                // the context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means the context never keeps this call's realm, row and column
            // info after the method exits, whether it returned a proxy or threw.
            objectContext.clear();
        }
    }

    /**
     * Returns the same read-only set on every call, not a copy, so callers share one instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Contains exactly the eighteen classes added in the static block.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through the matching proxy's static copyOrUpdate. The proxy is given
     * the schema's column info for the model class, the update flag, the caller's cache and the
     * import flags, all passed on unchanged. Because the cache comes from the caller, one map can
     * be shared across several calls. No checkClass runs here; the class derived above goes
     * straight to the chain.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example of the class derivation above. A managed RTrainingPlan has the
        // RTrainingPlan proxy as its runtime class; that is a RealmObjectProxy, so its superclass
        // RTrainingPlan is used and the third branch is taken. An unmanaged RTrainingPlan is its
        // own class and takes the same branch.
        if (clazz.equals(RWorkoutMeta.class)) {
            // The column info is looked up by model class and cast to the proxy's nested
            // RWorkoutMetaColumnInfo. If the schema held a different ColumnInfo type for
            // RWorkoutMeta, this cast would throw ClassCastException before the proxy is called.
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.RWorkoutMetaColumnInfo) realm.getSchema().getColumnInfo(RWorkoutMeta.class), (RWorkoutMeta) obj, update, cache, flags));
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.RTrainingWorkoutColumnInfo) realm.getSchema().getColumnInfo(RTrainingWorkout.class), (RTrainingWorkout) obj, update, cache, flags));
        } else if (clazz.equals(RTrainingPlan.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(RTrainingPlan.class), (RTrainingPlan) obj, update, cache, flags));
        } else if (clazz.equals(RSessionSummary.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(RSessionSummary.class), (RSessionSummary) obj, update, cache, flags));
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(RSessionRevolutions.class), (RSessionRevolutions) obj, update, cache, flags));
        } else if (clazz.equals(RSessionLapData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(RSessionLapData.class), (RSessionLapData) obj, update, cache, flags));
        } else if (clazz.equals(RSessionLap.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.RSessionLapColumnInfo) realm.getSchema().getColumnInfo(RSessionLap.class), (RSessionLap) obj, update, cache, flags));
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.RSessionAssociationDataColumnInfo) realm.getSchema().getColumnInfo(RSessionAssociationData.class), (RSessionAssociationData) obj, update, cache, flags));
        } else if (clazz.equals(RSession.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.RSessionColumnInfo) realm.getSchema().getColumnInfo(RSession.class), (RSession) obj, update, cache, flags));
        } else if (clazz.equals(RRecentBellevel.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(RRecentBellevel.class), (RRecentBellevel) obj, update, cache, flags));
        } else if (clazz.equals(RRecentSensor.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.RRecentSensorColumnInfo) realm.getSchema().getColumnInfo(RRecentSensor.class), (RRecentSensor) obj, update, cache, flags));
        } else if (clazz.equals(RPowerData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.RPowerDataColumnInfo) realm.getSchema().getColumnInfo(RPowerData.class), (RPowerData) obj, update, cache, flags));
        } else if (clazz.equals(RPlanMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.RPlanMetaColumnInfo) realm.getSchema().getColumnInfo(RPlanMeta.class), (RPlanMeta) obj, update, cache, flags));
        } else if (clazz.equals(RDropout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.RDropoutColumnInfo) realm.getSchema().getColumnInfo(RDropout.class), (RDropout) obj, update, cache, flags));
        } else if (clazz.equals(RCoachMessage.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.RCoachMessageColumnInfo) realm.getSchema().getColumnInfo(RCoachMessage.class), (RCoachMessage) obj, update, cache, flags));
        } else if (clazz.equals(RUserSubscription.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.RUserSubscriptionColumnInfo) realm.getSchema().getColumnInfo(RUserSubscription.class), (RUserSubscription) obj, update, cache, flags));
        } else if (clazz.equals(RSegment.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class), (RSegment) obj, update, cache, flags));
        } else if (clazz.equals(RCustomWorkout.class)) {
            // Last branch. Each branch casts obj to its own model type, which succeeds because the
            // derived class equals that model class.
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.RCustomWorkoutColumnInfo) realm.getSchema().getColumnInfo(RCustomWorkout.class), (RCustomWorkout) obj, update, cache, flags));
        } else {
            // An object whose derived class is not a model class reaches this throw. One example
            // is an instance of a plain subclass of a model class: it is not a proxy, so its own
            // class is used, and that class equals no branch.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's static insert and returns the long that call
     * returns. The class is derived from the object as in copyOrUpdate. The caller's cache map is
     * passed through unchanged, so a series of inserts can share it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Tests use exact equality against the derived model class. A managed RSessionLap and an
        // unmanaged one both reach the RSessionLap branch.
        if (clazz.equals(RWorkoutMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, (RWorkoutMeta) object, cache);
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, (RTrainingWorkout) object, cache);
        } else if (clazz.equals(RTrainingPlan.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, (RTrainingPlan) object, cache);
        } else if (clazz.equals(RSessionSummary.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, (RSessionSummary) object, cache);
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, (RSessionRevolutions) object, cache);
        } else if (clazz.equals(RSessionLapData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, (RSessionLapData) object, cache);
        } else if (clazz.equals(RSessionLap.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, (RSessionLap) object, cache);
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, (RSessionAssociationData) object, cache);
        } else if (clazz.equals(RSession.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, (RSession) object, cache);
        } else if (clazz.equals(RRecentBellevel.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, (RRecentBellevel) object, cache);
        } else if (clazz.equals(RRecentSensor.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, (RRecentSensor) object, cache);
        } else if (clazz.equals(RPowerData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, (RPowerData) object, cache);
        } else if (clazz.equals(RPlanMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, (RPlanMeta) object, cache);
        } else if (clazz.equals(RDropout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, (RDropout) object, cache);
        } else if (clazz.equals(RCoachMessage.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, (RCoachMessage) object, cache);
        } else if (clazz.equals(RUserSubscription.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, (RUserSubscription) object, cache);
        } else if (clazz.equals(RSegment.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (RSegment) object, cache);
        } else if (clazz.equals(RCustomWorkout.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, (RCustomWorkout) object, cache);
        } else {
            // Reached when the derived class is none of the eighteen; nothing is inserted.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection whose elements are all taken to have the class of the first element.
     * The first element goes through the matching proxy's single-object insert. The iterator, now
     * past that element, then goes to the same proxy's bulk insert for everything else. One new
     * cache, sized to the collection, is shared by both calls. For three RSessionLap objects, the
     * first is inserted alone and the bulk call receives an iterator still holding the other two.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and advanced by one inside the if. Handing that same
        // iterator to the bulk call is what keeps the first element from being inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Declared outside the if but assigned and read only inside it. The first next call sets
        // it.
        RealmModel object = null;
        // The cache is sized from objects.size(). For an empty collection that is 0, which costs
        // nothing because no insert runs.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips everything: no class is derived, no proxy is called, and the
        // method returns normally.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is matched here. Later elements are not tested
            // against any branch in this method; they all go to the proxy chosen now.
            if (clazz.equals(RWorkoutMeta.class)) {
                com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, (RWorkoutMeta) object, cache);
            } else if (clazz.equals(RTrainingWorkout.class)) {
                com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, (RTrainingWorkout) object, cache);
            } else if (clazz.equals(RTrainingPlan.class)) {
                com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, (RTrainingPlan) object, cache);
            } else if (clazz.equals(RSessionSummary.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, (RSessionSummary) object, cache);
            } else if (clazz.equals(RSessionRevolutions.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, (RSessionRevolutions) object, cache);
            } else if (clazz.equals(RSessionLapData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, (RSessionLapData) object, cache);
            } else if (clazz.equals(RSessionLap.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, (RSessionLap) object, cache);
            } else if (clazz.equals(RSessionAssociationData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, (RSessionAssociationData) object, cache);
            } else if (clazz.equals(RSession.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, (RSession) object, cache);
            } else if (clazz.equals(RRecentBellevel.class)) {
                com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, (RRecentBellevel) object, cache);
            } else if (clazz.equals(RRecentSensor.class)) {
                com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, (RRecentSensor) object, cache);
            } else if (clazz.equals(RPowerData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, (RPowerData) object, cache);
            } else if (clazz.equals(RPlanMeta.class)) {
                com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, (RPlanMeta) object, cache);
            } else if (clazz.equals(RDropout.class)) {
                com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, (RDropout) object, cache);
            } else if (clazz.equals(RCoachMessage.class)) {
                com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, (RCoachMessage) object, cache);
            } else if (clazz.equals(RUserSubscription.class)) {
                com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, (RUserSubscription) object, cache);
            } else if (clazz.equals(RSegment.class)) {
                com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (RSegment) object, cache);
            } else if (clazz.equals(RCustomWorkout.class)) {
                com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, (RCustomWorkout) object, cache);
            } else {
                // The first element's class matched no model class. Nothing has been inserted yet,
                // and the remaining elements are never reached.
                throw getMissingProxyClassException(clazz);
            }
            // Skips the bulk call when the collection held one element, so a single-element
            // collection results in exactly one proxy call.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(RWorkoutMeta.class)) {
                    // The same iterator and the same cache are passed on. The cache carries over
                    // whatever the first insert left in it.
                    com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RTrainingWorkout.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RTrainingPlan.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSessionSummary.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSessionRevolutions.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSessionLapData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSessionLap.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSessionAssociationData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSession.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RRecentBellevel.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RRecentSensor.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RPowerData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RPlanMeta.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RDropout.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RCoachMessage.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RUserSubscription.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RSegment.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RCustomWorkout.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but to each proxy's insertOrUpdate, returning that
     * call's long result. The caller's cache is passed through unchanged. As in insert, there is
     * no checkClass; an unmatched class ends in the exception.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class derived above picks the branch by exact equality, so proxy and unmanaged
        // instances of one model class share a branch.
        if (clazz.equals(RWorkoutMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, (RWorkoutMeta) obj, cache);
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, (RTrainingWorkout) obj, cache);
        } else if (clazz.equals(RTrainingPlan.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, (RTrainingPlan) obj, cache);
        } else if (clazz.equals(RSessionSummary.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, (RSessionSummary) obj, cache);
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, (RSessionRevolutions) obj, cache);
        } else if (clazz.equals(RSessionLapData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, (RSessionLapData) obj, cache);
        } else if (clazz.equals(RSessionLap.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, (RSessionLap) obj, cache);
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, (RSessionAssociationData) obj, cache);
        } else if (clazz.equals(RSession.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, (RSession) obj, cache);
        } else if (clazz.equals(RRecentBellevel.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, (RRecentBellevel) obj, cache);
        } else if (clazz.equals(RRecentSensor.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, (RRecentSensor) obj, cache);
        } else if (clazz.equals(RPowerData.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, (RPowerData) obj, cache);
        } else if (clazz.equals(RPlanMeta.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, (RPlanMeta) obj, cache);
        } else if (clazz.equals(RDropout.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, (RDropout) obj, cache);
        } else if (clazz.equals(RCoachMessage.class)) {
            return com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, (RCoachMessage) obj, cache);
        } else if (clazz.equals(RUserSubscription.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, (RUserSubscription) obj, cache);
        } else if (clazz.equals(RSegment.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (RSegment) obj, cache);
        } else if (clazz.equals(RCustomWorkout.class)) {
            return com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, (RCustomWorkout) obj, cache);
        } else {
            // Reached when the derived class is none of the eighteen; no proxy is called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same first-element split as the collection
     * insert. The first element is routed through the single-object insertOrUpdate, then the
     * partly used iterator goes to the same proxy's bulk insertOrUpdate. A single new cache sized
     * to the collection serves both calls, and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Advanced once inside the if, so the bulk call below begins at the second element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map for the whole collection; for an empty input its capacity of 0 is never used.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // With no elements, no class is derived and the method returns without touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The proxy is chosen from the first element only, and every later element follows it
            // into that proxy.
            if (clazz.equals(RWorkoutMeta.class)) {
                com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, (RWorkoutMeta) object, cache);
            } else if (clazz.equals(RTrainingWorkout.class)) {
                com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, (RTrainingWorkout) object, cache);
            } else if (clazz.equals(RTrainingPlan.class)) {
                com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, (RTrainingPlan) object, cache);
            } else if (clazz.equals(RSessionSummary.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, (RSessionSummary) object, cache);
            } else if (clazz.equals(RSessionRevolutions.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, (RSessionRevolutions) object, cache);
            } else if (clazz.equals(RSessionLapData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, (RSessionLapData) object, cache);
            } else if (clazz.equals(RSessionLap.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, (RSessionLap) object, cache);
            } else if (clazz.equals(RSessionAssociationData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, (RSessionAssociationData) object, cache);
            } else if (clazz.equals(RSession.class)) {
                com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, (RSession) object, cache);
            } else if (clazz.equals(RRecentBellevel.class)) {
                com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, (RRecentBellevel) object, cache);
            } else if (clazz.equals(RRecentSensor.class)) {
                com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, (RRecentSensor) object, cache);
            } else if (clazz.equals(RPowerData.class)) {
                com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, (RPowerData) object, cache);
            } else if (clazz.equals(RPlanMeta.class)) {
                com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, (RPlanMeta) object, cache);
            } else if (clazz.equals(RDropout.class)) {
                com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, (RDropout) object, cache);
            } else if (clazz.equals(RCoachMessage.class)) {
                com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, (RCoachMessage) object, cache);
            } else if (clazz.equals(RUserSubscription.class)) {
                com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, (RUserSubscription) object, cache);
            } else if (clazz.equals(RSegment.class)) {
                com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (RSegment) object, cache);
            } else if (clazz.equals(RCustomWorkout.class)) {
                com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, (RCustomWorkout) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this is false, so exactly one proxy call is made.
            if (iterator.hasNext()) {
                // insert remaining items
                if (clazz.equals(RWorkoutMeta.class)) {
                    // Receives the iterator already past the first element, plus the cache the
                    // first call used.
                    com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RTrainingWorkout.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RTrainingPlan.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSessionSummary.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSessionRevolutions.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSessionLapData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSessionLap.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSessionAssociationData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSession.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RRecentBellevel.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RRecentSensor.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RPowerData.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RPlanMeta.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RDropout.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RCoachMessage.class)) {
                    com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RUserSubscription.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RSegment.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RCustomWorkout.class)) {
                    com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds an object of clazz from a JSONObject through the matching proxy, passing update on
     * unchanged. Here the caller names the class, because a JSONObject carries no Java type to
     * derive it from. For that reason checkClass runs first, as in createColumnInfo. A
     * JSONException from the proxy passes out of this method unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
                throws JSONException {
        // The class check runs before any branch, so a rejected class never reaches a proxy's JSON
        // parsing.
        checkClass(clazz);

        // Exact equality on the class the caller names: asking for RSession never routes to the
        // RSessionLap or RSessionSummary proxies.
        if (clazz.equals(RWorkoutMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RTrainingPlan.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSessionSummary.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSessionLapData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSessionLap.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSession.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RRecentBellevel.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RRecentSensor.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RPowerData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RPlanMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RDropout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RCoachMessage.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RUserSubscription.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RSegment.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RCustomWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for a class outside the eighteen; the JSON is not read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an object of clazz by reading from an android.util.JsonReader through the matching
     * proxy. Unlike createOrUpdateUsingJsonObject, there is no update flag to forward. An
     * IOException from the reader or the proxy passes out unchanged. The class is named by the
     * caller and checked before dispatch.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any branch, so the reader is untouched when the class is rejected here.
        checkClass(clazz);

        // The reader is handed straight to the proxy; this method reads nothing from the stream
        // itself.
        if (clazz.equals(RWorkoutMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RTrainingPlan.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSessionSummary.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSessionLapData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSessionLap.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSession.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RRecentBellevel.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RRecentSensor.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RPowerData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RPlanMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RDropout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RCoachMessage.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RUserSubscription.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RSegment.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RCustomWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached for a class outside the eighteen, without reading from the stream.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of realmObject through its proxy's static createDetachedCopy, passing
     * a fixed 0 ahead of the caller's maxDepth and cache. The class is always taken from the
     * object's superclass, with no instanceof check as in copyOrUpdate. So this relies on
     * realmObject being a generated proxy. If the superclass is none of the eighteen model
     * classes, the exception branch is taken.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is expected to be a generated RealmProxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // For a managed RSegment, the runtime class is the RSegment proxy, whose superclass
        // RSegment selects the seventeenth branch.
        if (clazz.equals(RWorkoutMeta.class)) {
            // The literal 0 is the same on every call, so each detach starts from the same value
            // whatever the caller passed as maxDepth.
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createDetachedCopy((RWorkoutMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createDetachedCopy((RTrainingWorkout) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RTrainingPlan.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createDetachedCopy((RTrainingPlan) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSessionSummary.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createDetachedCopy((RSessionSummary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createDetachedCopy((RSessionRevolutions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSessionLapData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createDetachedCopy((RSessionLapData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSessionLap.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createDetachedCopy((RSessionLap) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createDetachedCopy((RSessionAssociationData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSession.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createDetachedCopy((RSession) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RRecentBellevel.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createDetachedCopy((RRecentBellevel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RRecentSensor.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createDetachedCopy((RRecentSensor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RPowerData.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createDetachedCopy((RPowerData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RPlanMeta.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createDetachedCopy((RPlanMeta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RDropout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createDetachedCopy((RDropout) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RCoachMessage.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createDetachedCopy((RCoachMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RUserSubscription.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createDetachedCopy((RUserSubscription) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RSegment.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createDetachedCopy((RSegment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RCustomWorkout.class)) {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createDetachedCopy((RCustomWorkout) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is none of the model classes, before any copy is made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports that none of the eighteen model classes is embedded: every known branch returns
     * false. Exact equality is used, so only the model Class objects match. A proxy class or any
     * other class reaches the exception instead of returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // The chain mirrors the others so that an unknown class throws, rather than being treated
        // as not embedded by default.
        if (clazz.equals(RWorkoutMeta.class)) {
            return false;
        } else if (clazz.equals(RTrainingWorkout.class)) {
            return false;
        } else if (clazz.equals(RTrainingPlan.class)) {
            return false;
        } else if (clazz.equals(RSessionSummary.class)) {
            return false;
        } else if (clazz.equals(RSessionRevolutions.class)) {
            return false;
        } else if (clazz.equals(RSessionLapData.class)) {
            return false;
        } else if (clazz.equals(RSessionLap.class)) {
            return false;
        } else if (clazz.equals(RSessionAssociationData.class)) {
            return false;
        } else if (clazz.equals(RSession.class)) {
            return false;
        } else if (clazz.equals(RRecentBellevel.class)) {
            return false;
        } else if (clazz.equals(RRecentSensor.class)) {
            return false;
        } else if (clazz.equals(RPowerData.class)) {
            return false;
        } else if (clazz.equals(RPlanMeta.class)) {
            return false;
        } else if (clazz.equals(RDropout.class)) {
            return false;
        } else if (clazz.equals(RCoachMessage.class)) {
            return false;
        } else if (clazz.equals(RUserSubscription.class)) {
            return false;
        } else if (clazz.equals(RSegment.class)) {
            return false;
        } else if (clazz.equals(RCustomWorkout.class)) {
            return false;
        } else {
            // Reached for any class that is not exactly one of the eighteen model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Never returns normally. Each of the eighteen classes throws the not-embedded exception
     * naming its fully qualified class, which matches isEmbedded returning false for all of them.
     * Any other class throws the missing-proxy exception. The class comes from managedTarget's
     * superclass; unmanagedSource, realm, cache and flags are not read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The managed target is a generated RealmProxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedTarget.getClass().getSuperclass();

        if (clazz.equals(RWorkoutMeta.class)) {
            // The fully qualified name is written as a string literal. If the model class is
            // renamed or moved, this text stays as it is unless it is edited as well.
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta");
        } else if (clazz.equals(RTrainingWorkout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout");
        } else if (clazz.equals(RTrainingPlan.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RTrainingPlan");
        } else if (clazz.equals(RSessionSummary.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionSummary");
        } else if (clazz.equals(RSessionRevolutions.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions");
        } else if (clazz.equals(RSessionLapData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionLapData");
        } else if (clazz.equals(RSessionLap.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionLap");
        } else if (clazz.equals(RSessionAssociationData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData");
        } else if (clazz.equals(RSession.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSession");
        } else if (clazz.equals(RRecentBellevel.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RRecentBellevel");
        } else if (clazz.equals(RRecentSensor.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RRecentSensor");
        } else if (clazz.equals(RPowerData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RPowerData");
        } else if (clazz.equals(RPlanMeta.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RPlanMeta");
        } else if (clazz.equals(RDropout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RDropout");
        } else if (clazz.equals(RCoachMessage.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RCoachMessage");
        } else if (clazz.equals(RUserSubscription.class)) {
            // The three application-package classes are named with that package in their literals,
            // unlike the fifteen before them.
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUserSubscription");
        } else if (clazz.equals(RSegment.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RSegment");
        } else if (clazz.equals(RCustomWorkout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RCustomWorkout");
        } else {
            // Reached when managedTarget's superclass is none of the eighteen model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true; it takes no input and has no branch.
     */
    @Override
    public boolean transformerApplied() { return true; }
}
