/*
 * Accessors Realm uses to read and write a category record's fields: several strings, hidden and
 * isPremium flags, and an order value.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxyInterface {

    public boolean realmGet$hidden();
    public String realmGet$icon();
    public String realmGet$id();
    public String realmGet$image();
    public boolean realmGet$isPremium();
    public String realmGet$note();
    /**
     * order is a boxed Integer and may be null, unlike the primitive boolean flags, which always
     * hold true or false.
     */
    public Integer realmGet$order();
    public String realmGet$title();
    public String realmGet$type();
    public void realmSet$hidden(boolean value);
    public void realmSet$icon(String value);
    public void realmSet$id(String value);
    public void realmSet$image(String value);
    public void realmSet$isPremium(boolean value);
    public void realmSet$note(String value);
    public void realmSet$order(Integer value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
}
