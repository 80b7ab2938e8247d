/*
 * Realm row for one plan day, built from a ParsePlanDay together with its already stored RPlan and
 * RWorkout. The primary key joins the plan id and the day index, so storing the same day of the
 * same plan again addresses the same row. The constructor sets each link and its id column from
 * the same object, so the two agree.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.parse.ParsePlanDay;
import com.bellevel.powerapp.core.model.realm.RealmRepository;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.LinkedList;
import java.util.List;

/**
 * One day of a plan, stored apart from the plan and found by planId. The plan link and planId,
 * like the workout link and workoutId, are separate columns.
 */
public class RPlanDay extends RealmObject {

    /**
     * The plan id and the 0-based day index, for example "p1-3".
     */
    @PrimaryKey
    @Required
    private String compositeId;

    /**
     * 0-based position of the day in its plan, also part of compositeId.
     */
    private int index;

    private String notes;

    private RPlan plan;

    private String planId;

    private String type; // PlanDay.Type code

    /**
     * Boxed, so a day without a week index stays null.
     */
    private Integer weekIndex;

    private RWorkout workout;

    private String workoutId;

    /**
     * Not persisted; filled by RealmRepository when the plan's days are attached.
     */
    @Ignore
    private final List<RealmRepository.RWorkoutResult> workoutResult = new LinkedList<>();

    /**
     * Realm needs a public no-argument constructor to create instances it reads from the store.
     */
    public RPlanDay() {
    }

    /**
     * plan must not be null, because both the key and planId read its id. workout may be null.
     */
    public RPlanDay(ParsePlanDay day, RPlan plan, RWorkout workout, int index) {
        // For example, plan id "p1" and index 3 give "p1-3".
        setCompositeId(String.format("%s-%d", plan.getId(), index));
        setIndex(index);
        setNotes(day.getNotes());
        setPlan(plan);
        setPlanId(plan.getId());
        // A day without a type is stored with a null type code.
        setType(day.getType() != null ? day.getType().getCode() : null);
        setWeekIndex(day.getWeekIndex());
        setWorkout(workout);
        // A missing workout leaves both the link and workoutId null.
        setWorkoutId(workout != null ? workout.getId() : null);
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public RPlan getPlan() {
        return plan;
    }

    public void setPlan(RPlan plan) {
        this.plan = plan;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(Integer weekIndex) {
        this.weekIndex = weekIndex;
    }

    public RWorkout getWorkout() {
        return workout;
    }

    public void setWorkout(RWorkout workout) {
        this.workout = workout;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public List<RealmRepository.RWorkoutResult> getWorkoutResult() {
        return workoutResult;
    }
}
