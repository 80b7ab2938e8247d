/*
 * Shows a reading on a dial chart. Every value, marker, range-bound and colour change that
 * BaseValueView reports is passed unchanged to a DialChartView taken from the dial_view layout.
 * The dial chart holds the drawing state, and this class only connects the callbacks to it.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;

public class DialView extends BaseValueView {

    private DialChartView dialChartView;

    public DialView(Context context) {
        super(context);
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        // Looked up right after super.initView(layoutId), so it comes from the layout given by
        // getLayoutResourceId. Every override below dereferences it without a null check.
        dialChartView = (DialChartView) findViewById(R.id.dialDialChartViewId);

    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        dialChartView.setMarkerValue(newValue);
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        dialChartView.setMinValue(newValue);
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        dialChartView.setMaxValue(newValue);
    }

    @Override
    protected void updateValueColor(int color) {
        dialChartView.setChartForegroundColor(color);
    }

    @Override
    protected void updateValue(Number value) {
        dialChartView.setValue(value);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyleAttr) {
        return R.layout.dial_view;
    }
}
