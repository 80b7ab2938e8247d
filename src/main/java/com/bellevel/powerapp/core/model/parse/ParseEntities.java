/*
 * Holds the Parse class and field names the app's Parse models read and write; an instance also
 * sets up the Parse SDK. Instances are built by assisted injection: the caller supplies
 * ParseAppDetails, while the application Context and an OkHttp builder are injected, as
 * ParseEntities_Factory shows. init() checks its inputs and registers the custom ParseObject
 * subclasses. It then configures Parse with the app id, client key, server endpoint, local
 * datastore and that HTTP builder, sets the SDK log level from TLog, and finally calls
 * Parse.initialize. The static constants can be used without any instance or init call.
 */
package com.bellevel.powerapp.core.model.parse;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseObject;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;
import dagger.hilt.android.qualifiers.ApplicationContext;

import okhttp3.OkHttpClient;

/**
 * Holder for Parse config properties.
 */
public final class ParseEntities {

  public static final String CLASS_NAME_CATEGORY = "Category";
  public static final String CLASS_NAME_WORKOUT = "Workout";
  public static final String CLASS_NAME_PLAN = "Plan";
  public static final String CLASS_NAME_PLAN_DAY = "PlanDay";
  public static final String CLASS_NAME_AUTHOR = "Author";
  /**
   * _User is Parse's built-in user class, which is why ParseCustomUser extends ParseUser and is
   * annotated with this name.
   */
  public static final String CLASS_NAME_USER = "_User";
  public static final String CLASS_NAME_USER_PERFORMANCE_STATE = "UserPerformanceState";
  public static final String CLASS_NAME_USER_STATISTICS = "UserStatistics";
  public static final String CLASS_NAME_USER_PREFERENCES = "UserPreferences";
  public static final String CLASS_NAME_USER_PLAN = "UserPlan";
  public static final String CLASS_NAME_RIDE_SESSION = "RideSession";
  public static final String CLASS_NAME_RIDE_SESSION_SUMMARY = "RideSessionSummary";
  public static final String CLASS_NAME_RIDE_SESSION_TRAINING = "RideSessionTraining";
  public static final String CLASS_NAME_PRODUCT = "Product";
  public static final String CLASS_NAME_SESSION_TOKEN = "SessionToken";

  /**
   * Field keys are plain strings matched against server column names. One key serves every class
   * with a field of that name; for example, description is used by ParseCategory and may be used
   * by other models.
   */
  public static final String PROPERTY_FITNESS_LEVEL = "fitnessLevel";
  public static final String PROPERTY_COACHED_WORKOUT_SCRIPT = "coachedWorkoutScript";
  public static final String PROPERTY_COACHED_WORKOUT_SCRIPT_CHECKSUM =
      "coachedWorkoutScriptChecksum";
  public static final String PROPERTY_ENERGY = "energy";

  /**
   * Both are read on the user with getParseObject and cast by ParseCustomUser to
   * ParseUserStatistics and ParseUserPreferences.
   */
  public static final String PROPERTY_STATISTICS = "statistics";
  public static final String PROPERTY_PREFERENCES = "preferences";
  /**
   * This is a different key from PROPERTY_PERFORMANCE_STATE ("performanceState"), which is the key
   * ParseCustomUser reads and writes for its performance-state object.
   */
  public static final String PROPERTY_USER_PERFORMANCE_STATE = "userPerformanceState";

  public static final String PROPERTY_OUTCOMES = "outcomes";
  public static final String PROPERTY_OUTCOMES_PERFORMANCE_STATE = "outcomesPerformanceState";

  public static final String PROPERTY_DYNAMIC_TEST = "dynamicTest";
  public static final String PROPERTY_BELLEVEL_DEVICE = "bellevelDevice";

  public static final String INTEGRATION_SERVICE_CODE_GARMIN = "garminConnect";
  public static final String INTEGRATION_SERVICE_CODE_STRAVA = "strava";
  public static final String INTEGRATION_SERVICE_CODE_TRAINING_PEAKS = "trainingPeaks";
  public static final String INTEGRATION_SERVICE_CODE_FIT = "fit";

