/*
 * Starts training sessions (a plan day, a single workout or a ride with no workout) and passes the
 * current plan on to UI observers. On creation it subscribes to PlanService's current-plan stream
 * and re-emits each plan on the main thread through a behavior subject, which holds the latest
 * value for new subscribers. close() unsubscribes, pushes null and completes the subject, so no
 * further plans are emitted afterwards. Starting a plan shows a confirmation dialog, finishes any
 * current plan locally, then starts the new plan and launches its first day's workout. Every start
 * path ends by building a Ride for the current user and opening either the ride screen or the
 * profile editor.
 */
package com.bellevel.powerapp.training;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.EditProfileActivity;
import com.bellevel.powerapp.activities.ShortcutHandler;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.training.RideActivity;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.UserService;

import java.io.Closeable;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Implements Closeable so that the owner can release the plan subscription and complete the plan
 * stream with close().
 */
public class TrainingActionsHandler implements Closeable {

    /**
     * Current plan support.
     */

    private final BehaviorSubject<Plan> currentPlanSubject = BehaviorSubject.create();
    /**
     * Exposes the subject only as an Observable, so callers can subscribe but cannot push plans
     * into it.
     */
    private final Observable<Plan> currentPlanObservable = currentPlanSubject.asObservable();

    /**
     * Kept so setup can tell whether a live subscription exists and cleanup can end it; it is null
     * after close().
     */
    private Subscription currentPlanSubscription;

    /**
     * Bootstrapping.
     */

    public static TrainingActionsHandler createInstance() {
        // The constructor is private, so every instance comes from here and is already subscribed
        // to plan updates before it is returned.
        TrainingActionsHandler handler = new TrainingActionsHandler();
        handler.init();
        return handler;
    }

    private TrainingActionsHandler() {
    }

    private void init() {
        setupCurrentPlan();
    }

    @Override
    public void close() throws IOException {
        cleanupCurrentPlan();
    }

    private void setupCurrentPlan() {
        // A live subscription is kept as it is, so calling setup twice does not stack a second
        // listener that would emit every plan twice.
        if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed()) {
            return;
        }

