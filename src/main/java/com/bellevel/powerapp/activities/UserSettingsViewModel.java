package com.bellevel.powerapp.activities;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.BellevelHubApp;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.list.SettingsListItem;
import com.bellevel.powerapp.core.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds the settings screen state across configuration changes. Each change is published as a new
 * SettingsState through LiveData. Both subscriptions end in onCleared.
 */
public class UserSettingsViewModel extends ViewModel {

    private Subscription preferencesSubscription;
    private Subscription savePreferenceSubscription;
    private MutableLiveData<SettingsState> preferenceStateLiveData;
    /**
     * The last known segments, reused by the loading and error states so the list keeps its
     * content. Empty until the first user arrives; saveSettings replaces it with the list it is
     * given.
     */
    private List<SettingsSegment> settingsSegments = Collections.emptyList();

    /**
     * A snapshot sent to the activity. The segments are copied into its own list, so later changes
     * to the view model's list leave a published state alone. The segment objects themselves are
     * shared, not copied.
     */
    static class SettingsState {

        private final List<SettingsSegment> settingsSegments = new ArrayList<>();
        private final Throwable error;
        private final boolean loading;
        private final boolean saveEnabled;

        private SettingsState(List<SettingsSegment> settingsSegments, Throwable error,
                              boolean loading, boolean saveEnabled) {
            // addAll throws on a null list, so callers must pass a non-null list.
            this.settingsSegments.addAll(settingsSegments);
            this.error = error;
            this.loading = loading;
            this.saveEnabled = saveEnabled;
        }

        public List<SettingsSegment> getSettingsSegments() {
            return settingsSegments;
        }

        public Throwable getError() {
            return error;
        }

        public boolean isLoading() {
            return loading;
        }

        public boolean isSaveEnabled() {
            return saveEnabled;
        }

        /**
         * Value equality over all four fields. The error compares by identity, because Throwable
         * does not override equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SettingsState that = (SettingsState) o;
            return loading == that.loading &&
                    saveEnabled == that.saveEnabled &&
                    Objects.equals(settingsSegments, that.settingsSegments) &&
                    Objects.equals(error, that.error);
        }

        @Override
        public int hashCode() {
            return Objects.hash(settingsSegments, error, loading, saveEnabled);
        }

        @Override
        public String toString() {
            return "SettingsState{" +
                    "settingsSegments=" + settingsSegments +
                    ", error=" + error +
                    ", loading=" + loading +
                    ", saveEnabled=" + saveEnabled +
                    '}';
        }
    }

    public UserSettingsViewModel() {
        preferenceStateLiveData = new MutableLiveData<>();

        // Subscribes at construction, so loading starts as soon as the view model is first
        // created. doOnSubscribe publishes a loading state before any user arrives.
        // observeOn(mainThread) is needed because setValue must run on the main thread. Each
        // emission rebuilds the segments.
        preferencesSubscription = UserService.getInstance().getCurrentUserObservable()
                .map(UserService.ApplicationUser::getUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoading)
                .subscribe(this::onSettingsUpdate, this::onError);

    }

    /**
     * A null user keeps the previous segments and disables save. Otherwise the list is rebuilt as
     * application, user, notification and emails segments, then the beta firmware segment from
     * local preferences. Save is enabled only for a ride ready profile.
     */
    private void onSettingsUpdate(User user) {
        SettingsState preferencesState;
        if (user == null) {
            preferencesState = new SettingsState(settingsSegments, null,
                    false, false);
        } else {
            UserService.Settings settings = new UserService.Settings(user);
            settingsSegments = new ArrayList<>();
            settingsSegments.addAll(SettingsSegmentsMapper.mapUserSettingsToSegments(settings));
            settingsSegments.addAll(SettingsSegmentsMapper.createApplicationSegments());
            preferencesState = new SettingsState(settingsSegments, null,
                    false, user.isRideReadyProfile());
        }
        preferenceStateLiveData.setValue(preferencesState);
    }

