/*
 * Accessors Realm uses for the application model's int id and its link to the current RUser
 * object.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.application.RUser;

public interface com_bellevel_powerapp_core_model_realm_application_RApplicationModelRealmProxyInterface {

    public RUser realmGet$currentUser();
    public int realmGet$id();
    public void realmSet$currentUser(RUser value);
    public void realmSet$id(int value);
}
