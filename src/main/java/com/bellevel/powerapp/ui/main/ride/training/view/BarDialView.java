package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.training.ValueState;

/**
 * Value view drawn as a bar. The marker, range, value and colours are all forwarded to the inner
 * BarView.
 */
public class BarDialView extends BaseValueView {
    private BarView barView;

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView}.
     *
     * @param context Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView} will be created
     */
    public BarDialView(Context context) {
        super(context);
    }

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView}.
     *
     * @param context Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView} will be created
     * @param attrs   A collection of attributes
     */
    public BarDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView}.
     *
     * @param context  Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.BarDialView} will be created
     * @param attrs    A collection of attributes
     * @param defStyle The default style to apply to this view.  If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource
     */
    public BarDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inits this view.
     *
     * @param layoutId the layout resource to inflate into this view
     */
    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);

        // Looked up after the base initialisation. Every override below dereferences barView, so
        // the bar_view layout must contain R.id.bar_view.
        barView = (BarView) findViewById(R.id.bar_view);
    }

    /**
     * Called when marker value of this view is changed.
     *
     * @param oldValue old marker value
     * @param newValue new marker value
     */
    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // Only the new marker is forwarded; the old value is unused.
        barView.setMarkerValue(newValue);
    }

    /**
     * Called when minimum value is changed.
     *
     * @param oldValue old minimum value
     * @param newValue new minimum value
     */
    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        // The bar receives the new minimum as is, including null.
        barView.setMinValue(newValue);
    }

    /**
     * Called when maximum value is changed.
     *
     * @param oldValue old maximum value
     * @param newValue new maximum value
     */
    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        barView.setMaxValue(newValue);
    }

    /**
     * Updates value color.
     *
     * @param color color to set a value color of this view
     */
    @Override
    protected void updateValueColor(int color) {
        barView.setColor(color);
    }

    /**
     * Update the value of this view.
     *
     * @param value value to set for this BarDialView
     */
    @Override
    protected void updateValue(Number value) {
        barView.setValue(value);
    }

    /**
     * Sets target value color and the bar marker color.
     *
     * @param color       target value color to set
     * @param forceUpdate whether the color must be forcibly set
     */
    @Override
    public void setTargetValueColor(int color, boolean forceUpdate) {
        super.setTargetValueColor(color, forceUpdate);

        // The bar marker takes the target colour on every call, even when the base class ignores
        // the change because forceUpdate is false.
        barView.setMarkerColor(color);
    }

    /**
     * Sets the current value color, always passing {@code true} as the last argument.
     *
     * @param state the state of the value
     */
    @Override
    protected void setValueColor(ValueState state, boolean animate, boolean updateTarget) {
        // The caller's updateTarget is ignored, so the target, and with it the bar marker, follows
        // the value state on every update.
        super.setValueColor(state, animate, true);
    }

    /**
     * Returns resource for base layout for this view.
     *
     * @param attrs    The attribute set for the view
     * @param defStyle the default style to apply to this view
     * @return resource for base layout for this view
     */
    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.bar_view;
    }
}
