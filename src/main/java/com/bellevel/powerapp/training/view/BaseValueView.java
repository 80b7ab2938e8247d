/*
 * Abstract FrameLayout base for value views. It inflates a layout chosen by the subclass and
 * writes formatted target, average and actual numbers into text views, showing the no_metric_value
 * string when a value is missing. Construction runs getLayoutResourceId, then initView, then
 * initAttributeValues, so the subclass hooks (updateValueColor, onValueChanged's updateValue, and
 * the min/max/marker callbacks) already fire inside the superclass constructor. setValue drives
 * onValueChanged, which asks the ValueStateMapper for a state from the value and the marker, then
 * colors the views. Color changes can be held back by revolution counting, which uses the shared
 * fields currentRevolution, applyRevolution and newValueColor.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;

/*
 * Shared code between level ValueViews
 */
public abstract class BaseValueView extends FrameLayout {

    /**
     * Number of revolutions a pending color must stay the same in setValueColor before it is
     * applied.
     */
    public static final int REVOLUTION_LAG = 3;

    protected TextView labelTextView;
    private View targetContainer;
    private View averageContainer;
    protected TextView targetLabelTextView;
    protected TextView targetValueTextView;
    protected TextView targetMetricTextView;
    protected TextView averageLabelTextView;
    protected TextView averageValueTextView;
    protected TextView averageMetricTextView;
    protected TextView actualLabelTextView;
    protected TextStaticLayoutRenderView actualValueTextView;
    protected TextView actualMetricTextView;
    protected TextView zoneTextView;

    protected int defaultTextColor;
    private boolean showValueCaptions = true;

    private boolean overrideMetricColor;
    private boolean overrideZoneColor;

    /**
     * A value of 0 or less turns off the revolution lag, so setValueColor applies colors at once;
     * clear() resets it to -1.
     */
    private volatile int currentRevolution = -1;
    /**
     * Revolution at which the current run of pending color changes began; -1 means no change is
     * pending.
     */
    private volatile int applyRevolution = -1;
    /**
     * Color waiting to be applied; 0 means none is pending. Compared against NEUTRAL's color to
     * force neutral changes through.
     */
    private volatile int newValueColor;
    /**
     * When true, setValueColor recolors the target value along with the actual value.
     */
    private boolean changeTargetColor = false;
    /**
     * Hides the target and average containers and makes setValueColor paint the actual text in
     * defaultTextColor.
     */
    private boolean actualValuesOnly = false;

    private Number minValue;
    private Number maxValue;
    private Number value;
    private Number markerValue;

    /**
     * Turns the value and marker into a ValueState in onValueChanged; it can be replaced through
     * setValueStateMapper.
     */
    protected ValueStateMapper valueStateMapper = ValueStateMapper.Default.getInstance();

    public BaseValueView(Context context) {
        super(context);
        init(null, 0);
    }

