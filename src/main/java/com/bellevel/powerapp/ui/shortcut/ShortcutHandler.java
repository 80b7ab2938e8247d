/*
 * Keeps the launcher's two shortcuts, quick ride and current plan day, in line with the training
 * state read from a TrainingActionsHandler, through ShortcutManager. updateShortcuts builds the
 * ShortcutInfo objects and either registers them as dynamic shortcuts when none exist yet, or
 * updates, enables or disables the plan day one. disablePlanDayShortcut picks the disabled message
 * and labels from the current plan day, if there is one. Every shortcut launches the same
 * two-intent chain, MainActivity then ShortcutActivity, with an extra choosing the ride type.
 * DateChangedReceiver reruns updateShortcuts on a broadcast once the current plan is available.
 */
package com.bellevel.powerapp.ui.shortcut;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.ui.main.MainActivity;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Manages the app's launcher shortcuts for a quick ride and the current plan day.
 */
public class ShortcutHandler {
    /**
     * These ids tie together the ShortcutInfo objects, the enable and disable calls and
     * reportShortcutUsed. A shortcut pinned under an old id would no longer be reached by this
     * code if one were changed.
     */
    public static final String SHORTCUT_ID_PLAN_DAY = "com.bellevel.powerapp.shortcut.startplanday";
    public static final String SHORTCUT_ID_JUST_RIDE = "com.bellevel.powerapp.shortcut.startjustride";

    /**
     * Updates shortcuts.
     * <p>
     * Will set dynamic shortcuts if there are not dynamic shortcuts set, yet (ie. on first call).
     * Otherwise this will only update existing shortcuts.
     *
     * @param context        context
     * @param trainingHelper training helper
     */
    public void updateShortcuts(Context context, TrainingActionsHandler trainingHelper) {
        // ShortcutManager exists only from API 25, so this cast needs a device at that level or
        // newer.
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

        ShortcutInfo justRideShortcut = createQuickRideShortcut(context);

        // The quick ride shortcut always comes first. The plan day one is added only when a
        // workout is active, so the list holds one or two entries.
        List<ShortcutInfo> shortcuts = new ArrayList<>(2);
        shortcuts.add(justRideShortcut);

        boolean isCurrentPlanDayRide = trainingHelper.isCurrentPlanDayWorkoutActive();
        if (isCurrentPlanDayRide) {
            // add current plan day short cut
            Workout trainingInProgress = trainingHelper.getCurrentPlanDay().getWorkout();
            // A day without a workout gives a null name, and createPlanDayShortcut then keeps its
            // numbered labels.
            String trainingInProgressName = trainingInProgress != null ? trainingInProgress.getTitle() : null;
            ShortcutInfo currentPlanDayShortcut =
                    createPlanDayShortcut(context, trainingHelper.getCurrentPlanDayIndex() + 1, trainingInProgressName);
            shortcuts.add(currentPlanDayShortcut);
        }

        // An empty dynamic list marks the first call, or the state after disableShortcuts removed
        // them all. Either way, the full list is registered afresh.
        if (shortcutManager.getDynamicShortcuts().size() == 0) {
            // on first launch: register new shortcuts
            shortcutManager.setDynamicShortcuts(shortcuts);

            // Covers the state where dynamic shortcuts were removed but pinned ones remain; those
            // pinned copies receive the freshly built info as well.
            if (shortcutManager.getPinnedShortcuts().size() > 0) {
                shortcutManager.updateShortcuts(shortcuts);
            }

            // Here the list held only the quick ride, so the plan day shortcut is labelled and
            // disabled with a message explaining why.
            if (!isCurrentPlanDayRide) {
                disablePlanDayShortcut(context, shortcutManager, trainingHelper);
            }

            return;
        }

        if (isCurrentPlanDayRide) {
            // enable plan day shortcut and set short label
            shortcutManager.setDynamicShortcuts(shortcuts);
            // Undoes a disable applied on an earlier call when no workout was active.
            shortcutManager.enableShortcuts(Collections.singletonList(SHORTCUT_ID_PLAN_DAY));
        } else {
            // disable plan day shortcut
            shortcutManager.updateShortcuts(Collections.singletonList(justRideShortcut));
            // Only the quick ride entry is refreshed above. The plan day entry is relabelled and
            // disabled inside disablePlanDayShortcut.
            disablePlanDayShortcut(context, shortcutManager, trainingHelper);
        }
    }

