/*
 * Declares Realm getter and setter pairs for a session summary: its sessionId and test details,
 * totals such as time, energy, distance and revolutions, the user's profile values, and averages
 * and maxima for balance, cadence, heart rate, power, power per kg and speed. It ends with left
 * and right coefficient and peak-force figures and a weight.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionSummaryRealmProxyInterface {
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public String realmGet$testTitle();
    public void realmSet$testTitle(String value);
    public String realmGet$workoutType();
    public void realmSet$workoutType(String value);
    public int realmGet$time();
    public void realmSet$time(int value);
    public double realmGet$energy();
    public void realmSet$energy(double value);
    public String realmGet$userGender();
    public void realmSet$userGender(String value);
    public Date realmGet$userDob();
    public void realmSet$userDob(Date value);
    /**
     * The user profile fields from userMhr on are boxed, so each of them may be null.
     */
    public Integer realmGet$userMhr();
    public void realmSet$userMhr(Integer value);
    public Double realmGet$userWeight();
    public void realmSet$userWeight(Double value);
    public Integer realmGet$userPower();
    public void realmSet$userPower(Integer value);
    /**
     * The balance, cadence, power and speed figures are primitive doubles that always hold a
     * number, whereas hrAvg, hrMax, powerKgAvg and powerKgMax are boxed and may be null.
     */
    public double realmGet$balanceAvg();
    public void realmSet$balanceAvg(double value);
    public double realmGet$cadenceAvg();
    public void realmSet$cadenceAvg(double value);
    public double realmGet$cadenceMax();
    public void realmSet$cadenceMax(double value);
    public Double realmGet$hrAvg();
    public void realmSet$hrAvg(Double value);
    public Double realmGet$hrMax();
    public void realmSet$hrMax(Double value);
    public double realmGet$powerAvg();
    public void realmSet$powerAvg(double value);
    public double realmGet$powerMax();
    public void realmSet$powerMax(double value);
    public Double realmGet$powerKgAvg();
    public void realmSet$powerKgAvg(Double value);
    public Double realmGet$powerKgMax();
    public void realmSet$powerKgMax(Double value);
    public double realmGet$speedAvg();
    public void realmSet$speedAvg(double value);
    public double realmGet$speedMax();
    public void realmSet$speedMax(double value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public int realmGet$revolutions();
    public void realmSet$revolutions(int value);
    /**
     * testOutcomes is stored as one String rather than as separate fields.
     */
    public String realmGet$testOutcomes();
    public void realmSet$testOutcomes(String value);
    /**
     * The left and right coefficient and peak-force figures are boxed, so either side may be null
     * independently of the other.
     */
    public Double realmGet$pesLeftCoefficient();
    public void realmSet$pesLeftCoefficient(Double value);
    public Double realmGet$pesRightCoefficient();
    public void realmSet$pesRightCoefficient(Double value);
    public Integer realmGet$anglePeakForceLeftNewtonsAvg();
    public void realmSet$anglePeakForceLeftNewtonsAvg(Integer value);
    public Integer realmGet$anglePeakForceRightNewtonsAvg();
    public void realmSet$anglePeakForceRightNewtonsAvg(Integer value);
    public Double realmGet$anglePeakForceLeftAvg();
    public void realmSet$anglePeakForceLeftAvg(Double value);
    public Double realmGet$anglePeakForceRightAvg();
    public void realmSet$anglePeakForceRightAvg(Double value);
    /**
     * weight is a separate boxed Double, distinct from userWeight above.
     */
    public Double realmGet$weight();
    public void realmSet$weight(Double value);
}
