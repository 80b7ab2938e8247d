/*
 * Lays out one inflated cell per plan day, each coloured by its type. setPlanDays clears the row,
 * adds a cell per Day and pads with EMPTY cells up to a minimum count from XML. It then covers
 * every cell from a given index on with the disabled colour. Type colours come from XML
 * attributes, with platform colours as defaults, and are fixed at construction. Day is an
 * immutable value holding a type and three texts.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationPlanDaysLayout extends LinearLayout {

    /**
     * Maps a Day type to its background colour. It is filled once in init and only read
     * afterwards.
     */
    private final Map<Integer, Integer> typeColors = new HashMap<>();

    private int numberOfDays;

    public NotificationPlanDaysLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public NotificationPlanDaysLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NotificationPlanDaysLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The style resource is not passed to obtainStyledAttributes, so only defStyleAttr supplies
     * defaults.
     */
    public NotificationPlanDaysLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NotificationPlanDaysLayout, defStyle, 0);

        // Attribute planDaysNumberOfDays sets the minimum cell count. The default of 0 means no padding.
        numberOfDays = a.getInt(R.styleable.NotificationPlanDaysLayout_planDaysNumberOfDays, 0);

        // Platform colours are used when an attribute is unset.
        int completeColor = a.getColor(R.styleable.NotificationPlanDaysLayout_planDaysCompleteColor, Color.GREEN);
        int futureColor = a.getColor(R.styleable.NotificationPlanDaysLayout_planDaysFutureColor, Color.YELLOW);
        int futureImportantColor = a.getColor(R.styleable.NotificationPlanDaysLayout_planDaysFutureImportantColor, Color.RED);
        int emptyColor = a.getColor(R.styleable.NotificationPlanDaysLayout_planDaysEmptyColor, Color.GRAY);
        int disabledColor = a.getColor(R.styleable.NotificationPlanDaysLayout_planDaysDisabledColor, Color.DKGRAY);

        a.recycle();

        // Only these five types have colours. A Day of type UNKNOWN has no entry, and its cell
        // keeps the default background in addChildForDay.
        typeColors.put(Day.COMPLETE, completeColor);
        typeColors.put(Day.FUTURE, futureColor);
        typeColors.put(Day.FUTURE_IMPORTANT, futureImportantColor);
        typeColors.put(Day.EMPTY, emptyColor);
        typeColors.put(Day.DISABLED, disabledColor);
    }

    /**
     * For example, 5 days with a minimum of 7 and disableFromDay 3 give cells 0 to 6. Cells 5 and
     * 6 are EMPTY padding, and cells 3 to 6 get the disabled overlay.
     */
    public void setPlanDays(List<Day> days, int disableFromDay) {
        removeAllViews();

        // A null or empty list leaves the row empty, with no padding cells, even when a minimum is
        // set.
        if (CommonUtils.isNullOrEmpty(days))
            return;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < days.size(); ++i) {
            addChildForDay(days.get(i), inflater);
        }

        // When the list already reaches the minimum, this loop adds nothing.
        for (int i = days.size(); i < numberOfDays; ++i) {
            addChildForDay(new Day(Day.EMPTY), inflater);
        }

        disableDays(disableFromDay);
    }

    private void addChildForDay(Day day, LayoutInflater inflater) {
        // The cell is inflated with this layout as parent for its layout params but not attached,
        // so it can be filled before addView.
        ViewGroup dayView = (ViewGroup) inflater.inflate(R.layout.day_item, this, false);

        Integer typeColor = typeColors.get(day.getType());
        // A type without a colour, such as UNKNOWN, keeps the background from the cell layout.
        if (typeColor != null) {
            dayView.setBackgroundColor(typeColor);
        }
        TextView main = (TextView) dayView.findViewById(R.id.main);
        main.setText(day.getMainText());
        TextView footer = (TextView) dayView.findViewById(R.id.footer);
        footer.setText(day.getFooterText());
        TextView header = (TextView) dayView.findViewById(R.id.header);
        String headerText = day.getHeaderText();
        if (TextUtils.isEmpty(headerText)) {
            // INVISIBLE rather than GONE keeps the header's space, so cells with and without
            // headers stay aligned.
            header.setVisibility(View.INVISIBLE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(headerText);
        }

        addView(dayView);

    }

    // Covers every day from the given index on with the disabled colour.
    private void disableDays(int days) {
        // This entry always exists because init puts DISABLED into the map.
        int color = typeColors.get(Day.DISABLED);
        for (int i = 0; i < getChildCount(); ++i) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            // Cells before the index stay as they are. A negative or zero index disables every
            // cell, and an index past the last cell disables none.
            if (i >= days) {
                // The overlay is added on each layout change because the cell's size is only known
                // after layout, and the drawable needs those bounds.
                child.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    ColorDrawable drawable = new ColorDrawable(color);
                    drawable.setBounds(0, 0, right - left, bottom - top);
                    ViewGroupOverlay overlay = ((ViewGroupOverlay) v.getOverlay());
                    // Clearing first stops repeated layouts from stacking overlay drawables.
                    overlay.clear();
                    overlay.add(drawable);
                });
            }
        }
    }

    /**
     * Immutable description of one cell: its type plus main, footer and header texts.
     */
    public static class Day {

        public static final int UNKNOWN = -1;
        public static final int COMPLETE = 0;
        public static final int FUTURE = 1;
        public static final int FUTURE_IMPORTANT = 2;
        public static final int EMPTY = 3;
        public static final int DISABLED = 4;

        @IntDef({UNKNOWN, COMPLETE, FUTURE, FUTURE_IMPORTANT, EMPTY, DISABLED})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DayType {
        }

        public Day(@DayType int type, String mainText, String footerText, String headerText) {
            this.type = type;
            this.mainText = mainText;
            this.footerText = footerText;
            this.headerText = headerText;
        }

        /**
         * Builds a Day with empty texts. It is used for padding cells.
         */
        public Day(@DayType int type) {
            this(type, "", "", "");
        }

        @DayType
        private final int type;
        private final String mainText;
        private final String footerText;
        private final String headerText;

        public
        @DayType
        int getType() {
            return type;
        }

        public String getMainText() {
            return mainText;
        }

        public String getFooterText() {
            return footerText;
        }

        public String getHeaderText() {
            return headerText;
        }

        /**
         * Equality compares the type, main text and footer text.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Day day = (Day) o;

            if (type != day.type) return false;
            if (!mainText.equals(day.mainText)) return false;
            return footerText.equals(day.footerText);

        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal Days give equal hashes.
            int result = type;
            result = 31 * result + mainText.hashCode();
            result = 31 * result + footerText.hashCode();
            return result;
        }
    }
}
