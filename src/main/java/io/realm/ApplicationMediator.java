/*
 * Routes every per-model Realm operation to the proxy class that handles one of seventeen model
 * types: schema description, column info, name lookup, object creation, copying, inserting, JSON
 * import, detaching and embedded updates. Each public method resolves the model class from its
 * argument, walks an if/else chain in the same fixed order, and calls the matching proxy's static
 * method, throwing for any class outside the set. For incoming objects, a proxy instance is mapped
 * back to its model class through getSuperclass before the chain runs. Four types
 * (RUserStatistics, ROnboardingYourTraining, RLocalSettings, RAboutYou) are embedded, so the
 * insert and JSON paths reject them, while updateEmbeddedObject accepts only them.
 */
package io.realm;

import android.util.JsonReader;

import com.bellevel.powerapp.core.model.realm.application.RAboutYou;
import com.bellevel.powerapp.core.model.realm.application.RApplicationModel;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RDebugMessage;
import com.bellevel.powerapp.core.model.realm.application.RGearingPreset;
import com.bellevel.powerapp.core.model.realm.application.RLocalSettings;
import com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RPlanDay;
import com.bellevel.powerapp.core.model.realm.application.RProduct;
import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RSegment;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.realm.application.RUserSettings;
import com.bellevel.powerapp.core.model.realm.application.RUserStatistics;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;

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
 * Adding, removing or renaming a model means editing every chain below plus MODEL_CLASSES and the
 * schema map together. A class present in one place but absent from another reaches the
 * getMissingProxyClassException branch, or a wrong embedded or primary-key answer, only in the
 * method that was missed.
 */
@RealmModule
class ApplicationMediator extends RealmProxyMediator
{