  public static final String PROPERTY_COMPATIBLE_WITH = "compatibleWith";
  /**
   * vanityName is optional on the user: ParseCustomUser checks has() before reading it and returns
   * null when it is absent.
   */
  public static final String PROPERTY_VANITY_NAME = "vanityName";
  public static final String PROPERTY_FOLLOWED_WORKOUTS = "followedWorkouts";
  public static final String PROPERTY_ASSOCIATED = "associated";
  /**
   * Read with getBoolean, so for ParseCategory a missing isPremium or hidden value reads as false.
   */
  public static final String PROPERTY_IS_PREMIUM = "isPremium";
  public static final String PROPERTY_INTRO = "intro";
  public static final String PROPERTY_HIDDEN = "hidden";
  public static final String PROPERTY_CATEGORY = "category";
  public static final String PROPERTY_COUNTRY = "country";
  public static final String PROPERTY_DESCRIPTION = "description";
  /**
   * order is read as a Number and converted with intValue. ParseCategory treats a missing order as
   * Integer.MAX_VALUE.
   */
  public static final String PROPERTY_ORDER = "order";
  public static final String PROPERTY_IMAGE = "image";
  public static final String PROPERTY_ICON = "icon";
  public static final String PROPERTY_VIDEO = "video";
  public static final String PROPERTY_TITLE = "title";
  public static final String PROPERTY_AUTHOR = "author";
  /**
   * type holds a code string, which ParseCategory turns into a Category.Type with fromCode.
   */
  public static final String PROPERTY_TYPE = "type";
  public static final String PROPERTY_USER = "user";
  public static final String PROPERTY_PLAN_START_DATE = "planStartDate";
  public static final String PROPERTY_START_DATE = "startDate";
  public static final String PROPERTY_DAYS_ACTIVE = "daysActive";
  public static final String PROPERTY_DAYS_TOTAL = "daysTotal";
  public static final String PROPERTY_TIME_TOTAL = "timeTotal";
  public static final String PROPERTY_ERGO_STABILISATION_ENABLED =
      "ergModeDataStabilisationEnabled";
  public static final String PROPERTY_SEGMENTS = "segments";
  public static final String PROPERTY_STORE = "store";
  public static final String PROPERTY_WORKOUT = "workout";
  public static final String PROPERTY_WEEK_INDEX = "weekIndex";
  /**
   * plan is optional on the user: ParseCustomUser.getCurrentPlan returns null when it is absent
   * and otherwise casts it to ParseUserPlan.
   */
  public static final String PROPERTY_PLAN = "plan";
  public static final String PROPERTY_DAY_INDEX = "dayIndex";
  public static final String PROPERTY_FIRST_NAME = "firstName";
  public static final String PROPERTY_LAST_NAME = "lastName";
  /**
   * gender stores User.Gender's code string rather than the enum itself, and a null gender is
   * stored as null.
   */
  public static final String PROPERTY_GENDER = "gender";
  /**
   * birthDate is written with put and read back with getDate, so it is kept as a Parse date.
   */
  public static final String PROPERTY_BIRTH_DATE = "birthDate";
  public static final String PROPERTY_DISPLAY_NAME = "displayName";
  public static final String PROPERTY_PROFILE_IMAGE = "profileImage";
  public static final String PROPERTY_PUBLIC_ID = "publicId";
  public static final String PROPERTY_PERFORMANCE_STATE = "performanceState";
  /**
   * authData maps an auth type to a string map. ParseCustomUser reads it directly but changes it
   * only through ParseUser's reflective putAuthData and removeAuthData.
   */
  public static final String PROPERTY_AUTH_DATA = "authData";
  public static final String PROPERTY_PRODUCT_ID = "productId";
  public static final String PROPERTY_COACH_MESSAGES = "rulePasses";
  public static final String PROPERTY_CONFIG_SESSIONS_BASE_URL = "sessionsBaseUrl";
  public static final String PROPERTY_CONFIG_SHOW_ARMY_OPTIONS = "showArmyOptions";
  public static final String PROPERTY_CONFIG_MIN_PRIVACY_POLICY_DATE = "minPrivacyPolicyDate";
  public static final String PROPERTY_TOKEN = "token";
  public static final String PROPERTY_OBJECT_ID = "objectId";
  public static final String PROPERTY_UPDATED_AT = "updatedAt";
  public static final String PROPERTY_DEVICE_USER_AGENT = "deviceUserAgent";
  public static final String PROPERTY_LAST_PLAN_DAY_INDEX = "lastPlanDayIndex";
  public static final String PROPERTY_LAST_PLAN_DAY_COMPLETION_DATE = "lastPlanDayCompletionDate";

