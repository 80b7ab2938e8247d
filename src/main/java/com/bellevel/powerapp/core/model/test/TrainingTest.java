/*
 * Turns one recorded ride session into formatted fitness-test outcomes, keyed by calculation code.
 * computeOutcomes walks the requested calculations and asks computeOutcome for each one;
 * computeOutcome switches on the code and hands off to a helper. Many helpers call back into
 * computeOutcome for a base value, so a derived figure is null whenever its base is null: METs
 * come from VO2, VO2 from MMP, and power-per-kg from MMP. The session summary and the ride's
 * workout configuration and user metrics are the shared inputs. Ramp tests slice the revolution
 * data into one-minute windows with getLastMinuteSummary, and the 30/6/30 values come from per-lap
 * aggregations.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.util.LapUtils;
import com.bellevel.powerapp.core.util.RevolutionsAggregation;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and keeps no fields, so the methods share no state and can be called
 * in any order.
 */
public class TrainingTest {
    
    /**
     * Returns null when the list is null or empty, or when no calculation produced a value;
     * otherwise returns a map from each code to its formatted string. Each calculation is computed
     * on its own, so the order of the list does not change the results.
     */
    public static Map<String, String> computeOutcomes (List<TestCalculation> calculations, RSession rSession, Ride ride) {
        
        if (CommonUtils.isNullOrEmpty(calculations)) return null;
        
        // The map is sized for the best case, where every requested calculation yields a value.
        Map<String, String> results = new HashMap<>(calculations.size());

        for (TestCalculation testCalculation : calculations) {
            Double outcome = computeOutcome(testCalculation, rSession, ride);
            // A null outcome drops that code from the map, so callers must treat an absent key as
            // "not computable" rather than as zero.
            if (null == outcome) {
                // Outcome could not be computed, skip it
                continue;
            }
            // Format and add result
            String outcomeFormatted = testCalculation.formatValue(outcome);
            // If the same code appears twice in the list, the later put overwrites the earlier one
            // with an identical value.
            results.put(testCalculation.getCode(), outcomeFormatted);
        }
        
        // Returns null here rather than an empty map, so a caller checks for null instead of for
        // emptiness.
        if (CommonUtils.isNullOrEmpty(results)) {
            TLog.w("Could not compute any tests for ride: {0}", ride);
            return null;
        }
        
        // The map is wrapped as unmodifiable, so callers can read the results but cannot add to or
        // change them.
        return Collections.unmodifiableMap(results);
    }
    