    /**
     * Serves both load and save failures. It keeps the last segments and leaves save enabled so
     * the user can try again. After an error the user stream has terminated, so this view model
     * receives no further user emissions.
     */
    private void onError(Throwable throwable) {
        SettingsState preferencesState = new SettingsState(settingsSegments, throwable, false, true);
        preferenceStateLiveData.setValue(preferencesState);
    }

    /**
     * Disables save while loading. Since a successful save publishes nothing, this state stays
     * until the next user emission replaces it.
     */
    private void onLoading() {
        SettingsState preferencesState = new SettingsState(settingsSegments, null, true, false);
        preferenceStateLiveData.setValue(preferencesState);
    }

    @Override
    protected void onCleared() {
        // The callbacks of both subscriptions reference this view model. Unsubscribing stops
        // updates after it is cleared.
        if (preferencesSubscription != null && !preferencesSubscription.isUnsubscribed()) {
            preferencesSubscription.unsubscribe();
        }
        if (savePreferenceSubscription != null && !savePreferenceSubscription.isUnsubscribed()) {
            savePreferenceSubscription.unsubscribe();
        }
        super.onCleared();
    }

    public LiveData<SettingsState> getSettings() {
        return preferenceStateLiveData;
    }

    /**
     * The list is stored first, so loading and error states published during the save still show
     * the user's edits. A null or empty list yields no pair and nothing is saved. User settings
     * are saved asynchronously through UserService. Application settings are written locally at
     * once, whatever the result of the user save.
     */
    public void saveSettings(List<SettingsSegment> settingsList) {
        this.settingsSegments = settingsList;
        Pair<UserService.Settings, ApplicationSettings> settings = SettingsSegmentsMapper.mapSegmentsToSettings(settingsList);
        if (settings != null) {
            saveUserSettings(settings.first);
            saveApplicationSettings(settings.second);
        }
    }

    public void saveUserSettings(UserService.Settings userSettings) {
        // Cancels a save still in progress, so only the latest save reports a result.
        if (savePreferenceSubscription != null && !savePreferenceSubscription.isUnsubscribed()) {
            savePreferenceSubscription.unsubscribe();
        }

        // Success publishes nothing here. An error goes through onError with save re-enabled.
        savePreferenceSubscription = UserService.getInstance().updateUserSettings(userSettings)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoading)
                .subscribe(settings -> { /* Nothing to do on success */ }, this::onError);
    }

    public void saveApplicationSettings(ApplicationSettings applicationSettings) {
        BellevelHubApp.getInstance().getApplicationProvider().getBellevelUserPreferences()
                .setUseBetaFirmware(applicationSettings.getUseBetaFirmware());
    }

    /**
     * Activity Settings wrapper around Application specific Settings data.
     */
    static class ApplicationSettings {
        private boolean useBetaFirmware;

        public ApplicationSettings() {}

        public boolean getUseBetaFirmware() {
            return useBetaFirmware;
        }

        public void setUseBetaFirmware(boolean useBetaFirmware) {
            this.useBetaFirmware = useBetaFirmware;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ApplicationSettings that = (ApplicationSettings) o;
            return useBetaFirmware == that.useBetaFirmware;
        }

        @Override
        public int hashCode() {
            return Objects.hash(useBetaFirmware);
        }

        @Override
        public String toString() {
            return "ApplicationSettings{" +
                    "useBetaFirmware=" + useBetaFirmware +
                    '}';
        }
    }

    /**
     * Helper class for mapping UserService Settings items into Recycler View Settings Segments data.
     */
    private static class SettingsSegmentsMapper {

