/*
 * Accessors Realm uses for one stored debug message: its text, the bike serial number as a String,
 * the Date it was received and three int fields.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RDebugMessageRealmProxyInterface {

    public String realmGet$bikeSerialNumber();
    public Date realmGet$dateReceived();
    public String realmGet$message();
    /**
     * The int fields are primitives and cannot be null; unset ones read as zero.
     */
    public int realmGet$messageFormat();
    public int realmGet$messageType();
    public int realmGet$serialNumber();
    public void realmSet$bikeSerialNumber(String value);
    public void realmSet$dateReceived(Date value);
    public void realmSet$message(String value);
    public void realmSet$messageFormat(int value);
    public void realmSet$messageType(int value);
    public void realmSet$serialNumber(int value);
}
