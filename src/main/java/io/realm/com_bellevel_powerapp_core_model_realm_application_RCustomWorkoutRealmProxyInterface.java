/*
 * Accessors Realm uses for a custom workout record: a local id, a separate remoteId, descriptive
 * strings, two boolean flags and an updatedAt timestamp.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RCustomWorkoutRealmProxyInterface {

    public String realmGet$id();
    public String realmGet$intro();
    public String realmGet$mainCategory();
    public String realmGet$metric();
    public String realmGet$remoteId();
    /**
     * requiresUpload and sharedWithUser are primitive booleans, so they can never be null and read
     * as false until set.
     */
    public boolean realmGet$requiresUpload();
    public boolean realmGet$sharedWithUser();
    public String realmGet$title();
    public String realmGet$type();
    public Date realmGet$updatedAt();
    public void realmSet$id(String value);
    public void realmSet$intro(String value);
    public void realmSet$mainCategory(String value);
    public void realmSet$metric(String value);
    public void realmSet$remoteId(String value);
    public void realmSet$requiresUpload(boolean value);
    public void realmSet$sharedWithUser(boolean value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
    public void realmSet$updatedAt(Date value);
}
