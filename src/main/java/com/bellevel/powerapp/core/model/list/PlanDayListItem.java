package com.bellevel.powerapp.core.model.list;

import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.Workout;

import java.util.Date;

/**
 * A row of the plan days list: the plan day, its position in the plan's days, the date it falls
 * on and whether it is the current day of the current plan. Active days are workout rows, every
 * other day a rest row.
 */
public class PlanDayListItem {

    public enum Type {
        WORKOUT_DAY,
        REST_DAY
    }

    private final PlanDay planDay;
    private final int dayIndex;
    private final Date date;
    private final boolean current;

    public PlanDayListItem(PlanDay planDay, int dayIndex, Date date, boolean current) {
        this.planDay = planDay;
        this.dayIndex = dayIndex;
        this.date = date;
        this.current = current;
    }

    public Type getType() {
        return planDay.getType() == PlanDay.Type.ACTIVE ? Type.WORKOUT_DAY : Type.REST_DAY;
    }

    public PlanDay getPlanDay() {
        return planDay;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public Date getDate() {
        return date;
    }

    public boolean isCurrent() {
        return current;
    }

    public String getId() {
        return planDay.getUniqueIdentifier();
    }

    /** The day's workout title; null for a day without a workout. */
    public String getTitle() {
        final Workout workout = planDay.getWorkout();
        return workout != null ? workout.getTitle() : null;
    }

    @Override
    public String toString() {
        return "PlanDayListItem{" + "planDay=" + planDay + ", dayIndex=" + dayIndex
                + ", date=" + date + ", current=" + current + '}';
    }
}
