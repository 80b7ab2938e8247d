/*
 * Accessors Realm uses for user riding statistics, arranged as the same seven measures for three
 * periods: lifetime, month and week. Average power, distance, max cadence, max power and max power
 * per kilo are Double; riding time and session counts are Integer.
 */
package io.realm;

public interface com_bellevel_powerapp_core_model_realm_application_RUserStatisticsRealmProxyInterface {

    /**
     * All fields are boxed, so each may be null; a null statistic differs from a zero one and must
     * be checked before unboxing.
     */
    public Double realmGet$lifetimeAveragePower();
    public Double realmGet$lifetimeDistance();
    public Double realmGet$lifetimeMaxCadence();
    public Double realmGet$lifetimeMaxPower();
    public Double realmGet$lifetimeMaxPowerPerKilo();
    public Integer realmGet$lifetimeRidingTime();
    public Integer realmGet$lifetimeSessions();
    /**
     * The month fields follow the lifetime set name for name, with the same types.
     */
    public Double realmGet$monthAveragePower();
    public Double realmGet$monthDistance();
    public Double realmGet$monthMaxCadence();
    public Double realmGet$monthMaxPower();
    public Double realmGet$monthMaxPowerPerKilo();
    public Integer realmGet$monthRidingTime();
    public Integer realmGet$monthSessions();
    /**
     * The week fields repeat the same seven names and types again.
     */
    public Double realmGet$weekAveragePower();
    public Double realmGet$weekDistance();
    public Double realmGet$weekMaxCadence();
    public Double realmGet$weekMaxPower();
    public Double realmGet$weekMaxPowerPerKilo();
    public Integer realmGet$weekRidingTime();
    public Integer realmGet$weekSessions();
    /**
     * The setters take the same boxed types, so passing null stores null for that statistic.
     */
    public void realmSet$lifetimeAveragePower(Double value);
    public void realmSet$lifetimeDistance(Double value);
    public void realmSet$lifetimeMaxCadence(Double value);
    public void realmSet$lifetimeMaxPower(Double value);
    public void realmSet$lifetimeMaxPowerPerKilo(Double value);
    public void realmSet$lifetimeRidingTime(Integer value);
    public void realmSet$lifetimeSessions(Integer value);
    public void realmSet$monthAveragePower(Double value);
    public void realmSet$monthDistance(Double value);
    public void realmSet$monthMaxCadence(Double value);
    public void realmSet$monthMaxPower(Double value);
    public void realmSet$monthMaxPowerPerKilo(Double value);
    public void realmSet$monthRidingTime(Integer value);
    public void realmSet$monthSessions(Integer value);
    public void realmSet$weekAveragePower(Double value);
    public void realmSet$weekDistance(Double value);
    public void realmSet$weekMaxCadence(Double value);
    public void realmSet$weekMaxPower(Double value);
    public void realmSet$weekMaxPowerPerKilo(Double value);
    public void realmSet$weekRidingTime(Integer value);
    public void realmSet$weekSessions(Integer value);
}
