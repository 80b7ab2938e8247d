/*
 * Accessors Realm uses for a gearing preset: a name and type for both the cassette and the
 * crankset, each with its teeth as a RealmList of Integer, plus a nullable firmwareId, an id, a
 * name and updatedAt.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RGearingPresetRealmProxyInterface {

    public String realmGet$cassetteName();
    /**
     * On a managed preset the returned RealmList is backed by the stored data, so edits made
     * inside a write transaction change the stored teeth list.
     */
    public RealmList<Integer> realmGet$cassetteTeeth();
    public String realmGet$cassetteType();
    public String realmGet$cranksetName();
    public RealmList<Integer> realmGet$cranksetTeeth();
    public String realmGet$cranksetType();
    public Integer realmGet$firmwareId();
    public String realmGet$id();
    public String realmGet$name();
    public Date realmGet$updatedAt();
    public void realmSet$cassetteName(String value);
    public void realmSet$cassetteTeeth(RealmList<Integer> value);
    public void realmSet$cassetteType(String value);
    public void realmSet$cranksetName(String value);
    public void realmSet$cranksetTeeth(RealmList<Integer> value);
    public void realmSet$cranksetType(String value);
    public void realmSet$firmwareId(Integer value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$updatedAt(Date value);
}
