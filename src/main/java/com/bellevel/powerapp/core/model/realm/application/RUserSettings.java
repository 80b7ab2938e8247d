/*
 * A Realm-stored record of one user's app preferences, keyed by user id. The second constructor
 * builds it from a ParseUserPreferences by copying each setting. It stores workout type and
 * measurement as codes rather than enum values, and falls back to defaults when either is missing.
 * The fitness level is kept as a nullable Integer code, and the consent times and gearing preset
 * id may also be null.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.parse.ParseUserPreferences;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RUserSettings extends RealmObject implements RealmEntity {

    @PrimaryKey
    @Required
    private String userId;

    @Required
    private String measurement;

    /**
     * Holds a PowerMetric code; a missing workout type in the preferences becomes
     * PowerMetric.FTP's code.
     */
    @Required
    private String workoutType;

    private boolean isArmyUser;
    /**
     * Boxed so that "no level set" stays null, distinct from any numeric code.
     */
    private Integer fitnessLevel;

    private Date consentPrivacyPolicy;
    private Date consentServiceUpdate;
    private Date consentNewsletter;

    private boolean isPrivateProfile;
    private boolean audioNotifications;
    private boolean sendSessionSummary;
    private boolean notifyOnNewSession;
    private boolean notifyOnNewFollower;

    private boolean isErgModeStabilisationEnabled;
    /**
     * Nullable id copied from the preferences' last gearing preset.
     */
    private String lastGearingPresetId;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public RUserSettings() {
    }

    public RUserSettings(String userId, ParseUserPreferences settings) {
        setUserId(userId);
        PowerMetric workoutType = settings.getWorkoutType();
        // Example: a null workout type resolves to PowerMetric.FTP, and FTP's code is what gets
        // stored.
        setWorkoutType((workoutType == null ? PowerMetric.FTP : workoutType).getCode());
        Measurement measurement = settings.getMeasurement();
        setMeasurement((measurement == null ? Measurement.METRIC : measurement).getCode());
        setArmyUser(settings.isArmyUser());
        // The getter is read twice, first for the null check and then for the code; a null level
        // stays null instead of throwing.
        setFitnessLevel(settings.getFitnessLevel() != null ? Integer.valueOf(settings.getFitnessLevel().getCode())
                : null);
        setConsentPrivacyPolicy(settings.getConsentPrivacyPolicy());
        setConsentServiceUpdate(settings.getConsentServiceUpdate());
        setConsentNewsletter(settings.getConsentNewsletter());
        setPrivateProfile(settings.isPrivateProfile());
        setAudioNotifications(settings.getAudioNotifications());
        setSendSessionSummary(settings.getSendSessionSummary());
        setNotifyOnNewSession(settings.getNotifyOnNewSession());
        setNotifyOnNewFollower(settings.getNotifyOnNewFollower());
        // The preferences' data-stabilisation flag feeds the erg-mode stabilisation field.
        setErgModeStabilisationEnabled(settings.isErgModeDataStabilisationEnabled());
        setLastGearingPresetId(settings.getLastGearingPreset());
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(String workoutType) {
        this.workoutType = workoutType;
    }

    public boolean isArmyUser() {
        return isArmyUser;
    }

    public void setArmyUser(boolean armyUser) {
        isArmyUser = armyUser;
    }

    public Integer getFitnessLevel() {
        return fitnessLevel;
    }

    /**
     * Takes the level's code, not an enum, matching how the constructor converts it.
     */
    public void setFitnessLevel(Integer fitnessCode) {
        this.fitnessLevel = fitnessCode;
    }

    public Date getConsentPrivacyPolicy() {
        return consentPrivacyPolicy;
    }

    public void setConsentPrivacyPolicy(Date consentPrivacyPolicy) {
        this.consentPrivacyPolicy = consentPrivacyPolicy;
    }

    public Date getConsentServiceUpdate() {
        return consentServiceUpdate;
    }

    public void setConsentServiceUpdate(Date consentServiceUpdate) {
        this.consentServiceUpdate = consentServiceUpdate;
    }

    public Date getConsentNewsletter() {
        return consentNewsletter;
    }

    public void setConsentNewsletter(Date consentNewsletter) {
        this.consentNewsletter = consentNewsletter;
    }

    public boolean isPrivateProfile() {
        return isPrivateProfile;
    }

    public void setPrivateProfile(boolean privateProfile) {
        isPrivateProfile = privateProfile;
    }

    public boolean isAudioNotifications() {
        return audioNotifications;
    }

    public void setAudioNotifications(boolean audioNotifications) {
        this.audioNotifications = audioNotifications;
    }

    public boolean isSendSessionSummary() {
        return sendSessionSummary;
    }

    public void setSendSessionSummary(boolean sendSessionSummary) {
        this.sendSessionSummary = sendSessionSummary;
    }

    public boolean isNotifyOnNewSession() {
        return notifyOnNewSession;
    }

    public void setNotifyOnNewSession(boolean notifyOnNewSession) {
        this.notifyOnNewSession = notifyOnNewSession;
    }

    public boolean isNotifyOnNewFollower() {
        return notifyOnNewFollower;
    }

    public void setNotifyOnNewFollower(boolean notifyOnNewFollower) {
        this.notifyOnNewFollower = notifyOnNewFollower;
    }

    public boolean isErgModeStabilisationEnabled() {
        return isErgModeStabilisationEnabled;
    }

    public void setErgModeStabilisationEnabled(boolean ergModeStabilisationEnabled) {
        isErgModeStabilisationEnabled = ergModeStabilisationEnabled;
    }

    public String getLastGearingPresetId() {
        return lastGearingPresetId;
    }

    public void setLastGearingPresetId(String lastGearingPresetId) {
        this.lastGearingPresetId = lastGearingPresetId;
    }
}
