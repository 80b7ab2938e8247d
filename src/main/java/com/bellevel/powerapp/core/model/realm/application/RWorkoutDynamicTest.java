/*
 * Stores, in Realm, the dynamic test settings for a single workout, keyed by that workout's id.
 * The converting constructor copies the source values and stores the test type as its code string.
 * RWorkout holds one of these through its dynamicTest field.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.parse.ParseWorkout;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RWorkoutDynamicTest extends RealmObject implements RealmEntity {

	/**
	 * Reuses the owning workout's id as primary key, so at most one row exists per workout.
	 */
	@PrimaryKey
	@Required
	private String workoutId;

	@Required
	private String type;
	/**
	 * Each setting is a nullable Integer, so a value the source leaves out stays null rather than
	 * 0.
	 */
	private Integer rampStart;
	private Integer ramp;
	private Integer duration;
	private Integer power;
	private Integer hr;
	private Integer cadence;

	/**
	 * Realm needs a no-argument constructor.
	 */
	public RWorkoutDynamicTest() {

	}

	/**
	 * The workout's id must already be set, and workoutDynamicTest.getType() must be non-null
	 * because it is dereferenced.
	 */
	public RWorkoutDynamicTest(final RWorkout workout, final ParseWorkout.ParseWorkoutDynamicTest workoutDynamicTest) {
		setWorkoutId(workout.getId());
		setType(workoutDynamicTest.getType().getCode());
		setRampStart(workoutDynamicTest.getRampStart());
		setRamp(workoutDynamicTest.getRamp());
		setDuration(workoutDynamicTest.getDuration());
		setPower(workoutDynamicTest.getPower());
		setHr(workoutDynamicTest.getHr());
		setCadence(workoutDynamicTest.getCadence());
	}

	public String getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(final String workoutId) {
		this.workoutId = workoutId;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public Integer getRampStart() {
		return rampStart;
	}

	public void setRampStart(final Integer rampStart) {
		this.rampStart = rampStart;
	}

	public Integer getRamp() {
		return ramp;
	}

	public void setRamp(final Integer ramp) {
		this.ramp = ramp;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	public Integer getPower() {
		return power;
	}

	public void setPower(final Integer power) {
		this.power = power;
	}

	public Integer getHr() {
		return hr;
	}

	public void setHr(final Integer hr) {
		this.hr = hr;
	}

	public Integer getCadence() {
		return cadence;
	}

	public void setCadence(final Integer cadence) {
		this.cadence = cadence;
	}
}
