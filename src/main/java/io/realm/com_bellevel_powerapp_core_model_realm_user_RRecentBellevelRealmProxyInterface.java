/*
 * Declares Realm getter and setter pairs for a bellevel device record: identifiers, display title,
 * type strings, firmware numbers, crank length, a lastUsed timestamp and a lastUpdatePrompt
 * timestamp. Each property has one getter and one setter of the same type, giving eleven
 * properties in all.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RRecentBellevelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Date realmGet$lastUsed();
    public void realmSet$lastUsed(Date value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$bellevelType();
    public void realmSet$bellevelType(String value);
    public Integer realmGet$firmware();
    public void realmSet$firmware(Integer value);
    public Integer realmGet$moduleFirmware();
    public void realmSet$moduleFirmware(Integer value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    /**
     * crankLength is a primitive double, unlike the boxed Integer firmware fields above, so it can
     * never be null.
     */
    public double realmGet$crankLength();
    public void realmSet$crankLength(double value);
    public Date realmGet$lastUpdatePrompt();
    public void realmSet$lastUpdatePrompt(Date value);
}
