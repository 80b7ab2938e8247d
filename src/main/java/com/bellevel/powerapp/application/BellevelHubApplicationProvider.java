package com.bellevel.powerapp.application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.BundledRealm;
import com.bellevel.powerapp.core.model.parse.ParseEntities;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;

import javax.inject.Inject;

/**
 * The app's ApplicationProvider: the Application, the auth-data keys under which the integrations
 * store their tokens on the Parse user, and the preference stores. The app ships no bundled Realm.
 */
public class BellevelHubApplicationProvider implements ApplicationProvider {

    private final Application application;
    private final BellevelUserPreferences bellevelUserPreferences;
    private final UpdateDatePreferences updateDatePreferences;

    @Inject
    public BellevelHubApplicationProvider(Application application,
                                          BellevelUserPreferences bellevelUserPreferences,
                                          UpdateDatePreferences updateDatePreferences) {
        this.application = application;
        this.bellevelUserPreferences = bellevelUserPreferences;
        this.updateDatePreferences = updateDatePreferences;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    @Override
    public String getStravaAuthDataCode() {
        return ParseEntities.INTEGRATION_SERVICE_CODE_STRAVA;
    }

    @Override
    public String getTrainingPeaksAuthDataCode() {
        return ParseEntities.INTEGRATION_SERVICE_CODE_TRAINING_PEAKS;
    }

    @Override
    public String getGarminAuthDataCode() {
        return ParseEntities.INTEGRATION_SERVICE_CODE_GARMIN;
    }

    @Override
    public BellevelUserPreferences getBellevelUserPreferences() {
        return bellevelUserPreferences;
    }

    @Override
    public UpdateDatePreferences getUpdateDatePreferences() {
        return updateDatePreferences;
    }

    /**
     * RealmRepository takes the bundled Realm as optional and creates an empty application Realm
     * when there is none.
     */
    @Nullable
    @Override
    public BundledRealm getBundledRealm() {
        return null;
    }
}
