/*
 * Works out the start wattage of a submaximal ramp test from fixed weight-band tables, builds the
 * test's default setup, and splits a test into one-minute segments that rise by the ramp each
 * minute. getDefaultConfiguration takes the ramp from the current setup or from getRampValue. It
 * then uses getTestConfig to pick one of four tables, finds the band matching the user's weight,
 * and reads the start watts for the user's fitness level. generateSegments needs a test whose ramp
 * and ramp start are already set. The tables are built once in the static block, wrapped
 * unmodifiable, and shared by every instance.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.training.ValueStateMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ramp test generator whose start power comes from weight and fitness level rather than a fixed
 * value; the ramp step and table choice depend on gender, army status and fitness level.
 */
class SubmaxDynamicTestGenerator extends RampDynamicTestGenerator {

    /**
     * One weight band with its start power per fitness level. Both bounds are inclusive, the upper
     * bound also covers fractions below the next whole number, and a null bound leaves that side open.
     */
    private static class SubmaxConfig implements Comparable<SubmaxConfig> {
        private final Integer weightStart;
        private final Integer weightEnd;
        /**
         * Fitness levels absent from this map give a null start, which getDefaultConfiguration
         * turns into a null configuration.
         */
        private final Map<User.FitnessLevel, Integer> startMap;

        /**
         * Rejects a band with both bounds null or with a null or empty start map by throwing
         * IllegalArgumentException.
         */
        public SubmaxConfig(final Integer weightStart, final Integer weightEnd, final Map<User.FitnessLevel, Integer> startMap) {
            this.weightStart = weightStart;
            this.weightEnd = weightEnd;
            if (null == weightStart && null == weightEnd) {
                throw new IllegalArgumentException();
            }
            this.startMap = startMap;
            if (CommonUtils.isNullOrEmpty(startMap)) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Weight 49.9 in the 46–49 band matches because 49.9 < 49 + 1; weight 50.0 fails here and
         * matches the 50–54 band instead.
         */
        public boolean isWeightMatch(final double weight) {
            final boolean matchStart = null == weightStart || weightStart <= weight;
            final boolean matchEnd = null == weightEnd || weight < weightEnd + 1;
            return matchStart && matchEnd;
        }

        public Integer getStartWatts(final User.FitnessLevel fitnessLevel) {
            return startMap.get(fitnessLevel);
        }

        @Override
        public int compareTo(final SubmaxConfig another) {
            // Orders bands by lower bound alone, counting a null bound (own or the other band's)
            // as 0, so (null, 45) against (46, 49) gives 0 - 46 = -46.
            return ((null != weightStart) ? weightStart : 0) - ((null != another && null != another.weightStart) ? another.weightStart : 0);
        }
    }

    /**
     * Each table is searched front to back by getDefaultConfiguration; its bands adjoin without
     * gaps or overlap, so any positive weight matches exactly one band.
     */
    private static final List<SubmaxConfig> FEMALE_15_RAMP;
    private static final List<SubmaxConfig> MALE_15_RAMP;
    private static final List<SubmaxConfig> MALE_20_RAMP;
    private static final List<SubmaxConfig> MALE_25_RAMP;

