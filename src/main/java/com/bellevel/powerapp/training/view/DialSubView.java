/*
 * Shows a value view built from the dial_sub_view layout and adds a zone column next to the actual
 * values. The base class supplies the layout id through getLayoutResourceId and calls the initView
 * and initAttributeValues overrides. Here they cache the zone column views and optionally centre
 * the value columns. setActualValuesOnly and setZoneValue then route the zone number into this
 * column or to the base class. The marker, min, max, value and colour hooks do nothing here.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;

/**
 * Value view based on the dial sub view layout, with an optional zone column.
 */

public class DialSubView extends BaseValueView {

    DialSubView(final Context context) {
        super(context);
    }

    public DialSubView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DialSubView(final Context context, final AttributeSet attributeSet,
            final int defaultAttributes) {
        super(context, attributeSet, defaultAttributes);
    }

    private View zoneColumnView;

    private TextView zoneColumnZoneTextView;

    @Override
    protected int getLayoutResourceId(final AttributeSet attributeSet, final int defaultAttributes) {
        return R.layout.dial_sub_view;
    }

    @Override
    protected void initView(final int defaultAttributes) {
        super.initView(defaultAttributes);

        // The zone column and its text view are cached here because setActualValuesOnly and
        // setZoneValue use them without null checks, so neither may run before this lookup.
        zoneColumnView = findViewById(R.id.dialSubViewZoneColumnId);
        zoneColumnZoneTextView = (TextView) findViewById(R.id.dialSubViewZoneColumnTextViewId);
    }

    @Override
    protected void initAttributeValues(final AttributeSet attributeSet, final int defaultAttributes) {
        super.initAttributeValues(attributeSet, defaultAttributes);

        final TypedArray array = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.DialSubView, defaultAttributes, 0);
        // Attribute dialSubValuesCentered of DialSubView: when true, the values are centred. It
        // defaults to false.
        setValuesCentered(array.getBoolean(R.styleable.DialSubView_dialSubValuesCentered, false));
        array.recycle();
    }

    /**
     * A false value returns early and keeps the gravity defined in the layout; the casts require
     * all three ids to be LinearLayouts in the inflated layout.
     */
    private void setValuesCentered(final boolean isCentered) {
        if (!isCentered) {
            return;
        }

        final LinearLayout valuesContainer =
                (LinearLayout) findViewById(R.id.value_view_target_container);
        final LinearLayout actualColumn =
                (LinearLayout) findViewById(R.id.dialSubViewActualColumnId);
        final LinearLayout zoneColumn = (LinearLayout) findViewById(R.id.dialSubViewZoneColumnId);

        valuesContainer.setGravity(Gravity.CENTER);
        actualColumn.setGravity(Gravity.CENTER);
        zoneColumn.setGravity(Gravity.CENTER);
    }

    @Override
    public void setActualValuesOnly(final boolean isActualValuesOnly) {
        super.setActualValuesOnly(isActualValuesOnly);
        // The zone column is visible only in actual-values-only mode; in the other mode it is GONE
        // and the zone is shown by the base class instead.
        zoneColumnView.setVisibility(isActualValuesOnly ? VISIBLE : GONE);
    }

    @Override
    public void setZoneValue(final Integer zoneValue) {

        // In actual-values-only mode the zone goes to this view's own column, so 3 shows "3" and
        // null hides the text; otherwise the base class handles the zone value.
        if (isActualValuesOnly()) {
            if (zoneValue != null) {
                zoneColumnZoneTextView.setText(String.valueOf(zoneValue));
                zoneColumnZoneTextView.setVisibility(View.VISIBLE);
            } else {
                zoneColumnZoneTextView.setVisibility(View.GONE);
            }
        } else {
            super.setZoneValue(zoneValue);
        }
    }

    /**
     * These hooks are empty, so marker, min, max, value and colour changes passed down by the base
     * class cause no extra update in this view.
     */
    @Override
    protected void onMarkerValueChanged(final Number oldMarkerValue, final Number newMarkerValue) {
        // Nothing to do now
    }

    @Override
    protected void onMinValueChanged(final Number oldMinValue, final Number newMinValue) {
        // Nothing to do now
    }

    @Override
    protected void onMaxValueChanged(final Number oldMaxValue, final Number newMaxValue) {
        // Nothing to do now
    }

    @Override
    protected void updateValue(final Number valueToSet) {
        // Nothing to do now
    }

    @Override
    protected void updateValueColor(final int oldColor) {
        // Nothing to do now
    }
}
