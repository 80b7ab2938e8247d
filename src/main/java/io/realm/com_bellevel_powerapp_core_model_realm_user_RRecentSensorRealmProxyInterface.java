/*
 * Gives Realm getter and setter pairs for a sensor record: identifier, name, raw address bytes,
 * three integer codes and a lastUsed timestamp.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RRecentSensorRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public byte[] realmGet$address();
    public void realmSet$address(byte[] value);
    /**
     * channel, manufacturer and type are primitive ints and so can never be null, while the Date,
     * String and array fields can.
     */
    public int realmGet$channel();
    public void realmSet$channel(int value);
    public int realmGet$manufacturer();
    public void realmSet$manufacturer(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public Date realmGet$lastUsed();
    public void realmSet$lastUsed(Date value);
}
