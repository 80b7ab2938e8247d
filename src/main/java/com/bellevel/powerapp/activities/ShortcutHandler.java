/*
 * Keeps the launcher's app shortcuts in line with the training state: a quick-ride shortcut, and a
 * plan-day shortcut that is enabled only while the current plan day has an active workout. When it
 * is not active, the plan-day shortcut is disabled with a message for a rest day, an inactive day
 * or no plan. DateChangedReceiver rebuilds the shortcuts from a fresh TrainingActionsHandler when
 * it receives a broadcast. Each shortcut opens MainActivity with ShortcutActivity on top, and
 * ShortcutActivity reports the shortcut as used. The class is a process-wide singleton.
 */
package com.bellevel.powerapp.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.training.TrainingActionsHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ShortcutHandler {

    /**
     * Each ID is shared by the dynamic and pinned copies of a shortcut, and the plan-day ID also
     * covers the no-plan variant, so any update replaces the same entry.
     */
    public static final String SHORTCUT_ID_JUST_RIDE = "com.bellevel.powerapp.shortcut.startjustride";
    public static final String SHORTCUT_ID_PLAN_DAY = "com.bellevel.powerapp.shortcut.startplanday";

    public static class DateChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // ShortcutManager exists only from API 25 (N_MR1), so older devices do nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                return;
            }

            // goAsync keeps the broadcast alive past onReceive; pendingResult.finish() runs in
            // onCompleted or onError, and take(1) makes completion follow the first plan.
            final PendingResult pendingResult = goAsync();

            PlanService planService =PlanService.getInstance();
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
                            // A fresh handler is created for each broadcast and closed once the
                            // shortcuts are updated; a failing close is ignored.
                            TrainingActionsHandler trainingActionsHandler = TrainingActionsHandler.createInstance();
                            ShortcutHandler.getInstance().updateShortcuts(context, trainingActionsHandler);
                            TLog.d("Current plan changed: {0} / current plan day: {1}", trainingActionsHandler.getCurrentPlan(),
                                    trainingActionsHandler.getCurrentPlanDay());
                            try {
                                trainingActionsHandler.close();
                            } catch (IOException ignored) {
                            }
                        }
                    });
        }
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ShortcutHandler instance;

    public static ShortcutHandler getInstance() {
        if (instance == null) {
            synchronized (ShortcutHandler.class) {
                if (instance == null) {
                    instance = new ShortcutHandler();
                }
            }
        }
        return instance;
    }

    private ShortcutHandler() {
    }

    /**
     * Builds quick ride first and appends the plan-day shortcut only when its workout is active.
     * The day label uses the zero-based index plus one, so index 2 shows as day 3.
     */
    public void updateShortcuts(Context context, TrainingActionsHandler trainingActionsHandler) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        ShortcutInfo quickRide = createQuickRideShortcut(context);
        List<ShortcutInfo> shortcuts = new ArrayList<>(2);
        shortcuts.add(quickRide);

        boolean isCurrentPlanDayActive = trainingActionsHandler.isCurrentPlanDayWorkoutActive();
        if (isCurrentPlanDayActive) {
            Workout workout = trainingActionsHandler.getCurrentPlanDay().getWorkout();
            // With no workout the title is null, so createPlanDayShortcut keeps its template
            // labels.
            String title = workout != null ? workout.getTitle() : null;
            ShortcutInfo planDay = createPlanDayShortcut(context, trainingActionsHandler.getCurrentPlanDayIndex() + 1, title);
            shortcuts.add(planDay);
        }

        // An empty dynamic list happens on first use or after disableShortcuts. The full list is
        // published, and pinned copies are refreshed through updateShortcuts only if any exist.
        if (shortcutManager.getDynamicShortcuts().size() == 0) {
                shortcutManager.setDynamicShortcuts(shortcuts);
                if (shortcutManager.getPinnedShortcuts().size() > 0) {
                    shortcutManager.updateShortcuts(shortcuts);
                }
                if (!isCurrentPlanDayActive) {
                    disablePlanDayShortcut(context, shortcutManager, trainingActionsHandler);
                }
        } else {
            // Shortcuts were already published. When the day is active, the list is replaced and
            // the plan-day ID is re-enabled, since an earlier call may have disabled it. Otherwise
            // only quick ride is refreshed and the plan-day shortcut is disabled.
            if (isCurrentPlanDayActive) {
                shortcutManager.setDynamicShortcuts(shortcuts);
                shortcutManager.enableShortcuts(Collections.singletonList(SHORTCUT_ID_PLAN_DAY));
            } else {
                shortcutManager.updateShortcuts(Collections.singletonList(quickRide));
                disablePlanDayShortcut(context, shortcutManager, trainingActionsHandler);
            }
        }
    }

    /**
     * Removes every dynamic shortcut, then disables both IDs, so pinned copies stay on the home
     * screen but show the given message when tapped.
     */
    public void disableShortcuts(Context context, String message) {
        List<String> ids = new ArrayList<>(2);
        ids.add(SHORTCUT_ID_JUST_RIDE);
        ids.add(SHORTCUT_ID_PLAN_DAY);

        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        shortcutManager.removeAllDynamicShortcuts();
        shortcutManager.disableShortcuts(ids, message);
    }

    public void reportShortcutUsed(Context context, String shortCutId) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        shortcutManager.reportShortcutUsed(shortCutId);
    }

    /**
     * Chooses the disabled message: rest day, plan day not active, or no active plan. Before
     * disabling, it refreshes the shortcut's labels. With a plan day it shows that day's labels;
     * with none it drops the dynamic entry and gives the pinned copy the generic plan-day label.
     */
    private void disablePlanDayShortcut(Context context, ShortcutManager shortcutManager, TrainingActionsHandler trainingActionsHandler) {
        String message;
        List<String> shortcuts = Collections.singletonList(SHORTCUT_ID_PLAN_DAY);

        if (trainingActionsHandler.getCurrentPlanDay() != null)  {
            if (trainingActionsHandler.getCurrentPlanDay().getType() == PlanDay.Type.REST) {
                message = context.getString(R.string.info_msg_rest_day);
            } else {
                message = context.getString(R.string.info_msg_current_plan_day_not_active);
            }
            Workout workout = trainingActionsHandler.getCurrentPlanDay().getWorkout();
            String title = workout != null ? workout.getTitle() : null;
            ShortcutInfo currentPlanDayDisabled = createPlanDayShortcut(context, trainingActionsHandler.getCurrentPlanDayIndex() + 1, title);
            shortcutManager.updateShortcuts(Collections.singletonList(currentPlanDayDisabled));
        } else {
            shortcutManager.removeDynamicShortcuts(shortcuts);
            message = context.getString(R.string.info_msg_no_active_plan);
            ShortcutInfo noPlanShortcut = createPlanShortcut(context);
            shortcutManager.updateShortcuts(Collections.singletonList(noPlanShortcut));
        }

        // Enable first so that the pinned shortcut carries the current disabled message
        shortcutManager.enableShortcuts(shortcuts);
        // Disabling with the message chosen above is the last step, after the enable.
        shortcutManager.disableShortcuts(shortcuts, message);
    }

    /**
     * The workout title replaces a template label only if it fits. A title of 5 characters becomes
     * both labels. One of 19 characters becomes only the long label (limit 25), while the short
     * label keeps the template (limit 10). One of 30 characters leaves both templates.
     */
    private ShortcutInfo createPlanDayShortcut(Context context, int planDayIdx, String workoutTitle) {
        String shortLabel = context.getString(R.string.template_plan_day_short, planDayIdx);
        String longLabel = context.getString(R.string.template_plan_day, planDayIdx);
        if (workoutTitle != null) {
            if (workoutTitle.length() <= 10) {
                shortLabel = workoutTitle;
            }
            if (workoutTitle.length() <= 25) {
                longLabel = workoutTitle;
            }
        }
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_PLAN_DAY)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_plan_day))
                .setIntents(getShortcutIntents(context, true))
                .build();
    }

    /**
     * Generic plan-day shortcut with the same ID, used when there is no current plan day to name.
     */
    private ShortcutInfo createPlanShortcut(Context context) {
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_PLAN_DAY)
                .setShortLabel(context.getString(R.string.label_plan_day))
                .setLongLabel(context.getString(R.string.label_plan_day))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_plan_day))
                .setIntents(getShortcutIntents(context, true))
                .build();
    }

    private ShortcutInfo createQuickRideShortcut(Context context) {
        return new ShortcutInfo.Builder(context, SHORTCUT_ID_JUST_RIDE)
                .setShortLabel(context.getString(R.string.label_just_ride))
                .setLongLabel(context.getString(R.string.label_start_just_ride))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_just_ride))
                .setIntents(getShortcutIntents(context, false))
                .build();
    }

    /**
     * The last intent is the one the shortcut opens, and the earlier ones form its back stack.
     * MainActivity clears any existing task and sits underneath ShortcutActivity, so Back returns
     * to the main screen.
     */
    private Intent[] getShortcutIntents(Context context, boolean isPlanDay) {
        Intent main = Intent.makeMainActivity(new ComponentName(context, MainActivity.class));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent shortcut = new Intent(context, ShortcutActivity.class);
        // Shortcut intents must carry an action; makeMainActivity already sets ACTION_MAIN for the
        // first one.
        shortcut.setAction(Intent.ACTION_RUN);
        shortcut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The boolean selects the mode ShortcutActivity reads in onCreate: true for plan day,
        // false for quick ride.
        shortcut.putExtra(ShortcutActivity.PARAM_PLAN_DAY, isPlanDay);

        return new Intent[]{main, shortcut};
    }
}
