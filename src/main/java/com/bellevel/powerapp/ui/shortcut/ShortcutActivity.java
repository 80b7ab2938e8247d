/*
 * Handles a tap on a launcher shortcut. onCreate reads the PARAM_PLAN_DAY extra into startPlanDay
 * and reports which shortcut was used. onCurrentUserChanged then either starts a quick ride and
 * finishes, or waits for the current plan and the training items before starting the current plan
 * day's workout. startPlanDay is the state shared between the two callbacks, so it must be read in
 * onCreate before the user callback uses it. With no user, the activity finishes without starting
 * anything.
 */
package com.bellevel.powerapp.ui.shortcut;

import android.os.Bundle;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Activity launched from an app shortcut to start the current plan day workout or a quick ride.
 */
public class ShortcutActivity extends Hilt_ShortcutActivity {
    /**
     * Embeds the class name so the key cannot clash with other extras.
     * ShortcutHandler.getShortcutIntents writes this same key.
     */
    public static final String PARAM_PLAN_DAY = String.format("PARAM:PLAN:DAY:%s", ShortcutActivity.class.getName());

    @Inject
    ShortcutHandler shortcutHandler;

    @Inject
    TrainingActionsHandler trainingActionsHandler;

    /**
     * Stays false when the intent is null or lacks the extra, and false selects the quick ride.
     */
    private boolean startPlanDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        if (getIntent() != null) {
            startPlanDay = getIntent().getBooleanExtra(PARAM_PLAN_DAY, false);
        }

        // Reporting happens before any user check, so a shortcut counts as used even if the
        // activity then closes for lack of a user.
        if (startPlanDay) {
            shortcutHandler.reportShortcutUsed(this, ShortcutHandler.SHORTCUT_ID_PLAN_DAY);
        } else {
            shortcutHandler.reportShortcutUsed(this, ShortcutHandler.SHORTCUT_ID_JUST_RIDE);
        }
    }

    @Override
    protected void onCurrentUserChanged(User currentUser) {
        // Without a user nothing can be started, so the activity closes at once.
        if (currentUser == null) {
            finish();
            return;
        }

        if (startPlanDay) {
            PlanService planService = PlanService.getInstance();

            // take(1) handles only the first plan emitted, so later plan changes cannot start a
            // second workout. The subscriber callbacks run on an io thread.
            planService
                    .getCurrentPlanObservable()
                    .take(1)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {
                            // do nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w("Could not get current plan.");
                            finish();
                        }

                        @Override
                        public void onNext(Plan plan) {
                            // The emitted plan is not read. The decision comes from
                            // trainingActionsHandler's own state.
                            if (trainingActionsHandler.isCurrentPlanDayWorkoutActive()) {
                                TLog.d("Start current pan day workout");

                                // Start the workout once the training items are available after fetching local plans
                                planService.getTrainingItemsObservable()
                                        .take(1)
                                        .subscribe(new Subscriber<List<Plan>>() {
                                            @Override
                                            public void onCompleted() {
                                                // do nothing
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Finishing here keeps the activity from staying
                                                // open when no workout will start.
                                                finish();
                                            }

                                            @Override
                                            public void onNext(List<Plan> plans) {
                                                // Only the arrival of the list matters; its contents
                                                // are not read.
                                                trainingActionsHandler.startCurrentPlanDayWorkout(ShortcutActivity.this);
                                            }
                                        });

                                // Runs after the subscription above is in place, so items produced
                                // by this fetch reach it.
                                planService.fetchLocalPlans();
                            } else {
                                TLog.i("Current plan is null or there is no active current plan day");
                                finish();
                            }
                        }
                    });
        } else {
            TLog.d("Start quick ride");
            // A quick ride needs no plan data, so this activity finishes at once. The plan-day
            // branch stays open until the workout starts, no plan day is active, or an error occurs.
            trainingActionsHandler.startQuickRide(this);
            finish();
        }
    }
}
