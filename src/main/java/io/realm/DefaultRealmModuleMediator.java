/*
 * Routes the Realm library's per-model operations to the proxy class of each model in a fixed set
 * split between a user and an application package. Most methods take a model class, or recover it
 * from an object, walk a chain of exact equality tests and call the same-named static method on
 * that model's proxy, throwing the base class's missing-proxy exception when nothing matches.
 * MODEL_CLASSES, the schema map and each dispatch chain name every model, so adding a model means
 * adding a branch to each. RUserStatistics, ROnboardingYourTraining, RLocalSettings and RAboutYou
 * are handled as embedded: standalone inserts and JSON imports reject them, and only they reach
 * updateEmbeddedObject's proxies.
 */
package io.realm;

import android.util.JsonReader;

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
 * Carries the library's module annotation with no arguments. The class itself has no access
 * modifier, so only code inside the io.realm package can reach it directly, and it extends
 * RealmProxyMediator, whose operations the overrides below supply for this module's models.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the complete list of model classes this mediator answers for. It is built once when
     * the class loads, never changes afterwards, and getModelClasses hands out this same instance
     * on every call, so all callers share one read-only set rather than each receiving a copy.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 34 matches the number of add calls below. A HashSet asked for 34
        // rounds its table up to 64 buckets with a resize threshold of 48 at the default load
        // factor of 0.75, so all 34 entries go in without a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(34);
        // Insertion order carries no meaning in a HashSet. Whenever a model joins or leaves this
        // list, the schema map and every equality chain further down must gain or lose a matching
        // branch, otherwise the set and the dispatch code disagree about which classes exist and
        // calls for the new model end in the missing-proxy exception.
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RSession.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RPowerData.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RDropout.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class);
        // From here the entries come from the application package. RUserStatistics,
        // ROnboardingYourTraining, RLocalSettings and RAboutYou among them are the ones isEmbedded
        // reports as embedded, while isEmbedded answers false for every user-package entry above.
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RWorkout.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RUser.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RSegment.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RProduct.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RPlan.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RCategory.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class);
        modelClasses.add(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class);
        // Wrapping the filled set with Collections.unmodifiableSet makes any add, remove or clear
        // attempted through MODEL_CLASSES throw UnsupportedOperationException. The local HashSet
        // reference goes out of scope when the static block ends, so nothing else can alter the
        // contents afterwards.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema description the library expects for each model by asking every proxy class
     * for its static expected-schema object. The keys here are the same 34 classes as
     * MODEL_CLASSES, embedded models included, so a model registered in one place but not the
     * other would leave the expected schema and the model set out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: HashMap(34) gives a 64-bucket table with a threshold of 48, so
        // the 34 puts below never trigger a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(34);
        // Each value comes from a static method of the model's proxy class, so the proxy, not this
        // mediator, owns the description of that model's properties; this line only pairs the
        // model class with it.
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RSession.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RPowerData.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RDropout.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class, io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.getExpectedObjectSchemaInfo());
        // RWorkoutDynamicTest opens the application package's entries. Embedded models such as
        // RUserStatistics three lines down are listed too, so every model, embedded or not, has an
        // entry in the expected schema.
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RWorkout.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RUser.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RSegment.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RProduct.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RPlan.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class, io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RCategory.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class, io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.getExpectedObjectSchemaInfo());
        // A fresh map is built on every call and handed back mutable, so a caller may add to or
        // alter it without touching MODEL_CLASSES or the result of any later call.
        return infoMap;
    }

    /**
     * Produces the column lookup object for one model from the schema information passed in. The
     * base class check runs first, then the chain finds the model's proxy and lets its static
     * createColumnInfo read the matching part of schemaInfo. copyOrUpdate later casts the column
     * info the realm's schema holds for a model to that proxy's nested ColumnInfo type, so the
     * object built here is expected to be of that nested type.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so a class it rejects never reaches the chain or
        // the final missing-proxy exception below.
        checkClass(clazz);

        // Matching uses Class.equals, which is identity of class objects: passing a proxy subclass
        // rather than the model class itself matches none of these branches. Branch order only
        // affects how many tests run, since at most one test can be true.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createColumnInfo(schemaInfo);
        }
        // RPowerData is one of the models hasPrimaryKeyImpl reports without a primary key; column
        // lookup does not branch on that, so it is resolved here exactly like the keyed models.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        // RWorkoutDynamicTest is the first application-package model in this chain; from here the
        // proxy names carry the application package path instead of the user one.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createColumnInfo(schemaInfo);
        }
        // RUserStatistics is embedded according to isEmbedded, yet it still gets column
        // information here. In this file the embedded distinction changes behaviour only in
        // isEmbedded, the insert and insertOrUpdate paths, the two JSON imports and
        // updateEmbeddedObject.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createColumnInfo(schemaInfo);
        }
        // ROnboardingYourTraining is another embedded model, handled in this method exactly like a
        // standalone one.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createColumnInfo(schemaInfo);
        }
        // RAboutYou is the last entry of every equality chain in this file; a class that is
        // neither this nor any earlier one falls through to the exception below.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.createColumnInfo(schemaInfo);
        }
        // getMissingProxyClassException only builds the exception; the throw here is what ends the
        // call, so a model class with no branch above fails with an exception rather than
        // producing a null column info.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to its plain name string. Each returned string equals the class's simple
     * name and is the exact inverse of getClazzImpl: RPlan maps to "RPlan" and
     * getClazzImpl("RPlan") maps back to RPlan. The names are string literals rather than values
     * computed with getSimpleName, so renaming a model class leaves its string here unchanged
     * until it is edited by hand.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the base class check comes first and exact class equality is
        // required, so a proxy class object does not get its model's name from this method.
        checkClass(clazz);

        // RWorkoutMeta yields "RWorkoutMeta"; the literal must stay identical to the one in
        // getClazzImpl's first branch, or the round trip from class to name and back breaks for
        // this model.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return "RWorkoutMeta";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return "RTrainingWorkout";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return "RTrainingPlan";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return "RSessionSummary";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return "RSessionRevolutions";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return "RSessionLapData";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return "RSessionLap";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return "RSessionAssociationData";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return "RSession";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return "RRecentBellevel";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return "RRecentSensor";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return "RPowerData";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return "RPlanMeta";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return "RDropout";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return "RCoachMessage";
        }
        // Application-package models are named the same way as user-package ones, without any
        // package prefix, so both packages share a single name space in this method and in
        // getClazzImpl.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return "RWorkoutDynamicTest";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return "RWorkout";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return "RUserSubscription";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            return "RUserStatistics";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return "RUserSettings";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return "RUser";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return "RSegment";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return "RRoutePoint";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return "RProduct";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return "RPlanDay";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return "RPlan";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            return "ROnboardingYourTraining";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            return "RLocalSettings";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return "RGearingPreset";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return "RDebugMessage";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return "RCustomWorkout";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return "RCategory";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return "RApplicationModel";
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            return "RAboutYou";
        }
        // Reached only for a class none of the branches names; this exception carries the class
        // object, whereas getClazzImpl's version carries the requested name string.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reverse lookup that turns a plain model name back into its model class. The casts widen an
     * already compatible type and change nothing at run time; the "cast" suppression silences the
     * redundant-cast warning they would otherwise raise.
     */
    @SuppressWarnings("cast")
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs before the comparisons. Each branch calls className.equals, which
        // would throw NullPointerException for a null name, so a null can only be caught by this
        // check before that point.
        checkClassName(className);

        // Matching is exact and case-sensitive: "RWorkoutMeta" matches, while "rworkoutmeta" or
        // "RWorkoutMeta " with a trailing space matches nothing and ends in the missing-proxy
        // exception.
        if (className.equals("RWorkoutMeta")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class;
        }
        if (className.equals("RTrainingWorkout")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class;
        }
        if (className.equals("RTrainingPlan")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class;
        }
        if (className.equals("RSessionSummary")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class;
        }
        if (className.equals("RSessionRevolutions")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class;
        }
        if (className.equals("RSessionLapData")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class;
        }
        if (className.equals("RSessionLap")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSessionLap.class;
        }
        if (className.equals("RSessionAssociationData")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class;
        }
        // Because whole strings are compared, names sharing a prefix, such as "RSession",
        // "RSessionLap" and "RSessionLapData", cannot be confused; "RSessionLap" reaches its own
        // branch above and never stops here.
        if (className.equals("RSession")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RSession.class;
        }
        if (className.equals("RRecentBellevel")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class;
        }
        if (className.equals("RRecentSensor")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class;
        }
        if (className.equals("RPowerData")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RPowerData.class;
        }
        if (className.equals("RPlanMeta")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class;
        }
        if (className.equals("RDropout")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RDropout.class;
        }
        if (className.equals("RCoachMessage")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class;
        }
        if (className.equals("RWorkoutDynamicTest")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class;
        }
        if (className.equals("RWorkout")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RWorkout.class;
        }
        if (className.equals("RUserSubscription")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class;
        }
        if (className.equals("RUserStatistics")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class;
        }
        if (className.equals("RUserSettings")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RUserSettings.class;
        }
        // Only the exact string "RUser" matches here; "RUserSettings", "RUserSubscription" and
        // "RUserStatistics" each have their own branch and never stop at this one.
        if (className.equals("RUser")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RUser.class;
        }
        if (className.equals("RSegment")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RSegment.class;
        }
        if (className.equals("RRoutePoint")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class;
        }
        if (className.equals("RProduct")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RProduct.class;
        }
        if (className.equals("RPlanDay")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RPlanDay.class;
        }
        if (className.equals("RPlan")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RPlan.class;
        }
        if (className.equals("ROnboardingYourTraining")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class;
        }
        if (className.equals("RLocalSettings")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class;
        }
        if (className.equals("RGearingPreset")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class;
        }
        if (className.equals("RDebugMessage")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class;
        }
        if (className.equals("RCustomWorkout")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class;
        }
        if (className.equals("RCategory")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RCategory.class;
        }
        if (className.equals("RApplicationModel")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class;
        }
        if (className.equals("RAboutYou")) {
            return (Class<? extends RealmModel>) com.bellevel.powerapp.core.model.realm.application.RAboutYou.class;
        }
        // This overload receives the rejected name string, since there is no class object to
        // report for an unknown name.
        throw getMissingProxyClassException(className);
    }

    /**
     * Reports whether a model declares a primary key by testing the given class against a fixed
     * list of 24 models. Unlike the other class-based methods it makes no checkClass call and
     * throws no missing-proxy exception: any class not covered, whether a known model or not,
     * simply yields false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom also accepts subclasses, so a managed object's proxy class gets the
        // same answer as its model class: the RSession proxy class returns true. The ten models
        // left out, RPowerData, RDropout, RCoachMessage, RRoutePoint, RGearingPreset,
        // RDebugMessage and the four embedded models, return false; a model that gains or loses a
        // primary key needs its line added to or removed from this expression.
        return com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSessionLap.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RSession.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RWorkout.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RUserSettings.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RUser.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RSegment.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RProduct.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RPlanDay.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RPlan.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RCategory.class.isAssignableFrom(clazz) ||
                com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class.isAssignableFrom(clazz);
    }

    /**
     * Creates an empty proxy object for one model and binds it to an existing row. The realm, row,
     * column info, default-value flag and excluded field names are stored in BaseRealm's shared
     * object context before the proxy's no-argument constructor runs and are cleared right after,
     * so the constructor call is the window in which the proxy can see them.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and kept in a local, so set and clear act on the same
        // instance even if anything between them throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object; the cast to BaseRealm throws ClassCastException for
            // anything else, and because it sits inside the try, the finally block still runs its
            // clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled but still inside the try; if it rejects
            // the class, the finally block wipes what was just stored.
            checkClass(clazz);

            // Each branch calls the proxy's constructor directly and uses clazz.cast to return it
            // as the requested type; the cast succeeds because the proxy class extends the model
            // class that was matched.
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy());
            }
            // RUserStatistics is instantiated here with no special handling; this method draws no
            // line between embedded and standalone models.
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy());
            }
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
                return clazz.cast(new io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy());
            }
            // Unknown classes throw from inside the try, so the finally clause below still clears
            // the context.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally means the context never carries one object's row, realm or
            // excluded fields into the next instantiation, whether this call returned a proxy or
            // threw.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call, so identity holds across calls and callers
     * cannot alter the model list through the result.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm through the model's proxy, or updates the stored copy when
     * update is true. The model class comes from the object itself, so no class argument is
     * needed; the proxy also receives the column info the realm's schema holds for that model,
     * plus the caller's cache and import flags. No checkClass call is made, and every model,
     * embedded ones included, has a branch.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // A managed RWorkoutMeta is an instance of its proxy, whose superclass is RWorkoutMeta,
        // while an unmanaged new RWorkoutMeta() already reports RWorkoutMeta from getClass, so
        // both reach this branch. A null obj fails with NullPointerException at getClass, since
        // instanceof is false for null.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.RWorkoutMetaColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class), (com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) obj, update, cache, flags));
        }
        // getColumnInfo returns the general ColumnInfo type; it is cast to the proxy's nested
        // RTrainingWorkoutColumnInfo because the proxy's static copyOrUpdate takes that type, so a
        // ClassCastException here would mean the schema holds column info of another kind for this
        // model.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.RTrainingWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class), (com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.RTrainingPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class), (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.RSessionSummaryColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class), (com.bellevel.powerapp.core.model.realm.user.RSessionSummary) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.RSessionRevolutionsColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class), (com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.RSessionLapDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class), (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.RSessionLapColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class), (com.bellevel.powerapp.core.model.realm.user.RSessionLap) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.RSessionAssociationDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class), (com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.RSessionColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RSession.class), (com.bellevel.powerapp.core.model.realm.user.RSession) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.RRecentBellevelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class), (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.RRecentSensorColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class), (com.bellevel.powerapp.core.model.realm.user.RRecentSensor) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.RPowerDataColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RPowerData.class), (com.bellevel.powerapp.core.model.realm.user.RPowerData) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.RPlanMetaColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class), (com.bellevel.powerapp.core.model.realm.user.RPlanMeta) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.RDropoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RDropout.class), (com.bellevel.powerapp.core.model.realm.user.RDropout) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.RCoachMessageColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class), (com.bellevel.powerapp.core.model.realm.user.RCoachMessage) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class), (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RWorkout.class), (com.bellevel.powerapp.core.model.realm.application.RWorkout) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.RUserSubscriptionColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class), (com.bellevel.powerapp.core.model.realm.application.RUserSubscription) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // RUserStatistics is embedded, but copyOrUpdate forwards it to its proxy instead of
            // rejecting it, unlike insert and insertOrUpdate, which throw for the same class.
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class), (com.bellevel.powerapp.core.model.realm.application.RUserStatistics) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class), (com.bellevel.powerapp.core.model.realm.application.RUserSettings) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.RUserColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RUser.class), (com.bellevel.powerapp.core.model.realm.application.RUser) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.RSegmentColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RSegment.class), (com.bellevel.powerapp.core.model.realm.application.RSegment) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.RRoutePointColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class), (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.RProductColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RProduct.class), (com.bellevel.powerapp.core.model.realm.application.RProduct) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.RPlanDayColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class), (com.bellevel.powerapp.core.model.realm.application.RPlanDay) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RPlan.class), (com.bellevel.powerapp.core.model.realm.application.RPlan) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class), (com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class), (com.bellevel.powerapp.core.model.realm.application.RLocalSettings) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.RGearingPresetColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class), (com.bellevel.powerapp.core.model.realm.application.RGearingPreset) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.RDebugMessageColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class), (com.bellevel.powerapp.core.model.realm.application.RDebugMessage) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.RCustomWorkoutColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class), (com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.RCategoryColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RCategory.class), (com.bellevel.powerapp.core.model.realm.application.RCategory) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.RApplicationModelColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class), (com.bellevel.powerapp.core.model.realm.application.RApplicationModel) obj, update, cache, flags));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.copyOrUpdate(realm, (io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.RAboutYouColumnInfo) realm.getSchema().getColumnInfo(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class), (com.bellevel.powerapp.core.model.realm.application.RAboutYou) obj, update, cache, flags));
        }
        // Reached when the derived model class matches no branch; the exception receives that
        // derived class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object into the realm without returning a managed object and passes back the long
     * value the proxy's insert produces. The model class is derived from the object as in
     * copyOrUpdate, the caller's cache map goes through untouched, and the four embedded models
     * are refused with IllegalArgumentException before any proxy is called.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // For a managed proxy instance the superclass is the model class, for an unmanaged
        // instance getClass already is: an unmanaged RDropout and the RDropout proxy both give
        // RDropout. A null object throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // These are else-if branches, unlike the separate if statements in createColumnInfo;
        // either way only one branch can run, since each test is exact class equality.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionSummary) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLap) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSession) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentSensor) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            // RPowerData has no primary key according to hasPrimaryKeyImpl, yet it is inserted
            // directly like the keyed models; primary key status does not change routing here.
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RPowerData) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RPlanMeta) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RDropout) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RCoachMessage) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkout) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSubscription) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // RUserStatistics is one of the four embedded models. The exception is thrown before
            // the object reaches any proxy, so nothing is written, and the message tells the
            // caller to attach it to a parent object instead.
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSettings) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUser) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RSegment) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RProduct) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RPlanDay) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RPlan) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RGearingPreset) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RDebugMessage) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RCategory) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RApplicationModel) object, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            // RAboutYou is the fourth embedded model refused here; the same four are refused in
            // both insert overloads and both insertOrUpdate overloads.
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else {
            // Reached only for a class outside the 34 named above; the embedded ones already threw
            // with their own message.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two phases: the first element is routed and inserted alone
     * through its proxy's single-object insert, then, if more remain, the same iterator, already
     * past that first element, goes to the proxy's iterator-based insert. One cache map serves
     * both phases, so whatever the proxy records for the first object is available while it
     * processes the rest.
     */
    @SuppressWarnings("cast")
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection throws NullPointerException here. An empty one makes hasNext false
        // below, so the method returns without touching any proxy, having only allocated an empty
        // cache.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the element count: for 100 objects HashMap rounds the table up to 128 buckets,
        // which holds 96 entries before resizing. The map exists only for this call.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // Only the first element's class is examined; every later element is routed to the same
        // proxy, so the collection is expected to hold a single model class.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // First phase: only the object just taken from the iterator is inserted, through the
            // single-object overload; its return value is dropped because this method returns
            // nothing.
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionSummary) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLap) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RSession) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentSensor) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RPowerData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RPlanMeta) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RDropout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.user.RCoachMessage) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSubscription) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
                // An embedded first element stops the whole call here, before anything is written
                // and before the remaining elements are looked at.
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSettings) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RUser) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RSegment) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RProduct) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RPlanDay) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RPlan) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RGearingPreset) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RDebugMessage) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RCategory) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, (com.bellevel.powerapp.core.model.realm.application.RApplicationModel) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else {
                // The first element's class is not among the 34 models, so the exception fires
                // before the rest of the collection is examined.
                throw getMissingProxyClassException(clazz);
            }
            // Second phase, entered only for collections of two or more: the iterator is handed on
            // mid-way, so the proxy continues from the second element and the first is not
            // inserted again. A single-element collection skips this block.
            if (iterator.hasNext()) {
                // clazz has not changed since the first phase, so whichever branch ran there is
                // the one that runs here.
                if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but each proxy's insertOrUpdate is called and its
     * long result passed back. The models hasPrimaryKeyImpl reports without a key, such as
     * RPowerData, RDropout and RCoachMessage, are still routed to their proxies; the four embedded
     * models are refused before any proxy runs.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Class derivation matches insert: proxy instances report their superclass, unmanaged
        // instances their own class, so an RCategory and its proxy both route to the RCategory
        // branch. A null obj throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionSummary) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLap) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSession) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentSensor) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            // RPowerData reaches its proxy's insertOrUpdate even though hasPrimaryKeyImpl lists no
            // primary key for it; how such an object is treated is left to that proxy.
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RPowerData) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RPlanMeta) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RDropout) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RCoachMessage) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkout) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSubscription) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // Embedded RUserStatistics is refused here exactly as in insert, with the identical
            // message, so switching a caller from insert to insertOrUpdate does not change which
            // models are accepted.
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSettings) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUser) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RSegment) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RProduct) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RPlanDay) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RPlan) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RGearingPreset) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RDebugMessage) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RCategory) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RApplicationModel) obj, cache);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else {
            // Unknown classes end here; the four embedded ones threw above with the parent-object
            // message instead.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, built like the collection insert: route and write the
     * first element alone, then hand the partly consumed iterator to the proxy's iterator overload
     * for the rest, with one cache map shared by both phases.
     */
    @SuppressWarnings("cast")
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection fails here with NullPointerException; an empty one is a no-op apart
        // from allocating the cache.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One map per call, sized to the element count; it is not kept between calls, so nothing
        // recorded during one batch carries into the next.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // The class is taken from the first element only; the remaining elements go to that
        // model's proxy without being checked here, so they are expected to be of the same model.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // First phase handles only the element already taken from the iterator.
            if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionSummary) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLapData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionLap) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RSession) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RRecentSensor) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RPowerData) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RPlanMeta) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RDropout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.user.RCoachMessage) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSubscription) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
                // An embedded first element aborts the batch before anything is written.
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUserSettings) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RUser) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RSegment) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RRoutePoint) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RProduct) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RPlanDay) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RPlan) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RGearingPreset) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RDebugMessage) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RCategory) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
                io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, (com.bellevel.powerapp.core.model.realm.application.RApplicationModel) object, cache);
            } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Second phase runs only if a second element exists; the proxy resumes the iterator
            // from there, so the first element is not processed twice.
            if (iterator.hasNext()) {
                // The branch taken here always mirrors the one taken in the first phase, because
                // clazz is unchanged.
                if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
                    io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object from an org.json JSONObject through the model's proxy, passing
     * update on unchanged. The class comes from the caller rather than from the data, checkClass
     * validates it first, and the embedded models are refused because, as the message states, they
     * cannot be imported without a parent. JSONException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Validation comes before any branch, so a rejected class never reaches a proxy or the
        // JSON data.
        checkClass(clazz);

        // clazz.cast returns the proxy's result as the requested type; it succeeds because the
        // proxy returns an instance of the model, directly or through its proxy subclass.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // Embedded RUserStatistics is refused with a different message than in insert, stating
            // that JSON import needs a parent; the JSON object is never read.
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        // A class that none of the branches names arrives here.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Stream-based counterpart of createOrUpdateUsingJsonObject, reading one object from an
     * Android JsonReader. It has no update flag, so only the proxy's create path is reached, and
     * read errors surface as IOException. The embedded models are refused with the same no-parent
     * message as in the JSONObject form.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is handed anywhere, so a rejected class leaves the
        // stream untouched.
        checkClass(clazz);

        // Each branch passes the same reader to the proxy; this method reads no tokens itself.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // As in the JSONObject form, the embedded model is refused before any token is read
            // from the stream.
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        // Ends the chain for classes none of the branches names.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object through the model's proxy. Each branch passes 0
     * as the starting depth together with the caller's maxDepth and cache, so depth is counted
     * from the object passed in. There is no checkClass call, and embedded models are copied like
     * any other.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class always comes from getSuperclass, so realmObject is expected to be a managed
        // proxy instance: the RWorkoutMeta proxy gives RWorkoutMeta, while an unmanaged
        // RWorkoutMeta would give its own superclass and match no branch.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RTrainingPlan) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSessionSummary) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSessionLapData) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSessionLap) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RSession) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RRecentBellevel) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RRecentSensor) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RPowerData) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RPlanMeta) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RDropoutRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RDropout) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_user_RCoachMessageRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.user.RCoachMessage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RWorkout) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RUserSubscription) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // Embedded RUserStatistics is detached through its proxy like any standalone model;
            // this method has no embedded refusals.
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RUserStatistics) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RUserSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RUser) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RSegment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RRoutePoint) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RProduct) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RPlanDay) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RPlan) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RLocalSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RGearingPreset) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RDebugMessage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RCustomWorkout) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RCategory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RApplicationModel) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            return clazz.cast(io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.createDetachedCopy((com.bellevel.powerapp.core.model.realm.application.RAboutYou) realmObject, 0, maxDepth, cache));
        }
        // A realmObject whose superclass is none of the 34 models ends here.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Answers whether a model is embedded from a fixed table: true for RUserStatistics,
     * ROnboardingYourTraining, RLocalSettings and RAboutYou, false for the other 30. The test is
     * exact class equality, so a proxy class object reaches the missing-proxy exception, and a
     * null class throws NullPointerException at the first equals call. There is no checkClass
     * call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // The four classes answered true in this method are exactly the ones the insert paths and
        // JSON imports refuse and updateEmbeddedObject forwards, so a change here needs the
        // matching change there.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // RUserStatistics is the first true entry; like the other three embedded models, it is
            // also absent from hasPrimaryKeyImpl's list.
            return true;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            return true;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            return true;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            return false;
        }
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            return true;
        }
        // Unlike hasPrimaryKeyImpl, an unknown class is an error here rather than a false answer.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Copies the fields of an unmanaged source onto an embedded object already in the realm,
     * through the model's proxy. Only the four embedded models are forwarded; every other model
     * throws the not-embedded exception naming its fully qualified class, and classes outside the
     * module throw the missing-proxy exception. The cache and import flags go to the proxy
     * unchanged.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrc, E managedDst, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because managedDst is a generated proxy whose superclass is the model class
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) managedDst.getClass().getSuperclass();

        // The class is derived from managedDst only, never from unmanagedSrc, so managedDst must
        // be a managed proxy for getSuperclass to yield its model class: the RAboutYou proxy gives
        // RAboutYou.
        if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta.class)) {
            // The name passed is a hand-written fully qualified class name, not one read from the
            // class object, so a moved or renamed model keeps the old text here until it is
            // edited.
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RTrainingPlan.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RTrainingPlan");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionSummary.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionSummary");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLapData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionLapData");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionLap.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionLap");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RSession.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RSession");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentBellevel.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RRecentBellevel");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RRecentSensor.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RRecentSensor");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPowerData.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RPowerData");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RPlanMeta.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RPlanMeta");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RDropout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RDropout");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.user.RCoachMessage.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.user.RCoachMessage");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RWorkout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RWorkout");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSubscription.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUserSubscription");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserStatistics.class)) {
            // One of the four embedded models: both arguments are cast to RUserStatistics and
            // handed to the proxy with the shared cache and flags; nothing is returned, so the
            // caller keeps using managedDst.
            io.realm.com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.updateEmbeddedObject(realm, (com.bellevel.powerapp.core.model.realm.application.RUserStatistics) unmanagedSrc, (com.bellevel.powerapp.core.model.realm.application.RUserStatistics) managedDst, cache, flags);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUserSettings.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUserSettings");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RUser.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUser");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RSegment.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RSegment");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RRoutePoint.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RRoutePoint");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RProduct.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RProduct");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlanDay.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RPlanDay");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RPlan.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RPlan");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining.class)) {
            io.realm.com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.updateEmbeddedObject(realm, (com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining) unmanagedSrc, (com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining) managedDst, cache, flags);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RLocalSettings.class)) {
            io.realm.com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.updateEmbeddedObject(realm, (com.bellevel.powerapp.core.model.realm.application.RLocalSettings) unmanagedSrc, (com.bellevel.powerapp.core.model.realm.application.RLocalSettings) managedDst, cache, flags);
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RGearingPreset.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RGearingPreset");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RDebugMessage.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RDebugMessage");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCustomWorkout.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RCustomWorkout");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RCategory.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RCategory");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RApplicationModel.class)) {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RApplicationModel");
        } else if (clazz.equals(com.bellevel.powerapp.core.model.realm.application.RAboutYou.class)) {
            io.realm.com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.updateEmbeddedObject(realm, (com.bellevel.powerapp.core.model.realm.application.RAboutYou) unmanagedSrc, (com.bellevel.powerapp.core.model.realm.application.RAboutYou) managedDst, cache, flags);
        } else {
            // A managedDst whose superclass is none of the 34 models ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true that depends on no state or model, so callers through the base class
     * get the same answer on every call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
