/*
 * Declares Realm getter and setter pairs for one lap's figures: identifiers, index, time,
 * distance, work, speed, cadence, balance, force, power and heart rate, plus running totals and a
 * linked RPowerData object. The primitive double and int fields always hold a number, while the
 * boxed ones (polarLeftCount, heartrate, distanceAccumulated, timeAccumulated) can be null.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.user.RPowerData;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionLapDataRealmProxyInterface {
    public String realmGet$lapId();
    public void realmSet$lapId(String value);
    public String realmGet$compositeId();
    public void realmSet$compositeId(String value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public int realmGet$time();
    public void realmSet$time(int value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public double realmGet$work();
    public void realmSet$work(double value);
    public double realmGet$speed();
    public void realmSet$speed(double value);
    public double realmGet$cadence();
    public void realmSet$cadence(double value);
    /**
     * polarLeftCount is a boxed count, and polarForce is held as a single String rather than as a
     * numeric field.
     */
    public Integer realmGet$polarLeftCount();
    public void realmSet$polarLeftCount(Integer value);
    public String realmGet$polarForce();
    public void realmSet$polarForce(String value);
    public double realmGet$balance();
    public void realmSet$balance(double value);
    public Double realmGet$heartrate();
    public void realmSet$heartrate(Double value);
    public double realmGet$force();
    public void realmSet$force(double value);
    public double realmGet$power();
    public void realmSet$power(double value);
    public Double realmGet$distanceAccumulated();
    public void realmSet$distanceAccumulated(Double value);
    public Integer realmGet$timeAccumulated();
    public void realmSet$timeAccumulated(Integer value);
    /**
     * powerData is a reference to a separate Realm object rather than an embedded value, and it
     * may be null.
     */
    public RPowerData realmGet$powerData();
    public void realmSet$powerData(RPowerData value);
}
