/*
 * Value view bound to the dial_view_only_metrics layout whose marker, min, max, colour and value
 * callbacks are all empty. None of those changes reach its own views, so only what BaseValueView
 * itself shows is updated.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;

public class DialViewOnlyMetrics extends BaseValueView {

    // without updating target values and colors
    DialViewOnlyMetrics(Context context) {
        super(context);
    }

    public DialViewOnlyMetrics(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialViewOnlyMetrics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyleAttr) {
        return R.layout.dial_view_only_metrics;
    }

    /**
     * Empty, like the four overrides after it: marker, range, colour and value changes have no
     * visual effect in this view.
     */
    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {

    }

    @Override
    protected void updateValueColor(int color) {

    }

    @Override
    protected void updateValue(Number value) {

    }
}
