/*
 * Defines Realm getter and setter pairs that tie a session title and start date to a hubSessionId.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionAssociationDataRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public String realmGet$hubSessionId();
    public void realmSet$hubSessionId(String value);
}