    static {
        // Female bands are ≤45, 46–49, 50–54, 55–59, 60–64 and ≥65; the BEGINNER start stays at 55
        // W in every band, while the other levels rise 15 W per band.
        final List<SubmaxConfig> femaleList = new ArrayList<>(6);
        final Map<User.FitnessLevel, Integer> femaleMap1 = new HashMap<>(6);
        femaleMap1.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap1.put(User.FitnessLevel.ACTIVE, 55);
        femaleMap1.put(User.FitnessLevel.VERY_ACTIVE, 70);
        femaleMap1.put(User.FitnessLevel.CLUB, 85);
        femaleMap1.put(User.FitnessLevel.NATIONAL, 100);
        femaleMap1.put(User.FitnessLevel.WORLD_CLASS, 115);
        final SubmaxConfig femaleConfig1 = new SubmaxConfig(null, 45, Collections.unmodifiableMap(femaleMap1));
        femaleList.add(femaleConfig1);

        final Map<User.FitnessLevel, Integer> femaleMap2 = new HashMap<>(6);
        femaleMap2.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap2.put(User.FitnessLevel.ACTIVE, 70);
        femaleMap2.put(User.FitnessLevel.VERY_ACTIVE, 85);
        femaleMap2.put(User.FitnessLevel.CLUB, 100);
        femaleMap2.put(User.FitnessLevel.NATIONAL, 115);
        femaleMap2.put(User.FitnessLevel.WORLD_CLASS, 130);
        final SubmaxConfig femaleConfig2 = new SubmaxConfig(46, 49, Collections.unmodifiableMap(femaleMap2));
        femaleList.add(femaleConfig2);

        final Map<User.FitnessLevel, Integer> femaleMap3 = new HashMap<>(6);
        femaleMap3.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap3.put(User.FitnessLevel.ACTIVE, 85);
        femaleMap3.put(User.FitnessLevel.VERY_ACTIVE, 100);
        femaleMap3.put(User.FitnessLevel.CLUB, 115);
        femaleMap3.put(User.FitnessLevel.NATIONAL, 130);
        femaleMap3.put(User.FitnessLevel.WORLD_CLASS, 145);
        final SubmaxConfig femaleConfig3 = new SubmaxConfig(50, 54, Collections.unmodifiableMap(femaleMap3));
        femaleList.add(femaleConfig3);

        final Map<User.FitnessLevel, Integer> femaleMap4 = new HashMap<>(6);
        femaleMap4.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap4.put(User.FitnessLevel.ACTIVE, 100);
        femaleMap4.put(User.FitnessLevel.VERY_ACTIVE, 115);
        femaleMap4.put(User.FitnessLevel.CLUB, 130);
        femaleMap4.put(User.FitnessLevel.NATIONAL, 145);
        femaleMap4.put(User.FitnessLevel.WORLD_CLASS, 160);
        final SubmaxConfig femaleConfig4 = new SubmaxConfig(55, 59, Collections.unmodifiableMap(femaleMap4));
        femaleList.add(femaleConfig4);

        final Map<User.FitnessLevel, Integer> femaleMap5 = new HashMap<>(6);
        femaleMap5.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap5.put(User.FitnessLevel.ACTIVE, 115);
        femaleMap5.put(User.FitnessLevel.VERY_ACTIVE, 130);
        femaleMap5.put(User.FitnessLevel.CLUB, 145);
        femaleMap5.put(User.FitnessLevel.NATIONAL, 160);
        femaleMap5.put(User.FitnessLevel.WORLD_CLASS, 175);
        final SubmaxConfig femaleConfig5 = new SubmaxConfig(60, 64, Collections.unmodifiableMap(femaleMap5));
        femaleList.add(femaleConfig5);

        final Map<User.FitnessLevel, Integer> femaleMap6 = new HashMap<>(6);
        femaleMap6.put(User.FitnessLevel.BEGINNER, 55);
        femaleMap6.put(User.FitnessLevel.ACTIVE, 130);
        femaleMap6.put(User.FitnessLevel.VERY_ACTIVE, 145);
        femaleMap6.put(User.FitnessLevel.CLUB, 160);
        femaleMap6.put(User.FitnessLevel.NATIONAL, 175);
        femaleMap6.put(User.FitnessLevel.WORLD_CLASS, 190);
        final SubmaxConfig femaleConfig6 = new SubmaxConfig(65, null, Collections.unmodifiableMap(femaleMap6));
        femaleList.add(femaleConfig6);

        FEMALE_15_RAMP = Collections.unmodifiableList(femaleList);

        // Male 15 W bands are ten kilograms wide from 50 upward, with BEGINNER fixed at 85 W.
        final List<SubmaxConfig> male15List = new ArrayList<>(6);
        final Map<User.FitnessLevel, Integer> male15Map1 = new HashMap<>(6);
        male15Map1.put(User.FitnessLevel.BEGINNER, 85);
        male15Map1.put(User.FitnessLevel.ACTIVE, 100);
        male15Map1.put(User.FitnessLevel.VERY_ACTIVE, 115);
        male15Map1.put(User.FitnessLevel.CLUB, 130);
        male15Map1.put(User.FitnessLevel.NATIONAL, 145);
        male15Map1.put(User.FitnessLevel.WORLD_CLASS, 160);
        final SubmaxConfig male15Config1 = new SubmaxConfig(null, 49, Collections.unmodifiableMap(male15Map1));
        male15List.add(male15Config1);


        final Map<User.FitnessLevel, Integer> male15Map2 = new HashMap<>(6);
        male15Map2.put(User.FitnessLevel.BEGINNER, 85);
        male15Map2.put(User.FitnessLevel.ACTIVE, 115);
        male15Map2.put(User.FitnessLevel.VERY_ACTIVE, 130);
        male15Map2.put(User.FitnessLevel.CLUB, 145);
        male15Map2.put(User.FitnessLevel.NATIONAL, 160);
        male15Map2.put(User.FitnessLevel.WORLD_CLASS, 175);
        final SubmaxConfig male15Config2 = new SubmaxConfig(50, 59, Collections.unmodifiableMap(male15Map2));
        male15List.add(male15Config2);


        final Map<User.FitnessLevel, Integer> male15Map3 = new HashMap<>(6);
        male15Map3.put(User.FitnessLevel.BEGINNER, 85);
        male15Map3.put(User.FitnessLevel.ACTIVE, 130);
        male15Map3.put(User.FitnessLevel.VERY_ACTIVE, 145);
        male15Map3.put(User.FitnessLevel.CLUB, 160);
        male15Map3.put(User.FitnessLevel.NATIONAL, 175);
        male15Map3.put(User.FitnessLevel.WORLD_CLASS, 190);
        final SubmaxConfig male15Config3 = new SubmaxConfig(60, 69, Collections.unmodifiableMap(male15Map3));
        male15List.add(male15Config3);


        final Map<User.FitnessLevel, Integer> male15Map4 = new HashMap<>(6);
        male15Map4.put(User.FitnessLevel.BEGINNER, 85);
        male15Map4.put(User.FitnessLevel.ACTIVE, 145);
        male15Map4.put(User.FitnessLevel.VERY_ACTIVE, 160);
        male15Map4.put(User.FitnessLevel.CLUB, 175);
        male15Map4.put(User.FitnessLevel.NATIONAL, 190);
        male15Map4.put(User.FitnessLevel.WORLD_CLASS, 205);
        final SubmaxConfig male15Config4 = new SubmaxConfig(70, 79, Collections.unmodifiableMap(male15Map4));
        male15List.add(male15Config4);


        final Map<User.FitnessLevel, Integer> male15Map5 = new HashMap<>(6);
        male15Map5.put(User.FitnessLevel.BEGINNER, 85);
        male15Map5.put(User.FitnessLevel.ACTIVE, 160);
        male15Map5.put(User.FitnessLevel.VERY_ACTIVE, 175);
        male15Map5.put(User.FitnessLevel.CLUB, 190);
        male15Map5.put(User.FitnessLevel.NATIONAL, 205);
        male15Map5.put(User.FitnessLevel.WORLD_CLASS, 220);
        final SubmaxConfig male15Config5 = new SubmaxConfig(80, null, Collections.unmodifiableMap(male15Map5));
        male15List.add(male15Config5);

        MALE_15_RAMP = Collections.unmodifiableList(male15List);

        final List<SubmaxConfig> male20List = new ArrayList<>(6);
        // MALE_20 maps have no BEGINNER entry, so a BEGINNER lookup in this table yields no start
        // watts.
        final Map<User.FitnessLevel, Integer> male20Map1 = new HashMap<>(5);
        male20Map1.put(User.FitnessLevel.ACTIVE, 80);
        male20Map1.put(User.FitnessLevel.VERY_ACTIVE, 100);
        male20Map1.put(User.FitnessLevel.CLUB, 120);
        male20Map1.put(User.FitnessLevel.NATIONAL, 140);
        male20Map1.put(User.FitnessLevel.WORLD_CLASS, 160);

        final SubmaxConfig male20Config1 = new SubmaxConfig(null, 49, Collections.unmodifiableMap(male20Map1));
        male20List.add(male20Config1);

        final Map<User.FitnessLevel, Integer> male20Map2 = new HashMap<>(5);
        male20Map2.put(User.FitnessLevel.ACTIVE, 100);
        male20Map2.put(User.FitnessLevel.VERY_ACTIVE, 120);
        male20Map2.put(User.FitnessLevel.CLUB, 140);
        male20Map2.put(User.FitnessLevel.NATIONAL, 160);
        male20Map2.put(User.FitnessLevel.WORLD_CLASS, 180);
        final SubmaxConfig male20Config2 = new SubmaxConfig(50, 59, Collections.unmodifiableMap(male20Map2));
        male20List.add(male20Config2);

        final Map<User.FitnessLevel, Integer> male20Map3 = new HashMap<>(5);
        male20Map3.put(User.FitnessLevel.ACTIVE, 120);
        male20Map3.put(User.FitnessLevel.VERY_ACTIVE, 140);
        male20Map3.put(User.FitnessLevel.CLUB, 160);
        male20Map3.put(User.FitnessLevel.NATIONAL, 180);
        male20Map3.put(User.FitnessLevel.WORLD_CLASS, 200);
        final SubmaxConfig male20Config3 = new SubmaxConfig(60, 69, Collections.unmodifiableMap(male20Map3));
        male20List.add(male20Config3);

        final Map<User.FitnessLevel, Integer> male20Map4 = new HashMap<>(5);
        male20Map4.put(User.FitnessLevel.ACTIVE, 140);
        male20Map4.put(User.FitnessLevel.VERY_ACTIVE, 160);
        male20Map4.put(User.FitnessLevel.CLUB, 180);
        male20Map4.put(User.FitnessLevel.NATIONAL, 200);
        male20Map4.put(User.FitnessLevel.WORLD_CLASS, 220);
        final SubmaxConfig male20Config4 = new SubmaxConfig(70, 79, Collections.unmodifiableMap(male20Map4));
        male20List.add(male20Config4);

        final Map<User.FitnessLevel, Integer> male20Map5 = new HashMap<>(5);
        male20Map5.put(User.FitnessLevel.ACTIVE, 160);
        male20Map5.put(User.FitnessLevel.VERY_ACTIVE, 180);
        male20Map5.put(User.FitnessLevel.CLUB, 200);
        male20Map5.put(User.FitnessLevel.NATIONAL, 220);
        male20Map5.put(User.FitnessLevel.WORLD_CLASS, 240);
        final SubmaxConfig male20Config5 = new SubmaxConfig(80, null, Collections.unmodifiableMap(male20Map5));
        male20List.add(male20Config5);

        MALE_20_RAMP = Collections.unmodifiableList(male20List);

        final List<SubmaxConfig> male25List = new ArrayList<>(6);
        // MALE_25 maps cover only CLUB, NATIONAL and WORLD_CLASS; any other level yields no start
        // watts.
        final Map<User.FitnessLevel, Integer> male25Map1 = new HashMap<>(3);
        male25Map1.put(User.FitnessLevel.CLUB, 100);
        male25Map1.put(User.FitnessLevel.NATIONAL, 125);
        male25Map1.put(User.FitnessLevel.WORLD_CLASS, 150);
        final SubmaxConfig male25Config1 = new SubmaxConfig(null, 49, Collections.unmodifiableMap(male25Map1));
        male25List.add(male25Config1);

        final Map<User.FitnessLevel, Integer> male25Map2 = new HashMap<>(3);
        male25Map2.put(User.FitnessLevel.CLUB, 125);
        male25Map2.put(User.FitnessLevel.NATIONAL, 150);
        male25Map2.put(User.FitnessLevel.WORLD_CLASS, 175);
        final SubmaxConfig male25Config2 = new SubmaxConfig(50, 59, Collections.unmodifiableMap(male25Map2));
        male25List.add(male25Config2);

        final Map<User.FitnessLevel, Integer> male25Map3 = new HashMap<>(3);
        male25Map3.put(User.FitnessLevel.CLUB, 150);
        male25Map3.put(User.FitnessLevel.NATIONAL, 175);
        male25Map3.put(User.FitnessLevel.WORLD_CLASS, 200);
        final SubmaxConfig male25Config3 = new SubmaxConfig(60, 69, Collections.unmodifiableMap(male25Map3));
        male25List.add(male25Config3);

        final Map<User.FitnessLevel, Integer> male25Map4 = new HashMap<>(5);
        male25Map4.put(User.FitnessLevel.CLUB, 175);
        male25Map4.put(User.FitnessLevel.NATIONAL, 200);
        male25Map4.put(User.FitnessLevel.WORLD_CLASS, 225);
        final SubmaxConfig male25Config4 = new SubmaxConfig(70, 79, Collections.unmodifiableMap(male25Map4));
        male25List.add(male25Config4);

        final Map<User.FitnessLevel, Integer> male25Map5 = new HashMap<>(5);
        male25Map5.put(User.FitnessLevel.CLUB, 200);
        male25Map5.put(User.FitnessLevel.NATIONAL, 220);
        male25Map5.put(User.FitnessLevel.WORLD_CLASS, 225);
        final SubmaxConfig male25Config5 = new SubmaxConfig(80, null, Collections.unmodifiableMap(male25Map5));
        male25List.add(male25Config5);

        MALE_25_RAMP = Collections.unmodifiableList(male25List);
    }

