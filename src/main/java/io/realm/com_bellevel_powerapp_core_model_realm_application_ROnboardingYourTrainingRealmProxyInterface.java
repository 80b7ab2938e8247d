/*
 * Accessors Realm uses for onboarding training answers: ftp and trainingFocus as nullable
 * Integers, each paired with a String field that has its own getter and setter.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_ROnboardingYourTrainingRealmProxyInterface {

    public Integer realmGet$ftp();
    public String realmGet$ftpService();
    public Integer realmGet$trainingFocus();
    public String realmGet$trainingFocusCategory();
    public void realmSet$ftp(Integer value);
    public void realmSet$ftpService(String value);
    public void realmSet$trainingFocus(Integer value);
    public void realmSet$trainingFocusCategory(String value);
}