  public static final String PROPERTY_LOCATION = "location";
  public static final String PROPERTY_ROUTE = "route";
  public static final String PROPERTY_SUMMARY = "summary";
  public static final String PROPERTY_TRAINING = "training";
  public static final String PROPERTY_REVOLUTIONS_COUNT = "revolutionsCount";
  public static final String PROPERTY_START = "start";
  public static final String PROPERTY_TEST = "test";
  public static final String PROPERTY_END = "end";
  public static final String PROPERTY_TIME = "time";
  public static final String PROPERTY_CONTROL = "control";
  public static final String PROPERTY_NOTES = "notes";
  public static final String PROPERTY_STATE = "state";
  public static final String PROPERTY_DATA_VERSION = "dataVersion";
  public static final String PROPERTY_CADENCE_AVG = "cadenceAvg";
  public static final String PROPERTY_CADENCE_MAX = "cadenceMax";
  public static final String PROPERTY_HR_AVG = "hrAvg";
  public static final String PROPERTY_HR_MAX = "hrMax";
  public static final String PROPERTY_DISTANCE = "distance";
  public static final String PROPERTY_DISCONNECTIONS = "disconnections";
  public static final String PROPERTY_POWER_AVG = "powerAvg";
  public static final String PROPERTY_SPEED_AVG = "speedAvg";
  public static final String PROPERTY_POWER_MAX = "powerMax";
  public static final String PROPERTY_SPEED_MAX = "speedMax";
  public static final String PROPERTY_PROCESSING_TIME = "processingTime";
  public static final String PROPERTY_PES_COMBINED_COEFFICIENT = "pesCombinedCoefficient";
  public static final String PROPERTY_PES_LEFT_LEG_COEFFICIENT = "pesLeftLegCoefficient";
  public static final String PROPERTY_PES_RIGHT_LEG_COEFFICIENT = "pesRightLegCoefficient";
  public static final String PROPERTY_ANGLE_PEAK_FORCE_LEFT_AVG = "anglePeakForceLeftAvg";
  public static final String PROPERTY_ANGLE_PEAK_FORCE_RIGHT_AVG = "anglePeakForceRightAvg";
  public static final String PROPERTY_ANGLE_PEAK_FORCE_LEFT_NEWTONS_AVG =
      "anglePeakForceLeftNewtonsAvg";
  public static final String PROPERTY_ANGLE_PEAK_FORCE_RIGHT_NEWTONS_AVG =
      "anglePeakForceRightNewtonsAvg";
  public static final String PROPERTY_BALANCE_AVG = "balanceAvg";
  public static final String PROPERTY_TRAINING_ATTRIBUTES = "trainingAttributes";

  public static final String PROPERTY_START_TYPE = "startType";
  public static final String PROPERTY_HR_BELT_IDENTIFIER = "hrBeltIdentifier";
  public static final String PROPERTY_NOTIFICATIONS = "notifications";
  public static final String PROPERTY_CONSENT_NEWSLETTER = "consentNewsletter";
  public static final String PROPERTY_CONSENT_SERVICE_UPDATE = "consentServiceUpdate";
  public static final String PROPERTY_CONSENT_PRIVACY_POLICY = "consentPrivacyPolicy";
  public static final String PROPERTY_AUDIO_NOTIFICATIONS = "audioNotifications";
  public static final String PROPERTY_END_ON_DISCONNECT = "endOnDisconnect";
  public static final String PROPERTY_IS_ARMY_USER = "isArmyUser";
  public static final String PROPERTY_FURTHER_READING = "furtherReading";
  public static final String PROPERTY_IS_RECOMMENDABLE = "isRecommendable";
  public static final String PROPERTY_LAPS = "laps";
  public static final String PROPERTY_IS_PRIVATE_PROFILE = "isPrivateProfile";
  public static final String PROPERTY_ADDITIONAL_NOTIFICATION_EMAIL =
      "additionalNotificationEmail";
  public static final String PROPERTY_IS_FEATURED = "isFeatured";
  public static final String PROPERTY_FILE = "file";

