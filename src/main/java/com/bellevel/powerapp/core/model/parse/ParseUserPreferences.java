/*
 * Stores a user's app preferences on a Parse "UserPreferences" object. Enum-like values are saved
 * as codes and rebuilt with fromCode, dates and flags are stored directly, and a null date or code
 * removes its key. Notification options live together in one nested "notifications" map: each
 * accessor reads that map, and each setter changes one entry and writes the whole map back through
 * setNotifications, so the map must already exist before any of them runs. updateFromUser copies
 * the measurement and then, unless stopping early, the remaining user settings.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.IntegrationServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@ParseClassName("UserPreferences")
public class ParseUserPreferences extends ParseObject {
    /**
     * These four keys address entries inside the nested notifications map;
     * PROPERTY_LAST_GEARING_PRESET is a top-level field.
     */
    private static final String PROPERTY_NOTIFICATIONS_SEND_SESSION_SUMMARY = "sendSessionSummary";
    private static final String PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_SESSION = "notifyOnNewSession";
    private static final String PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_FOLLOWER = "notifyOnNewFollower";
    private static final String PROPERTY_NOTIFICATIONS_SHARE_SESSION_WITH = "shareSessionWith";
    private static final String PROPERTY_LAST_GEARING_PRESET = "lastGearingPreset";

    public ParseUserPreferences() {
        super();
    }

    /**
     * basicUpdateOnly must not be null because it is unboxed. A basic update writes only the
     * measurement; neither path touches the notifications map, the private-profile flag or audio
     * notifications.
     */
    public void updateFromUser(MutableUser user, Boolean basicUpdateOnly) {
        setMeasurement(user.getMeasurement());

        if (basicUpdateOnly) {
            return;
        }

        setWorkoutType(user.getPowerMetric());
        setArmyUser(user.isArmyUser());
        setFitnessLevel(user.getFitnessLevel());
        setConsentPrivacyPolicy(user.getConsentPrivacyPolicy());
        setConsentServiceUpdate(user.getConsentServiceUpdate());
        setConsentNewsletter(user.getConsentNewsletter());
        setErgModeDataStabilisationEnabled(user.isErgModeStabilisationEnabled());
        setLastGearingPresetId(user.getLastGearingPresetId());
    }

    public PowerMetric getWorkoutType() {
        return PowerMetric.fromCode(this.getString("workoutType"));
    }

    /**
     * A null metric removes the stored code, so no stale value lingers.
     */
    public void setWorkoutType(PowerMetric value) {
        if (value == null) {
            remove("workoutType");
        } else {
            put("workoutType", value.getCode());
        }
    }

    public Measurement getMeasurement() {
        return Measurement.fromCode(this.getString("measurement"));
    }

    public void setMeasurement(Measurement value) {
        if (value == null) {
            remove("measurement");
        } else {
            put("measurement", value.getCode());
        }
    }

    /**
     * Callers below change the returned map in place and then store it again with
     * setNotifications.
     */
    public Map<String, Object> getNotifications() {
        return this.getMap("notifications");
    }

    public void setNotifications(Map<String, Object> value) {
        this.put("notifications", value);
    }

    /**
     * "shareSessionWith" holds provider codes; a missing list counts as empty. Example: a list of
     * ["a", "c"] with provider code "c" gives index 1, so true; with code "b" it gives -1, so
     * false.
     */
    public boolean isExternalServiceSharingEnabled(IntegrationServiceProvider serviceProvider) {
        Map<String, Object> allNotifications = getNotifications();
        List<String> sharedWith = (List<String>) allNotifications.get(PROPERTY_NOTIFICATIONS_SHARE_SESSION_WITH);
        if (sharedWith == null) {
            sharedWith = Collections.emptyList();
        }

        int index = sharedWith.indexOf(serviceProvider.getCode());
        return index >= 0;
    }

    /**
     * Adding keeps the list sorted and free of duplicates: ["b"] plus an enabled "a" becomes ["a",
     * "b"], and enabling "a" again changes nothing. Disabling removes one matching code, and does
     * nothing if it is absent.
     */
    public void setExternalServiceSharingEnabled(IntegrationServiceProvider serviceProvider, boolean enabled) {
        Map<String, Object> allNotifications = getNotifications();
        List<String> sharedWith = (List<String>) allNotifications.get(PROPERTY_NOTIFICATIONS_SHARE_SESSION_WITH);
        if (sharedWith == null) {
            sharedWith = new ArrayList<>();
        }

        if (enabled) {
            if (sharedWith.indexOf(serviceProvider.getCode()) < 0) {
                sharedWith.add(serviceProvider.getCode());
                Collections.sort(sharedWith);
            }
        } else {
            sharedWith.remove(serviceProvider.getCode());
        }

        // Reassigning the list is required when a new one was created above; the whole map is then
        // written back to the object.
        allNotifications.put(PROPERTY_NOTIFICATIONS_SHARE_SESSION_WITH, sharedWith);
        setNotifications(allNotifications);
    }

    /**
     * An absent flag reads as false rather than null.
     */
    public boolean isArmyUser() {
        if (has("isArmyUser")) {
            return this.getBoolean("isArmyUser");
        } else {
            return false;
        }
    }

    public void setArmyUser(boolean armyUser) {
        put("isArmyUser", armyUser);
    }

    /**
     * The level is stored as its integer code; an absent key gives null without calling fromCode.
     */
    public User.FitnessLevel getFitnessLevel() {
        if (has("fitnessLevel")) {
            return User.FitnessLevel.fromCode(this.getInt("fitnessLevel"));
        } else {
            return null;
        }
    }

    public void setFitnessLevel(User.FitnessLevel value) {
        if (value == null) {
            remove("fitnessLevel");
        } else {
            put("fitnessLevel", value.getCode());
        }
    }

    /**
     * The three consent dates follow the same pattern: absent reads as null, and setting null
     * removes the key.
     */
    public Date getConsentPrivacyPolicy() {
        if (has("consentPrivacyPolicy")) {
            return this.getDate("consentPrivacyPolicy");
        } else {
            return null;
        }
    }

    public void setConsentPrivacyPolicy(Date value) {
        if (value == null) {
            remove("consentPrivacyPolicy");
        } else {
            put("consentPrivacyPolicy", value);
        }
    }

    public Date getConsentServiceUpdate() {
        if (has("consentServiceUpdate")) {
            return this.getDate("consentServiceUpdate");
        } else {
            return null;
        }
    }

    public void setConsentServiceUpdate(Date value) {
        if (value == null) {
            remove("consentServiceUpdate");
        } else {
            put("consentServiceUpdate", value);
        }
    }

    public Date getConsentNewsletter() {
        if (has("consentNewsletter")) {
            return this.getDate("consentNewsletter");
        } else {
            return null;
        }
    }

    public void setConsentNewsletter(Date value) {
        if (value == null) {
            remove("consentNewsletter");
        } else {
            put("consentNewsletter", value);
        }
    }

    public boolean isPrivateProfile() {
        if (has("isPrivateProfile")) {
            return this.getBoolean("isPrivateProfile");
        } else {
            return false;
        }
    }

    public void setPrivateProfile(boolean value) {
        put("isPrivateProfile", value);
    }

    public boolean isErgModeDataStabilisationEnabled() {
        if (has("ergModeDataStabilisationEnabled")) {
            return this.getBoolean("ergModeDataStabilisationEnabled");
        } else {
            return false;
        }
    }

    public void setErgModeDataStabilisationEnabled(boolean ergMode) {
        put("ergModeDataStabilisationEnabled", ergMode);
    }

    public boolean getAudioNotifications() {
        if (this.has("audioNotifications")) {
            return this.getBoolean("audioNotifications");
        } else {
            return false;
        }
    }

    public void setAudioNotifications(boolean value) {
        this.put("audioNotifications", value);
    }

    public boolean getSendSessionSummary() {
        Map<String, Object> allNotifications = this.getNotifications();
        Object value = allNotifications.get(PROPERTY_NOTIFICATIONS_SEND_SESSION_SUMMARY);
        // A missing or non-Boolean entry reads as false.
        return value instanceof Boolean ? (boolean) value : false;
    }

    public void setSendSessionSummary(boolean value) {
        // Read-modify-write of the whole notifications map; the other notification flags are left
        // as they were.
        Map<String, Object> allNotifications = this.getNotifications();
        allNotifications.put(PROPERTY_NOTIFICATIONS_SEND_SESSION_SUMMARY, value);
        this.setNotifications(allNotifications);
    }

    public boolean getNotifyOnNewSession() {
        Map<String, Object> allNotifications = this.getNotifications();
        Object value = allNotifications.get(PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_SESSION);
        return value instanceof Boolean ? (boolean) value : false;
    }

    public void setNotifyOnNewSession(boolean value) {
        Map<String, Object> allNotifications = this.getNotifications();
        allNotifications.put(PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_SESSION, value);
        this.setNotifications(allNotifications);
    }

    public boolean getNotifyOnNewFollower() {
        Map<String, Object> allNotifications = this.getNotifications();
        Object value = allNotifications.get(PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_FOLLOWER);
        return value instanceof Boolean ? (boolean) value : false;
    }

    public void setNotifyOnNewFollower(boolean value) {
        Map<String, Object> allNotifications = this.getNotifications();
        allNotifications.put(PROPERTY_NOTIFICATIONS_NOTIFY_ON_NEW_FOLLOWER, value);
        this.setNotifications(allNotifications);
    }

    public String getLastGearingPreset() {
        // Returns only the pointer's object id, so no fetched preset data is needed; it matches
        // the id passed to setLastGearingPresetId.
        ParseObject preset = getParseObject(PROPERTY_LAST_GEARING_PRESET);
        return preset != null ? preset.getObjectId() : null;
    }

    /**
     * Stores a pointer to a GearingPresets object by id. A null id removes the pointer.
     */
    public void setLastGearingPresetId(String presetId) {
        if (presetId == null) {
            remove(PROPERTY_LAST_GEARING_PRESET);
        } else {
            put(PROPERTY_LAST_GEARING_PRESET, ParseObject.createWithoutData("GearingPresets", presetId));
        }
    }
}
