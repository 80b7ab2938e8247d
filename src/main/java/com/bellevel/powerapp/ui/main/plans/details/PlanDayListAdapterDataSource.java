/*
 * Turns a Plan's days into week-grouped list segments for the plan details list, each headed by a
 * PlanWeekHeader covering a Monday-to-Sunday span. create(Plan) gives every day a display date,
 * buckets days by the Monday of that date's week, and builds one header per week. It then hands
 * the sorted map to create(SortedMap, boolean), which freezes each week's list into a
 * DataSourceSegment. Fixed plans step one calendar day per plan day. Flexible plans place days by
 * their week index, shifted forward by the weeks already elapsed when the plan is the current one.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.PlanDay;
import com.bellevel.powerapp.core.model.list.PlanDayListItem;
import com.bellevel.powerapp.core.model.list.PlanWeekHeader;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.util.FlexiblePlanCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PlanDayListAdapterDataSource extends
    SegmentsListAdapterDataSource<PlanWeekHeader, PlanDayListItem> {

    /**
     * Whether the plan these segments came from is the user's current plan; the adapter passes it
     * to day rows to decide on "today" highlighting and the start button.
     */
    private final boolean currentPlan;

    protected PlanDayListAdapterDataSource(final List<DataSourceSegment<PlanWeekHeader,
            PlanDayListItem>> segments, final boolean currentPlan) {
        super(segments);
        this.currentPlan = currentPlan;
    }

    /**
     * Used when there is no plan data; has no segments and reports itself as not current.
     */
    public static PlanDayListAdapterDataSource createEmptyDataSource() {
        final List<DataSourceSegment<PlanWeekHeader, PlanDayListItem>> emptySegments =
                Collections.emptyList();
        final PlanDayListAdapterDataSource planDayListAdapterDataSource =
                new PlanDayListAdapterDataSource(emptySegments, false);
        return planDayListAdapterDataSource;
    }

    /**
     * Days are visited in list order, and each one's position i becomes its day index in the
     * resulting PlanDayListItem.
     */
    public static PlanDayListAdapterDataSource create(final Plan plan) {
        final List<PlanDay> planDays = plan.getDays();
        // An empty plan skips all date arithmetic and yields the same result as
        // createEmptyDataSource.
        if (planDays.isEmpty()) {
            return createEmptyDataSource();
        }

        final int size = planDays.size();
        final Date date = plan.getPredictedPlanStartDate();
        final Date startingWeekMonday = plan.getPredictedPlanStartingWeekMonday();

        final Calendar calendar = Calendar.getInstance();
        // Monday-first weeks make the later DAY_OF_WEEK sets land on that week's Monday and Sunday
        // rather than on a Sunday-first span.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);


        // weekHeaders finds the existing header for a week by its Monday date. elements holds the
        // items for each header, and its key order becomes the segment order.
        final SortedMap<PlanWeekHeader, List<PlanDayListItem>> elements = new TreeMap<>();
        final SortedMap<Date, PlanWeekHeader> weekHeaders = new TreeMap<>();
        final boolean flexible = plan.isFlexible();
        // Read once for all days; it only takes effect when plan.isCurrent() is true.
        final int currentDayIdx = PlanService.getInstance().getCurrentPlanDayIndex();
        int passedWeeks = 0;
        if (flexible && plan.isCurrent()) {
            // calculate amount of weeks which passed between plan starting point and today
            final FlexiblePlanCalculator planCalculator = new FlexiblePlanCalculator(plan);
            final Date today = new Date();
            // Only current flexible plans are shifted. For other plans passedWeeks stays 0, so
            // their weeks count from the predicted start date.
            passedWeeks = planCalculator.passedWeeksDifference(currentDayIdx, today);
        }

        for (int i = 0; i < size; i++) {
            final PlanDay planDay = planDays.get(i);
            // Every day starts again from the plan start date truncated to midnight. Days in the
            // same week therefore produce an identical Monday Date, which weekHeaders needs to
            // match them exactly.
            calendar.setTime(date);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);

            // Example for a fixed plan: with a Wednesday start, day i=5 falls on Monday of the
            // next week and opens a new header.
            if (!flexible) {
                // forward plan: increase start date with i amount of days
                calendar.add(Calendar.DAY_OF_YEAR, i);
            } else {
                // In flexible plans, all days sharing a week index get the same date, the start
                // date plus that many weeks, so they fall into one header. A null index leaves the
                // day in the start week.
                final Integer planDayWeekIndex = planDay.getWeekIndex();
                if (planDayWeekIndex != null) {
                    calendar.add(Calendar.WEEK_OF_YEAR, planDayWeekIndex);
                }
                // add difference between plan starting point and today (for active plan)
                calendar.add(Calendar.WEEK_OF_YEAR, passedWeeks);
            }
            final Date workDate = calendar.getTime();

            // Moves the calendar within the Monday-first week of workDate. For example, a
            // Wednesday gives the Monday two days before and the Sunday four days after.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            final Date weekStartDate = calendar.getTime();
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            final Date weekEndDate = calendar.getTime();

            PlanWeekHeader planWeekHeader = weekHeaders.get(weekStartDate);
            // Only the first day seen in a week creates its header, so that day's week index and
            // completion state stand for the whole week.
            if (planWeekHeader == null) {
                int weekIndex = 0;
                Boolean completedWeek = null;
                if (!flexible) {
                    // Fixed plans derive the number from the distance between the starting week's
                    // Monday and the day's own date.
                    weekIndex = DateUtils.weeksBetweenDates(startingWeekMonday, workDate);
                } else {
                    Integer weekIdx = planDay.getWeekIndex();
                    // A missing index is logged as a non-fatal error and treated as week 0, so the
                    // list still builds.
                    if (weekIdx == null) {
                        final String msg = String.format("Week index error in plan '%s'," +
                            " day '%s'", plan.getId(), planDay);
                        TLog.w(new NonfatalBellevelException(msg), msg);
                        weekIdx  = 0;
                    }
                    weekIndex = weekIdx;
                    // only calculate completed weeks for currently active plan
                    if (plan.isCurrent() && currentDayIdx >= 0) {
                        final Integer currentPlanDayWeekIndex = planDays.get(currentDayIdx).getWeekIndex();
                        if (currentPlanDayWeekIndex != null && currentPlanDayWeekIndex > weekIndex) {
                            completedWeek = true;
                        } else {
                            completedWeek = false;
                       }
                    }
                    // Flexible indexes are zero-based, and the increment makes the displayed
                    // number one-based, so index 0 becomes week 1.
                    weekIndex++;
                }
                planWeekHeader = new PlanWeekHeader(weekIndex, weekStartDate, weekEndDate, completedWeek);
                weekHeaders.put(weekStartDate, planWeekHeader);
                // Capacity 7 matches the at most seven days of a Monday-to-Sunday week.
                elements.put(planWeekHeader, new ArrayList<PlanDayListItem>(7));
            }

            final List<PlanDayListItem> planDayListItems = elements.get(planWeekHeader);
            // Only one day can be flagged, and only when the plan is current and its index equals
            // the service's current day index.
            final boolean currentPlanDay = (plan.isCurrent() && currentDayIdx == i);
            final PlanDayListItem planDayListItem =
                new PlanDayListItem(planDay, i, workDate, currentPlanDay);
            planDayListItems.add(planDayListItem);
        }

        return create(elements, plan.isCurrent());
    }

    /**
     * Builds one segment per header in the map's key order, so the list shows weeks in the order
     * PlanWeekHeader sorts.
     */
    public static PlanDayListAdapterDataSource create(
        final SortedMap<PlanWeekHeader, List<PlanDayListItem>> elements, final boolean currentPlan) {
        final List<DataSourceSegment<PlanWeekHeader, PlanDayListItem>> segments =
                new ArrayList<>();

        for (final PlanWeekHeader header : elements.keySet()) {
            final List<PlanDayListItem> items = elements.get(header);
            final DataSourceSegment<PlanWeekHeader, PlanDayListItem> segment =
                    new DataSourceSegment<>(header, Collections.unmodifiableList(items));
            segments.add(segment);
        }

        final PlanDayListAdapterDataSource dataSource =
                new PlanDayListAdapterDataSource(Collections.unmodifiableList(segments), currentPlan);
        return dataSource;
    }

    public boolean isCurrentPlan() {
        return currentPlan;
    }
}
