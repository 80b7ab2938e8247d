/*
 * Fans each analytics call out to Mixpanel, Firebase Analytics and Crashlytics Answers, and pushes
 * the user id to NewRelic as well. Callers must call init once with a Context before any
 * getInstance call, which throws until then. The constructor sets up the SDKs and their logging.
 * logEvent and the login, sign-up and session methods build a String-keyed attribute map. That map
 * goes to Mixpanel as is, and is converted per service for Firebase (a Bundle with renamed keys)
 * and Answers (typed events with string attributes).
 */
package com.bellevel.powerapp.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.util.MPLog;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.model.RevolutionSummary;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.analytics.AnalyticsEvent;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnalyticsHelper implements AnalyticDelegate {

    /**
     * Single shared instance, set only by init; volatile so a thread calling getInstance sees the
     * constructed object.
     */
    private static volatile AnalyticsHelper instance;

    private final FirebaseAnalytics firebaseAnalytics;
    private final MixpanelAPI mixpanel;

    /**
     * A second call throws instead of replacing the instance, so the SDK clients are created once.
     */
    public static void init(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Already initialized.");
        }
        instance = new AnalyticsHelper(context);
        TLog.i("Analytics initialized.");
    }

    /**
     * Builds the SDK clients and quiets NewRelic's automatic interaction and event capture.
     * Mixpanel's log level follows the app logger only in dev builds.
     */
    private AnalyticsHelper(Context context) {
        if (Configuration.IS_DEV_BUILD) {
            // Integer.MAX_VALUE is above every MPLog level, so any base level not listed below
            // leaves Mixpanel logging silenced.
            int logLevel = Integer.MAX_VALUE;
            switch (TLog.getBaseLogLevel()) {
                case VERBOSE:
                    logLevel = MPLog.VERBOSE;
                    break;
                case DEBUG:
                    logLevel = MPLog.DEBUG;
                    break;
                case INFO:
                    logLevel = MPLog.INFO;
                    break;
                case WARN:
                    logLevel = MPLog.WARN;
                    break;
                case ERROR:
                    logLevel = MPLog.ERROR;
                    break;
            }
            MPLog.setLevel(logLevel);
        } else {
            // Outside dev builds Mixpanel logging is always silenced.
            MPLog.setLevel(Integer.MAX_VALUE);
        }
        mixpanel = MixpanelAPI.getInstance(context, Configuration.MIXPANEL_TOKEN);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(!Configuration.IS_PROD_BUILD);
        //disable action tracing
        NewRelic.disableFeature(FeatureFlag.AnalyticsEvents);
        NewRelic.disableFeature(FeatureFlag.DefaultInteractions);
        NewRelic.disableFeature(FeatureFlag.InteractionTracing);
        TLog.i("Analytics created.");
    }

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialised.");
        }
        return instance;
    }

    @Override
    public void updateUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
        Crashlytics.setUserIdentifier(userId);
        NewRelic.setUserId(userId);
        if (!CommonUtils.isNullOrEmpty(userId)) {
            mixpanel.identify(userId);
            if (!Configuration.IS_PROD_BUILD) {
                mixpanel.getPeople().identify(userId);
            }
        }
    }

    @Override
    public void logEvent(AnalyticsEvent aEvent) {
        logEvent(aEvent, null);
    }

    @Override
    /**
     * @param map map with ("title") and ("id") for items log supposed
     */
    public void logEvent(AnalyticsEvent aEvent, Map<String, Object> map) {
        // Event types other than AnalyticsEventType are dropped for every service.
        if (!(aEvent instanceof AnalyticsEventType)) {
            return;
        }
        AnalyticsEventType event = (AnalyticsEventType) aEvent;
        // Every accepted event reaches Mixpanel and Answers. Firebase only receives the detail,
        // share and launch types that logFirebaseEvent maps.
        mixpanel.trackMap(event.getType(), map);
        logFirebaseEvent(event, map);
        logCrashlyticsEvent(event, map);
    }

    /**
     * Maps the event onto an Answers event class. The four detail types become content views,
     * SESSION_SHARE becomes a share, and anything else becomes a custom event named by its type.
     */
    private void logCrashlyticsEvent(AnalyticsEventType event, Map<String, Object> map) {
        Answers answers = Answers.getInstance();
        switch (event) {
            case SESSION_DETAILS:
            case WORKOUT_DETAILS:
            case CATEGORY_DETAILS:
            case PLAN_DETAILS: {
                ContentViewEvent contentViewEvent = new ContentViewEvent();
                contentViewEvent.putContentType(event.getType());
                if(!CommonUtils.isNullOrEmpty(map)) {
                    String title = null;
                    // "title" and "id" fill the content name and id when their string form is
                    // non-empty. They are copied again as custom attributes by the loop below.
                    Object titleVal = map.get("title");
                    if(titleVal != null) {
                        title = titleVal.toString();
                    }
                    String id = null;
                    Object idVal = map.get("id");
                    if(idVal != null) {
                        id = idVal.toString();
                    }
                    if(!TextUtils.isEmpty(title)) {
                        contentViewEvent.putContentName(title);
                    }
                    if(!TextUtils.isEmpty(id)) {
                        contentViewEvent.putContentId(id);
                    }
                    // Every entry with a non-empty key and non-null value is added as a string
                    // attribute, for example {"id": 42} becomes "id" = "42".
                    Set<Map.Entry<String, Object>> entries = map.entrySet();
                    for(Map.Entry<String, Object> entry : entries) {
                        String key = entry.getKey();
                        if(!TextUtils.isEmpty(key)) {
                            Object val = entry.getValue();
                            if(val != null) {
                                contentViewEvent.putCustomAttribute(key, val.toString());
                            }
                        }
                    }
                }
                answers.logContentView(contentViewEvent);
            } break;
            case SESSION_SHARE: {
                ShareEvent shareEvent = new ShareEvent();
                shareEvent.putContentType(event.getType());
                if(!CommonUtils.isNullOrEmpty(map)) {
                    String title = null;
                    Object titleVal = map.get("title");
                    if(titleVal != null) {
                        title = titleVal.toString();
                    }
                    String id = null;
                    Object idVal = map.get("id");
                    if(idVal != null) {
                        id = idVal.toString();
                    }
                    if(!TextUtils.isEmpty(title)) {
                        shareEvent.putContentName(title);
                    }
                    if(!TextUtils.isEmpty(id)) {
                        shareEvent.putContentId(id);
                    }
                    Set<Map.Entry<String, Object>> entries = map.entrySet();
                    for(Map.Entry<String, Object> entry : entries) {
                        String key = entry.getKey();
                        if(!TextUtils.isEmpty(key)) {
                            Object val = entry.getValue();
                            if(val != null) {
                                shareEvent.putCustomAttribute(key, val.toString());
                            }
                        }
                    }
                }
                answers.logShare(shareEvent);
            } break;
            default: {
                // Custom events carry only the map entries, with no content name or id.
                CustomEvent customEvent = new CustomEvent(event.getType());
                if(!CommonUtils.isNullOrEmpty(map)) {
                    Set<Map.Entry<String, Object>> entries = map.entrySet();
                    for(Map.Entry<String, Object> entry : entries) {
                        String key = entry.getKey();
                        if(!TextUtils.isEmpty(key)) {
                            Object val = entry.getValue();
                            if(val != null) {
                                customEvent.putCustomAttribute(key, val.toString());
                            }
                        }
                    }
                }
                answers.logCustom(customEvent);
            } break;
        }
    }

    /**
     * The switch has no default, so event types other than these eight produce no Firebase event.
     * The bundle is still built first for every call.
     */
    private void logFirebaseEvent(AnalyticsEventType event, Map<String, Object> map) {
        final Bundle bundle = getFirebaseEventBundle(map);
        switch (event) {
            case SESSION_DETAILS:
            case WORKOUT_DETAILS:
            case CATEGORY_DETAILS:
            case PLAN_DETAILS:
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                break;
            case SESSION_SHARE:
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                break;
            case APP_LAUNCH:
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
                break;
        }
    }

    /**
     * Converts the attribute map into a Bundle of strings. It returns the shared Bundle.EMPTY when
     * there is nothing to add, so callers must not write to the result.
     */
    private Bundle getFirebaseEventBundle(Map<String, Object> map) {
        if (CommonUtils.isNullOrEmpty(map)) {
            return Bundle.EMPTY;
        }
        final Bundle bundle = new Bundle();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for(Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            if(CommonUtils.isNullOrEmpty(key)) {
                continue;
            }
            Object val = entry.getValue();
            if(val != null) {
                // Renames the three generic keys to Firebase's standard parameters; any other key
                // is kept unchanged. For example {"title": "Hill"} becomes ITEM_NAME = "Hill".
                switch (key) {
                    case "id":
                        key = FirebaseAnalytics.Param.ITEM_ID;
                        break;
                    case "title":
                        key = FirebaseAnalytics.Param.ITEM_NAME;
                        break;
                    case "success":
                        key = FirebaseAnalytics.Param.SUCCESS;
                        break;
                }
                bundle.putString(key, CommonUtils.safeGetString(val));
            }
        }
        return bundle;
    }

    @Override
    public void loginEvent(User.AccountType type, String id, boolean isSuccess) {

        // A null id becomes "n/a", but after a successful login the id itself is set as the
        // user id, so a null id clears it.
        String userID = (id == null) ? "n/a" : id;
        if (isSuccess) {
            updateUserId(id);
        }

        final Map<String, Object> data = new HashMap<>();
        // The account type's code is sent as "type", and the outcome under Firebase's SUCCESS key.
        // The same map then feeds Mixpanel and the Firebase LOGIN bundle.
        data.put("type", type.getCode());
        data.put(FirebaseAnalytics.Param.SUCCESS, isSuccess);

        mixpanel.trackMap(AnalyticsEventType.SIGN_IN.getType(), data);

        final Bundle bundle = getFirebaseEventBundle(data);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

        // Answers gets its typed login event built directly from the arguments rather than from
        // the map.
        Answers.getInstance().logLogin(new LoginEvent()
                .putMethod(type.getCode())
                .putSuccess(isSuccess));
    }

    @Override
    public void registerEvent(User.AccountType type, String id, boolean isSuccess) {
        // Alias and identify happen only for a successful sign-up with a real id. A null id and
        // the literal "n/a" are both skipped.
        String userID = (id == null) ? "n/a" : id;
        if (isSuccess && !"n/a".equals(userID)) {
            // Runs before updateUserId, while getDistinctId still returns the id Mixpanel used
            // before identify switches it. This links the earlier events to the new user.
            mixpanel.alias(userID, mixpanel.getDistinctId());
            updateUserId(userID);
        }

        // The same attribute layout as loginEvent, sent as SIGN_UP to Mixpanel and Firebase and as
        // a sign-up to Answers.
        final Map<String, Object> data = new HashMap<>();
        data.put("type", type.getCode());
        data.put(FirebaseAnalytics.Param.SUCCESS, isSuccess);

        mixpanel.trackMap(AnalyticsEventType.SIGN_UP.getType(), data);

        final Bundle bundle = getFirebaseEventBundle(data);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

        Answers.getInstance().logSignUp(new SignUpEvent()
                .putMethod(type.getCode())
                .putSuccess(isSuccess));
    }

    @Override
    public void logSessionStopEvent(Training training, RevolutionSummary summary) {
        // "type" is overwritten as checks pass. It starts as "Just", becomes "Climb" or "Workout"
        // when a workout exists, and becomes "Plan" whenever a plan exists. With a null training
        // nothing is logged.
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "Just");
        if (training != null) {
            Plan plan = training.getPlan();
            Workout workout = training.getWorkout();

            if (workout != null) {
                double completion;
                if (Workout.WorkoutType.ROUTE.equals(workout.getType())) {
                    map.put("type", "Climb");
                    // Route progress is the ridden distance over the workout total. For example,
                    // 3000 of 12000 gives 25.
                    completion = (double) summary.getDistance() / (double) workout.getSummaryTotal() * 100;
                } else {
                    map.put("type", "Workout");
                    // The workout total is divided by 1000 before comparing it with the summary
                    // time. For example, time 1800 against a total of 3600000 gives 1800 / 3600 ×
                    // 100 = 50.
                    completion = summary.getTime() / (workout.getSummaryTotal() / 1000.0) * 100;
                }
                // percentage rounded to the nearest ten, 95% and above counts as complete
                long roundCompletion = Math.round(completion);
                if (roundCompletion >= 95) roundCompletion = 100;
                // Integer division makes this round to the nearest ten: 87 becomes (87 + 5) / 10 ×
                // 10 = 90, 84 becomes 80, and 97 is first set to 100 and stays 100.
                roundCompletion = ((roundCompletion + 5) / 10) * 10;
                map.put("id", workout.getId());
                map.put("title", workout.getTitle());
                map.put("completed", String.valueOf(roundCompletion));
            } else {
                map.put("type", "Just");
            }

            if (plan != null) {
                map.put("type", "Plan");
            }

            logEvent(AnalyticsEventType.RIDE_STOP, map);
        }
    }

    @Override
    public void logSessionStartEvent(Training training) {
        // Only the event type is sent; the training is not used.
        logEvent(AnalyticsEventType.RIDE_START);
    }

    /**
     * Makes Mixpanel send its queued events now instead of waiting for its own batching.
     */
    public void forceFlush(){
        mixpanel.flush();
    }
}
