/*
 * Hosts the workouts screens in a nested NavHostFragment taken from its binding. When a workout is
 * picked, it navigates that host to the workout details destination with the workout's ID.
 */
package com.bellevel.powerapp.ui.main.workouts

import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.databinding.FragmentWorkoutsBinding
import com.bellevel.powerapp.ui.main.trainingitem.WorkoutDetailsFragmentArgs
import com.bellevel.powerapp.ui.utils.navigateSafely
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WorkoutsFragment : Hilt_WorkoutsFragment() {

    /**
     * Read from the binding on each access, so it is valid only while the binding exists.
     */
    override val navHost: NavHostFragment
        get() = binding.workoutsRoot.getFragment()

    override fun createBinding(inflater: LayoutInflater): FragmentWorkoutsBinding {
        return FragmentWorkoutsBinding.inflate(inflater)
    }

    override fun onItemSelected(item: Workout) {
        // The start destination passed here is the workout list. The argument wraps only the ID,
        // so isShared keeps its default of false.
        navHost.navController.navigateSafely(
            navigateTo = R.id.workout_fragment,
            expectedStartDestination = R.id.workout_list_fragment,
            bundle = WorkoutDetailsFragmentArgs.Builder(WorkoutArgument(item.id)).build().toBundle()
        )
    }
}
