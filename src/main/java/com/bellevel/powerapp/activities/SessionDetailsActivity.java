/*
 * Shows a session's summary on the details screen and changes its navigation when the screen is
 * opened from a ride. fromRide is read from saved state or the launch intent and saved again on
 * recreation. When set, the up arrow becomes a tinted close icon, the ride menu button is hidden,
 * and up navigation simply finishes.
 */
package com.bellevel.powerapp.activities;

import android.os.Bundle;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.fragment.SessionSummaryFragment;
import com.bellevel.powerapp.utils.ResourceUtils;

public class SessionDetailsActivity extends DetailsActivity implements SessionSummaryFragment.SessionFragmentListener {

    /**
     * Extra key made unique by the class name; it is used in both the launch intent and the
     * saved-state bundle.
     */
    public static final String PARAM_FROM_RIDE = String.format("PARAM:FROM:RIDE:%s", SessionDetailsActivity.class.getName());

    private boolean fromRide;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over the intent so the flag survives recreation; getBoolean is
        // called without a check, so the chosen bundle must not be null.
        Bundle extras = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
        //noinspection ConstantConditions
        fromRide = extras.getBoolean(PARAM_FROM_RIDE, false);

        if (fromRide) {

            VectorDrawableCompat closeIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_vector_close, getTheme());
            closeIcon.setTint(ResourceUtils.getColorForAttribute(this, R.attr.actionIconColor));
            getSupportActionBar().setHomeAsUpIndicator(closeIcon);

            rideFabMenuButton.setVisibility(View.GONE);
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAM_FROM_RIDE, fromRide);
    }

    @Override protected String getDetailsFragmentTag() {
        return SessionSummaryFragment.FRAGMENT_TAG;
    }

    @Override protected SessionSummaryFragment getDetailsFragmentInstance() {

        SessionSummaryFragment summaryFragment = SessionSummaryFragment.newInstance();
        Bundle bundle = new Bundle();
        // Asks the summary fragment to show its options menu.
        bundle.putBoolean(SessionSummaryFragment.PARAM_HAS_OPTIONS_MENU, true);
        summaryFragment.setArguments(bundle);
        return summaryFragment;
    }

    /**
     * Closes the screen once the displayed session is deleted.
     */
    @Override public void onSessionDeleted(String sessionId) {
        finish();
    }

    @Override public boolean onSupportNavigateUp() {

        if (fromRide) {
            finish();
            // Returning false after finish skips the default up navigation, so a screen opened
            // from a ride just closes.
            return false;
        }

        return super.onSupportNavigateUp();
    }
}
