/*
 * Defines Realm getter and setter pairs for one power reading: watts, gradient, cassetteGear and
 * chainwheelGear. Every field uses a boxed type, so a caller may pass or receive null for any of
 * them.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_user_RPowerDataRealmProxyInterface {
    public Integer realmGet$watts();
    public void realmSet$watts(Integer value);
    public Double realmGet$gradient();
    public void realmSet$gradient(Double value);
    public Integer realmGet$cassetteGear();
    public void realmSet$cassetteGear(Integer value);
    public Integer realmGet$chainwheelGear();
    public void realmSet$chainwheelGear(Integer value);
}
