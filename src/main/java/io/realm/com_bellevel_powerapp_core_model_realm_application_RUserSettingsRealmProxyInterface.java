/*
 * Accessors Realm uses for a user's settings. They cover notification and privacy booleans, three
 * consent timestamps held as Date and a nullable fitnessLevel. Strings hold the measurement, the
 * workout type, the last gearing preset id and a userId.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RUserSettingsRealmProxyInterface {

    public boolean realmGet$audioNotifications();
    /**
     * The consent fields are Date values, not booleans; as object types they may be null.
     */
    public Date realmGet$consentNewsletter();
    public Date realmGet$consentPrivacyPolicy();
    public Date realmGet$consentServiceUpdate();
    public Integer realmGet$fitnessLevel();
    public boolean realmGet$isArmyUser();
    public boolean realmGet$isErgModeStabilisationEnabled();
    public boolean realmGet$isPrivateProfile();
    /**
     * lastGearingPresetId holds a String id rather than a link to a gearing preset object.
     */
    public String realmGet$lastGearingPresetId();
    public String realmGet$measurement();
    public boolean realmGet$notifyOnNewFollower();
    public boolean realmGet$notifyOnNewSession();
    public boolean realmGet$sendSessionSummary();
    public String realmGet$userId();
    public String realmGet$workoutType();
    public void realmSet$audioNotifications(boolean value);
    public void realmSet$consentNewsletter(Date value);
    public void realmSet$consentPrivacyPolicy(Date value);
    public void realmSet$consentServiceUpdate(Date value);
    public void realmSet$fitnessLevel(Integer value);
    public void realmSet$isArmyUser(boolean value);
    public void realmSet$isErgModeStabilisationEnabled(boolean value);
    public void realmSet$isPrivateProfile(boolean value);
    public void realmSet$lastGearingPresetId(String value);
    public void realmSet$measurement(String value);
    public void realmSet$notifyOnNewFollower(boolean value);
    public void realmSet$notifyOnNewSession(boolean value);
    public void realmSet$sendSessionSummary(boolean value);
    public void realmSet$userId(String value);
    public void realmSet$workoutType(String value);
}
