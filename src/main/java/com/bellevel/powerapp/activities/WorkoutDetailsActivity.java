/*
 * Details screen for one workout: it gives the base details activity the workout details fragment
 * and registers the workout with the ride menu button, both at creation and whenever the fragment
 * reports an updated workout.
 */
package com.bellevel.powerapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.activities.fragment.WorkoutDetailsFragment;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.WorkoutService;

public class WorkoutDetailsActivity extends DetailsActivity implements WorkoutDetailsFragment.WorkoutUpdatedListener {

    @Override
    protected String getDetailsFragmentTag() {
        return WorkoutDetailsFragment.FRAGMENT_TAG;
    }

    @Override
    protected Fragment getDetailsFragmentInstance() {
        return WorkoutDetailsFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String workoutId = null;
        // The id from saved state wins; the intent extras are read only when it is null or empty,
        // and with no id at all the menu button is left untouched.
        if (savedInstanceState != null) {
            workoutId = savedInstanceState.getString(WorkoutDetailsFragment.PARAM_WORKOUT_ID);
        }
        Bundle bundle = getIntent().getExtras();
        if (CommonUtils.isNullOrEmpty(workoutId) && bundle != null) {
            workoutId = bundle.getString(WorkoutDetailsFragment.PARAM_WORKOUT_ID);
        }
        super.onCreate(savedInstanceState);
        if (CommonUtils.isNullOrEmpty(workoutId)) {
            return;
        }

        Workout workout = WorkoutService.getInstance().findWorkout(workoutId);
        rideFabMenuButton.addWorkout(workout);
        rideFabMenuButton.updateActions();
    }

    @Override
    public void onWorkoutUpdated(Workout workout) {
        // Same two calls as in onCreate: add the workout, then refresh the button's actions.
        rideFabMenuButton.addWorkout(workout);
        rideFabMenuButton.updateActions();
    }
}