    /**
     * Holds the seventeen model classes this mediator serves. It is built once in the static block
     * and shared by every caller of getModelClasses, so it must list exactly the classes the
     * dispatch chains handle.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Runs once when the class loads, so MODEL_CLASSES is complete before any instance method can
     * read it.
     */
    static
    {
        // The capacity hint of 17 matches the number of models. HashSet passes it to HashMap,
        // which rounds it up to a table of 32 with a resize threshold of 24, so the seventeen adds
        // below never trigger a rehash.
        final Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(17);
        modelClasses.add(RWorkoutDynamicTest.class);
        modelClasses.add(RWorkout.class);
        modelClasses.add(RUserStatistics.class);
        modelClasses.add(RUserSettings.class);
        modelClasses.add(RUser.class);
        modelClasses.add(RSegment.class);
        modelClasses.add(RRoutePoint.class);
        modelClasses.add(RProduct.class);
        modelClasses.add(RPlanDay.class);
        modelClasses.add(RPlan.class);
        modelClasses.add(ROnboardingYourTraining.class);
        modelClasses.add(RLocalSettings.class);
        modelClasses.add(RGearingPreset.class);
        modelClasses.add(RDebugMessage.class);
        modelClasses.add(RCategory.class);
        modelClasses.add(RApplicationModel.class);
        modelClasses.add(RAboutYou.class);
        // Wrapping the set makes add or remove calls on the returned view throw
        // UnsupportedOperationException, so no caller can change the shared registry.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a map from each model class to the schema its proxy expects, taken from each proxy's
     * static getExpectedObjectSchemaInfo. Its keys are the same seventeen classes as
     * MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap()
    {
        // Sized for seventeen entries for the same reason as the set above: a table of 32 with a
        // threshold of 24 holds all of them without resizing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(17);
        map.put(RWorkoutDynamicTest.class, com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RWorkout.class, com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RUserStatistics.class, com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RUserSettings.class, com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RUser.class, com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RSegment.class, com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RRoutePoint.class, com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RProduct.class, com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RPlanDay.class, com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RPlan.class, com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ROnboardingYourTraining.class, com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RLocalSettings.class, com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RGearingPreset.class, com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RDebugMessage.class, com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RCategory.class, com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RApplicationModel.class, com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RAboutYou.class, com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.getExpectedObjectSchemaInfo());
        // A new mutable map is built on every call, so a caller that edits it does not affect
        // later calls or the shared model set.
        return map;
    }

    /**
     * Creates the column-offset info for one model by handing the schema info to that model's
     * proxy. The arguments are passed through unchanged, and an unknown class ends in the
     * missing-proxy exception.
     */
    @SuppressWarnings("cast")
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo)
    {
        // The argument is validated before any comparison, so the chain below only ever sees a
        // class that passed that check.
        checkClass(clazz);

        // Uses equals, not isAssignableFrom, so only the exact model class matches. A proxy class
        // passed here would fall through to the final exception.
        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RWorkout.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RUser.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RSegment.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RProduct.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RPlan.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RCategory.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(RAboutYou.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.createColumnInfo(schemaInfo);
        }
        else
        {
            // Reached for any class that is not one of the seventeen, for example a model type
            // added to the project but not to this chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple name string. The strings are identical to those
     * getClazzImpl accepts, so the two methods are inverses over the seventeen models.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz)
    {
        checkClass(clazz);

        // Example: RPlanDay.class fails the four comparisons before it, then fails RSegment
        // through RProduct, and returns "RPlanDay" at its own branch. Passing that string to
        // getClazzImpl returns RPlanDay.class again.
        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return "RWorkoutDynamicTest";
        }
        else if (clazz.equals(RWorkout.class))
        {
            return "RWorkout";
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            return "RUserStatistics";
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return "RUserSettings";
        }
        else if (clazz.equals(RUser.class))
        {
            return "RUser";
        }
        else if (clazz.equals(RSegment.class))
        {
            return "RSegment";
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return "RRoutePoint";
        }
        else if (clazz.equals(RProduct.class))
        {
            return "RProduct";
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return "RPlanDay";
        }
        else if (clazz.equals(RPlan.class))
        {
            return "RPlan";
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            return "ROnboardingYourTraining";
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            return "RLocalSettings";
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return "RGearingPreset";
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return "RDebugMessage";
        }
        else if (clazz.equals(RCategory.class))
        {
            return "RCategory";
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return "RApplicationModel";
        }
        else if (clazz.equals(RAboutYou.class))
        {
            return "RAboutYou";
        }
        else
        {
            // Same failure as in createColumnInfo: any class outside the set ends here, after
            // checkClass has accepted it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reverse of getSimpleClassNameImpl. It maps a stored class name back to the model class,
     * using exact string comparison.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className)
    {
        // The name is validated first, so the equals calls below run on a checked argument.
        checkClassName(className);

        // The comparison is exact and case-sensitive. "RPlan" matches only RPlan and never
        // RPlanDay, and "rplan" matches nothing, so it reaches the exception.
        if (className.equals("RWorkoutDynamicTest"))
        {
            return RWorkoutDynamicTest.class;
        }
        else if (className.equals("RWorkout"))
        {
            return RWorkout.class;
        }
        else if (className.equals("RUserStatistics"))
        {
            return RUserStatistics.class;
        }
        else if (className.equals("RUserSettings"))
        {
            return RUserSettings.class;
        }
        else if (className.equals("RUser"))
        {
            return RUser.class;
        }
        else if (className.equals("RSegment"))
        {
            return RSegment.class;
        }
        else if (className.equals("RRoutePoint"))
        {
            return RRoutePoint.class;
        }
        else if (className.equals("RProduct"))
        {
            return RProduct.class;
        }
        else if (className.equals("RPlanDay"))
        {
            return RPlanDay.class;
        }
        else if (className.equals("RPlan"))
        {
            return RPlan.class;
        }
        else if (className.equals("ROnboardingYourTraining"))
        {
            return ROnboardingYourTraining.class;
        }
        else if (className.equals("RLocalSettings"))
        {
            return RLocalSettings.class;
        }
        else if (className.equals("RGearingPreset"))
        {
            return RGearingPreset.class;
        }
        else if (className.equals("RDebugMessage"))
        {
            return RDebugMessage.class;
        }
        else if (className.equals("RCategory"))
        {
            return RCategory.class;
        }
        else if (className.equals("RApplicationModel"))
        {
            return RApplicationModel.class;
        }
        else if (className.equals("RAboutYou"))
        {
            return RAboutYou.class;
        }
        else
        {
            // Any name not in the list throws rather than returning null, so callers never receive
            // a missing class silently.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a model declares a primary key. Ten models answer true and seven answer
     * false. The collection insert paths and copyOrUpdate's update flag rely on the proxy for
     * keyed types.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz)
    {
        // Unlike the other chains, this one uses isAssignableFrom, so a proxy class or any
        // subclass of a model gets the same answer as the model itself.
        if (RWorkoutDynamicTest.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RWorkout.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RUserStatistics.class.isAssignableFrom(clazz))
        {
            // All four embedded models answer false here, at this branch and at those for
            // ROnboardingYourTraining, RLocalSettings and RAboutYou.
            return false;
        }
        else if (RUserSettings.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RUser.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RSegment.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RRoutePoint.class.isAssignableFrom(clazz))
        {
            // RRoutePoint, RGearingPreset and RDebugMessage answer false but are not embedded.
            // They are top-level objects without a key, and they still pass through the insert
            // paths below.
            return false;
        }
        else if (RProduct.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RPlanDay.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RPlan.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (ROnboardingYourTraining.class.isAssignableFrom(clazz))
        {
            return false;
        }
        else if (RLocalSettings.class.isAssignableFrom(clazz))
        {
            return false;
        }
        else if (RGearingPreset.class.isAssignableFrom(clazz))
        {
            return false;
        }
        else if (RDebugMessage.class.isAssignableFrom(clazz))
        {
            return false;
        }
        else if (RCategory.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RApplicationModel.class.isAssignableFrom(clazz))
        {
            return true;
        }
        else if (RAboutYou.class.isAssignableFrom(clazz))
        {
            return false;
        }
        else
        {
            // An unknown class yields false instead of an exception. This differs from isEmbedded,
            // which throws for the same input.
            return false;
        }
    }

    /**
     * Wraps an existing row in a fresh proxy of the requested model class. The proxy constructors
     * here take no arguments, so the realm, row, column info, default-value flag and excluded
     * fields reach them through the shared object context set just below.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields)
    {
        // The context object is fetched before the try, so the finally block always has a non-null
        // reference to clear, even if a later step throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try
        {
            // This must run before the proxy constructor. A proxy created without it would see
            // whatever the context held from before, rather than this call's row and column info.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check sits inside the try, so the context set on the previous line is still
            // cleared when the class is rejected.
            checkClass(clazz);

            if (clazz.equals(RWorkoutDynamicTest.class))
            {
                // clazz.cast returns the proxy typed as E. Because clazz equals the model class
                // and the proxy's class differs from it, the cast relies on the proxy being a
                // subtype of the model.
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy());
            }
            else if (clazz.equals(RWorkout.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy());
            }
            else if (clazz.equals(RUserStatistics.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy());
            }
            else if (clazz.equals(RUserSettings.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy());
            }
            else if (clazz.equals(RUser.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy());
            }
            else if (clazz.equals(RSegment.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy());
            }
            else if (clazz.equals(RRoutePoint.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy());
            }
            else if (clazz.equals(RProduct.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy());
            }
            else if (clazz.equals(RPlanDay.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy());
            }
            else if (clazz.equals(RPlan.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy());
            }
            else if (clazz.equals(ROnboardingYourTraining.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy());
            }
            else if (clazz.equals(RLocalSettings.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy());
            }
            else if (clazz.equals(RGearingPreset.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy());
            }
            else if (clazz.equals(RDebugMessage.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy());
            }
            else if (clazz.equals(RCategory.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy());
            }
            else if (clazz.equals(RApplicationModel.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy());
            }
            else if (clazz.equals(RAboutYou.class))
            {
                return clazz.cast(new com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy());
            }
            else
            {
                // The exception also passes through the finally block, so a failed lookup leaves
                // the context empty.
                throw getMissingProxyClassException(clazz);
            }
        }
        finally
        {
            // Clearing after every call, whether it returns or throws, keeps one call's realm, row
            // and flags from staying in the context for the next newInstance.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block, the same instance on every
     * call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses()
    {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, through the
     * proxy of the object's model class. The cache maps each source object to the proxy already
     * made for it, so an object reached twice in one graph is copied once.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags)
    {
        // Managed proxies extend the model class, so their superclass is the model class
        @SuppressWarnings("unchecked") Class<E> superclass = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // superclass here is the model class itself: for an unmanaged object it is obj.getClass(),
        // and for a proxy it is the proxy's superclass. Unlike the insert paths, embedded models
        // are not rejected here and reach their proxies.
        if (superclass.equals(RWorkoutDynamicTest.class))
        {
            // The column info is looked up from the realm's schema by model class and cast to the
            // proxy's own ColumnInfo subtype. Each branch must pair a model with its own proxy's
            // info type, or the cast fails.
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.RWorkoutDynamicTestColumnInfo) realm.getSchema().getColumnInfo(RWorkoutDynamicTest.class), (RWorkoutDynamicTest) obj, update, cache, flags));
        }
        else if (superclass.equals(RWorkout.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.RWorkoutColumnInfo) realm.getSchema().getColumnInfo(RWorkout.class), (RWorkout) obj, update, cache, flags));
        }
        else if (superclass.equals(RUserStatistics.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.RUserStatisticsColumnInfo) realm.getSchema().getColumnInfo(RUserStatistics.class), (RUserStatistics) obj, update, cache, flags));
        }
        else if (superclass.equals(RUserSettings.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.RUserSettingsColumnInfo) realm.getSchema().getColumnInfo(RUserSettings.class), (RUserSettings) obj, update, cache, flags));
        }
        else if (superclass.equals(RUser.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.RUserColumnInfo) realm.getSchema().getColumnInfo(RUser.class), (RUser) obj, update, cache, flags));
        }
        else if (superclass.equals(RSegment.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.RSegmentColumnInfo) realm.getSchema().getColumnInfo(RSegment.class), (RSegment) obj, update, cache, flags));
        }
        else if (superclass.equals(RRoutePoint.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.RRoutePointColumnInfo) realm.getSchema().getColumnInfo(RRoutePoint.class), (RRoutePoint) obj, update, cache, flags));
        }
        else if (superclass.equals(RProduct.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.RProductColumnInfo) realm.getSchema().getColumnInfo(RProduct.class), (RProduct) obj, update, cache, flags));
        }
        else if (superclass.equals(RPlanDay.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.RPlanDayColumnInfo) realm.getSchema().getColumnInfo(RPlanDay.class), (RPlanDay) obj, update, cache, flags));
        }
        else if (superclass.equals(RPlan.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.RPlanColumnInfo) realm.getSchema().getColumnInfo(RPlan.class), (RPlan) obj, update, cache, flags));
        }
        else if (superclass.equals(ROnboardingYourTraining.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.ROnboardingYourTrainingColumnInfo) realm.getSchema().getColumnInfo(ROnboardingYourTraining.class), (ROnboardingYourTraining) obj, update, cache, flags));
        }
        else if (superclass.equals(RLocalSettings.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.RLocalSettingsColumnInfo) realm.getSchema().getColumnInfo(RLocalSettings.class), (RLocalSettings) obj, update, cache, flags));
        }
        else if (superclass.equals(RGearingPreset.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.RGearingPresetColumnInfo) realm.getSchema().getColumnInfo(RGearingPreset.class), (RGearingPreset) obj, update, cache, flags));
        }
        else if (superclass.equals(RDebugMessage.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.RDebugMessageColumnInfo) realm.getSchema().getColumnInfo(RDebugMessage.class), (RDebugMessage) obj, update, cache, flags));
        }
        else if (superclass.equals(RCategory.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.RCategoryColumnInfo) realm.getSchema().getColumnInfo(RCategory.class), (RCategory) obj, update, cache, flags));
        }
        else if (superclass.equals(RApplicationModel.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.RApplicationModelColumnInfo) realm.getSchema().getColumnInfo(RApplicationModel.class), (RApplicationModel) obj, update, cache, flags));
        }
        else if (superclass.equals(RAboutYou.class))
        {
            return (E) superclass.cast(com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.copyOrUpdate(realm, (com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.RAboutYouColumnInfo) realm.getSchema().getColumnInfo(RAboutYou.class), (RAboutYou) obj, update, cache, flags));
        }
        else
        {
            // The exception names the resolved model class, not the proxy class that may have been
            // passed in.
            throw getMissingProxyClassException(superclass);
        }
    }

    /**
     * Inserts one object and returns the long that the proxy's insert produces. The cache maps
     * each object already written in this operation to that long, and is passed on so linked
     * objects are not written twice.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache)
    {
        // Proxies are turned back into their model class so that the same equals chain handles
        // managed and unmanaged input.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            // RWorkoutDynamicTest is keyed (hasPrimaryKeyImpl returns true), so its proxy receives
            // the cache to look up objects already written during this insert.
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, (RWorkoutDynamicTest) object, cache);
        }
        else if (clazz.equals(RWorkout.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, (RWorkout) object, cache);
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // Embedded models are refused before the realm is touched. They can only be written as
            // part of a parent object, so the same refusal appears for all four embedded types in
            // every insert variant.
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, (RUserSettings) object, cache);
        }
        else if (clazz.equals(RUser.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, (RUser) object, cache);
        }
        else if (clazz.equals(RSegment.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (RSegment) object, cache);
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, (RRoutePoint) object, cache);
        }
        else if (clazz.equals(RProduct.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, (RProduct) object, cache);
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, (RPlanDay) object, cache);
        }
        else if (clazz.equals(RPlan.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, (RPlan) object, cache);
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, (RGearingPreset) object, cache);
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, (RDebugMessage) object, cache);
        }
        else if (clazz.equals(RCategory.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, (RCategory) object, cache);
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, (RApplicationModel) object, cache);
        }
        else if (clazz.equals(RAboutYou.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else
        {
            // Only classes outside the set reach this branch, since each model has its own branch
            // above.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection in two steps. The first element picks the model class and is
     * inserted on its own, then the remaining elements go to that proxy's iterator-based insert in
     * one call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects)
    {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache sized to the collection is shared by both steps, so an object reachable from
        // the first element and from a later one is mapped once, with an entry per distinct
        // object.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing and throws nothing. The cache is built but never used.
        if (iterator.hasNext())
        {
            //  access the first element to figure out the clazz for the routine below
            object = iterator.next();
            // Only this first element decides the class. The remaining elements are handed to the
            // same proxy unchecked, so the collection is expected to hold a single model class.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() :object.getClass();

            // Example: for a list of three RWorkout objects, the first is written by the
            // single-object insert here, and the next two go through RWorkoutRealmProxy.insert
            // with the iterator, which has already moved past the first.
            if (clazz.equals(RWorkoutDynamicTest.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, (RWorkoutDynamicTest) object, cache);
            }
            else if (clazz.equals(RWorkout.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, (RWorkout) object, cache);
            }
            else if (clazz.equals(RUserStatistics.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RUserSettings.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, (RUserSettings) object, cache);
            }
            else if (clazz.equals(RUser.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, (RUser) object, cache);
            }
            else if (clazz.equals(RSegment.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, (RSegment) object, cache);
            }
            else if (clazz.equals(RRoutePoint.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, (RRoutePoint) object, cache);
            }
            else if (clazz.equals(RProduct.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, (RProduct) object, cache);
            }
            else if (clazz.equals(RPlanDay.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, (RPlanDay) object, cache);
            }
            else if (clazz.equals(RPlan.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, (RPlan) object, cache);
            }
            else if (clazz.equals(ROnboardingYourTraining.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RLocalSettings.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RGearingPreset.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, (RGearingPreset) object, cache);
            }
            else if (clazz.equals(RDebugMessage.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, (RDebugMessage) object, cache);
            }
            else if (clazz.equals(RCategory.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, (RCategory) object, cache);
            }
            else if (clazz.equals(RApplicationModel.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, (RApplicationModel) object, cache);
            }
            else if (clazz.equals(RAboutYou.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else
            {
                throw getMissingProxyClassException(clazz);
            }
            // With a one-element collection the iterator is exhausted here and the method ends
            // after the single insert above.
            if (iterator.hasNext())
            {
                // This chain repeats the first one with the same class, now passing the iterator
                // so the proxy consumes every remaining element.
                if (clazz.equals(RWorkoutDynamicTest.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RWorkout.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RUserStatistics.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RUserSettings.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RUser.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RSegment.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RRoutePoint.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RProduct.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RPlanDay.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RPlan.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(ROnboardingYourTraining.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RLocalSettings.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RGearingPreset.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RDebugMessage.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RCategory.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RApplicationModel.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insert(realm, iterator, cache);
                }
                else if (clazz.equals(RAboutYou.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else
                {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same dispatch as the single-object insert, but the proxy's insertOrUpdate is used. This lets
     * a keyed model overwrite an existing row, while embedded models are still refused.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache)
    {
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // The class was resolved just above in the same way as insert, so a proxy instance and an
        // unmanaged instance of RWorkout both land on the RWorkout branch.
        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, (RWorkoutDynamicTest) object, cache);
        }
        else if (clazz.equals(RWorkout.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, (RWorkout) object, cache);
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, (RUserSettings) object, cache);
        }
        else if (clazz.equals(RUser.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, (RUser) object, cache);
        }
        else if (clazz.equals(RSegment.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (RSegment) object, cache);
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, (RRoutePoint) object, cache);
        }
        else if (clazz.equals(RProduct.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, (RProduct) object, cache);
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, (RPlanDay) object, cache);
        }
        else if (clazz.equals(RPlan.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, (RPlan) object, cache);
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, (RGearingPreset) object, cache);
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, (RDebugMessage) object, cache);
        }
        else if (clazz.equals(RCategory.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, (RCategory) object, cache);
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, (RApplicationModel) object, cache);
        }
        else if (clazz.equals(RAboutYou.class))
        {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        else
        {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same first-element routing as the collection
     * insert. The first object picks the proxy, and the rest follow through the iterator with a
     * shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects)
    {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection, like the insert cache. An empty collection returns at the next
        // check without writing anything.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext())
        {
            //  access the first element to figure out the clazz for the routine below
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(RWorkoutDynamicTest.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, (RWorkoutDynamicTest) object, cache);
            }
            else if (clazz.equals(RWorkout.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, (RWorkout) object, cache);
            }
            else if (clazz.equals(RUserStatistics.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RUserSettings.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, (RUserSettings) object, cache);
            }
            else if (clazz.equals(RUser.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, (RUser) object, cache);
            }
            else if (clazz.equals(RSegment.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, (RSegment) object, cache);
            }
            else if (clazz.equals(RRoutePoint.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, (RRoutePoint) object, cache);
            }
            else if (clazz.equals(RProduct.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, (RProduct) object, cache);
            }
            else if (clazz.equals(RPlanDay.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, (RPlanDay) object, cache);
            }
            else if (clazz.equals(RPlan.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, (RPlan) object, cache);
            }
            else if (clazz.equals(ROnboardingYourTraining.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RLocalSettings.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else if (clazz.equals(RGearingPreset.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, (RGearingPreset) object, cache);
            }
            else if (clazz.equals(RDebugMessage.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, (RDebugMessage) object, cache);
            }
            else if (clazz.equals(RCategory.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, (RCategory) object, cache);
            }
            else if (clazz.equals(RApplicationModel.class))
            {
                com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, (RApplicationModel) object, cache);
            }
            else if (clazz.equals(RAboutYou.class))
            {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            else
            {
                throw getMissingProxyClassException(clazz);
            }
            // Only remaining elements reach the iterator variant. For a collection of two RPlan
            // objects, one is written by the single call above and one here.
            if (iterator.hasNext())
            {
                if (clazz.equals(RWorkoutDynamicTest.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RWorkout.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RUserStatistics.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RUserSettings.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RUser.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RSegment.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RRoutePoint.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RProduct.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RPlanDay.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RPlan.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(ROnboardingYourTraining.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RLocalSettings.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else if (clazz.equals(RGearingPreset.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RDebugMessage.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RCategory.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RApplicationModel.class))
                {
                    com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                }
                else if (clazz.equals(RAboutYou.class))
                {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                else
                {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from a JSONObject through the model's proxy. update is passed
     * through, and the exact class must match because checkClass and equals are used.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException
    {
        // Validation comes first, so a rejected class throws before any JSON is read.
        checkClass(clazz);

        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RWorkout.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // The four embedded models throw here instead of parsing. A JSON import of them has no
            // parent object to attach to.
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RUser.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RSegment.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RProduct.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RPlan.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RCategory.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(RAboutYou.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else
        {
            // Classes outside the set throw the missing-proxy exception, which differs from the
            // IllegalArgumentException used for embedded ones.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart of the JSONObject import. It reads fields from the JsonReader as it
     * goes and takes no update flag, so the proxy only creates.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException
    {
        checkClass(clazz);

        // As with the JSONObject path, only the ten keyed models and the three unkeyed top-level
        // ones (RRoutePoint, RGearingPreset, RDebugMessage) reach a proxy.
        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RWorkout.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // Embedded models are rejected before the reader is advanced, so the stream position
            // is unchanged when this exception is thrown.
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RUser.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RSegment.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RProduct.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RPlan.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RCategory.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return clazz.cast(com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(RAboutYou.class))
        {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        else
        {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following links up to maxDepth levels. The
     * cache maps each source to its copy so that shared or cyclic references reuse one copy.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
    {
        // The object is a managed proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            // The root always starts at depth 0. With maxDepth 2, the proxy gets currentDepth 0
            // and maxDepth 2, and the depth limit is then applied inside the proxy.
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxy.createDetachedCopy((RWorkoutDynamicTest) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RWorkout.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RWorkoutRealmProxy.createDetachedCopy((RWorkout) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // Embedded models are handled here, unlike in insert and the JSON imports, because
            // detaching reads an object that already exists rather than adding a new one.
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.createDetachedCopy((RUserStatistics) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxy.createDetachedCopy((RUserSettings) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RUser.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RUserRealmProxy.createDetachedCopy((RUser) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RSegment.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RSegmentRealmProxy.createDetachedCopy((RSegment) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RRoutePointRealmProxy.createDetachedCopy((RRoutePoint) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RProduct.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RProductRealmProxy.createDetachedCopy((RProduct) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxy.createDetachedCopy((RPlanDay) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RPlan.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxy.createDetachedCopy((RPlan) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.createDetachedCopy((ROnboardingYourTraining) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.createDetachedCopy((RLocalSettings) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxy.createDetachedCopy((RGearingPreset) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxy.createDetachedCopy((RDebugMessage) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RCategory.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxy.createDetachedCopy((RCategory) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxy.createDetachedCopy((RApplicationModel) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(RAboutYou.class))
        {
            return (E) clazz.cast(com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.createDetachedCopy((RAboutYou) realmObject, 0, maxDepth, cache));
        }
        else
        {
            // Input that is not a managed proxy resolves to a superclass that is not one of the
            // models and ends in this exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model is embedded. Exactly four answer true: RUserStatistics,
     * ROnboardingYourTraining, RLocalSettings and RAboutYou. These are the same four that the
     * insert and JSON paths reject and that updateEmbeddedObject accepts.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz)
    {
        // Exact equals is used here, so a proxy class does not match any branch and throws, while
        // hasPrimaryKeyImpl would accept it.
        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            return false;
        }
        else if (clazz.equals(RWorkout.class))
        {
            return false;
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // RUserStatistics answers true here and false in hasPrimaryKeyImpl. Every embedded
            // model in this file has no primary key.
            return true;
        }
        else if (clazz.equals(RUserSettings.class))
        {
            return false;
        }
        else if (clazz.equals(RUser.class))
        {
            return false;
        }
        else if (clazz.equals(RSegment.class))
        {
            return false;
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            return false;
        }
        else if (clazz.equals(RProduct.class))
        {
            return false;
        }
        else if (clazz.equals(RPlanDay.class))
        {
            return false;
        }
        else if (clazz.equals(RPlan.class))
        {
            return false;
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            return true;
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            return true;
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            return false;
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            return false;
        }
        else if (clazz.equals(RCategory.class))
        {
            return false;
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            return false;
        }
        else if (clazz.equals(RAboutYou.class))
        {
            return true;
        }
        else
        {
            // An unknown class throws here rather than defaulting to false as hasPrimaryKeyImpl
            // does.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies field values from an unmanaged source into an already managed embedded destination
     * through that model's proxy. The destination's class decides the branch, so the source must
     * be of the same model.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrcObject, E managedDstObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags)
    {
        // The managed destination is a proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedDstObject.getClass().getSuperclass();

        if (clazz.equals(RWorkoutDynamicTest.class))
        {
            // Each of the thirteen non-embedded models throws with its fully qualified class name,
            // because an embedded update has no meaning for a top-level object.
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest");
        }
        else if (clazz.equals(RWorkout.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RWorkout");
        }
        else if (clazz.equals(RUserStatistics.class))
        {
            // The cache and flags are passed through, so nested objects reached from the source
            // are mapped once, as in copyOrUpdate.
            com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxy.updateEmbeddedObject(realm, (RUserStatistics) unmanagedSrcObject, (RUserStatistics) managedDstObject, cache, flags);
        }
        else if (clazz.equals(RUserSettings.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUserSettings");
        }
        else if (clazz.equals(RUser.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RUser");
        }
        else if (clazz.equals(RSegment.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RSegment");
        }
        else if (clazz.equals(RRoutePoint.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RRoutePoint");
        }
        else if (clazz.equals(RProduct.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RProduct");
        }
        else if (clazz.equals(RPlanDay.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RPlanDay");
        }
        else if (clazz.equals(RPlan.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RPlan");
        }
        else if (clazz.equals(ROnboardingYourTraining.class))
        {
            com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxy.updateEmbeddedObject(realm, (ROnboardingYourTraining) unmanagedSrcObject, (ROnboardingYourTraining) managedDstObject, cache, flags);
        }
        else if (clazz.equals(RLocalSettings.class))
        {
            com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxy.updateEmbeddedObject(realm, (RLocalSettings) unmanagedSrcObject, (RLocalSettings) managedDstObject, cache, flags);
        }
        else if (clazz.equals(RGearingPreset.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RGearingPreset");
        }
        else if (clazz.equals(RDebugMessage.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RDebugMessage");
        }
        else if (clazz.equals(RCategory.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RCategory");
        }
        else if (clazz.equals(RApplicationModel.class))
        {
            throw getNotEmbeddedClassException("com.bellevel.powerapp.core.model.realm.application.RApplicationModel");
        }
        else if (clazz.equals(RAboutYou.class))
        {
            com_bellevel_powerapp_core_model_realm_application_RAboutYouRealmProxy.updateEmbeddedObject(realm, (RAboutYou) unmanagedSrcObject, (RAboutYou) managedDstObject, cache, flags);
        }
        else
        {
            // Reached only when the destination's superclass is not a model, for example when an
            // unmanaged object is passed as the destination.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true, independent of any argument or state.
     */
    @Override
    public boolean transformerApplied()
    {
        return true;
    }
}
