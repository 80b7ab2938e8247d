/*
 * Accessors Realm uses for dynamic test settings: six Integer values (cadence, duration, hr,
 * power, ramp and rampStart), plus a type string and a workoutId string.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RWorkoutDynamicTestRealmProxyInterface {

    /**
     * Every number here is a boxed Integer, so any of them can be null.
     */
    public Integer realmGet$cadence();
    public Integer realmGet$duration();
    public Integer realmGet$hr();
    public Integer realmGet$power();
    public Integer realmGet$ramp();
    public Integer realmGet$rampStart();
    public String realmGet$type();
    public String realmGet$workoutId();
    public void realmSet$cadence(Integer value);
    public void realmSet$duration(Integer value);
    public void realmSet$hr(Integer value);
    public void realmSet$power(Integer value);
    public void realmSet$ramp(Integer value);
    public void realmSet$rampStart(Integer value);
    public void realmSet$type(String value);
    public void realmSet$workoutId(String value);
}