        currentPlanSubscription = PlanService
                .getInstance()
                .getCurrentPlanObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Plan>() {
                    @Override
                    public void call(Plan plan) {
                        notifyCurrentPlanChanged(plan);
                    }
                });
    }

    private void cleanupCurrentPlan() {
        if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed()) {
            currentPlanSubscription.unsubscribe();
        }

        currentPlanSubscription = null;

        // Null is emitted before completion so that observers showing the last plan clear it, and
        // only then is the subject completed.
        notifyCurrentPlanChanged(null);
        currentPlanSubject.onCompleted();
    }

    private void notifyCurrentPlanChanged(Plan plan) {
        currentPlanSubject.onNext(plan);
    }

    /**
     * The same instance is returned on every call, and a new subscriber first receives the latest
     * plan held by the behavior subject.
     */
    public Observable<Plan> getCurrentPlanObservable() {
        return currentPlanObservable;
    }

    /**
     * Reads the plan directly from PlanService, not from the subject, so it does not depend on a
     * subscription or on the main-thread hop.
     */
    public Plan getCurrentPlan() {
        return PlanService.getInstance().getCurrentPlan();
    }

    public PlanDay getCurrentPlanDay() {
        return PlanService.getInstance().getCurrentPlanDay();
    }

    public int getCurrentPlanDayIndex() {
        return PlanService.getInstance().getCurrentPlanDayIndex();
    }

    /**
     * Returns whether the current day's workout can still be started. A missing day, a rest day or
     * a missing workout gives false, and an unfinished workout (no end date, or not done) gives
     * true. For a done workout, the result then depends on whether the plan is flexible.
     */
    public boolean isCurrentPlanDayWorkoutActive() {
        PlanDay currentPlanDay = getCurrentPlanDay();

        if (currentPlanDay == null) {
            return false;
        }

        if (currentPlanDay.getType() == PlanDay.Type.REST) {
            return false;
        }

        Workout workout = currentPlanDay.getWorkout();
        if (workout == null) {
            TLog.i("Active plan day without a workout?: {0}", currentPlanDay);
            return false;
        }

        boolean isDone = workout.isDone();
        Date endedAt = workout.getEndedAt();

        if (endedAt == null) {
            return true;
        }

        if (!isDone) {
            return true;
        }

        if (getCurrentPlan().isFlexible()) {
            Integer lastPlanDayIndex = getCurrentPlan().getLastPlanDayIndex();
            if (lastPlanDayIndex == null) {
                // When no day has been recorded as last completed, any valid index (0 or above)
                // counts as active.
                return getCurrentPlanDayIndex() >= 0;
            }

            boolean isMoreThanOneWeek = false;
            Date lastPlanDayCompletionDate = getCurrentPlan().getLastPlanDayCompletionDate();
            if (lastPlanDayCompletionDate != null) {
                // we give user one week gap to do the last plan
                if (DateUtils.weeksBetweenDates(lastPlanDayCompletionDate, new Date()) > 1) {
                    isMoreThanOneWeek = true;
                }
            }

            // The int index is compared numerically with the unboxed Integer. For example, current
            // 4 and last 3 gives true, while current 3 and last 3 gives true only when the last
            // completion is more than one week back by DateUtils.
            return getCurrentPlanDayIndex() != lastPlanDayIndex || isMoreThanOneWeek;
        } else {
            // For fixed plans, the end date and now are both cut to midnight UTC, and the workout
            // stays active unless both fall on the same UTC day. For example, ended 23:30 UTC
            // yesterday and now 00:10 UTC gives different midnights, so the result is true.
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            now.setTime(endedAt);
            now.set(Calendar.MILLISECOND, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.HOUR_OF_DAY, 0);

            Date lastWorkoutDate = now.getTime();
            now.setTime(new Date());
            now.set(Calendar.MILLISECOND, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.HOUR_OF_DAY, 0);

            return lastWorkoutDate.compareTo(now.getTime()) != 0;
        }
    }

    /**
     * Actions.
     */

    public void startPlan(final Context context, final Plan plan) {
        //TODO Add loading dialog
        if (plan.getDays().isEmpty()) {
            // An empty plan is ignored without showing any dialog.
            return;
            //TODO add some Dialog alerting about empty plan
        }

        // Captured before the dialog so that the click handler finishes the plan that was current
        // when the dialog opened.
        final Plan currentPlan = getCurrentPlan();

        // Prefer the action bar's themed context for the dialog when one is available.
        ActionBar actionBar = null;
        if (context instanceof BaseActivity) {
            actionBar = ((BaseActivity) context).getSupportActionBar();
        }
        // Uses the action bar's themed context when there is one, and otherwise falls back to the
        // given context.
        Context dialogContext = actionBar != null ? actionBar.getThemedContext() : context;
        if (dialogContext == null) {
            dialogContext = context;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

        // Plans are matched by id, and the same plan gets a restart title with no message.
        if (currentPlan != null && currentPlan.getId().equals(plan.getId())) {
            builder.setTitle("Are you sure you want to restart this plan?");
        } else {
            builder.setTitle(R.string.start_plan_title);
            builder.setMessage(context.getString(R.string.start_plan_message));
        }

        builder.setNegativeButton(R.string.action_cancel, null);

        // On confirm, any current plan is first finished locally, and the new plan starts only in
        // onCompleted. If finishing fails, only a warning is logged and the new plan is not
        // started.
        builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Subscriber<Plan> startPlanSubscriber = new Subscriber<Plan>() {
                    @Override
                    public void onCompleted() {
                        startPlanInternal(context, plan);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w("Could not finish the current plan: {0}", currentPlan);
                    }

                    @Override
                    public void onNext(Plan plan) {
                    }
                };

                if (currentPlan != null) {
                    PlanService
                            .getInstance()
                            .finishPlanLocal(currentPlan, false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(startPlanSubscriber);
                } else {
                    // With no current plan there is nothing to finish, so the new plan starts at
                    // once.
                    startPlanInternal(context, plan);
                }
            }
        });

        builder.create().show();
    }

    /**
     * Asks PlanService to start the plan and launches the workout of day 0 for an emitted plan
     * that is current and has days, with shouldUnlock set to true.
     */
    private void startPlanInternal(final Context context, final Plan plan) {
        final Subscriber<Plan> startPlanSubscriber = new Subscriber<Plan>() {
            @Override
            public void onCompleted() {
                //TODO Dismiss loading Dialog when it will be implemented
            }

            @Override
            public void onError(Throwable e) {
                // TODO: error handling
                TLog.w(e, "Could not start a plan.");
            }

            @Override
            public void onNext(Plan plan) {
                // A null, non-current or dayless result stops here without opening any screen, and
                // the last two cases are logged as nonfatal.
                if (plan == null) {
                    return;
                }
                if (!plan.isCurrent()) {
                    TLog.w(new NonfatalBellevelException(), "Operation finished successfully put plan not started: {0}", plan);
                    return;
                }
                if (CommonUtils.isNullOrEmpty(plan.getDays())) {
                    TLog.w(new NonfatalBellevelException(), "Plan started but planDay are missing: {0}", plan);
                    return;
                }

                PlanDay currentDay = plan.getDays().get(0);
                Workout workout = currentDay.getWorkout();
                // If day 0 has no workout it is treated as a rest day, so nothing is launched.
                if (workout == null) {
                    TLog.i("Plan started and the first day is a rest day: {0}", plan);
                    return;
                }

                startPlanDayWorkout(context, plan, currentDay, workout, 0, true);

            }
        };

        PlanService
                .getInstance()
                .startPlan(plan)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(startPlanSubscriber);
    }

    /**
     * Launches only when there is a current day, it has a workout and
     * isCurrentPlanDayWorkoutActive() allows it, and it passes the current day index on.
     */
    public void startCurrentPlanDayWorkout(Context context) {
        PlanDay planDay = getCurrentPlanDay();
        if (planDay == null) {
            return;
        }

        Workout workout = planDay.getWorkout();
        if (workout == null) {
            return;
        }

        if (!isCurrentPlanDayWorkoutActive()) {
            return;
        }

        startPlanDayWorkout(context, getCurrentPlan(), planDay, workout, getCurrentPlanDayIndex(), true);
    }

    /**
     * Rest days and null workouts return before a training starts. Shortcut usage is reported only
     * on API 25 and above, where app shortcuts exist.
     */
    public void startPlanDayWorkout(final Context context, final Plan plan, final PlanDay planDay, final Workout workout, final int dayIndex, final Boolean shouldUnlock) {
        if (planDay.getType() == PlanDay.Type.REST) {
            return;
        }

        if (workout == null) {
            return;
        }

        startTraining(context, workout, plan, dayIndex, shouldUnlock);

        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutHandler.getInstance().reportShortcutUsed(context, "com.bellevel.powerapp.shortcut.startplanday");
        }
    }

    public void startWorkout(Context context, Workout workout) {
        // A standalone workout carries no plan, a day index of -1 and a null unlock flag.
        startTraining(context, workout, null, -1, null);
    }

    public void startQuickRide(Context context) {
        // A null workout makes startTraining build a Ride with no Training.
        startTraining(context, null, null, -1, null);
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutHandler.getInstance().reportShortcutUsed(context, "com.bellevel.powerapp.shortcut.startjustride");
        }
    }

    private void startTraining(Context context, Workout workout, Plan plan, int dayIndex, Boolean shouldUnlock) {
        // The Training is null when the workout is null, which is the quick-ride case.
        Training training = workout != null ? new Training(workout, plan, dayIndex, shouldUnlock) : null;

        User currentUser = UserService.getInstance().getCurrentUser();
        // Without a current user, no Ride is built and no screen opens.
        if (currentUser == null) {
            return;
        }

        final String rideUserId = currentUser.getId();

        // Stays null unless the Parse user and its performance state both exist.
        ParseCustomUser parseUserPerformanceState = (ParseCustomUser) ParseCustomUser.getCurrentUser();
        String stateId = null;
        if (parseUserPerformanceState != null) {
            ParseUserPerformanceState state = parseUserPerformanceState.getPerformanceState();
            if (state != null)
                stateId = state.getObjectId();
        }

        Ride ride = new Ride(currentUser, training, stateId, rideUserId, currentUser.getAudioNotifications());
        startRideScreen(context, ride);
    }

    /**
     * Puts the ride into the bundle and chooses the destination screen. Only DYNAMIC_TEST workouts
     * are checked for training segments, and every other workout passes that check.
     */
    private void startRideScreen(Context context, Ride ride) {
        Bundle bundle = new Bundle();
        // only dynamic test workouts require training segments to be defined
        boolean hasRequiredFieldsDefined = true;
        if (ride != null) {
            bundle.putParcelable(RideActivity.PARAM_RIDE_IDENTIFIER, ride);
            Training training = ride.getTraining();
            if (training != null) {
                Workout workout = training.getWorkout();
                if (Workout.WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
                    hasRequiredFieldsDefined = workout.hasTrainingSegments();
                }
            }
        }

        // An invalid profile or missing segments logs a profile-edit event and opens
        // EditProfileActivity with the ride bundle and the navigate-ride flag, instead of
        // RideActivity.
        if (!checkIfValidUser() || !hasRequiredFieldsDefined) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("origin", "Ride");
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE_EDIT, payload);

            Intent startIntent = new Intent(context, EditProfileActivity.class);
            bundle.putBoolean(EditProfileActivity.PARAM_NAVIGATE_RIDE, true);

            startIntent.putExtras(bundle);
            context.startActivity(startIntent);
        } else {
            Intent startIntent = new Intent(context, RideActivity.class);
            startIntent.putExtras(bundle);
            context.startActivity(startIntent);
        }
    }

    private boolean checkIfValidUser() {
        User user = UserService.getInstance().getCurrentUser();
        // A user is valid only when one exists and its profile reports ride-ready.
        return user != null && user.isRideReadyProfile();
    }
}
