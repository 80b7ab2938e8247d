/*
 * Maintains a floating action menu of start-training shortcuts: a quick ride, today's plan-day
 * workout, a plan start and a workout start. addWorkout and addPlan only store their argument; the
 * menu changes on the next updateActions call, which removes the buttons it added before and
 * builds fresh ones from the stored fields and the handler's current plan and plan day. Each click
 * reads the handler at click time, logs an analytics event, starts the training and collapses the
 * menu. setTrainingActionsHandler subscribes to the handler's current-plan stream and calls
 * updateActions on the main thread on every emission.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bellevel.fab.FloatingActionButton;
import com.bellevel.fab.FloatingActionsMenu;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.training.TrainingActionsHandler;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FloatingActionButtonView extends FloatingActionsMenu {

    /**
     * workout and plan are read only by updateActions and the click handlers it creates.
     */
    private Workout workout;
    private Plan plan;

    /**
     * Holds only the buttons this view added, so updateActions removes exactly those and leaves
     * any other menu children in place.
     */
    private final List<FloatingActionButton> buttons = new ArrayList<>();

    /**
     * Replaced on every setTrainingActionsHandler call, and the previous one is unsubscribed
     * first.
     */
    private Subscription currentPlanSubscription;

    private TrainingActionsHandler trainingActionsHandler;

    public FloatingActionButtonView(Context context)
    {
        super(context);
    }

    public FloatingActionButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FloatingActionButtonView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void addWorkout(Workout workout)
    {
        this.workout = workout;
    }

    public void addPlan(Plan plan)
    {
        this.plan = plan;
    }

    /**
     * Rebuilds from scratch. The ride button is always added; the plan-day, plan and workout
     * buttons are added only when their conditions hold. All are built first and then added to the
     * menu in that order.
     */
    public void updateActions()
    {
        // clear previous actions
        for(FloatingActionButton button : buttons)
        {
            // Clearing the listener stops a removed button from starting training if something
            // still holds it.
            button.setOnClickListener(null);
            removeButton(button);
        }

        buttons.clear();

        // add ride
        FloatingActionButton rideButton = createButton(getResources().getString(R.string.label_start_just_ride), R.drawable.ic_wb_category_rider, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The handler is read when the button is clicked; without one, the click only
                // collapses the menu. A started ride collapses it at once instead of animating.
                if (trainingActionsHandler != null)
                {
                    Map<String, Object> events = new HashMap<>();
                    events.put("type", "Just");
                    AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE, events);
                    trainingActionsHandler.startQuickRide(getContext());
                    collapseImmediately();
                } else
                {
                    collapse();
                }
            }
        });

        buttons.add(rideButton);

        // add plan day ride if there is active plan day
        final PlanDay currentPlanDay = trainingActionsHandler != null ?
                trainingActionsHandler.getCurrentPlanDay() : null;

        // A null handler also gives null here, so the plan-day button needs a handler, a current
        // plan day and an active workout on that day.
        if (currentPlanDay != null)
        {
            final Workout planDayWorkout =
                    trainingActionsHandler.isCurrentPlanDayWorkoutActive() ?
                            currentPlanDay.getWorkout() : null;

            if (planDayWorkout != null)
            {
                FloatingActionButton planDayButton = createButton(String.format("Start today's workout (%s)", planDayWorkout.getSummaryTotalAsString()), R.drawable.ic_wb_category_calendar, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (trainingActionsHandler != null)
                        {
                            Map<String, Object> events = new HashMap<>();
                            events.put("id", planDayWorkout.getId());
                            events.put("title", planDayWorkout.getTitle());
                            events.put("type", "Plan");
                            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE, events);
                            trainingActionsHandler.startCurrentPlanDayWorkout(getContext());
                            collapseImmediately();
                        } else
                        {
                            collapse();
                        }
                    }
                });

                // Segment and route workouts without training segments get a disabled button;
                // every other type, dynamic test included, is enabled. The workout button below
                // uses the same rule.
                if(Workout.WorkoutType.SEGMENTS.equals(planDayWorkout.getType()) && !planDayWorkout.hasTrainingSegments())
                {
                    planDayButton.setEnabled(false);
                }
                else if(Workout.WorkoutType.ROUTE.equals(planDayWorkout.getType()) && !planDayWorkout.hasTrainingSegments())
                {
                    planDayButton.setEnabled(false);
                }
                else if(Workout.WorkoutType.DYNAMIC_TEST.equals(planDayWorkout.getType()))
                {
                    planDayButton.setEnabled(true);
                }
                else
                {
                    planDayButton.setEnabled(true);
                }

                buttons.add(planDayButton);
            }
        }

        // add plan only if we do not have already active plan
        Plan currentPlan = trainingActionsHandler != null ? trainingActionsHandler.getCurrentPlan() : null;

        // No button is offered for the plan already running. The field is kept, so the button
        // returns once another plan or no plan is current.
        Plan offeredPlan = plan;
        // When the stored plan has the same id as the handler's current plan, that plan is already
        // running, so no start button is offered for it.
        if (currentPlan != null && plan != null && currentPlan.getId().equals(plan.getId()))
        {
            offeredPlan = null; // skip plan as the same plan is already configured
        }

        // Shown when a plan was added and either no plan is current or the current plan has a
        // different id.
        if (offeredPlan != null && (currentPlan == null || currentPlan != null && !currentPlan.getId().equals(plan.getId())))
        {
            FloatingActionButton planButton = createButton(String.format("Start %s", plan.getTitle()), R.drawable.ic_wb_category_calendar, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (trainingActionsHandler != null)
                    {
                        Map<String, Object> events = new HashMap<>();
                        events.put("title", plan.getTitle());
                        events.put("id", plan.getId());
                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PLAN_START, events);
                        trainingActionsHandler.startPlan(getContext(), plan);
                        collapseImmediately();
                    } else
                    {
                        collapse();
                    }
                }
            });

            // A plan with no days gets a button, but it is disabled.
            if (plan.getDays().isEmpty())
            {
                planButton.setEnabled(false);
            }

            buttons.add(planButton);
        }

        // add workout
        if (workout != null)
        {
            // The icon comes from the workout's main category and falls back to the generic
            // workout icon when no mapping exists.
            Integer drawable = ResourceUtils.getDrawableResource(workout.getMainCategory());
            drawable = drawable == null ? R.drawable.ic_wb_category_workout : drawable;

            FloatingActionButton workoutButton = createButton(String.format("Start %s", workout.getTitle()), drawable, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (trainingActionsHandler != null)
                    {
                        Map<String, Object> events = new HashMap<>();
                        events.put("id", workout.getId());
                        events.put("title", workout.getTitle());
                        // Route workouts are logged with type "Climb" and all others with
                        // "Workout".
                        if (Workout.WorkoutType.ROUTE.equals(workout.getType()))
                        {
                            events.put("type", "Climb");
                        }
                        else
                        {
                            events.put("type", "Workout");
                        }

                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE, events);
                        trainingActionsHandler.startWorkout(getContext(), workout);
                        collapseImmediately();
                    } else
                    {
                        collapse();
                    }
                }
            });

            if(Workout.WorkoutType.SEGMENTS.equals(workout.getType()) && !workout.hasTrainingSegments())
            {
                workoutButton.setEnabled(false);
            }
            else if(Workout.WorkoutType.ROUTE.equals(workout.getType()) && !workout.hasTrainingSegments())
            {
                workoutButton.setEnabled(false);
            }
            else if(Workout.WorkoutType.DYNAMIC_TEST.equals(workout.getType()))
            {
                workoutButton.setEnabled(true);
            }
            else
            {
                workoutButton.setEnabled(true);
            }

            buttons.add(workoutButton);
        }

        // add the new buttons to the menu
        for (FloatingActionButton button : buttons)
        {
            // Buttons join the menu in build order: ride, plan day, plan, workout.
            addButton(button);
        }
    }

    private FloatingActionButton createButton(String title, int drawableResource, OnClickListener clickListener)
    {
        // Mini buttons take the colors of the menu's main button, and the title doubles as the
        // content description for accessibility.
        FloatingActionButton button = new FloatingActionButton(getContext());
        button.setSize(FloatingActionButton.SIZE_MINI);
        button.setColorNormal(getAddButtonColorNormal());
        button.setColorPressed(getAddButtonColorPressed());
        button.setIcon(drawableResource);
        button.setOnClickListener(clickListener);
        button.setTitle(title);
        button.setContentDescription(title);
        return button;
    }

    public void setTrainingActionsHandler(TrainingActionsHandler trainingActionsHandler)
    {
        // The old subscription is dropped before the new handler's stream is subscribed, so only
        // one handler triggers rebuilds; a null handler leaves no subscription. This call does not
        // rebuild the menu itself.
        this.trainingActionsHandler = trainingActionsHandler;

        if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed())
        {
            currentPlanSubscription.unsubscribe();
        }

        currentPlanSubscription = null;

        if (this.trainingActionsHandler != null)
        {
            // Emissions are moved to the main thread because updateActions adds and removes views.
            currentPlanSubscription = this.trainingActionsHandler.getCurrentPlanObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Plan>()
                    {
                        @Override
                        public void call(Plan plan)
                        {
                            // The emitted plan is ignored, because updateActions reads the current
                            // plan and plan day from the handler again.
                            updateActions();
                        }
                    });
        }
    }
}
