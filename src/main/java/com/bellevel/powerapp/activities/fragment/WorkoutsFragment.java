/*
 * Lists workouts through the shared training-item list base class, supplying a workout adapter and
 * the workout training service, and opens the details of a selected workout. The workout id is put
 * in one Bundle under the details fragment's id key. In a two-pane layout a details fragment
 * replaces the description container through this fragment's child fragment manager; otherwise a
 * details activity is started with the same Bundle as extras.
 */
package com.bellevel.powerapp.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.WorkoutDetailsActivity;
import com.bellevel.powerapp.adapter.TrainingItemListAdapter;
import com.bellevel.powerapp.adapter.WorkoutListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.TrainingService;

public class WorkoutsFragment extends TrainingItemsFragment<Workout> {

	public WorkoutsFragment() {
		super();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void onTrainingItemSelected(final Workout workout) {
		final Bundle arguments = new Bundle();
		// The same Bundle becomes fragment arguments or intent extras, so the key is set only
		// here.
		arguments.putString(WorkoutDetailsFragment.PARAM_WORKOUT_ID, workout.getId());

		if (isTwoPane()) {
			final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			final WorkoutDetailsFragment fragment = new WorkoutDetailsFragment();
			fragment.setArguments(arguments);
			// replace keeps at most one details fragment in the container across repeated
			// selections, and the tag lets it be found later.
			transaction.replace(R.id.description_fragment, fragment, WorkoutDetailsFragment.FRAGMENT_TAG );

			transaction.commit();

		} else {
			final Intent intent = new Intent( getContext(), WorkoutDetailsActivity.class );
			intent.putExtras(arguments);
			startActivity(intent);
		}
	}

	@Override
	protected TrainingItemListAdapter<Workout> getTrainingItemListAdapter(final SelectionTracker selectionTracker) {
		// A new workout adapter is built around the given selection tracker on each call.
		return new WorkoutListAdapter(selectionTracker);
	}

	@Override
	protected TrainingService<Workout> getTrainingService() {
		// The service is looked up by model class, which types this list to workouts.
		return TrainingService.getInstance( Workout.class );
	}

}