        /**
         * Maps Settings items into list of {@link SettingsSegment}, each with its settings items
         * @param settings object holding recovered user settings
         * @return list of all settings segments
         */
        private static List<SettingsSegment> mapUserSettingsToSegments(UserService.Settings settings) {
            // Capacity matches the four segments added. The returned list keeps the add order:
            // application, user, notification, emails.
            List<SettingsSegment> settingsSegments = new ArrayList<>(4);
            Context context = BellevelHubApp.getInstance().getApplicationContext();

            SettingsSegment applicationSegment = createApplicationSegment(settings, context);
            SettingsSegment userSegment = createUserSegment(settings, context);
            SettingsSegment notificationSegment = createNotificationSegment(settings, context);
            SettingsSegment emailsSegment = createEmailsSegment(settings, context);

            settingsSegments.add(applicationSegment);
            settingsSegments.add(userSegment);
            settingsSegments.add(notificationSegment);
            settingsSegments.add(emailsSegment);

            return settingsSegments;
        }

        /**
         * Create segments for application specific settings.
         * @return list of application specific segments
         */
        private static List<SettingsSegment> createApplicationSegments() {
            List<SettingsSegment> settingsSegments = new ArrayList<>();
            Context context = BellevelHubApp.getInstance().getApplicationContext();

            settingsSegments.add(createBetaFirmwareSegment(context));

            return settingsSegments;
        }

