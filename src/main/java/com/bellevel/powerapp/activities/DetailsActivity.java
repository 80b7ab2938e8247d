/*
 * Base screen for detail views that hosts a fragment supplied by a subclass, alongside a floating
 * ride action menu with a dimming overlay. onCreate adds the fragment on first creation, merging
 * the launching intent's extras into its arguments. It also wires the menu so that expanding shows
 * the overlay and tapping the overlay collapses the menu. Between onStart and onStop a
 * TrainingActionsHandler is created, handed to the menu and exposed through
 * getTrainingActionsHandler, and its current-plan stream refreshes launcher shortcuts. onStop
 * unsubscribes, detaches the handler from the menu and closes it, and Back and Up collapse an open
 * menu before navigating.
 */
package com.bellevel.powerapp.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bellevel.fab.FloatingActionsMenu;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.training.TrainingActionsHandler;
import com.bellevel.powerapp.training.TrainingActionsHandlerAware;
import com.bellevel.powerapp.views.FloatingActionButtonView;

import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class DetailsActivity extends BaseActivity implements TrainingActionsHandlerAware {

    /**
     * Protected so subclasses can reach the same menu instance.
     */
    protected FloatingActionButtonView rideFabMenuButton;
    private View backgroundOverlay;
    /**
     * Non-null only between onStart and onStop; getTrainingActionsHandler returns null outside
     * that window.
     */
    private TrainingActionsHandler trainingActionsHandler;
    private Subscription currentPlanSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Bundle intentExtras = getIntent().getExtras();

        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            final Fragment detailFragment = getDetailsFragmentInstance();

            // If the fragment already has arguments, the extras are merged in and override equal
            // keys. If it has none, the extras become its arguments, possibly null. If arguments
            // exist but extras are null, nothing changes.
            if (detailFragment.getArguments() != null && intentExtras != null) {
                detailFragment.getArguments().putAll(intentExtras);
            } else if (detailFragment.getArguments() == null) {
                detailFragment.setArguments(intentExtras);
            }

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, detailFragment, getDetailsFragmentTag())
                    .commit();
        }

        rideFabMenuButton = (FloatingActionButtonView) findViewById(R.id.floating_menu);

        // The callbacks read backgroundOverlay when they run, so the field must be assigned before
        // the menu first expands or collapses; it is assigned further down.
        rideFabMenuButton.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                backgroundOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                backgroundOverlay.setVisibility(View.GONE);
            }
        });

        rideFabMenuButton.updateActions();

        backgroundOverlay = findViewById(R.id.background_overlay);
        backgroundOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (rideFabMenuButton.isExpanded()) {
                    rideFabMenuButton.collapse();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new handler is made on every start and closed in onStop, so each visible period has
        // its own.
        trainingActionsHandler = TrainingActionsHandler.createInstance();
        currentPlanSubscription = trainingActionsHandler.getCurrentPlanObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Plan>() {
                    @Override
                    public void call(final Plan plan) {
                        // Launcher shortcuts need API 25 (N_MR1) or later, and are updated only
                        // for authenticated users. The handler field is rechecked because onStop
                        // clears it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            // perform updating shortcuts
                            final UserService userService = UserService.getInstance();
                            if (trainingActionsHandler != null && userService.getCurrentApplicationUser().isAuthenticated()) {
                                ShortcutHandler.getInstance().updateShortcuts(DetailsActivity.this, trainingActionsHandler);
                            }
                        }
                    }
                });
        rideFabMenuButton.setTrainingActionsHandler(trainingActionsHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the overlay when the screen returns with the menu still expanded.
        if (rideFabMenuButton.isExpanded()) {
            backgroundOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentPlanSubscription != null && !currentPlanSubscription.isUnsubscribed()) {
            currentPlanSubscription.unsubscribe();
        }
        currentPlanSubscription = null;
        // The handler is detached from the menu before it is closed, so the menu never keeps a
        // closed handler.
        rideFabMenuButton.setTrainingActionsHandler(null);
        if (trainingActionsHandler != null) {
            try {
                trainingActionsHandler.close();
            } catch (final IOException e) {
                // Ignore
            }
            trainingActionsHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open menu; only a second press leaves the screen.
        if (rideFabMenuButton.isExpanded()) {
            rideFabMenuButton.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is routed through onBackPressed so the collapse-first rule applies to it too.
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The returned fragment may already carry arguments; onCreate merges the intent extras into
     * them.
     */
    protected abstract Fragment getDetailsFragmentInstance();

    protected abstract String getDetailsFragmentTag();

    @Override
    public TrainingActionsHandler getTrainingActionsHandler() {
        return trainingActionsHandler;
    }
}
