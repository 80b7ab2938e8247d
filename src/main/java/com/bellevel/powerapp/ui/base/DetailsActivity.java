package com.bellevel.powerapp.ui.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler;
import com.bellevel.powerapp.ui.views.FloatingActionButtonView;
import com.bellevel.powerapp.ui.views.FloatingActionButtonViewUtilsKt;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * An activity representing a single item detail screen.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than the fragment returned by {@link #getDetailsFragmentInstance()}.
 */
public abstract class DetailsActivity extends Hilt_DetailsActivity {

    /**
     * Field injection needs package-private visibility, since the injector in this package assigns
     * these fields directly.
     */
    @Inject
    TrainingActionsHandler trainingActionsHandler;

    @Inject
    ShortcutHandler shortcutHandler;

    @Inject
    UserService userService;

    protected FloatingActionButtonView rideFabMenuButton;
    private View backgroundOverlay;
    @Nullable
    private Subscription currentPlanSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle arguments = getIntent().getExtras();

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.

            Fragment fragment = getDetailsFragmentInstance();
            // Intent extras are merged into arguments the fragment already set; on a key clash the
            // extra's value wins.
            if (fragment.getArguments() != null && arguments != null) {
                fragment.getArguments().putAll(arguments);
            } else if (fragment.getArguments() == null) {
                fragment.setArguments(arguments);
            }

            // The tag from getDetailsFragmentTag() lets the restored fragment be found again after
            // recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment, getDetailsFragmentTag())
                    .commit();
        }

        rideFabMenuButton = findViewById(R.id.floating_menu);
        backgroundOverlay = findViewById(R.id.background_overlay);
        // Ties the overlay's visibility to the floating menu's expanded state.
        FloatingActionButtonViewUtilsKt.setupWithOverlay(rideFabMenuButton, backgroundOverlay);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribed in onStart and released in onStop, so shortcuts only update while the
        // activity is visible; plans are handled on the main thread.
        currentPlanSubscription = trainingActionsHandler.getCurrentPlanObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plan -> {
                    // Shortcuts change only for an authenticated user.
                    if (trainingActionsHandler != null && userService.getCurrentApplicationUser().isAuthenticated()) {
                        shortcutHandler.updateShortcuts(this, trainingActionsHandler);
                    }
                });

        // The handler is attached here and cleared in onStop, so the button holds it only while
        // started.
        rideFabMenuButton.setTrainingActionsHandler(trainingActionsHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After returning to the screen, the overlay is shown again if the menu stayed expanded.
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

        rideFabMenuButton.setTrainingActionsHandler(null);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open menu and only then leaves the screen.
        if (rideFabMenuButton.isExpanded()) {
            rideFabMenuButton.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up button behaves like the back button here.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract String getDetailsFragmentTag();

    /**
     * Called only on first creation, not after a restore, so it must return a new fragment each
     * time.
     */
    protected abstract Fragment getDetailsFragmentInstance();
}