    /**
     * Removes every dynamic shortcut and disables both ids. reason is the message the launcher
     * shows when a disabled pinned shortcut is tapped. A later updateShortcuts then finds no
     * dynamic shortcuts and takes the first-call path.
     */
    public void disableShortcuts(Context context, String reason) {
        List<String> shortcutIds = new ArrayList<>(2);
        shortcutIds.add(SHORTCUT_ID_JUST_RIDE);
        shortcutIds.add(SHORTCUT_ID_PLAN_DAY);

        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        shortcutManager.removeAllDynamicShortcuts();
        shortcutManager.disableShortcuts(shortcutIds, reason);
    }

    /**
     * ShortcutActivity calls this on each launch, with the id matching its PARAM_PLAN_DAY flag.
     */
    public void reportShortcutUsed(Context context, String shortcutId) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        shortcutManager.reportShortcutUsed(shortcutId);
    }

    // == Private ==

    /**
     * Disables plan day shortcut.
     *
     * @param context        context
     * @param shortcutManager shortcut manager
     * @param trainingHelper training helper
     */
    private void disablePlanDayShortcut(Context context, ShortcutManager shortcutManager,
                                        TrainingActionsHandler trainingHelper) {
        List<String> shortcutIds = Collections.singletonList(SHORTCUT_ID_PLAN_DAY);
        String disabledMessage;

        // With a current plan day, the shortcut keeps that day's number and workout name, and the
        // message says whether it is a rest day or simply not active. Without one, it falls back
        // to the generic plan label and the no-plan message.
        if (trainingHelper.getCurrentPlanDay() != null) {
            PlanDay planDay = trainingHelper.getCurrentPlanDay();
            if (planDay.getType() == PlanDay.Type.REST) {
                disabledMessage = context.getString(R.string.info_msg_rest_day);
            } else {
                disabledMessage = context.getString(R.string.info_msg_current_plan_day_not_active);
            }

            // set plan day shortcut with info from current plan day
            Workout training = trainingHelper.getCurrentPlanDay().getWorkout();
            String trainingName = training != null ? training.getTitle() : null;
            ShortcutInfo shortcut =
                    createPlanDayShortcut(context, trainingHelper.getCurrentPlanDayIndex() + 1, trainingName);
            shortcutManager.updateShortcuts(Collections.singletonList(shortcut));
        } else {
            // no current plan day: fall back to the generic plan day shortcut
            shortcutManager.removeDynamicShortcuts(shortcutIds);
            disabledMessage = context.getString(R.string.info_msg_no_active_plan);
            // After the removal above, only pinned copies can remain, and these get the generic
            // label.
            shortcutManager.updateShortcuts(Collections.singletonList(createPlanShortcut(context)));
        }

        // re-enable first so the disabled message gets replaced
        shortcutManager.enableShortcuts(shortcutIds);
        // Disabling last leaves the plan day shortcut disabled on both paths, carrying the message
        // chosen above.
        shortcutManager.disableShortcuts(shortcutIds, disabledMessage);
    }

    /**
     * Creates shortcut for plan day ride.
     *
     * @param context              context
     * @param currentPlanDayNumber plan day number in the current plan
     * @param planDayRideName      the name of the plan day ride
     * @return shortcut info
     */
    private ShortcutInfo createPlanDayShortcut(Context context, int currentPlanDayNumber, String planDayRideName) {

        // The templates receive the day number, for example 3. A workout name replaces a template
        // only if it fits: 10 characters or fewer for the short label, 25 or fewer for the long
        // one. An 18-character name therefore becomes the long label, while the short label stays
        // the numbered template.
        String shortLabel = context.getString(R.string.template_plan_day_short, currentPlanDayNumber);
        String longLabel = context.getString(R.string.template_plan_day, currentPlanDayNumber);

        if (planDayRideName != null) {
            shortLabel = planDayRideName.length() <= 10 ? planDayRideName : shortLabel;
            longLabel = planDayRideName.length() <= 25 ? planDayRideName : longLabel;
        }

        // Reusing SHORTCUT_ID_PLAN_DAY makes this shortcut replace any plan day shortcut already
        // registered or pinned, rather than adding a new one.
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_PLAN_DAY)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_plan_day))
                .setIntents(getShortcutIntents(context, true))
                .build();

    }

    private ShortcutInfo createPlanShortcut(Context context) {
        // Shares the plan day id, so it stands in for that shortcut with fixed labels when there
        // is no current plan day.
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_PLAN_DAY)
                .setShortLabel(context.getString(R.string.label_plan_day))
                .setLongLabel(context.getString(R.string.label_plan_day))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_plan_day))
                .setIntents(getShortcutIntents(context, true))
                .build();
    }

    private ShortcutInfo createQuickRideShortcut(Context context) {
        // Passing false marks the intent chain as a quick ride for ShortcutActivity.
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_JUST_RIDE)
                .setShortLabel(context.getString(R.string.label_just_ride))
                .setLongLabel(context.getString(R.string.label_start_just_ride))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_just_ride))
                .setIntents(getShortcutIntents(context, false))
                .build();
    }

    /**
     * Construct shortcut intent chain based on plan day ride parameter.
     *
     * @param context context
     * @param startPlanDay    plan day
     * @return array of intents
     */
    private Intent[] getShortcutIntents(Context context, boolean startPlanDay) {
        // The two intents form a back stack. A launch clears the task, opens MainActivity, and
        // puts ShortcutActivity on top, so leaving ShortcutActivity returns to MainActivity.
        Intent[] shortcutIntents = new Intent[2];

        shortcutIntents[0] = Intent.makeMainActivity(new ComponentName(context, MainActivity.class));
        shortcutIntents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        shortcutIntents[1] = new Intent(context, ShortcutActivity.class);
        shortcutIntents[1].setAction(Intent.ACTION_RUN);
        // CLEAR_TOP removes any activities stacked above an existing ShortcutActivity in the task.
        shortcutIntents[1].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ShortcutActivity.onCreate reads this same key, and true selects the plan day workout.
        shortcutIntents[1].putExtra(ShortcutActivity.PARAM_PLAN_DAY, startPlanDay);

        return shortcutIntents;
    }

    /**
     * Refreshes the shortcuts when its broadcast arrives, deferring the work until the current
     * plan is available.
     */
    public static class DateChangedReceiver extends Hilt_ShortcutHandler_DateChangedReceiver {
        @Inject
        PlanService planService;

        @Inject
        ShortcutHandler shortcutHandler;

        @Inject
        TrainingActionsHandler trainingActionsHandler;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Must come first, because the Hilt base receiver performs its injection in onReceive
            // and the fields below are used afterwards.
            super.onReceive(context, intent);

            // goAsync keeps the broadcast alive after onReceive returns. Because of take(1),
            // onCompleted follows the first plan, so pendingResult is finished on both the success
            // and the error path.
            final BroadcastReceiver.PendingResult pendingResult = goAsync();

            planService.getCurrentPlanObservable()
                    .take(1)
                    .observeOn(Schedulers.computation())
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {
                            pendingResult.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            pendingResult.finish();
                        }

                        @Override
                        public void onNext(Plan plan) {
                            // The emitted plan is not read; updateShortcuts takes its state from
                            // trainingActionsHandler.
                            shortcutHandler.updateShortcuts(context, trainingActionsHandler);

                            TLog.d("Current plan changed: {0} / current plan day: {1}",
                                    trainingActionsHandler.getCurrentPlan(),
                                    trainingActionsHandler.getCurrentPlanDay());
                        }
                    });
        }
    }
}
