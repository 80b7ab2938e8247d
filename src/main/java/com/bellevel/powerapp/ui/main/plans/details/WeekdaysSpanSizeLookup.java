/*
 * Lays out a weekday grid. Positions before headerCount, positions at or after
 * renderedElementCount, and the position at headerCount itself take the full row. The remaining
 * positions take one column, except where the offset formula reaches a multiple of 8. The offset
 * shifts that pattern by the start date's weekday in UTC, counting Monday as 0 through Sunday as
 * 6.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeekdaysSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int startPosition;
    private final int spanCount;
    private final int dayOfWeekOffset;
    private final int endPosition;

    public WeekdaysSpanSizeLookup(Date startDate, int spanCount, int headerCount, int renderedElementCount) {
        // The weekday is taken in UTC, not the device's zone, so near midnight it can differ from
        // the local weekday of the same date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(startDate);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.TUESDAY:
                dayOfWeekOffset = 1;
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekOffset = 2;
                break;
            case Calendar.THURSDAY:
                dayOfWeekOffset = 3;
                break;
            case Calendar.FRIDAY:
                dayOfWeekOffset = 4;
                break;
            case Calendar.SATURDAY:
                dayOfWeekOffset = 5;
                break;
            case Calendar.SUNDAY:
                dayOfWeekOffset = 6;
                break;
            case Calendar.MONDAY:
            default:
                dayOfWeekOffset = 0;
                break;
        }

        this.spanCount = spanCount;
        this.startPosition = headerCount;
        this.endPosition = renderedElementCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Passing -1 as headerCount or renderedElementCount switches off the matching bound check.
        if (startPosition != -1 && position < startPosition) {
            return spanCount;
        }
        if (endPosition != -1 && position >= endPosition) {
            return spanCount;
        }
        // Without this check the start position would span only when the offset is 0. Example with
        // headerCount 1 and a Wednesday start (offset 2): position 1 spans here, and the formula
        // then spans positions 7 (7 - 1 + 2 = 8) and 15.
        if (position == startPosition) {
            return spanCount;
        }
        // Every eighth item (a week row header followed by seven days) spans the full width
        return ((position - startPosition + dayOfWeekOffset) % 8 == 0) ? spanCount : 1;
    }
}
