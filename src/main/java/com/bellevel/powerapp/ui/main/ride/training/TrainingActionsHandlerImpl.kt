/*
 * Turns training actions (starting a plan, a plan-day workout, a free workout or a quick ride)
 * into a launched ride screen, and mirrors the plan service's current plan into an observable.
 * Starting a plan goes through a confirmation dialog, finishes any current plan, then starts the
 * new one and runs its first day. Every workout path meets in startTraining, which builds a Ride,
 * and startRideScreen, which opens RideActivity or EditProfileActivity. Premium content is checked
 * at three points; for users without a subscription it opens the subscription splash on the
 * current activity instead. The plan subscription is made once, at construction, and delivers on
 * the main thread.
 */
package com.bellevel.powerapp.ui.main.ride.training

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NonfatalBellevelException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.PlanDay
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.WorkoutType
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.ui.base.BaseActivity
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivity
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class TrainingActionsHandlerImpl @Inject constructor(
        private val planService: PlanService,
        private val userService: UserService,
        private val shortcutHandler: ShortcutHandler,
        private val activitiesApi: ActivitiesApi,
        private val subscriptionsRepository: SubscriptionsRepository,
        private val analytics: AnalyticDelegate
) : TrainingActionsHandler {

    /**
     * Replays the latest plan to each new subscriber; it emits nothing until the plan service's
     * observable delivers a first value.
     */
    private val currentPlanSubject = BehaviorSubject.create<Plan>()

    /**
     * Read-only view, so only notifyCurrentPlanChanged can push values into the subject.
     */
    override val currentPlanObservable: Observable<Plan> = currentPlanSubject.asObservable()

    /**
     * Kept so setupCurrentPlan can tell whether a live subscription already exists.
     */
    private var currentPlanSubscription: Subscription? = null

    init {
        // Runs at construction so currentPlanObservable follows the plan service from the start.
        setupCurrentPlan()
    }

    private fun setupCurrentPlan() {
        val subscription = currentPlanSubscription
        // Repeat calls do nothing while the subscription is active; a new one is made only if none
        // exists or the old one was unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed) {
            // already observed
            return
        }
        // Values are moved to the main thread before they reach the subject, so its observers see
        // them there.
        currentPlanSubscription = planService.getCurrentPlanObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    notifyCurrentPlanChanged(it)
                }
    }


    // "No current plan" arrives as null and is passed on as such.
    @Suppress("UNCHECKED_CAST")
    private fun notifyCurrentPlanChanged(it: Plan?) {
        (currentPlanSubject as rx.Observer<Plan?>).onNext(it)
    }

    /**
     * These three properties read through to planService on every access and cache nothing, so two
     * reads in a row can disagree if the plan changes between them.
     */
    override val currentPlan: Plan?
        get() = planService.getCurrentPlan()

    override val currentPlanDay: PlanDay?
        get() = planService.getCurrentPlanDay()

    override val currentPlanDayIndex: Int
        get() = planService.getCurrentPlanDayIndex()

    /**
     * False when there is no current day or plan, on a rest day, or when the day has no workout;
     * true when the workout has no end date or is not done. Done workouts are judged by plan kind
     * below.
     */
    override val isCurrentPlanDayWorkoutActive: Boolean
        get() {
            val planDay: PlanDay = currentPlanDay ?: return false
            val plan = currentPlan ?: return false
            val index = currentPlanDayIndex

            if (planDay.type == PlanDay.Type.REST) {
                return false
            }
            val workout = planDay.workout
            if (workout == null) {
                TLog.i("Active plan day without a workout?: {0}", planDay)
                return false
            }
            val endedAt = workout.endedAt
            val workoutDone = workout.isDone

            if (endedAt == null) {
                // no recorded end date
                return true
            }
            if (!workoutDone) {
                // unfinished workout
                return true
            }

            // plan day workout is done:

            return if (plan.isFlexible) {
                // Flexible plan with a null lastPlanDayIndex: active for any non-negative index.
                // Otherwise it is inactive only on the last plan day while plans are not closed.
                // Example: index 5, lastPlanDayIndex 5, no completion date, so not closed and the
                // result is false.
                val lastPlanDayIndex = plan.lastPlanDayIndex
                if (lastPlanDayIndex == null) {
                    index >= 0
                } else {
                    val lastDayCompletionDate = plan.lastPlanDayCompletionDate
                    val arePlansClosed = lastDayCompletionDate != null
                            && DateUtils.weeksBetweenDates(lastDayCompletionDate, Date()) > 1
                    // Plans count as closed only when a completion date exists and
                    // weeksBetweenDates reports more than 1 up to now.
                    !(index == lastPlanDayIndex && !arePlansClosed)
                }
            } else {
                // Fixed plan: both the end time and now are cut to midnight UTC, and the workout
                // stays active only if they fall on different UTC days. Example: ended 23:30 UTC
                // yesterday, now 00:10 UTC, so the days differ and the result is true. Ended 08:00
                // UTC today gives false.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.time = endedAt
                calendar[Calendar.MILLISECOND] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.HOUR_OF_DAY] = 0
                val workoutEndDayDate = calendar.time

                calendar.time = Date()
                calendar[Calendar.MILLISECOND] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.HOUR_OF_DAY] = 0
                val currentDate = calendar.time

                workoutEndDayDate.compareTo(currentDate) != 0
            }
        }

    @Override
    override fun startPlan(context: Context, plan: Plan) {

        // A premium plan without a subscription shows the splash only if the current activity
        // exists, is not destroyed and is a SubscriptionPresenter; otherwise debugError is called.
        // Both cases return without a dialog.
        if (plan.isPremium && !subscriptionsRepository.currentSubscriptionStatus.isSubscribed()) {
            val currentActivity = activitiesApi.getCurrentActivity()
            if (currentActivity == null) {
                debugError("current activity missing when initiating a plan")
            } else {
                (currentActivity.takeIf { !it.isDestroyed } as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
                ?: debugError("subscription presenter is missing when initiating a plan")
            }
            return
        }

        // A plan with no days is ignored silently, before any dialog is built.
        if (plan.days.isEmpty()) {
            // plan has no days
            return
        }

        // Read before the dialog opens, so the OK handler finishes the plan that was current when
        // the dialog was shown.
        val currentPlan = currentPlan
        // The action bar's themed context styles the dialog when it is available; otherwise the
        // given context is used.
        val dialogThemeContext = (context as? BaseActivity)?.supportActionBar?.themedContext
                ?: context
        val builder = AlertDialog.Builder(dialogThemeContext)

        // The same plan id means a restart: the title is set and no message is added.
        if (currentPlan != null && currentPlan.id == plan.id) {
            builder.setTitle("Are you sure you want to restart this plan?")
        } else {
            // not current plan
            builder.setTitle(R.string.start_plan_title)
            val message = context.getString(R.string.start_plan_message)
            builder.setMessage(message)
        }

        // add OK and Cancel buttons
        builder.setNegativeButton(R.string.action_cancel, null)
        // A current plan, including the same plan on a restart, is finished locally first. The new
        // plan starts only in onCompleted, so if finishing fails, onError just logs and nothing
        // starts.
        builder.setPositiveButton(R.string.action_ok) { _, _ ->
            if (currentPlan != null) {
                planService.finishPlanLocal(currentPlan, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Plan>() {
                            override fun onError(e: Throwable) {
                                TLog.w("Could not finish the current plan: {0}", currentPlan)
                            }

                            override fun onNext(plan: Plan) {}

                            override fun onCompleted() {
                                startPlanInternal(context, plan)
                            }
                        })
            } else {
                startPlanInternal(context, plan)
            }
        }

        // create and show the alert dialog
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Starts the plan and, once it emits, checks that it is current and has days, then launches
     * the first day's workout at index 0 with planFollowed true. A null emission, a plan that is
     * not current, or empty days ends here with at most a log.
     */
    internal fun startPlanInternal(context: Context, plan: Plan) {
        planService.startPlan(plan)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Plan>() {
                    override fun onNext(plan: Plan?) {
                        if (plan == null) {
                            return
                        }

                        if (!plan.isCurrent) {
                            TLog.w(NonfatalBellevelException(),
                                    "Operation finished successfully put plan not started: {0}", plan)
                            return
                        }

                        val planDays = plan.days
                        if (planDays == null || planDays.isEmpty()) {
                            TLog.w(NonfatalBellevelException(), "Plan started but planDay are missing: {0}", plan)
                            return
                        }
                        // a new plan was started, run first day
                        val firstDay: PlanDay = plan.days[0]
                        val firstDayWorkout = firstDay.workout
                        // A first day without a workout launches nothing; the plan stays started.
                        if (firstDayWorkout == null) {
                            // the first day is a rest day
                            TLog.i("Plan started and the first day is a rest day: {0}", plan)
                        } else {
                            startPlanDayWorkout(context, plan, firstDay, firstDayWorkout, 0, true)
                        }
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Could not start a plan.")
                    }

                    override fun onCompleted() {}
                })
    }

    @Override
    override fun startCurrentPlanDayWorkout(context: Context) {
        // Read once here. isCurrentPlanDayWorkoutActive re-reads the plan service at the check
        // below.
        val currentPlanDay = currentPlanDay
        val currentPlanDayWorkout = currentPlanDay?.workout

        // No current plan means no workout and no subscription check.
        val plan = currentPlan ?: return
        if (plan.isPremium && !subscriptionsRepository.currentSubscriptionStatus.isSubscribed()) {
            val currentActivity = activitiesApi.getCurrentActivity()
            if (currentActivity == null) {
                debugError("current activity missing when initiating a plan workout");
            } else {
                (currentActivity.takeIf { !it.isDestroyed } as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
                ?: debugError("subscription presenter is missing when initiating a plan workout")
            }
            return
        }

        val index = currentPlanDayIndex

        // The day, its workout and the active check are all needed; if any fails, nothing happens
        // and no message is shown.
        if (currentPlanDay != null && currentPlanDayWorkout != null && isCurrentPlanDayWorkoutActive) {
            startPlanDayWorkout(context, plan, currentPlanDay, currentPlanDayWorkout, index, true)
        }
    }

    @Override
    override fun startPlanDayWorkout(context: Context,
                                     plan: Plan,
                                     planDay: PlanDay,
                                     workout: Workout?,
                                     planDayIndex: Int,
                                     planFollowed: Boolean?) {
        // Rest days and missing workouts return before startTraining, so no shortcut usage is
        // reported for them.
        if (planDay.type == PlanDay.Type.REST) {
            return
        }

        if (workout == null) {
            return
        }

        // Shortcut usage is reported after this call even if startTraining launches nothing, for
        // example when there is no current user.
        startTraining(context, workout, plan, planDayIndex, planFollowed)

        // report shortcut usage to the system
        shortcutHandler.reportShortcutUsed(context, "com.bellevel.powerapp.shortcut.startplanday")
    }

    @Override
    override fun startWorkout(context: Context, workout: Workout?) {
        // A workout run outside a plan: no plan, index -1 and planFollowed null.
        startTraining(context, workout, planDay = null, planDayIndex = -1, planFollowed = null)
    }

    @Override
    override fun startQuickRide(context: Context) {
        // A quick ride has no workout, so the Ride carries a null training.
        startTraining(context, workout = null, planDay = null, planDayIndex = -1, planFollowed = null)

        // report shortcut usage to the system
        shortcutHandler.reportShortcutUsed(context, "com.bellevel.powerapp.shortcut.startjustride")
    }

    /**
     * The planDay parameter holds the Plan. A Training is built only when a workout is given, and
     * nothing is launched if userService has no current user.
     */
    private fun startTraining(context: Context, workout: Workout?, planDay: Plan?, planDayIndex: Int, planFollowed: Boolean?) {
        // create ride data object

        val training: Training? = if (workout == null) null else Training(workout, planDay, planDayIndex, planFollowed)
        val currentUser = userService.currentUser

        if (currentUser != null) {
            var performanceState: String? = null
            // The performance state id comes from ParseCustomUser's current user, not from
            // userService, and stays null when that user is not a ParseCustomUser or has no state.
            val user = ParseCustomUser.getCurrentUser()
            if (user is ParseCustomUser) {
                val state = user.performanceState
                if (state != null) {
                    performanceState = state.objectId
                }
            }
            val ride = Ride(currentUser, training, performanceState, currentUser.id, currentUser.audioNotifications)

            startRideScreen(context, ride)
        }
    }

    /**
     * The ride is put into the extras bundle under RideActivity.PARAM_RIDE_IDENTIFIER before
     * either target screen is chosen.
     */
    private fun startRideScreen(context: Context, ride: Ride?) {
        var activityIntent: Intent? = null
        val activityOptions = Bundle()
        var appFeatureSupported: Boolean = true

        if (ride != null) {
            // append ride data object to intent
            activityOptions.putParcelable(RideActivity.PARAM_RIDE_IDENTIFIER, ride)

            // trying to load a restricted ride
            val training = ride.training
            if (training != null) {
                val trainingWorkout = training.workout
                // A DYNAMIC_TEST workout with no training segments marks the feature unsupported,
                // which sends the user to profile editing below. Any other workout type counts as
                // supported.
                appFeatureSupported = if (WorkoutType.DYNAMIC_TEST == trainingWorkout.type) {
                    trainingWorkout.hasTrainingSegments()
                } else true

                // This second premium check covers the workout itself, so a premium workout is
                // still gated when it is reached through a free plan or outside any plan.
                if (trainingWorkout.isPremium && !subscriptionsRepository.currentSubscriptionStatus.isSubscribed()) {
                    val currentActivity = activitiesApi.getCurrentActivity()
                    if (currentActivity == null) {
                        debugError("current activity missing when initiating a ride")
                    } else {
                        // unable to load the training data because a subscription is not available
                        (currentActivity.takeIf { !it.isDestroyed } as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
                        ?: debugError("subscription presenter is missing when initiating a ride")
                    }
                    return
                }
            }
        }

        // start ride or ask for profile first

        if (checkIfValidUser() && appFeatureSupported) {
            activityIntent = Intent(context, RideActivity::class.java)

        } else {
            analytics.logEvent(AnalyticsEventType.PROFILE_EDIT, mapOf("origin" to "Ride"))
            activityIntent = Intent(context, EditProfileActivity::class.java)

            // open profile mode
            activityOptions.putBoolean(EditProfileActivity.PARAM_NAVIGATE_RIDE, true)

        }

        // The same bundle goes to either intent, so the profile screen also receives the ride.
        activityIntent.putExtras(activityOptions)

        // launch activity
        context.startActivity(activityIntent)
    }

    /**
     * Valid means userService has a current user whose profile is ride-ready.
     */
    private fun checkIfValidUser(): Boolean {
        val currentUser = userService.currentUser
        return currentUser != null && currentUser.isRideReadyProfile
    }
}