    @Override
    public Workout.DynamicTest getDefaultConfiguration(final RideUserData userData, final Workout.DynamicTest currentSetup) {
        // A ramp already in the setup wins over the one derived from the user.
        final Integer ramp;
        if (null != currentSetup && null != currentSetup.getRamp()) {
            ramp = currentSetup.getRamp();
        } else {
            // getTestConfig calls getRampValue again when it picks a table, so a ramp taken from
            // the setup does not change which table is read.
            ramp = getRampValue(userData);
        }
        Integer rampStart = null;
        if (null != currentSetup && null != currentSetup.getRampStart()) {
            rampStart = currentSetup.getRampStart();
        }
        // The table lookup runs only when the setup gives no ramp start, so a setup ramp start
        // skips the weight and fitness checks below.
        if (null == rampStart) {
            final Double weight = userData.getWeight();
            // Without a positive weight no band can be chosen, so no configuration is produced.
            if (null == weight || weight <= 0) {
                return null;
            }
            // A missing fitness level is treated as BEGINNER; in the MALE_20 and MALE_25 tables
            // that level has no entry.
            User.FitnessLevel fitnessLevel = User.FitnessLevel.BEGINNER;
            if (null != userData.getFitnessLevel()) {
                fitnessLevel = userData.getFitnessLevel();
            }

            final List<SubmaxConfig> testConfig = getTestConfig(userData);
            // The loop stops at the first matching band; getStartWatts may still return null if
            // that band lacks the level.
            for (final SubmaxConfig weightStartConf : testConfig) {
                if (weightStartConf.isWeightMatch(weight)) {
                    rampStart = weightStartConf.getStartWatts(fitnessLevel);
                    break;
                }
            }
        }
        // Reached with null when no band matched or the matched band has no entry for the fitness
        // level.
        if (null == rampStart) {
            return null;
        }
        // Start plus 21 ramps: a 58 kg female at CLUB gets start 130 from the 55–59 band and ramp
        // 15, so 130 + (15 * 20 + 15) = 445 W.
        final int defaultMaxPower = rampStart + ((ramp * 20) + ramp);

        // Values from an existing setup are carried over; the type falls back to SUBMAX and the
        // max power to the computed default, and the remaining optional fields stay null without a
        // setup.
        return new Workout.DynamicTest((null != currentSetup) ? currentSetup.getType() : getDynamicTestType(),
                userData,
                rampStart,
                ramp,
                (null != currentSetup) ? currentSetup.getA3Standard() : null,
                (null != currentSetup && null != currentSetup.getMaxPower()) ? currentSetup.getMaxPower() : defaultMaxPower,
                (null != currentSetup) ? currentSetup.getPassPower() : null,
                (null != currentSetup) ? currentSetup.getDuration() : null,
                (null != currentSetup) ? currentSetup.getPower() : null,
                (null != currentSetup) ? currentSetup.getHr() : null,
                (null != currentSetup) ? currentSetup.getCadence() : null);
    }

