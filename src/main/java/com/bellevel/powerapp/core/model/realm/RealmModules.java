/*
 * Groups the Realm model classes into two schema modules, User and Application, and keeps a schema
 * version number for each. Each @RealmModule annotation lists exactly which classes a Realm
 * configuration built from that module contains, so a class missing from both lists cannot be
 * stored in either database. RSegment appears in both lists, so it is part of both schemas. The
 * class is final with a private constructor and only holds constants and annotated nested types.
 */
package com.bellevel.powerapp.core.model.realm;

import com.bellevel.powerapp.core.model.realm.application.RAboutYou;
import com.bellevel.powerapp.core.model.realm.application.RApplicationModel;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout;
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
import com.bellevel.powerapp.core.model.realm.application.RUserSubscription;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;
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

final class RealmModules {

    /**
     * Versions are plain package-private ints. Under Realm's rules a schema version is raised when
     * a module's classes or fields change, and an existing file stored with an older version then
     * needs a migration.
     */
    static final int SCHEMA_USER_VERSION = 22;
    static final int SCHEMA_APPLICATION_VERSION = 28;

    /**
     * Private constructor blocks instantiation, since the nested classes are only used to carry
     * annotations.
     */
    private RealmModules() {
    }

    /**
     * The User module includes RCustomWorkout, RSegment and RUserSubscription from the application
     * package. A class's package does not decide its module; only this list does.
     */
    @RealmModule(classes = {
        RPlanMeta.class,
        RTrainingPlan.class,
        RWorkoutMeta.class,
        RTrainingWorkout.class,

        RSession.class,
        RSessionSummary.class,
        RSessionRevolutions.class,
        RSessionLapData.class,
        RSessionAssociationData.class,
        RPowerData.class,
        RSessionLap.class,
        RRecentBellevel.class,
        RRecentSensor.class,
        RDropout.class,

        RCoachMessage.class,
        RCustomWorkout.class,
        RSegment.class,

        RUserSubscription.class,
    })
    static class User {
    }

    /**
     * An entity added to the application package must also be listed here, otherwise Realm rejects
     * it as not part of this schema.
     */
    @RealmModule(classes = {
        RApplicationModel.class,
        RUser.class,
        RUserSettings.class,
        RUserStatistics.class,
        RLocalSettings.class,
        RAboutYou.class,
        ROnboardingYourTraining.class,
        RCategory.class,
        RWorkout.class,
        RSegment.class,
        RWorkoutDynamicTest.class,
        RRoutePoint.class,
        RPlan.class,
        RPlanDay.class,
        RProduct.class,
        RDebugMessage.class,
        RGearingPreset.class

    })
    static class Application {
    }
}
