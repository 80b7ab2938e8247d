/*
 * Backs a settings screen by turning the current user from UserService into display segments,
 * tracking loading and unsaved-change flags, and writing edited segments back. Each user that
 * arrives on the constructor's subscription rebuilds the segments through SettingsSegmentsMapper,
 * publishes a SettingsState and becomes the baseline for change checks. The screen reports edits
 * through updateHasChanges, and canSave combines that flag with the loading flag. saveSettings
 * maps segments back into a UserSettings sent to the service and an ApplicationSettings stored in
 * local preferences, and the refreshed user then returns through the same subscription.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.SettingsSegment;
import com.bellevel.powerapp.core.model.list.SettingsListItem;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.model.user.UserSettings;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UserSettingsViewModel extends ViewModel {

    private final UserService userService;
    /**
     * Segments shown in every published state; starts empty, so loading or error states before the
     * first user carry no items, and it is replaced by each user update and by saveSettings.
     */
    private List<SettingsSegment> settingsSegments = Collections.emptyList();
    private final MutableLiveData<SettingsState> preferenceStateLiveData = new MutableLiveData<>();
    /**
     * Starts false, which keeps the canSave computation from reading null before the first load
     * begins.
     */
    private final MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>(false);
    private final BellevelUserPreferences userPreferences;
    private final MutableLiveData<Boolean> hasChangesLiveData = new MutableLiveData<>(false);
    private Subscription preferencesSubscription;
    private Subscription savePreferenceSubscription;
    private final MediatorLiveData<Boolean> canSaveLiveData = new MediatorLiveData<>();
    /**
     * Baseline for hasUnsavedChanges; set only when a user update arrives, not when a save is
     * sent.
     */
    private List<SettingsSegment> lastSavedSettings = Collections.emptyList();
    /**
     * Ignores the emitted value and rereads both flags, so a change to either source recomputes
     * the result; for example, loading false and changes true gives true, and loading true always
     * gives false.
     */
    private Observer<Boolean> canSaveObserver = ignored -> {
        Boolean isLoading = isLoadingLiveData.getValue();
        Boolean hasChanges = hasChangesLiveData.getValue();
        canSaveLiveData.setValue(!isLoading && hasChanges);
    };

    @Inject
    UserSettingsViewModel(UserService userService, BellevelUserPreferences userPreferences) {
        this.userService = userService;
        this.userPreferences = userPreferences;
        // doOnSubscribe runs onLoading while subscribe is called here, so a loading state is
        // published before any user arrives.
        this.preferencesSubscription = userService.getCurrentUserObservable()
                .map(ApplicationUser::getUser)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoading)
                .subscribe(this::onSettingsUpdate, this::onError);

        // Both sources share one observer, so canSave follows whichever flag changed last.
        canSaveLiveData.addSource(isLoadingLiveData, canSaveObserver);
        canSaveLiveData.addSource(hasChangesLiveData, canSaveObserver);
    }

    /**
     * Rebuilds the segments from the user and resets the change flag, because the new list is now
     * the saved baseline.
     */
    private void onSettingsUpdate(User user) {
        SettingsState state;
        boolean isLoading;
        // A null user keeps the previous segments and ends loading rather than clearing the
        // screen.
        if (user == null) {
            state = new SettingsState(settingsSegments, null, false);
            isLoading = false;
        } else {
            UserSettings settings = new UserSettings(user);
            // A new list is made so the previous baseline and earlier states keep their own
            // contents.
            settingsSegments = new ArrayList<>();
            // Order is the four user segments followed by the beta firmware segment, giving five
            // segments in all.
            settingsSegments.addAll(SettingsSegmentsMapper.mapUserSettingsToSegments(settings));
            settingsSegments.addAll(SettingsSegmentsMapper.createApplicationSegments(userPreferences));
            state = new SettingsState(settingsSegments, null, false);
            // Loading stays on while the profile is not ride-ready, which also keeps canSave
            // false.
            isLoading = !user.isRideReadyProfile();
        }
        lastSavedSettings = settingsSegments;
        preferenceStateLiveData.setValue(state);
        isLoadingLiveData.setValue(isLoading);
        hasChangesLiveData.setValue(false);
    }

    /**
     * Keeps the current segments, attaches the error and ends loading; the change flag is left as
     * it was, so a failed save can still be retried.
     */
    private void onError(Throwable error) {
        SettingsState state = new SettingsState(settingsSegments, error, false);
        preferenceStateLiveData.setValue(state);
        isLoadingLiveData.setValue(false);
    }

    /**
     * Shared by the initial load and each save, so both show the same loading state and block
     * saving.
     */
    private void onLoading() {
        SettingsState state = new SettingsState(settingsSegments, null, true);
        preferenceStateLiveData.setValue(state);
        isLoadingLiveData.setValue(true);
    }

    /**
     * Unsubscribing stops later callbacks from setting LiveData values after the ViewModel is
     * cleared.
     */
    @Override
    protected void onCleared() {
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

    public LiveData<Boolean> canSave() {
        return canSaveLiveData;
    }

    /**
     * Called by the screen after edits; combined with loading to drive canSave.
     */
    public void updateHasChanges(boolean hasChanges) {
        hasChangesLiveData.setValue(hasChanges);
    }

    /**
     * The given list becomes the displayed segments at once, so errors or loading states during
     * the save still show the edited values.
     */
    public void saveSettings(List<SettingsSegment> segments) {
        settingsSegments = segments;
        Pair<UserSettings, ApplicationSettings> settings = SettingsSegmentsMapper.mapSegmentsToSettings(segments);
        // A null pair means nothing was mapped, so neither the service nor the preferences are
        // touched.
        if (settings != null) {
            saveUserSettings(settings.first);
            saveApplicationSettings(settings.second);
        }
    }

    public void saveUserSettings(UserSettings userSettings) {
        // Drops any earlier save subscription so only the latest save reports loading or errors.
        if (savePreferenceSubscription != null && !savePreferenceSubscription.isUnsubscribed()) {
            savePreferenceSubscription.unsubscribe();
        }
        // The result is ignored; updated settings arrive through the current user observable
        savePreferenceSubscription = userService.updateUserSettings(userSettings)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoading)
                .subscribe(result -> {}, this::onError);
    }

    /**
     * Written to local preferences immediately, independent of whether the service save succeeds.
     */
    public void saveApplicationSettings(ApplicationSettings applicationSettings) {
        userPreferences.setUseBetaFirmware(applicationSettings.getUseBetaFirmware());
    }

    /**
     * Compares with List.equals, element by element; before the first user arrives the baseline is
     * empty, so any non-empty list counts as changed.
     */
    public boolean hasUnsavedChanges(List<SettingsSegment> someSettingsSegments) {
        return !someSettingsSegments.equals(lastSavedSettings);
    }

    /**
     * Immutable snapshot of segments, error and loading flag handed to the screen through
     * getSettings.
     */
    static class SettingsState {

        private final List<SettingsSegment> settingsSegments;
        private final Throwable error;
        private final boolean loading;

        private SettingsState(List<SettingsSegment> settingsSegments, Throwable error, boolean loading) {
            // Copies the list so later changes to the source list do not alter a state already
            // published.
            this.settingsSegments = new ArrayList<>();
            this.settingsSegments.addAll(settingsSegments);
            this.error = error;
            this.loading = loading;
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

        /**
         * Value equality over all three fields, with segment and error comparison delegated to
         * their own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SettingsState that = (SettingsState) o;
            return loading == that.loading && Objects.equals(settingsSegments, that.settingsSegments) && Objects.equals(error, that.error);
        }

        @Override
        public int hashCode() {
            return Objects.hash(settingsSegments, error, loading);
        }

        @Override
        public String toString() {
            return "SettingsState{" +
                    "settingsSegments=" + settingsSegments +
                    ", error=" + error +
                    ", loading=" + loading +
                    '}';
        }
    }

    /**
     * Util class
     */
    private static class SettingsSegmentsMapper {

        /**
         * Builds the application, user, notification and email segments in that fixed order.
         */
        private static List<SettingsSegment> mapUserSettingsToSegments(UserSettings userSettings) {
            final List<SettingsSegment> settingsSegmentList = new ArrayList<>(4);
            SettingsSegment applicationSegment = createApplicationSegment(userSettings);
            SettingsSegment userSegment = createUserSegment(userSettings);
            SettingsSegment notificationsSegment = createNotificationSegment(userSettings);
            SettingsSegment emailsSegment = createEmailsSegment(userSettings);
            settingsSegmentList.add(applicationSegment);
            settingsSegmentList.add(userSegment);
            settingsSegmentList.add(notificationsSegment);
            settingsSegmentList.add(emailsSegment);
            return settingsSegmentList;
        }

        /**
         * Segments backed by local preferences rather than the user object; currently only the
         * beta firmware one.
         */
        private static List<SettingsSegment> createApplicationSegments(BellevelUserPreferences userPreferences) {
            final List<SettingsSegment> settingsSegmentList = new ArrayList<>();
            settingsSegmentList.add(createBetaFirmwareSegment(userPreferences));
            return settingsSegmentList;
        }

        private static SettingsSegment createApplicationSegment(UserSettings userSettings) {
            SettingsSegment.Builder builder = new SettingsSegment.Builder(R.string.label_settings_segment_application);
            // Each item pairs a label, its current checked value and the type that
            // updateSettingsFromItem uses to map it back.
            builder.addItem(new SettingsListItem(R.string.label_settings_audio_notifications,
                    userSettings.getAudioNotifications(), SettingsListItem.SettingsItemType.AUDIO_NOTIFICATIONS));

            return builder.build();
        }

        private static SettingsSegment createUserSegment(UserSettings userSettings) {
            SettingsSegment.Builder builder = new SettingsSegment.Builder(R.string.label_settings_segment_user);
            builder.addItem(new SettingsListItem(R.string.label_settings_private_profile,
                    userSettings.isPrivateProfile(), SettingsListItem.SettingsItemType.PRIVATE_PROFILE));
            return builder.build();
        }

        private static SettingsSegment createNotificationSegment(UserSettings userSettings) {
            SettingsSegment.Builder builder = new SettingsSegment.Builder(R.string.label_settings_segment_notification);
            builder.addItem(new SettingsListItem(R.string.label_settings_send_session_summary,
                    userSettings.getSendSessionSummary(), SettingsListItem.SettingsItemType.SEND_SESSION_SUMMARY));
            builder.addItem(new SettingsListItem(R.string.label_settings_notify_on_new_session,
                    userSettings.getNotifyOnNewSession(), SettingsListItem.SettingsItemType.NOTIFY_SESSION));
            builder.addItem(new SettingsListItem(R.string.label_settings_notify_on_new_follower,
                    userSettings.getNotifyOnNewFollower(), SettingsListItem.SettingsItemType.NOTIFY_FOLLOWER));
            return builder.build();
        }

        /**
         * Both items are EMAIL_TOOLTIP entries with a fixed false value; updateSettingsFromItem
         * has no case for that type, so they never change saved settings.
         */
        private static SettingsSegment createEmailsSegment(UserSettings userSettings) {
            SettingsSegment.Builder builder = new SettingsSegment.Builder(R.string.label_settings_segment_emails);
            builder.addItem(new SettingsListItem(R.string.label_settings_email_marketing_tool_tip_1,
                    false, SettingsListItem.SettingsItemType.EMAIL_TOOLTIP));
            builder.addItem(new SettingsListItem(R.string.label_setttings_email_marketing_tool_tip_2,
                    false, SettingsListItem.SettingsItemType.EMAIL_TOOLTIP));
            return builder.build();
        }

        private static SettingsSegment createBetaFirmwareSegment(BellevelUserPreferences userPreferences) {
            SettingsSegment.Builder builder = new SettingsSegment.Builder(R.string.label_settings_segment_device_firmware);
            builder.addItem(new SettingsListItem(R.string.label_settings_use_beta_firmware,
                    userPreferences.getUseBetaFirmware(), SettingsListItem.SettingsItemType.USE_BETA_FIRMWARE));
            return builder.build();
        }

        /**
         * Returns null when CommonUtils.isNullOrEmpty accepts the list; otherwise starts from
         * fresh UserSettings and ApplicationSettings and applies every item of every segment in
         * turn.
         */
        private static Pair<UserSettings, ApplicationSettings> mapSegmentsToSettings(List<SettingsSegment> settingsSegments) {
            if (CommonUtils.isNullOrEmpty(settingsSegments)) {
                return null;
            }
            final UserSettings settings = new UserSettings();
            final ApplicationSettings applicationSettings = new ApplicationSettings();
            for (SettingsSegment segment : settingsSegments) {
                for (SettingsListItem item : segment.getItems()) {
                    // Any field with no matching item keeps the value from the fresh object; if a
                    // type appears twice, the later item wins.
                    updateSettingsFromItem(settings, applicationSettings, item);
                }
            }

            return new Pair<>(settings, applicationSettings);
        }

        /**
         * Routes the item's checked value to the setter for its type; one item changes at most one
         * field.
         */
        private static void updateSettingsFromItem(UserSettings userSettings, ApplicationSettings applicationSettings, SettingsListItem item) {
            final boolean isChecked = item.isChecked();
            switch (item.getType()) {
                case AUDIO_NOTIFICATIONS:
                    userSettings.setAudioNotifications(isChecked);
                    break;
                case PRIVATE_PROFILE:
                    userSettings.setPrivateProfile(isChecked);
                    break;
                case NOTIFY_SESSION:
                    userSettings.setNotifyOnNewSession(isChecked);
                    break;
                case NOTIFY_FOLLOWER:
                    userSettings.setNotifyOnNewFollower(isChecked);
                    break;
                case SEND_SESSION_SUMMARY:
                    userSettings.setSendSessionSummary(isChecked);
                    break;
                // The mapper here builds no items of the two consent types, so these cases apply
                // only when the caller's segments contain them.
                case CONSENT_NEWSLETTER:
                    userSettings.setConsentNewsletter(isChecked);
                    break;
                case CONSENT_SERVICE_UPDATE:
                    userSettings.setConsentServiceUpdate(isChecked);
                    break;
                case USE_BETA_FIRMWARE:
                    applicationSettings.setUseBetaFirmware(isChecked);
                    break;
                // Types without a case, such as EMAIL_TOOLTIP, are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Holds the locally stored options produced by mapSegmentsToSettings; its only value is the
     * beta firmware flag, which defaults to false.
     */
    static class ApplicationSettings {
        private boolean useBetaFirmware;

        public ApplicationSettings() {
        }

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
}
