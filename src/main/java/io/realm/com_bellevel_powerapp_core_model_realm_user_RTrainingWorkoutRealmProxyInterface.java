/*
 * Lists Realm getter and setter pairs for a training workout: workoutId, start and end dates, and
 * a primitive done flag that can never be null.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RTrainingWorkoutRealmProxyInterface {
    public String realmGet$workoutId();
    public void realmSet$workoutId(String value);
    public Date realmGet$startAt();
    public void realmSet$startAt(Date value);
    public boolean realmGet$done();
    public void realmSet$done(boolean value);
    public Date realmGet$endAt();
    public void realmSet$endAt(Date value);
}
