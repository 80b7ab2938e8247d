/*
 * Shows one session's details by hosting SessionSummaryFragment, with its options menu turned on,
 * inside DetailsActivity, and always hides the ride button. When the screen is opened with
 * PARAM_FROM_RIDE true, the up button shows a close icon and simply finishes the activity. That
 * flag is saved so it survives recreation. Deleting the session also finishes the activity.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.ui.base.DetailsActivity;

public class SessionDetailsActivity extends DetailsActivity implements SessionSummaryFragment.SessionFragmentListener {

	/**
	 * Building the key from the class name keeps it apart from keys of other screens.
	 */
	public static final String PARAM_FROM_RIDE = String.format("PARAM:FROM:RIDE:%s", SessionDetailsActivity.class.getName());

	private boolean fromRide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle startupExtras = intent.getExtras();
		// Saved state wins over launch extras. The activity must be started with extras, or
		// getBoolean below has no bundle to read.
		Bundle bundle = savedInstanceState != null ? savedInstanceState : startupExtras;

		rideFabMenuButton.setVisibility(View.GONE);

		this.fromRide = bundle.getBoolean(PARAM_FROM_RIDE, false);
		if (fromRide) {

			VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(),
					R.drawable.ic_vector_close, getTheme());

			vectorDrawableCompat.setTint(CommonResourceUtil.getColorForAttribute(this, R.attr.actionIconColor));
			getSupportActionBar().setHomeAsUpIndicator(vectorDrawableCompat);
			rideFabMenuButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putBoolean(PARAM_FROM_RIDE, this.fromRide);
	}

	@Override
	protected String getDetailsFragmentTag() {

		return SessionSummaryFragment.FRAGMENT_TAG;
	}

	@Override
	protected SessionSummaryFragment getDetailsFragmentInstance() {

		SessionSummaryFragment sessionListFragment = SessionSummaryFragment.newInstance();
		Bundle arguments = new Bundle();
		arguments.putBoolean(SessionSummaryFragment.PARAM_HAS_OPTIONS_MENU, true);
		sessionListFragment.setArguments(arguments);
		return sessionListFragment;
	}

	@Override
	public void onSessionDeleted(String sessionId) {

		finish();
	}

	@Override
	public boolean onSupportNavigateUp() {

		if (fromRide) {
			finish();
			// The activity finishes here and returns false, so no parent activity is opened.
			return false;
		}

		return super.onSupportNavigateUp();
	}
}
