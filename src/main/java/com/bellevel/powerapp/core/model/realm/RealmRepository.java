/*
 * Stores the app's local data in Realm, split across two databases. A shared application realm
 * holds the current user, categories, workouts, plans, products and debug messages. A per-user
 * realm holds favourites, training progress, session links and recently used devices. All Realm
 * access goes through one daemon thread, exposed as an RxJava scheduler and a coroutine
 * dispatcher, because Realm instances and their managed objects may only be used on the thread
 * that opened them. Server lists are written in batch transactions, and fetch methods then requery
 * and publish fresh snapshot lists through PublishSubjects. Workout and plan results combine
 * application rows with the meta and training records of whichever user realm is open. The single
 * instance must be created with init before getInstance is used.
 */
package com.bellevel.powerapp.core.model.realm;

import static io.realm.Sort.ASCENDING;
import static io.realm.Sort.DESCENDING;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.common.utils.OperationResult;
import com.bellevel.powerapp.common.utils.StreamUtil;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.BundledRealm;
import com.bellevel.powerapp.core.exception.SessionException;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.DebugMessage;
import com.bellevel.powerapp.core.model.LocalSettings;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.parse.ParseCategory;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParsePlan;
import com.bellevel.powerapp.core.model.parse.ParsePlanDay;
import com.bellevel.powerapp.core.model.parse.ParseProduct;
import com.bellevel.powerapp.core.model.parse.ParseRideSession;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.parse.RideSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.application.AboutYou;
import com.bellevel.powerapp.core.model.realm.application.OnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RAboutYou;
import com.bellevel.powerapp.core.model.realm.application.RApplicationModel;
import com.bellevel.powerapp.core.model.realm.application.RCategory;
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout;
import com.bellevel.powerapp.core.model.realm.application.RDebugMessage;
import com.bellevel.powerapp.core.model.realm.application.RLocalSettings;
import com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RPlanDay;
import com.bellevel.powerapp.core.model.realm.application.RProduct;
import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;
import com.bellevel.powerapp.core.model.realm.application.RSegment;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.realm.application.RUserSettings;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;
import com.bellevel.powerapp.core.model.realm.migrations.RealmMigrations;
import com.bellevel.powerapp.core.model.realm.user.RPlanMeta;
import com.bellevel.powerapp.core.model.realm.user.RRecentSensor;
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionAssociationData;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;
import com.bellevel.powerapp.core.model.realm.user.RWorkoutMeta;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;
import com.bellevel.powerapp.core.service.FetchedWorkout;
import com.bellevel.powerapp.core.util.HubUrlBuilder;
import com.bellevel.powerapp.core.util.UUIDProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.Flow;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Also acts as the RealmWrapper and TrainingRepository handed to SessionRepository and
 * CustomWorkoutRepository, so those helpers share these realms, this scheduler and the same
 * transaction-nesting helpers.
 */
public class RealmRepository implements Closeable, RealmWrapper, TrainingRepository {
    /**
     * Primary key of the single RApplicationModel row that records the current user; every read
     * and write of the application model uses this id.
     */
    static final int DEFAULT_APPLICATION_ID = 1;
    private static final String APPLICATION_REALM_NAME = "application.realm";
    /**
     * Per-device cap: limitDebugMessagesTo100Internal keeps at most this many messages for one
     * bikeSerialNumber value.
     */
    private static final int DEBUG_MESSAGES_LIMIT = 100;
    /**
     * Monitor used for the double-checked creation and lookup of the instance in init and
     * getInstance.
     */
    private static final Object LOCKER = new Object();
    /**
     * Applied as a negative day offset from the current time when old debug messages are pruned.
     */
    private static final int MAX_AGE_OF_DEBUG_MESSAGES = 30; // days
    /**
     * Set once by the first init call; later init calls return it and ignore their arguments.
     */
    private static RealmRepository instance;

    private final ApplicationConfiguration applicationConfiguration;
    private final RealmConfiguration applicationRealmConfiguration;
    /**
     * Scheduler over realmExecutorService; every Realm read and write in this class is scheduled
     * on it so it runs on the one thread that opened the realms.
     */
    private final Scheduler realmScheduler;
    private final ExecutorService realmExecutorService;
    /**
     * PublishSubjects do not replay, so a subscriber only receives lists emitted after it
     * subscribed; the fetch methods push a new list each time they run.
     */
    private final PublishSubject<List<RCategory>> categoriesSubject;
    private final Observable<List<RCategory>> categoryObservable;
    private final PublishSubject<List<RWorkout>> workoutsSubject;
    /**
     * Emits converted RWorkoutResult lists built from the same subject that fetchWorkouts feeds
     * with raw RWorkout lists.
     */
    private final Observable<List<RWorkoutResult>> workoutsObservable;
    private final PublishSubject<List<RPlan>> plansSubject;
    private final Observable<List<RPlanResult>> plansObservable;
    private final PublishSubject<List<RProduct>> productSubject;
    private final CustomWorkoutRepository customWorkoutRepository;

    private final PublishSubject<List<DebugMessage>> debugMessagesObservable;

    private final UpdateDatePreferences updateDatePreferences;
    private final SessionRepository sessionRepository;
    private final HubUrlBuilder hubUrlBuilder;
    /**
     * Opened by the first task the constructor queues; because the executor has one thread and
     * runs tasks in submission order, any task queued afterwards sees it set. Volatile so threads
     * reading it through applicationRealm() see the reference written on the realm thread.
     */
    private volatile Realm applicationRealm;
    /**
     * Null whenever no user realm is open; opened or closed by getCurrentUser, applyCurrentUser,
     * clearCurrentUser and deleteLocalApplicationData, and checked by the user-data methods, which
     * skip meta or fail when it is null.
     */
    private volatile Realm userRealm;