    @Override
    public List<WorkoutSegment> generateSegments(final Workout.DynamicTest test) {
        // Both values are unboxed below, so a null ramp or ramp start is rejected up front with
        // IllegalArgumentException.
        if (null == test.getRamp() || null == test.getRampStart()) {
            throw new IllegalArgumentException();
        }
        final int rampStart = test.getRampStart();
        final int rampVal = test.getRamp();
        final List<WorkoutSegment> segments = new ArrayList<>(20);
        final int segmentTime = 60;
        int currentWatts = rampStart;
        int currentOffset = 0;
        int step = 0;

        // With a positive ramp, step k sits at rampStart + k * ramp and the loop runs while k <
        // 20, giving exactly 20 segments; a ramp of zero or less gives none. With start 130 and
        // ramp 15, the watts go 130, 145, …, 415.
        while (currentWatts < (rampStart + (rampVal * 20))) {
            String additionalInfo = null;
            Integer additionalInfoTime = null;
            // Only the first segment is flat; every later one is marked as a ramp.
            boolean isRamp = (0 < step);
            // Step 0 announces the test at time 0, step 5 gets the extra-ramp note, and steps 6 to
            // 18 ask the rider to stop at 70% effort. Step 19, where 20 - 19 = 1 fails the 1 <
            // check, gets the warning. Steps 1 to 4 carry no message.
            if (0 == step) {
                additionalInfo = String.format("Submax %d W ramp test", rampVal);
                additionalInfoTime = 0;
            } else if (5 == step) {
                additionalInfo = "One more ramp to reach minimum number of ramps";
                additionalInfoTime = 10;
            } else if (6 <= step && 1 < (20 - step)) {
                additionalInfo = "Press stop when you hit 70% effort";
                additionalInfoTime = 10;
            } else if (!(1 < (20 - step))) {
                additionalInfo = "You are not supposed to go that long. Change your test configuration.";
                additionalInfoTime = 10;
            }
            final WorkoutSegment segment = new WorkoutSegment(segmentTime,
                    currentWatts,
                    0,
                    0,
                    isRamp,
                    additionalInfo,
                    additionalInfoTime,
                    currentOffset);
            segments.add(segment);
            // Each segment's offset is the sum of the durations before it, read back from the
            // segment itself.
            currentOffset += segment.getDuration();
            currentWatts += rampVal;
            step++;
        }
        // Callers get a read-only list.
        return Collections.unmodifiableList(segments);
    }

