/*
 * Wraps the app's remote calls in RxJava 1 observables so callers subscribe instead of blocking:
 * Parse queries, Parse cloud functions, Parse saves and plain OkHttp GETs. init must run once
 * before getInstance, which throws until then. Most observables first check connectivity and emit
 * NoInternetException when offline, and convert a ParseException into the app's own error through
 * ErrorUtils.buildBellevelError. Most also pass errors to a shared ErrorObserver, which logs the
 * user out on authorization or forced-update failures. Reads, uploads and most cloud calls run on
 * a three-thread pool. The profile, preferences and plan-stopping writes share one single-threaded
 * scheduler, so they execute one at a time.
 */
package com.bellevel.powerapp.core.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.parse.ParseCloud;
import com.parse.ParseDecoder;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.exception.BellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.exception.ApplicationForceUpdateException;
import com.bellevel.powerapp.core.exception.ErrorUtils;
import com.bellevel.powerapp.core.exception.ParseFunctionException;
import com.bellevel.powerapp.core.exception.UnauthorizedUserException;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.parse.ParseCategory;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParsePlan;
import com.bellevel.powerapp.core.model.parse.ParsePlanDay;
import com.bellevel.powerapp.core.model.parse.ParsePlanPlanDaysPair;
import com.bellevel.powerapp.core.model.parse.ParseProduct;
import com.bellevel.powerapp.core.model.parse.ParseRideSession;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionSummary;
import com.bellevel.powerapp.core.model.parse.ParseRideSessionTraining;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.model.parse.ParseUserPlan;
import com.bellevel.powerapp.core.model.parse.ParseUserPreferences;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.parse.RideSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RSegment;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.model.user.UserSettings;

import io.realm.RealmList;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The class is final and its constructor is package-private, so instances come from init or from
 * code in the same package.
 */
@SuppressWarnings({"ThrowableResultOfMethodCallIgnored", "unused"})
public final class APIService {

    // Encoding used to turn the session JSON text into bytes in uploadSessionFile before those
    // bytes are wrapped in a ParseFile.
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    // Content type attached to the uploaded session ParseFile; it matches the JSON text that
    // uploadSessionFile writes into it.
    private static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    private static final String CONTENT_BUNDLE = "contentBundle";

    // Limit set on the plan-day query in getParsePlanDetails, so a single request can return up to
    // 10000 days of one plan instead of Parse's smaller default page size.
    private static final int MAX_QUERY_LIMIT = 10000;

    private static final List<String> BUNDLE_PT = Arrays.asList("default", "PT");
    private static final List<String> BUNDLE_HUB = Arrays.asList("default", "Hub");

    // Size of the fixed pool behind networkScheduler. At most three network observables run their
    // blocking calls at the same time, and further subscriptions wait in the executor's queue.
    private static final int NETWORK_POOL_THREADS_COUNT = 3;
    // Monitor for the double-checked locking in init and getInstance.
    private static final Object LOCKER = new Object();
    // volatile, so a thread that reads a non-null instance outside the lock also sees a fully
    // constructed service.
    private static volatile APIService instance = null;

    // Backed by a single thread, so tasks scheduled on it run one after another. It is public, so
    // code outside this class can schedule onto the same thread.
    public final Scheduler userScheduler;
    // Three-thread scheduler used by the reads, uploads and cloud calls that do not modify the
    // locally cached current user.
    private final Scheduler networkScheduler;

    // Obtained once in the constructor from the given Context and read by isConnectivityAvailable
    // before each remote call.
    private final ConnectivityManager connectivityManager;

    private final ApplicationConfiguration applicationConfiguration;
    // Used for the plain HTTP GETs and for executeRequest; Parse queries and cloud calls go
    // through the Parse SDK instead.
    private final OkHttpClient httpClient;

    // A single instance, shared by every observable that attaches doOnError.
    private final ErrorObserver errorObserver;

    // Creates both executors with daemon threads from APIThreadFactory. The service holds the
    // executors for its whole lifetime and does not shut them down.
    APIService(Context context, ApplicationConfiguration applicationConfiguration, OkHttpClient httpClient) {
        this.applicationConfiguration = applicationConfiguration;
        // The Context is used only to look up the connectivity service; the constructor does not
        // store it.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.httpClient = httpClient;

        // The factory's counter names the pool threads APIService-thread-0, APIService-thread-1
        // and APIService-thread-2.
        this.networkScheduler = Schedulers.from(Executors.newFixedThreadPool(NETWORK_POOL_THREADS_COUNT,
                new APIThreadFactory("APIService-thread")));

        // A single thread named ParseUser-thread-0, so work scheduled on userScheduler never runs
        // concurrently with itself.
        this.userScheduler = Schedulers.from(Executors.newSingleThreadExecutor(
                new APIThreadFactory("ParseUser-thread")));

        this.errorObserver = new ErrorObserver();
    }

