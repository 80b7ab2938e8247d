package com.bellevel.powerapp.application;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.app.BellevelApplication;
import com.bellevel.powerapp.core.coach.CoachedWorkoutsDownloader;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.controller.CurrentDataController;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.parse.ParseAppDetails;
import com.bellevel.powerapp.core.model.parse.ParseInitializerFactory;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.CategoryService;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.SessionAssociationService;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.core.service.SessionUploadService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.core.util.HubUrlBuilder;
import com.bellevel.powerapp.engine.RideManagerCache;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import dagger.Lazy;
import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

/**
 * The Application. Hilt injects its fields at the start of onCreate; onCreate then sets up the
 * sign-in library, Parse and Zendesk, initialises the service singletons that the Dagger modules
 * only read through getInstance(), and starts the upload monitors, the user-change data sync and
 * the billing connection.
 */
@HiltAndroidApp
public class BellevelHubApp extends Hilt_BellevelHubApp implements BellevelApplication,
        androidx.work.Configuration.Provider {

    /**
     * Path of the Parse server under the API base URL.
     */
    private static final String PARSE_SERVER_PATH = "parse/";

    @Inject
    ParseInitializerFactory parseInitializerFactory;
    @Inject
    ApplicationProvider applicationProvider;
    @Inject
    ApplicationConfiguration applicationConfiguration;
    @Inject
    BellevelUserPreferences bellevelUserPreferences;
    @Inject
    CoachedWorkoutsDownloader coachedWorkoutsDownloader;
    @Inject
    HubUrlBuilder hubUrlBuilder;
    @Inject
    AnalyticDelegate analyticDelegate;
    @Inject
    RideManagerCache rideManagerCache;

    // Lazy, because building these reads Parse or the service singletons, which onCreate sets up
    // first.
    @Inject
    Lazy<UserService> userService;
    @Inject
    Lazy<CurrentDataController> currentDataController;
    @Inject
    Lazy<SubscriptionsRepository> subscriptionsRepository;

    @Override
    public void onCreate() {
        // FirebaseInitProvider has done this when the host creates providers before the
        // Application; then this returns that app.
        FirebaseApp.initializeApp(this);
        // Injects the fields above.
        super.onCreate();

        setUpSignIn();

        // Subclasses are registered and the SDK initialised before any Parse object is read.
        parseInitializerFactory.create(new ParseAppDetails(
                getString(R.string.parse_application_id),
                getString(R.string.parse_client_key),
                Uri.withAppendedPath(applicationConfiguration.getApiBaseUrl(), PARSE_SERVER_PATH).toString()
        )).init();

        ZendeskConfig.INSTANCE.init(this,
                getString(R.string.zendesk_url),
                getString(R.string.zendesk_application_id),
                getString(R.string.zendesk_oauth_client_id));

        // ServiceModule hands these out through getInstance(), which throws until init has run.
        final UserService userService = this.userService.get();
        CategoryService.init(applicationProvider, userService);
        WorkoutService.init(applicationProvider, coachedWorkoutsDownloader);
        PlanService.init(applicationProvider, coachedWorkoutsDownloader);
        MonitorService.init(bellevelUserPreferences, applicationConfiguration);
        SessionService.init(applicationConfiguration, hubUrlBuilder, analyticDelegate, userService);
        // Both read UserService and SessionService, so they start after those exist.
        SessionUploadService.init(this).startMonitoring();
        SessionAssociationService.init(applicationProvider).startMonitoring();

        currentDataController.get().observeUserUpdates();
        subscriptionsRepository.get().startConnection();
    }

    /**
     * Adds the Cognito plugin and configures Amplify, which the sign-in classes in core/cognito
     * use. A failure is logged, and sign-in calls then fail on their own.
     */
    private void setUpSignIn() {
        try {
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.configure(getApplicationContext());
        } catch (AmplifyException e) {
            TLog.e(e, "Could not initialise Amplify.");
        }
    }

    /**
     * WorkManager's defaults; it starts from these on first use where its startup provider has not
     * run (the custom workout upload worker).
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public RideManager getRideManager(Ride ride, MonitorManager sessionManager) {
        return rideManagerCache.getRideManager(ride, sessionManager);
    }

    @Override
    public void cleanRideManager() {
        rideManagerCache.cleanRideManager();
    }
}
