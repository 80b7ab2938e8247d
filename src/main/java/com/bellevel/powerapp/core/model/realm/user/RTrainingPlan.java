/*
 * Persists one training plan's state in Realm under its plan id: start and end dates, a done flag,
 * and the last plan day index with its completion date.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import javax.annotation.Nullable;

public class RTrainingPlan extends RealmObject implements RealmEntity {

	@PrimaryKey
	@Required
	private String planId;
	/**
	 * startAt can never be null, while endAt stays null until it is set.
	 */
	@Required
	private Date startAt;
	private Date endAt;
	private boolean done;
	/**
	 * The day index and its completion date are both nullable and set by separate setters, so
	 * nothing keeps the two in step.
	 */
	@Nullable
	private Integer lastPlanDayIndex;
	@Nullable
	private Date lastPlanDayCompletionDate;

	public RTrainingPlan() {
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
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

	@Nullable
	public Integer getLastPlanDayIndex() {
		return lastPlanDayIndex;
	}

	public void setLastPlanDayIndex(@Nullable Integer lastPlanDayIndex) {
		this.lastPlanDayIndex = lastPlanDayIndex;
	}

	@Nullable
	public Date getLastPlanDayCompletionDate() {
		return lastPlanDayCompletionDate;
	}

	public void setLastPlanDayCompletionDate(@Nullable Date lastPlanDayCompletionDate) {
		this.lastPlanDayCompletionDate = lastPlanDayCompletionDate;
	}
}