  public static final String PROPERTY_PLAN_FOLLOWED = "planFollowed";
  public static final String PROPERTY_PLAN_DAY_INDEX = "planDayIndex";
  public static final String PROPERTY_WORKOUT_TYPE = "workoutType";
  public static final String PROPERTY_MEASUREMENT = "measurement";
  public static final String PROPERTY_SESSION_DATA = "sessionData";
  public static final String PROPERTY_SESSION_SUMMARY = "sessionSummary";

  /**
   * Supplied by whoever creates the instance, through assisted injection. It provides the app id,
   * client key and server endpoint that init passes to Parse.
   */
  private final ParseAppDetails parseAppDetails;
  private final Context context;
  /**
   * Handed to Parse unbuilt, so the SDK's HTTP client is built from whatever settings this builder
   * already carries.
   */
  private final OkHttpClient.Builder httpBuilder;

  @AssistedInject
  public ParseEntities(
      @Assisted ParseAppDetails parseAppDetails,
      @ApplicationContext Context context,
      OkHttpClient.Builder httpBuilder) {
    this.parseAppDetails = parseAppDetails;
    this.context = context;
    this.httpBuilder = httpBuilder;
  }

  public void init() {
    ValidationUtils.notNull(parseAppDetails);
    ValidationUtils.notNull(context);

    // Every subclass must be registered before Parse.initialize below. Registration makes Parse
    // build the annotated type for objects of that class, which is what lets getParseObject
    // results be cast to types such as ParseUserPlan.
    ParseObject.registerSubclass(ParseCategory.class);
    ParseObject.registerSubclass(ParseWorkout.class);
    ParseObject.registerSubclass(ParsePlan.class);
    ParseObject.registerSubclass(ParsePlanDay.class);
    ParseObject.registerSubclass(ParseAuthor.class);

    // Registering a ParseUser subclass makes the SDK return ParseCustomUser instances for users,
    // instead of plain ParseUser.
    ParseObject.registerSubclass(ParseCustomUser.class);
    ParseObject.registerSubclass(ParseUserPerformanceState.class);
    ParseObject.registerSubclass(ParseUserStatistics.class);
    ParseObject.registerSubclass(ParseUserPreferences.class);
    ParseObject.registerSubclass(ParseUserPlan.class);

    ParseObject.registerSubclass(ParseRideSession.class);
    ParseObject.registerSubclass(ParseRideSessionSummary.class);
    ParseObject.registerSubclass(ParseRideSessionTraining.class);

    ParseObject.registerSubclass(ParseProduct.class);
    ParseObject.registerSubclass(ParseSessionToken.class);

    TLog.i("Custom Parse entities registered.");

    // The local datastore has to be enabled in the configuration before initialize for it to be
    // available. clientBuilder routes SDK requests through the injected OkHttp builder.
    Parse.Configuration.Builder configuration = new Parse.Configuration.Builder(context)
        .applicationId(parseAppDetails.getAppId())
        .clientKey(parseAppDetails.getClientKey())
        .server(parseAppDetails.getEndpoint())
        .enableLocalDataStore()
        .clientBuilder(httpBuilder);
    // Set before initialize, this maps TLog's base level to a Parse level through getLevel, so SDK
    // logging follows the app's threshold.
    Parse.setLogLevel(TLog.getBaseLogLevel().getLevel());

    // This is the last step, run after every registration, so the SDK starts with all subclasses
    // known and the built configuration applied.
    Parse.initialize(configuration.build());
  }
}
