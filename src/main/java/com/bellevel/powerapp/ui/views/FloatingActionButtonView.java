/*
 * Builds the menu's action buttons from the stored plan, the stored workout and whatever plan day
 * the training handler reports as current. updateActions removes the buttons it added last time,
 * then builds up to three: one for today's plan-day workout, one to start the stored plan and one
 * to start the stored workout. Each click logs an analytics event and passes the start to the
 * handler. addWorkout and addPlan only store values. The menu changes when updateActions runs,
 * which setTrainingActionsHandler arranges on every current-plan emission. A button is disabled
 * when its workout is of type SEGMENTS or ROUTE and has no training segments, or when its plan has
 * no days.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bellevel.fab.FloatingActionButton;
import com.bellevel.fab.FloatingActionsMenu;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.measurement.MeasurementFormatterExtKt;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;
import com.bellevel.ui.WorkoutResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FloatingActionButtonView extends FloatingActionsMenu {

    /**
     * Workout offered as a standalone start action. It is read only when updateActions rebuilds
     * the menu.
     */
    private Workout workout;
    private Plan plan;
    /**
     * Buttons added by the last updateActions. The next rebuild detaches exactly these, so menu
     * children added elsewhere stay.
     */
    private final List<FloatingActionButton> buttons = new ArrayList<>();
    private TrainingActionsHandler trainingActionsHandler;
    /**
     * Live subscription to the handler's current-plan stream. It is replaced or cancelled whenever
     * the handler changes.
     */
    private Subscription currentPlanSubscription;

    public FloatingActionButtonView(Context context) {
        super(context);
    }

    public FloatingActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the workout. It shows up after the next updateActions.
     */
    public void addWorkout(Workout workout) {
        this.workout = workout;
    }

    public void addPlan(Plan plan) {
        this.plan = plan;
    }

    /**
     * Rebuilds the menu from the current state: it clears the old buttons, collects the new ones
     * in order and attaches them all at the end.
     */
    public void updateActions() {
        for (FloatingActionButton child : buttons) {
            // Dropping the listener releases the lambda, which holds this view and the plan or
            // workout it captured.
            child.setOnClickListener(null);
            removeButton(child);
        }
        // The list is cleared after the loop because removeButton changes the menu, not this list,
        // so iteration stays valid.
        buttons.clear();

        Plan currentPlan = null;
        PlanDay currentDay = null;
        if (trainingActionsHandler != null) {
            currentDay = trainingActionsHandler.getCurrentPlanDay();
            // A current day whose workout the handler does not report as active is treated as no
            // day, so no today button appears.
            if (currentDay != null && !trainingActionsHandler.isCurrentPlanDayWorkoutActive())
                currentDay = null;
        }

        if (currentDay != null) {
            final Workout dayWorkout = currentDay.getWorkout();
            if (dayWorkout != null) {
                // The label carries the workout's formatted summary total from the measurement
                // formatter.
                FloatingActionButton formatWorkoutButton = createButton(String.format(
                        "Start today's workout (%s)",
                        MeasurementFormatterExtKt.formatSummaryTotal(
                                MeasurementFormatterFactoryKt.createMeasurementFormatter(),
                                getContext(),
                                dayWorkout)),
                        R.drawable.ic_wb_category_calendar,
                        (View v) -> {
                            // The handler is checked again at click time, because
                            // setTrainingActionsHandler may have set it to null after the button
                            // was built.
                            if (trainingActionsHandler != null) {

                                Map params = new HashMap();
                                params.put("id", dayWorkout.getId());
                                params.put("title", dayWorkout.getTitle());
                                params.put("type", "Plan");
                                AnalyticsHelper.getInstance().logEvent(
                                        AnalyticsEventType.RIDE, params);

                                trainingActionsHandler
                                        .startCurrentPlanDayWorkout(getContext());
                                // After a start the menu closes at once. Without a handler the
                                // click only collapses the menu.
                                collapseImmediately();
                            } else {
                                collapse();
                            }
                        });
                // A SEGMENTS or ROUTE workout without training segments gets a disabled button.
                // Every other case, DYNAMIC_TEST included, stays enabled.
                if (WorkoutType.SEGMENTS.equals(dayWorkout.getType()) && !dayWorkout
                        .hasTrainingSegments()) {
                    formatWorkoutButton.setEnabled(false);
                } else if (WorkoutType.ROUTE.equals(dayWorkout.getType()) && !dayWorkout
                        .hasTrainingSegments()) {
                    formatWorkoutButton.setEnabled(false);
                } else if (WorkoutType.DYNAMIC_TEST.equals(dayWorkout.getType())) {
                    formatWorkoutButton.setEnabled(true);
                } else {
                    formatWorkoutButton.setEnabled(true);
                }
                buttons.add(formatWorkoutButton);
            }
        }

        // If the plan given to addPlan is already the current plan, no button is offered for it.
        // The field is kept, so the button returns once another plan or no plan is current.
        Plan offeredPlan = plan;
        if (trainingActionsHandler != null) {
            currentPlan = trainingActionsHandler.getCurrentPlan();
            if (currentPlan != null && plan != null && currentPlan.getId().equals(plan.getId())){
                offeredPlan = null;
            }

        }

        if (offeredPlan != null && (currentPlan == null || !currentPlan.getId().equals(plan.getId()))) {
            // The label fills the start_plan_label format with the plan title.
            FloatingActionButton start = createButton(String.format(getContext().getString(R.string.start_plan_label), plan.getTitle()), R.drawable.ic_wb_category_calendar,
                    (View v) -> {
                        if (trainingActionsHandler != null) {

                            Map params = new HashMap();
                            params.put("title", plan.getTitle());
                            params.put("id", plan.getId());
                            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PLAN_START, params);


                            trainingActionsHandler.startPlan(getContext(), plan);
                            collapseImmediately();
                        }
                        else
                            collapse();
                    });

            // A plan with no days shows its button but cannot be started.
            if (plan.getDays().isEmpty())
                start.setEnabled(false);

            buttons.add(start);
        }

        if (workout != null) {
            // The category icon may be missing. For example, an unmapped main category returns
            // null and falls back to the generic workout icon.
            Integer icon = WorkoutResourceUtils
                    .getDrawableResource(workout.getMainCategory());
            if (icon == null) {
                icon = R.drawable.ic_wb_category_workout;
            }
            FloatingActionButton fab = createButton(String.format(getContext().getString(R.string.start_plan_label), workout.getTitle()), icon,
                    (View v) -> {
                        if (trainingActionsHandler != null) {

                            Map params = new HashMap();
                            params.put("id", workout.getId());
                            params.put("title", workout.getTitle());
                            // ROUTE workouts are logged as "Climb" and all other types as
                            // "Workout".
                            if (WorkoutType.ROUTE.equals(workout.getType())) {
                                params.put("type", "Climb");
                            } else
                                params.put("type", "Workout");

                            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE, params);

                            trainingActionsHandler.startWorkout(getContext(), workout);
                            collapseImmediately();
                        } else {
                            collapse();
                        }
                    });
            // The same enable rule as the plan-day button, applied to the stored workout.
            if (WorkoutType.SEGMENTS.equals(workout.getType()) && !workout.hasTrainingSegments()) {
                fab.setEnabled(false);
            } else if (WorkoutType.ROUTE.equals(workout.getType()) && !workout.hasTrainingSegments()) {
                fab.setEnabled(false);
            } else if (WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
                fab.setEnabled(true);
            } else {
                fab.setEnabled(true);
            }
            buttons.add(fab);
        }

        // Buttons are attached only after all are built, in the order plan-day workout, plan,
        // workout.
        for (FloatingActionButton child : buttons) {
            addButton(child);
        }
    }

    /**
     * Creates one menu item. Its colours are copied from the menu's main add button, so items
     * match it.
     */
    private FloatingActionButton createButton(String title, int icon, View.OnClickListener onClickListener) {
        FloatingActionButton fab = new FloatingActionButton(getContext());
        fab.setSize(1);
        fab.setColorNormal(getAddButtonColorNormal());
        fab.setColorPressed(getAddButtonColorPressed());
        fab.setIcon(icon);
        fab.setOnClickListener(onClickListener);

        fab.setTitle(title);
        // The title doubles as the content description, so accessibility services read the same
        // text as the label.
        fab.setContentDescription(title);

        return fab;
    }

    /**
     * Swapping handlers cancels the old subscription before subscribing to the new one, so a
     * replaced handler no longer triggers rebuilds. Passing null leaves no subscription.
     */
    public void setTrainingActionsHandler(TrainingActionsHandler trainingActionsHandler) {
        this.trainingActionsHandler = trainingActionsHandler;
        if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed()) {
            currentPlanSubscription.unsubscribe();
        }
        currentPlanSubscription = null;
        if (this.trainingActionsHandler != null) {
            // Emissions are moved to the main thread because updateActions changes views. The
            // emitted plan is ignored, and the rebuild asks the handler again.
            currentPlanSubscription = this.trainingActionsHandler.getCurrentPlanObservable().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(plan -> updateActions());
        }
    }
}
