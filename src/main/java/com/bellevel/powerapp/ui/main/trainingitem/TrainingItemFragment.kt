/*
 * Base fragment for training item screens that turns deep link, notification and plan workout
 * callbacks into navigation on the host's nav controller. It leaves onItemSelected to subclasses,
 * which also fix the item type and view binding.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import androidx.viewbinding.ViewBinding
import com.bellevel.powerapp.TrainingDetailNavigationDirections
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.list.TrainingItem
import com.bellevel.powerapp.ui.main.MainNavigationHostFragment
import com.bellevel.powerapp.ui.main.plans.PlanWorkoutListener
import com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragmentDirections
import com.bellevel.powerapp.ui.main.trainingitem.notification.TrainingItemNotificationFragment
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument

abstract class TrainingItemFragment<T : TrainingItem, Binding : ViewBinding> :
    MainNavigationHostFragment<Binding>(),
    TrainingItemFragmentListener<T>,
    TrainingItemNotificationFragment.Listener,
    PlanWorkoutListener {

    override fun cannotHandleDeepLink() {
        // A deep link that cannot be shown drops this screen by popping the back stack.
        navHost.navController.popBackStack()
    }

    override fun setTitle(string: String) {
        // With no toolbar the title is simply not set.
        supportToolbar?.setTitle(string)
    }

    override fun onNotificationPlanDetailsSelected(plan: Plan) {
        // Only the plan id is passed, so the plan screen loads the rest itself.
        TrainingDetailNavigationDirections.globalPlanNavigation(
            plan.id,
        )
            .apply(navHost.navController::navigate)
    }

    override fun onPlanWorkoutSelected(workout: Workout) {
        // Only the workout id goes into the argument.
        PlanDetailsFragmentDirections.actionPlanToWorkout(
            WorkoutArgument(
                workoutId = workout.id,
            ),
        )
            .apply(navHost.navController::navigate)
    }
}
