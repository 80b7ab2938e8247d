package com.bellevel.powerapp.core.model.list;

import java.util.Date;

/**
 * A week section header of the plan days list: the week's number, its Monday and Sunday, and,
 * for the current flexible plan only, whether the week is completed (null otherwise). Weeks are
 * ordered by their start date.
 */
public class PlanWeekHeader implements Comparable<PlanWeekHeader> {

    private final int weekIndex;
    private final Date weekStartDate;
    private final Date weekEndDate;
    private final Boolean completed;

    public PlanWeekHeader(int weekIndex, Date weekStartDate, Date weekEndDate, Boolean completed) {
        this.weekIndex = weekIndex;
        this.weekStartDate = weekStartDate;
        this.weekEndDate = weekEndDate;
        this.completed = completed;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public Date getWeekStartDate() {
        return weekStartDate;
    }

    public Date getWeekEndDate() {
        return weekEndDate;
    }

    public Boolean getCompleted() {
        return completed;
    }

    @Override
    public int compareTo(PlanWeekHeader another) {
        final int byDate = weekStartDate.compareTo(another.weekStartDate);
        return byDate != 0 ? byDate : Integer.compare(weekIndex, another.weekIndex);
    }
}
