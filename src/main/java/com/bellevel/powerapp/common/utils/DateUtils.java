/*
 * Converts between Date values and strings for display, storage and exchange, and does calendar
 * arithmetic on them. Every parse and format call builds its own SimpleDateFormat or DateFormat,
 * so no formatter state is shared between calls. Most one-argument methods forward to a variant
 * with the default zone, while the RFC 3339 pair and formatDateTime use UTC. Parsing goes through
 * parseDateInternal, which returns null for empty or unparsable input. Several formatters go
 * through formatWithLocale, which returns null for a null date. The difference and comparison
 * helpers work in the default zone through Calendar or java.time.
 */
package com.bellevel.powerapp.common.utils;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.R;
import com.bellevel.powerapp.common.logger.TLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    /**
     * Date.compareTo returns only -1, 0 or 1, so negating it cannot overflow; sorting with it puts
     * the newest dates first.
     */
    private static final Comparator<Date> REVERSE_DATE_COMPARATOR = new Comparator<Date>() {
        @Override
        public int compare(Date date1, Date date2) {
            return date1.compareTo(date2) * -1;
        }
    };

    private static final String FORMAT_ISO_8601 = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME_ISO_8601 = "yyyy-MM-dd HH:mm:ss";
    /**
     * The Z is a quoted literal, not an offset. Parsing requires a trailing Z and reads the digits
     * in the zone passed in, and formatting always writes Z whatever the zone.
     */
    private static final String FORMAT_RFC3339 = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'";
    private static final String FORMAT_WEEKDAY = "EEEE";
    private static final String FORMAT_MONTH = "MMMM";

    private DateUtils() {
        // private
    }

    public static String toLocalizedMonthDay(Date date) {
        return toLocalizedMonthDay(date, Locale.getDefault(), TimeZone.getDefault());
    }

    public static String toLocalizedMonthDay(Date date, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // getBestDateTimePattern orders the day and abbreviated month for the locale, so the same
        // date reads day-first in some locales and month-first in others.
        String pattern = DateFormat.getBestDateTimePattern(locale, "dMMM");
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setTimeZone(zone);

        return formatter.format(date);
    }

    public static Date parseRfc3339(String src) {
        return parseRfc3339(src, TimeZone.getTimeZone("UTC"));
    }

    public static Date parseRfc3339(String src, TimeZone zone) {
        return parseDateInternal(FORMAT_RFC3339, src, zone);
    }

    public static Date parseDateTime(String src) {
        return parseDateTime(src, TimeZone.getDefault());
    }

    public static Date parseDateTime(String src, TimeZone zone) {
        return parseDateInternal(FORMAT_DATE_TIME_ISO_8601, src, zone);
    }

    public static Date parseDob(String dobString) {
        return parseDob(dobString, TimeZone.getDefault());
    }

    public static Date parseDob(String dobString, TimeZone zone) {
        return parseDateInternal(FORMAT_ISO_8601, dobString, zone);
    }

    public static Date parseReviewRequestDate(String reviewRequestDateString) {
        return parseReviewRequestDate(reviewRequestDateString, TimeZone.getDefault());
    }

    public static Date parseReviewRequestDate(String reviewRequestDateString, TimeZone zone) {
        return parseDateInternal(FORMAT_ISO_8601, reviewRequestDateString, zone);
    }

    private static Date parseDateInternal(String pattern, String src, TimeZone timeZone) {
        if (CommonUtils.isNullOrEmpty(src)) {
            return null;
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormat.setTimeZone(timeZone);
            // parse reads from the start of src and may leave trailing characters unread, so a
            // date-time string passed to parseDob still yields its date part.
            return dateFormat.parse(src);
        } catch (ParseException e) {
            // Failures are logged and turned into null, so callers must check for null instead of
            // catching ParseException.
            TLog.w(e, "Could not parse date: {0}", src);
            return null;
        }
    }

    public static String formatRealmJsonDate(@NonNull Date date) {
        // Writes epoch milliseconds inside the /Date(...)/ wrapper; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "/Date(%d)/", date.getTime());
    }

    public static String formatSecondsAsTime(int seconds, boolean withUnit, Context context) {
        return formatSecondsAsTime(
                seconds, withUnit,
                context.getString(R.string.seconds_unit_short),
                context.getString(R.string.minutes_unit_short),
                context.getString(R.string.hours_unit_short),
                context.getString(R.string.days_unit_short)
        );
    }

    public static String formatSecondsAsTime(int seconds, boolean withUnit, String unitSeconds, String unitMinutes, String unitHours, String unitDays) {
        // Negative input gives null rather than a string.
        if (seconds < 0) {
            return null;
        }

        int days = 0;
        // Whole days are split off first, so the remaining seconds stay under 86400 and fit the HH
        // clock, and seconds * 1000 stays within int range.
        if (seconds >= 24 * 3600) {
            days = seconds / (24 * 3600);
            seconds = seconds % (24 * 3600);
        }

        String unit;
        String format;

        // The pattern and unit follow the largest part left: under 60 seconds gives ss, under an
        // hour gives mm:ss, and otherwise HH:mm:ss, each with its matching unit.
        if (seconds < 60) {
            format = "ss";
            unit = unitSeconds;
        } else {
            unit = unitMinutes;
            format = "mm:ss";
        }

        if (seconds >= 3600) {
            format = "HH:mm:ss";
            unit = unitHours;
        }


        // Formatting the seconds as an instant past the epoch in UTC turns them into clock fields
        // with no zone offset, so 3661 gives 01:01:01.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.UK);
        simpleDateFormat.setTimeZone(timeZone);

        String result = simpleDateFormat.format(new Date(seconds * 1000));

        // unitDays is a format string that receives the day count. For 90061 with units, days is 1
        // and 3661 seconds remain, giving the formatted day text, then 01:01:01, then the hours
        // unit.
        if (withUnit) {
            if (days > 0) {
                return String.format("%s %s %s", String.format(unitDays, days), result, unit);
            } else {
                return String.format("%s %s", result, unit);
            }
        } else {
            if (days > 0) {
                return String.format("%s %s", String.format(unitDays, days), result);
            } else {
                return result;
            }
        }
    }

    public static String formatRfc3339(Date date) {
        return formatRfc3339(date, TimeZone.getTimeZone("UTC"));
    }

    public static String formatRfc3339(Date date, TimeZone zone) {
        return formatWithLocale(date, FORMAT_RFC3339, Locale.US, zone);
    }

    public static String formatDisplayDob(Date dobDate) {
        return formatDisplayDob(dobDate, null, TimeZone.getDefault());
    }

    public static String formatDisplayDob(Date dobDate, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // LONG style spells the month out in the locale's own order; formatPlanEndDate and
        // formatRecentRideDate build the same formatter.
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, locale);
        df.setTimeZone(zone);

        return df.format(dobDate);
    }

    public static String formatSessionTitleDate(Date date) {
        return formatSessionTitleDate(date, null, TimeZone.getDefault());
    }

    public static String formatSessionTitleDate(Date date, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String pattern = DateFormat.getBestDateTimePattern(locale, "EEEdMMMyyyy");
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setTimeZone(zone);

        return formatter.format(date);
    }

    public static String formatSessionSectionHeaderDate(Date date) {
        return formatSessionSectionHeaderDate(date, null, TimeZone.getDefault());
    }

    public static String formatSessionSectionHeaderDate(Date date, Locale locale, TimeZone zone) {
        // FORMAT_MONTH gives only the full month name, so dates in the same month of different
        // years print the same.
        return formatWithLocale(date, FORMAT_MONTH, locale, zone);
    }

    public static String formatSessionStartDateTime(Date date) {
        return formatSessionStartDateTime(date, null, TimeZone.getDefault());
    }

    public static String formatSessionStartDateTime(Date date, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String pattern = DateFormat.getBestDateTimePattern(locale, "dMMMyyyyHHmm");
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setTimeZone(zone);

        return formatter.format(date);
    }

    public static String formatDob(Date dobDate) {
        // Uses the default zone and has no null check, unlike the formatWithLocale path; parseDob
        // can read its output back.
        return new SimpleDateFormat(FORMAT_ISO_8601, Locale.getDefault()).format(dobDate);
    }

    public static String formatDateTime(Date dateTime) {
        return formatDateTime(dateTime, null, null);
    }

    public static String formatDateTime(Date date, Locale locale, TimeZone zone) {
        // The one-argument overload passes a null zone, so formatWithLocale prints in UTC, whereas
        // parseDateTime without a zone reads in the default zone.
        return formatWithLocale(date, FORMAT_DATE_TIME_ISO_8601, locale, zone);
    }

    public static String formatPlanEndDate(Date planEndDate) {
        return formatPlanEndDate(planEndDate, null, TimeZone.getDefault());
    }

    public static String formatPlanEndDate(Date date, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, locale);
        df.setTimeZone(zone);

        return df.format(date);
    }

    public static String formatRecentRideDate(Date date) {
        return formatRecentRideDate(date, null, TimeZone.getDefault());
    }

    public static String formatRecentRideDate(Date date, Locale locale, TimeZone zone) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, locale);
        df.setTimeZone(zone);

        return df.format(date);
    }

    public static String getWeekday(Date date) {
        return getWeekday(date, null, TimeZone.getDefault());
    }

    public static String getWeekday(Date date, Locale locale, TimeZone zone) {
        return formatWithLocale(date, FORMAT_WEEKDAY, locale, zone);
    }

    @Nullable
    private static String formatWithLocale(Date date, String format, Locale locale, TimeZone zone) {
        if (date == null) {
            return null;
        }

        // A missing zone means UTC here, not the default zone.
        if (zone == null) {
            zone = TimeZone.getTimeZone("UTC");
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
        formatter.setTimeZone(zone);
        return formatter.format(date);
    }

    public static long secondsBetweenDates(Date start, Date end) {
        if (start.equals(end)) {
            return 0;
        }

        if (end.after(start)) {
            // The millisecond gap is rounded to the nearest second, so 1500 ms gives 2; an end
            // before the start gives -1.
            return Math.round((end.getTime() - start.getTime()) / 1000.0);
        }

        return -1;
    }

    public static long daysBetweenDates(Date start, Date end) {
        long secondsBetween = DateUtils.secondsBetweenDates(start, end);

        if (secondsBetween >= 0) {
            // Integer division counts only whole days, so 172799 seconds gives 1; the -1 from
            // secondsBetweenDates is passed on unchanged.
            return secondsBetween / Math.round(1 * 24 * 60 * 60);
        }

        return -1;
    }

    public static long yearsSince(Date date) {
        // The comparison point is today's midnight in the default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.UK);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return DateUtils.yearsBetweenDates(date, calendar.getTime());
    }

    /**
     * Counts completed years in the default zone. One is subtracted when the end month and day fall before the
     * start month and day, so June 15 to June 14 ten years later gives 9.
     */
    public static long yearsBetweenDates(Date startDate, Date endDate) {
        // An end before the start gives -1, and equal dates give 0.
        if (endDate.before(startDate)) {
            return -1;
        }

        TimeZone timeZone = TimeZone.getDefault();
        Calendar startCal = Calendar.getInstance(timeZone);
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance(timeZone);
        endCal.setTime(endDate);

        long diff = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);

        if (startCal.get(Calendar.MONTH) > endCal.get(Calendar.MONTH)
                || startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
                && startCal.get(Calendar.DAY_OF_MONTH) > endCal.get(Calendar.DAY_OF_MONTH)) {
            diff--;
        }

        return diff;
    }

    /**
     * Gets number of weeks between two dates.
     * The {@code from} datetime is moved to the start of the Monday of its week, and the {@code to} datetime
     * to the Monday of the following week, keeping its time of day.
     */
    public static int weeksBetweenDates(Date from, Date to) {
        return weeksBetweenDates(from, to, true, true);
    }

    /**
     * Gets number of weeks between two dates.
     * Use flags {@code truncateFrom} and {@code extendTo} to decide, if the {@code from} date should be moved
     * to the Monday of its week and the {@code to} date to the Monday of the following week.
     */
    public static int weeksBetweenDates(Date from, Date to, boolean truncateFrom, boolean extendTo) {
        LocalDateTime start = LocalDateTime.ofInstant(from.toInstant(), ZoneId.systemDefault());
        LocalDateTime end = LocalDateTime.ofInstant(to.toInstant(), ZoneId.systemDefault());

        if (truncateFrom) {
            // Moves to the start of the Monday of the ISO week.
            start = start.with(WeekFields.ISO.dayOfWeek(), 1L).truncatedTo(ChronoUnit.DAYS);
        }

        if (extendTo) {
            end = end.with(WeekFields.ISO.dayOfWeek(), 7L).plusDays(1L);
        }

        // WEEKS.between counts only whole weeks. With both flags set, a Wednesday and a Thursday
        // of the same ISO week give 1, since the span runs from that Monday to the next. With
        // neither flag, dates six days apart give 0.
        return (int) ChronoUnit.WEEKS.between(start, end);
    }

    public static Date addYears(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The time is cleared before adding, so the result is midnight in the default zone.
        // Calendar.add clamps the day, so a leap day plus one year lands on the last day of
        // February.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.YEAR, amount);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Adding to DAY_OF_YEAR rolls into the next or previous year as needed, so adding 1 to a
        // year's last day gives the first day of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, amount);
        return calendar.getTime();
    }

    public static Comparator<Date> reverseDateComparator() {
        return REVERSE_DATE_COMPARATOR;
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }

        Date now = new Date();
        return isDateTheSame(now, date);
    }

    public static boolean isYesterday(Date date) {
        if (date == null) {
            return false;
        }

        // addDays already returns midnight, and isDateTheSame compares both dates at midnight, so
        // any time yesterday matches.
        Date yesterday = DateUtils.addDays(new Date(), -1);
        return isDateTheSame(yesterday, date);
    }

    public static boolean isDateTheSame(Date date1, Date date2) {
        // Equal instants skip the Calendar work.
        if (date1.equals(date2)) {
            return true;
        }

        // One Calendar is reused for both dates: date1 is truncated to midnight in the default
        // zone and captured with getTime before setTime(date2) overwrites the calendar.
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date1 = calendar.getTime();

        calendar.setTime(date2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date2 = calendar.getTime();

        return date1.compareTo(date2) == 0;
    }

    public static boolean isWeekTheSame(Date date1, Date date2) {
        if (date1.equals(date2)) {
            return true;
        }

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        // WEEK_OF_MONTH depends on the default locale's first day of the week, and the month must
        // match too. Two days of one week that fall on either side of a month boundary therefore
        // compare as different.
        boolean sameWeek = calendar1.get(Calendar.WEEK_OF_MONTH) == calendar2.get(Calendar.WEEK_OF_MONTH);

        return sameYear && sameMonth && sameWeek;
    }

    public static boolean equal(Date date1, Date date2) {
        // Two nulls count as equal, and a single null never equals a Date.
        if (date1 == date2) {
            return true;
        } else if (date1 != null) {
            return date1.equals(date2);
        } else if (date2 != null) {
            return date2.equals(date1);
        }
        return false;
    }

    /**
     * Changes the given calendar in place and leaves its date and zone as they were.
     */
    public static void setMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