    /**
     * Private, so instances come only from init; builds the realm thread and scheduler, queues the
     * opening of the application realm as the thread's first task, wires the list subjects, and
     * creates the session and custom-workout helpers while the user realm stays closed.
     */
    private RealmRepository(@NonNull UpdateDatePreferences updateDatePreferences,
                           @NonNull ApplicationConfiguration applicationConfiguration,
                           @Nullable BundledRealm bundledApplicationRealm,
                           @NonNull UUIDProvider uuidProvider,
                           @NonNull HubUrlBuilder hubUrlBuilder, Context context) {
        this.updateDatePreferences = updateDatePreferences;
        this.applicationConfiguration = applicationConfiguration;
        this.hubUrlBuilder = hubUrlBuilder;
        // Realm.init has to run before any RealmConfiguration is built, which happens a few lines
        // further down.
        Realm.init(context);

        // A single-thread executor, so every Realm task runs one after another, in submission
        // order, on the same thread.
        realmExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger threadNum = new AtomicInteger(0);
            // Thread.NORM_PRIORITY is 5, so the realm thread runs at priority 7, above normal
            // threads.
            private int priority = Thread.NORM_PRIORITY + 2;

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Daemon, so this thread alone does not keep the process alive.
                thread.setDaemon(true);
                thread.setPriority(priority);
                // The first thread is named "RealmRepository-thread-0"; the counter only moves on
                // when the executor has to create a replacement thread.
                thread.setName("RealmRepository-thread-" + threadNum.getAndIncrement());
                // Exceptions that escape a task are logged together with the thread name.
                thread.setUncaughtExceptionHandler((t, exception) -> {
                    TLog.e(exception, "Error in: {0}: {1}", t.getName(), exception.getMessage());
                });
                return thread;
            }
        });
        realmScheduler = Schedulers.from(realmExecutorService);

        // Create the application realm
        applicationRealmConfiguration = createApplicationRealmConfiguration();
        // Queued as the very first task, so opening the application realm happens before any other
        // Realm work on this thread.
        realmScheduler.createWorker().schedule(() -> {
            // Realm's auto-refresh needs a Looper on the opening thread, so one is prepared before
            // setAutoRefresh is called below.
            Looper.prepare();

            // Copy Realm with Workouts to application folder for 1st app launch
            File targetFile = new File(applicationRealmConfiguration.getPath());
            // Copies only when no realm file exists yet, so an existing database is never
            // overwritten by the bundled one.
            if (!targetFile.exists() && bundledApplicationRealm != null) {
                copyBundledWorkoutsToAppStorage(bundledApplicationRealm, targetFile, context);
            }

            applicationRealm = Realm.getInstance(applicationRealmConfiguration);
            // Auto-refresh lets this instance's queries reflect commits made through other
            // instances of the same file.
            applicationRealm.setAutoRefresh(true);
        });

        // Providers for Categories
        categoriesSubject = PublishSubject.create();
        // Emissions are buffered when downstream is slow; subscribeOn and observeOn keep
        // subscription and delivery on the realm thread, where the managed RCategory objects may
        // be read.
        categoryObservable = categoriesSubject
                .asObservable()
                .onBackpressureBuffer()
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler);

        // Providers for Workouts
        workoutsSubject = PublishSubject.create();
        // Same threading as the categories stream, plus conversion of each RWorkout to an
        // RWorkoutResult on the realm thread, so the user-realm lookups inside
        // convertToWorkoutResult run there too.
        workoutsObservable = workoutsSubject
                .asObservable()
                .onBackpressureBuffer()
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(rWorkouts -> {
                    // An empty input maps to the shared immutable empty list without allocating.
                    List<RWorkoutResult> workoutResults = Collections.emptyList();
                    if (!rWorkouts.isEmpty()) {
                        workoutResults = new ArrayList<>(rWorkouts.size());
                        for (RWorkout rWorkout: rWorkouts) {
                            workoutResults.add(convertToWorkoutResult(rWorkout));
                        }
                    }
                    return workoutResults;
                });

        plansSubject = PublishSubject.create();
        // Mirrors the workouts stream for plans: each RPlan becomes an RPlanResult with its days
        // and the user's meta and training attached.
        plansObservable = plansSubject
                .asObservable()
                .onBackpressureBuffer()
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(rPlans -> {
                    List<RPlanResult> planResults = Collections.emptyList();
                    if (!rPlans.isEmpty()) {
                        planResults = new ArrayList<>(rPlans.size());
                        for (RPlan rPlan: rPlans) {
                            planResults.add(convertToPlanResult(rPlan));
                        }
                    }
                    return planResults;
                });

        productSubject = PublishSubject.create();
        debugMessagesObservable = PublishSubject.create();

        // Both helpers receive this instance as their source of realms, scheduler and transaction
        // helpers, so they share the realm thread and the open user realm.
        sessionRepository = new SessionRepository(this, this, hubUrlBuilder);
        customWorkoutRepository = new CustomWorkoutRepository(this, uuidProvider);
    }

    /**
     * Creates the singleton on first call and returns it; the arguments of later calls are
     * ignored.
     */
    @NonNull
    public static RealmRepository init(@NonNull UpdateDatePreferences updateDatePreferences,
                                      @NonNull ApplicationConfiguration applicationConfiguration,
                                      @Nullable BundledRealm bundledApplicationRealm,
                                      @NonNull UUIDProvider uuidProvider,
                                      @NonNull HubUrlBuilder hubUrlBuilder,
                                      Context context) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    // Built inside the lock after a second null check, so two concurrent first
                    // calls still create only one repository.
                    instance = new RealmRepository(updateDatePreferences, applicationConfiguration,
                            bundledApplicationRealm, uuidProvider, hubUrlBuilder, context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the instance created by init; calling it before init throws IllegalStateException.
     */
    @NonNull
    public static RealmRepository getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    // The lock only orders this re-check with a concurrent init; if init has still
                    // not run, the call fails.
                    throw new IllegalStateException("Must call init() before using getInstance()");
                }
            }
        }

        return instance;
    }

    /**
     * Callers use this to run work on the realm thread, where the managed objects returned by this
     * class may be read.
     */
    @NonNull
    public Scheduler getRealmScheduler() {
        return realmScheduler;
    }

    @NonNull
    public CoroutineDispatcher getRealmDispatcher() {
        // Each call wraps the same executor in a new dispatcher, so coroutines run on the same
        // single Realm thread as the Rx tasks.
        return ExecutorsKt.from(realmExecutorService);
    }

    @NonNull
    private Realm createUserRealm(@NonNull String userId) {
        TLog.i("Opening User realm: {0}", userId);
        Realm realm = Realm.getInstance(createUserRealmConfiguration(userId));
        realm.setAutoRefresh(true);

        return realm;
    }

    @NonNull
    private RealmConfiguration createApplicationRealmConfiguration() {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.name(APPLICATION_REALM_NAME)
                .schemaVersion(28L)
                .migration(new RealmMigrations.Application(updateDatePreferences))
                .modules(new RealmModules.Application())
                .compactOnLaunch();

        return configBuilder.build();
    }

    /**
     * Streams the bundled realm into targetFile, which the FileOutputStream creates.
     */
    private void copyBundledWorkoutsToAppStorage(@NonNull BundledRealm bundledApplicationRealm,
                                                 @NonNull File targetFile,
                                                 @NonNull Context context) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            inputStream = bundledApplicationRealm.openAsStream(context);
            StreamUtil.copy(inputStream, fileOutputStream);
        } catch (IOException e) {
            // A partly written file is removed so that Realm.getInstance creates a new empty
            // database instead of opening a truncated copy.
            TLog.e(e, "Error copying bundled workouts");
            if (targetFile.exists()) {
                targetFile.delete();
            }
        } finally {
            // Both streams are closed whether or not the copy succeeded.
            StreamUtil.closeSilently(inputStream);
            StreamUtil.closeSilently(fileOutputStream);
        }
    }

    @NonNull
    private RealmConfiguration createUserRealmConfiguration(@NonNull String userId) {
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // File named after the user id, e.g. id "abc" gives "abc.realm"; user schema version 22
        // with RealmMigrations.User as the migration.
        configBuilder.name(String.format("%s.realm", userId))
                .schemaVersion(22L)
                .migration(new RealmMigrations.User(hubUrlBuilder))
                .modules(new RealmModules.User())
                .compactOnLaunch();

        RealmConfiguration realmConfiguration = configBuilder.build();

        // An existing file under the plain name always wins.
        if (new File(realmConfiguration.getPath()).exists()) {
            return realmConfiguration;
        }

        configBuilder = new RealmConfiguration.Builder();
        // Second candidate, named from RealmMigrations.Utils.migrationOriginalIdentifier for RUser
        // and this id; used only when its file exists and the plain one does not.
        configBuilder.name(String.format("%s.realm", RealmMigrations.Utils.migrationOriginalIdentifier(RUser.class, userId)))
                .schemaVersion(22L)
                .migration(new RealmMigrations.User(hubUrlBuilder))
                .modules(new RealmModules.User())
                .compactOnLaunch();

        RealmConfiguration v2RealmConfiguration = configBuilder.build();

        if (new File(v2RealmConfiguration.getPath()).exists()) {
            return v2RealmConfiguration;
        }

        // When neither file exists the plain name is used, and Realm creates a new file there.
        return realmConfiguration;
    }

    @NonNull
    private Observable<RApplicationModel> getApplicationModel() {
        return Observable
                .create(new Observable.OnSubscribe<RApplicationModel>() {
                    @Override
                    public void call(Subscriber<? super RApplicationModel> subscriber) {
                        RApplicationModel applicationModel = applicationRealm
                                .where(RApplicationModel.class)
                                .equalTo("id", DEFAULT_APPLICATION_ID)
                                .findFirst();
                        subscriber.onNext(applicationModel);
                    }
                })
                .take(1)
                .subscribeOn(realmScheduler);
    }

    @Nullable
    public Observable<RUser> getCurrentUser() {
        return getApplicationModel()
                .map(new Func1<RApplicationModel, RUser>() {
                    @Override
                    public RUser call(RApplicationModel applicationModel) {
                        RUser rUser = null;
                        if (applicationModel != null) {
                            rUser = applicationModel.getCurrentUser();
                        }

                        // With no stored user and anonymous users allowed, creates the anonymous
                        // user and a new model with the default id; copyToRealmOrUpdate replaces
                        // any model row with that id. Otherwise rUser stays null.
                        if (rUser == null && applicationConfiguration.isAnonymousUserSupported()) {
                            // True only when no transaction was already open, so the commit in
                            // finally runs only for a transaction begun here.
                            boolean beganTransaction = beginTransaction(applicationRealm);
                            try {
                                //create anonymous user
                                RUser anonymousRUser = RUser.getInitialAnonymousUser();
                                applicationModel = new RApplicationModel();
                                applicationModel.setId(DEFAULT_APPLICATION_ID);
                                applicationModel.setCurrentUser(
                                        applicationRealm.copyToRealmOrUpdate(anonymousRUser));

                                // Return the anonymous RUser after applying it to the RealmModel
                                rUser = applicationRealm
                                        .copyToRealmOrUpdate(applicationModel)
                                        .getCurrentUser();
                            } catch (Exception e) {
                                TLog.w(e, "Error while applying anonymous user.");
                                // Rethrown after logging so the subscriber receives the error; the
                                // finally block still runs the commit.
                                throw e;
                            } finally {
                                commitTransaction(applicationRealm, beganTransaction);
                            }
                        }

                        return rUser;
                    }
                })
                .observeOn(realmScheduler)
                .doOnNext(new Action1<RUser>() {
                    @Override
                    public void call(RUser rUser) {
                        // No user closes any open user realm; a user with no open realm gets one
                        // opened from its id. An already open user realm is left as it is.
                        if (rUser == null) {
                            if (userRealm != null) {
                                closeUserRealm();
                            }
                        } else if (userRealm == null) {
                            userRealm = createUserRealm(rUser.getId());
                        }
                    }
                });
    }

    @NonNull
    public Observable<Boolean> clearCurrentUser() {
        TLog.i("lgtbug: clearCurrentUser");
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // The inner subscription reads the model on the realm thread; the outer
                        // OnSubscribe only forwards the final result.
                        getApplicationModel()
                                .observeOn(realmScheduler)
                                .subscribe(new Action1<RApplicationModel>() {
                                    @Override
                                    public void call(RApplicationModel applicationModel) {
                                        TLog.i("lgtbug: clearCurrentUser applicaiton model fetched");
                                        TLog.i("Clearing current user from Realm...");
                                        // With no model row, nothing is written, but the user
                                        // realm is still closed and the lists refreshed below.
                                        if (applicationModel != null) {
                                            boolean beganTransaction = beginTransaction(applicationRealm);
                                            try {
                                                // With anonymous support the model points to a fresh
                                                // anonymous user; without it the current user is set
                                                // to null.
                                                if (applicationConfiguration.isAnonymousUserSupported()) {
                                                    //create anonymous user
                                                    RUser anonymousRUser = RUser.getInitialAnonymousUser();
                                                    applicationModel.setCurrentUser(
                                                            applicationRealm.copyToRealmOrUpdate(anonymousRUser));
                                                } else {
                                                    applicationModel.setCurrentUser(null);
                                                }
                                                applicationRealm.copyToRealmOrUpdate(applicationModel);
                                            } catch (Exception e) {
                                                TLog.i("lgtbug: clearCurrentUser transaction exception");
                                                TLog.w(e, "Error while applying anonymous user.");
                                                throw e;
                                            } finally {
                                                commitTransaction(applicationRealm, beganTransaction);
                                                TLog.i("lgtbug: clearCurrentUser transaction commited");
                                            }
                                        }

                                        // Closing before fetchPlans and fetchWorkouts means those
                                        // later tasks run with userRealm null, so the published
                                        // results carry no meta or training.
                                        closeUserRealm();
                                        fetchPlans();
                                        fetchWorkouts();

                                        TLog.i("lgtbug: clearCurrentUser end");
                                        subscriber.onNext(Boolean.TRUE);
                                        subscriber.onCompleted();
                                    }
                                });
                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<Boolean> applyCurrentUser(@NonNull ParseCustomUser parseCustomUser) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        applicationRealm.beginTransaction();

                        RApplicationModel applicationModel = applicationRealm
                                .where(RApplicationModel.class)
                                .equalTo("id", DEFAULT_APPLICATION_ID)
                                .findFirst();
                        // On first sign-in there may be no model row; a new one with the default
                        // id is created and stored by the upsert further down.
                        if (applicationModel == null) {
                            applicationModel = new RApplicationModel();
                            applicationModel.setId(DEFAULT_APPLICATION_ID);
                        }

                        //local values on auth
                        RLocalSettings lSettings = new RLocalSettings();
                        ROnboardingYourTraining lOnboardingYourTraining = new ROnboardingYourTraining();
                        RAboutYou lAboutYou = new RAboutYou();

                        String oldUserId = null;
                        final RUser oldUser = applicationModel.getCurrentUser();
                        if (oldUser != null) {
                            oldUserId = oldUser.getId();

                            // copyFromRealm yields unmanaged copies, so the previous user's local
                            // settings, onboarding answers and about-you data can be placed into
                            // the new RUser object and survive the sign-in.
                            RLocalSettings localSettings = applicationRealm.copyFromRealm(oldUser).getLocalSettings();
                            if (localSettings != null) {
                                lSettings = localSettings;
                            }
                            ROnboardingYourTraining onboardingYourTraining = applicationRealm.copyFromRealm(oldUser).getOnboardingYourTraining();
                            if (onboardingYourTraining != null) {
                                lOnboardingYourTraining = onboardingYourTraining;
                            }
                            RAboutYou aboutYou = applicationRealm.copyFromRealm(oldUser).getAboutYou();
                            if (aboutYou != null) {
                                lAboutYou = aboutYou;
                            }
                        }

                        // The new record joins the server fields with the carried-over local data;
                        // copyToRealmOrUpdate replaces any stored user with the same key.
                        final RUser rUser = new RUser(parseCustomUser, lSettings, lAboutYou, lOnboardingYourTraining);
                        final RUser rUserCopied = applicationRealm.copyToRealmOrUpdate(rUser);

                        // Apply and commit the new RUser.
                        final String newUserId = rUserCopied.getId();
                        applicationModel.setCurrentUser(rUserCopied);
                        applicationRealm.copyToRealmOrUpdate(applicationModel);
                        applicationRealm.commitTransaction();

                        // The user realm is swapped only when the id changes; Objects.equals
                        // treats a missing old user (null) as different from any new id, so a
                        // first sign-in opens a realm. Re-applying the same user keeps the open
                        // realm.
                        if (!Objects.equals(oldUserId, newUserId)) {
                            closeUserRealm();
                            if (userRealm == null) {
                                userRealm = createUserRealm(rUserCopied.getId());
                            }
                        }

                        subscriber.onNext(true);
                        subscriber.onCompleted();

                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<List<RCategory>> getCategoryObservable() {
        return categoryObservable;
    }

    @NonNull
    public Observable<List<RCategory>> fetchCategories() {
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                RealmResults<RCategory> rCategories = applicationRealm
                        .where(RCategory.class)
                        .sort(
                                new String[]{"type", "order", "title"},
                                new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING})
                        .findAll();
                List<RCategory> categories = Collections.emptyList();
                if (!rCategories.isEmpty()) {
                    // Copied into a plain list so the emission is a fixed snapshot rather than
                    // live RealmResults; the elements are still managed objects bound to the realm
                    // thread.
                    List<RCategory> mutableCategoryList = new LinkedList<>();
                    for (RCategory category: rCategories) {
                        mutableCategoryList.add(category);
                    }
                    categories = Collections.unmodifiableList(mutableCategoryList);
                }
                categoriesSubject.onNext(categories);
            }
        });
        return categoryObservable;
    }

    /**
     * Upserts the received categories in one transaction, records the newest updatedAt in the
     * preferences, and on a complete list deletes stored categories that were not received.
     */
    public void updateAllCategories(@Nullable final List<ParseCategory> categories,
                                    final boolean isCompleteList) {
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Null and empty input are treated alike, as an empty update.
                final List<ParseCategory> updatedCategories =
                        CommonUtils.isNullOrEmpty(categories)
                                ? Collections.emptyList()
                                : Collections.unmodifiableList(categories);

                Realm realm = applicationRealm;
                // Does nothing when the application realm has not been opened.
                if (realm == null) {
                    return;
                }

                boolean beginTransaction = beginTransaction(realm);
                try {
                    Set<String> updatedCategoryIds = new HashSet<>();
                    Date latestUpdatedAt = null;
                    for (ParseCategory parsedCategory : updatedCategories) {
                        RCategory copiedCategory = new RCategory(parsedCategory);
                        realm.copyToRealmOrUpdate(copiedCategory);
                        updatedCategoryIds.add(copiedCategory.getId());

                        // Keeps the newest updatedAt. Example: values null, t5, t3 give null after
                        // the first (latest == null accepts anything), t5 after the second, and
                        // still t5 after the third because t5 is not before t3.
                        Date updatedAt = parsedCategory.getUpdatedAt();
                        if (latestUpdatedAt == null || (updatedAt != null && latestUpdatedAt.before(updatedAt))) {
                            latestUpdatedAt = updatedAt;
                        }
                    }

                    if (isCompleteList) {
                        // All categories were stored and we act upon the leftover, the ones
                        // that were not present in the server update.
                        RealmResults<RCategory> rCategoriesNotIncluded =
                                applicationRealm.where(RCategory.class).findAll();
                        // An empty or null update with isCompleteList true therefore deletes every
                        // stored category.
                        if (!rCategoriesNotIncluded.isEmpty()) {
                            // Walking from the end means a removal can only shift entries already
                            // visited.
                            for (int i = rCategoriesNotIncluded.size() - 1; i >= 0; i--) {
                                RCategory category = rCategoriesNotIncluded.get(i);
                                if (!updatedCategoryIds.contains(category.getId())) {
                                    category.deleteFromRealm();
                                }
                            }
                        }
                    }

                    // Stored even when null, for example after an empty update.
                    updateDatePreferences.setCategoriesUpdateDate(latestUpdatedAt);
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                // Queued as a new task, so it runs after this task has committed and publishes the
                // updated list.
                fetchCategories();
            }
        });
    }

    @NonNull
    public Observable<List<RWorkoutResult>> getWorkoutsObservable() {
        return workoutsObservable;
    }

    @NonNull
    public Observable<List<RWorkout>> fetchWorkouts() {
        TLog.i("lgtbug: fetchWorkouts called");
        realmScheduler.createWorker().schedule(() -> {
            TLog.i("lgtbug: fetchWorkouts start");
            RealmResults<RWorkout> rWorkouts = applicationRealm.where(RWorkout.class).sort("title", ASCENDING).findAll();
            List<RWorkout> workouts = Collections.emptyList();
            if (!rWorkouts.isEmpty()) {
                List<RWorkout> mutableWorkoutList = new LinkedList<>();
                for (RWorkout workout: rWorkouts) {
                    mutableWorkoutList.add(workout);
                }

                workouts = Collections.unmodifiableList(mutableWorkoutList);
            }

            TLog.i("lgtbug: fetchWorkouts end");
            workoutsSubject.onNext(workouts);
        });


        return workoutsSubject;
    }

    @NonNull
    public Observable<RWorkoutResult> fetchWorkout(@NonNull final String id) {
        return Observable
                .unsafeCreate(new Observable.OnSubscribe<RWorkoutResult>() {
                    @Override
                    public void call(Subscriber<? super RWorkoutResult> subscriber) {
                        RWorkout workout = applicationRealm
                                .where(RWorkout.class)
                                .equalTo("id", id)
                                .findFirst();
                        subscriber.onNext(convertToWorkoutResult(workout));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<List<RWorkoutResult>> fetchWorkoutsWithIds(@NonNull final String[] workoutIds) {
        return Observable
                .<List<RWorkoutResult>>unsafeCreate(subscriber -> {
                    RealmResults<RWorkout> rWorkouts = applicationRealm
                            .where(RWorkout.class)
                            .in("id", workoutIds)
                            .findAll();
                    List<RWorkoutResult> workoutResults = Collections.emptyList();
                    if (!rWorkouts.isEmpty()) {
                        List<RWorkoutResult> mutableResultList = new LinkedList<>();
                        for (RWorkout workout: rWorkouts) {
                            mutableResultList.add(convertToWorkoutResult(workout));
                        }
                        workoutResults = Collections.unmodifiableList(mutableResultList);
                    }
                    subscriber.onNext(workoutResults);
                    subscriber.onCompleted();
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    private RWorkout attachSegmentsToWorkout(@NonNull RWorkout workout) {
        List<RSegment> workoutSegments = findSegmentsForWorkoutInternal(workout.getId());
        if (!workoutSegments.isEmpty()) {
            workout.getSegments().clear();
            workout.getSegments().addAll(workoutSegments);
        }

        return workout;
    }

    public void updateAllWorkouts(@Nullable final List<ParseWorkout> workouts,
                                  final boolean isCompleteList) {
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                final List<ParseWorkout> updatedWorkouts =
                        CommonUtils.isNullOrEmpty(workouts)
                                ? Collections.emptyList()
                                : Collections.unmodifiableList(workouts);

                Realm realm = applicationRealm;
                if (realm == null) {
                    return;
                }

                boolean beginTransaction = beginTransaction(realm);
                try {
                    Set<String> updatedWorkoutIds = new HashSet<>();
                    Date latestUpdatedAt = null;
                    for (ParseWorkout parsedWorkout : updatedWorkouts) {
                        // Each workout is saved in its own try, so a failing entry is logged and
                        // skipped while the rest of the batch is still written and committed.
                        try {
                            // A transaction is already open, so updateWorkoutInternal joins it and
                            // the whole batch commits once in the finally below. A null result (no
                            // category) leaves the id out of updatedWorkoutIds.
                            RWorkout workout = updateWorkoutInternal(parsedWorkout);
                            if (workout != null) {
                                updatedWorkoutIds.add(workout.getId());

                                Date updatedAt = parsedWorkout.getUpdatedAt();
                                if (latestUpdatedAt == null || (updatedAt != null && latestUpdatedAt.before(updatedAt))) {
                                    latestUpdatedAt = updatedAt;
                                }
                            }
                        } catch (Exception e) {
                            TLog.w(e, "Could not create/update workout: {0}", parsedWorkout);
                        }
                    }

                    if (isCompleteList) {
                        // All workouts were stored and we act upon the leftover, the ones
                        // that were not present in the server update. We might remove them
                        // from local storage, assuming they're deleted from server.
                        RealmResults<RWorkout> rWorkoutsNotIncluded =
                                realm
                                        .where(RWorkout.class)
                                        .notEqualTo("type", WorkoutType.CUSTOM_INTERVALS.getCode())
                                        .notEqualTo("type", WorkoutType.CUSTOM_INTERVALS_DISTANCE.getCode())
                                        .findAll();
                        // Kept even when absent from the update: custom interval workouts,
                        // excluded by the query, and workouts still referenced by a plan day's
                        // workoutId.
                        if (!rWorkoutsNotIncluded.isEmpty()) {
                            for (int i = rWorkoutsNotIncluded.size() - 1; i >= 0; i--) {
                                RWorkout workout = rWorkoutsNotIncluded.get(i);
                                if (!updatedWorkoutIds.contains(workout.getId())) {
                                    RealmResults<RPlanDay> rWorkoutPlanDays = realm
                                            .where(RPlanDay.class)
                                            .equalTo("workoutId", workout.getId())
                                            .findAll();
                                    if (rWorkoutPlanDays.size() == 0) {
                                        // deleteWorkout joins the open transaction and removes the
                                        // workout's segments and route points as well.
                                        deleteWorkout(workout);
                                    }
                                }
                            }
                        }
                    }

                    updateDatePreferences.setWorkoutsUpdateDate(latestUpdatedAt);
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                // Categories are refreshed too because updateWorkoutInternal upserts each
                // workout's category.
                fetchCategories();
                fetchWorkouts();
            }
        });
    }

    /**
     * Full sync of products: each received product is upserted and any stored product whose
     * objectId was not received is deleted, so an empty list removes them all; fetchProducts then
     * republishes.
     */
    public void updateProducts(@NonNull List<ParseProduct> products) {
        realmScheduler.createWorker().schedule(() -> {
            Realm realm = applicationRealm;
            if (realm == null) {
                return;
            }

            boolean beginTransaction = beginTransaction(realm);
            try {
                List<String> storedProductIds = new ArrayList<>(products.size());
                for (ParseProduct parseProduct: products) {
                    RProduct rProduct = new RProduct(parseProduct);
                    realm.copyToRealmOrUpdate(rProduct);
                    storedProductIds.add(rProduct.getObjectId());
                }

                RealmResults<RProduct> realmProducts = realm.where(RProduct.class).findAll();
                for (int i = realmProducts.size() - 1; i >= 0; i--) {
                    RProduct rProduct = realmProducts.get(i);
                    // contains on the list is a linear scan per stored product.
                    if (!storedProductIds.contains(rProduct.getObjectId())) {
                        rProduct.deleteFromRealm();
                    }
                }
            } finally {
                commitTransaction(realm, beginTransaction);
            }

            fetchProducts();
        });
    }

    @NonNull
    public Observable<List<RProduct>> fetchProducts() {
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                RealmResults<RProduct> realmProducts = applicationRealm.where(RProduct.class).findAll();
                if (realmProducts.isEmpty()) {
                    productSubject.onNext(Collections.emptyList());
                } else {
                    List<RProduct> products = new ArrayList<>(realmProducts.size());
                    products.addAll(realmProducts);
                    productSubject.onNext(Collections.unmodifiableList(products));
                }
            }
        });

        return productSubject.asObservable();
    }

    @NonNull
    public Observable<List<RProduct>> getProductsObservable() { return productSubject.asObservable(); }

    /**
     * Removes the workout's segments and route points and then the workout; inside a caller's
     * transaction it joins that transaction instead of committing.
     */
    private void deleteWorkout(@NonNull RWorkout workout) {
        Realm realm = applicationRealm;
        if (realm == null) {
            return;
        }

        boolean beginTransaction = beginTransaction(realm);
        try {
            RealmResults<RSegment> rSegments = findSegmentsForWorkoutInternal(workout.getId());
            // Child rows are deleted explicitly, since deleting the workout itself does not remove
            // objects it links to.
            rSegments.deleteAllFromRealm();
            RealmList<RRoutePoint> rRoutePoints = workout.getRoute();
            if (rRoutePoints != null) {
                rRoutePoints.deleteAllFromRealm();
            }
            workout.deleteFromRealm();
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }

    @NonNull
    public Observable<RWorkoutResult> updateWorkout(final ParseWorkout workout) {
        return Observable
                .create(new Observable.OnSubscribe<RWorkoutResult>() {
                    @Override
                    public void call(Subscriber<? super RWorkoutResult> subscriber) {
                        RWorkout updatedWorkout = updateWorkoutInternal(workout);
                        if (updatedWorkout != null) {
                            subscriber.onNext(convertToWorkoutResult(updatedWorkout));
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<RWorkoutResult> updateWorkoutMeta(@NonNull final String workoutId,
                                                        final boolean isFavourite) {
        return Observable
                .create(new Observable.OnSubscribe<RWorkoutMeta>() {
                    @Override
                    public void call(Subscriber<? super RWorkoutMeta> subscriber) {
                        userRealm.beginTransaction();
                        RWorkoutMeta rWorkoutMeta = new RWorkoutMeta(workoutId, isFavourite);
                        rWorkoutMeta = userRealm.copyToRealmOrUpdate(rWorkoutMeta);
                        userRealm.commitTransaction();

                        subscriber.onNext(rWorkoutMeta);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(new Func1<RWorkoutMeta, RWorkoutResult>() {
                    @Override
                    public RWorkoutResult call(RWorkoutMeta rWorkoutMeta) {
                        String workoutId = rWorkoutMeta.getWorkoutId();
                        RWorkout rWorkout = applicationRealm
                                .where(RWorkout.class)
                                .equalTo("id", workoutId)
                                .findFirst();
                        if (rWorkout != null) {
                            return convertToWorkoutResult(rWorkout);
                        }

                        return null;
                    }
                });
    }

    @NonNull
    public Observable<RWorkoutResult> updateTrainingWorkout(@NonNull final String workoutId,
                                                            @Nullable final Date startAt,
                                                            @Nullable final Date endAt,
                                                            final boolean clearEndAt,
                                                            @Nullable final Boolean done) {
        return Observable
                .create(new Observable.OnSubscribe<RTrainingWorkout>() {
                    @Override
                    public void call(Subscriber<? super RTrainingWorkout> subscriber) {
                        // Without a user realm nothing is stored and the stream completes without
                        // an item.
                        Realm userRealm = RealmRepository.this.userRealm;
                        if (userRealm == null) {
                            TLog.w("Trying to update training workout {0} but no local user realm is present. Skipping...", workoutId);
                            subscriber.onCompleted();
                            return;
                        }
                        RTrainingWorkout rTrainingWorkout = null;
                        boolean beginTransaction = beginTransaction(userRealm);
                        try {
                            // Only non-null arguments become JSON keys;
                            // createOrUpdateObjectFromJson updates just the keys present, so a
                            // null startAt, endAt or done keeps the stored value. Example: only
                            // startAt set gives JSON with workoutId and startAt alone.
                            Map<String, Object> map = new HashMap<>();
                            map.put("workoutId", workoutId);
                            if (startAt != null) {
                                map.put("startAt", DateUtils.formatRealmJsonDate(startAt));
                            }
                            if (endAt != null) {
                                map.put("endAt", DateUtils.formatRealmJsonDate(endAt));
                            }
                            if (done != null) {
                                map.put("done", done);
                            }
                            JSONObject json = new JSONObject(map);
                            rTrainingWorkout = userRealm.createOrUpdateObjectFromJson(RTrainingWorkout.class, json);
                            // Clearing needs an explicit setter because an omitted endAt key keeps
                            // the old value; the record is already managed, so copyToRealmOrUpdate
                            // returns the same stored row.
                            if (clearEndAt) {
                                rTrainingWorkout.setEndAt(null);
                                rTrainingWorkout = userRealm.copyToRealmOrUpdate(rTrainingWorkout);
                            }
                        } finally {
                            commitTransaction(userRealm, beginTransaction);
                        }

                        if (rTrainingWorkout != null) {
                            subscriber.onNext(rTrainingWorkout);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(new Func1<RTrainingWorkout, RWorkoutResult>() {
                    @Override
                    public RWorkoutResult call(RTrainingWorkout rTrainingWorkout) {
                        // Emits null when no training record was produced or the workout id is not
                        // in the application realm.
                        if (rTrainingWorkout == null) {
                            return null;
                        }

                        String workoutId = rTrainingWorkout.getWorkoutId();
                        RWorkout rWorkout = applicationRealm
                                .where(RWorkout.class)
                                .equalTo("id", workoutId)
                                .findFirst();
                        if (rWorkout != null) {
                            return convertToWorkoutResult(rWorkout);
                        }

                        return null;
                    }
                });
    }

    @NonNull
    private RWorkoutResult convertToWorkoutResult(@NonNull RWorkout workout) {
        // Segments are kept in separate rows, so an empty segment list triggers a lookup that
        // fills it before wrapping.
        if (workout.getSegments().isEmpty()) {
            workout = attachSegmentsToWorkout(workout);
        }

        RWorkoutMeta meta = null;
        RTrainingWorkout training = null;
        // Meta and training come only from an open user realm; with no user both are null in the
        // result.
        if (userRealm != null) {
            meta = getWorkoutMeta(workout.getId());
            training = getTrainingWorkout(workout.getId());
        }

        return new RWorkoutResult(workout, meta, training);
    }

    @Nullable
    private RWorkoutMeta getWorkoutMeta(@NonNull String id) {
        if (userRealm == null) {
            // Missing user, so no meta attached.
            return null;
        }
        return userRealm
                .where(RWorkoutMeta.class)
                .equalTo("workoutId", id)
                .findFirst();
    }

    @Override
    @Nullable
    public RTrainingWorkout getTrainingWorkout(@NonNull String id) {
        if (userRealm == null) {
            return null;
        }
        return userRealm.where(RTrainingWorkout.class).equalTo("workoutId", id).findFirst();
    }

    @Nullable
    private RWorkout updateWorkoutInternal(@NonNull ParseWorkout parsedWorkout) {
        ParseCategory category = parsedWorkout.getCategory();
        if (category == null) {
            TLog.w("Cannot save workout. Missing category information: {0}", parsedWorkout);
            return null;
        }

        Realm realm = applicationRealm;
        if (realm == null) {
            return null;
        }

        // Called from updateAllWorkouts or updatePlanInternal, a transaction is already open, so
        // this joins it and skips the commit in finally.
        boolean beginTransaction = beginTransaction(realm);
        try {
            // Create or update the category.
            realm.copyToRealmOrUpdate(new RCategory(category));

            // Manage the current instance of route of the parsed workout.
            RWorkout existingWorkout = realm
                    .where(RWorkout.class)
                    .equalTo("id", parsedWorkout.getObjectId())
                    .findFirst();
            if (existingWorkout != null) {
                // Old route points are removed before the upsert because replacing the route list
                // does not delete the points it linked to.
                existingWorkout.getRoute().deleteAllFromRealm();
            }
            RWorkout workout = realm.copyToRealmOrUpdate(new RWorkout(parsedWorkout));

            // Create/Update segments/route (if any) for the workout.
            String type = workout.getType();
            // The four segment-based types carry their segments as a JSON array that is stored as
            // RSegment rows.
            if (WorkoutType.SEGMENTS.getCode().equals(type)
                    || WorkoutType.DISTANCE.getCode().equals(type)
                    || WorkoutType.CUSTOM_INTERVALS.getCode().equals(type)
                    || WorkoutType.CUSTOM_INTERVALS_DISTANCE.getCode().equals(type)) {
                JSONArray segments = parsedWorkout.getSegments();
                JsonArray jsonArray = null;
                if (segments != null) {
                    JsonParser parser = new JsonParser();
                    JsonElement segmentsArray = null;
                    try {
                        // Gson parses the string form of the JSONArray, obtained through the
                        // instrumentation helper; a parse failure is logged and leaves
                        // segmentsArray null.
                        segmentsArray = parser.parse(!(segments instanceof JSONArray) ? segments.toString() : JSONArrayInstrumentation.toString(segments));
                    } catch (Exception e) {
                        TLog.w(e, "Could not parse segments JSON data.");
                    }
                    if (segmentsArray != null && segmentsArray.isJsonArray()) {
                        jsonArray = segmentsArray.getAsJsonArray();
                    }
                }
                // Stored segments are replaced only when the new array has at least one element; a
                // missing, unparsable or empty array keeps them.
                if (jsonArray != null && jsonArray.size() > 0) {
                    // Delete existing segments and insert the new ones.
                    RealmResults<RSegment> existingSegments =
                            findSegmentsForWorkoutInternal(workout.getId());
                    if (!existingSegments.isEmpty()) {
                        existingSegments.deleteAllFromRealm();
                    }

                    // The array position becomes the segment index even when earlier entries were
                    // skipped, so an array of object, number, object stores indices 0 and 2.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement segmentElement = jsonArray.get(i);
                        if (segmentElement == null || !segmentElement.isJsonObject()) {
                            continue; // Skip adding it.
                        }

                        // Create/update and store it.
                        JsonObject segmentObject = segmentElement.getAsJsonObject();
                        RSegment rSegment = new RSegment(segmentObject, workout.getId(), i);
                        rSegment = realm.copyToRealmOrUpdate(rSegment);
                        // Each stored segment is also linked into the upserted workout's segment
                        // list.
                        workout.getSegments().add(rSegment);
                    }
                }
            } else if (WorkoutType.DYNAMIC_TEST.getCode().equals(type)) {
                ParseWorkout.ParseWorkoutDynamicTest parseDynamicTest = parsedWorkout.getDynamicTest();
                if (parseDynamicTest != null) {
                    // Dynamic-test data is stored as its own object and linked to the workout.
                    RWorkoutDynamicTest dynamicTest = new RWorkoutDynamicTest(workout, parseDynamicTest);
                    dynamicTest = realm.copyToRealmOrUpdate(dynamicTest);
                    workout.setDynamicTest(dynamicTest);
                }
            } else if (WorkoutType.ROUTE.getCode().equals(type)) {
                RealmList<RRoutePoint> rRoutePoints;
                ParseWorkout.ParseWorkoutRoute rawPoints = parsedWorkout.getRoute();
                // A route workout has to carry route data; its points are created in this realm
                // and collected in order.
                ValidationUtils.notNull(rawPoints);
                List<RRoutePoint> points = new LinkedList<>();
                for (Map<String, Object> rawPoint : rawPoints) {
                    RRoutePoint rRoutePoint = RRoutePoint.create(realm, rawPoint);
                    points.add(rRoutePoint);
                }
                // With no route list a new one is set; otherwise the current points are deleted
                // from the realm and the list refilled, so stale points don't remain.
                if (workout.getRoute() == null) {
                    rRoutePoints = new RealmList<>();
                    rRoutePoints.addAll(points);
                    workout.setRoute(rRoutePoints);
                } else {
                    rRoutePoints = workout.getRoute();
                    rRoutePoints.deleteAllFromRealm();
                    rRoutePoints.clear();
                    rRoutePoints.addAll(points);
                }
            }

            // Returns the managed copy; the commit in finally happens only if this call began the
            // transaction.
            return realm.copyToRealmOrUpdate(workout);
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }

    @NonNull
    private RealmResults<RSegment> findSegmentsForWorkoutInternal(String workoutId) {
        return applicationRealm
                .where(RSegment.class)
                .equalTo("workoutId", workoutId)
                .sort("index", Sort.ASCENDING)
                .findAll();
    }

    public Observable<List<RPlanResult>> getPlansObservable() {
        return plansObservable;
    }

    public Observable<List<RPlanResult>> fetchPlans() {
        // Same pattern as fetchWorkouts, sorted by title, but returns plansObservable, which
        // delivers converted RPlanResult lists.
        TLog.i("lgtbug: fetchPlans start");
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                TLog.i("lgtbug: fetchPlans call start");
                RealmResults<RPlan> rPlans = applicationRealm
                        .where(RPlan.class)
                        .sort("title", Sort.ASCENDING).findAll();
                List<RPlan> plans = Collections.emptyList();
                if (!rPlans.isEmpty()) {
                    List<RPlan> mutablePlansList = new ArrayList<>(rPlans.size());
                    mutablePlansList.addAll(rPlans);
                    plans = Collections.unmodifiableList(mutablePlansList);
                }
                TLog.i("lgtbug: fetchPlans end");
                plansSubject.onNext(plans);
            }
        });

        return plansObservable;
    }

    @NonNull
    public Observable<RPlanResult> fetchPlan(@NonNull final String id) {
        return Observable
                .unsafeCreate(new Observable.OnSubscribe<RPlanResult>() {
                    @Override
                    public void call(Subscriber<? super RPlanResult> subscriber) {
                        RPlan rPlan = applicationRealm
                                .where(RPlan.class)
                                .equalTo("id", id)
                                .findFirst();
                        subscriber.onNext(convertToPlanResult(rPlan));
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    private RPlan attachDaysToPlan(@NonNull RPlan plan) {
        List<RPlanDay> planDays = findDaysForPlanInternal(plan.getId());
        if (!planDays.isEmpty()) {
            List<RPlanDay> daysWithAttachedWorkout = new LinkedList<>();
            for (RPlanDay planDay: planDays) {
                RWorkout workout = planDay.getWorkout();
                if (workout != null) {
                    RWorkoutResult workoutResult = convertToWorkoutResult(workout);
                    planDay.getWorkoutResult().clear();
                    planDay.getWorkoutResult().add(workoutResult);
                }
                daysWithAttachedWorkout.add(planDay);
            }

            plan.getDays().addAll(daysWithAttachedWorkout);
        }

        return plan;
    }

    @NonNull
    private RealmResults<RPlanDay> findDaysForPlanInternal(String planId) {
        return applicationRealm
                .where(RPlanDay.class)
                .equalTo("planId", planId)
                .sort("index", Sort.ASCENDING)
                .findAll();
    }

    public void updateAllPlans(@Nullable final List<ParsePlan> plans,
                               final boolean isCompleteList) {
        realmScheduler.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                final List<ParsePlan> updatedPlans =
                        CommonUtils.isNullOrEmpty(plans)
                                ? Collections.emptyList()
                                : Collections.unmodifiableList(plans);

                Realm realm = applicationRealm;
                if (realm == null) {
                    return;
                }

                boolean beginTransaction = beginTransaction(realm);
                try {
                    Set<String> allPlanIds = new HashSet<>();
                    Date latestUpdatedAt = null;
                    for (ParsePlan parsedPlan : updatedPlans) {
                        try {
                            // Passing null days saves only the plan and its category; the plan's
                            // stored days are kept.
                            RPlan plan = updatePlanInternal(parsedPlan, null);
                            if (plan != null) {
                                allPlanIds.add(plan.getId());

                                Date updatedAt = parsedPlan.getUpdatedAt();
                                if (latestUpdatedAt == null || (updatedAt != null && latestUpdatedAt.before(updatedAt))) {
                                    latestUpdatedAt = updatedAt;
                                }
                            }
                        } catch (Exception e) {
                            TLog.w(e, "Could not create/update plan: {0}", parsedPlan);
                        }
                    }

                    if (isCompleteList) {
                        // All plans were stored and we act upon the leftover, the ones
                        // that were not present in the server update. We might remove them
                        // from local storage, assuming they're deleted from server.
                        RealmResults<RPlan> rPlansNotIncluded = realm.where(RPlan.class).findAll();
                        if (!rPlansNotIncluded.isEmpty()) {
                            for (int i = rPlansNotIncluded.size() - 1; i >= 0; i--) {
                                RPlan plan = rPlansNotIncluded.get(i);
                                if (!allPlanIds.contains(plan.getId())) {
                                    // deletePlan joins this transaction and can also remove
                                    // workouts of hidden categories used only by that plan.
                                    deletePlan(plan);
                                }
                            }
                        }
                    }

                    updateDatePreferences.setPlansUpdateDate(latestUpdatedAt);
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                // Categories and plans are refreshed; workouts are not republished here even
                // though deletePlan may have removed some.
                fetchCategories();
                fetchPlans();
            }
        });
    }

    @NonNull
    public Observable<RPlanResult> updatePlan(ParsePlan plan, List<ParsePlanDay> planDays) {
        return Observable
                .create(new Observable.OnSubscribe<RPlanResult>() {
                    @Override
                    public void call(Subscriber<? super RPlanResult> subscriber) {
                        RPlan updatedPlan = updatePlanInternal(plan, planDays);
                        if (updatedPlan != null) {
                            subscriber.onNext(convertToPlanResult(updatedPlan));
                        }
                        subscriber.onCompleted();

                        // getDays reads the plan's day list, which convertToPlanResult above
                        // filled from stored days when it was empty; days mean day workouts were
                        // upserted, so the workouts list is republished.
                        if (updatedPlan != null && !CommonUtils.isNullOrEmpty(updatedPlan.getDays())) {
                            fetchWorkouts();
                        }
                    }
                })
                .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<RPlanResult> updatePlanMeta(@NonNull final String planId,
                                                  final boolean isFavourite) {
        return Observable
                .create(new Observable.OnSubscribe<RPlanMeta>() {
                    @Override
                    public void call(Subscriber<? super RPlanMeta> subscriber) {
                        userRealm.beginTransaction();
                        RPlanMeta rPlanMeta = new RPlanMeta(planId, isFavourite);
                        rPlanMeta = userRealm.copyToRealmOrUpdate(rPlanMeta);
                        userRealm.commitTransaction();

                        subscriber.onNext(rPlanMeta);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(new Func1<RPlanMeta, RPlanResult>() {
                    @Override
                    public RPlanResult call(RPlanMeta rPlanMeta) {
                        String planId = rPlanMeta.getPlanId();
                        RPlan rPlan = applicationRealm
                                .where(RPlan.class)
                                .equalTo("id", planId)
                                .findFirst();
                        if (rPlan != null) {
                            return convertToPlanResult(rPlan);
                        }

                        return null;
                    }
                });
    }

    @Nullable
    public Observable<RPlanResult> updateTrainingPlan(@NonNull final String planId,
                                                             @Nullable final Date startAt,
                                                             @Nullable final Date endAt,
                                                             final boolean clearEndAt,
                                                             @Nullable final Boolean done,
                                                             @Nullable final Integer lastPlanDayIndex,
                                                             @Nullable final Date lastPlanDayCompletionDate) {
        return Observable
                .create(new Observable.OnSubscribe<RTrainingPlan>() {
                    @Override
                    public void call(Subscriber<? super RTrainingPlan> subscriber) {
                        Realm userRealm = RealmRepository.this.userRealm;
                        if (userRealm == null) {
                            TLog.w("Trying to update training plan {0} but no local user realm is present. Skipping...", planId);
                            subscriber.onCompleted();
                            return;
                        }
                        RTrainingPlan rTrainingPlan = null;
                        boolean beginTransaction = beginTransaction(userRealm);
                        try {
                            // Same partial-update rule as for workouts: only non-null arguments
                            // become keys. Example: lastPlanDayIndex 3 with everything else null
                            // updates only that index.
                            Map<String, Object> map = new HashMap<>();
                            map.put("planId", planId);
                            if (startAt != null) {
                                map.put("startAt", DateUtils.formatRealmJsonDate(startAt));
                            }
                            if (endAt != null) {
                                map.put("endAt", DateUtils.formatRealmJsonDate(endAt));
                            }
                            if (done != null) {
                                map.put("done", done);
                            }
                            if (lastPlanDayIndex != null) {
                                map.put("lastPlanDayIndex", lastPlanDayIndex);
                            }
                            if (lastPlanDayCompletionDate != null) {
                                map.put("lastPlanDayCompletionDate", DateUtils.formatRealmJsonDate(lastPlanDayCompletionDate));
                            }

                            JSONObject json = new JSONObject(map);
                            rTrainingPlan = userRealm.createOrUpdateObjectFromJson(RTrainingPlan.class, json);
                            // With clearEndAt, endAt is cleared and lastPlanDayIndex and
                            // lastPlanDayCompletionDate are written exactly as passed, so null
                            // arguments clear them here, unlike the JSON path where null keeps the
                            // stored value.
                            if (clearEndAt) {
                                rTrainingPlan.setEndAt(null);
                                rTrainingPlan.setLastPlanDayIndex(lastPlanDayIndex);
                                rTrainingPlan.setLastPlanDayCompletionDate(lastPlanDayCompletionDate);
                                rTrainingPlan = userRealm.copyToRealmOrUpdate(rTrainingPlan);
                            }
                        } finally {
                            commitTransaction(userRealm, beginTransaction);
                        }

                        if (rTrainingPlan != null) {
                            subscriber.onNext(rTrainingPlan);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(new Func1<RTrainingPlan, RPlanResult>() {
                    @Override
                    public RPlanResult call(RTrainingPlan rTrainingPlan) {
                        if (rTrainingPlan == null) {
                            return null;
                        }

                        String planId = rTrainingPlan.getPlanId();
                        RPlan rPlan = applicationRealm
                                .where(RPlan.class)
                                .equalTo("id", planId)
                                .findFirst();
                        if (rPlan != null) {
                            return convertToPlanResult(rPlan);
                        }

                        return null;
                    }
                });
    }

    @NonNull
    private RPlanResult convertToPlanResult(@NonNull RPlan plan) {
        if (plan.getDays().isEmpty()) {
            plan = attachDaysToPlan(plan);
        }

        RPlanMeta meta = null;
        RTrainingPlan training = null;
        // With no open user realm both meta and training stay null.
        if (userRealm != null) {
            meta = getPlanMeta(plan.getId());
            training = getTrainingPlan(plan.getId());
        }

        return new RPlanResult(plan, meta, training);
    }

    @Nullable
    private RPlanMeta getPlanMeta(@NonNull String id) {
        if (userRealm == null) {
            // Missing user, so no meta attached.
            return null;
        }
        return userRealm
                .where(RPlanMeta.class)
                .equalTo("planId", id)
                .findFirst();
    }

    @Override
    @Nullable
    public RTrainingPlan getTrainingPlan(@NonNull String id) {
        if (userRealm == null) {
            return null;
        }
        return userRealm
                .where(RTrainingPlan.class)
                .equalTo("planId", id)
                .findFirst();
    }

    @Nullable
    private RPlan updatePlanInternal(@NonNull ParsePlan parsedPlan, List<ParsePlanDay> planDays) {
        ParseCategory category = parsedPlan.getCategory();
        if (category == null) {
            TLog.w("Cannot save plan. Missing category information: {0}", parsedPlan);
            return null;
        }

        Realm realm = applicationRealm;
        if (realm == null) {
            return null;
        }

        boolean beginTransaction = beginTransaction(realm);
        try {
            // Create or update the category.
            realm.copyToRealmOrUpdate(new RCategory(category));

            RPlan plan = new RPlan(parsedPlan);
            // The plan row and its category are upserted before any day is checked, so they
            // persist even when the days are rejected.
            plan = realm.copyToRealmOrUpdate(plan);

            // Create/Update plan days (if any) for the plan.
            if (!CommonUtils.isNullOrEmpty(planDays)) {
                // Sorted in place by ParsePlanDay's natural ordering, which also reorders the
                // caller's list.
                Collections.sort(planDays);
                for (ParsePlanDay day: planDays) {
                    // Every day is checked before any stored day is deleted: it needs a dayIndex
                    // and a type, and must be a REST day or an ACTIVE day with a workout. The
                    // first invalid day ends the method with the old days intact, and finally
                    // still commits the plan and category.
                    if (!day.has("dayIndex") || day.getType() == null || (!PlanDay.Type.REST.equals(day.getType()) && (!PlanDay.Type.ACTIVE.equals(day.getType()) || day.getWorkout() == null))) {
                        TLog.w("Invalid plan day {0} for plan: {1}. Skipping updating plan days details", day.getObjectId(), parsedPlan.getObjectId());
                        return plan;
                    }
                    if (Plan.Type.FLEXIBLE.equals(parsedPlan.getType())) {
                        // Flexible plans also need a weekIndex on every day.
                        if (day.getWeekIndex() == null) {
                            TLog.w("Invalid plan day {0} for flexible plan: {1}. Skipping updating plan days details. WeekIndex missing", day.getObjectId(), parsedPlan.getObjectId());
                            return plan;
                        }
                    }
                }

                // We'll recreate all days anyway, so...
                RealmResults<RPlanDay> existingPlanDays = findDaysForPlanInternal(plan.getId());
                if (!existingPlanDays.isEmpty()) {
                    existingPlanDays.deleteAllFromRealm();
                }

                for (int i = 0; i < planDays.size(); i++) {
                    ParsePlanDay day = planDays.get(i);
                    // After sorting, dayIndex is expected to run 1, 2, 3 and so on; a mismatch is
                    // only logged. The stored index is the 0-based position, so dayIndex values 1,
                    // 2, 4 become indices 0, 1, 2 with a warning on the third.
                    if (day.getDayIndex() != i+1) {
                        TLog.w("Invalid PlanDay, dayIndex ({0}) for plan: {1}", i, parsedPlan.getObjectId());
                    }
                    RWorkout rWorkout = null;
                    ParseWorkout parsedWorkout = day.getWorkout();
                    if (parsedWorkout != null) {
                        // Day workouts are upserted in the same transaction; if saving fails the
                        // day is stored with a null workout.
                        rWorkout = updateWorkoutInternal(parsedWorkout);
                        if (rWorkout == null) {
                            TLog.w("Could not save Workout for plan day: {0}", day);
                        }
                    }

                    RPlanDay rPlanDay = new RPlanDay(day, plan, rWorkout, i);
                    rPlanDay = realm.copyToRealmOrUpdate(rPlanDay);
                }
            }

            return plan;
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }

    private void deletePlan(@NonNull RPlan plan) {
        // Deletes a plan and its days, plus those day workouts whose main category is a hidden
        // workout category and which no other plan's days reference.
        Realm realm = applicationRealm;
        if (realm == null) {
            return;
        }

        boolean beginTransaction = beginTransaction(realm);
        try {
            // Extract hidden workout categories; we'll use it to clean up deleted plan days with workouts, if needed
            RealmResults<RCategory> rCategories = realm.where(RCategory.class)
                    .equalTo("hidden", true).equalTo("type", Category.Type.WORKOUT.getCode()).findAll();
            List<String> hiddenCategoryIds = new ArrayList<>(rCategories.size());
            for (RCategory category: rCategories) {
                hiddenCategoryIds.add(category.getId());
            }

            // Delete the plan itself alongside the related days
            String planId = plan.getId();
            RealmResults<RPlanDay> planDays = findDaysForPlanInternal(planId);
            for (RPlanDay rPlanDay: planDays) {
                RWorkout rWorkout = rPlanDay.getWorkout();
                if (rWorkout != null) {
                    // Workout found/associated it. So we have to cleanup some of the resources, if needed.
                    String mainCategory = rWorkout.getMainCategory();
                    // Workouts whose main category is not hidden are never deleted here.
                    if (hiddenCategoryIds.contains(mainCategory)) {
                        // We found hidden category for the workout found. So if it's not referred elsewhere(i.e.
                        // belonging to another plan day) we'll cleanup the resources as well.
                        RealmResults<RPlanDay> workoutReferredInPlanDays = realm.where(RPlanDay.class)
                                .equalTo("workoutId", rWorkout.getId())
                                .notEqualTo("planId", planId)
                                .findAll();
                        if (workoutReferredInPlanDays.size() == 0) {
                            deleteWorkout(rWorkout);
                        }
                    }
                }
            }
            // The days are deleted only after the loop, because the loop reads each day's workout
            // link.
            planDays.deleteAllFromRealm();

            // Finally we can remove the plan.
            plan.deleteFromRealm();
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }


    @Override
    @Nullable
    public RTrainingPlan findCurrentTrainingPlanInternal() {
        Realm userRealm = this.userRealm;
        if (userRealm == null) {
            return null;
        }

        RealmResults<RTrainingPlan> userTrainingPlans = userRealm
                .where(RTrainingPlan.class)
                .isNull("endAt")
                .equalTo("done", false)
                .sort("startAt", Sort.DESCENDING)
                .findAll();

        if (!CommonUtils.isNullOrEmpty(userTrainingPlans)) {
            return userTrainingPlans.first();
        }

        return null;
    }

    @NonNull
    public Observable<RPlanResult> findCurrentTrainingPlan() {
        return Observable
                .create(new Observable.OnSubscribe<RTrainingPlan>() {
                    @Override
                    public void call(Subscriber<? super RTrainingPlan> subscriber) {
                        subscriber.onNext(findCurrentTrainingPlanInternal());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(realmScheduler)
                .observeOn(realmScheduler)
                .map(new Func1<RTrainingPlan, RPlanResult>() {
                    @Override
                    public RPlanResult call(RTrainingPlan rTrainingPlan) {
                        if (rTrainingPlan == null) {
                            return null;
                        }

                        Realm applicationRealm = RealmRepository.this.applicationRealm;
                        if (applicationRealm == null) {
                            return null;
                        }

                        String planId = rTrainingPlan.getPlanId();
                        RPlan rPlan = applicationRealm
                                .where(RPlan.class)
                                .equalTo("id", planId)
                                .findFirst();
                        if (rPlan != null) {
                            return convertToPlanResult(rPlan);
                        }

                        return null;
                    }
                });
    }

    @NonNull
    public Completable deleteLocalData() {
        // Completes once both deletions have run on the realm thread; user-realm contents go
        // first, then the application data, which may also close and delete the user realm files.
        return Completable.create(subscriber -> {
            realmScheduler.createWorker().schedule(() -> {
                deleteLocalUserData();
                deleteLocalApplicationData();
                subscriber.onCompleted();
            });
        });
    }

    private void deleteLocalUserData() {
        Realm userRealm = this.userRealm;
        if (userRealm == null) {
            return;
        }

        boolean beginTransaction = beginTransaction(userRealm);
        try {
            // deleteAll removes every object of every type in the user realm but leaves the file
            // open.
            userRealm.deleteAll();
        } finally {
            commitTransaction(userRealm, beginTransaction);
        }
    }

    private void deleteLocalApplicationData() {
        Realm applicationRealm = this.applicationRealm;
        if (applicationRealm == null) {
            return;
        }

        // Every stored user except the one with id "id-anonymous" has its realm file deleted.
        RealmResults<RUser> rUsers = applicationRealm.where(RUser.class).notEqualTo("id", "id-anonymous").findAll();
        for (RUser rUser: rUsers) {
            RealmConfiguration userConfiguration = createUserRealmConfiguration(rUser.getId());
            Realm openUserRealm = userRealm;
            // Realm.deleteRealm needs every instance of that file closed, so the open user realm
            // is closed first when its path matches.
            if (openUserRealm != null && openUserRealm.getPath().equals(userConfiguration.getPath())) {
                closeUserRealm();
            }
            Realm.deleteRealm(userConfiguration);
        }

        boolean beginTransaction = beginTransaction(applicationRealm);
        try {
            // Then, in one transaction, all debug messages, the non-anonymous users and their
            // settings and all custom interval workouts are removed.
            applicationRealm.delete(RDebugMessage.class);
            rUsers.deleteAllFromRealm();
            applicationRealm.where(RUserSettings.class).notEqualTo("userId", "id-anonymous").findAll().deleteAllFromRealm();

            // Delete locally available custom workouts.
            RealmResults<RWorkout> rWorkouts = applicationRealm.where(RWorkout.class)
                    .equalTo("type", WorkoutType.CUSTOM_INTERVALS_DISTANCE.getCode())
                    .or().equalTo("type", WorkoutType.CUSTOM_INTERVALS.getCode()).findAll();
            for (RWorkout rWorkout: rWorkouts) {
                deleteWorkout(rWorkout);
            }

            // Refetch data with empty user attached.
            fetchCategories();
            fetchWorkouts();
        } finally {
            commitTransaction(applicationRealm, beginTransaction);
        }
    }

    @NonNull
    public Observable<RSessionAssociationData> createSessionAssociationData(@NonNull String hubSessionId,
                                                                            @NonNull Date startDate,
                                                                            @NonNull String title) {
        TLog.i("Storing SessionAssociationData into Realm...");

        return Observable.<RSessionAssociationData>create(subscriber -> {
            Realm realm = userRealm;
            if (realm == null) {
                TLog.w("Could not store locally new SessionAssociationData!. User realm is missing!");
                subscriber.onError(new SessionException("Could not store locally new SessionAssociationData!. User realm is missing!"));
                return;
            }

            realm.beginTransaction();
            RSessionAssociationData newAssociation = new RSessionAssociationData(hubSessionId, startDate, title);
            newAssociation = realm.copyToRealmOrUpdate(newAssociation);

            realm.commitTransaction();
            // After load(), copyFromRealm with depth 1 returns an unmanaged copy of the row and
            // its direct links, a plain object subscribers can hold outside the realm thread.
            newAssociation.load(); // ensure all fields are loaded
            subscriber.onNext(realm.copyFromRealm(newAssociation, 1));
            subscriber.onCompleted();
        })
        .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<String> deleteSessionAssociationData(@NonNull String hubSessionId) {
        return Observable.<String>create(subscriber -> {
            Realm realm = userRealm;
            if (realm == null) {
                // We'll silently finish the action.
                subscriber.onCompleted();
                return;
            }

            RSessionAssociationData associationData = realm.where(RSessionAssociationData.class)
                    .equalTo("hubSessionId", hubSessionId).findFirst();
            if (associationData == null) {
                subscriber.onCompleted();
                return;
            }

            userRealm.beginTransaction();
            associationData.deleteFromRealm();
            userRealm.commitTransaction();

            subscriber.onNext(hubSessionId);
            subscriber.onCompleted();
        })
        .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<RSessionAssociationData> findSessionAssociationData(@NonNull String hubSessionId) {
        return Observable.<RSessionAssociationData>create(subscriber -> {
            Realm realm = userRealm;
            if (realm == null) {
                subscriber.onCompleted();
                return;
            }

            RSessionAssociationData associationData = realm.where(RSessionAssociationData.class)
                    .equalTo("hubSessionId", hubSessionId).findFirst();
            if (associationData == null) {
                subscriber.onNext(null);
            } else {
                subscriber.onNext(realm.copyFromRealm(associationData));
            }

            subscriber.onCompleted();
        })
        .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<List<RSessionAssociationData>> loadSessionAssociationData() {
        return Observable.<List<RSessionAssociationData>>create(subscriber -> {
            Realm realm = userRealm;
            if (realm == null) {
                subscriber.onCompleted();
                return;
            }

            RealmResults<RSessionAssociationData> dataList = realm.where(RSessionAssociationData.class)
                    .sort("startDate", Sort.DESCENDING)
                    .findAll();
            if (dataList.isEmpty()) {
                subscriber.onNext(Collections.emptyList());
            } else {
                List<RSessionAssociationData> result = new ArrayList<>(dataList.size());
                for (RSessionAssociationData associationData : dataList) {
                    result.add(realm.copyFromRealm(associationData));
                }

                subscriber.onNext(Collections.unmodifiableList(result));
            }

            subscriber.onCompleted();
        })
        .subscribeOn(realmScheduler);
    }

    @NonNull
    public Observable<RRecentBellevel> createOrUpdateRecentMonitor(@NonNull Monitor monitor,
                                                                   @NonNull Date discoveryDate,
                                                                   @Nullable Date lastUpdatePrompt) {
        return Observable.create(new Action1<Emitter<RRecentBellevel>>() {
            @Override
            public void call(Emitter<RRecentBellevel> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                boolean succeeded = false;
                RRecentBellevel rRecentBellevel = null;
                boolean beginTransaction = beginTransaction(realm);
                try {
                    // A null lastUpdatePrompt keeps the prompt date already stored for that
                    // monitor id, so refreshing its discovery time does not reset it.
                    Date promptDate = lastUpdatePrompt;
                    if (promptDate == null) {
                        RRecentBellevel recentBellevel = userRealm.where(RRecentBellevel.class)
                                .equalTo("id", monitor.getId()).findFirst();
                        if (recentBellevel != null) {
                            promptDate = recentBellevel.getLastUpdatePrompt();
                        }
                    }
                    rRecentBellevel = RecentDevicesUtil.getRRecentBellevel(monitor, discoveryDate, promptDate);
                    rRecentBellevel = realm.copyToRealmOrUpdate(rRecentBellevel);
                    succeeded = true;
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                if (rRecentBellevel != null) {
                    emitter.onNext(rRecentBellevel);
                }
                // Completion follows only a successful write; a failure has already been reported
                // through onError in the catch.
                if (succeeded) {
                    emitter.onCompleted();
                }
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    @NonNull
    public Observable<Void> deleteRecentMonitor(@NonNull Monitor monitor) {
        return Observable.create(new Action1<Emitter<Void>>() {
            @Override
            public void call(Emitter<Void> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                boolean beganTransaction = beginTransaction(realm);
                try {
                    RRecentBellevel recentBellevel = realm.where(RRecentBellevel.class)
                            .equalTo("id", monitor.getId()).findFirst();
                    if (recentBellevel != null) {
                        recentBellevel.deleteFromRealm();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                } finally {
                    commitTransaction(realm, beganTransaction);
                }

                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    @NonNull
    public Observable<List<RRecentBellevel>> findRecentWattbikes() {
        return Observable.create(new Action1<Emitter<List<RRecentBellevel>>>() {
            @Override
            public void call(Emitter<List<RRecentBellevel>> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                emitter.onNext(realm.where(RRecentBellevel.class)
                        .sort("lastUsed", Sort.DESCENDING).findAll());
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    @NonNull
    public Observable<RRecentSensor> createOrUpdateRecentSensor(@NonNull BellevelSensor sensor,
                                                                @NonNull Date discoveryDate) {
        return Observable.create(new Action1<Emitter<RRecentSensor>>() {
            @Override
            public void call(Emitter<RRecentSensor> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                boolean wasCompleted = false;
                RRecentSensor rRecentSensor = null;
                boolean beginTransaction = beginTransaction(realm);
                try {
                    rRecentSensor = RecentDevicesUtil.getRRecentSensor(sensor, discoveryDate);
                    rRecentSensor = realm.copyToRealmOrUpdate(rRecentSensor);
                    wasCompleted = true;
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                if (rRecentSensor != null) {
                    emitter.onNext(rRecentSensor);
                }
                if (wasCompleted) {
                    emitter.onCompleted();
                }
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    @NonNull
    public Observable<Void> deleteRecentSensor(@NonNull BellevelSensor sensor) {
        return Observable.create(new Action1<Emitter<Void>>() {
            @Override
            public void call(Emitter<Void> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                boolean beginTransaction = beginTransaction(realm);
                try {
                    RRecentSensor recentSensor =  realm.where(RRecentSensor.class)
                            .equalTo("id", RecentDevicesUtil.getId(sensor))
                            .findFirst();
                    if (recentSensor != null) {
                        recentSensor.deleteFromRealm();
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                } finally {
                    commitTransaction(realm, beginTransaction);
                }

                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    @NonNull
    public Observable<List<RRecentSensor>> findRecentSensors() {
        return Observable.create(new Action1<Emitter<List<RRecentSensor>>>() {
            @Override
            public void call(Emitter<List<RRecentSensor>> emitter) {
                Realm realm = userRealm;
                if (realm == null) {
                    emitter.onError(new NullPointerException("userRealm is null"));
                    return;
                }

                emitter.onNext(realm.where(RRecentSensor.class)
                        .sort("lastUsed", Sort.DESCENDING).findAll());
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.NONE)
        .subscribeOn(realmScheduler)
        .observeOn(realmScheduler);
    }

    /**
     * Deletes every stored message for that device name, then republishes the device's list
     * through getDebugMessages.
     */
    public void clearDebugMessages(String bluetoothDeviceName) {
        realmScheduler.createWorker().schedule(() -> {
            Realm realm = applicationRealm;
            if (realm == null) {
                return;
            }

            boolean beganTransaction = beginTransaction(realm);
            try {
                RealmResults<RDebugMessage> rMessages = applicationRealm
                        .where(RDebugMessage.class)
                        .equalTo("bikeSerialNumber", bluetoothDeviceName)
                        .findAll();
                rMessages.deleteAllFromRealm();
            } finally {
                commitTransaction(realm, beganTransaction);
            }

            getDebugMessages(bluetoothDeviceName);
        });
    }

    public void saveDebugMessage(DebugMessage debugMessage) {
        realmScheduler.createWorker().schedule(() -> {
            Realm realm = applicationRealm;
            if (realm == null) {
                return;
            }

            boolean beganTransaction = beginTransaction(realm);
            try {
                RDebugMessage rDebugMessage = debugMessage.toRDebugMessage();
                // copyToRealm inserts a new row rather than updating one; getDebugMessages then
                // prunes and republishes this device's list.
                realm.copyToRealm(rDebugMessage);
            } finally {
                commitTransaction(realm, beganTransaction);
            }

            // Queues a separate task, so it runs after this one has committed.
            getDebugMessages(debugMessage.getBikeSerialNumber());
        });
    }

    private void deleteOldDebugMessages(String bluetoothDeviceName) {
        // Runs both prunes in one transaction: age limit first, then the per-device count.
        Realm realm = applicationRealm;
        if (realm == null) {
            return;
        }

        boolean beginTransaction = beginTransaction(realm);
        try {
            deleteOldDebugMessagesInternal(realm);
            limitDebugMessagesTo100Internal(realm, bluetoothDeviceName);
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }

    private void deleteOldDebugMessagesInternal(Realm realm) {
        // Removing DebugMessages older than 30 days
        Calendar cal = Calendar.getInstance();
        // Cutoff is now minus 30 days; older messages of every device are removed, not only those
        // of the given device.
        cal.add(Calendar.DAY_OF_YEAR, -MAX_AGE_OF_DEBUG_MESSAGES);
        TLog.d("Removing debug messages older than " + cal.getTime());
        RealmResults<RDebugMessage> olderMessages = realm
                .where(RDebugMessage.class)
                .lessThan("dateReceived", cal.getTime())
                .findAll();
        olderMessages.deleteAllFromRealm();
    }

    private void limitDebugMessagesTo100Internal(Realm realm, String bluetoothDeviceName) {
        RealmResults<RDebugMessage> allDebugMessages = realm
                .where(RDebugMessage.class)
                .equalTo("bikeSerialNumber", bluetoothDeviceName)
                .sort("dateReceived", ASCENDING)
                .findAll();
        // Sorted oldest first, so the excess is at the start. Example: 105 messages gives i from 4
        // down to 0, deleting the 5 oldest and leaving 100; with 100 or fewer the loop does not
        // run.
        for (int i = allDebugMessages.size() - DEBUG_MESSAGES_LIMIT - 1; i >= 0; i--) {
            RDebugMessage debugMessage = allDebugMessages.get(i);
            if (debugMessage != null) {
                debugMessage.deleteFromRealm();
            }
        }
    }

    public Observable<List<DebugMessage>> getDebugMessages(String bluetoothDeviceName) {
        realmScheduler.createWorker().schedule(() -> {
            // Pruning first means the published list respects both limits; it is ordered newest
            // first and converted by DebugMessage.fromRDebugMessages.
            deleteOldDebugMessages(bluetoothDeviceName);
            RealmResults<RDebugMessage> allDebugMessages = applicationRealm
                    .where(RDebugMessage.class)
                    .equalTo("bikeSerialNumber", bluetoothDeviceName)
                    .sort("dateReceived", DESCENDING)
                    .findAll();

            debugMessagesObservable.onNext(DebugMessage.fromRDebugMessages(allDebugMessages));
        });
        return debugMessagesObservable;
    }

    /**
     * Fire-and-forget: on the realm thread, maps the user's local settings through mapFunction and
     * stores the result. The function gets a plain LocalSettings built from an unmanaged copy, or
     * from null when the user has none; an unknown user id changes nothing.
     */
    public void modifyLocalSettings(String userId, Function<LocalSettings, LocalSettings> mapFunction) {
        realmScheduler.createWorker().schedule(() -> {
            RUser user = applicationRealm.where(RUser.class)
                    .equalTo("id", userId)
                    .findFirst();
            if (user != null) {
                executeTransactionSafely(applicationRealm, realm -> {
                    LocalSettings localSettings;
                    RLocalSettings rLocalSettings = user.getLocalSettings();
                    if (rLocalSettings != null) {
                        localSettings = new LocalSettings(realm.copyFromRealm(rLocalSettings));
                    } else {
                        localSettings = new LocalSettings(null);
                    }
                    localSettings = mapFunction.apply(localSettings);
                    user.setLocalSettings(new RLocalSettings(localSettings));
                });
            }
        });
    }

    public Observable<RUser> modifyOnboardingYourTraining(String userId, Function<OnboardingYourTraining, OnboardingYourTraining> mapFunction) {
        // Same read-map-write pattern for onboarding answers, as a stream emitting the managed
        // user; an unknown user id ends in a RuntimeException.
        return Observable.<RUser>create(subscriber -> {
            RUser user = applicationRealm.where(RUser.class)
                    .equalTo("id", userId)
                    .findFirst();
            if (user != null) {
                executeTransactionSafely(applicationRealm, realm -> {
                    OnboardingYourTraining lYourTraining;
                    ROnboardingYourTraining rYourTraining = user.getOnboardingYourTraining();
                    if (rYourTraining != null) {
                        lYourTraining = new OnboardingYourTraining(realm.copyFromRealm(rYourTraining));
                    } else {
                        lYourTraining = new OnboardingYourTraining(null);
                    }
                    user.setOnboardingYourTraining(new ROnboardingYourTraining(mapFunction.apply(lYourTraining)));
                    // onNext and onCompleted are called inside the transaction lambda, before
                    // executeTransactionSafely commits, so downstream code runs on the realm
                    // thread while the write is still open.
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                });
            } else {
                subscriber.onError(new RuntimeException("No userRealm"));
            }
        })
                .take(1)
                .subscribeOn(realmScheduler);
    }

    public Observable<RUser> modifyAboutYou(String userId, Function<AboutYou, AboutYou> mapFunction) {
        // Same pattern as modifyOnboardingYourTraining for about-you data, including emitting from
        // inside the open transaction.
        return Observable.<RUser>create(subscriber -> {
            RUser user = applicationRealm.where(RUser.class)
                    .equalTo("id", userId)
                    .findFirst();
            if (user != null) {
                executeTransactionSafely(applicationRealm, realm -> {
                    AboutYou aboutYou;
                    RAboutYou rAboutYou = user.getAboutYou();
                    if (rAboutYou != null) {
                        aboutYou = new AboutYou(realm.copyFromRealm(rAboutYou));
                    } else {
                        aboutYou = new AboutYou(null);
                    }
                    aboutYou = mapFunction.apply(aboutYou);
                    user.setAboutYou(new RAboutYou(aboutYou));
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                });
            } else {
                subscriber.onError(new RuntimeException("No userRealm"));
            }
        })
                .take(1)
                .subscribeOn(realmScheduler);
    }

    @Override
    public boolean beginTransaction(Realm realm) {
        boolean alreadyInTransaction = realm.isInTransaction();
        boolean beginTransaction = !alreadyInTransaction;

        if (!alreadyInTransaction) {
            realm.beginTransaction();
        }

        return beginTransaction;
    }

    @Override
    public void commitTransaction(Realm realm, boolean beginTransaction) {
        if (!beginTransaction) {
            // avoid committing the transaction that was not started in this method.
            return;
        }

        realm.commitTransaction();
    }

    /**
     * Runs the block inside the caller's open transaction or in one it opens; the commit sits in
     * finally, so it also runs when execute throws.
     */
    public void executeTransactionSafely(@NonNull Realm realm, @NonNull Realm.Transaction transaction) {
        final boolean beginTransaction = beginTransaction(realm);
        try {
            transaction.execute(realm);
        } finally {
            commitTransaction(realm, beginTransaction);
        }
    }

    /**
     * Nulling the field is what other methods read as "no user": they skip meta and training or
     * report the missing realm.
     */
    private void closeUserRealm() {
        TLog.i("lgtbug: closeUserRealm");
        TLog.i("Closing user Realm...");

        if (userRealm == null) {
            return;
        }

        userRealm.close();
        userRealm = null;
    }

    @Override
    public void close() throws IOException {
        // Blocks the caller until the close task, queued behind all pending realm tasks, has run;
        // interruption or a failure inside the task is only logged.
        TLog.i("Closing Realms...");

        try {
            // Close all realms on the same thread where they were opened
            realmExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    applicationRealm.close();
                    if (userRealm != null) {
                        userRealm.close();
                    }
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            TLog.e(e, "Could not properly close RealmRepository");
        }
    }

    // Start: CustomWorkoutRepository

    @NonNull
    public Single<OperationResult<Unit, Exception>> deleteCustomWorkout(@NonNull String workoutId) {
        // Custom-workout operations are handed to customWorkoutRepository, which shares this
        // repository's realms and scheduler.
        return customWorkoutRepository.deleteWorkoutLocally(workoutId);
    }

    @NonNull
    public Observable<RCustomWorkout> saveCustomWorkout(@NonNull RCustomWorkout workout, @NonNull List<RSegment> segments) {
        return customWorkoutRepository.saveCustomWorkout(workout, segments);
    }

    @NonNull
    public Single<List<RCustomWorkout>> saveCustomWorkoutsFromServer(@NonNull List<FetchedWorkout> fetchedWorkouts) {
        return customWorkoutRepository.saveCustomWorkoutsFromServer(fetchedWorkouts);
    }

    @NonNull
    public Single<RCustomWorkout> saveCustomWorkoutFromServer(@NonNull FetchedWorkout fetchedWorkout) {
        return customWorkoutRepository.saveCustomWorkoutFromServer(fetchedWorkout);
    }

    @NonNull
    public Single<List<RCustomWorkout>> fetchCustomWorkouts() {
        return customWorkoutRepository.fetchCustomWorkouts();
    }

    @NonNull
    public Flow<List<RCustomWorkout>> fetchAndObserveCustomWorkouts() {
        return customWorkoutRepository.fetchAndObserveCustomWorkouts();
    }

    @NonNull
    public Single<List<RCustomWorkout>> fetchCustomWorkoutsForUpload() {
        return customWorkoutRepository.fetchCustomWorkoutsForUpload();
    }

    @NonNull
    public Single<RCustomWorkout> fetchCustomWorkout(@NonNull String workoutId) {
        return customWorkoutRepository.fetchCustomWorkout(workoutId);
    }

    public void syncedWorkout(@NonNull String workoutId, @NonNull String hubWorkoutId) {
        customWorkoutRepository.syncedWorkout(workoutId, hubWorkoutId);
    }

    // End: CustomWorkoutRepository


    //region SessionRepository

    @NonNull
    public Observable<RSession> createSession(@NonNull RSession session, @NonNull String workoutId, @NonNull String planId) {
        // Session operations are handed to sessionRepository, which reads the realms and scheduler
        // through this instance.
        return sessionRepository.createSession(session, workoutId, planId);
    }

    @NonNull
    public Observable<List<RSession>> loadLocalSessionsInTimeInterval(@Nullable Date startDate, @Nullable Date endDate) {
        return sessionRepository.loadLocalSessionsInTimeInterval(startDate, endDate);
    }

    @NonNull
    public Observable<List<RSession>> updateSessionsSinceDate(@NonNull List<ParseRideSession> sessions, @NonNull Date fromDate) {
        return sessionRepository.updateSessionsSinceDate(sessions, fromDate);
    }

    @NonNull
    public Observable<List<RSession>> updateSessionsUntilDate(@NonNull List<ParseRideSession> sessions, @NonNull Date untilDate) {
        return sessionRepository.updateSessionsUntilDate(sessions, untilDate);
    }

    @NonNull
    public Observable<List<RSession>> updateSessions(@NonNull List<ParseRideSession> sessions, @NonNull Date fromDate) {
        return sessionRepository.updateSessions(sessions, fromDate);
    }

    @NonNull
    public Observable<RSession> updateSession(@NonNull ParseRideSession session, RideSessionRevolutions rawRevolutions) {
        return sessionRepository.updateSession(session, rawRevolutions);
    }

    @NonNull
    public Observable<List<RSession>> loadSessions() {
        return sessionRepository.loadSessions();
    }

    @NonNull
    public Observable<List<RSession>> loadSessions(@NonNull Date startDate, int limit) {
        return sessionRepository.loadSessions(startDate, limit);
    }

    @NonNull
    public Observable<RSession> findSession(@NonNull String id) {
        return sessionRepository.findSession(id);
    }

    @NonNull
    public Observable<List<RSession>> findSessionsToUpload() {
        return sessionRepository.findSessionsToUpload();
    }

    @NonNull
    public Observable<RSession> updateSessionHubInfo(@NonNull String localSessionId,
                                                     @NonNull String remoteSessionId,
                                                     @NonNull String remoteSessionLink,
                                                     @NonNull Date syncedAt,
                                                     ParseRideSession serverCounterpart) {
        return sessionRepository.updateSessionHubInfo(localSessionId, remoteSessionId, remoteSessionLink, syncedAt, serverCounterpart);
    }

    @NonNull
    public Observable<RSession> updateSessionWithSampledRevolutionsModelOnly(@NonNull String hubSessionId,
                                                                             @NonNull List<RSessionLapData> laps) {
        return sessionRepository.updateSessionWithSampledRevolutionsModelOnly(hubSessionId, laps);
    }

    @NonNull
    public Observable<String> deleteSession(@NonNull String id) {
        return sessionRepository.deleteSession(id);
    }

    //endregion

    //region RealmWrapper

    @Override
    public Realm currentUserRealm() {
        // Null when no user realm is open, so callers have to check before use.
        return userRealm;
    }

    @Override
    public Realm applicationRealm() {
        return applicationRealm;
    }

    @Override
    public Scheduler scheduler() {
        return realmScheduler;
    }

    @Override
    public CoroutineDispatcher coroutineDispatcher() {
        // A new dispatcher around the same single-thread executor on each call.
        return getRealmDispatcher();
    }

    @Override
    public int defaultApplicationId() {
        return DEFAULT_APPLICATION_ID;
    }

    //endregion

    //region Convenience classes

    public static class RWorkoutResult {
        /**
         * Pairs a managed workout with the user's meta and training record for it; both are null
         * when no user realm was open at conversion or no record exists, and the workout is only
         * readable on the realm thread.
         */
        private final RWorkout workout;
        private final RWorkoutMeta meta;
        private final RTrainingWorkout training;

        RWorkoutResult(@NonNull RWorkout workout,
                              @Nullable RWorkoutMeta meta,
                              @Nullable RTrainingWorkout training) {
            this.workout = workout;
            this.meta = meta;
            this.training = training;
        }

        @NonNull
        public RWorkout getWorkout() {
            return workout;
        }

        @Nullable
        public RWorkoutMeta getMeta() {
            return meta;
        }

        @Nullable
        public RTrainingWorkout getTraining() {
            return training;
        }
    }

    public static class RPlanResult {
        /**
         * Plan counterpart of RWorkoutResult; the private constructor means instances come only
         * from convertToPlanResult.
         */
        private final RPlan plan;
        private final RPlanMeta meta;
        private final RTrainingPlan training;

        private RPlanResult(@NonNull RPlan plan,
                         @Nullable RPlanMeta meta,
                         @Nullable RTrainingPlan training) {
            this.plan = plan;
            this.meta = meta;
            this.training = training;
        }

        @NonNull
        public RPlan getPlan() {
            return plan;
        }

        @Nullable
        public RPlanMeta getMeta() {
            return meta;
        }

        @Nullable
        public RTrainingPlan getTraining() {
            return training;
        }
    }

    //endregion

    interface SessionOperation {
        /**
         * Callback handed a realm and a prepared session query to act on.
         */
        void apply(Realm realm, @NonNull RealmQuery<RSession> query);
    }
}
