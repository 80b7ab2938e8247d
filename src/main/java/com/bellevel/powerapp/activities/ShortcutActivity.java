/*
 * Launched from a home-screen shortcut, this activity starts either the current plan day's workout
 * or a quick ride. The choice comes from a boolean extra read in onCreate, which also reports the
 * matching shortcut ID as used. The actual start is deferred to onCurrentUserChanged, which closes
 * the activity when there is no user or no plan day to start.
 */
package com.bellevel.powerapp.activities;

import android.os.Bundle;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.training.TrainingActionsHandler;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ShortcutActivity extends BaseActivity {

    /**
     * Extra key built from the class name, for example "PARAM:PLAN:DAY:" followed by the fully
     * qualified name; ShortcutHandler puts a boolean under it in the intents it builds.
     */
    public static final String PARAM_PLAN_DAY = String.format("PARAM:PLAN:DAY:%s", ShortcutActivity.class.getName());

    /**
     * Stays false when the intent or the extra is missing, so such launches fall through to the
     * quick-ride path.
     */
    private boolean startPlanDay;
    private TrainingActionsHandler trainingActionsHandler;

    /**
     * Only reads the launch mode and records shortcut usage here; starting any training waits for
     * the current user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        if (getIntent() != null) {
            startPlanDay = getIntent().getBooleanExtra(PARAM_PLAN_DAY, false);
        }

        trainingActionsHandler= TrainingActionsHandler.createInstance();
        // The ID reported follows the extra: true reports the plan-day shortcut, false or absent
        // reports the quick-ride shortcut.
        if (startPlanDay) {
            ShortcutHandler.getInstance().reportShortcutUsed(this, ShortcutHandler.SHORTCUT_ID_PLAN_DAY);
        } else {
            ShortcutHandler.getInstance().reportShortcutUsed(this, ShortcutHandler.SHORTCUT_ID_JUST_RIDE);
        }
    }

    @Override
    protected void onCurrentUserChanged(User currentUser) {
        // Without a user there is nothing to start, so the activity closes immediately.
        if (currentUser == null) {
            finish();
            return;
        }

        if (startPlanDay) {
            final PlanService planService = PlanService.getInstance();
            // take(1) uses only the first emitted plan and then ends the subscription; a failure
            // closes the activity.
            planService.getCurrentPlanObservable()
                    .take(1)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new Subscriber<Plan>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w("Could not get current plan.");
                            finish();
                        }

                        @Override
                        public void onNext(Plan plan) {
                            // The emitted plan is not read; the handler alone decides whether the
                            // current plan day has an active workout.
                            if (trainingActionsHandler.isCurrentPlanDayWorkoutActive()) {
                                TLog.d("Start current pan day workout");
                                // The subscription is set up before fetchLocalPlans is called; the
                                // workout starts on the first emitted list, whatever it contains.
                                planService.getTrainingItemsObservable()
                                        .take(1)
                                        .subscribe(new Subscriber<List<Plan>>() {

                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                finish();
                                            }

                                            @Override
                                            public void onNext(List<Plan> plans) {
                                                trainingActionsHandler.startCurrentPlanDayWorkout(ShortcutActivity.this);
                                            }
                                        });
                                planService.fetchLocalPlans();
                            } else {
                                TLog.i("Current plan is null or there is no active current plan day");
                                finish();
                            }
                        }
                    });
        } else {
            TLog.d("Start quick ride");
            // A quick ride needs no plan data, so it is started and the activity finishes straight
            // away.
            trainingActionsHandler.startQuickRide(this);
            finish();
        }
    }
}