    /**
     * Computes single test value or null if test cannot be computed for some reason 
     * 
     * @param testCalculation
     * @param rSession
     * @param ride
     * @return
     */
    private static Double computeOutcome(TestCalculation testCalculation, RSession rSession, Ride ride) {
        // Every case needs the summary to be present, even the lap-based ones that never read it,
        // so a session without a summary yields null for every code.
        RSessionSummary summary = rSession.getSummary();
        
        if (null == summary) return null;

        Double result = null;
        
        // Any code without a case here falls to default and leaves result null, which
        // computeOutcomes then skips.
        switch (testCalculation) {

        // ------------------- Protocol 1 -------------------
        case MIN3_MMP: result = summary.getPowerAvg(); break;
        case MIN3_MHR: result = summary.getHrMax(); break;
        // computeVo2 receives the power code whose outcome it uses as input and re-enters
        // computeOutcome with it. The METs line below does the same with the VO2 code, so
        // MIN3_METS is evaluated as METs, then VO2, then MMP.
        case MIN3_VO2: result = computeVo2(TestCalculation.MIN3_MMP, rSession, ride); break;
        case MIN3_METS: result = computeMets(TestCalculation.MIN3_VO2, rSession, ride); break;
        case MIN3_PKG: result = compute3MinPowerKg(rSession, ride); break;
            
        // ------------------- Protocol 2 -------------------
        case MIN20_FTP: result = summary.getPowerAvg() * 0.95; break;
        case MIN20_THR: result = summary.getHrAvg(); break;
        case MIN20_MHR: 
            Double hrAvg = summary.getHrAvg();
            // This is the average heart rate scaled by 1.21; for example, 150 becomes 181.5, and a
            // missing average leaves the result null.
            if (hrAvg != null) result =  hrAvg * 1.21;
            break;
            
        // ----------------- RAMP TESTS ---------------------
        case SUBMAX_MMP: result = computeRampMmp(rSession, false); break;
        case SUBMAX_MHR: result = computeRampMhr(rSession, false); break;
        case SUBMAX_PKG: result = computeRampPowerKg(rSession, ride, false); break;
        case SUBMAX_VO2: result = computeVo2(TestCalculation.SUBMAX_MMP, rSession, ride); break;
        case SUBMAX_METS: result = computeMets(TestCalculation.SUBMAX_VO2, rSession, ride); break;
        case SUBMAX_CRF: result = computeCrf(rSession, ride); break;
        
        // ------------------- A@3 TEST ------------------------           
        case A3_PKG: result = computeA3PowerKg(rSession); break;
        case A3_STANDARD: result = computeA3Standard(rSession); break;
        case A3_RESULT: result = computeA3Result(rSession, ride); break;
            
        // ------------------- FIRE-FIT -------------------------
        case FIREFIT_PKG: result = computeFireFitPowerKg(rSession); break;
        case FIREFIT_POINTS: result = computeFireFitPoints(rSession); break;
        case FIREFIT_RESULT: result = computeFireFitResult(rSession, ride); break;
            
        // ----------------- MAX RAMP TESTS ----------------------
        case MAXRAMP_MMP: result = computeRampMmp(rSession, true); break;
        case MAXRAMP_MHR: result = computeRampMhr(rSession, true); break;
        case MAXRAMP_PKG: result = computeRampPowerKg(rSession, ride, true); break;
        case MAXRAMP_VO2: result = computeVo2(TestCalculation.MAXRAMP_MMP, rSession, ride); break;
        case MAXRAMP_METS: result = computeMets(TestCalculation.MAXRAMP_VO2, rSession, ride); break;
        
        // ----------------- AAT TEST ----------------------------
        case AAT: result = computeAat(rSession, ride); break;
            
        // --------------- 30/6/30 ----------------------------
        // We will map some fields directly without the need to compute anything                   
        case SEC6_PEAK_POWER: result = summary.getPowerMax(); break;
        case SEC6_PEAK_CADENCE: result = summary.getCadenceMax(); break;
        
        // The lap-based values pass the ride's user data to LapUtils, which splits the session
        // into lap aggregations.
        case SEC30_MIN_5S: result = computeMinLapAvgPower(rSession, ride.getUserData()); break;
        case SEC30_MAX_5S: result = computeMaxLapAvgPower(rSession, ride.getUserData()); break;
        case SEC30_FATIGUE: result = computeFatigueFactor(rSession, ride.getUserData()); break;
        
        // Both types of test mapped directly to ride summary values
        case SEC30_AVG_POWER: result = summary.getPowerAvg(); break;
        case SEC30_AVG_CADENCE: result = summary.getCadenceAvg(); break;
        
        // ---------------- UNKNOWN/NULL --------------------
        default: break;
        }

        return result;
    }

    /**
     * This is average power divided by the summary weight; for example, 240 W over 80 kg gives
     * 3.0.
     */
    private static Double computeA3PowerKg(RSession rSession) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double userWeight = summary.getUserWeight();
        if (userWeight == null) return null;
        
