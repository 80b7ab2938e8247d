/*
 * Hosts the main navigation graph and shows or hides a kill-switch dialog based on the view
 * model's app-upgrade LiveData. Back presses and up presses go first to the NavController, and a
 * back press that cannot navigate up finishes the activity. Each onStart runs the app version
 * check, and each onResume refreshes the subscription status. A start-first-ride intent extra is
 * handled in onNewIntent. The bitmap cache is cleared under memory pressure, and the subscription
 * splash screen is opened on request.
 */
package com.bellevel.powerapp.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.databinding.ActivityMainBinding;
import com.bellevel.powerapp.ui.dialogs.KillSwitchDialogFragment;
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigating;
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter;
import com.bellevel.powerapp.ui.utils.NavControllerUtilsKt;
import com.bellevel.powerapp.ui.utils.NavigationAnimation;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import javax.inject.Inject;

public class MainActivity extends Hilt_MainActivity implements DeepLinkNavigating, SubscriptionPresenter {

    @Inject
    GraphBitmapGenerator bitmapGenerator;
    @Inject
    SubscriptionsRepository subscriptionsRepository;

    /**
     * The same tag is used to show the dialog and to find it again for dismissal, so the two must
     * stay equal.
     */
    private static final String DIALOG_KILL_SWITCH_TAG = String.format("FRAGMENT:TAG:DIALOG:KILL:SWITCH:%s", MainActivity.class.getName());
    /**
     * Results with this request code skip the superclass. Any result other than RESULT_OK finishes
     * the activity.
     */
    private static final int REQUEST_BARRIER_PAGE = 1;
    public static final String PARAM_START_FIRST_RIDE =
            String.format("PARAM:START:FIRST:RIDE:%s", MainActivity.class.getName());

    private NavController navController;
    private MainActivityViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.viewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // Each emitted value shows or dismisses the dialog, so a later false value removes a kill
        // switch shown earlier.
        this.viewModel.getAppUpgradeRequired().observe(this, isRequired -> {
            if (isRequired)
                showKillSwitch();
            else
                dismissKillSwitch();
        });

        navController = ((NavHostFragment) binding.mainActivityNavHostFragment.getFragment()).getNavController();

        // Enabled from the start. When the NavController has no destination to go up to, the
        // activity finishes instead of passing the back press on.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!NavigationController.navigateUp(navController)) finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscriptionsRepository.refreshSubscriptionStatus();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The extra is removed before the first ride starts, so this Intent object no longer
        // carries the flag.
        if (intent.getBooleanExtra(PARAM_START_FIRST_RIDE, false)) {
            intent.removeExtra(PARAM_START_FIRST_RIDE);
            viewModel.startFirstRide(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // If navigating up is not possible, the press goes to the back dispatcher, whose callback
        // above then finishes the activity. The method always returns false.
        if (!NavigationController.navigateUp(navController)) getOnBackPressedDispatcher().onBackPressed();

        return false;
    }

    private void dismissKillSwitch() {
        KillSwitchDialogFragment dialog = (KillSwitchDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_KILL_SWITCH_TAG);
        if (dialog != null) dialog.dismiss();
    }

    private void showKillSwitch() {
        // Any existing instance is dismissed first, so repeated true values replace the dialog
        // instead of stacking copies.
        dismissKillSwitch();
        new KillSwitchDialogFragment().show(getSupportFragmentManager(), DIALOG_KILL_SWITCH_TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the background, so an upgrade requirement
        // can appear at any time while the app is in use.
        viewModel.checkAppVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BARRIER_PAGE) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The cache is cleared only for the three RUNNING levels. Every other trim level is
        // ignored here.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
                bitmapGenerator.clearCache();
                break;
            default:
                break;
        }
    }

    @Override
    public void presentSubscriptionSplashScreen() {
        // Goes from main_fragment to the subscription splash screen with no arguments, using a
        // vertical slide animation.
        NavControllerUtilsKt.navigateSafely(
                navController,
                R.id.subscription_splashscreen_fragment,
                R.id.main_fragment,
                null,
                false,
                NavigationAnimation.VerticalSlide.INSTANCE
        );
    }
}
