/*
 * Declares the Realm getter and setter pairs for a plan's stored planId and its primitive
 * favourite flag.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_user_RPlanMetaRealmProxyInterface {
    public String realmGet$planId();
    public void realmSet$planId(String value);
    public boolean realmGet$favourite();
    public void realmSet$favourite(boolean value);
}