    @Override
    public ValueStateMapper getValueMapper(final Workout.DynamicTest test, final RideUserData userData, final int value) {
        // The same default mapper is returned whatever the test, user data or value.
        return ValueStateMapper.Default.getInstance();
    }

    private List<SubmaxConfig> getTestConfig(final RideUserData userData) {
        final boolean armyUser = userData.isArmyUser();
        final User.Gender gender = userData.getGender();
        // Army users, while shouldUseUserArmyStatus returns true, and female users always get the
        // female table regardless of fitness level.
        if ((armyUser && shouldUseUserArmyStatus()) || User.Gender.FEMALE.equals(gender)) {
            return FEMALE_15_RAMP;
        }
        // For male users the table follows the ramp step; MALE_25_RAMP is chosen only when
        // getRampValue yields 25.
        if (User.Gender.MALE.equals(gender)) {
            final int ramp = getRampValue(userData);
            if (15 == ramp) {
                return MALE_15_RAMP;
            } else if (20 == ramp) {
                return MALE_20_RAMP;
            } else if (25 == ramp) {
                return MALE_25_RAMP;
            }
        }
        // Users with no or another gender, and male users whose ramp is not 15, 20 or 25, fall
        // back to the female table.
        return FEMALE_15_RAMP;
    }

    @Override
    protected int getRampValue(final RideUserData userData) {
        final boolean armyUser = userData.isArmyUser();
        final User.Gender gender = userData.getGender();
        // Checks army status directly without consulting shouldUseUserArmyStatus, so an army male
        // always gets 15 here and so reads MALE_15_RAMP even when that hook returns false.
        if (!armyUser && !User.Gender.FEMALE.equals(gender)) {
            User.FitnessLevel fitnessLevel = userData.getFitnessLevel();
            // Only a non-army male at VERY_ACTIVE or above gets the 20 W step; BEGINNER, ACTIVE or
            // a null level fall through to 15.
            if (User.Gender.MALE.equals(gender) && null != fitnessLevel) {
                switch (fitnessLevel) {
                    case VERY_ACTIVE:
                    case CLUB:
                    case NATIONAL:
                    case WORLD_CLASS:
                        return 20;
                }
            }
        }
        // Default step for female, army, unknown-gender and lower-fitness users.
        return 15;
    }

    @Override
    protected Workout.DynamicTest.Type getDynamicTestType() {
        // Used as the test type when getDefaultConfiguration has no existing setup to copy the
        // type from.
        return Workout.DynamicTest.Type.SUBMAX;
    }

    /**
     * Hook read only by getTestConfig; when it returns false, army status alone no longer forces
     * the female table.
     */
    protected boolean shouldUseUserArmyStatus() {
        return true;
    }

}
