/*
 * Value view showing a left/right balance pair. The left value goes through the target fields and
 * the right value through the actual fields, each followed by the current metric text.
 * setViewMetrics caches the metric so both setters can append it. XML attributes give a shared
 * caption and shared text appearances for the two sides.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

public class PolarValueView extends BaseValueView {

    PolarValueView(Context context) {
        super(context);
    }

    public PolarValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolarValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        // Set on each initView call, so the flag is on for every layout this view inflates.
        setChangeTargetColor(true);
    }

    @Override
    public void setActualValuesOnly(boolean actualValuesOnly) {
        super.setActualValuesOnly(actualValuesOnly);
    }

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

    @Override
    public void setZoneValue(Integer zone) {
        super.setZoneValue(zone);
    }

    public void setLeftBalanceValue(Number value) {
        // false keeps the marker where it is; setValue then also feeds the left value to the base
        // value handling.
        setTargetValue(value, false);
        setValue(value);
    }

    @Override
    public void setTargetValue(Number value, boolean updateMarker) {
        super.setTargetValue(value, updateMarker);
        if (value != null) {
            // Appended after the base has written the target text: for example, "48" with metric
            // "%" becomes "48%". A null value leaves the text as the base set it.
            targetValueTextView.setText(targetValueTextView.getText().toString() + metric);
        }
    }

    public void setRightBalanceValue(Number value) {
        setActualValue(value, false);
        if (value != null) {
            // Uses the same suffixing as the target side, applied after setActualValue has written
            // the number.
            actualValueTextView.setText(actualValueTextView.getText().toString() + metric);
        }
    }

    public void setBalanceValueLabel(String label) {
        // Captions on both sides appear only when a label is given, and both sides share the same
        // text.
        setShowValueCaptions(label != null);
        targetLabelTextView.setText(label);
        actualLabelTextView.setText(label);
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyleAttr) {
        return R.layout.polar_value_view;
    }

    /**
     * Last metric passed to setViewMetrics; it is appended to both balance values.
     */
    private CharSequence metric;

    @Override
    public void setViewMetrics(String metric) {
        super.setViewMetrics(metric);
        this.metric = metric;
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyleAttr) {
        super.initAttributeValues(attrs, defStyleAttr);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PolarValueView, defStyleAttr, 0);
        // -1 means not set.
        // Recycling waits until all reads are done.
        setBalanceValueLabel(attributes.getString(R.styleable.PolarValueView_polarBalanceValueLabel));
        int valueTextStyle = attributes.getResourceId(R.styleable.PolarValueView_polarValueTextStyle, -1);
        if (valueTextStyle != -1) {
            // The one value style is applied to both sides so left and right values look alike.
            // The caption style below works the same way.
            ResourceUtils.setTextAppearance(actualValueTextView, valueTextStyle);
            ResourceUtils.setTextAppearance(targetValueTextView, valueTextStyle);
        }

        int valueCaptionStyle = attributes.getResourceId(R.styleable.PolarValueView_polarValueCaptionStyle, -1);
        if (valueCaptionStyle != -1) {
            ResourceUtils.setTextAppearance(actualLabelTextView, valueCaptionStyle);
            ResourceUtils.setTextAppearance(targetLabelTextView, valueCaptionStyle);
        }
        attributes.recycle();
    }
}
