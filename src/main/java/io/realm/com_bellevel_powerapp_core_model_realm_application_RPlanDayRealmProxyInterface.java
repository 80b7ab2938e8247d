/*
 * Accessors Realm uses for one day in a plan. A day holds links to its RPlan and RWorkout objects
 * and, separately, their String ids planId and workoutId. It also has an int index, a weekIndex, a
 * type, notes and a compositeId.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.application.RPlan;
import com.bellevel.powerapp.core.model.realm.application.RWorkout;

public interface com_bellevel_powerapp_core_model_realm_application_RPlanDayRealmProxyInterface {

    public String realmGet$compositeId();
    public int realmGet$index();
    public String realmGet$notes();
    public RPlan realmGet$plan();
    public String realmGet$planId();
    public String realmGet$type();
    /**
     * weekIndex is boxed and may be null, while index is a primitive int and always holds a
     * number.
     */
    public Integer realmGet$weekIndex();
    public RWorkout realmGet$workout();
    public String realmGet$workoutId();
    public void realmSet$compositeId(String value);
    public void realmSet$index(int value);
    public void realmSet$notes(String value);
    public void realmSet$plan(RPlan value);
    public void realmSet$planId(String value);
    public void realmSet$type(String value);
    public void realmSet$weekIndex(Integer value);
    public void realmSet$workout(RWorkout value);
    public void realmSet$workoutId(String value);
}
