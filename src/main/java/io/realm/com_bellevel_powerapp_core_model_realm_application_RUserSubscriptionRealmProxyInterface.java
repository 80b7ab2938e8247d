/*
 * Accessors Realm uses for a user subscription, holding provider, subscriptionExpiry and userId,
 * all as Strings; the expiry is text, not a Date.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RUserSubscriptionRealmProxyInterface {

    public String realmGet$provider();
    public String realmGet$subscriptionExpiry();
    public String realmGet$userId();
    public void realmSet$provider(String value);
    public void realmSet$subscriptionExpiry(String value);
    public void realmSet$userId(String value);
}