    public BaseValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BaseValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The layout id must be known before inflation, and the views must exist before the attribute
     * setters run, because every setter skips views that are null.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final int layoutResourceId = getLayoutResourceId(attrs, defStyle);
        initView(layoutResourceId);
        initAttributeValues(attrs, defStyle);
    }

    /**
     * Subclasses pick the layout, possibly from the same attrs and defStyle that are later read
     * for ValueView attributes.
     */
    protected abstract int getLayoutResourceId(AttributeSet attrs, int defStyle);

    /**
     * A layout may omit any of these ids; the field is then null, and the setters that check for
     * null skip that view.
     */
    protected void initView(int layoutResourceId) {
        inflate(getContext(), layoutResourceId, this);

        labelTextView = (TextView) findViewById(R.id.value_view_label);

        targetContainer = findViewById(R.id.value_view_target_container);
        averageContainer = findViewById(R.id.value_view_average_container);

        targetLabelTextView = (TextView) findViewById(R.id.value_view_target_label);
        targetValueTextView = (TextView) findViewById(R.id.value_view_target_value_text);
        targetMetricTextView = (TextView) findViewById(R.id.value_view_target_metric);
        averageLabelTextView = (TextView) findViewById(R.id.value_view_average_label);
        averageValueTextView = (TextView) findViewById(R.id.value_view_average_value_text);
        averageMetricTextView = (TextView) findViewById(R.id.value_view_average_metric);
        actualLabelTextView = (TextView) findViewById(R.id.value_view_actual_label);
        actualValueTextView = (TextStaticLayoutRenderView) findViewById(R.id.value_view_actual_value_text);
        actualMetricTextView = (TextView) findViewById(R.id.value_view_actual_metric);
        zoneTextView = (TextView) findViewById(R.id.value_view_zone);
    }

    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        TypedValue typedValue = new TypedValue();
        // The theme's primary text color is the fallback for defaultTextColor when no
        // valueDefaultTextColor attribute is set.
        getContext().getTheme().resolveAttribute(R.attr.textColorPrimary, typedValue, true);
        int primary = typedValue.data;

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ValueView, defStyle, 0);

        // Both override flags default to true, so the metric and zone views follow the actual
        // value's color unless the style turns this off.
        overrideMetricColor = a.getBoolean(R.styleable.ValueView_valueOverrideMetricColor, true);
        overrideZoneColor = a.getBoolean(R.styleable.ValueView_valueOverrideZoneColor, true);
        defaultTextColor = a.getColor(R.styleable.ValueView_valueDefaultTextColor, primary);

        // text appearance
        int textAppearanceId = a.getResourceId(R.styleable.ValueView_valueTextAppearance, -1);
        // -1 is the "attribute not set" sentinel, so the view keeps its layout text appearance.
        if (textAppearanceId != -1) {
            ResourceUtils.setTextAppearance(actualValueTextView, textAppearanceId);
        }

        setLabelCaption(a.getString(R.styleable.ValueView_valueLabelCaption));
        setViewMetrics(a.getString(R.styleable.ValueView_valueMetrics));
        // Calls the abstract updateValueColor directly, without the revolution lag, and uses
        // NEUTRAL's color when no valueColor is given.
        updateValueColor(a.getColor(R.styleable.ValueView_valueColor, ValueState.NEUTRAL.getColor()));
        // showValueCaptions starts as true and the setter only acts on a change, so only a false
        // attribute does anything here.
        setShowValueCaptions(a.getBoolean(R.styleable.ValueView_valueShowCaptions, true));
        // force is true, so each color applies even though the value texts may still be empty.
        setTargetValueColor(a.getColor(R.styleable.ValueView_valueTargetColor, defaultTextColor), true);
        setActualValueColor(a.getColor(R.styleable.ValueView_valueActualColor, defaultTextColor), true);
        setAverageValueColor(a.getColor(R.styleable.ValueView_valueAverageColor, defaultTextColor), true);

        // if we have a target value use it, set to -1 if not
        Integer targetValue = a.getInt(R.styleable.ValueView_valueTarget, -1);
        // An absent or negative attribute becomes null, which shows the placeholder; updateMarker
        // is false, so the marker is set separately below.
        setTargetValue(targetValue < 0 ? null : targetValue, false);

        // if we have an actual value use it, set to -1 if not
        Integer actualValue = a.getInt(R.styleable.ValueView_valueActual, -1);
        // updateValue is false, so this only sets the text; setValue runs on its own on the next
        // step.
        setActualValue(actualValue < 0 ? null : actualValue, false);

        // if we have a current value use it, set to -1 if not
        Integer currentValue = a.getInt(R.styleable.ValueView_valueValue, -1);
        // setValue triggers onValueChanged, which maps state and color; the marker is still unset
        // at this point, so the mapper receives a null marker.
        setValue(currentValue < 0 ? null : currentValue);

        Integer markerValue = a.getInt(R.styleable.ValueView_valueMarker, -1);
        setMarkerValue(markerValue < 0 ? null : markerValue);

        // Range defaults to 0..100 when the attributes are absent.
        setMinValue(a.getInt(R.styleable.ValueView_valueMin, 0));
        setMaxValue(a.getInt(R.styleable.ValueView_valueMax, 100));

        int zone = a.getInt(R.styleable.ValueView_valueZone, -1);
        // -1 means no zone; null makes setZoneValue hide the zone view.
        setZoneValue(zone != -1 ? zone : null);

        // The TypedArray is released only after every attribute has been read.
        a.recycle();
    }

    public boolean isActualValuesOnly() {
        return actualValuesOnly;
    }

    /**
     * Besides the captions, this hides the whole target and average containers, so only the actual
     * value remains.
     */
    public void setActualValuesOnly(boolean actualValuesOnly) {
        this.actualValuesOnly = actualValuesOnly;

        // Caption visibility is applied directly, so the showValueCaptions setting is kept for
        // when actualValuesOnly is switched off.
        final int captionVisibility = !this.actualValuesOnly && showValueCaptions ? VISIBLE : GONE;
        if (targetLabelTextView != null) {
            targetLabelTextView.setVisibility(captionVisibility);
        }
        if (actualLabelTextView != null) {
            actualLabelTextView.setVisibility(captionVisibility);
        }
        if (averageLabelTextView != null) {
            averageLabelTextView.setVisibility(captionVisibility);
        }
        if (targetContainer != null) {
            targetContainer.setVisibility(this.actualValuesOnly ? GONE : VISIBLE);
        }
        if (averageContainer != null) {
            averageContainer.setVisibility(this.actualValuesOnly ? GONE : VISIBLE);
        }
    }

    public Number getMarkerValue() {
        return markerValue;
    }

    /**
     * The subclass hook is always called with the old and new marker, even when they are equal or
     * null.
     */
    public void setMarkerValue(Number markerValue) {
        Number oldValue = this.markerValue;
        this.markerValue = markerValue;
        onMarkerValueChanged(oldValue, this.markerValue);
    }

    public void setValueStateMapper(ValueStateMapper valueStateMapper) {
        this.valueStateMapper = valueStateMapper;
    }

    protected abstract void onMarkerValueChanged(Number oldValue, Number newValue);

    public Number getMinValue() {
        return minValue;
    }

    /**
     * Final, so the hook always fires; it is called even when the value does not change.
     */
    public final void setMinValue(Number minValue) {
        Number oldValue = this.minValue;
        this.minValue = minValue;
        onMinValueChanged(oldValue, this.minValue);
    }

    protected abstract void onMinValueChanged(Number oldValue, Number newValue);

    public Number getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(Number maxValue) {
        Number oldValue = this.maxValue;
        this.maxValue = maxValue;
        onMaxValueChanged(oldValue, this.maxValue);
    }

    protected abstract void onMaxValueChanged(Number oldValue, Number newValue);

    public int getActualValueColor() {
        return actualValueTextView.getCurrentTextColor();
    }

    /**
     * Does nothing when the actual text already has this color. With force, the color goes to the
     * value and, depending on the override flags, to the metric and zone views. Without force, it
     * applies only while real text is shown, so an empty value or the no_metric_value placeholder
     * keeps its earlier color.
     */
    public void setActualValueColor(int newValueColor, boolean force) {
        if (actualValueTextView != null && actualValueTextView.getCurrentTextColor() != newValueColor) {
            if (force) {
                actualValueTextView.setTextColor(newValueColor);

                if (overrideMetricColor && actualMetricTextView != null) {
                    actualMetricTextView.setTextColor(newValueColor);
                }

                if (zoneTextView != null && overrideZoneColor) {
                    zoneTextView.setTextColor(newValueColor);
                }
            } else {
                CharSequence text = actualValueTextView.getText();
                boolean hasText = !TextUtils.isEmpty(text) && !
                        TextUtils.equals(getContext().getString(R.string.no_metric_value), text);
                if (hasText) {
                    actualValueTextView.setTextColor(newValueColor);

                    if (overrideMetricColor && actualMetricTextView != null) {
                        actualMetricTextView.setTextColor(newValueColor);
                    }

                    if (zoneTextView != null && overrideZoneColor) {
                        zoneTextView.setTextColor(newValueColor);
                    }
                }
            }
        }
    }

    public int getTargetValueColor() {
        return targetValueTextView.getCurrentTextColor();
    }

    /**
     * Same rules as setActualValueColor, for the target value and its metric only; the zone view
     * is not touched.
     */
    public void setTargetValueColor(int newValueColor, boolean force) {
        if (targetValueTextView != null && targetValueTextView.getCurrentTextColor() != newValueColor) {
            if (force) {
                targetValueTextView.setTextColor(newValueColor);

                if (targetMetricTextView != null && overrideMetricColor) {
                    targetMetricTextView.setTextColor(newValueColor);
                }
            } else {
                CharSequence text = targetValueTextView.getText();
                boolean hasText = !TextUtils.isEmpty(text) && !
                        TextUtils.equals(getContext().getString(R.string.no_metric_value), text);
                if (hasText) {
                    targetValueTextView.setTextColor(newValueColor);

                    if (targetMetricTextView != null && overrideMetricColor) {
                        targetMetricTextView.setTextColor(newValueColor);
                    }
                }
            }
        }
    }

    public int getAverageValueColor() {
        return averageValueTextView.getCurrentTextColor();
    }

    /**
     * Same rules as setTargetValueColor, applied to the average value and its metric.
     */
    public void setAverageValueColor(int newValueColor, boolean force) {
        if (averageValueTextView != null && averageValueTextView.getCurrentTextColor() != newValueColor) {
            if (force) {
                averageValueTextView.setTextColor(newValueColor);

                if (averageMetricTextView != null && overrideMetricColor) {
                    averageMetricTextView.setTextColor(newValueColor);
                }
            } else {
                CharSequence text = averageValueTextView.getText();
                boolean hasText = !TextUtils.isEmpty(text) && !
                        TextUtils.equals(getContext().getString(R.string.no_metric_value), text);
                if (hasText) {
                    averageValueTextView.setTextColor(newValueColor);

                    if (averageMetricTextView != null && overrideMetricColor) {
                        averageMetricTextView.setTextColor(newValueColor);
                    }
                }
            }
        }
    }

    public void setChangeTargetColor(boolean changeColor) {
        this.changeTargetColor = changeColor;
    }

    /**
     * Gets whether or not the labels and captions should be displayed.
     *
     * @return true if the captions are visible; otherwise false.
     */
    public boolean isShowValueCaptions() {
        return showValueCaptions;
    }

    /**
     * Sets whether or not the label and captions should be displayed.
     *
     * @param showValueCaptions Set to true to show the captions and labels; otherwise, false.
     */
    public void setShowValueCaptions(boolean showValueCaptions) {
        // Skips work when the flag does not change; actualValuesOnly can set label visibility
        // without updating this flag.
        if (this.showValueCaptions != showValueCaptions) {

            this.showValueCaptions = showValueCaptions;
            if (targetLabelTextView != null) {
                targetLabelTextView.setVisibility(this.showValueCaptions ? VISIBLE : GONE);
            }

            if (actualLabelTextView != null) {
                actualLabelTextView.setVisibility(this.showValueCaptions ? VISIBLE : GONE);
            }

            if (averageLabelTextView != null) {
                averageLabelTextView.setVisibility(this.showValueCaptions ? VISIBLE : GONE);
            }
        }
    }

    public CharSequence getLabelCaption() {
        return labelTextView != null ? labelTextView.getText() : null;
    }

    /**
     * A null or empty caption hides the label instead of leaving an empty line.
     */
    public void setLabelCaption(String text) {
        if (labelTextView != null) {
            labelTextView.setText(text);
            labelTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * All three metric views share one unit text; an empty text hides every one of them.
     */
    public void setViewMetrics(String text) {
        if (targetMetricTextView != null) {
            targetMetricTextView.setText(text);
            targetMetricTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
        if (actualMetricTextView != null) {
            actualMetricTextView.setText(text);
            actualMetricTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
        if (averageMetricTextView != null) {
            averageMetricTextView.setText(text);
            averageMetricTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * Parses the displayed text with the default-locale NumberFormat; the placeholder or any text
     * that cannot be parsed ends in the catch and gives null.
     */
    public Number getTargetValue() {
        try {
            NumberFormat format = NumberFormat.getInstance();
            return format.parse(targetValueTextView.getText().toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setTargetValue(Number value, boolean updateMarker) {
        if (targetValueTextView != null) {
            // Zero counts as a valid target (>= 0), unlike setActualValue. The pattern "0.#" shows
            // 12.34 as "12.3" and 5 as "5".
            if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) >= 0) {
                targetValueTextView.setText(MessageFormat.format("{0,number,0.#}", value));
                if (targetMetricTextView != null) {
                    targetMetricTextView.setVisibility(VISIBLE);
                }
            } else {
                // The metric visibility is not changed here, so a metric shown earlier stays
                // visible next to the placeholder.
                targetValueTextView.setText(getContext().getString(R.string.no_metric_value));
            }
        }
        // Passes the raw value, null included, so clearing the target also clears the marker.
        if (updateMarker) {
            setMarkerValue(value);
        }
    }

    public Number getActualValue() {
        try {
            NumberFormat format = NumberFormat.getInstance();
            return format.parse(actualValueTextView.getText().toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setActualValue(Number value, boolean updateValue) {
        if (actualValueTextView == null) {
            return;
        }

        // Only strictly positive values are shown: 0 displays the placeholder, while the target
        // shows "0".
        if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) > 0) {
            actualValueTextView.setText(MessageFormat.format("{0,number,0.#}", value));
            if (actualMetricTextView != null) {
                actualMetricTextView.setVisibility(VISIBLE);
            }
        } else {
            actualValueTextView.setText(getContext().getString(R.string.no_metric_value));
        }
        // The raw value, including null or 0, is passed on to setValue so the state and colors are
        // worked out again.
        if (updateValue) {
            setValue(value);
        }
    }

    public Number getAverageValue() {
        try {
            NumberFormat format = NumberFormat.getInstance();
            return format.parse(averageValueTextView.getText().toString());
        } catch (Exception e) {
            return null;
        }
    }

    public void setAverageValue(Number value) {
        if (averageValueTextView != null) {
            if (value != null && Double.compare(value.doubleValue(), 0) >= 0) {
                String format;
                // Floating types always keep one decimal (5.0 shows "5.0"); integer types use
                // "0.#" (5 shows "5").
                if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
                    format = "{0,number,0.0}";
                } else {
                    format = "{0,number,0.#}";
                }
                averageValueTextView.setText(MessageFormat.format(format, value));
                if (averageMetricTextView != null) {
                    averageMetricTextView.setVisibility(VISIBLE);
                }
            } else {
                averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
            }
        }
    }

    public Number getValue() {
        return value;
    }

    public void setValue(Number value) {
        Number oldValue = this.value;
        this.value = value;
        onValueChanged(oldValue, this.value);
    }

    public void setZoneValue(Integer zoneValue) {
        if (zoneTextView != null) {
            if (zoneValue != null) {
                // The zone number is put into the dial_zone_value string resource; null makes the
                // view INVISIBLE, so it still takes up layout space.
                zoneTextView.setText(getContext().getString(R.string.dial_zone_value, zoneValue));
                zoneTextView.setVisibility(VISIBLE);
            } else {
                zoneTextView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Turns off revolution tracking first, so the color calls that follow apply at once.
     * setActualValue(null, true) then reaches onValueChanged through setValue, and
     * setTargetValue(null, true) clears the marker. Last, the neutral color and the default actual
     * color are forced.
     */
    public void clear() {
        setCurrentRevolution(-1);
        applyRevolution = -1;
        newValueColor = 0;
        setActualValue(null, true);
        setTargetValue(null, true);
        setAverageValue(null);
        setValueColor(ValueState.NEUTRAL, true, true);
        setActualValueColor(defaultTextColor, true);
    }

    /**
     * The subclass renders the new value before the color is chosen. A NEUTRAL state is forced
     * through at once; any other state goes through the revolution lag.
     */
    protected void onValueChanged(Number oldValue, Number newValue) {
        updateValue(newValue);
        Number markerValue = getMarkerValue();
        ValueState newState = valueStateMapper.getValueState(newValue, markerValue);
        if (ValueState.NEUTRAL.equals(newState)) {
            setValueColor(newState, true, true);
        } else {
            setValueColor(newState, true, false);
        }
    }

    /**
     * Converts the state to its color; this is what subclasses and clear() call.
     */
    protected void setValueColor(ValueState state, boolean changeActualText, boolean force) {
        setValueColor(state.getColor(), changeActualText, force);
    }

    /**
     * Traced example with lag 3: red arrives at revolution 10, so applyRevolution=10, pending=red,
     * nothing is applied. Revolutions 11 and 12 with red give gaps 1 and 2, so it is still held.
     * At 13 the gap is 3, red is applied, and the pending fields reset. If blue replaces red at
     * 11, applyRevolution stays 10, so blue applies at 13.
     */
    private void setValueColor(int newValueColor, boolean changeActualText, boolean force) {
        boolean neutral = this.newValueColor == ValueState.NEUTRAL.getColor()
                || newValueColor == ValueState.NEUTRAL.getColor();

        // Going to or from neutral skips the lag so the view resets right away; the pending
        // bookkeeping below still runs.
        if (neutral) {
            force = true;
        }

        // a changed color is only applied once it has persisted for REVOLUTION_LAG revolutions
        boolean apply = true;
        if (currentRevolution > 0) {
            if (this.newValueColor != newValueColor) {

                // Only the first change in a run records its revolution, so switching between
                // pending colors does not restart the count.
                if (applyRevolution <= 0) {
                    applyRevolution = currentRevolution;
                }

                this.newValueColor = newValueColor;
                apply = false;
            } else {
                if ((currentRevolution - applyRevolution) >= REVOLUTION_LAG) {
                    this.newValueColor = 0;
                    applyRevolution = -1;
                } else {
                    apply = false;
                }
            }
        }

        if (apply || force) {
            // The subclass always receives the state color, even when the actual text gets
            // defaultTextColor below.
            updateValueColor(newValueColor);
        }

        if (changeActualText && (apply || force)) {

            // Neutral, or actual-values-only mode, paints the text in the default color instead of
            // the state color.
            if (newValueColor == ValueState.NEUTRAL.getColor() || actualValuesOnly) {
                newValueColor = defaultTextColor;
            }

            // force is passed on, so without it the placeholder text keeps its previous color.
            setActualValueColor(newValueColor, force);
            if (changeTargetColor) {
                setTargetValueColor(newValueColor, force);
            }
        }
    }

    /**
     * Subclass hook that paints the state color on its own graphics; called from construction,
     * from the lag logic and when forced.
     */
    protected abstract void updateValueColor(int newValueColor);

    /**
     * Subclass hook that renders a new value, which may be null; it runs before the value state is
     * mapped.
     */
    protected abstract void updateValue(Number value);

    /**
     * Feeds the revolution lag in setValueColor; any value of 0 or less makes color changes apply
     * immediately.
     */
    public void setCurrentRevolution(int revolution) {
        currentRevolution = revolution;
    }
}
