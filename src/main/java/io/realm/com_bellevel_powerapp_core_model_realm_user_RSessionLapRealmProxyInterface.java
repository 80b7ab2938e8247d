/*
 * Lists Realm getter and setter pairs for a lap group: a compositeId, a sessionId, a lap number
 * and the RSessionLapData rows that belong to it.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionLapRealmProxyInterface {
    public String realmGet$compositeId();
    public void realmSet$compositeId(String value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public int realmGet$lap();
    public void realmSet$lap(int value);
    /**
     * laps is a RealmList, so it holds many RSessionLapData entries and keeps them in order.
     */
    public RealmList<RSessionLapData> realmGet$laps();
    public void realmSet$laps(RealmList<RSessionLapData> value);
}
