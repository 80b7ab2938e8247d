/*
 * Keeps a per-workout favourite flag in Realm, one row per workout id, with the flag false until
 * it is set.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RWorkoutMeta extends RealmObject implements RealmEntity {

	@PrimaryKey
	@Required
	private String workoutId;

	private boolean favourite;

	public RWorkoutMeta() {
	}

	/**
	 * Sets both fields through the setters. The id must be non-null before the object is written,
	 * because the key is required.
	 */
	public RWorkoutMeta(String workoutId, boolean favourite) {
		setWorkoutId(workoutId);
		setFavourite(favourite);
	}

	public String getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(String workoutId) {
		this.workoutId = workoutId;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
}