    /**
     * Provides the {@link APIService} singleton instance.
     *
     * @return instance
     * @throws IllegalStateException if the init method is not called first.
     */
    public static APIService getInstance() {
        // The unlocked check lets the normal path return without taking the lock. The locked
        // re-check only decides whether to throw, because this method never creates the instance.
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    throw new IllegalStateException("Not initialised. Did you forget to call APIService.init()?");
                }
            }
        }

        return instance;
    }

    /**
     * Allows the thread-safe initialisation of the service.
     */
    @SuppressWarnings("FieldEnteredInSynchronizedContext")
    public static APIService init(Context context, ApplicationConfiguration configuration, OkHttpClient httpClient) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    // Only the first call constructs the service. Later calls return that first
                    // instance and ignore their arguments, even if they pass a different
                    // configuration or client.
                    instance = new APIService(context, configuration, httpClient);
                }
            }
        }

        return instance;
    }

    public boolean isConnectivityAvailable() {
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        final NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    // Pushes the changes held in mutableUser to the Parse current user in three ordered saves: a
    // new performance-state object, then the user that links to it, then the preferences object.
    // Emits true when the needed saves succeed. Emits false, saving nothing, when mutableUser
    // belongs to a different user than the logged-in one. On a failed step it reverts dirty
    // objects it touched and emits the converted error; objects already saved earlier in the same
    // run stay saved on the server. ignoreChangedState is passed to every change check and update
    // call.
    @SuppressLint("CheckResult")
    public Observable<Boolean> updatedCurrentUserDetails(final MutableUser mutableUser, final boolean ignoreChangedState) {
        return Observable.<Boolean>create(subscriber -> {
            TLog.d("Saving current user profile...");

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            // The cast assumes the Parse SDK hands back the ParseCustomUser subclass for the
            // current user. With no logged-in user the call fails with UnauthorizedUserException,
            // which ErrorObserver turns into a logout.
            final ParseCustomUser currentUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
            if (currentUser == null) {
                subscriber.onError(new UnauthorizedUserException("Parse local user missing"));
                return;
            }

            // If the ParseCustomUser is not the same as the MutableUser, return false.
            if (!currentUser.getObjectId().equals(mutableUser.getSource().getId())) {
                // Emits false and completes without touching any Parse object.
                subscriber.onNext(false);
                subscriber.onCompleted();
                return;
            }

            // hasPerformanceState needs both a linked performance object and a non-null thr value
            // on it; a linked object without thr counts as missing.
            final boolean hasPerformanceState = (currentUser.getPerformanceState() != null) && (currentUser.getPerformanceState().getThr() != null);
            final boolean performanceStateChanged = mutableUser.isPerformanceStateChanged(ignoreChangedState);

            ParseUserPerformanceState newPerformanceState = null;
            // A fresh state is created when the user has none (or its thr is null), or when
            // mutableUser reports a performance change. Example: a first-time user with no state
            // gets one even if nothing changed, while a user with thr and no changes gets none. An
            // existing state is never edited in place; the new object is filled from the current
            // user plus mutableUser and linked afterwards.
            if (hasPerformanceState && !performanceStateChanged) {
                newPerformanceState = null;
            } else {
                // create returns a new unsaved object with no objectId; the save below gives it
                // one.
                newPerformanceState = ParseUserPerformanceState.create(ParseUserPerformanceState.class);

                // Here newPerformanceState has to be definitly saved.
                newPerformanceState.updateFromUser(currentUser, mutableUser, ignoreChangedState);
            }

            //
            //  P E R F O R M A N C E   S T A T E
            //

            if (newPerformanceState != null) {
                TLog.i("Saving UserPerformanceState object: {0}", newPerformanceState);

                try {
                    // Saved first and synchronously, so the object already exists on the server
                    // when the user is saved with a pointer to it.
                    newPerformanceState.save();
                } catch (ParseException e) {
                    TLog.w("Could not save new UserPerformanceState object: {0}", newPerformanceState);

                    // revert is applied only to objects that have an objectId and pending local
                    // changes; an object that has never been saved is left as it is.
                    if (newPerformanceState.getObjectId() != null && newPerformanceState.isDirty()) {
                        newPerformanceState.revert();
                    }

                    if (currentUser.getObjectId() != null && currentUser.isDirty()) {
                        currentUser.revert();
                    }

                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                TLog.d("UserPerformanceState object saved, updating User object. {0}", newPerformanceState);

                // Link the saved performance state to the user
                currentUser.setPerformanceState(newPerformanceState);
            }

            //
            //  U S E R   P R O F I L E
            //

            if (mutableUser.isProfileChanged(ignoreChangedState)) {
                // Copies the profile fields onto the cached Parse user; they reach the server only
                // with the save below.
                currentUser.updateFromUser(mutableUser, ignoreChangedState);
            }

            // The user is saved when the profile changed or when a new performance state must be
            // linked. isProfileChanged is evaluated again here with the same flag.
            if (mutableUser.isProfileChanged(ignoreChangedState) || newPerformanceState != null) {
                TLog.i("Updating User object: {0}", currentUser);

                try {
                    currentUser.save();
                } catch (ParseException e) {
                    // At this point a new performance state may already be stored on the server;
                    // the reverts below only discard pending local edits.
                    TLog.w("Could not update User object: {0}", currentUser);

                    // Revert the Parse object to the first state just before.
                    if (newPerformanceState != null && newPerformanceState.getObjectId() != null && newPerformanceState.isDirty()) {
                        newPerformanceState.revert();
                    }

                    if (currentUser.getObjectId() != null && currentUser.isDirty()) {
                        currentUser.revert();
                    }

                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                TLog.d("User object updated.");
            }

            //
            //  P R E F E R E N C E S
            //

            ParseUserPreferences userPreferences = null;

            // Preferences live in a separate object referenced from the user, and that object is
            // loaded and edited only when a preference changed.
            if (mutableUser.isPreferenceChanged(ignoreChangedState)) {
                userPreferences = currentUser.getPreferences();

                // Here we should absolutely fetch the preferences object!
                if (!userPreferences.isDataAvailable()) {
                    try {
                        // fetchIfNeeded loads the fields of a pointer that holds only an id, so
                        // that updateFromUser writes onto a complete object; the returned instance
                        // replaces the local variable.
                        userPreferences = userPreferences.fetchIfNeeded();
                    } catch (ParseException e) {
                        // The performance-state and user saves above have already succeeded, so
                        // these reverts only clear local changes and do not undo server writes.
                        if (newPerformanceState != null && newPerformanceState.getObjectId() != null && newPerformanceState.isDirty()) {
                            newPerformanceState.revert();
                        }

                        if (userPreferences.getObjectId() != null && userPreferences.isDirty()) {
                            userPreferences.revert();
                        }

                        if (currentUser.getObjectId() != null && currentUser.isDirty()) {
                            currentUser.revert();
                        }

                        subscriber.onError(ErrorUtils.buildBellevelError(e));
                        return;
                    }
                }

                // Set new values for preferences
                userPreferences.updateFromUser(mutableUser, ignoreChangedState);
            }

            // userPreferences stays null unless the preference branch ran, so this save is skipped
            // when no preference changed.
            if (userPreferences != null) {
                TLog.i("Updating UserPreferences object: {0}", userPreferences);

                try {
                    userPreferences.save();
                } catch (ParseException e) {
                    TLog.w("Could not update UserPreferences object: {0}", userPreferences);

                    if (newPerformanceState != null && newPerformanceState.getObjectId() != null && newPerformanceState.isDirty()) {
                        newPerformanceState.revert();
                    }

                    if (userPreferences.getObjectId() != null && userPreferences.isDirty()) {
                        userPreferences.revert();
                    }

                    if (currentUser.getObjectId() != null && currentUser.isDirty()) {
                        currentUser.revert();
                    }

                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                TLog.d("UserPreferences object updated.");
            }

            // true is also emitted when nothing changed and no save ran at all.
            subscriber.onNext(true);
            subscriber.onCompleted();
        }).doOnError(this.errorObserver)
                .subscribeOn(this.userScheduler)
                .observeOn(this.userScheduler);
    }

    // Fetches one workout as raw JSON from a custom endpoint with OkHttp rather than a Parse
    // query, and rebuilds a ParseWorkout from it with ParseObject.fromJSON. The map step then
    // turns it into a Workout whose route or segments depend on the workout type. Emission happens
    // on networkScheduler. No doOnError is attached, so ErrorObserver never sees this call's
    // errors.
    @SuppressLint("CheckResult")
    public Observable<Workout> getWorkoutPublicDetailsObservable(final String workoutId) {
        return Observable.<ParseWorkout>create(subscriber -> {
            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            // appendEncodedPath keeps the slash inside the fixed path, while appendPath
            // percent-encodes workoutId so that it stays a single path segment. Example: an id abc
            // produces the base URL followed by custom/workouts/abc.
            final Uri targetUri = this.applicationConfiguration.getApiBaseUrl()
                    .buildUpon()
                    .appendEncodedPath("custom/workouts").appendPath(workoutId)
                    .build();

            final Request request = new Request.Builder()
                    .url(targetUri.toString())
                    .get()
                    .build();

            try {
                // execute blocks the network-pool thread until the whole response has arrived or
                // the client fails.
                final Response response = this.httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // The body is read fully into a string and parsed as one JSON object; a body
                    // that is not an object makes JSONObject throw JSONException, which reaches
                    // onError below.
                    JSONObject result = new JSONObject(ValidationUtils.notNull(response.body()).string());

                    // fromJSON uses the class name Workout and the default decoder. The cast that
                    // follows needs ParseWorkout to be the subclass registered for that name.
                    final ParseObject parseObject = ParseObject.fromJSON(
                            result,
                            "Workout",
                            ParseDecoder.get());

                    subscriber.onNext((ParseWorkout) parseObject);
                    subscriber.onCompleted();
                } else {
                    // Error responses are closed here without reading the body; on the success
                    // path, string() consumes the body and closes it.
                    response.close();
                    // The status code and message come from the response line, so they are still
                    // readable after close.
                    subscriber.onError(new APIErrorResponse(response.code(), response.message()));
                }
            } catch (IOException | JSONException e) {
                subscriber.onError(e);
            }

        }).map(parseWorkout ->
        {
            final ParseCategory parseCategory = ValidationUtils.notNull(parseWorkout.getCategory());
            final RWorkout rWorkout = new RWorkout(parseWorkout);

            final Category category = new Category(new RCategory(parseCategory));
            // WorkoutType.fromCode maps the stored type code, and the switch below picks how the
            // route, segments or dynamic test are built from it.
            final WorkoutType workoutType = ValidationUtils.notNull(WorkoutType.fromCode(rWorkout.getType()));

            List<WorkoutSegment> workoutSegments = null;

            final Workout.DynamicTest dynamicTest;
            switch (workoutType) {
                // Route workouts carry a list of point maps. Each map becomes one RRoutePoint with
                // distance, latitude, longitude, elevation and gradient, in the original order. No
                // segment list and no dynamic test are produced for them.
                case ROUTE: {
                    ParseWorkout.ParseWorkoutRoute parseRoute = ValidationUtils.notNull(parseWorkout.getRoute());

                    List<RRoutePoint> routePoints = new LinkedList<>();
                    for (Map<String, Object> map : parseRoute) {
                        RRoutePoint point = new RRoutePoint();
                        point.setDistance(ParseWorkout.ParseWorkoutRoute.getDistance(map));
                        point.setLatitude(ParseWorkout.ParseWorkoutRoute.getLatitude(map));
                        point.setLongitude(ParseWorkout.ParseWorkoutRoute.getLongitude(map));
                        point.setElevation(ParseWorkout.ParseWorkoutRoute.getElevation(map));
                        point.setGradient(ParseWorkout.ParseWorkoutRoute.getGradient(map));

                        routePoints.add(point);
                    }

                    // The points are copied into a RealmList because RWorkout stores its route as
                    // a Realm list.
                    RealmList<RRoutePoint> realmRoutePoints = new RealmList<>();
                    realmRoutePoints.addAll(routePoints);
                    rWorkout.setRoute(realmRoutePoints);

                    dynamicTest = null;
                    break;
                }
                // These four types share one path: the stored segments value is parsed as JSON
                // with Gson, and each JSON object in the array becomes an RSegment on the workout
                // plus a WorkoutSegment with the same index.
                case CUSTOM_INTERVALS:
                case CUSTOM_INTERVALS_DISTANCE:
                case DISTANCE:
                case SEGMENTS: {
                    JsonArray segmentsArray = null;
                    if (parseWorkout.getSegments() != null) {
                        JsonElement jsonElement = null;
                        // A parse failure is only logged and leaves segmentsArray null, so the
                        // workout is still returned, just without segments.
                        try {
                            final JsonParser parser = new JsonParser();

                            final String json = (parseWorkout.getSegments() instanceof JSONArray)
                                    ? parseWorkout.getSegments().toString()
                                    : parseWorkout.getSegments().toString();

                            jsonElement = parser.parse(json);
                        } catch (Exception e) {
                            TLog.w(e, "Could not parse segments JSON data.");
                        }

                        if (jsonElement != null && jsonElement.isJsonArray()) {
                            segmentsArray = jsonElement.getAsJsonArray();
                        }
                    }

                    // Convert segments into a list if they are valid.
                    if (segmentsArray != null && segmentsArray.size() > 0) {
                        // The capacity is the array size, but entries that are not JSON objects
                        // are skipped, so the list can be shorter. The index i still counts the
                        // skipped entries: [object, null, object] yields segments with indices 0
                        // and 2.
                        workoutSegments = new ArrayList<>(segmentsArray.size());

                        for (int i = 0; i < segmentsArray.size(); i++) {
                            JsonElement jsonElement = segmentsArray.get(i) == null
                                    ? null
                                    : segmentsArray.get(i);

                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                RSegment rSegment = new RSegment(jsonElement.getAsJsonObject(), rWorkout.getId(), i);
                                rWorkout.getSegments().add(rSegment);
                                workoutSegments.add(new WorkoutSegment(rSegment, i));
                            }
                        }
                    }
                    dynamicTest = null;
                    break;
                }
                // Dynamic-test workouts do not read stored segments; they generate them. The
                // stored test is combined with the current user's ride data, a generator picked by
                // test type supplies default settings, and generateSegments builds the list. When
                // getDefaultConfiguration returns null, dynamicTest is still set but
                // workoutSegments stays null.
                case DYNAMIC_TEST: {
                    final ParseWorkout.ParseWorkoutDynamicTest parseDynamicTest = parseWorkout.getDynamicTest();
                    if (parseDynamicTest != null) {
                        final RWorkoutDynamicTest rDynamicTest = new RWorkoutDynamicTest(rWorkout, parseDynamicTest);
                        rWorkout.setDynamicTest(rDynamicTest);

                        // Reads the logged-in user from UserService, so the generated segments
                        // depend on who is logged in at the moment the map runs.
                        final User currentUser = UserService.getInstance().getCurrentUser();
                        final RideUserData rideUserData = new RideUserData(currentUser);

                        dynamicTest = new Workout.DynamicTest(rDynamicTest, rideUserData);
                        final TrainingDynamicTestGenerator generator = TrainingDynamicTestGenerator.Factory.createGenerator(dynamicTest.getType());
                        final Workout.DynamicTest testWithDefaults = generator.getDefaultConfiguration(rideUserData, dynamicTest);

                        if (testWithDefaults != null) {
                            final List<WorkoutSegment> segments = generator.generateSegments(testWithDefaults);

                            workoutSegments = segments;
                        }
                    } else {
                        dynamicTest = null;
                    }

                    break;
                }

                // Any other workout type makes the map throw, so the observable ends with
                // IllegalStateException.
                default:
                    throw new IllegalStateException("Unexpected value: " + workoutType);
            }

            return new Workout(rWorkout, category, null, dynamicTest, workoutSegments);
        }).subscribeOn(this.networkScheduler);
    }

    /**
     * Returns the workout URL built by the {@code workoutShare} cloud function.
     * <p>
     * Emits: {@link IllegalStateException} if there was no URL returned for the {@code workoutId}
     */
    @SuppressLint("CheckResult")
    public Observable<String> getWorkoutShareUrl(final String workoutId) {
        // Calls the workoutShare cloud function synchronously on a network thread with the id
        // under the key id. A ParseException is converted through ErrorUtils. Like
        // getWorkoutPublicDetailsObservable, this method attaches no ErrorObserver.
        return Observable.<String>create(subscriber -> {
            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            try {
                final HashMap<String, String> params = new HashMap<>();
                params.put("id", workoutId);

                final Object result = ParseCloud.callFunction("workoutShare", params);
                if (result == null || JSONObject.NULL.equals(result)) {
                    subscriber.onError(new IllegalStateException("Unexpected result form cloud function call: [ \"workoutShare\" ]"
                            + ", results: [ null ]"));
                    return;
                }

                // The response is read as a map because the Parse SDK decodes a JSON object result
                // into a Java Map; the shareUrl entry holds the link.
                final Map<String, String> resultMap = (Map<String, String>) result;
                final String shareUrl = resultMap.get("shareUrl");

                if (CommonUtils.isNullOrEmpty(shareUrl)) {
                    subscriber.onError(new IllegalStateException("Unexpected result form cloud function call: [ \"workoutShare\" ]"
                            + ", results: [ " + result + " ]"));
                } else {
                    subscriber.onNext(shareUrl);
                    subscriber.onCompleted();
                }
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).subscribeOn(this.networkScheduler);
    }

    // Sends consent choices to the updateUserConsent cloud function, and emits the returned
    // preferences object when the function returns one. When the response is null, JSON null or of
    // another type, the observable completes without emitting anything.
    public Observable<ParseUserPreferences> updateCurrentUserConsent(final String userId,
                                                                     final Boolean privacyPolicy,
                                                                     final Boolean serviceUpdate,
                                                                     final Boolean newsLetter) {

        // Validation runs when the method is called, outside the observable, so anything it throws
        // reaches the caller directly instead of the subscriber.
        ValidationUtils.notEmpty(userId);

        return Observable.<ParseUserPreferences>create(emitter -> {
            TLog.d("Updating user consent: {0}", userId);

            if (!isConnectivityAvailable()) {
                emitter.onError(new NoInternetException());
                return;
            }

            final Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            // privacyPolicy is always put into the parameters, even when null. serviceUpdate and
            // newsletter are added only when non-null, so a null leaves those keys out of the
            // request.
            params.put("privacyPolicy", privacyPolicy);
            if (serviceUpdate != null) params.put("serviceUpdate", serviceUpdate);
            if (newsLetter != null) params.put("newsletter", newsLetter);

            ParseUserPreferences parseUserPreferences = null;

            try {
                final Object cloudFnResponse = ParseCloud.callFunction("updateUserConsent", params);
                if (cloudFnResponse != null && !JSONObject.NULL.equals(cloudFnResponse)) {
                    TLog.i("Update user preferences object received: {0}", cloudFnResponse);

                    if (cloudFnResponse instanceof ParseUserPreferences) {
                        parseUserPreferences = (ParseUserPreferences) cloudFnResponse;
                    } else {
                        TLog.w("Response received but the object is not ParseUserPreferences.");
                    }
                }
            } catch (ParseException e) {
                emitter.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            if (parseUserPreferences != null) {
                emitter.onNext(parseUserPreferences);
            }

            emitter.onCompleted();

        }, Emitter.BackpressureMode.NONE).doOnError(this.errorObserver)
                .subscribeOn(networkScheduler)
                .observeOn(networkScheduler);
    }

    // Exchanges the given session token for a ParseSession through the createSession cloud
    // function. The check below emits a session only when the response is a ParseSession; any
    // other response, null included, completes with no item, so subscribers must handle an empty
    // result.
    @SuppressLint("CheckResult")
    public Observable<ParseSession> createSession(final String sessionToken) {

        ValidationUtils.notEmpty(sessionToken);

        return Observable.<ParseSession>create(emitter -> {
            TLog.d("Trying to get session token...");

            if (!isConnectivityAvailable()) {
                emitter.onError(new NoInternetException());
                return;
            }

            final Map<String, Object> params = new HashMap<>();
            params.put("session", sessionToken);

            ParseSession parseSession = null;

            try {
                final Object cloudFnResponse = ParseCloud.callFunction("createSession", params);
                if (cloudFnResponse instanceof ParseSession) {
                    parseSession = (ParseSession) cloudFnResponse;
                }
            } catch (ParseException e) {
                emitter.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            if (parseSession != null) {
                emitter.onNext(parseSession);
            }

            emitter.onCompleted();

        }, Emitter.BackpressureMode.NONE).doOnError(errorObserver)
                .subscribeOn(networkScheduler)
                .observeOn(networkScheduler);
    }

    // Copies five settings flags from UserSettings onto the current user's preferences object, and
    // turns the two consent booleans into dates. Turning a consent on stamps the current date only
    // when none is stored yet; turning it off clears the stored date. Example: newsletter true
    // with a stored date keeps the old date, while false with a stored date sets it to null. The
    // object is saved only when it has pending changes, and the observable emits true.
    @SuppressLint("CheckResult")
    public Observable<Boolean> updatePreferences(final UserSettings newUserSettings) {

        // fromCallable turns any exception thrown from call into onError. That includes
        // NoInternetException, UnauthorizedUserException and the rethrown Parse errors, all of
        // which then pass through ErrorObserver.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                if (!isConnectivityAvailable()) {
                    throw new NoInternetException();
                }

                // Without a logged-in Parse user the call fails with UnauthorizedUserException,
                // which makes ErrorObserver log the user out.
                final ParseCustomUser currentUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
                if (currentUser == null) {
                    throw new UnauthorizedUserException("Parse local user missing");
                }

                ParseUserPreferences userPreferences = currentUser.getPreferences();

                // A pointer that holds only an id is fetched first, so that later setters and the
                // dirty check work on a complete object.
                if (!userPreferences.isDataAvailable()) {
                    try {
                        userPreferences = userPreferences.fetchIfNeeded();
                    } catch (ParseException e) {
                        if (userPreferences.getObjectId() != null && userPreferences.isDirty()) {
                            userPreferences.revert();
                        }

                        if (currentUser.getObjectId() != null && currentUser.isDirty()) {
                            currentUser.revert();
                        }

                        throw ErrorUtils.buildBellevelError(e);
                    }
                }

                try {

                    userPreferences.setAudioNotifications(newUserSettings.getAudioNotifications());
                    userPreferences.setPrivateProfile(newUserSettings.isPrivateProfile());
                    userPreferences.setNotifyOnNewSession(newUserSettings.getNotifyOnNewSession());
                    userPreferences.setNotifyOnNewFollower(newUserSettings.getNotifyOnNewFollower());
                    userPreferences.setSendSessionSummary(newUserSettings.getSendSessionSummary());

                    // The unboxed flag together with the stored date gives four cases, and only
                    // two of them change anything: add when true and no date is stored, remove
                    // when false and a date is stored.
                    final boolean addNewsletter = newUserSettings.getConsentNewsletter()
                            && userPreferences.getConsentNewsletter() == null;

                    final boolean removeNewsletter = !newUserSettings.getConsentNewsletter()
                            && userPreferences.getConsentNewsletter() != null;

                    if (addNewsletter) {
                        userPreferences.setConsentNewsletter(new Date());
                    } else if (removeNewsletter) {
                        userPreferences.setConsentNewsletter(null);
                    }

                    final boolean addServiceUpdate = newUserSettings.getConsentServiceUpdate()
                            && userPreferences.getConsentServiceUpdate() == null;

                    final boolean removeServiceUpdate = !newUserSettings.getConsentServiceUpdate()
                            && userPreferences.getConsentServiceUpdate() != null;

                    if (addServiceUpdate) {
                        userPreferences.setConsentServiceUpdate(new Date());
                    } else if (removeServiceUpdate) {
                        userPreferences.setConsentServiceUpdate(null);
                    }

                    // The save is skipped when the object has no pending changes.
                    if (userPreferences.isDirty()) {
                        userPreferences.save();
                    }
                } catch (Exception e) {
                    userPreferences.revert();
                    throw e;
                }
                return true;
            }
        }).doOnError(errorObserver)
                .subscribeOn(userScheduler)
                .observeOn(userScheduler);
    }

    // Fetches categories with a query that ParseUtils builds from the configuration and the given
    // date, and emits the whole result as one list. ParseUtils decides what the date filters.
    public Observable<List<ParseCategory>> getParseCategories(final Date categoriesUpdateDate) {

        return Observable.<List<ParseCategory>>create(subscriber -> {
            TLog.d("Getting categories list...");

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParseCategory> query = ParseUtils.getParseCategoriesQuery(this.applicationConfiguration, categoriesUpdateDate);
            try {
                subscriber.onNext(query.find());
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Same pattern as getParseCategories, but for workouts: the query comes from ParseUtils and
    // the result is emitted as one list.
    public Observable<List<ParseWorkout>> getParseWorkouts(final Date workoutsUpdateDate) {

        return Observable.<List<ParseWorkout>>create(subscriber -> {
            TLog.d("Getting workouts list...");

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParseWorkout> query = ParseUtils.getParseWorkoutsQuery(this.applicationConfiguration, workoutsUpdateDate);
            try {
                subscriber.onNext(query.find());
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Looks up one workout by id, with its category and author included.
    public Observable<ParseWorkout> getParseWorkoutDetails(final String id, final Date updateDate) {

        return Observable.<ParseWorkout>create(subscriber -> {
            TLog.d("Getting workout details: {0}", id);

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParseWorkout> query = ParseQuery.getQuery(ParseWorkout.class);
            query.include("category");
            query.include("author");

            query.whereEqualTo("objectId", id);
            // With updateDate set, the query matches only a server copy updated after that date,
            // so an unchanged workout emits null rather than the object. RxJava 1 allows a null
            // item.
            if (updateDate != null) {
                query.whereGreaterThan("updatedAt", updateDate);
            }

            try {
                List<ParseWorkout> workouts = query.find();
                if (!CommonUtils.isNullOrEmpty(workouts)) {
                    subscriber.onNext(workouts.get(0));
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Same pattern as getParseCategories, but for plans, using the plan query from ParseUtils.
    public Observable<List<ParsePlan>> getParsePlans(final Date plansUpdateDate) {

        return Observable.<List<ParsePlan>>create(subscriber -> {
            TLog.d("Getting plans list...");

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParsePlan> query = ParseUtils.getParsePlanQuery(this.applicationConfiguration, plansUpdateDate);
            try {
                subscriber.onNext(query.find());
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Runs two queries in sequence: first the plan by id, limited to copies newer than updateDate
    // when one is given, then all of its days ordered by dayIndex. Each day includes its workout
    // together with the workout's category and author.
    public Observable<ParsePlanPlanDaysPair> getParsePlanDetails(final String id, final Date updateDate) {

        return Observable.<ParsePlanPlanDaysPair>create(subscriber -> {
            TLog.d("Getting plan details: {0}", id);

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParsePlan> planQuery = ParseQuery.getQuery(ParsePlan.class);
            planQuery.include("category");
            planQuery.include("author");

            planQuery.whereEqualTo("objectId", id);
            if (updateDate != null) {
                planQuery.whereGreaterThan("updatedAt", updateDate);
            }

            try {
                final List<ParsePlan> plans = planQuery.find();
                // The outcome depends on what is found. No matching plan completes with no item. A
                // plan with no days emits null. A plan with days emits the pair of plan and day
                // list.
                if (plans != null && !plans.isEmpty()) {
                    final ParsePlan plan = plans.get(0);
                    if (plan != null) {
                        final ParseQuery<ParsePlanDay> dayQuery = ParseQuery.getQuery(ParsePlanDay.class);
                        dayQuery.include("workout");
                        dayQuery.include(String.format("%s.%s", "workout", "category"));
                        dayQuery.include(String.format("%s.%s", "workout", "author"));
                        dayQuery.orderByAscending("dayIndex");
                        dayQuery.whereEqualTo("plan", plan);
                        dayQuery.setLimit(MAX_QUERY_LIMIT);

                        final List<ParsePlanDay> planDays = dayQuery.find();
                        if (planDays != null && !planDays.isEmpty()) {
                            subscriber.onNext(new ParsePlanPlanDaysPair(plan, planDays));
                        } else {
                            subscriber.onNext(null);
                        }
                    }
                }
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Reads the products whose store field equals Google and emits them as an unmodifiable list.
    // Unlike most methods here there is no connectivity check, so an offline call fails in the
    // Parse query itself.
    public Observable<List<ParseProduct>> getParseProducts() {

        return Observable.<List<ParseProduct>>create(subscriber -> {
            final ParseQuery<ParseProduct> productsQuery = new ParseQuery<ParseProduct>("Product")
                    .whereEqualTo("store", "Google");

            try {
                subscriber.onNext(Collections.unmodifiableList(productsQuery.find()));
                subscriber.onCompleted();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Asks the getRideSessionId cloud function whether a session with this user, start date,
    // device and user agent already exists. On success it always emits exactly one item: the
    // existing ParseRideSession, or null when none is found or the response has another type,
    // which the log message treats as a reason to upload again.
    public Observable<ParseRideSession> isSessionAlreadyUploaded(final String userId, final Date dateStart, final Map<String, Object> device, final String deviceUserAgent) {

        return Observable.<ParseRideSession>create(subscriber -> {
            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            ParseRideSession parseRideSession = null;

            // The double-brace block creates an anonymous HashMap subclass. The user goes out as a
            // map holding only objectId rather than as a ParseObject pointer.
            final Map<String, Object> params = new HashMap<String, Object>() {
                {
                    put("user", Collections.singletonMap("objectId", userId));
                    put("startDate", dateStart);
                    put("deviceUserAgent", deviceUserAgent);
                    put("bellevelDevice", device);
                }
            };

            TLog.i("Checking if a session is already uploaded: {0}", Arrays.toString(params.entrySet().toArray()));

            try {
                final Object cloudFnResponse = ParseCloud.callFunction("getRideSessionId", params);
                if (cloudFnResponse != null && !JSONObject.NULL.equals(cloudFnResponse)) {
                    TLog.i("Session was already uploaded: {0}", cloudFnResponse);

                    if (cloudFnResponse instanceof ParseRideSession) {
                        parseRideSession = (ParseRideSession) cloudFnResponse;
                    } else {
                        TLog.w("Session upload check response is not 'ParseRideSession'! Will try to re upload session.");
                    }
                }
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            subscriber.onNext(parseRideSession);
            subscriber.onCompleted();
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);

    }

    // Serialises sessionData to JSON text and then to UTF-8 bytes, and saves them as a ParseFile
    // named sessionFileName with the JSON content type. Emits the saved file and logs how many
    // milliseconds the upload took.
    public Observable<ParseFile> uploadSessionFile(final String sessionFileName, final Map<String, Object> sessionData) {

        return Observable.<ParseFile>create(subscriber -> {
            TLog.i("Uploading session file: {0}", sessionFileName);

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final long startTime = System.currentTimeMillis();
            // The Map constructor of JSONObject wraps nested maps and collections into JSON
            // structures.
            final JSONObject jsonObject = new JSONObject(sessionData);
            final byte[] bytes = ((jsonObject instanceof JSONObject)
                    ? jsonObject.toString()
                    : jsonObject.toString())
                    .getBytes(CHARSET_UTF8);

            final ParseFile sessionFile = new ParseFile(sessionFileName, bytes, CONTENT_TYPE_APPLICATION_JSON);

            try {
                sessionFile.save();

                TLog.i("Session file {0} uploaded in {1}ms", sessionFileName, (System.currentTimeMillis() - startTime));
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            subscriber.onNext(sessionFile);
            subscriber.onCompleted();
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Saves a ride session on the server. A session without a user is allowed only when the
    // configuration supports anonymous users; otherwise UnauthorizedUserException is thrown inside
    // the subscription, even before the connectivity check.
    public Observable<ParseRideSession> saveSession(final ParseRideSession rideSession) {

        return Observable.create(new Observable.OnSubscribe<ParseRideSession>() {
            @Override
            public void call(Subscriber<? super ParseRideSession> subscriber) {
                final ParseCustomUser sessionUser = rideSession.getUser();
                if (sessionUser == null && !applicationConfiguration.isAnonymousUserSupported()) {
                    throw new UnauthorizedUserException("Missing user information.");
                }

                TLog.i("Saving session {0} userId: {1}", rideSession.getTitle(), sessionUser != null ? sessionUser.getObjectId() : "id-anonymous");

                if (!isConnectivityAvailable()) {
                    subscriber.onError(new NoInternetException());
                    return;
                }

                try {
                    // This repeats the earlier anonymous condition. In that case the summary, and
                    // the training when present, are saved one by one before the session and then
                    // set back on it. getSessionSummary must be non-null on this path, because
                    // save is called on it without a check.
                    if (rideSession.getUser() == null && applicationConfiguration.isAnonymousUserSupported()) {
                        final ParseRideSessionSummary sessionSummary = rideSession.getSessionSummary();
                        sessionSummary.save();
                        rideSession.setSessionSummary(sessionSummary);

                        final ParseRideSessionTraining sessionTraining = rideSession.getTraining();
                        if (sessionTraining != null) {
                            sessionTraining.save();
                            rideSession.setTraining(sessionTraining);
                        }
                    }

                    rideSession.save();
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                subscriber.onNext(rideSession);
                subscriber.onCompleted();
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Returns the user's sessions whose startDate lies between dateFrom and dateTo, both ends
    // inclusive, newest first and at most limit of them. The includes and selected keys come from
    // buildParseSessionQuery.
    public Observable<List<ParseRideSession>> getParseSessions(final String userId, final Date dateFrom, final Date dateTo, final int limit) {

        return Observable.<List<ParseRideSession>>create(subscriber -> {
            TLog.d("Getting sessions list from API: " + dateFrom + " - " + dateTo + "max count: " + limit);
            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParseRideSession> sessionsQuery = buildParseSessionQuery()
                    .whereEqualTo("user", ParseCustomUser.createWithoutData(ParseCustomUser.class, userId))
                    .whereGreaterThanOrEqualTo("startDate", dateFrom)
                    .whereLessThanOrEqualTo("startDate", dateTo)
                    .orderByDescending("startDate")
                    .setLimit(limit);

            final List<ParseRideSession> list;
            try {
                list = sessionsQuery.find();
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            subscriber.onNext(list);
            subscriber.onCompleted();
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Returns at most limit of the user's sessions that started at or before startDate, newest
    // first. Example: with limit 20, it returns the 20 most recent sessions whose start is not
    // after startDate.
    public Observable<List<ParseRideSession>> getParseSessions(final String userId, final Date startDate, final int limit) {

        return Observable.<List<ParseRideSession>>create(new Observable.OnSubscribe<List<ParseRideSession>>() {
            @Override
            public void call(Subscriber<? super List<ParseRideSession>> subscriber) {
                TLog.d("Getting sessions list from API: " + startDate + " - " + limit);
                if (!isConnectivityAvailable()) {
                    subscriber.onError(new NoInternetException());
                    return;
                }

                final ParseQuery<ParseRideSession> sessionsQuery = buildParseSessionQuery()
                        .whereEqualTo("user", ParseCustomUser.createWithoutData(ParseCustomUser.class, userId))
                        .whereLessThanOrEqualTo("startDate", startDate)
                        .orderByDescending("startDate")
                        .setLimit(limit);

                final List<ParseRideSession> list;
                try {
                    list = sessionsQuery.find();
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    /* Ride session details */

    public Observable<ParseRideSession> getParseSessionDetails(final String id) {
        // Loads one session by id, including its performance state, summary, training, and the
        // training's workout and plan.
        return Observable.<ParseRideSession>create(subscriber -> {
            TLog.d("Getting sessions details from API: {0}", id);

            if (!isConnectivityAvailable()) {
                subscriber.onError(new NoInternetException());
                return;
            }

            final ParseQuery<ParseRideSession> query = ParseQuery.getQuery(ParseRideSession.class)
                    .include("userPerformanceState")
                    .include("sessionSummary")
                    .include("training")
                    .include(String.format("%s.%s", "training", "workout"))
                    .include(String.format("%s.%s", "training", "plan"));

            final ParseRideSession rideSession;
            try {
                // query.get raises ParseException when no object has this id, so a missing session
                // ends in an error rather than a null item.
                rideSession = query.get(id);
            } catch (ParseException e) {
                subscriber.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            subscriber.onNext(rideSession);
            subscriber.onCompleted();
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // A blocking method rather than an observable. It refuses to run on the main thread, throws
    // NoInternetException when offline, and downloads revolutionsUrl with the shared client. It
    // returns null on a timeout, on a non-success status, or when the body is not a JSON object;
    // other IO errors propagate to the caller.
    public RideSessionRevolutions getParseSessionRevolutions(final String revolutionsUrl) throws IOException {
        TLog.d("Getting sessions revolutions from API: {0}", revolutionsUrl);

        // The current thread is compared with the main looper's thread; the IllegalStateException
        // carries no message.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new IllegalStateException();
        }

        if (!isConnectivityAvailable()) {
            throw new NoInternetException();
        }

        final Response response;
        final Request request = new Request.Builder()
                .url(revolutionsUrl)
                .get()
                .build();

        try {
            response = this.httpClient.newCall(request).execute();
        } catch (IOException e) {
            // On timeout just return null.
            if (ErrorUtils.isTimeout(e)) {
                return null;
            } else {
                throw e;
            }
        }

        JsonObject sessionRevolutions;
        if (response != null && response.isSuccessful()) {
            try {
                // Every exception from reading the body or from Gson is caught and logged. That
                // includes a JSON value that is not an object, where getAsJsonObject throws.
                final String body = response.body().string();
                sessionRevolutions = new JsonParser().parse(body).getAsJsonObject();
            } catch (Exception e) {
                sessionRevolutions = null;
                TLog.w(e, "Could not parse session sampled revolutions from resource: {0}", revolutionsUrl);
            }
        } else {
            if (response != null) {
                response.close();
            }
            sessionRevolutions = null;
        }

        // If the session revolutions exist return new instance, otherwise null.
        return sessionRevolutions != null
                ? new RideSessionRevolutions(sessionRevolutions)
                : null;
    }

    /* Plan related */

    public Observable<ParseUserPlan> getLastParseUserPlan(final String userId) {
        // Loads the user's most recent plan, ordered by start date descending with a limit of 1,
        // and emits null when the user has none.
        return Observable.<ParseUserPlan>create(new Observable.OnSubscribe<ParseUserPlan>() {
            @Override
            public void call(Subscriber<? super ParseUserPlan> subscriber) {
                // Offline, NoInternetException is thrown inside call rather than passed to onError
                // as the other methods do.
                if (!isConnectivityAvailable()) throw new NoInternetException();

                final ParseQuery<ParseUserPlan> userPlanQuery = ParseQuery.getQuery(ParseUserPlan.class);
                userPlanQuery.whereEqualTo("user", ParseCustomUser.createWithoutData(ParseCustomUser.class, userId));
                userPlanQuery.orderByDescending("start");
                userPlanQuery.setLimit(1);

                final ParseUserPlan userPlan;
                try {
                    final List<ParseUserPlan> plans = userPlanQuery.find();
                    userPlan = !CommonUtils.isNullOrEmpty(plans) ? plans.get(0) : null;
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                subscriber.onNext(userPlan);
                subscriber.onCompleted();
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Stops planId for the logged-in user only when it is still the user's current plan. Both the
    // user and its current plan are fetched fresh from the server, so the decision does not rest
    // on the cached local user. Runs on userScheduler alongside the other user writes.
    @SuppressLint("CheckResult")
    public Observable<Boolean> stopUserPlan(final String planId) {
        return Observable.<Boolean>create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                TLog.d("Stopping user plan: {0}", planId);

                if (!isConnectivityAvailable()) {
                    subscriber.onError(new NoInternetException());
                    return;
                }

                final ParseCustomUser currentUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
                if (currentUser == null) {
                    subscriber.onError(new UnauthorizedUserException("Parse local user missing"));
                    return;
                }

                final ParseCustomUser freshUser;
                try {
                    freshUser = currentUser.fetch();
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                final ParseUserPlan currentPlan = freshUser.getCurrentPlan();
                // No current plan means there is nothing to stop, so the call emits true without
                // contacting the cloud function.
                if (currentPlan == null) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }

                final ParseUserPlan freshUserPlan;
                try {
                    freshUserPlan = currentPlan.fetch();
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                // planId is compared with the plan id held by the user plan. Example: a request to
                // stop plan A while the current user plan refers to plan B emits true and sends
                // nothing.
                if (!planId.equals(freshUserPlan.getPlanId())) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }

                // The cloud function receives the objectId of the user-plan record, not the plan
                // id that was passed in.
                final Map<String, Object> userPlanId = Collections.singletonMap("objectId", freshUserPlan.getObjectId());
                try {
                    ParseCloud.callFunction("stopUserPlan", userPlanId);
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                // If the previous user plan contains the same plan id - requested action is done.
                // If there is a new one - it will remain untouched.
                // Either way - this info here does not inform if the plan was stopped or not
                // because the current plan may be different by now.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.userScheduler)
                .observeOn(this.userScheduler);
    }

    /* Others */

    @SuppressLint("CheckResult")
    public Observable<Boolean> deleteSession(final String hubSessionId) {

        // Deletes a session through the deleteRideSession cloud function, identified by objectId,
        // and emits true once the call returns without a ParseException.
        return Observable.<Boolean>create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                TLog.d("Deleting session from API: {0}", hubSessionId);

                if (!isConnectivityAvailable()) {
                    subscriber.onError(new NoInternetException());
                    return;
                }

                final Map<String, Object> parseSessionId = Collections.singletonMap("objectId", hubSessionId);
                try {
                    ParseCloud.callFunction("deleteRideSession", parseSessionId);
                } catch (ParseException e) {
                    subscriber.onError(ErrorUtils.buildBellevelError(e));
                    return;
                }

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Links the given session to the user through the sessionAssociation cloud function. A
    // response that is not a ParseRideSession is reported as ParseFunctionException with code 0. A
    // ParseException is converted through ErrorUtils.
    public Observable<ParseRideSession> associateRideSession(final String hubSessionId) {

        ValidationUtils.notEmpty(hubSessionId);

        return Observable.<ParseRideSession>create(emitter ->
        {
            TLog.d("Trying associate {0} session to user...", hubSessionId);

            if (!isConnectivityAvailable()) {
                emitter.onError(new NoInternetException());
                return;
            }

            final Map<String, Object> params = new HashMap<>();
            params.put("sessionId", hubSessionId);

            ParseRideSession parseRideSession = null;

            try {
                final Object cloudFnResponse = ParseCloud.callFunction("sessionAssociation", params);
                if (cloudFnResponse instanceof ParseRideSession) {
                    parseRideSession = (ParseRideSession) cloudFnResponse;
                } else {
                    emitter.onError(new ParseFunctionException(0, "Could not resolve ParseRideSession"));
                }
            } catch (ParseException e) {
                emitter.onError(ErrorUtils.buildBellevelError(e));
                return;
            }

            if (parseRideSession != null) {
                emitter.onNext(parseRideSession);
            }

            emitter.onCompleted();

        }, Emitter.BackpressureMode.NONE).doOnError(this.errorObserver)
                .subscribeOn(this.networkScheduler)
                .observeOn(this.networkScheduler);
    }

    // Runs any request synchronously on the caller's thread through the shared client. There is no
    // connectivity check and no main-thread guard here, and the caller must close the returned
    // response.
    public Response executeRequest(Request request) throws IOException {
        return this.httpClient.newCall(request).execute();
    }

    /**
     * Returns the query that can be used in order to retrieve {@link ParseRideSession} objects from the
     * Parse server, including the training, its workout and the session summary, and selecting only
     * the keys needed for the session list.
     *
     * @return {@link ParseQuery} instance that is specifically built to retrieve {@link ParseRideSession}.
     */
    private ParseQuery<ParseRideSession> buildParseSessionQuery() {
        // The query carries no filter; callers add the user, the date bounds, the order and the
        // limit. The nested keys under training.workout keep only timeTotal, type and dynamicTest
        // of each included workout.
        return ParseQuery.getQuery(ParseRideSession.class)
                .include("training")
                .include(String.format("%s.%s", "training", "workout"))
                .include("sessionSummary")
                .selectKeys(Arrays.asList(
                        "title",
                        "training",
                        "startDate",
                        "dataVersion",
                        "bellevelDevice",
                        "deviceUserAgent",
                        "user",
                        "sessionSummary",
                        String.format("%s.%s.%s", "training", "workout", "timeTotal"),
                        String.format("%s.%s.%s", "training", "workout", "type"),
                        String.format("%s.%s.%s", "training", "workout", "dynamicTest"))
                );
    }

    // Makes the pool threads daemon threads, so they do not keep the process alive. Each thread is
    // named from the given prefix plus a running number, and gets a handler that logs uncaught
    // exceptions.
    private static class APIThreadFactory implements ThreadFactory {
        private final String threadNamePrefix;
        private final int priority = Thread.NORM_PRIORITY;
        /**
         * Each factory has its own counter, so each pool numbers its threads from 0.
         */
        private final AtomicInteger threadNum = new AtomicInteger(0);

        private APIThreadFactory(String namePrefix) {
            threadNamePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            thread.setPriority(priority);
            thread.setName(threadNamePrefix + "-" + threadNum.getAndIncrement());
            // An exception that escapes a task is logged with the thread's name by this handler
            // instead of reaching the default handler.
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    TLog.e(e, "Error in: {0}", thread.getName());
                }
            });
            return thread;
        }
    }

    // Logs the user out on UnauthorizedUserException or ApplicationForceUpdateException; both must
    // be BellevelException subtypes for the cast to succeed.
    private static class ErrorObserver implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            // Other errors are ignored. doOnError only observes, so after the logout the same
            // error still reaches the subscriber.
            if (throwable instanceof UnauthorizedUserException || throwable instanceof ApplicationForceUpdateException) {
                UserService.getInstance().logout((BellevelException) throwable);
            }
        }
    }
}
