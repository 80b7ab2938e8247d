/*
 * Persists one training workout in Realm under its workout id, with a required start date, an
 * optional end date and a done flag that defaults to false.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RTrainingWorkout extends RealmObject implements RealmEntity {

	/**
	 * As the primary key, workoutId allows at most one row per workout and cannot be null.
	 */
	@PrimaryKey
	@Required
	private String workoutId;
	@Required
	private Date startAt;
	private Date endAt;
	private boolean done;

	public RTrainingWorkout() {
	}

	public String getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(String workoutId) {
		this.workoutId = workoutId;
	}

	public Date getStartAt() {
		return startAt;
	}

	public void setStartAt(Date startAt) {
		this.startAt = startAt;
	}

	public Date getEndAt() {
		return endAt;
	}

	public void setEndAt(Date endAt) {
		this.endAt = endAt;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
