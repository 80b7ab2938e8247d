/*
 * Accessors Realm uses for a product record: objectId and productId strings, a store string, and
 * createdAt and updatedAt timestamps held as Date.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RProductRealmProxyInterface {

    public Date realmGet$createdAt();
    public String realmGet$objectId();
    public String realmGet$productId();
    public String realmGet$store();
    public Date realmGet$updatedAt();
    public void realmSet$createdAt(Date value);
    public void realmSet$objectId(String value);
    public void realmSet$productId(String value);
    public void realmSet$store(String value);
    public void realmSet$updatedAt(Date value);
}
