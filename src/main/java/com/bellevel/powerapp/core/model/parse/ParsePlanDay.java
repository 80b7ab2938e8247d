/*
 * Typed read view of a Parse "PlanDay" row that links to its plan and workout and orders by day
 * index, so a list of days can be sorted.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.PlanDay;

import javax.annotation.Nullable;

@ParseClassName("PlanDay")
public class ParsePlanDay extends ParseObject implements Comparable<ParsePlanDay>
{
    public String getNotes()
    {
        return has("notes") ? getString("notes") : null;
    }

    public int getDayIndex()
    {
        return has("dayIndex") ? getInt("dayIndex") : 0;
    }

    @Nullable
    public Integer getWeekIndex()
    {
        return has("weekIndex") ? getInt("weekIndex") : null;
    }

    public PlanDay.Type getType()
    {
        return PlanDay.Type.fromCode(getString("type"));
    }

    public ParseWorkout getWorkout()
    {
        return has("workout") ? (ParseWorkout) getParseObject("workout") : null;
    }

    public ParsePlan getPlan()
    {
        return has("plan") ? (ParsePlan) getParseObject("plan") : null;
    }

    @Override
    public int compareTo(ParsePlanDay another)
    {
        // Sorts ascending by dayIndex and counts a missing index as 0: day 3 against day 5 gives
        // -2, so day 3 comes first.
        return getDayIndex() - another.getDayIndex();
    }
}