        /**
         * Creates application segment from settings information, as a UI representation.
         * @param settings instance of {@link UserService.Settings} model
         * @param context application context wrapper for string constants from resources
         * @return representation of {@link SettingsSegment} with all items related to application
         */
        private static SettingsSegment createApplicationSegment(UserService.Settings settings, Context context) {
            String segmentTitle = context.getString(R.string.label_settings_segment_application);

            SettingsSegment.Builder builder = new SettingsSegment.Builder(segmentTitle);

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_audio_notifications),
                    settings.getAudioNotifications(), SettingsListItem.SettingsItemType.AUDIO_NOTIFICATIONS));

            return builder.build();
        }


        /**
         * Creates user segment from settings information, as a UI representation.
         * @param settings instance of {@link UserService.Settings} model
         * @param context application context wrapper for string constants from resources
         * @return representation of {@link SettingsSegment} with all items related to user
         */
        private static SettingsSegment createUserSegment(UserService.Settings settings, Context context) {
            String segmentTitle = context.getString(R.string.label_settings_segment_user);

            SettingsSegment.Builder builder = new SettingsSegment.Builder(segmentTitle);

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_private_profile),
                    settings.isPrivateProfile(), SettingsListItem.SettingsItemType.PRIVATE_PROFILE));

            return builder.build();
        }

        /**
         * Creates notification segment from settings information, as a UI representation.
         * @param settings instance of {@link UserService.Settings} model
         * @param context application context wrapper for string constants from resources
         * @return representation of {@link SettingsSegment} with all items related to notifications
         */
        private static SettingsSegment createNotificationSegment(UserService.Settings settings, Context context) {
            String segmentTitle = context.getString(R.string.label_settings_segment_notification);

            SettingsSegment.Builder builder = new SettingsSegment.Builder(segmentTitle);

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_send_session_summary),
                    settings.getSendSessionSummary(), SettingsListItem.SettingsItemType.SEND_SESSION_SUMMARY));

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_notify_on_new_session),
                    settings.getNotifyOnNewSession(), SettingsListItem.SettingsItemType.NOTIFY_SESSION));
            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_notify_on_new_follower),
                    settings.getNotifyOnNewFollower(), SettingsListItem.SettingsItemType.NOTIFY_FOLLOWER));

            return builder.build();
        }

        /**
         * Creates emails segment from settings information, as a UI representation.
         * @param settings instance of {@link UserService.Settings} model
         * @param context application context wrapper for string constants from resources
         * @return representation of {@link SettingsSegment} with all items related to emails
         */
        private static SettingsSegment createEmailsSegment(UserService.Settings settings, Context context) {
            String segmentTitle = context.getString(R.string.label_settings_segment_emails);

            SettingsSegment.Builder builder = new SettingsSegment.Builder(segmentTitle);

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_consent_service),
                    settings.getConsentServiceUpdate(), SettingsListItem.SettingsItemType.CONSENT_SERVICE_UPDATE));

            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_consent_news),
                    settings.getConsentNewsletter(), SettingsListItem.SettingsItemType.CONSENT_NEWSLETTER));

            return builder.build();
        }

        /**
         * Maps segment items into UserService Settings object.
         * @param settingsSegments list of {@link SettingsSegment}
         * @return pair consisting of {@link UserService.Settings} for User specific
         * settings and {@link ApplicationSettings}
         */
        private static Pair<UserService.Settings, ApplicationSettings> mapSegmentsToSettings(List<SettingsSegment> settingsSegments) {
            // Null or empty input returns null, and callers must check for it.
            if (CommonUtils.isNullOrEmpty(settingsSegments)) {
                return null;
            }

            // Fresh holders are used, so a field set by no item keeps its constructor default. For
            // ApplicationSettings that is useBetaFirmware false.
            UserService.Settings settings = new UserService.Settings();
            ApplicationSettings applicationSettings = new ApplicationSettings();

            // If one type appears in several items, the last item wins.
            for (SettingsSegment settingsSegment : settingsSegments) {
                for (SettingsListItem item : settingsSegment.getItems()) {
                    updateSettingsFromItem(settings, applicationSettings, item);
                }
            }
            return new Pair<>(settings, applicationSettings);
        }

        /**
         * Creates representation of {@link ApplicationSettings} segment from data saved in an Application.
         * @param context application context wrapper for string constants from resources
         * @return segment for UI representation of Application specific settings
         */
        private static SettingsSegment createBetaFirmwareSegment(Context context) {
            String segmentTitle = context.getString(R.string.label_settings_segment_device_firmware);

            SettingsSegment.Builder builder = new SettingsSegment.Builder(segmentTitle);

            // The checked value comes from local app preferences when the segment is built, not
            // from the user object.
            builder.addItem(new SettingsListItem(
                    context.getString(R.string.label_settings_use_beta_firmware),
                    BellevelHubApp.getInstance()
                            .getApplicationProvider().getBellevelUserPreferences().getUseBetaFirmware(),
                    SettingsListItem.SettingsItemType.USE_BETA_FIRMWARE));

            return builder.build();
        }

        /**
         * Updates model responsible for holding with value received from Settings Item UI representation.
         * @param settings reference to an instance of {@link UserService.Settings} holder
         * @param applicationSettings reference to an instance of {@link ApplicationSettings} holder
         * @param item settings item updated in UI recycler view list
         */
        private static void updateSettingsFromItem(UserService.Settings settings,
                                                  ApplicationSettings applicationSettings,
                                                  SettingsListItem item) {
            // Types missing from this switch are ignored, so a new item type has to be added here
            // to be saved at all.
            boolean itemChecked = item.isChecked();
            switch (item.getType()) {
                case AUDIO_NOTIFICATIONS:
                    settings.setAudioNotifications(itemChecked);
                    break;
                case CONSENT_SERVICE_UPDATE:
                    settings.setConsentServiceUpdate(itemChecked);
                    break;
                case CONSENT_NEWSLETTER:
                    settings.setConsentNewsletter(itemChecked);
                    break;
                case NOTIFY_SESSION:
                    settings.setNotifyOnNewSession(itemChecked);
                    break;
                case NOTIFY_FOLLOWER:
                    settings.setNotifyOnNewFollower(itemChecked);
                    break;
                case PRIVATE_PROFILE:
                    settings.setPrivateProfile(itemChecked);
                    break;
                case SEND_SESSION_SUMMARY:
                    settings.setSendSessionSummary(itemChecked);
                    break;
                case USE_BETA_FIRMWARE:
                    applicationSettings.setUseBetaFirmware(itemChecked);
                    break;
                default:
                    // Item ignored
            }
        }

    }
}
