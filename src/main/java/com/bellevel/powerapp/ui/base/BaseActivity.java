/*
 * Common base for app activities that connects them to shared services and keeps the signed-in
 * user's state in check. On create it registers with ActivitiesApi, obtains a
 * BaseActivityViewModel and records the activity name in Crashlytics. On resume it finishes itself
 * when a deep link is pending, unless it implements DeepLinkNavigating. Between onStart and onStop
 * it listens for user changes, sending unauthenticated or not-yet-onboarded users to
 * OnboardingActivity and passing other users to onCurrentUserChanged. It also implements the busy
 * indicator and the input-blocking overlay.
 */
package com.bellevel.powerapp.ui.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.activities.api.ContentActivity;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.ApplicationUserChange;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigating;
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity;
import com.bellevel.powerapp.ui.onboarding.OnboardingUserExtKt;
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSection;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import dagger.hilt.android.AndroidEntryPoint;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity implements BackgroundActivityView, ContentActivity {
    /**
     * Crashlytics keeps one value per key, so a report shows only the last trim level and the last
     * created activity.
     */
    private static final String CRASHLYTICS_KEY_TRIM_MEMORY = "last_trim_mem_level";
    private static final String CRASHLYTICS_KEY_ACTIVITY = "last_activity";

    /**
     * These fields are package-private so BaseActivity_MembersInjector can set them. activitiesApi
     * is used right after super.onCreate, so injection must be done by then.
     */
    @Inject
    ActivitiesApi activitiesApi;
    @Inject
    ActivityResultApi activityResultApi;
    @Inject
    ApplicationPreferences applicationPreferences;
    @Inject
    AnalyticDelegate analytics;

    private BaseActivityViewModel viewModel;
    /**
     * Cached after the first successful lookup. A null lookup leaves it null, so the next call
     * tries again.
     */
    private View backgroundActivityIndicator;
    /**
     * Inflated the first time input is disabled and reused afterwards. Null means input has never
     * been blocked.
     */
    private View interactionBlockingOverlay;

    /**
     * Non-null only between onStart and onStop. onStart checks it so that it never subscribes
     * twice.
     */
    @Nullable
    private Subscription onUserChangedSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitiesApi.registerActivity(this);

        viewModel = new ViewModelProvider(this).get(BaseActivityViewModel.class);

        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_ACTIVITY, getClass().getSimpleName());

        final int navigationColor = CommonResourceUtil.loadColor(getResources(), R.color.colorPrimaryDark, this);
        getWindow().setNavigationBarColor(navigationColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times. Without removing earlier observers, each resume would add
        // another observer on the same LiveData.
        viewModel.getHasDeepLink().removeObservers(this);
        viewModel.getHasDeepLink().observe(this, hasLink -> {
            // Any activity that does not implement DeepLinkNavigating closes once a deep link is
            // flagged. A DeepLinkNavigating activity ignores the value.
            if (hasLink && !(this instanceof DeepLinkNavigating)) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A live subscription means onStart ran without a matching onStop. In that case nothing is
        // subscribed again and the token is not revalidated.
        if (null == onUserChangedSubscription) {
            Subscriber<ApplicationUserChange> onUserChangedSubscriber = new Subscriber<ApplicationUserChange>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(@Nullable Throwable throwable) {
                    // Errors are only logged. After onError no further changes arrive until the
                    // activity is stopped and started again.
                    TLog.w(throwable, "Error while listening for user change.");
                }

                @Override
                public void onNext(ApplicationUserChange userChange) {
                    if (userChange.getServerDataChanged()) {
                        ApplicationUser newUser = userChange.getNewUser();
                        TLog.i("ApplicationUser onNext:" + newUser.getState());
                        // Example: with canValidateUser true, an unauthenticated user, or one
                        // whose onboarding flow should still show, is sent to onboarding. An
                        // authenticated user who has finished onboarding reaches
                        // onCurrentUserChanged. If an override returns false, every server change
                        // goes to onCurrentUserChanged.
                        if (canValidateUser() &&
                                (isUserUnauthenticated(newUser) || hasUserNotCompletedOnboarding(newUser))) {
                            // A user in the INIT state is neither redirected nor passed to
                            // onCurrentUserChanged.
                            if (!ApplicationUser.State.INIT.equals(newUser.getState())) {
                                startOnboardingActivity(newUser.getUser());
                            }
                        } else {
                            onCurrentUserChanged(newUser.getUser());
                        }
                    }
                }
            };

            final UserService userService = UserService.getInstance();
            // Events are delivered on the main thread, so the subscriber can start activities and
            // change UI state.
            onUserChangedSubscription = userService.getUserChangeObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onUserChangedSubscriber);

            // validate the token of a user who appears to be authenticated
            if (canValidateUser() && userService.getCurrentApplicationUser().isAuthenticated()) {
                userService.validateCurrentUserToken();
            }
        }
    }

    private boolean isUserUnauthenticated(ApplicationUser currentUser) {
        return !currentUser.isAuthenticated();
    }

    /**
     * The null check stops an ApplicationUser without a User from counting as needing onboarding.
     */
    private boolean hasUserNotCompletedOnboarding(ApplicationUser currentUser) {
        return currentUser.getUser() != null && OnboardingUserExtKt.shouldShowOnboardingFlow(currentUser.getUser(), applicationPreferences);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the field after unsubscribing lets the next onStart subscribe again. The
        // isUnsubscribed check skips the call when the stream has already ended.
        if (null != onUserChangedSubscription) {
            if (!onUserChangedSubscription.isUnsubscribed()) {
                onUserChangedSubscription.unsubscribe();
            }
            onUserChangedSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        analytics.forceFlush();
        super.onDestroy();
    }

    /**
     * Returning false from an override skips token validation in onStart and routes every
     * server-side user change to onCurrentUserChanged.
     */
    protected boolean canValidateUser() {
        return true;
    }

    /**
     * Subclass hook, called on the main thread when server data changes and no onboarding redirect
     * applies. The User passed in may be null.
     */
    protected void onCurrentUserChanged(User user) {
    }

    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also forwarded to ActivityResultApi. @CallSuper makes overriding
        // subclasses keep this forwarding, and the permission handler below works the same way.
        activityResultApi.onResult(requestCode, resultCode, data);
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        activitiesApi.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    private void startOnboardingActivity(@Nullable User user) {
        TLog.i("lgtbug: startOnboardingActivity");
        Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
        // Without a user or a resolvable section, no target_Section extra is added.
        OnboardingSection currentSection = user != null ? OnboardingUserExtKt.getCurrentSection(user, applicationPreferences) : null;
        if (currentSection != null) {
            onboardingIntent.putExtra("target_Section", currentSection);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an OnboardingActivity already in the task and removes
        // the activities above it, so repeated user changes do not stack onboarding screens.
        onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(onboardingIntent);
    }

    @Override
    public void setBackgroundActivityIndicatorVisible(boolean on) {
        final View indicator = getBackgroundActivityIndicator();
        if (indicator != null) {
            indicator.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserInteractionsEnabled(boolean enabled) {
        // Enabling hides an existing overlay and drops its focus. Enabling before any overlay
        // exists does nothing, so inflation happens only when input is first disabled.
        if (enabled && interactionBlockingOverlay != null) {
            interactionBlockingOverlay.setVisibility(View.GONE);
            interactionBlockingOverlay.clearFocus();
            return;
        }
        if (enabled) {
            return;
        }

        if (interactionBlockingOverlay == null) {
            // lazy inflation occurs here
            interactionBlockingOverlay = getLayoutInflater().inflate(R.layout.overlay_disabled_ui, null);
            addContentView(interactionBlockingOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        interactionBlockingOverlay.setVisibility(View.VISIBLE);

        // Hide keyboard when intercepting touches.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }

        // Focus moves to the overlay only after the previous focus was cleared, so no covered view
        // keeps it.
        interactionBlockingOverlay.requestFocus();
    }

    private View getBackgroundActivityIndicator() {
        if (backgroundActivityIndicator == null) {
            backgroundActivityIndicator = findViewById(R.id.app_progress_bar);
            // Colors are adjusted once, on the first successful lookup, and only if the view is a
            // ProgressBar.
            if ((backgroundActivityIndicator != null) && (backgroundActivityIndicator instanceof ProgressBar)) {
                ResourceUtils.adjustProgressIndicatorColors((ProgressBar) backgroundActivityIndicator, true);
            }
        }
        return backgroundActivityIndicator;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        String levelName;
        // Trim levels that are not listed here are recorded as GENERIC.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                levelName = "RUNNING_MODERATE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                levelName = "RUNNING_LOW";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                levelName = "RUNNING_CRITICAL";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                levelName = "UI_HIDDEN";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                levelName = "BACKGROUND";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                levelName = "COMPLETE";
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                levelName = "MODERATE";
                break;
            default:
                levelName = "GENERIC";
        }
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_TRIM_MEMORY, levelName);
    }
}
