/*
 * Keeps the app's training plans as reactive streams built from a local Realm store, tracks which
 * plan is current, and syncs plans with a remote API. The constructor combines plan categories
 * with Realm plan results, converts them to Plan objects and publishes each list on plansSubject.
 * Every non-empty list triggers loadCurrentPlan, which publishes to currentPlanSubject; observers
 * of that stream then run a check that finishes a plan whose day range has passed. Remote
 * operations write into Realm and then call fetchLocalPlans, and the code relies on that call to
 * re-feed the plans pipeline. init must run before getInstance, and static helpers turn a plan's
 * start date into today's day index.
 */
package com.bellevel.powerapp.core.service;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.coach.CoachWorkoutFile;
import com.bellevel.powerapp.core.coach.CoachedWorkoutsDownloader;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.parse.ParsePlan;
import com.bellevel.powerapp.core.model.parse.ParsePlanDay;
import com.bellevel.powerapp.core.model.parse.ParsePlanPlanDaysPair;
import com.bellevel.powerapp.core.model.parse.ParseUserPlan;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RPlanDay;
import com.bellevel.powerapp.core.util.FlexiblePlanCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Singleton service whose instance is created only through init. The overrides near the end map
 * the generic training-item contract onto the plan-specific methods.
 */
public final class PlanService implements TrainingItemAwareService<Plan> {
    /**
     * Volatile because both getInstance and init read it outside the lock before the
     * double-checked locking.
     */
    private static volatile PlanService instance;
    private static final Object LOCKER = new Object();

