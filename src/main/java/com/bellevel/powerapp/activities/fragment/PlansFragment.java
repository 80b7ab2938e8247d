/*
 * Lists plans through the shared training-item list base class, supplying a plan adapter and the
 * plan training service, and opens the details of a selected plan. The plan id travels in one
 * Bundle under the details fragment's id key. In a two-pane layout a details fragment is swapped
 * into this fragment's description container through its child fragment manager; otherwise a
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
import com.bellevel.powerapp.activities.PlanDetailsActivity;
import com.bellevel.powerapp.adapter.PlanListAdapter;
import com.bellevel.powerapp.adapter.TrainingItemListAdapter;
import com.bellevel.powerapp.core.adapter.SelectionTracker;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.TrainingService;

public class PlansFragment extends TrainingItemsFragment<Plan> {

	public PlansFragment() {
		super();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void onTrainingItemSelected(final Plan plan) {
		final Bundle arguments = new Bundle();
		// One Bundle serves both branches, as fragment arguments or as intent extras, so the id
		// key is set in a single place.
		arguments.putString(PlanDetailsFragment.PARAM_PLAN_ID, plan.getId());

		if (isTwoPane()) {
			final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			final PlanDetailsFragment fragment = new PlanDetailsFragment();
			fragment.setArguments(arguments);
			// replace rather than add, so selecting another plan leaves a single details fragment
			// in the container, findable by its tag.
			transaction.replace(R.id.description_fragment, fragment, PlanDetailsFragment.FRAGMENT_TAG );

			transaction.commit();

		} else {
			final Intent intent = new Intent( getContext(), PlanDetailsActivity.class );
			intent.putExtras(arguments);
			startActivity(intent);
		}
	}

	@Override
	protected TrainingItemListAdapter<Plan> getTrainingItemListAdapter(final SelectionTracker selectionTracker) {
		return new PlanListAdapter(selectionTracker);
	}

	@Override
	protected TrainingService<Plan> getTrainingService() {
		// The service is looked up by model class, so this list is typed to plans.
		return TrainingService.getInstance( Plan.class );
	}

}
