/*
 * Describes one training session: user metrics, an optional training, a performance-state id, a
 * user id, an audio flag and a start date. Static helpers work out the power metric, the reference
 * and ceiling power, and workout zone ranges. Instance getters call these helpers, and other
 * callers can use them without a Ride. A static intensity multiplier is shared by the whole
 * process. Parcel writing and the Parcel constructor must keep the same field order.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.communication.manager.model.ZoneCalculator;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.coach.CoachWorkoutFile;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.model.test.TrainingTest;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.core.util.RevolutionsAggregation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Ride implements Serializable, Parcelable, ZoneCalculator {

    private final static double DEFAULT_INTENSITY_MULTIPLIER = 1.00;
    /**
     * This is shared by every Ride and is not tied to any instance; 1.00 stands for 100%.
     */
    private static double intensityMultiplier = DEFAULT_INTENSITY_MULTIPLIER;
    //--------------------------------------------------------------------------------------------------------------
    public final static int MIN_WATTS = 40;

    /**
     * This is the fallback reference power that getMaxPower uses when no positive value is set.
     */
    public static final int DEFAULT_MAX_WATTS = 200;

    public final static int MIN_MHR_BPM = 40;
    /**
     * round(200 * 0.166f) = 33.
     */
    public final static int MIN_THR_BPM= Math.round(200 * 0.166f);
	public static final int MAX_RPM = 300;
	public static final int MIN_RPM = 30;
    public static final int DEFAULT_MAX_MHR_BPM = 200;
    /**
     * round(200 * 0.83f) = 166.
     */
    public static final int DEFAULT_MAX_THR_BPM = Math.round(DEFAULT_MAX_MHR_BPM * 0.83f);

    //--------------------------------------------------------------------------------------------------------------
    private final RideUserData userData;
    private final Training training;
    private final String performanceStateId;
	private String userId;
	private boolean userAudioNotification;
    private final Date startDate;


	//--------------------------------------------------------------------------------------------------------------
	public Ride(RideUserMetrics userMetrics, Training training, String performanceStateId, String userId, boolean userAudioNotification) {
		this(userMetrics, training, performanceStateId, userId, userAudioNotification, new Date());
	}

	/**
	 * A non-null training is expected to have a workout, because its workout is read without a
	 * null check.
	 */
	public Ride(RideUserMetrics userMetrics, Training training, String performanceStateId, String userId, boolean userAudioNotification, Date date) {
        this.training = training;
        this.performanceStateId = performanceStateId;
        this.userId = userId;
        this.userAudioNotification = userAudioNotification;
        this.startDate = date;
        RideUserData userData = null;

        if (training != null) {
		    Workout.DynamicTest generatedTestConfig = training.getWorkout().getGeneratedTestConfiguration();
		    if (generatedTestConfig != null) {
                userData = generatedTestConfig.getUserData();
            }
        }
        // User data from a generated test configuration takes precedence, and userMetrics is then
        // ignored.
        this.userData = userData == null ? new RideUserData(userMetrics) : userData;
	}

	public RideUserData getUserData() {
        return userData;
    }

	@Nullable
	public Training getTraining() {
		return training;
	}

	public boolean isCoachedWorkout() {
		return (getTraining() != null && getTraining().getWorkout() != null && getTraining().getWorkout().getCoachedWorkout() != null);
	}

	@Nullable
	public CoachWorkoutFile getCoachWorkout() {
		return isCoachedWorkout() ? getTraining().getWorkout().getCoachedWorkout() : null;
	}

	public String getPerformanceStateId() {
		return performanceStateId;
	}

	public String getUserId() {
        return userId;
    }

	public boolean getUserAudioNotification() {
		return userAudioNotification;
	}

	public Date getStartDate() {
        return startDate;
    }

    @Deprecated
    public Monitor.BellevelType getCompatibleBellevel() {
        return isWorkoutSession() ? getTraining().getWorkout().getCompatibleBellevelType() : null;
    }

	public PowerMetric getPowerMetric() {
		Workout workout = training != null ? training.getWorkout() : null;
		return getTrainingPowerMetric(getUserData(), workout);
	}

	public int getMaxPower() {
		return getMaxPower(getPowerMetric(), getUserData());
	}

	public int getTotalMaxPower() {
		Workout workout = training != null ? training.getWorkout() : null;
		return getTotalMaxPower(getPowerMetric(), getMaxPower(), workout);
	}

	/**
	 * Returns null when there is no generated test configuration or the factory has no generator
	 * for its type.
	 */
	@Nullable
	public ValueStateMapper getValueStateMapper(final int viewMode) {
		Workout.DynamicTest generatedTestConfig = null;
		if (training != null) {
			generatedTestConfig = training.getWorkout().getGeneratedTestConfiguration();
		}
		if (generatedTestConfig == null) {
			return null;
		}

		TrainingDynamicTestGenerator generator = TrainingDynamicTestGenerator.Factory.createGenerator(generatedTestConfig.getType());
		//noinspection ConstantConditions
		return generator == null ? null : generator.getValueMapper(generatedTestConfig, getUserData(), viewMode);
	}

	@Override
	public int getPowerToZone(int value){
        int maxPower = getMaxPower();
		return getPowerToZone(getPowerMetric(), maxPower, value);
	}

	@Override
	public int getHrToZone(int value) {
        // Heart rate is always mapped with the MMP heart-rate table, whatever the ride's power
        // metric; an MHR must be set.
        return getHrToZone(getUserData().getMhr().intValue(), value);
	}

	public boolean isTimeBased() {
		final Training training = getTraining();
		// A quick ride with no training counts as time-based.
		return training != null ? training.getWorkout().isTimeBased() : true;
	}

	public boolean isRoute() {
		final Training training = getTraining();
		return training != null ? training.getWorkout().isRoute() : false;
	}

	public boolean isWorkoutSession() {
		return getTraining() != null;
	}

	public boolean isQuickRide() {
		return !isWorkoutSession();
	}

	public boolean isIntervalDistanceSession() {
		return getTraining() != null && getTraining().getWorkout() != null
				&& getTraining().getWorkout().getType() == WorkoutType.CUSTOM_INTERVALS_DISTANCE;
	}

	@Nullable
	public static int[] getZonesInWorkout(@NonNull PowerMetric powerMetric, @NonNull Workout workout, @Nullable RideUserMetrics userMetrics) {
		if (WorkoutType.ROUTE.equals(workout.getType())) {
			return null; //Routes have no zones
		} else if (!workout.hasTrainingSegments()) {
			return null;
		} else {
			List<? extends TrainingSegment> trainingSegments = workout.getTrainingSegments(powerMetric, userMetrics);
			// getMaxPower never returns 0 or less, so dynamic tests always take the conversion
			// branch, and -1 marks all other workouts.
			int maxPower = WorkoutType.DYNAMIC_TEST.equals(workout.getType()) ? Ride.getMaxPower(powerMetric, userMetrics) : -1;

			int min = Integer.MAX_VALUE;
			int max = Integer.MIN_VALUE;

			int zone;
			for (TrainingSegment trainingSegment : trainingSegments) {
				double powerPlannedFullyAchieved = trainingSegment.getValue(0);
				if (maxPower > 0) {
					zone = powerMetric.findPowerZoneIndexForPowerPercent(Math.round(powerPlannedFullyAchieved / maxPower * 100.0d));
				} else {
					zone = powerMetric.findPowerZoneIndexForPowerPercent(Math.round(powerPlannedFullyAchieved));
				}

				min = Math.min(min, zone);
				max = Math.max(max, zone);
			}

			return new int[]{min, max};
		}
	}

	@NonNull
	public static PowerMetric getTrainingPowerMetric(@Nullable RideUserMetrics user, @Nullable Workout workout) {
		PowerMetric metric = null;
		if (user != null) {
			metric = user.getPowerMetric();
			if (metric != null) {
				return metric;
			}
		}
		if (workout != null) {
			metric = workout.getMetric();
		}
		return metric == null ? PowerMetric.FTP : metric;
	}

	/**
	 * The reference value comes from FTP or MMP according to the metric. A missing, zero or
	 * negative value gives DEFAULT_MAX_WATTS.
	 */
	public static int getMaxPower(PowerMetric metric, RideUserMetrics userData) {
		Integer max = null;

		if (userData != null) {
			switch (metric) {
				case FTP:
					max = userData.getFtp();
					break;
				case MMP:
					max = userData.getMmp();
					break;
				default:
					throw new IllegalStateException();
			}
		}

		if (max == null || max <= 0) {
			return DEFAULT_MAX_WATTS;
		}

		return max;
	}

	/**
	 * A dynamic test returns the generated maximum when it has one. Custom-interval workouts
	 * return the highest rounded segment value, or Integer.MIN_VALUE if there are no segments.
	 * Every other case scales maxPower: with 200, FTP gives 300 and MMP gives 240.
	 */
	public static int getTotalMaxPower(@NonNull PowerMetric metric, int maxPower, @Nullable Workout workout) {
		if (workout != null) {
			if (WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
				Workout.DynamicTest generatedTest = workout.getGeneratedTestConfiguration();
				if (generatedTest != null) {
					Integer total = generatedTest.getMaxPower();
					if (total != null) {
						return total;
					}
				}
			} else if (WorkoutType.CUSTOM_INTERVALS.equals(workout.getType())
                    || WorkoutType.CUSTOM_INTERVALS_DISTANCE.equals(workout.getType())) {
				int total = Integer.MIN_VALUE;
				List<WorkoutSegment> segments = workout.getSegments(metric, null);
				for (WorkoutSegment segment : segments) {
					int wattage = (int) Math.round(segment.getValue(0));
					if (total < wattage) {
						total = wattage;
					}
				}
				return total;
			}
		}

		float powerZoneOverMaxPowerThreshold = 0;
		switch (metric) {
			case FTP:
				powerZoneOverMaxPowerThreshold = 1.5f;
				break;
			case MMP:
				powerZoneOverMaxPowerThreshold = 1.2f;
				break;
		}

		return Math.round(maxPower * powerZoneOverMaxPowerThreshold);
	}

	public static int getPowerToZone(PowerMetric metric, int maxPower, int input){
		return metric.findPowerZoneIndexForPowerValue(input, maxPower);
	}

	/**
	 * With an MHR of 190 and an input of 150, the rounded bounds are 114, 124, 143 and 156, so the
	 * zone is 3.
	 */
	public static int getHrToZone(int mhr, int input) {
		return PowerMetric.MMP.getHrZoneForHrValue(input, mhr);
	}

	public static int getGlobalIntensity(){
		// A multiplier of 1.05 gives 105.
		return (int) Math.round((intensityMultiplier*100));
	}

	public static double getRawGlobalIntensity(){
		return intensityMultiplier;
	}

	public static void applyGlobalIntensity(int percentageValue){
		// Dividing by 100.0 keeps the fraction, so 90 becomes 0.9 rather than 0.
		intensityMultiplier = percentageValue/100.0;
	}

	public static void resetGlobalIntensity() {
		intensityMultiplier = DEFAULT_INTENSITY_MULTIPLIER;
	}

	/**
	 * Distance workouts compare meters and all others compare milliseconds, each with a 5%
	 * tolerance. Dynamic tests of a listed type then replace that result; other test types keep
	 * it.
	 */
	public boolean isWorkoutDone(@NonNull RSession session) {
		Workout workout = training != null ? training.getWorkout() : null;
		if (workout == null) {
			// Only workout sessions can be judged; a quick ride throws.
			throw new IllegalStateException("The Ride does not have a workout: " + this);
		}

		final double plannedSummary = workout.getSummaryTotal();
		final int sessionTimeMillis = session.getSummary().getTime();
		final double sessionDistanceMeters = session.getSummary().getDistance();

        boolean state;
        switch (workout.getType()) {
			case DISTANCE:
			case ROUTE:
			case CUSTOM_INTERVALS_DISTANCE:
				state = isDistanceBasedCompleted(plannedSummary, sessionDistanceMeters);
				break;
            default: // time based
				state = isTimeBasedCompleted(plannedSummary, sessionTimeMillis);
                break;
        }

        if (WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
			Workout.DynamicTest defaultTestConfig = workout.getDefaultTestConfiguration();
			if (defaultTestConfig == null) {
				throw new IllegalStateException();
			}

			switch (defaultTestConfig.getType()) {
				case SUBMAX:
				case HEALTH_SUBMAX:
					// 360000 ms is 6 minutes.
					state = sessionTimeMillis >= 360000;
					break;
				case MAX_RAMP:
					// A max ramp needs 6 minutes and also needs its strongest minute to start no
					// earlier than minute 6. Offsets 0, -1 and -2 are the last three minutes, and
					// a missing minute counts as 0 W. Ties keep the lower index. In a 9-minute
					// session peaking at offset -2, 9 - 2 = 7, which passes. In a 6.5-minute
					// session peaking at offset -1, 6 - 1 = 5, which fails.
					boolean rampWasPushed = sessionTimeMillis >= 360000;

					if (rampWasPushed) {
						RevolutionsAggregation[] thirdLastMinutes = new RevolutionsAggregation[]{
								TrainingTest.getLastMinuteSummary(session, 0),
								TrainingTest.getLastMinuteSummary(session, -1),
								TrainingTest.getLastMinuteSummary(session, -2)
						};

						double[] powerAvg = new double[]{
								thirdLastMinutes[0] != null ? thirdLastMinutes[0].getPowerAvg() : 0,
								thirdLastMinutes[1] != null ? thirdLastMinutes[1].getPowerAvg() : 0,
								thirdLastMinutes[2] != null ? thirdLastMinutes[2].getPowerAvg() : 0
						};
						int maxId = 0;
						double max = powerAvg[maxId];
						for (int i = 0; i < 3; i++) {
							if (powerAvg[i] > max) {
								maxId = i;
								max = powerAvg[maxId];
							}
						}

						int timeMinutes = sessionTimeMillis / 60000;
						rampWasPushed = (timeMinutes - maxId) >= 6;
					}
					state = rampWasPushed;
					break;
			}
		}

        return state;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Ride ride = (Ride) o;
		// training and performanceStateId are compared null-safely; the other objects are compared
		// directly.
		return userAudioNotification == ride.userAudioNotification &&
				userData.equals(ride.userData) &&
				Objects.equals(training, ride.training) &&
				Objects.equals(performanceStateId, ride.performanceStateId) &&
				userId.equals(ride.userId) &&
				startDate.equals(ride.startDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(userData, training, performanceStateId, userId, userAudioNotification, startDate);
	}

	@Override
	public String toString() {
		return "Ride{" +
				"userData=" + userData +
				", training=" + training +
				", performanceStateId='" + performanceStateId + '\'' +
				", userId='" + userId + '\'' +
				", userAudioNotification=" + userAudioNotification +
				", startDate=" + startDate +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor. The boolean is written as one byte,
		// and a null date is written as -1.
		dest.writeParcelable(this.userData, flags);
		dest.writeParcelable(this.training, flags);
		dest.writeString(this.performanceStateId);
		dest.writeString(this.userId);
		dest.writeByte(this.userAudioNotification ? (byte) 1 : (byte) 0);
		dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
	}

	protected Ride(Parcel in) {
		this.userData = in.readParcelable(RideUserData.class.getClassLoader());
		this.training = in.readParcelable(Training.class.getClassLoader());
		this.performanceStateId = in.readString();
		this.userId = in.readString();
		this.userAudioNotification = in.readByte() != 0;
		long tmpStartDate = in.readLong();
		// -1 is the null-date marker written by writeToParcel.
		this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
	}

	public static final Parcelable.Creator<Ride> CREATOR = new Parcelable.Creator<Ride>() {
		@Override
		public Ride createFromParcel(Parcel source) {
			return new Ride(source);
		}

		@Override
		public Ride[] newArray(int size) {
			return new Ride[size];
		}
	};

	//PRIVATE************************************************************************************************************************************
    private boolean isDistanceBasedCompleted(double plannedSummary, double sessionDistanceMeters) {
        // The check is strict and allows 5% slack: a planned 10000 m needs more than 9500 m.
        final double offset = plannedSummary * 0.05;
        return sessionDistanceMeters > plannedSummary - offset;
    }

    private boolean isTimeBasedCompleted(double plannedSummary, double sessionTimeMillis) {
        // A planned 1800000 ms needs more than 1710000 ms.
        final double offset = plannedSummary * 0.05;
        return sessionTimeMillis > plannedSummary - offset;
    }

}
