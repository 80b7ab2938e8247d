package com.bellevel.powerapp.core.util;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Works out the current plan day of a flexible plan from the last completed day, when it was
 * completed, and today's date.
 */
public class FlexiblePlanCalculator {

    private static final int OFFSET_UNKNOWN = -1;
    private static final int OFFSET_SAME_DAY = 0;
    private static final int OFFSET_SAME_WEEK = 1;
    private static final int OFFSET_PREVIOUS_WEEK = 2;

    private final Plan plan;

    public FlexiblePlanCalculator(Plan plan) {
        ValidationUtils.notNull(plan);
        ValidationUtils.isTrue(Plan.Type.FLEXIBLE.equals(plan.getType()), "Plan.type must be flexible.");
        // An empty day list only logs a warning here, and getCurrentPlanDayIndex then returns the
        // stored index, clamped to 0, unchanged.
        if (CommonUtils.isNullOrEmpty(plan.getDays())) {
            TLog.w("Plan days collection is empty, cannot compute correct current plan day index.");
        }
        this.plan = plan;
    }

    /**
     * Returns next concrete current plan day index.
     *
     * @return Current plan day index.
     */
    public int getCurrentPlanDayIndex(Date todayDate) {

        // A plan that is not current always reports index 0.
        if (!plan.isCurrent()) {
            return 0;
        }

        final int lastActualPlanDayIndex;
        if (plan.getLastPlanDayIndex() != null) {
            lastActualPlanDayIndex = plan.getLastPlanDayIndex();
        } else {
            lastActualPlanDayIndex = 0;
        }

        final boolean lastActualPlanDayIndexPresent = plan.getLastPlanDayIndex() != null;

        final Date lastActualPlanDayDate;
        if (plan.getLastPlanDayCompletionDate() != null) {
            lastActualPlanDayDate = plan.getLastPlanDayCompletionDate();
        } else {
            // When no day has been completed yet, the plan start date is the reference date.
            lastActualPlanDayDate = plan.getStartedDate();
        }

        // Missing plan started date.
        if (lastActualPlanDayDate == null) {
            return 0;
        }

        // A negative stored index counts as 0.
        final int lastPlanDayIndex = lastActualPlanDayIndex < 0 ? 0 : lastActualPlanDayIndex;
        final List<PlanDay> days = plan.getDays();

        // Our index points to last plan day as there is no plan data.
        if (CommonUtils.isNullOrEmpty(days)) {
            return lastPlanDayIndex;
        }

        final int planDaysCount = days.size();

        // Prevents index errors before we index correct data (if any).
        final int lastActualDayIndex = lastPlanDayIndex >= planDaysCount ? planDaysCount - 1 : lastPlanDayIndex;

        int resultPlanDayIndex;

        final int lastPlanDayOffset = lastPlanDayOffset(todayDate, lastActualPlanDayDate);

        // Plan has been finished. Index will have no more sense. Date is not necessary.
        if (lastActualPlanDayIndexPresent && lastActualDayIndex == planDaysCount - 1) {
            return -1;
        }

        switch (lastPlanDayOffset) {

            case OFFSET_UNKNOWN:
            case OFFSET_SAME_DAY:
                resultPlanDayIndex = lastActualDayIndex;
                break;

            // In the same week with no recorded day, nothing has been done yet, so the result is
            // the first day.
            case OFFSET_SAME_WEEK:
                resultPlanDayIndex = lastActualPlanDayIndexPresent ?
                        sameWeekCurrentIndex(lastActualDayIndex, days) :
                        0;
                break;

            case OFFSET_PREVIOUS_WEEK:
                resultPlanDayIndex = lastActualPlanDayIndexPresent || weekIsOptional(lastActualDayIndex, days) ?
                        previousWeekCurrentIndex(lastActualDayIndex, days) :
                        0;
                break;

            default:
                resultPlanDayIndex = OFFSET_UNKNOWN;
                break;
        }

        // A result past the end maps to -1. This happens when previousWeekCurrentIndex steps
        // beyond the final week.
        return resultPlanDayIndex < planDaysCount ? resultPlanDayIndex : OFFSET_UNKNOWN;
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface LastPlanDayOffset {

    }

    /**
     * Returns SAME_DAY when both dates fall on the same calendar day. Returns SAME_WEEK when the
     * reference date is in today's Monday-to-Sunday week. Returns PREVIOUS_WEEK when it is before
     * that week's Monday, and UNKNOWN when it is on or after next Monday.
     */
    @LastPlanDayOffset
    private int lastPlanDayOffset(Date todayDate, Date lastCompletedSessionDate) {

        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(todayDate);
        DateUtils.setMidnight(calendar);

        final Calendar lastCompletedSessionCalendar = Calendar.getInstance();
        lastCompletedSessionCalendar.setTime(lastCompletedSessionDate);
        DateUtils.setMidnight(lastCompletedSessionCalendar);

        long daysDiff = DateUtils.daysBetweenDates(lastCompletedSessionCalendar.getTime(), calendar.getTime());
        if (daysDiff == 0) {
            return OFFSET_SAME_DAY;
        }

        // The calendar is already at today's midnight with Monday as the first day, so this moves
        // to that week's Monday at midnight. A Sunday today goes back six days.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        final Date mondayThisWeek = calendar.getTime();
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        final Date mondayNextWeek = calendar.getTime();

        // After this week start day and before next monday => From same week.
        if (lastCompletedSessionDate.compareTo(mondayThisWeek) >= 0 &&
                lastCompletedSessionDate.compareTo(mondayNextWeek) < 0) {
            return OFFSET_SAME_WEEK;

            // Before this week start day, but at least eligible to deduce the number of weeks passed so far.
        } else if (lastCompletedSessionDate.compareTo(mondayThisWeek) < 0) {
            return OFFSET_PREVIOUS_WEEK;

        } else {
            return OFFSET_UNKNOWN;
        }
    }

    /**
     * Checks if there is a few days with same Week index in plan.
     * If so current plan day index will be next index after given lastPlanDayIndex.
     *
     * @param lastPlanDayIndex Last unpacked plan day index.
     * @param days             Collection of plan days.
     * @return Current concrete plan day index.
     */
    private int sameWeekCurrentIndex(int lastPlanDayIndex, List<PlanDay> days) {
        // Moves one day forward only when the next day has the same non-null week index. Otherwise
        // the last day stays current.
        ValidationUtils.notEmpty(days);
        if (lastPlanDayIndex + 1 < days.size()) {
            Integer nextDay = days.get(lastPlanDayIndex + 1).getWeekIndex();
            Integer currentDay = days.get(lastPlanDayIndex).getWeekIndex();
            if (currentDay != null && currentDay.equals(nextDay)) {
                return lastPlanDayIndex + 1;
            }
        }
        return lastPlanDayIndex;
    }

    /**
     * If at least half of that week's days are done, or its week index is 0, the result is the day
     * after the week. Otherwise the week restarts at its first day. Example: week days 4 to 7 with
     * day 5 done gives 8, and with only day 4 done gives 4.
     */
    private int previousWeekCurrentIndex(int lastPlanDayIndex, List<PlanDay> days) {
        ValidationUtils.notEmpty(days);
        List<Integer> lastWeekSessionIndices = planDaysInWeek(lastPlanDayIndex, days);
        if (CommonUtils.isNullOrEmpty(lastWeekSessionIndices)) {
            return lastPlanDayIndex;
        }
        if (weekDone(lastWeekSessionIndices, lastPlanDayIndex) || weekIsOptional(lastPlanDayIndex, days)) {
            // This can equal days.size() when the week is the last one. The caller turns that into
            // -1.
            return lastWeekSessionIndices.get(lastWeekSessionIndices.size() - 1) + 1;
        } else {
            return lastWeekSessionIndices.get(0);
        }
    }

    /**
     * Returns all indices for plan days in the same week as given planDayIndex.
     *
     * @param planDayIndex Day index, for which week we want all days.
     * @param days         Collection of days.
     * @return List of days' indices in same week as planDayIndex.
     */
    public List<Integer> planDaysInWeek(int planDayIndex, List<PlanDay> days) {
        ValidationUtils.notEmpty(days);
        ArrayList<Integer> sessions = new ArrayList<>(7);

        Integer lastWeekIndex = days.get(planDayIndex).getWeekIndex();
        if (lastWeekIndex == null) {
            return Collections.emptyList();
        }

        // Left side indices
        int indexToAdd = planDayIndex - 1;
        while (indexToAdd >= 0) {
            PlanDay planDay = days.get(indexToAdd);
            if (lastWeekIndex.equals(planDay.getWeekIndex())) {
                // Inserting at the front keeps the indices in ascending order.
                sessions.add(0, indexToAdd);
            } else {
                break;
            }
            indexToAdd--;
        }
        sessions.add(planDayIndex);
        // Right side indices
        indexToAdd = planDayIndex + 1;
        while (indexToAdd < days.size()) {
            PlanDay planDay = days.get(indexToAdd);
            if (lastWeekIndex.equals(planDay.getWeekIndex())) {
                sessions.add(indexToAdd);
            } else {
                break;
            }
            indexToAdd++;
        }
        return Collections.unmodifiableList(sessions);
    }

    private boolean weekDone(List<Integer> lastWeekSessionIndices, int lastCompletedSessionIndex) {
        // Position within the week plus one gives the number of days done, or 0 if the index is
        // absent. Example: 3 of 5 meets the 2.5 threshold, and 2 of 5 does not.
        double lastWeekSessionsSoFar = lastWeekSessionIndices.indexOf(lastCompletedSessionIndex) + 1;
        return CommonUtils.compareDouble(lastWeekSessionsSoFar, lastWeekSessionIndices.size() / 2.0d) >= 0;
    }

    private boolean weekIsOptional(int lastPlanDayIndex, List<PlanDay> days) {
        ValidationUtils.notEmpty(days);
        Integer weekIndex = days.get(lastPlanDayIndex).getWeekIndex();
        // Week index 0 is treated as optional.
        return weekIndex != null && weekIndex == 0;
    }


    /**
     * Returns the whole weeks elapsed since the predicted starting Monday, minus the week index of
     * the given day. Example: 15 days elapsed and week index 1 give 2 - 1 = 1. Returns 0 whenever
     * the day or its week index is missing.
     */
    public int passedWeeksDifference(int lastPlanDayIndex, Date todayDate) {
        final List<PlanDay> days = plan.getDays();

        // There is no plan data. Passed weeks difference will be 0.
        if (CommonUtils.isNullOrEmpty(days)) {
            return 0;
        }

        if (lastPlanDayIndex < 0 || lastPlanDayIndex >= days.size()) {
            return 0;
        }

        final PlanDay lastPlanDay = days.get(lastPlanDayIndex);
        if (lastPlanDay == null) {
            return 0;
        }

        final Integer currentIndexWeek = lastPlanDay.getWeekIndex();
        if (currentIndexWeek == null) {
            return 0;
        }

        // Converts milliseconds to seconds. Integer division truncates toward zero, so a partial
        // week counts as none.
        final long offset = (todayDate.getTime() - plan.getPredictedPlanStartingWeekMonday().getTime()) / 1000L;
        final long weekTime = 7L * 24L * 60L * 60L;

        return (int) (offset / weekTime - (long) currentIndexWeek);
    }
}
