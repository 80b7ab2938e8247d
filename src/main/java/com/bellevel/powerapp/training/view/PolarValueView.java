/*
 * Shows a left/right balance pair in one view. The left value goes into the base view's target
 * slot and the right value into its actual slot. The unit passed to setViewMetrics is stored and
 * appended to both value texts. A single caption, taken from attributes or from
 * setBalanceValueLabel, labels both sides. XML attributes can also apply one text appearance to
 * both values and another to both captions.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.utils.ResourceUtils;

public class PolarValueView extends BaseValueView {

    private CharSequence metric;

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
        setChangeTargetColor(true);
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        super.initAttributeValues(attrs, defStyle);

        // -1 means not set.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.PolarValueView, defStyle, 0);

        // When the caption attribute is missing, the result is null, which hides the value
        // captions through setBalanceValueLabel.
        setBalanceValueLabel(typedArray.getString(R.styleable.PolarValueView_polarBalanceValueLabel));

        // -1 means no style was given; a given style is applied to both values so the two sides
        // look the same.
        int valueStyle = typedArray.getResourceId(R.styleable.PolarValueView_polarValueTextStyle, -1);
        if (valueStyle != -1) {
            ResourceUtils.setTextAppearance(actualValueTextView, valueStyle);
            ResourceUtils.setTextAppearance(targetValueTextView, valueStyle);
        }

        // The caption style follows the same rule as the value style above: -1 leaves both
        // captions unchanged.
        int labelStyle = typedArray.getResourceId(R.styleable.PolarValueView_polarValueCaptionStyle, -1);
        if (labelStyle != -1) {
            ResourceUtils.setTextAppearance(actualLabelTextView, labelStyle);
            ResourceUtils.setTextAppearance(targetLabelTextView, labelStyle);
        }

        typedArray.recycle();
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    public void setActualValuesOnly(boolean actualValuesOnly) {
        super.setActualValuesOnly(actualValuesOnly);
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

    @Override
    public void setZoneValue(Integer zoneValue) {
        super.setZoneValue(zoneValue);
    }

    public void setLeftBalanceValue(Number value) {
        // The left side lives in the target slot, and it is written through the overridden
        // setTargetValue below so that the unit gets appended.
        setTargetValue(value, false);
        setValue(value);
    }

    @Override
    public void setTargetValue(Number value, boolean autoUpdateValue) {
        super.setTargetValue(value, autoUpdateValue);
        if (value != null) {
            // Appends the stored unit to the text the base class has just formatted; for example,
            // 52 with the unit % reads 52%. A null value leaves the base text unchanged.
            targetValueTextView.setText(targetValueTextView.getText().toString() + metric);
        }
    }

    public void setRightBalanceValue(Number value) {
        // The right side uses the actual slot with the same unit suffix. Its text is changed here
        // only when the value is not null.
        setActualValue(value, false);
        if (value != null) {
            actualValueTextView.setText(actualValueTextView.getText().toString() + metric);
        }
    }

    public void setBalanceValueLabel(String valueLabel) {
        // One caption labels both sides, and null hides the captions.
        setShowValueCaptions(valueLabel != null);
        targetLabelTextView.setText(valueLabel);
        actualLabelTextView.setText(valueLabel);
    }

    @Override
    public void setViewMetrics(String label) {
        super.setViewMetrics(label);
        // The unit is kept so later balance values can append it to their text.
        metric = label;
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.polar_value_view;
    }
}
