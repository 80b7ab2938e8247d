/*
 * Gives the shared value view a metrics-only dial layout and ignores every value, marker, min, max
 * and colour callback, so whatever the view shows comes from the base class working on that
 * layout.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;

public class DialViewOnlyMetrics extends BaseValueView {

    /**
     * This constructor is package-private, unlike the other two, so only code in this package can
     * create the view from a context alone.
     */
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
        // No child lookups are added here, because none of the hooks in this class touches a child
        // view.
        super.initView(layoutId);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.dial_view_only_metrics;
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        //not used
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        //not used
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        //not used
    }

    @Override
    protected void updateValueColor(int color) {
        //not used
    }

    @Override
    protected void updateValue(Number newVal) {
        //not used
    }
}
