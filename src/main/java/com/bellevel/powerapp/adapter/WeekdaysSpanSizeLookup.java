/*
 * Sets cell widths for a GridLayoutManager that lays out a week-based grid. Positions before
 * startPosition, at or after endPosition, and startPosition itself fill the whole row, and -1
 * turns either bound off. Between the bounds, positions run in cycles of eight: one full-row cell
 * and seven single-span day cells. The cycle is shifted by the start date's weekday so full rows
 * fall before each Monday.
 */
package com.bellevel.powerapp.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeekdaysSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int spanCount;
    private final int startPosition;
    private final int endPosition;

    // Number of days the start date lies after Monday
    private final int dayOfWeekOffset;

    public WeekdaysSpanSizeLookup(Date fromDate, int spanCount, int startPosition, int endPosition) {

        // The weekday is read in UTC rather than the device zone, so the same Date yields the same
        // offset on every device.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(fromDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY: {
                dayOfWeekOffset = 6;
                break;
            }
            case Calendar.TUESDAY: {
                dayOfWeekOffset = 1;
                break;
            }
            case Calendar.WEDNESDAY: {
                dayOfWeekOffset = 2;
                break;
            }
            case Calendar.THURSDAY: {
                dayOfWeekOffset = 3;
                break;
            }
            case Calendar.FRIDAY: {
                dayOfWeekOffset = 4;
                break;
            }
            case Calendar.SATURDAY: {
                dayOfWeekOffset = 5;
                break;
            }
            // Monday, so no shift is needed.
            default: {
                dayOfWeekOffset = 0;
            }
        }
        this.spanCount = spanCount;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public int getSpanSize(int position) {
        if (startPosition != -1 && position < startPosition) {
            return spanCount;
        }
        if (endPosition != -1 && position >= endPosition) {
            return spanCount;
        }
        // The start position always gets a full row; the formula alone only gives this when the
        // offset is 0. Example: a Wednesday start gives offset 2 with startPosition 0, so
        // positions 1 to 5 are single days, 6 is a full row since (6 + 2) % 8 == 0, and 14 is the
        // next full row.
        if (position == startPosition) {
            return spanCount;
        }
        // Every eighth position takes the full row; the others are single days
        return (position - startPosition + dayOfWeekOffset) % 8 == 0 ? spanCount : 1;
    }
}
