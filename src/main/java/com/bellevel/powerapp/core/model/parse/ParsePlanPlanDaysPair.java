/*
 * Immutable holder that pairs a plan with its days; it keeps the given list reference as is, so
 * later changes to that list show through getPlanDays.
 */
package com.bellevel.powerapp.core.model.parse;

import java.util.List;

public class ParsePlanPlanDaysPair
{
    private final ParsePlan plan;
    private final List<ParsePlanDay> planDays;

    public ParsePlanPlanDaysPair(ParsePlan plan, List<ParsePlanDay> planDays)
    {
        this.plan = plan;
        this.planDays = planDays;
    }

    public ParsePlan getPlan()
    {
        return plan;
    }

    public List<ParsePlanDay> getPlanDays()
    {
        return planDays;
    }
}
