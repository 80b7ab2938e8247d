/*
 * Shows an average and a target value side by side, built on BaseValueView with the
 * avgtrg_value_view layout. After the base attribute step it applies an optional shared text
 * appearance and label texts, and reads a flag that turns average colouring on. Both values are
 * shown formatted when non-negative and replaced by the no-value string otherwise; a target can
 * also be passed to setMarkerValue, so the average colouring compares against it. The base hooks
 * for marker, range and value changes are overridden with empty bodies.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class AvgTrgValueView extends BaseValueView {

    /**
     * Read from avgTrgUpdateAverageColor and false by default; while false, setAverageValue
     * changes text only and never colours it.
     */
    private boolean updateAvgValueColor;

    public AvgTrgValueView(Context context) {
        super(context);
    }

    public AvgTrgValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgTrgValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int styleId) {
        super.initView(styleId);
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        // The base attributes are applied first so that this view's appearance and labels override
        // them.
        super.initAttributeValues(attrs, defStyle);

        // Load attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AvgTrgValueView, defStyle, 0);

        // One appearance id is applied to both the average and target value views so the two
        // numbers match.
        int textAppearance = a.getResourceId(R.styleable.AvgTrgValueView_avgTrgValueTextAppearance, -1);
        if (textAppearance != -1) {
            ResourceUtils.setTextAppearance(averageValueTextView, textAppearance);
            ResourceUtils.setTextAppearance(targetValueTextView, textAppearance);
        }

        String avgLabel = a.getString(R.styleable.AvgTrgValueView_avgTrgAverageLabel);
        // A missing label attribute leaves the layout's text in place instead of clearing it.
        if (avgLabel != null) {
            averageLabelTextView.setText(avgLabel);
        }

        String trgLabel = a.getString(R.styleable.AvgTrgValueView_avgTrgTargetLabel);
        if (trgLabel != null) {
            targetLabelTextView.setText(trgLabel);
        }

        updateAvgValueColor = a.getBoolean(R.styleable.AvgTrgValueView_avgTrgUpdateAverageColor, false);

        a.recycle();
    }

    @Override
    public void setAverageValue(Number value) {
        if (averageValueTextView != null) {
            // Negative values show the no-value text and zero is shown as a number. The metric
            // view is shown with a value and hidden with the no-value text.
            if (value != null && Double.compare(value.doubleValue(), 0) >= 0) {
                // The pattern depends on the number's type, so an Integer 5 prints "5" while a
                // Double 5.0 prints "5.00".
                String valuePattern = makeValuePattern(value);
                averageValueTextView.setText(MessageFormat.format(valuePattern, value));
                if (averageMetricTextView != null) {
                    averageMetricTextView.setVisibility(VISIBLE);
                }
            } else {
                averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
                if (averageMetricTextView != null) {
                    averageMetricTextView.setVisibility(GONE);
                }
            }
        }

        // Only a value above zero is mapped to a state colour; null, zero and negative values use
        // defaultTextColor.
        if (updateAvgValueColor) {
            int color = defaultTextColor;
            if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) > 0) {
                Number markerValue = getMarkerValue();

                // Runs only when the flag is set and the value is positive, and then
                // valueStateMapper must be non-null or this line throws NullPointerException.
                ValueState valueState = valueStateMapper.getValueState(value, markerValue);
                color = valueState.getColor();
                // A neutral state falls back to the view's default text colour rather than the
                // neutral colour.
                if (color == ValueState.NEUTRAL.getColor()) {
                    color = defaultTextColor;
                }
            }
            setAverageValueColor(color, true);
        }
    }

    @Override
    public void setTargetValue(Number value, boolean updateMarker) {
        if (targetValueTextView != null) {
            // Follows the average display rule: a null or negative target shows the no-value text
            // and hides its metric caption.
            if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) >= 0) {
                String valuePattern = makeValuePattern(value);
                targetValueTextView.setText(MessageFormat.format(valuePattern, value));
                if (targetMetricTextView != null) {
                    targetMetricTextView.setVisibility(VISIBLE);
                }
            } else {
                targetValueTextView.setText(getContext().getString(R.string.no_metric_value));
                if (targetMetricTextView != null) {
                    targetMetricTextView.setVisibility(GONE);
                }
            }
        }

        // With updateMarker true, the same target also becomes the marker that later average
        // colouring compares against.
        if (updateMarker) {
            setMarkerValue(value);
        }
    }

    /**
     * Double, Float and BigDecimal get two fixed decimals; any other Number type gets at most one,
     * so 7.25 as a Double shows "7.25".
     */
    private String makeValuePattern(Number value) {
        boolean isFloatPointNumber = value instanceof Double ||
                value instanceof Float ||
                value instanceof BigDecimal;

        return isFloatPointNumber ? "{0,number,0.00}" : "{0,number,0.#}";
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.avgtrg_value_view;
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // No additional implementation needed to be here.
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        // No additional implementation needed to be here.
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        // No additional implementation needed to be here.
    }

    @Override
    protected void updateValueColor(int color) {
        // No additional implementation needed to be here.
    }

    @Override
    protected void updateValue(Number newValue) {
        // No additional implementation needed to be here.
    }

}