    /**
     * Never creates the instance. It throws IllegalStateException until init has run, and the
     * synchronized block only re-checks the field.
     */
    public static PlanService getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    throw new IllegalStateException("Not initialised. Did you forget to call PlanService.init()?");
                }
            }
        }
        return instance;
    }

    /**
     * The first call builds the instance. Later calls return that same instance and ignore their
     * arguments, so providers passed after the first call have no effect.
     */
    public static PlanService init(final ApplicationProvider applicationProvider,
                                   final CoachedWorkoutsDownloader coachedWorkoutsDownloader) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new PlanService(applicationProvider, coachedWorkoutsDownloader);
                }
            }
        }
        return instance;
    }

    /**
     * Holds the last published current plan and replays it to new subscribers. A null value means
     * there is no current plan or nothing has loaded yet.
     */
    private final BehaviorSubject<Plan> currentPlanSubject;

    /**
     * Latest converted plan list. findPlan reads it synchronously through getValue, which is null
     * until the pipeline's first emission.
     */
    private final BehaviorSubject<List<Plan>> plansSubject;
    private final Observable<List<Plan>> plansObservable;

    private final Observable<Plan> currentPlanObservable;

    private final Subscription plansUpdateSubscribe;

    /**
     * Makes sure the first loadCurrentPlan result is published even when it is null. Without it,
     * an empty subject (getValue null) compared with a null plan would look unchanged and nothing
     * would ever be emitted.
     */
    private volatile boolean hasNotifiedOnCurrentPlanLoaded;

    private final ApplicationProvider applicationProvider;
    private final CoachedWorkoutsDownloader coachedWorkoutsDownloader;

    private PlanService(final ApplicationProvider applicationProvider, final CoachedWorkoutsDownloader coachedWorkoutsDownloader) {
        this.applicationProvider = applicationProvider;
        this.coachedWorkoutsDownloader = coachedWorkoutsDownloader;

        currentPlanSubject = BehaviorSubject.create();
        // doOnNext sits on the shared observable, so the end check runs once per subscriber for
        // each emitted plan. With no subscribers it never runs.
        currentPlanObservable = currentPlanSubject
                .asObservable()
                .doOnNext(new Action1<Plan>() {
                    @Override
                    public void call(Plan plan) {
                        TLog.i("Current plan set to: {0}", plan);
                        // Null and already-done plans skip the end check, so finishing a plan and
                        // republishing it does not start another finish.
                        if (plan != null && !plan.isDone()) {
                            checkIsCurrentPlanEnded();
                        }
                    }
                });

        plansSubject = BehaviorSubject.create();
        plansObservable = plansSubject.asObservable();
        // Both singletons are read during construction, so CategoryService and RealmRepository
        // must be ready before init is called.
        final Observable<List<Category>> planCategoriesObservable = CategoryService.getInstance().planCategoriesObservable;
        final RealmRepository realmRepository = RealmRepository.getInstance();
        final Observable<List<RealmRepository.RPlanResult>> realmPlansObservable = realmRepository.getPlansObservable();
        // combineLatest emits only after both sources have emitted at least once, then again
        // whenever either one changes. Conversion runs on the Realm scheduler because Realm
        // objects may only be read on their own thread.
        plansUpdateSubscribe = Observable
                .combineLatest(
                        planCategoriesObservable
                                .observeOn(realmRepository.getRealmScheduler()),
                        realmPlansObservable.observeOn(realmRepository.getRealmScheduler()),
                        new Func2<List<Category>, List<RealmRepository.RPlanResult>, List<Plan>>() {
                            @Override
                            public List<Plan> call(final List<Category> planCategories, final List<RealmRepository.RPlanResult> rPlanResults) {
                                TLog.d("Realm plan updated/loaded event received...");
                                // An empty Realm result becomes an immutable empty list. The
                                // doOnNext step below treats that list as no reason to reload the
                                // current plan.
                                List<Plan> plans = Collections.emptyList();
                                if (!rPlanResults.isEmpty()) {
                                    List<Plan> tempPlans = new ArrayList<>(rPlanResults.size());
                                    for (RealmRepository.RPlanResult rPlanResult : rPlanResults) {
                                        // A plan that fails to convert is logged and dropped, and
                                        // the rest of the list is still published.
                                        Plan plan = convertFromRealmEntity(rPlanResult, planCategories);
                                        if (null != plan) {
                                            tempPlans.add(plan);
                                        } else {
                                            TLog.w("Could not convert plan: {0}", rPlanResult.getPlan().getId());
                                        }
                                    }
                                    plans = Collections.unmodifiableList(tempPlans);
                                }
                                return plans;
                            }
                        })
                .observeOn(Schedulers.computation())
                .asObservable()
                .retry()
                .doOnNext(new Action1<List<Plan>>() {
                    @Override
                    public void call(final List<Plan> plans) {
                        // With no plans, the current-plan subject is left as it is instead of
                        // being reloaded.
                        if (!plans.isEmpty()) {
                            loadCurrentPlan();
                        }
                    }
                })
                .subscribe(new Subscriber<List<Plan>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while converting plans entities.");
                        // Asks the repository to fetch plans again after logging the failure.
                        fetchLocalPlans();
                    }

                    @Override
                    public void onNext(final List<Plan> plans) {
                        updatePlansInternal(plans);
                    }
                });

        // start loading local plans
        fetchLocalPlans();
    }

    /**
     * @param pair      compose view of RPlan and RPlanDays returned by Realm
     * @param catsCache list of categories available, acts as helper cache, optional, may be null
     * @return Plan entity converted to presentation format
     */
    private Plan convertFromRealmEntity(final RealmRepository.RPlanResult pair, final List<Category> catsCache) {
        final RPlan rPlan = pair.getPlan();

        final WorkoutService workoutService = WorkoutService.getInstance();

        final String mainCategoryId = rPlan.getMainCategory();
        // A null or empty cache makes findCategory fall back to a lookup in CategoryService.
        final Category mainCategory = findCategory(mainCategoryId, catsCache);
        if (mainCategory == null) {
            TLog.w("Could not find main plan category: {0}", mainCategoryId);
            return null;
        }

        List<PlanDay> planDays;
        try {
            planDays = Collections.emptyList();
            if (!rPlan.getDays().isEmpty()) {
                planDays = new ArrayList<>(rPlan.getDays().size());
                for (final RPlanDay rPlanDay : rPlan.getDays()) {
                    Workout workout = null;
                    // Only the first workout result of a day is used. A day with no result, or
                    // with a null first entry, is still added with a null workout, so day
                    // positions match the Realm order.
                    if (!rPlanDay.getWorkoutResult().isEmpty()) {
                        final RealmRepository.RWorkoutResult workoutResult = rPlanDay.getWorkoutResult().get(0);
                        if (workoutResult != null) {
                            // No category cache is passed for the workout conversion.
                            workout = workoutService.convertFromRealmEntity(workoutResult, null);
                        }
                    }
                    planDays.add(new PlanDay(rPlanDay, workout));
                }
            }
            return new Plan(rPlan, planDays, mainCategory, pair.getTraining());
        } catch (final Exception e) {
            TLog.w(e, "Could not convert plan: {0}", rPlan.getId());
            return null;
        }
    }

    @Nullable
    private Category findCategory(final String id, final List<Category> catsCache) {
        if (catsCache != null && !catsCache.isEmpty()) {
            for (final Category category : catsCache) {
                if (id.equals(category.getId())) {
                    return category;
                }
            }
            return null;
        } else {
            return CategoryService.getInstance().getLocalCategory(id);
        }
    }

    /**
     * The only writer of plansSubject, reached from the constructor's pipeline.
     */
    private void updatePlansInternal(final List<Plan> plans) {
        plansSubject.onNext(plans);
    }

    /**
     * Returns nothing itself. Results are expected to arrive through the Realm plans stream
     * subscribed in the constructor, which refreshes plansSubject and the current plan.
     */
    public void fetchLocalPlans() {
        TLog.d("Fetch local realm plans...");
        RealmRepository.getInstance().fetchPlans();
    }

    /**
     * Converts the single Realm result without a category cache, so it may emit null when the
     * category is missing or conversion fails.
     */
    public Observable<Plan> findLocalPlan(final String id) {
        TLog.d("Load local realm plan {0}", id);
        final RealmRepository realmRepository = RealmRepository.getInstance();
        return realmRepository
                .fetchPlan(id)
                .observeOn(realmRepository.getRealmScheduler())
                .map(new Func1<RealmRepository.RPlanResult, Plan>() {
                    @Override
                    public Plan call(final RealmRepository.RPlanResult pair) {
                        TLog.d("Plan {0} loaded, convert from realm entity...", id);
                        return convertFromRealmEntity(pair, null);
                    }
                });
    }

    /**
     * The API request starts here, before the caller can subscribe. The returned PublishSubject
     * replays nothing, so the caller only receives events that happen after it subscribes.
     */
    public Observable<Void> updatePlans(final boolean forceEmptyResponse) {
        final PublishSubject<Void> updateResultSubject = PublishSubject.create();

        // A full refresh clears the stored update date before reading it back, so the request is
        // made with whatever date the preferences then hold.
        if (forceEmptyResponse) { //full refresh
            applicationProvider.getUpdateDatePreferences()
                    .setPlansUpdateDate(null);
        }
        final Date ifModifiedSinceDate = applicationProvider.getUpdateDatePreferences().getPlansUpdateDate();

        TLog.i("Loading plans from the bellevel hub fullRefresh={0}", forceEmptyResponse);
        APIService.getInstance()
                .getParsePlans(ifModifiedSinceDate)
                .subscribe(new Subscriber<List<ParsePlan>>() {
                    @Override
                    public void onCompleted() {
                        updateResultSubject.onCompleted();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while getting plans.");
                        updateResultSubject.onError(e);
                    }

                    @Override
                    public void onNext(final List<ParsePlan> parsePlans) {
                        // The caller is told about the response before Realm is written, so this
                        // onNext does not mean the plans are already stored.
                        updateResultSubject.onNext(null);

                        // unless refreshing fully, only a non-empty list is treated as an update
                        if (!forceEmptyResponse && CommonUtils.isNullOrEmpty(parsePlans)) {
                            TLog.d("No plans: empty response body.");
                            return;
                        }

                        RealmRepository.getInstance().updateAllPlans(parsePlans, forceEmptyResponse);

                    }
                });
        return updateResultSubject.asObservable();
    }

    public Observable<Plan> updatePlanDetails(final String planId) {
        // Delegates with a null modified-since date.
        return updatePlanDetails(planId, null);
    }

    /**
     * Lazy: nothing is requested until subscription, and each subscription makes a new request.
     * Data flows from the API through the script downloads to the Realm write, then conversion,
     * then the emitted Plan. If conversion fails the Realm step still completes, so the caller
     * gets completion without a plan.
     */
    public Observable<Plan> updatePlanDetails(final String planId, final Date updatedAt) {
        TLog.d("Getting plan details for: {0}", planId);
        return Observable.create(new Observable.OnSubscribe<Plan>() {
            @Override
            public void call(final Subscriber<? super Plan> subscriber) {
                APIService.getInstance()
                        .getParsePlanDetails(planId, updatedAt)
                        .subscribe(new Subscriber<ParsePlanPlanDaysPair>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                TLog.w(e, "Error while getting plan details: {0}", planId);
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(final ParsePlanPlanDaysPair parsePlan) {
                                if (parsePlan == null) {
                                    TLog.d("No plan details: empty response body: {0}", planId);
                                    subscriber.onCompleted();
                                    return;
                                }
                                // Downloads are started before the Realm write. Each day's
                                // download failure is caught inside downloadCoachedWorkouts, so it
                                // cannot block the update.
                                downloadCoachedWorkouts(parsePlan);
                                final RealmRepository realmRepository = RealmRepository.getInstance();
                                realmRepository
                                        .updatePlan(parsePlan.getPlan(), parsePlan.getPlanDays())
                                        .observeOn(realmRepository.getRealmScheduler())
                                        .subscribe(new Subscriber<RealmRepository.RPlanResult>() {
                                            @Override
                                            public void onCompleted() {
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onError(final Throwable e) {
                                                subscriber.onError(e);
                                            }

                                            @Override
                                            public void onNext(final RealmRepository.RPlanResult pair) {
                                                final Plan plan = convertFromRealmEntity(pair, null);
                                                if (plan != null) {
                                                    subscriber.onNext(plan);
                                                    // The refresh runs only after a successful
                                                    // conversion, so a plan that fails to convert does
                                                    // not trigger a reload of the lists.
                                                    fetchLocalPlans();//will trigger call of updatePlansInternal
                                                }
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Each day is handled in its own try block, so one failing day does not stop the rest. A
     * download is queued only when both the script URL and checksum are present and URLUtil
     * accepts the URL.
     */
    private void downloadCoachedWorkouts(final ParsePlanPlanDaysPair parsePlanDetails) {
        for (final ParsePlanDay planDay : parsePlanDetails.getPlanDays()) {
            try {
                if (planDay.getWorkout() != null) {
                    final String url = planDay.getWorkout().getCoachedWorkoutScript();
                    final String checksum = planDay.getWorkout().getCoachedWorkoutScriptChecksum();
                    if (url != null && checksum != null && URLUtil.isValidUrl(url)) {
                        coachedWorkoutsDownloader.download(new CoachWorkoutFile(url, checksum));
                    }
                }
            } catch (final Exception exception) {
                TLog.e("Exception downloading script " + exception.getMessage());
            }
        }
    }

    /**
     * Linear search of the last published list. Returns null for an empty id, before the first
     * emission, or when no plan has that id.
     */
    public Plan findPlan(final String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        final List<Plan> plans = plansSubject.getValue();
        if (plans != null && !plans.isEmpty()) {
            for (final Plan plan : plans) {
                if (plan.getId().equals(id)) {
                    return plan;
                }
            }
        }
        return null;
    }

    public Observable<Plan> startPlan(final Plan plan) {
        // Starts now, with no carried-over day index or completion date.
        return startPlan(plan, new Date(), null, null);
    }

    /**
     * Rules, in order: the same plan with the same start returns the current plan unchanged. A
     * different plan starting before the current one also returns the current plan. A future start
     * is an error. Otherwise the current plan is finished locally and the new one is marked
     * started. For example, if the current plan started on day 10 and another plan is requested
     * for day 8, the current plan is kept.
     */
    private Observable<Plan> startPlan(final Plan plan, final Date startedAt, final Integer lastPlanDayIndex, final Date lastPlanDayCompletionDate) {
        TLog.i("Starting plan: {0} from {1}", plan, startedAt);

        final Plan currentPlan = getCurrentPlan();
        if (currentPlan != null) {
            // The same plan with a different start date falls through, so it is finished and
            // started again with the new date.
            if (currentPlan.getId().equals(plan.getId())) {
                if (startedAt.equals(currentPlan.getStartedAt())) {
                    TLog.d("New starting plan same as old. Completing...");
                    return Observable.just(currentPlan);
                }
            } else {
                TLog.d("Checking of the old current plan ({0}) is started sooner then: {1}", currentPlan.toString(), startedAt);
                if (startedAt.compareTo(currentPlan.getStartedAt()) < 0) {
                    TLog.d("Existing current plan ({0}) is newer than ({1})", currentPlan.toString(), plan.toString());
                    return Observable.just(currentPlan);
                }
            }
        }

        // Checked only after the current-plan rules, so a request that matches the current plan
        // returns before the future-date test.
        final Date now = new Date();
        if (startedAt.after(now)) {
            return Observable.error(
                    new IllegalArgumentException("Plan start date is in future! now: " + now + " startDate: " + startedAt));
        }

        // finish the current plan locally first
        final Observable<Plan> finishOldPlanObs = currentPlan != null ? finishPlanLocal(currentPlan, false) : Observable.just(null);
        return finishOldPlanObs
                .concatMap(new Func1<Plan, Observable<RealmRepository.RPlanResult>>() {
                    @Override
                    public Observable<RealmRepository.RPlanResult> call(final Plan finishedPlan) {
                        if (finishedPlan != null) {
                            TLog.i("Plan finished: {0}", finishedPlan);
                        }
                        return RealmRepository.getInstance()
                                .updateTrainingPlan(plan.getId(), startedAt, null, true, false, lastPlanDayIndex, lastPlanDayCompletionDate);
                    }
                })
                .concatMap(new Func1<RealmRepository.RPlanResult, Observable<Plan>>() {
                    @Override
                    public Observable<Plan> call(final RealmRepository.RPlanResult pair) {
                        // A null Realm result and a failed conversion both become a null emission,
                        // so subscribers must accept null plans.
                        return Observable.just(pair != null ? convertFromRealmEntity(pair, null) : null);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        fetchLocalPlans(); //will trigger call of updatePlansInternal
                    }
                });
    }

    /**
     * Stamps the finish time as now and passes the day-index flag on to the repository. Like the
     * start path, it refreshes the local lists when it terminates.
     */
    public Observable<Plan> finishPlanLocal(final Plan finishedPlan, final boolean setLastPlanDayIndex) {
        TLog.i("Finishing (local) plan: {0}", finishedPlan);
        return RealmRepository.getInstance()
                .updateTrainingPlan(finishedPlan.getId(), null, new Date(), false, setLastPlanDayIndex, null, null)
                .concatMap(new Func1<RealmRepository.RPlanResult, Observable<Plan>>() {
                    @Override
                    public Observable<Plan> call(final RealmRepository.RPlanResult pair) {
                        return Observable.just(pair != null ? convertFromRealmEntity(pair, null) : null);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        fetchLocalPlans(); //will trigger call of updatePlansInternal
                    }
                });
    }

    /**
     * Lazy. The server stop runs first, and the local finish happens only after the server
     * replies. A logged-out user gets completion with no emission and no network call.
     */
    public Observable<Plan> stopPlan(final Plan plan) {
        TLog.i("Stopping plan: {0}", plan);
        return Observable.create(new Observable.OnSubscribe<Plan>() {
            @Override
            public void call(final Subscriber<? super Plan> subscriber) {
                if (UserService.getInstance().getCurrentUser() == null) { // ignore if logged out
                    subscriber.onCompleted();
                    return;
                }

                APIService.getInstance()
                        .stopUserPlan(plan.getId())
                        .subscribe(new Subscriber<Boolean>() {
                            // Records whether onNext ran, because that path completes the
                            // subscriber itself, either at once or after the local finish. Without
                            // it, the API's onCompleted would end the stream before the local
                            // finish emits.
                            private boolean received;

                            @Override
                            public void onCompleted() {
                                if (!received) {
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onError(final Throwable e) {
                                TLog.w(e, "Error while stopping plan: {0}", plan);
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(final Boolean aBoolean) {
                                received = true;
                                // A false reply completes without touching local state. Any other
                                // reply goes on to finish the plan locally.
                                if (aBoolean == Boolean.FALSE) {
                                    subscriber.onCompleted();
                                    return;
                                }
                                // The flag is set only for a started plan whose computed day index
                                // is -1, meaning today falls outside its day range.
                                final boolean setLastPlanDayIndex = plan.getStartedAt() != null && getPlanDayIndex(plan) == -1;
                                finishPlanLocal(plan, setLastPlanDayIndex)
                                        .subscribe(new Subscriber<Plan>() {
                                            @Override
                                            public void onCompleted() {
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onError(final Throwable e) {
                                                subscriber.onError(e);
                                            }

                                            @Override
                                            public void onNext(final Plan plan) {
                                                subscriber.onNext(plan);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Reads the current plan from Realm. A done plan counts as no current plan. A result is
     * published on the first load, and afterwards only when it differs from the held value under
     * Plan.equals.
     */
    private void loadCurrentPlan() {
        TLog.d("Loading current plan from Realm...");
        RealmRepository.getInstance()
                .findCurrentTrainingPlan()
                .subscribe(new Subscriber<RealmRepository.RPlanResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Cannot load current plan from local Realm repository.");
                    }

                    @Override
                    public void onNext(final RealmRepository.RPlanResult pair) {
                        Plan plan = null;
                        if (pair != null) {
                            plan = convertFromRealmEntity(pair, null);
                            if (plan != null && plan.isDone()) { //done plans ain't current plans
                                plan = null;
                            }
                        }
                        final Plan oldPlan = currentPlanSubject.getValue();
                        // For example, a first load yielding null still publishes null. A later
                        // load yielding a plan equal to the held one publishes nothing, so
                        // currentPlanObservable's end check does not run again.
                        if (!hasNotifiedOnCurrentPlanLoaded || !Objects.equals(oldPlan, plan)) {
                            currentPlanSubject.onNext(plan);
                            hasNotifiedOnCurrentPlanLoaded = true;
                        }
                    }
                });
    }

    /**
     * @return day index for today
     */
    public int getCurrentPlanDayIndex() {
        // Uses the cached current plan, so the result is -1 when nothing is current.
        return getPlanDayIndex(getCurrentPlan());
    }

    /**
     * @param plan plan to extract day index from
     * @return day index for today
     */
    public static int getPlanDayIndex(@Nullable final Plan plan) {
        if (plan == null) {
            return -1;
        }
        final Date startDate = plan.getStartedAt();
        if (startDate == null) {
            return -1;
        }
        final Calendar calendar = Calendar.getInstance();
        // Today is captured before the calendar is reused for the start and end dates, so later
        // setTime calls cannot change it.
        final Date today = calendar.getTime();

        if (Plan.Type.STATIC.equals(plan.getType())) { // only while today lies between the start and the anticipated end
            calendar.setTime(startDate);
            DateUtils.setMidnight(calendar);
            final Date startDateMidnight = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, plan.getDaysTotal());
            final Date expEndDateMidnight = calendar.getTime();
            if (today.after(startDateMidnight) && today.before(expEndDateMidnight)) {
                // The index is the day count from the start-day midnight to now, as computed by
                // DateUtils.daysBetweenDates.
                return (int) DateUtils.daysBetweenDates(startDateMidnight, today);
            } else {
                return -1;
            }
        } else { // flexible
            // Flexible plans leave both the range check and the index to FlexiblePlanCalculator.
            return new FlexiblePlanCalculator(plan).getCurrentPlanDayIndex(today);
        }
    }

    /**
     * @return plan day details for today
     */
    public PlanDay getCurrentPlanDay() {
        return getPlanDay(getCurrentPlan());
    }

    @Nullable
    public static PlanDay getPlanDay(@Nullable final Plan plan) {
        if (plan == null) {
            return null;
        }
        final int dayIndex = getPlanDayIndex(plan);
        if (dayIndex >= 0) {
            if (dayIndex < plan.getDays().size()) {
                return plan.getDays().get(dayIndex);
            }
            TLog.w("dayIndex is bigger then available days for plan: {0}", plan);
        }
        return null;
    }

    /**
     * @return indexes of plan days for today's flexible plan week
     */
    @NonNull
    public List<Integer> getCurrentWeekDayIndices() {
        Plan plan = getCurrentPlan();
        int planDayIndex = getCurrentPlanDayIndex();
        if (plan == null || !plan.isFlexible() || planDayIndex < 0) {
            return new ArrayList<>();
        }
        return new FlexiblePlanCalculator(plan).planDaysInWeek(planDayIndex, plan.getDays());
    }

    @Nullable
    public Plan getCurrentPlan() {
        return currentPlanSubject.getValue();
    }

    @Nullable
    private Boolean isCurrentPlanEnded() {
        final Plan currentPlan = getCurrentPlan();
        return currentPlan != null ? getPlanDayIndex(currentPlan) == -1 : null;
    }

    /**
     * Checks whether current plan is ended and performs local and remote stopping
     * for current plan, note this is not done if plan is already done
     */
    private void checkIsCurrentPlanEnded() {
        TLog.d("Checking if current plan is finished...");
        final Plan currentPlan = getCurrentPlan();
        if (currentPlan != null && !currentPlan.isDone() && Boolean.TRUE.equals(isCurrentPlanEnded())) {
            TLog.i("Local current plan is finished, updating local and remote status...");
            finishPlanLocal(currentPlan, true)
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "Could not finish plan.");
                        }

                        @Override
                        public void onNext(final Plan plan) {
                            loadCurrentPlan();
                        }
                    });
            stopPlan(currentPlan)
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "Error while stopping a plan.");
                        }

                        @Override
                        public void onNext(final Plan o) {

                        }
                    });

        }
    }

    /**
     * Flexible plans measure progress against active days, and static plans against total days.
     */
    public int getMaxProgress(final Plan plan) {
        if (plan.isFlexible()) {
            return plan.getDaysActive();
        } else {
            return plan.getDaysTotal();
        }
    }

    /**
     * @return progress day index (1-based)
     */
    public int getCurrentProgress(final Plan plan) {
        if (!plan.isCurrent()) {
            return 0;
        }
        int daysBetween;
        if (plan.isFlexible()) {
            daysBetween = getCurrentPlanDayIndex();
        } else {
            daysBetween = (int) DateUtils.daysBetweenDates(plan.getPredictedPlanStartDate(), new Date());
        }
        return daysBetween + 1; //lets start day index from 1
    }

    /**
     * A plan that is not current gives 0. Flexible plans read the week index of today's day in the
     * service's current plan, and 0 when that day or its index is missing. Static plans count
     * weeks from the predicted start to now.
     */
    public int getCompletedWeeks(final Plan plan) {
        if (!plan.isCurrent()) {
            return 0;
        }
        if (plan.isFlexible()) {
            final PlanDay currentPlanDay = getInstance().getCurrentPlanDay();
            if (currentPlanDay == null) {
                return 0; //No plan day
            }
            Integer weekIndex = currentPlanDay.getWeekIndex();
            return weekIndex != null ? weekIndex : 0;
        } else {
            return DateUtils.weeksBetweenDates(plan.getPredictedPlanStartDate(), new Date());
        }
    }


    /**
     * Flexible plans start from the Monday of the predicted starting week plus total days, then
     * add seven days for each week the calculator reports as passed while the plan is current. For
     * example, 28 total days with a difference of 1 gives Monday plus 35 days. Static plans use
     * the predicted start plus total days.
     */
    public Date getPredictedPlanEndDate(final Plan plan) {
        Date predictedEndDate;
        if (plan.isFlexible()) {
            predictedEndDate = DateUtils.addDays(plan.getPredictedPlanStartingWeekMonday(), plan.getDaysTotal()); //note: using total days, not active days
            // checking if it has passed weeks difference
            if (plan.isFlexible() && plan.isCurrent()) {
                int currentPlanDayIndex = getPlanDayIndex(plan); //can be -1 at this point
                // The calculator receives the raw index, including -1 when today is outside the
                // plan.
                int passedWeeksDifference = new FlexiblePlanCalculator(plan).passedWeeksDifference(currentPlanDayIndex, new Date());
                predictedEndDate = DateUtils.addDays(predictedEndDate, passedWeeksDifference * 7);
            }
        } else {
            predictedEndDate = DateUtils.addDays(plan.getPredictedPlanStartDate(), plan.getDaysTotal());
        }
        return predictedEndDate;
    }

    /**
     * Counts weeks from the predicted starting Monday to the predicted end. For example, a count
     * of 5 with an end date falling on a Monday returns 4, and any other end day returns 5.
     */
    public int getDurationInWeeks(final Plan plan) {
        final Date predictedPlanEndDate = getPredictedPlanEndDate(plan);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(predictedPlanEndDate);
        int durationPredictedMonday = DateUtils.weeksBetweenDates(plan.getPredictedPlanStartingWeekMonday(), predictedPlanEndDate);
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        final boolean isMonday = dayOfWeek == Calendar.MONDAY;
        // If end date is on monday, then subtract one week
        return isMonday ? (durationPredictedMonday - 1) : durationPredictedMonday;
    }

    @Override
    public Observable<List<Plan>> getTrainingItemsObservable() {
        // Returns the replaying plans stream, so a new subscriber gets the last list at once when
        // one exists.
        return plansObservable;
    }

    @Override
    public void fetchLocalTrainingItems() {
        fetchLocalPlans();
    }

    @Override
    public Observable<Void> updateTrainingItems(final boolean forceEmptyResponse) {
        return updatePlans(forceEmptyResponse);
    }

    @Override
    public Observable<Plan> updateTrainingItemDetails(final String itemId) {
        return updatePlanDetails(itemId);
    }

    public Observable<Plan> getCurrentPlanObservable() {
        // Replays the latest current plan, and each subscriber's emissions run the plan-ended
        // check.
        return currentPlanObservable;
    }

    /**
     * Reconciles the local current plan with the user's last plan on the server. With no server
     * plan given and no local current plan it returns at once. Otherwise it decides one action
     * (START, STOP, UPDATE or NOOP), loads the Plan it needs and applies the action. Errors are
     * only logged.
     */
    public void updateCurrentTrainingPlanState(final String userId, final ParseUserPlan serverPlan) {

        final Observable<ParseUserPlan> serverPlanObservable;
        if (serverPlan == null) {
            final Plan currentPlan = getCurrentPlan();
            if (currentPlan == null) {
                return; // no current plan, nothing to sync
            }
            serverPlanObservable = APIService.getInstance().getLastParseUserPlan(userId);
        } else {
            serverPlanObservable = Observable.just(serverPlan);
        }

        // local current plan vs last server plan
        serverPlanObservable
                .zipWith(Observable.just(getCurrentPlan()), new Func2<ParseUserPlan, Plan, TrainingPlanAction>() {
                    @Override
                    public TrainingPlanAction call(final ParseUserPlan serverPlan, final Plan localCurrentPlan) {
                        // Local present and server empty keeps the local plan. No local plan and a
                        // server plan that is not started also changes nothing.
                        if (localCurrentPlan != null && serverPlan == null) {
                            return TrainingPlanAction.NOOP;
                        } else if (localCurrentPlan == null && serverPlan != null && !ParseUserPlan.State.STARTED.equals(serverPlan.getState())) {
                            return TrainingPlanAction.NOOP;
                        } else if (localCurrentPlan == null && serverPlan != null && ParseUserPlan.State.STARTED.equals(serverPlan.getState())) {
                            // Server day indices are reduced by one before local use, for example
                            // 5 becomes 4, and a null index stays null.
                            return new TrainingPlanAction(
                                    serverPlan.getPlanId(),
                                    serverPlan.getStartDate(),
                                    serverPlan.getLastPlanDayIndex() != null ? serverPlan.getLastPlanDayIndex() - 1 : null,
                                    serverPlan.getLastPlanDayCompletionDate(),
                                    TrainingPlanAction.Action.START
                            );
                        } else if (localCurrentPlan != null && serverPlan != null) {
                            // The local current plan must have a start date here. If local started
                            // earlier, the server plan wins and is started. If local started
                            // later, it is kept (the final NOOP).
                            final int datesCompareValue = localCurrentPlan.getStartedAt().compareTo(serverPlan.getStartDate());
                            if (datesCompareValue < 0) {
                                return new TrainingPlanAction(
                                        serverPlan.getPlanId(),
                                        serverPlan.getStartDate(),
                                        serverPlan.getLastPlanDayIndex() != null ? serverPlan.getLastPlanDayIndex() - 1 : null,
                                        serverPlan.getLastPlanDayCompletionDate(),
                                        TrainingPlanAction.Action.START);
                            } else if (datesCompareValue == 0) {
                                // startDates equals then just compare planIds
                                final ParseUserPlan.State state = serverPlan.getState();
                                // With equal start dates and the same plan: a started server plan
                                // may only update progress, and any other server state stops the
                                // plan locally.
                                if (localCurrentPlan.getId().equals(serverPlan.getPlanId())) {
                                    if (ParseUserPlan.State.STARTED.equals(state)) {
                                        final Integer serverLastPlanDayIndex = serverPlan.getLastPlanDayIndex();
                                        final Date serverLastPlanDayCompletionDate = serverPlan.getLastPlanDayCompletionDate();
                                        Integer newLastPlanDayIndex = null;
                                        Date newLastPlanDayCompletionDate = null;
                                        if (serverLastPlanDayIndex != null && serverLastPlanDayCompletionDate != null) {
                                            final Integer localLastPlanDayIndex = localCurrentPlan.getLastPlanDayIndex();
                                            final Date localLastPlanDayCompletionDate = localCurrentPlan.getLastPlanDayCompletionDate();
                                            if (localLastPlanDayIndex != null && localLastPlanDayCompletionDate != null) {
                                                // For example, if local completion precedes the
                                                // server's, the server index minus one and its date
                                                // are taken. An equal or later local completion
                                                // leaves newLastPlanDayIndex null, which gives NOOP.
                                                if (localLastPlanDayCompletionDate.compareTo(serverLastPlanDayCompletionDate) < 0) {
                                                    newLastPlanDayIndex = serverLastPlanDayIndex - 1;
                                                    newLastPlanDayCompletionDate = serverLastPlanDayCompletionDate;
                                                }
                                            } else {
                                                // Local progress with a missing index or date is
                                                // always replaced by the server's when the server
                                                // has both.
                                                newLastPlanDayIndex = serverLastPlanDayIndex - 1;
                                                newLastPlanDayCompletionDate = serverLastPlanDayCompletionDate;
                                            }
                                        }
                                        if (newLastPlanDayIndex != null && newLastPlanDayCompletionDate != null) {
                                            return new TrainingPlanAction(
                                                    localCurrentPlan.getId(),
                                                    localCurrentPlan.getStartedAt(),
                                                    newLastPlanDayIndex,
                                                    newLastPlanDayCompletionDate,
                                                    TrainingPlanAction.Action.UPDATE);
                                        }
                                        return TrainingPlanAction.NOOP;
                                    } else {
                                        return new TrainingPlanAction(
                                                localCurrentPlan.getId(),
                                                localCurrentPlan.getStartedAt(),
                                                localCurrentPlan.getLastPlanDayIndex(),
                                                localCurrentPlan.getLastPlanDayCompletionDate(),
                                                TrainingPlanAction.Action.STOP);
                                    }
                                } else {
                                    // Equal start dates but a different plan: a started server
                                    // plan replaces the local one through startPlan, and any other
                                    // state changes nothing.
                                    if (ParseUserPlan.State.STARTED.equals(state)) {
                                        return new TrainingPlanAction(
                                                serverPlan.getPlanId(),
                                                serverPlan.getStartDate(),
                                                serverPlan.getLastPlanDayIndex() != null ? serverPlan.getLastPlanDayIndex() - 1 : null,
                                                serverPlan.getLastPlanDayCompletionDate(),
                                                TrainingPlanAction.Action.START
                                        );
                                    } else {
                                        return TrainingPlanAction.NOOP;
                                    }
                                }
                            } else {
                                return TrainingPlanAction.NOOP;
                            }
                        } else {
                            // Reached only when both the local and the server plan are null.
                            TLog.w(new NonfatalBellevelException(), "Default case hit when syncing training plans, {0} {1}", localCurrentPlan, serverPlan);
                            return TrainingPlanAction.NOOP;
                        }

                    }
                })
                .concatMap(new Func1<TrainingPlanAction, Observable<Pair<Plan, TrainingPlanAction>>>() {
                    @Override
                    public Observable<Pair<Plan, TrainingPlanAction>> call(final TrainingPlanAction planAction) {
                        switch (planAction.action) {
                            case STOP:
                            case START:
                            case UPDATE:
                                // We need plan object for plan start action so we will get or load it based on plan id
                                // and then return pair planAction - plan;
                                Plan plan = findPlan(planAction.planId);
                                // A plan missing from the cache, or one with no days, is fetched
                                // through updatePlanDetails. If that fetch emits no plan, the zip
                                // emits nothing and the action is dropped.
                                Observable<Plan> planObservable = (plan == null || plan.getDays().isEmpty() ? updatePlanDetails(planAction.planId) : Observable.just(plan));
                                return planObservable.zipWith(Observable.just(planAction), new Func2<Plan, TrainingPlanAction, Pair<Plan, TrainingPlanAction>>() {
                                    @Override
                                    public Pair<Plan, TrainingPlanAction> call(final Plan plan, final TrainingPlanAction action) {
                                        return new Pair<>(plan, action);
                                    }
                                });
                            default:
                                // NOOP carries no plan, so the next step must not touch first.
                                return Observable.just(new Pair<Plan, TrainingPlanAction>(null, planAction));
                        }
                    }
                })
                .concatMap(new Func1<Pair<Plan, TrainingPlanAction>, Observable<Plan>>() {
                    @Override
                    public Observable<Plan> call(final Pair<Plan, TrainingPlanAction> planActionPair) {
                        switch (planActionPair.second.action) {
                            case STOP:
                                TLog.i("STOP plan action, {0}", planActionPair.first);
                                // STOP finishes the plan locally only, with no server call and
                                // without setting the last-day index.
                                return finishPlanLocal(planActionPair.first, false);
                            case START:
                                TLog.i("START plan action, {0}", planActionPair.first);
                                // START passes the server's start date and progress, so
                                // startPlan's ordering rules still apply and may keep the existing
                                // plan.
                                return startPlan(planActionPair.first, planActionPair.second.startAt,
                                        planActionPair.second.lastPlanDayIndex, planActionPair.second.lastPlanDayCompletionDate);
                            case UPDATE:
                                // UPDATE rewrites progress on the existing start date, with the
                                // same conversion and refresh-on-terminate pattern as the other
                                // write paths.
                                return RealmRepository.getInstance()
                                        .updateTrainingPlan(planActionPair.first.getId(), planActionPair.second.startAt, null, false, false,
                                                planActionPair.second.lastPlanDayIndex, planActionPair.second.lastPlanDayCompletionDate)
                                        .concatMap(new Func1<RealmRepository.RPlanResult, Observable<Plan>>() {

                                            @Override
                                            public Observable<Plan> call(final RealmRepository.RPlanResult pair) {
                                                return Observable.just(pair != null ? convertFromRealmEntity(pair, null) : null);
                                            }
                                        })
                                        .doOnTerminate(new Action0() {
                                            @Override
                                            public void call() {
                                                fetchLocalPlans(); //will trigger call of updatePlansInternal
                                            }
                                        });
                            default:
                                TLog.d("NOOP plan action, skipping...");
                                // NOOP emits nothing, so the final subscriber only sees
                                // completion.
                                return Observable.empty();
                        }
                    }
                })
                .subscribe(new Subscriber<Plan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while syncing remote and local current training plans.");
                    }

                    @Override
                    public void onNext(final Plan plan) {
                        if (plan != null) {
                            // The wording comes from isCurrent, so a plan that is not current
                            // after a START is still logged as finished.
                            TLog.d("Plan {0} {1}", plan.isCurrent() ? "started" : "finished", plan);
                        }
                    }
                });
    }


    /**
     * Immutable decision record passed from the sync decision to the action step. The outer class
     * reads its fields directly.
     */
    private static class TrainingPlanAction {
        private final String planId;
        private final Date startAt;
        private final Integer lastPlanDayIndex;
        private final Date lastPlanDayCompletionDate;
        private final Action action;

        /**
         * Shared NOOP instance with every field null.
         */
        private static final TrainingPlanAction NOOP = new TrainingPlanAction(null, null, null, null, Action.NOOP);

        private TrainingPlanAction(final String planId,
                                   final Date startAt,
                                   final Integer lastPlanDayIndex,
                                   final Date lastPlanDayCompletionDate,
                                   final Action action) {
            this.planId = planId;
            this.startAt = startAt;
            this.lastPlanDayIndex = lastPlanDayIndex;
            this.lastPlanDayCompletionDate = lastPlanDayCompletionDate;
            this.action = action;
        }

        private enum Action {
            STOP, START, UPDATE, NOOP
        }
    }
}
