/*
 * Draws a value as a vertical bar by handing every change from BaseValueView to a BarView found in
 * the bar_view layout. Marker, minimum, maximum, value and colour hooks each forward to the
 * matching BarView setter, and a target colour also recolours the bar's marker line.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.training.ValueState;

public class BarDialView extends BaseValueView {

    /**
     * Looked up in initView, so every hook below relies on the layout containing a view with id
     * bar_view.
     */
    private BarView barView;

    public BarDialView(Context context) {
        super(context);
    }

    public BarDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int styleId) {
        super.initView(styleId);
        barView = findViewById(R.id.bar_view);
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        barView.setMarkerValue(newValue);
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        barView.setMinValue(newValue);
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        barView.setMaxValue(newValue);
    }

    @Override
    protected void updateValueColor(int color) {
        barView.setColor(color);
    }

    @Override
    protected void updateValue(Number newValue) {
        barView.setValue(newValue);
    }

    @Override
    public void setTargetValueColor(int color, boolean animate) {
        super.setTargetValueColor(color, animate);
        // The marker line takes the target colour so the marker and the target text match.
        barView.setMarkerColor(color);
    }

    @Override
    protected void setValueColor(ValueState valueState, boolean animate, boolean updateValueColor) {
        // Ignores the caller's flag and always passes true, so the bar's value colour is always
        // updated.
        super.setValueColor(valueState, animate, true);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.bar_view;
    }
}