        return summary.getPowerAvg() / userWeight;
    }
    
    /**
     * This converts the stored power-per-kg average into a whole-number standard through
     * A3TestStandardCalculator, then widens it to double to fit the shared Double result type.
     */
    private static Double computeA3Standard(RSession rSession) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double powerKg = summary.getPowerKgAvg();
        if (powerKg == null) {
            TLog.w("PowerKg average value missing from session: {0}", rSession.getId());
            return null;
        }
        
        int standard = new A3TestStandardCalculator().getStandard(powerKg);
        
        return (double) standard;
    }
    
    /**
     * This needs the ride's workout and a non-zero A3 standard in its generated test
     * configuration; without them the outcome is omitted.
     */
    private static Double computeA3Result(RSession rSession, Ride ride) {
        Training training = ride.getTraining();
        Workout workout = (null == training) ? null : training.getWorkout();
        if (workout == null) return null;
        
        Workout.DynamicTest test = workout.getGeneratedTestConfiguration();
        // A standard of 0 counts as "no target set", the same as null.
        Integer a3Standard = test.getA3Standard();
        if (a3Standard == null || a3Standard == 0) return null;
        
        // Going through computeOutcome reuses the exact A3_STANDARD path, including its summary
        // and power-per-kg checks.
        Double result = computeOutcome(TestCalculation.A3_STANDARD, rSession, ride);
        // Returns 0.0 rather than null, so a configured A3 test always reports a result even when
        // the achieved standard is unknown.
        if (result == null) return 0.0;
                
        // Return actual standard value if it reaches the given training test standard
        double finalResult = (result >= a3Standard) ? result : 0.0;
        // For example, with a target of 3, an achieved standard of 4 returns 4.0 and an achieved
        // standard of 2 returns 0.0.
        return finalResult;
    }
    
    /**
     * This reads the stored power-per-kg average directly and does not divide power by weight
     * here.
     */
    private static Double computeFireFitPowerKg(RSession rSession) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        return summary.getPowerKgAvg();
    }
    
    private static Double computeFireFitPoints(RSession rSession) {
        
        Double powerKg = computeFireFitPowerKg(rSession);
        if (powerKg == null) return null;
        
        // The points come from FireFitTestPointsCalculator and are widened to double like the
        // other outcomes.
        int points = new FireFitTestPointsCalculator().getPoints(powerKg);
        
        return (double) points;
    }
    
    /**
     * This maps points to a result code: 70 or more gives 1, from 30 up to 70 gives 2, and below
     * 30 gives 0. For example, 45 points gives 2.0.
     */
    private static Double computeFireFitResult(RSession rSession, Ride ride) {
        Double points = computeOutcome(TestCalculation.FIREFIT_POINTS, rSession, ride);
        // Missing points give 0.0 instead of null, so FIREFIT_RESULT is present whenever the
        // summary exists.
        if (points == null) return 0.0;

        if (points >= 70) {
            return 1d;
        } else if (points >= 30) {
            return 2d;
        } else {
            return 0d;
        }
    }

    
    private static Double computeRampPowerKg(RSession rSession, Ride ride, boolean isMaxRamp) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double userWeight = summary.getUserWeight();
        if (userWeight == null) return null;
        
        // This uses the matching ramp MMP, so the submax variant already includes its 1.19
        // modifier. For example, a 200 W last minute becomes 238 W, which over 70 kg gives 3.4.
        TestCalculation mmpTest = isMaxRamp ? TestCalculation.MAXRAMP_MMP : TestCalculation.SUBMAX_MMP; 
        Double mmp = computeOutcome(mmpTest, rSession, ride);
        if (mmp == null) return null;
        
        return mmp / userWeight;
    }
    
    private static Double computeRampMhr(RSession rSession, boolean isMaxRamp) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double hrMax = summary.getHrMax();
        if (hrMax == null) return null;
        
        // Max ramp result is equal to HR Max
        if (isMaxRamp) return hrMax;
        
        // Because hrMax is a Double, the division is floating point; for example, 170 gives 170 /
        // 85 * 100 = 200.
        double mhr = hrMax / 85 * 100;
        return mhr;
    }
    
    private static Double computeRampMmp(RSession rSession, boolean isMaxRamp) {
        
        RevolutionsAggregation lastMinuteAggregation = null;
        // Compares the window ending at the session's last whole minute with the two windows
        // before it. A missing window counts as 0 W average.
        if (isMaxRamp) {
            // Compare last few minutes and find the best one
            RevolutionsAggregation[] aggregations = new RevolutionsAggregation[] {
                getLastMinuteSummary(rSession, 0),
                getLastMinuteSummary(rSession, -1),
                getLastMinuteSummary(rSession, -2)
            };
            
            // Now find the best average power value
            
            double[] averages = new double[] {
                (aggregations[0] != null) ? aggregations[0].getPowerAvg() : 0,
                (aggregations[1] != null) ? aggregations[1].getPowerAvg() : 0,
                (aggregations[2] != null) ? aggregations[2].getPowerAvg() : 0    
            };
            
            // The strict greater-than keeps the earliest index on ties, which means the latest
            // minute wins. For example, averages [250, 270, 260] pick index 1.
            int bestIndex = 0;
            double bestValue = averages[0];
            for (int i=1; i<averages.length; i++) {
                if (averages[i] > bestValue) {
                    bestValue = averages[i];
                    bestIndex = i;
                }
            }
            
            // If every window was missing, index 0 is chosen and may itself be null, which the
            // check below turns into a null result.
            lastMinuteAggregation = aggregations[bestIndex];
            
        } else {            
            // Last minute aggregation
            lastMinuteAggregation = getLastMinuteSummary(rSession, 0);
        }
        
        if (lastMinuteAggregation == null) return null;
        
        // Modifier for submax ramp is 1.19
        double modifier = isMaxRamp ? 1.0 : 1.19;

        // The submax average is scaled by 1.19, so 200 W becomes 238 W; the max-ramp average is
        // used unchanged.
        double maxPower = lastMinuteAggregation.getPowerAvg() * modifier; 
        return maxPower;
    }
    
    /**
     * This is the 3-minute MMP, which is the summary's average power, divided by weight; for
     * example, 300 W over 75 kg gives 4.0.
     */
    private static Double compute3MinPowerKg(RSession rSession, Ride ride) {
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double userWeight = summary.getUserWeight();
        if (userWeight == null) return null;
        
        Double mmp = computeOutcome(TestCalculation.MIN3_MMP, rSession, ride);
        if (mmp == null) return null;
        
        return mmp / userWeight;
    }
    
    /**
     * Returns null when either input is zero or negative; otherwise returns VO2 per kilogram, for
     * example 3500 / 70 = 50.0.
     */
    public static Double relativeVo2Max(double vo2Max, double userWeight) {
        return (vo2Max <= 0 || userWeight <= 0) ? null : vo2Max / userWeight;
    }
    
    /**
     * Only the three MMP codes are accepted, and any other code throws IllegalArgumentException.
     * Weight, date of birth, a positive age and a recognised gender must all be present.
     */
    private static Double computeVo2(TestCalculation testCalculation, RSession rSession, Ride ride) {
        
        switch (testCalculation) {
        case MAXRAMP_MMP:
        case SUBMAX_MMP:
        case MIN3_MMP:
            RSessionSummary summary = rSession.getSummary();
            if (summary == null) return null;
            
            // User weight 
            Double weight = summary.getUserWeight();
            if (weight == null) return null;
            
            // Age of user
            Date dob = summary.getUserDob();
            if (dob == null) return null;
            
            // Age is counted in whole years up to the current date, so the same session can give a
            // different VO2 when evaluated later.
            long age = DateUtils.yearsBetweenDates(dob, new Date());
            // An age of zero or less, such as a date of birth in the future or less than a year
            // ago, stops the calculation.
            if (age <= 0) return null;
            
            // Gender
            User.Gender gender = User.Gender.fromCode(summary.getUserGender());
            // A gender code that fromCode does not map to a Gender value gives null.
            if (gender == null) return null;

            // Average power
            Double power = computeOutcome(testCalculation, rSession, ride);
            if (power == null) return null;
            
            // For example, a male with power 250, weight 75 and age 30 gives 2627.5 + 476.25 -
            // 314.7 + 519.3 = 3308.35.
            switch (gender) {
            case MALE: return 10.51 * power + 6.35 * weight - 10.49 * age + 519.3;
            case FEMALE: return 9.39 * power + 7.7 * weight - 5.88 * age + 136.7;
            // Gender values other than MALE and FEMALE produce no VO2.
            default:
                return null;
            }
            
        default:
            throw new IllegalArgumentException();
        }
        
    }
    
    /**
     * Only the three VO2 codes are accepted, and any other code throws IllegalArgumentException.
     */
    private static Double computeMets(TestCalculation testCalculation, RSession rSession, Ride ride) {
        
        // Divide VO2Max value by weight and then by 3.5 and that is the MET value
        final double VO2 = 3.5d;
        
        switch (testCalculation) {
        case MIN3_VO2:
        case MAXRAMP_VO2:
        case SUBMAX_VO2:
            
            RSessionSummary summary = rSession.getSummary();
            if (summary == null) return null;
            
            // Weight of user
            Double weight = summary.getUserWeight();
            if (weight == null) return null;
            
            // This re-enters computeOutcome with the VO2 code, which in turn calls computeVo2 with
            // the matching MMP code.
            Double vo2Max = computeOutcome(testCalculation, rSession, ride);
            if (vo2Max == null) return null;
            
            // For example, a VO2 of 3308.35 over 75 kg gives 44.11, and dividing by 3.5 gives
            // about 12.60 METs.
            return vo2Max / weight / VO2;
            
        default:
            throw new IllegalArgumentException();
        }
        
    }
    
    // Aerobic, Cardiovascular and Resistance Fitness
    // Workout CRF value is a percentage number between 0-100% range where numbers under 10 are all treated as 10% 
    // and 100% value is always presented as 90%
    private static Double computeCrf (RSession rSession, Ride ride) {
        // We need some extra parameters from user for this calculation
        RideUserMetrics userData = ride.getUserData();
        
        // The METs use the summary's weight, age and gender through the VO2 chain, while the age
        // and gender for the table lookup below come from the ride's user metrics.
        Double mets = computeMets(TestCalculation.SUBMAX_VO2, rSession, ride);
        Integer age = userData.getAge();
        
        // A missing age or uncomputable METs leaves the outcome out.
        if (mets == null || age == null) {
            return null;
        }
        
        // Only MALE selects the male table; any other gender, including null, falls to the female
        // table. In each band the first test is less-than-or-equal and the rest are strict
        // less-than, so a value on a boundary lands in the higher band. For example, a 25-year-old
        // male with 12.6 METs gets 60.
        if (userData.getGender() == User.Gender.MALE) {
            // Table for males
            if (age <= 29) {
                // up to 29
                     if (mets <= 10.0) return 10d;
                else if (mets <  10.6) return 10d;
                else if (mets <  11.4) return 20d;
                else if (mets <  11.7) return 30d;
                else if (mets <  12.3) return 40d;
                else if (mets <  12.6) return 50d; // Average
                else if (mets <  13.4) return 60d;
                else if (mets <  13.7) return 70d;
                else if (mets <  14.6) return 80d;
                else                   return 90d;
                
            } else if (age <= 39) {
                // 30 - 39
                     if (mets <=  9.4) return 10d;
                else if (mets <  10.0) return 10d;
                else if (mets <  10.6) return 20d;
                else if (mets <  11.1) return 30d;
                else if (mets <  11.7) return 40d;
                else if (mets <  12.0) return 50d; // Average
                else if (mets <  12.9) return 60d;
                else if (mets <  13.4) return 70d;
                else if (mets <  14.3) return 80d;
                else                   return 90d;
                
            } else if (age <= 49) {
                // 40 - 49
                     if (mets <=  8.9) return 10d;
                else if (mets <   9.4) return 10d;
                else if (mets <  10.0) return 20d;
                else if (mets <  10.6) return 30d;
                else if (mets <  10.9) return 40d;
                else if (mets <  11.4) return 50d; // Average
                else if (mets <  12.0) return 60d;
                else if (mets <  12.6) return 70d;
                else if (mets <  13.7) return 80d;
                else                   return 90d;
                
            } else if (age <= 59) {
                // 50 - 59
                     if (mets <=  8.0) return 10d;
                else if (mets <   8.6) return 10d;
                else if (mets <   9.1) return 20d;
                else if (mets <   9.7) return 30d;
                else if (mets <  10.0) return 40d;
                else if (mets <  10.6) return 50d; // Average
                else if (mets <  11.1) return 60d;
                else if (mets <  11.7) return 70d;
                else if (mets <  12.9) return 80d;
                else                   return 90d;
                
            } else {
                // 60+
                     if (mets <= 6.6)  return 10d;
                else if (mets <  7.7)  return 10d;
                else if (mets <  8.3)  return 20d;
                else if (mets <  8.6)  return 30d;
                else if (mets <  9.1)  return 40d;
                else if (mets <  9.7)  return 50d; // Average
                else if (mets <  10.0) return 60d;
                else if (mets <  10.9) return 70d;
                else if (mets <  12.3) return 80d;
                else                   return 90d;
            }
            
        } else {
            // Table for females
            if (age <= 29) {
                // up to 29
                     if (mets <= 8)    return 10d;
                else if (mets <  8.9)  return 10d;
                else if (mets <  9.1)  return 20d;
                else if (mets <  9.7)  return 30d;
                else if (mets <  10.0) return 40d;
                else if (mets <  10.6) return 50d; // Average
                else if (mets <  10.9) return 60d;
                else if (mets <  11.7) return 70d;
                else if (mets <  12.6) return 80d;
                else                   return 90d;
                
            } else if (age <= 39) {
                // 30 - 39
                     if (mets <=  7.7) return 10d;
                else if (mets <   8.3) return 10d;
                else if (mets <   8.9) return 20d;
                else if (mets <   9.1) return 30d;
                else if (mets <   9.7) return 40d;
                else if (mets <  10.0) return 50d; // Average
                else if (mets <  10.6) return 60d;
                else if (mets <  11.1) return 70d;
                else if (mets <  11.7) return 80d;
                else                   return 90d;
                
                
            } else if (age <= 49) {
                // 40 - 49
                     if (mets <=  7.1) return 10d;
                else if (mets <   7.7) return 10d;
                else if (mets <   8.0) return 20d;
                else if (mets <   8.6) return 30d;
                else if (mets <   8.9) return 40d;
                else if (mets <   9.1) return 50d; // Average
                else if (mets <   9.7) return 60d;
                else if (mets <  10.3) return 70d;
                else if (mets <  11.4) return 80d;
                else                   return 90d;

            } else if (age <= 59) {
                // 50 - 59
                     if (mets <=  6.3) return 10d;
                else if (mets <   6.9) return 10d;
                else if (mets <   7.4) return 20d;
                else if (mets <   7.7) return 30d;
                else if (mets <   8.0) return 40d;
                else if (mets <   8.3) return 50d; // Average
                else if (mets <   8.9) return 60d;
                else if (mets <   9.1) return 70d;
                else if (mets <  10.0) return 80d;
                else                   return 90d;

            } else {
                // 60+
                     if (mets <=  6.0) return 10d;
                else if (mets <   6.6) return 10d;
                else if (mets <   6.9) return 20d;
                else if (mets <   7.1) return 30d;
                else if (mets <   7.4) return 40d;
                else if (mets <   7.7) return 50d; // Average
                else if (mets <   8.3) return 60d;
                else if (mets <   8.9) return 70d;
                else if (mets <  10.0) return 80d;
                else                   return 90d;
                
            }
            
        }
    }
    
    /**
     * Computes AAT test result
     * 
     * @param rSession {@link RSession} session
     * @param ride A ride entity whose training and user data are used for the thresholds
     */
    private static Double computeAat(RSession rSession, Ride ride) {

        // The AAT result compares summary averages with limits derived from the workout's AAT test
        // configuration and the ride's stored MMP and MHR.
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        
        Double hrAvg = summary.getHrAvg();
        // A heart rate average that is missing or not positive means no usable result.
        if (hrAvg == null || hrAvg <= 0) return null;
        
        Double pwrAvg = summary.getPowerAvg();
        if (pwrAvg <= 0) return null;
        
        Training training = ride.getTraining();
        if (null == training) return null;
        
        Workout workout = training.getWorkout();
        if (workout == null) return null;
        
        Workout.DynamicTest test = workout.getGeneratedTestConfiguration();
        // The workout must have been generated as an AAT test; any other type gives null.
        if (test.getType() != Workout.DynamicTest.Type.AAT) return null;
        
        Integer athenelHR = test.getHr();
        if (athenelHR == null || athenelHR <= 0) return null;
        
        Integer athenelPwr = test.getPower();
        if (athenelPwr == null || athenelPwr <= 0) return null;
        
        // Calculate power result
        double lowerPct = athenelPwr - 3.5;
        // Because athenelPwr is a positive integer, only the values 1 to 3 fail this check.
        if (lowerPct <= 0) return null;
        
        int maxPwr = ride.getUserData().getMmp(); 
        // Test power acts as a percentage of the user's MMP, lowered by 3.5 points. For example,
        // 80 with an MMP of 300 gives 76.5% of 300 = 229.5 W.
        double pwrTval = maxPwr * (lowerPct / 100);
        
        // Hr result
        int maxHr = ride.getUserData().getMhr();
        // The 100d keeps the division floating point, because an integer division would truncate
        // 85 / 100 to 0. For example, 85 with an MHR of 190 gives 161.5, plus or minus 5.65.
        double hrTval = maxHr * (athenelHR / 100d);
        double hrTolerance = 0.035 * hrTval;
        double hrTvalLo = hrTval - hrTolerance;
        double hrTvalHi = hrTval + hrTolerance;
        
        double result;
        // The checks run in order: low power gives 3, heart rate below the band gives 2, within
        // the band gives 1, and above it gives 0. For example, 240 W at 160 bpm against the limits
        // above gives 1.
        if (pwrAvg < pwrTval) {
            result = 3d;
        } else if (hrAvg < hrTvalLo) {
            result = 2d;
        } else if (hrAvg <= hrTvalHi) {
            result = 1d;
        } else {
            result = 0d;
        }
        
        return result;
    }
    
    /**
     * Aggregates revolutions for one whole minute of the session. An offset of 0 selects the last
     * complete minute, and a negative offset moves back by that many minutes. For example, a time
     * of 605000 ms gives minute 10, covering 540000 to 600000 ms, and an offset of -2 covers
     * 420000 to 480000 ms.
     */
    public static RevolutionsAggregation getLastMinuteSummary(RSession rSession, int minutesOffset) {
        // Revolutions data
        List<RSessionLapData> revolutions = rSession.retrieveRevolutions();
        if (CommonUtils.isNullOrEmpty(revolutions)) return null;
        
        // User weight
        RSessionSummary summary = rSession.getSummary();
        if (summary == null) return null;
        // The weight is required because the aggregation is constructed with it.
        Double weight = summary.getUserWeight();
        if (weight == null) return null;
        
        // Integer division drops the partial final minute.
        int targetMinute = (int) (summary.getTime() / 60000);
        targetMinute += minutesOffset;
        
        // Sessions shorter than one minute, or offsets that reach before the first minute, give
        // null.
        if (targetMinute < 1) return null;
        
        int minMilliseconds = (targetMinute - 1) * 60000;
        int maxMilliseconds = targetMinute * 60000;
        
        // Build a sub-list of revolutions where accumulated time is in the last minute data range
        List<RSessionLapData> appropriateRevolutions = new LinkedList<>();
        
        // Scanning from the end assumes accumulated times increase through the list. Items after
        // the window are skipped, and the loop stops at the first item before it.
        for (int i = revolutions.size() - 1; i >= 0; i--) {
            RSessionLapData lapItem = revolutions.get(i);
            Integer accumulateMilliseconds = lapItem.getTimeAccumulated();
            
            // One revolution without an accumulated time discards the whole window rather than
            // just skipping that item.
            if (null == accumulateMilliseconds) {
                // Not expected
                return null;
            } else if (accumulateMilliseconds <= maxMilliseconds) {
                // Both ends of the window are inclusive, so a revolution exactly on a minute
                // boundary falls into both neighbouring windows.
                if (accumulateMilliseconds >= minMilliseconds) {
                    appropriateRevolutions.add(lapItem);
                } else {
                    // We already have all revolutions we need
                    break;
                }
            }
        }
        
        // Reverse the list because currently it is ordered from the behind
        Collections.reverse(appropriateRevolutions);
        
        // Now calculate the rest 
        RevolutionsAggregation summaries = new RevolutionsAggregation(weight);
        // Revolutions are added oldest first, after the reversal above.
        for (RSessionLapData lapData : appropriateRevolutions) {
            summaries.addRevolution(lapData);
        }
        
        return summaries;
    }

    static Double computeMinLapAvgPower(RSession rSession, RideUserData userData) {
        // Calculate lap aggregations
        List<RevolutionsAggregation> lapAggregations = LapUtils.getLapsAggregations(rSession, userData);
        // No laps means no minimum, and the outcome is left out.
        if (CommonUtils.isNullOrEmpty(lapAggregations)) return null;
        
        // Find out minimum value
        Double result = Double.MAX_VALUE;
        for (RevolutionsAggregation lapAvg : lapAggregations) {
            double avgPowerNum = lapAvg.getPowerAvg();
            Double avgPower = avgPowerNum;
            // Comparison goes through CommonUtils.compareDouble, starting from Double.MAX_VALUE,
            // so any lap average replaces the starting value.
            if (CommonUtils.compareDouble(avgPowerNum, result) < 0) result = avgPower;
        }
        return result;
    }
    
    static Double computeMaxLapAvgPower(RSession rSession, RideUserData userData) {
        // Calculate lap aggregations
        List<RevolutionsAggregation> lapAggregations = LapUtils.getLapsAggregations(rSession, userData);
        if (CommonUtils.isNullOrEmpty(lapAggregations)) return null;
        
        // Find out maximum value
        Double result = -Double.MAX_VALUE;
        // Starting from -Double.MAX_VALUE lets any lap average, even a negative one, become the
        // first maximum.
        for (RevolutionsAggregation lapAvg : lapAggregations) {
            double avgPowerNum = lapAvg.getPowerAvg();
            Double avgPower = avgPowerNum;
            if (CommonUtils.compareDouble(avgPowerNum, result) > 0) result = avgPower;
        }
        return result;
    }
    
    /**
     * Calculates fatigue factor value for 30/6/30 test from session data
     * 
     * @param rSession
     * @return
     */
    static Double computeFatigueFactor(RSession rSession, RideUserData userData) {
        // Min lap average power
        Double minAvgLapPower = computeMinLapAvgPower(rSession, userData);

        // Calculate maximum lap average power
        Double maxAvgLapPower = computeMaxLapAvgPower(rSession, userData);

        // Both extremes must be positive, which also keeps the division below away from zero.
        if (minAvgLapPower == null || maxAvgLapPower == null
                || CommonUtils.compareDouble(minAvgLapPower, 0.0) <= 0
                || CommonUtils.compareDouble(maxAvgLapPower, 0.0) <= 0) return null; // Cannot continue the computation
        
        // Calculate the result
        double fatigueFactor = (maxAvgLapPower - minAvgLapPower) / maxAvgLapPower * 100;
        // This is the drop from the best lap to the worst as a percentage of the best; for
        // example, 800 W and 600 W give 25.0.
        return fatigueFactor;
    };
}
