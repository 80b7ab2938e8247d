/*
 * Gives Realm getter and setter pairs for a type string, a compositeId and a list of
 * RSessionLapData samples.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionRevolutionsRealmProxyInterface {
    public RealmList<RSessionLapData> realmGet$revolutions();
    public void realmSet$revolutions(RealmList<RSessionLapData> value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$compositeId();
    public void realmSet$compositeId(String value);
    /**
     * session points back to an RSession, whose revolutions list holds objects of this type, so
     * the two sides link to each other.
     */
    public RSession realmGet$session();
    public void realmSet$session(RSession value);
}
