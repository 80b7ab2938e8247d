/*
 * Builds a sectioned list of plan days grouped by calendar week. The plan-based create works out a
 * date for each day and buckets the days into a TreeMap keyed by week headers, keeping one header
 * per Monday through a second map keyed by Monday dates. It then hands the sorted map to the
 * map-based create, which wraps each week and its days in read-only segments. Linear plans place
 * day n at the start date plus n days. Flexible plans place each day by its week index plus a
 * shift that is computed only for the current plan.
 */
package com.bellevel.powerapp.adapter.datasource;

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

public class PlanDayListAdapterDataSource extends SegmentsListAdapterDataSource<PlanWeekHeader, PlanDayListItem> {

	/**
	 * Whether the source was built from the current plan; it is only stored here and reported by
	 * isCurrentPlan.
	 */
	private final boolean currentPlan;

	protected PlanDayListAdapterDataSource(List<DataSourceSegment<PlanWeekHeader, PlanDayListItem>> segments, boolean currentPlan) {
		super(segments);
		this.currentPlan = currentPlan;
	}

	public static PlanDayListAdapterDataSource createEmptyDataSource() {
		return new PlanDayListAdapterDataSource(Collections.<DataSourceSegment<PlanWeekHeader, PlanDayListItem>> emptyList(),
				false);
	}

	public static PlanDayListAdapterDataSource create(Plan plan) {

		final List<PlanDay> items = plan.getDays();
		// An empty plan yields the same empty, non-current source as createEmptyDataSource.
		if (items.isEmpty()) {
			return createEmptyDataSource();
		}

		final int count = items.size();

		final Date planStartDate = plan.getPredictedPlanStartDate();
		final Date planStartWeekMonday = plan.getPredictedPlanStartingWeekMonday();

		final Calendar calendar = Calendar.getInstance();
		// A Monday-first week makes the DAY_OF_WEEK sets below snap to the Monday and Sunday of
		// the same Monday-based week.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);

		final SortedMap<PlanWeekHeader, List<PlanDayListItem>> dataSource = new TreeMap<>();
		final SortedMap<Date, PlanWeekHeader> weeks = new TreeMap<Date, PlanWeekHeader>();

		boolean linear = !plan.isFlexible();
		// Index of today's plan day within items; it must be at least 0 before it is used to look
		// up a day, and it is compared with number to flag the current row.
		int currentDayIndex = PlanService.getInstance().getCurrentPlanDayIndex();

		// Weeks added to every flexible day's date; it stays 0 for linear plans and for flexible
		// plans that are not current.
		int shift = 0;
		if (!linear && plan.isCurrent()) {
			FlexiblePlanCalculator planCalculator = new FlexiblePlanCalculator(plan);
			shift = planCalculator.passedWeeksDifference(currentDayIndex, new Date());
		}

		for (int number = 0; number < count; ++number) {
			PlanDay day = items.get(number);

			// Each day restarts from the plan start date at midnight, so offsets never pile up
			// across iterations.
			calendar.setTime(planStartDate);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.HOUR_OF_DAY, 0);

			if (linear) {
				// Example: with a Wednesday start, day index 5 lands on the following Monday.
				calendar.add(Calendar.DAY_OF_YEAR, number);
			} else {
				// A null week index leaves the day in the start week, moved only by the shift.
				Integer weekNumber = day.getWeekIndex();
				if (weekNumber != null) {
					calendar.add(Calendar.WEEK_OF_YEAR, weekNumber);
				}
				calendar.add(Calendar.WEEK_OF_YEAR, shift);
			}

			final Date date = calendar.getTime();

			// Changing DAY_OF_WEEK stays within the same Monday-based week, so monday and sunday
			// bound the week that contains date.
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			final Date monday = calendar.getTime();
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			final Date sunday = calendar.getTime();

			// The first day seen in a week creates its header, and later days in that week reuse
			// it, so each week keeps the number of its first day.
			PlanWeekHeader week = weeks.get(monday);
			if (week == null) {
				Integer weekNumber;
				Boolean isPast = null;

				if (linear) {
					// Linear weeks are numbered by DateUtils.weeksBetweenDates, counted from the
					// Monday of the starting week to the day's date.
					weekNumber = DateUtils.weeksBetweenDates(planStartWeekMonday, date);
				} else {
					weekNumber = day.getWeekIndex();

					if (weekNumber == null) {
						String msg = String.format("Week index error in plan '%s', day '%s'", plan.getId(), day);
						TLog.w(new NonfatalBellevelException(msg), msg);
						weekNumber = 0;
					}

					// isPast stays null for linear plans, for plans that are not current, and when
					// there is no current day; otherwise a week is past when the current day's
					// week index is strictly greater.
					if (plan.isCurrent() && currentDayIndex >= 0) {
						Integer currentNumber = items.get(currentDayIndex).getWeekIndex();
						isPast = currentNumber != null && currentNumber > weekNumber;
					}

					// Week indexes start at 0, so index 0 is shown as week 1, and a missing index
					// logged above is also shown as week 1.
					++weekNumber;// ui numeration
				}

				week = new PlanWeekHeader(weekNumber, monday, sunday, isPast);
				// A capacity of seven fits one day per weekday; the list still grows if a flexible
				// week holds more days.
				dataSource.put(week, new ArrayList<PlanDayListItem>(7));
				weeks.put(monday, week);
			}

			final List<PlanDayListItem> days = dataSource.get(week);
			// Only the day at currentDayIndex, and only in the current plan, is marked current.
			final boolean isCurrent = plan.isCurrent() && currentDayIndex == number;
			days.add(new PlanDayListItem(day, number, date, isCurrent));
		}

		return create(dataSource, plan.isCurrent());
	}

	/**
	 * Wraps each header and its day list, in the map's sorted header order, as a segment with an
	 * unmodifiable item list, and wraps the segment list itself as unmodifiable.
	 */
	public static PlanDayListAdapterDataSource create(SortedMap<PlanWeekHeader, List<PlanDayListItem>> dataSourceMap,
			boolean isCurrent) {
		final List<DataSourceSegment<PlanWeekHeader, PlanDayListItem>> segments = new ArrayList<>();
		for (final PlanWeekHeader week : dataSourceMap.keySet()) {
			final List<PlanDayListItem> days = dataSourceMap.get(week);
			segments.add(new DataSourceSegment<>(week, Collections.unmodifiableList(days)));
		}
		return new PlanDayListAdapterDataSource(Collections.unmodifiableList(segments), isCurrent);
	}

	public boolean isCurrentPlan() {
		return currentPlan;
	}
}
