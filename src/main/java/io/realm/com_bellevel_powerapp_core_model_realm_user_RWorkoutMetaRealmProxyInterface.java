/*
 * Declares the Realm getter and setter pair for a workout's stored workoutId and its primitive
 * favourite flag.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_user_RWorkoutMetaRealmProxyInterface {
    public String realmGet$workoutId();
    public void realmSet$workoutId(String value);
    public boolean realmGet$favourite();
    public void realmSet$favourite(boolean value);
}
