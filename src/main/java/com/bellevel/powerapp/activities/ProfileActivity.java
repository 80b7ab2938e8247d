/*
 * Shows the signed-in user's profile and lets the user link or unlink external training services
 * from it. onStart subscribes to the current-user stream, and each emission either fills the info
 * blocks through applyUserInfo or closes the screen. External-service buttons start disabled;
 * updateExternalServicesState asks IntegrationService for each link state, stores it on the button
 * and re-enables it when the check completes. onClick reads that stored state to pick connect or
 * disconnect. Browser sign-ins return through a deep link read in onResume and handled by
 * applyOAuthResponse, while Fit sign-in returns through onActivityResult.
 */
package com.bellevel.powerapp.activities;

import static android.view.View.GONE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bellevel.fab.FloatingActionButton;
import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.fragment.LoginDetailsFragment;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.User.Gender;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.utils.ChromeTabsUtil;
import com.bellevel.powerapp.views.InfoBlockView;
import com.bellevel.service.IntegrationService;
import com.bellevel.service.IntegrationService.ServiceProvider;

import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the single click listener for the edit button and the service buttons, dispatching on
 * the clicked view's id.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String APP_SCHEMA = "bellevel";
    private static final String LOCAL_USER_PROFILE_ADDRESS = "localhost/userprofile";
    public static final String LOCAL_USER_PROFILE_URI = String.format("%s://%s", APP_SCHEMA, LOCAL_USER_PROFILE_ADDRESS);

    private ImageView stravaButton;
    private ImageView garminButton;
    private ImageView trainingPeaksButton;
    private ImageView fitButton;

    private LoginDetailsFragment loginDetailsFragment;

    private InfoBlockView usernameBlock;
    private InfoBlockView firstNameBlock;
    private InfoBlockView lastNameBlock;

    private InfoBlockView powerMetricBlock;
    private InfoBlockView fitnessLevelBlock;
    private InfoBlockView powerBlock;
    private InfoBlockView heartRateBlock;
    private InfoBlockView weightBlock;
    private InfoBlockView armyUserBlock;
    private InfoBlockView genderBlock;
    private InfoBlockView birthDateBlock;

    /**
     * Null means no live user subscription; onStart subscribes only in that state and onStop
     * resets it to null.
     */
    @Nullable
    private Subscription onUserChangedSubscription;
    /**
     * Holds the weight sync started after a successful Fit sign-in, so a new sync can cancel the
     * previous one.
     */
    @Nullable
    private Subscription syncWeightSubscription;
    /**
     * Holds the Fit sign-in response parsing, so only one parse is in flight at a time.
     */
    @Nullable
    private Subscription fitAuthSubscription;


    /**
     * Maps fitness level codes to display names, filled in initViews from two resource arrays
     * paired by index.
     */
    private SparseArray<String> fitnessLevels;
    private FloatingActionButton floatingActionButton;
    private View infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getString(R.string.title_profile));
        initViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The guard stops a second start from adding a duplicate subscriber; onStop clears the
        // field, so each start after a stop subscribes again.
        if (onUserChangedSubscription == null) {
            final Action1<UserService.ApplicationUser> userAction = new Action1<UserService.ApplicationUser>() {
                @Override
                public void call(UserService.ApplicationUser applicationUser) {
                    // An unauthenticated emission closes the screen, because the profile has
                    // nothing to show without a signed-in user.
                    if (applicationUser.isAuthenticated()) {
                        applyUserInfo(applicationUser.getUser());
                        // The login details fragment is refreshed alongside the info blocks on
                        // every authenticated emission.
                        loginDetailsFragment.updateLoginDetails();

                    } else {
                        finish();
                    }
                }
            };

            onUserChangedSubscription = UserService.getInstance().getCurrentUserObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userAction);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the onResume that follows read the new deep-link data
        // instead of the intent that first opened the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        final Uri intentData = intent.getData();
        if (intentData != null && intentData.toString().startsWith(LOCAL_USER_PROFILE_URI)) {
            final String code = intentData.getQueryParameter("code");
            // The "state" parameter carries the provider code. If fromCode finds no provider, the
            // response is ignored, but the data is still cleared below.
            final IntegrationService.ServiceProvider service = IntegrationService.ServiceProvider.fromCode(intentData.getQueryParameter("state"));
            if (service != null) {
                applyOAuthResponse(service, code, service.extractCallbackError(intentData));
            }
            // Clearing the data keeps a later resume, such as returning from the background, from
            // applying the same code a second time.
            getIntent().setData(null);
        }
    }

    private void applyOAuthResponse(@NonNull final ServiceProvider service, String code, String error) {
        // The code is checked before the error parameter, so an invalid code is reported as an
        // auth failure even when an error is also present. Both paths show the same message and
        // return without contacting the service.
        if (!service.isCallbackCodeValid(code)) {
            showErrorDialog(service.getServiceDisplayNameRes(), R.string.err_msg_could_not_authenticate);
            TLog.w("invalid callback code for service [service: {0}, code: {1}]", service.name(), code);

            return;
        }
        if (!CommonUtils.isNullOrEmpty(error)) {
            showErrorDialog(service.getServiceDisplayNameRes(), R.string.err_msg_could_not_authenticate);
            TLog.w("callback error for service [service: {0}, error: {1}]", service.name(), error);
            return;
        }

        // The emitted value is ignored. Completion and error both refresh the buttons, so their
        // link state reflects the outcome either way.
        IntegrationService.getInstance()
                .applyExternalServiceToUser(service, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        updateExternalServicesState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        TLog.w(t, "Could not link/save {0} to current user profile", service.getCode());
                        if (t instanceof NoInternetException) {
                            showErrorDialog(getString(R.string.err_msg_connect_fail));

                        } else if (t instanceof APIErrorResponse && ((APIErrorResponse) t).getStatusCode() == 208) {
                            showErrorDialog(getString(R.string.err_msg_service_account_already_linked,
                                    getString(service.getServiceDisplayNameRes())));

                        } else {
                            showErrorDialog(getString(R.string.err_msg_could_not_connect_with_service,
                                    getString(service.getServiceDisplayNameRes())));
                        }
                        updateExternalServicesState();
                    }

                    @Override
                    public void onNext(String newUser) {
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onUserChangedSubscription != null) {
            // Only a live subscription is unsubscribed; the field is then set to null whichever
            // state it was in.
            if (!onUserChangedSubscription.isUnsubscribed()) {
                onUserChangedSubscription.unsubscribe();
            }
            onUserChangedSubscription = null;
        }
        // These two subscriptions are cancelled on stop but not reset to null. Their owners
        // unsubscribe again before replacing them.
        if (syncWeightSubscription != null) {
            syncWeightSubscription.unsubscribe();
        }
        if (fitAuthSubscription != null) {
            fitAuthSubscription.unsubscribe();
        }
    }

    private void initViews() {
        loginDetailsFragment = (LoginDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_login_details);
        usernameBlock = (InfoBlockView) findViewById(R.id.profile_username_block);
        firstNameBlock = (InfoBlockView) findViewById(R.id.profile_first_name_block);
        lastNameBlock = (InfoBlockView) findViewById(R.id.profile_last_name_block);
        powerMetricBlock = (InfoBlockView) findViewById(R.id.profile_power_metric_block);
        fitnessLevelBlock = (InfoBlockView) findViewById(R.id.profile_fitness_level_block);
        heartRateBlock = (InfoBlockView) findViewById(R.id.profile_heart_rate_block);
        powerBlock = (InfoBlockView) findViewById(R.id.profile_power_block);
        weightBlock = (InfoBlockView) findViewById(R.id.profile_weight_block);
        genderBlock = (InfoBlockView) findViewById(R.id.profile_gender_block);
        birthDateBlock = (InfoBlockView) findViewById(R.id.profile_birth_date_block);
        armyUserBlock = (InfoBlockView) findViewById(R.id.profile_army_user_block);
        stravaButton = (ImageView) findViewById(R.id.external_strava_button);
        garminButton = (ImageView) findViewById(R.id.external_garmin_button);
        trainingPeaksButton = (ImageView) findViewById(R.id.external_trainingpeaks_button);
        fitButton = (ImageView) findViewById(R.id.external_fit_button);

        // Buttons stay disabled until a link-state check completes, so a click can't act before
        // the button's tag holds a Boolean.
        stravaButton.setEnabled(false);
        garminButton.setEnabled(false);
        trainingPeaksButton.setEnabled(false);
        fitButton.setEnabled(false);

        stravaButton.setOnClickListener(this);
        trainingPeaksButton.setOnClickListener(this);
        fitButton.setOnClickListener(this);

        // The Garmin button is hidden and, unlike the other service buttons, gets no click
        // listener.
        garminButton.setVisibility(GONE);

        fitnessLevels = new SparseArray<>();
        final int[] fitnessLevelCodes = getResources().getIntArray(R.array.fitness_levels_array);
        final String[] fitnessLevelNames = getResources().getStringArray(R.array.fitness_level_names_array);

        // Both arrays are indexed by i, so the names array needs at least as many entries as the
        // codes array. A later duplicate code overwrites the earlier name.
        for (int i = 0; i < fitnessLevelCodes.length; i++) {
            fitnessLevels.put(fitnessLevelCodes[i], fitnessLevelNames[i]);
        }

        armyUserBlock.setVisibility(Configuration.isShowArmyOptions() ? View.VISIBLE : GONE);

        infoView = findViewById(R.id.info_view);

        final TextView infoText = (TextView) infoView.findViewById(R.id.info_view_text);
        // The resource string holds HTML markup, which Html.fromHtml renders as styled text in the
        // banner.
        infoText.setText(Html.fromHtml(getString(R.string.msg_incomplete_user_profile)));

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_edit_profile);
        floatingActionButton.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty treats null and "" the same way, so either shows the not-set text.
     */
    private void setFieldText(final InfoBlockView field, String text) {
        final String value = TextUtils.isEmpty(text) ? getString(R.string.value_not_set) : text;
        field.setInfo(value);
    }

    /**
     * The template is formatted only if at least one argument is non-null. For example, a weight
     * of 70 fills user_profile_weight_template, while a null weight (args = [null]) or a null args
     * array shows value_not_set.
     */
    private void setFieldText(final InfoBlockView field, @StringRes int resProvider, Object... args) {
        boolean notNull = false;
        if (args != null) {
            for (Object arg : args) {
                if (arg != null) {
                    notNull = true;
                    break;
                }
            }
        }

        final String value = notNull ? getString(resProvider, args) : getString(R.string.value_not_set);
        field.setInfo(value);
    }

    private void applyUserInfo(final User user) {
        // A null user closes the screen unless it is already finishing or destroyed, which avoids
        // calling finish twice.
        if (user == null) {
            if (!isDestroyed() && !isFinishing()) {
                finish();
            }
            return;
        }

        // The incomplete-profile banner shows whenever the profile is not ride-ready.
        infoView.setVisibility(user.isRideReadyProfile() ? GONE : View.VISIBLE);

        final String firstName = user.getFirstName();
        final String lastName = user.getSurname();

        setFieldText(usernameBlock, user.getDisplayName());
        setFieldText(firstNameBlock, firstName);
        setFieldText(lastNameBlock, lastName);

        applyPowerMetric(user);

        applyFitnessLevel(user);

        applyHRValue(user);

        setFieldText(weightBlock, R.string.user_profile_weight_template, user.getWeight());

        final Gender gender = user.getGender();

        if (gender != null) {
            // Any non-null gender other than FEMALE is shown with the male label.
            genderBlock.setInfo(getString(gender == Gender.FEMALE ? R.string.label_female : R.string.label_male));
        } else {
            genderBlock.setInfo(getString(R.string.value_not_set));
        }

        final Date dob = user.getDob();
        if (dob != null) {
            birthDateBlock.setInfo(DateUtils.formatDisplayDob(dob));
        } else {
            // This call passes a string resource id rather than a resolved string.
            birthDateBlock.setInfo(R.string.value_not_set);
        }

        armyUserBlock.setInfo(getString(user.isArmyUser() ? R.string.Yes : R.string.No));
        // Visibility is set again on each update, repeating what initViews did with the same
        // configuration check.
        armyUserBlock.setVisibility(Configuration.isShowArmyOptions() ? View.VISIBLE : GONE);

        // Each user update re-checks link states, because button enablement depends on the profile
        // being ride-ready.
        updateExternalServicesState();
    }

    /**
     * Only the Strava, TrainingPeaks and Fit buttons are mapped; any other provider is skipped by
     * continue. Each mapped button is disabled, and its own async isConnected check then stores
     * the result and re-enables it on completion.
     */
    final void updateExternalServicesState() {
        final IntegrationService integrationService = IntegrationService.getInstance();

        for (IntegrationService.ServiceProvider serviceProvider : IntegrationService.ServiceProvider.values()) {

            final View serviceButton;

            switch (serviceProvider) {
                case STRAVA:
                    serviceButton = stravaButton;
                    break;
                case TRAINING_PEAKS:
                    serviceButton = trainingPeaksButton;
                    break;
                case FIT:
                    serviceButton = fitButton;
                    break;
                default:
                    continue;
            }

            serviceButton.setEnabled(false);
            integrationService.isConnected(serviceProvider)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getServiceStateSubscriber(serviceButton, serviceProvider));
        }
    }

    /**
     * Builds the subscriber for one provider's link check. onNext stores the Boolean as the view
     * tag that onClick reads, and also as the activated state and content description. onCompleted
     * enables the button only if the current user exists and is ride-ready. onError only logs, so
     * the button stays disabled.
     */
    private Subscriber<Boolean> getServiceStateSubscriber(final View serviceButton,
                                                          final IntegrationService.ServiceProvider serviceProvider) {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                final User user = UserService.getInstance().getCurrentUser();
                serviceButton.setEnabled(user != null && user.isRideReadyProfile());
            }

            @Override
            public void onError(Throwable t) {
                TLog.w(t, "Error while checking if {0} account is connected.", serviceProvider.name());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                final int contentDescriptionRes =
                        aBoolean ? serviceProvider.contentDescriptionConnected() : serviceProvider.contentDescriptionDisconnected();

                serviceButton.setTag(aBoolean);
                serviceButton.setActivated(aBoolean);
                serviceButton.setContentDescription(getString(contentDescriptionRes));
            }
        };
    }

    private void applyPowerMetric(@NonNull final User user) {
        // The default case is listed first but still matches only metrics other than MMP and FTP.
        // In that case the label and metric text are reset, but the power value block is not
        // written.
        switch (user.getPowerMetric()) {
            default:
                applyUserPowerMetric(getString(R.string.value_not_set), getString(R.string.label_power_metric));
                break;
            case MMP:
                applyUserPowerMetric(getString(R.string.label_maximum_minute_power), getString(R.string.label_mmp));
                // MMP shows the user's MMP value and FTP the FTP value, both formatted through the
                // same watt template, which shows not-set when the value is null.
                setFieldText(powerBlock, R.string.user_profile_watt_template, user.getMmp());
                break;
            case FTP:
                applyUserPowerMetric(getString(R.string.label_functional_threshold_power), getString(R.string.label_ftp));
                setFieldText(powerBlock, R.string.user_profile_watt_template, user.getFtp());
                break;
        }
    }

    private void applyHRValue(@NonNull final User user) {
        // The heart-rate block follows the power metric. MMP shows max HR from getMhr, FTP shows
        // threshold HR from getThr, and both use the same template. Any other metric shows the
        // max-HR label with not-set.
        switch (user.getPowerMetric()) {
            default:
                heartRateBlock.setLabel(R.string.label_max_hr);
                heartRateBlock.setInfo(getString(R.string.value_not_set));
                break;
            case MMP:
                heartRateBlock.setLabel(R.string.label_max_hr);
                setFieldText(heartRateBlock, R.string.user_profile_mhr_template, user.getMhr());
                break;
            case FTP:
                heartRateBlock.setLabel(R.string.label_threshold_hr);
                setFieldText(heartRateBlock, R.string.user_profile_mhr_template, user.getThr());
                break;
        }
    }

    private void applyFitnessLevel(@NonNull final User user) {
        final User.FitnessLevel fitnessLevel = user.getFitnessLevel();
        if (fitnessLevel != null) {
            // SparseArray.get returns null for a code that the resource arrays don't list.
            fitnessLevelBlock.setInfo(fitnessLevels.get(fitnessLevel.getCode()));
        } else {
            fitnessLevelBlock.setInfo(getString(R.string.value_not_set));
        }
    }

    private void applyUserPowerMetric(final String powerMetric, final String label) {
        powerMetricBlock.setInfo(powerMetric);
        powerBlock.setLabel(label);
    }

    @Override
    public void onClick(View v) {
        // The tag is a Boolean only after a link check has emitted; before that isConnected stays
        // null and a service click does nothing.
        final Object tag = v.getTag();
        Boolean isConnected = null;
        if (tag instanceof Boolean) isConnected = (Boolean) tag;
        final IntegrationService integrationService = IntegrationService.getInstance();
        switch (v.getId()) {
            case R.id.fab_edit_profile:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE_EDIT);
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case R.id.external_strava_button:
                if (isConnected == null) {
                    break;
                }
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.STRAVA);
                } else {
                    connectToExternalService(integrationService, ServiceProvider.STRAVA);
                }
                break;
            case R.id.external_garmin_button:
                if (isConnected == null) {
                    break;
                }
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.GARMIN_CONNECT);
                } else {
                    connectToExternalService(integrationService, ServiceProvider.GARMIN_CONNECT);
                }
                break;
            case R.id.external_trainingpeaks_button:
                if (isConnected == null) {
                    break;
                }
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.TRAINING_PEAKS);
                } else {
                    connectToExternalService(integrationService, ServiceProvider.TRAINING_PEAKS);
                }
                break;
            case R.id.external_fit_button:
                // Fit connects through connectWithFit, whose result arrives in onActivityResult,
                // rather than through the browser-based auth flow.
                if (isConnected == null) break;
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.FIT);
                } else {
                    AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.CONNECT_FIT);
                    connectWithFit();
                }
                break;
        }
    }

    /**
     * Builds the provider's auth URI with this screen's deep link as the redirect, then opens it
     * through ChromeTabsUtil. FLAG_ACTIVITY_NO_HISTORY keeps the opened page out of the back
     * stack, and this activity finishes after the launch. An IllegalStateException shows a
     * could-not-connect toast; a missing browser shows a separate toast.
     */
    private void connectToExternalService(final IntegrationService integrationService, final IntegrationService.ServiceProvider provider) {
        AnalyticsHelper.getInstance().logEvent(provider.logEventTypeConnect());
        Uri authUri = null;
        try {
            authUri = integrationService.getAuthUri(provider, LOCAL_USER_PROFILE_URI);
            final Intent intent = ChromeTabsUtil.chromeTabsUriIntent(this, authUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        } catch (IllegalStateException sx) {
            TLog.w(sx, "Failed to Connect to External Service, User was not ready!");
            Toast.makeText(this,
                    getString(R.string.err_msg_could_not_connect_with_service, getString(provider.getServiceDisplayNameRes())),
                    Toast.LENGTH_SHORT)
                    .show();
        } catch (ActivityNotFoundException x) {
            // authUri was assigned before startActivity could throw, so the log shows the URI that
            // failed to open.
            TLog.w(x, "Could not open an external application to view URL ({0}): {1}", provider.name(), authUri);
            Toast.makeText(this, R.string.err_msg_missing_browser, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Analytics logs the disconnect event when the dialog appears, before the user confirms.
     * Deauthorization runs only from the OK button; Cancel simply dismisses the dialog.
     */
    private void disconnectFromExternalService(final IntegrationService.ServiceProvider provider) {
        AnalyticsHelper.getInstance().logEvent(provider.logEventTypeDisconnect());
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(provider.getServiceDisconnectMessageRes()));
        builder.setMessage(getString(R.string.msg_disconnect_from_service, getString(provider.getServiceDisplayNameRes())));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.Cancel, null);
        builder.setPositiveButton(R.string.Ok, (DialogInterface dialog, int which) -> {
            IntegrationService.getInstance()
                    .deauthorizeService(provider, this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            updateExternalServicesState();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Every failure ends with a refresh of button states, so the buttons
                            // show the server's current link state rather than a guess.
                            TLog.w(t, "Could not unlink/save " + provider.getCode() + " to current user profile");
                            if (t instanceof NoInternetException) {
                                showErrorDialog(provider.getServiceDisplayNameRes(), R.string.err_msg_connect_fail);
                            } else {
                                String providerName = getString(provider.getServiceDisplayNameRes());
                                showErrorDialog(providerName, getString(R.string.err_msg_could_not_disconnect_from_service, providerName));
                            }
                            updateExternalServicesState();
                        }

                        @Override
                        public void onNext(String newUser) {
                        }
                    });
        });
        builder.show();
    }

    /**
     * The error-dialog overloads all resolve to showErrorDialog(String, String). Single-message
     * forms use the profile title; service forms use the service name as the title.
     */
    private void showErrorDialog(final String errorMessage) {
        showErrorDialog(getString(R.string.title_profile), errorMessage);
    }

    private void showErrorDialog(@StringRes final int errorMessageRes) {
        showErrorDialog(getString(R.string.title_profile), getString(errorMessageRes));
    }

    private void showErrorDialog(@StringRes final int connectServiceNameRes, @StringRes final int errorMessageRes) {
        showErrorDialog(getString(connectServiceNameRes), getString(errorMessageRes));
    }

    private void showErrorDialog(final String title, final String errorMessage) {
        // Async callbacks can arrive after the activity closes, and building a dialog then would
        // be wrong, so they are dropped.
        if (!isFinishing() && !isDestroyed()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(errorMessage);
            builder.setNegativeButton(R.string.action_ok, null);
            builder.create().show();
        }
    }

    private void connectWithFit() {
        final IntegrationService integrationService = IntegrationService.getInstance();
        integrationService.connectFit(ProfileActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Request code 7 is the Google Fit sign-in
        if (requestCode == 7) {
            handleGoogleFitSignIn(intent, responseCode);
        } else {
            super.onActivityResult(requestCode, responseCode, intent);
        }
    }

    private void handleGoogleFitSignIn(Intent intent, int responseCode) {
        // A cancelled sign-in shows an auth error under the Fit title and skips parsing entirely.
        if (responseCode == Activity.RESULT_CANCELED) {
            showErrorDialog(IntegrationService.ServiceProvider.FIT.getServiceDisplayNameRes(), R.string.err_msg_could_not_authenticate);
            return;
        }
        // Any earlier parse is cancelled so that only the newest sign-in response is handled.
        if (fitAuthSubscription != null) {
            fitAuthSubscription.unsubscribe();
        }
        // The response is parsed on the io scheduler and observed on the main thread. A false
        // result does nothing, and errors that are neither network nor API errors are only logged.
        fitAuthSubscription = IntegrationService.getInstance().parseFitSignInResponse(intent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccessful -> {
                    if (isSuccessful) {
                        handleFitSignIn();
                    }
                }, throwable -> {
                    if (throwable instanceof NoInternetException) {
                        showErrorDialog(R.string.err_msg_connect_fail);
                    } else if (throwable instanceof APIErrorResponse) {
                        showErrorDialog(getString(R.string.err_msg_could_not_connect_with_service, getString(IntegrationService.ServiceProvider.FIT.getServiceDisplayNameRes())));
                    } else {
                        TLog.w(throwable, "Failed to get signed-in account with Google Fit");
                    }
                });
    }

    private void handleFitSignIn() {
        final IntegrationService integrationService = IntegrationService.getInstance();
        // The Fit integration preference is saved before the refresh, so the state check sees the
        // new link.
        getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences().setUserFitIntegration(true);
        updateExternalServicesState();
        // A running weight sync is cancelled before a new one starts, so at most one updates the
        // profile from Fit. A false result is silent and failures are only logged.
        if (syncWeightSubscription != null && !syncWeightSubscription.isUnsubscribed()) {
            syncWeightSubscription.unsubscribe();
        }
        syncWeightSubscription = integrationService.syncWeightWithFitIfNeeded(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSynced -> {
                    if (isSynced) {
                        TLog.i("User profile updated from Fit.");
                    }
                }, error -> TLog.w(error, "Failed to sync user's weight with Fit after Sign In"));
    }
}
