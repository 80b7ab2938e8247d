package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * Widget displays average value and target value for output metric(power, hr, etc)
 */
public class AvgTrgValueView extends BaseValueView {
    /** Whether the average value color follows the value state. */
    private boolean updateAvgValueColor;

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView}.
     *
     * @param context Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView} will be created
     */
    public AvgTrgValueView(Context context) {
        super(context);
    }

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView}.
     *
     * @param context Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView} will be created
     * @param attrs   A collection of attributes
     */
    public AvgTrgValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView}.
     *
     * @param context  Context instance in which an instance of {@link com.bellevel.powerapp.ui.main.ride.training.view.AvgTrgValueView} will be created
     * @param attrs    A collection of attributes
     * @param defStyle The default style to apply to this view.  If 0, no style will be applied (beyond what is included in the theme). This may either be an attribute resource, whose value will be retrieved from the current theme, or an explicit style resource
     */
    public AvgTrgValueView(Context context, AttributeSet attrs, int defStyle) {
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
    }

    /**
     * Sets the values of any public attributes that was set in the layout or style file.
     *
     * @param attrs    The attribute set for the view
     * @param defStyle the default style to apply to this view
     */
    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        // Runs after the base class attributes, so the values read here are applied last.
        super.initAttributeValues(attrs, defStyle);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AvgTrgValueView, defStyle, 0);

        // One appearance is shared by the average and target values so that the two always match.
        int textAppearanceId = a.getResourceId(R.styleable.AvgTrgValueView_avgTrgValueTextAppearance, -1);
        if (textAppearanceId != -1) {
            ResourceUtils.setTextAppearance(averageValueTextView, textAppearanceId);
            ResourceUtils.setTextAppearance(targetValueTextView, textAppearanceId);
        }

        String averageLabel = a.getString(R.styleable.AvgTrgValueView_avgTrgAverageLabel);
        // A missing attribute keeps the label text from the layout.
        if (averageLabel != null) {
            averageLabelTextView.setText(averageLabel);
        }

        String targetLabel = a.getString(R.styleable.AvgTrgValueView_avgTrgTargetLabel);
        if (targetLabel != null) {
            targetLabelTextView.setText(targetLabel);
        }
        // Defaults to false, in which case setAverageValue never changes the average colour.
        updateAvgValueColor = a.getBoolean(R.styleable.AvgTrgValueView_avgTrgUpdateAverageColor, false);

        a.recycle();
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.avgtrg_value_view;
    }

    /**
     * This view draws only the average and the target, so changes to the marker, the range and the
     * current value need no drawing.
     */
    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // do nothing
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        // do nothing
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        // do nothing
    }

    @Override
    protected void updateValueColor(int color) {
        // do nothing.
    }

    @Override
    protected void updateValue(Number value) {
        // do nothing
    }

    /**
     * Sets average value displayed by this view.
     * Use <code>null</code> to set <i>n/a</i> value.
     *
     * @param average value to set
     */
    @Override
    public void setAverageValue(Number average) {
        if (averageValueTextView != null) {
            // Zero is displayed, but null and negatives show the no-value text. Double.compare
            // also treats -0.0 as negative. The caption is hidden again with the no-value text.
            if (average != null && Double.compare(average.doubleValue(), 0) >= 0) {
                String pattern = makeValuePattern(average);
                averageValueTextView.setText(MessageFormat.format(pattern, average));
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
        if (updateAvgValueColor) {
            final int color;
            // Colouring uses a different test: zero and below keep the default colour even though
            // zero is displayed as a number.
            if (average == null || CommonUtils.compareDouble(average.doubleValue(), 0) <= 0) {
                color = defaultTextColor;
            } else {
                final Number markerValue = getMarkerValue();
                // Requires a non-null valueStateMapper whenever updateAvgValueColor is true and
                // the average is positive.
                final ValueState valueState = valueStateMapper.getValueState(average, markerValue);
                final int valueColor = valueState.getColor();
                // The neutral state is shown in the default text colour rather than the neutral
                // state colour.
                color = valueColor == ValueState.NEUTRAL.getColor() ? defaultTextColor : valueColor;
            }
            setAverageValueColor(color, true);
        }
    }

    /**
     * Sets target value displayed by this view.
     * Use <code>null</code> to set <i>n/a</i> value.
     *
     * @param target       value to set
     * @param updateMarker whether marker value must be updated
     */
    @Override
    public void setTargetValue(Number target, boolean updateMarker) {
        if (targetValueTextView != null) {
            if (target != null && CommonUtils.compareDouble(target.doubleValue(), 0) >= 0) {
                String pattern = makeValuePattern(target);
                targetValueTextView.setText(MessageFormat.format(pattern, target));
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

        // The marker takes the raw target, even when it is null or negative and is shown as
        // no-value. Later average colours are judged against it.
        if (updateMarker) {
            setMarkerValue(target);
        }
    }

    /**
     * Double, Float and BigDecimal always show two decimals, e.g. 12.5 shows as "12.50". Other
     * Number types use "0.#", so 150 shows as "150".
     */
    private String makeValuePattern(Number value) {
        return (value instanceof Double || value instanceof Float || value instanceof BigDecimal)
                ? "{0,number,0.00}" : "{0,number,0.#}";
    }
}
