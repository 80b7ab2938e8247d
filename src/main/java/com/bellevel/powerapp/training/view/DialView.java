/*
 * Adapts the shared value view to a dial chart. Once the base class has inflated the dial layout,
 * initView looks up the chart. Each value, marker, min, max and colour hook from the base class
 * then passes its new value straight to that chart.
 */
package com.bellevel.powerapp.training.view;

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
        // The chart is looked up only after super.initView has inflated the layout. The hooks
        // below use this field without a null check, so they rely on initView having run first.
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
    protected void updateValue(Number newVal) {
        dialChartView.setValue(newVal);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.dial_view;
    }
}
