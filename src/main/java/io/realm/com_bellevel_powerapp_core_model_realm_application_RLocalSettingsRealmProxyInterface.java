/*
 * Accessors Realm uses for local settings: two RealmLists of String, a dismissed notification id,
 * a hasSelectedStats flag and a selectedShifterConfig number.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RLocalSettingsRealmProxyInterface {

    public String realmGet$dismissedNotificationId();
    public boolean realmGet$hasSelectedStats();
    public RealmList<String> realmGet$integrationPriority();
    /**
     * Boxed Integer, so it can be null as well as hold a number.
     */
    public Integer realmGet$selectedShifterConfig();
    public RealmList<String> realmGet$selectedStats();
    public void realmSet$dismissedNotificationId(String value);
    public void realmSet$hasSelectedStats(boolean value);
    public void realmSet$integrationPriority(RealmList<String> value);
    public void realmSet$selectedShifterConfig(Integer value);
    public void realmSet$selectedStats(RealmList<String> value);
}
