/*
 * Keeps the app's workout list live: it combines workout categories with stored workout records,
 * converts each record into a Workout, and publishes the list to subscribers, with custom workouts
 * kept in a separate stream. Remote updates fetch workout data from the API, start coached script
 * downloads, and write the data to the local store. The store's change stream then feeds the
 * conversion again. Starting, finishing or refreshing one workout writes to the store, converts
 * the returned record and triggers a local re-fetch. init must run before getInstance, and the
 * constructor needs CategoryService and RealmRepository to be ready.
 */
package com.bellevel.powerapp.core.service;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.coach.CoachWorkoutFile;
import com.bellevel.powerapp.core.coach.CoachedWorkoutsDownloader;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;
import com.bellevel.powerapp.core.model.realm.application.RWorkoutDynamicTest;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Process-wide singleton; all workout state lives in the two BehaviorSubjects below and is fed
 * only by the store and category streams set up in the constructor.
 */
public final class WorkoutService implements TrainingItemAwareService<Workout> {

    private static final Object LOCKER = new Object();
    private static volatile WorkoutService instance;

    /**
     * Never creates the instance; until init has run, both the unlocked check and the locked
     * re-check see null, so this throws IllegalStateException.
     */
    public static WorkoutService getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null)
                    throw new IllegalStateException("Not initialised. Did you forget to call WorkoutService.init()?");
            }
        }

        return instance;
    }

    /**
     * Double-checked creation: only the first call builds the service, and later calls return that
     * instance and ignore their arguments.
     */
    public static WorkoutService init(ApplicationProvider applicationProvider,CoachedWorkoutsDownloader coachedWorkoutsDownloader) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new WorkoutService(applicationProvider,coachedWorkoutsDownloader);
                }
            }
        }
        return instance;
    }

    private final ApplicationProvider applicationProvider;
    private final CoachedWorkoutsDownloader coachedWorkoutsDownloader;
    /**
     * Holds the latest converted list; BehaviorSubject replays it to each new subscriber, and
     * findWorkout reads it directly through getValue.
     */
    private final BehaviorSubject<List<Workout>> workoutsSubject;
    private final Observable<List<Workout>> workoutsObservable;

    /**
     * Custom workouts are kept apart from the store's regular workouts and are filled only by
     * loadCustomWorkouts.
     */
    private final BehaviorSubject<List<Workout>> customWorkoutsSubject;
    private final Observable<List<Workout>> customWorkoutsObservable;

    private WorkoutService(ApplicationProvider applicationProvider,CoachedWorkoutsDownloader coachedWorkoutsDownloader) {
        this.applicationProvider = applicationProvider;
        this.coachedWorkoutsDownloader = coachedWorkoutsDownloader;
        workoutsSubject = BehaviorSubject.create();
        workoutsObservable = workoutsSubject.asObservable();

        customWorkoutsSubject = BehaviorSubject.create();
        customWorkoutsObservable = customWorkoutsSubject.asObservable();


        // listen to workout category changes, convert to workout objects and extend results with user data
        Observable<List<Category>> catsObservable = CategoryService.getInstance().workoutCategoriesObservable;
        RealmRepository realm = RealmRepository.getInstance();
        Observable<List<RealmRepository.RWorkoutResult>> realmObservable = realm.getWorkoutsObservable();
        // combineLatest emits only after both categories and store results have emitted at least
        // once, and then again on each change of either. Conversion runs on the store's scheduler
        // because the store entities are read there. The resulting list is then handed on to the
        // computation scheduler.
        Observable.combineLatest(
                catsObservable.observeOn(realm.getRealmScheduler()),
                realmObservable.observeOn(realm.getRealmScheduler()),
                this::convertRealmResultsToWorkouts)
                .observeOn(Schedulers.computation())
                .asObservable()
                .retry()
                .subscribe(workoutsSubject::onNext, throwable -> {
                    TLog.w(throwable, "Error while converting workout entities.");
                    fetchLocalWorkouts();
                });

        // Every category emission reloads custom workouts, because they are built with the
        // "custom-workouts" category taken from CategoryService.
        catsObservable.subscribe(c -> {
            loadCustomWorkouts();
        });
        // fetch local data
        fetchLocalWorkouts();
    }


    /**
     * Maps each stored custom workout to a Workout under the local "custom-workouts" category. If
     * that category is missing, an empty list is published and replaces any earlier custom list.
     * On error the failure is only logged and the subject keeps its previous value.
     */
    public void loadCustomWorkouts() {
        RealmRepository.getInstance().fetchCustomWorkouts().map(customWorkouts -> {
            Category customCat = CategoryService.getInstance().getLocalCategory("custom-workouts");
            if (customCat != null) {
                List<Workout> workouts = customWorkouts.stream().map(realmCustomWorkout -> new Workout(realmCustomWorkout, customCat)).collect(Collectors.toList());
                return workouts;
            }
            return new ArrayList<Workout>();
        }).subscribe(customWorkoutsSubject::onNext, throwable -> {
            TLog.w(throwable, "Error while converting custom workout entities. " + throwable.toString());
        });

    }



    /**
     * Entries that throw or convert to null are logged and left out, so one bad record does not
     * drop the whole list. For example, with three records where one has an unknown main category,
     * two workouts are published. Empty input yields an empty immutable list, and the result is
     * unmodifiable because every subscriber shares it.
     */
    private List<Workout> convertRealmResultsToWorkouts(List<Category> categories,
                                                        List<RealmRepository.RWorkoutResult> realmResults) {

        TLog.d("Realm workouts updated/loaded event received...");
        List<Workout> result = Collections.emptyList();
        if (!realmResults.isEmpty()) {
            List<Workout> workouts = new ArrayList<>(realmResults.size());
            for (RealmRepository.RWorkoutResult i : realmResults) {
                try {
                    Workout w = convertFromRealmEntity(i,categories);
                    if (w != null) {
                        workouts.add(w);
                    } else {
                        TLog.w("Could not convert workout: {0}", i.getWorkout().getId());
                    }
                } catch (Exception e) {
                    TLog.w(e, "Could not convert workout: {0}", i.getWorkout().getId());
                }
            }
            result = Collections.unmodifiableList(workouts);
        }

        return result;
    }

    /**
     * Returns null when the main category is found neither in the given list nor locally. Callers
     * that pass null for the list rely on findCategory's CategoryService fallback.
     */
    Workout convertFromRealmEntity(RealmRepository.RWorkoutResult realmWorkoutResult,List<Category> workoutCategories) {
        String mainCategoryId = realmWorkoutResult.getWorkout().getMainCategory();
        Category category = findCategory(mainCategoryId,workoutCategories);

        if (category == null) {
            TLog.w("Could not find main workout category: {0}", mainCategoryId);
            return null;
        }

        return convertFromRealmEntityAndCategory(realmWorkoutResult,category);
    }

    /**
     * Builds the Workout from the stored record and its training. Only dynamic-test workouts get
     * generated segments, so all other types are built with a null dynamic test.
     */
    Workout convertFromRealmEntityAndCategory(RealmRepository.RWorkoutResult realmWorkoutResult,Category category) {
        RWorkout rw = realmWorkoutResult.getWorkout();
        User u = UserService.getInstance().getCurrentUser();

        List generatedSegments = null;
        Workout.DynamicTest dynamicTestEntity = null;
        Workout.DynamicTest dynamicTestConfig = null;
        WorkoutType type = WorkoutType.fromCode(rw.getType());

        // Segments are generated only when a current user exists, since the user data they are
        // derived from comes from that user.
        if (type != null && u != null && type == WorkoutType.DYNAMIC_TEST) {
            RWorkoutDynamicTest real = rw.getDynamicTest();
            if (real != null) {
                RideUserData userData = new RideUserData(u);
                dynamicTestEntity = new Workout.DynamicTest(real, userData);
                // The generator is chosen by the dynamic test's own type and supplies a default
                // configuration derived from the user data.
                TrainingDynamicTestGenerator generator = TrainingDynamicTestGenerator.Factory.createGenerator(dynamicTestEntity.getType());
                dynamicTestConfig = generator.getDefaultConfiguration(userData, dynamicTestEntity);
                // Without a default configuration no segments are generated and
                // updateDynamicTestConfiguration is skipped, but the Workout still receives
                // dynamicTestEntity.
                if (dynamicTestConfig != null) {
                    generatedSegments = generator.generateSegments(dynamicTestConfig);
                }
            }
        }

        Workout w = new Workout(rw, category, realmWorkoutResult.getTraining(), dynamicTestEntity);

        if (generatedSegments != null) {
            w.updateDynamicTestConfiguration(generatedSegments, dynamicTestConfig);
        }

        return w;
    }

    /**
     * categoryId must be non-null whenever the list has entries, since equals is called on it. A
     * null or empty list, or no match, falls back to the category stored locally by
     * CategoryService.
     */
    private Category findCategory(String categoryId,List<Category> workoutCategories) {
        if (workoutCategories != null && !workoutCategories.isEmpty()) {
            for (Category c : workoutCategories) {
                if (categoryId.equals(c.getId())) {
                    return c;
                }
            }
        }

        return CategoryService.getInstance().getLocalCategory(categoryId);
    }

    public void fetchLocalWorkouts() {
        TLog.d("Fetch local realm workouts...");
        RealmRepository.getInstance().fetchWorkouts();
    }

    /**
     * Nothing is fetched until subscription. The mapped value is null when the workout's main
     * category cannot be found.
     */
    public Observable<Workout> findLocalWorkout(final String workoutId) {
        TLog.d("Fetch local realm workout {0}", workoutId);
        RealmRepository realm = RealmRepository.getInstance();
        return realm.fetchWorkout(workoutId)
                .observeOn(realm.getRealmScheduler())
                .map(realmWorkout -> {
                    TLog.d("Workout {0} fetched, convert from realm entity...", workoutId);
                    return convertFromRealmEntity(realmWorkout,null);
                });
    }

    /**
     * Update workouts
     *
     * @param fullRefresh Load all workouts (set this to true when refreshing) instead of only the ones
     *                    changed since the last request if there's been any prior to this one.
     */
    public Observable<Void> updateWorkouts(boolean fullRefresh) {
        // A PublishSubject relays the API outcome: one null signal for each response, followed by
        // completion or the API error.
        PublishSubject<Void> result = PublishSubject.create();

        UpdateDatePreferences preferences = applicationProvider.getUpdateDatePreferences();
        // A full refresh clears the stored update date so the request below is not limited to
        // changes since a previous update.
        if (fullRefresh) {
            // reset the update date in preferences
            preferences.setWorkoutsUpdateDate(null);
        }

        Date updateDate = preferences.getWorkoutsUpdateDate();
        TLog.i("Loading workouts from the bellevel hub. fullRefresh={0}", fullRefresh);

        APIService.getInstance().getParseWorkouts(updateDate)
                .subscribe(new Subscriber<List<ParseWorkout>>() {
                    @Override
                    public void onCompleted() {
                        result.onCompleted();
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.w(error, "Error while getting workouts.");
                        result.onError(error);
                    }

                    @Override
                    public void onNext(List<ParseWorkout> data) {
                        // Subscribers are signalled as soon as the response arrives, before the
                        // downloads and the store write below run.
                        result.onNext(null);
                        // A partial refresh with a null or empty response writes nothing. A full
                        // refresh always passes the data on, and updateAllWorkouts receives the
                        // fullRefresh flag as well.
                        if (fullRefresh || !CommonUtils.isNullOrEmpty(data)) {
                            downloadCoachedWorkouts(data);
                            RealmRepository realm = RealmRepository.getInstance();
                            realm.updateAllWorkouts(data, fullRefresh);
                        } else {
                            TLog.d("No workouts to update: empty response body.");
                        }
                    }
                });

        return result.asObservable();
    }

    /**
     * A script is queued only when a workout has both a URL and a checksum and the URL passes
     * URLUtil.isValidUrl. An exception is logged per workout, so one bad entry does not stop the
     * rest of the loop.
     */
    private void downloadCoachedWorkouts(List<ParseWorkout> workouts) {
        for (ParseWorkout workout :workouts) {
            try {
                String url = workout.getCoachedWorkoutScript();
                String checkSum = workout.getCoachedWorkoutScriptChecksum();

                if (url != null && checkSum != null &&  URLUtil.isValidUrl(url)) {
                    CoachWorkoutFile coachWorkoutFile = new CoachWorkoutFile(url,checkSum);
                    coachedWorkoutsDownloader.download(coachWorkoutFile);
                }
            }
            catch (Exception e) {
                TLog.e("Exception downloading script " + e.getMessage());
            }
        }
    }

    /**
     * Update workout details
     *
     * @param workoutId Workout id whose details to update
     * @return workout
     */
    public Observable<Workout> updateWorkoutDetails(String workoutId) {
        return updateWorkoutDetails(workoutId,null);
    }

    /**
     * The API call runs once per subscription. Completion comes from the store write, and the
     * API's own onCompleted is ignored. A null response completes with no item. If the stored
     * record cannot be converted, nothing is emitted but the stream still completes when the write
     * finishes.
     */
    public Observable<Workout> updateWorkoutDetails(String workoutId, Date date) {
        return Observable.create(subscriber -> {
            APIService.getInstance()
                    .getParseWorkoutDetails(workoutId, date).subscribe(new Subscriber<ParseWorkout>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    TLog.w(error, "Error while getting workout details.");
                    subscriber.onError(error);
                }

                @Override
                public void onNext(ParseWorkout data) {
                    if (data != null) {
                        RealmRepository realm = RealmRepository.getInstance();

                        realm.updateWorkout(data).observeOn(realm.getRealmScheduler()).subscribe(new Subscriber<RealmRepository.RWorkoutResult>() {
                            @Override
                            public void onCompleted() {
                                subscriber.onCompleted();
                            }
                            @Override
                            public void onError(Throwable e) {
                                TLog.w(e, "Error while loading workout details from Realm.");
                                subscriber.onError(e);
                            }
                            @Override
                            public void onNext(RealmRepository.RWorkoutResult r) {
                                Workout workout = convertFromRealmEntity(r,null);
                                if (workout != null) {
                                    subscriber.onNext(workout);
                                    // Re-fetching pushes the updated record through the
                                    // constructor's pipeline, so workoutsSubject reflects the new
                                    // details too.
                                    fetchLocalWorkouts();
                                }
                            }
                        });
                    } else {
                        TLog.i("No workout details: empty response body for id: {0}", workoutId);
                        subscriber.onCompleted();
                    }
                }
            });
        });
    }

    /**
     * Writes to the store only on subscription. It passes the current date as the first date
     * argument, null as the second, and true then false for the two flags.
     */
    public Observable<Workout> startWorkout(Workout workout) {
        TLog.i("Starting workout: {0}", workout);

        return Observable.create(subscriber -> {
            RealmRepository realm = RealmRepository.getInstance();

            realm.updateTrainingWorkout(workout.getId(), new Date(), null, true, false).subscribe(new Subscriber<RealmRepository.RWorkoutResult>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(RealmRepository.RWorkoutResult r) {
                    // A null store result emits nothing and skips the re-fetch. When conversion
                    // fails, the list is still re-fetched even though no workout is emitted.
                    if (r != null) {
                        Workout w = convertFromRealmEntity(r,null);
                        if (w != null) {
                            subscriber.onNext(w);
                        }
                        fetchLocalWorkouts();
                    }
                }
            });

        });
    }

    /**
     * Mirrors startWorkout with the date arguments swapped: null first, the current date second,
     * and false plus the caller's performed flag for the two flags.
     */
    public Observable<Workout> finishWorkout(Workout workout, boolean performed) {
        TLog.i("Finishing workout: {0}", workout);

        return Observable.create(subscriber -> {
            RealmRepository realm = RealmRepository.getInstance();

            realm.updateTrainingWorkout(workout.getId(), null, new Date(), false, performed).subscribe(new Subscriber<RealmRepository.RWorkoutResult>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(RealmRepository.RWorkoutResult r) {
                    // As in startWorkout, the local list is re-fetched whenever the store returns
                    // a record, whether or not it converts.
                    if (r != null) {
                        Workout w = convertFromRealmEntity(r,null);
                        if (w != null) {
                            subscriber.onNext(w);
                        }
                        fetchLocalWorkouts();
                    }
                }
            });

        });
    }

    /**
     * The TrainingItemAwareService methods below all delegate to the workout-specific methods of
     * this class.
     */
    @Override
    public Observable<List<Workout>> getTrainingItemsObservable() {
        return workoutsObservable;
    }

    @Override
    public void fetchLocalTrainingItems() {
        fetchLocalWorkouts();
    }

    @Override
    public Observable<Void> updateTrainingItems(boolean fullRefresh) {
        return updateWorkouts(fullRefresh);
    }

    @Override
    public Observable<Workout> updateTrainingItemDetails(String itemId) {
        return updateWorkoutDetails(itemId);
    }

    /**
     * Find workout with given id among the loaded and the custom workouts
     *
     * @param workoutId id of the workout to find
     * @return null if there's no workout with this id
     */
    public Workout findWorkout(String workoutId) {
        // A null or empty id returns null without searching either list.
        if (TextUtils.isEmpty(workoutId)) {
            return null;
        }

        // The regular list is searched first, so a regular workout hides a custom one with the
        // same id. Before either subject has emitted, getValue is null and that list is skipped.
        List<Workout> workouts = workoutsSubject.getValue();
        if (workouts != null && !workouts.isEmpty()) {
            for (Workout w : workouts) {
                if (workoutId.equals(w.getId())) {
                    return w;
                }
            }
        }
        List<Workout> customWorkouts = customWorkoutsSubject.getValue();
        if (customWorkouts != null && !customWorkouts.isEmpty()) {
            for (Workout w : customWorkouts) {
                if (workoutId.equals(w.getId())) {
                    return w;
                }
            }
        }
        return null;
    }

    public Observable<Workout> getWorkoutPublicDetailsObservable(String id) {
        return APIService.getInstance().getWorkoutPublicDetailsObservable(id);
    }

    public Observable<String> getWorkoutShareUrl(String workoutId) {
        return APIService.getInstance().getWorkoutShareUrl(workoutId);
    }

    public Observable<String> getWorkoutShareUrlWithTimeout(String workoutId, long timeout, TimeUnit unit) {
        // amb follows whichever source signals first. never() emits nothing, so its timeout branch
        // signals only after the given time, with a TimeoutException. For example, with timeout 5
        // and SECONDS, a URL arriving after 2 seconds is emitted, while no answer within 5 seconds
        // ends the stream with that error.
        return Observable.amb(getWorkoutShareUrl(workoutId), Observable.<String>never().timeout(timeout, unit));
    }

}
