/*
 * Displays a training metric as a labelled actual reading, with optional target and average
 * readings and a zone line, and colours them by how the value relates to a marker. Subclasses
 * supply the layout and draw the numeric value, marker and min/max range through the abstract
 * hooks. Construction inflates the layout first and then applies the XML attributes through the
 * public setters. Value colour changes go through setValueColor, which can hold a new colour back
 * until the count from setCurrentRevolution has advanced REVOLUTION_LAG revolutions. The shared
 * state between these paths is the pending colour and the two revolution counters.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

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
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Subclasses must return a layout from getLayoutResourceId and implement the value, marker, colour
 * and range hooks. Several of these hooks run from the constructor, so they execute before any
 * subclass field initialisers.
 */
public abstract class BaseValueView extends FrameLayout {
    //Number of revolutions before a pending value colour will be applied - prevents colour flickering
    public static final int REVOLUTION_LAG = 3;

    //Layout
    protected TextView labelTextView;

    //Value views
    private View targetContainer;
    private View averageContainer;
    /**
     * Any of these views may be null when the inflated layout lacks the matching id, because
     * findViewById then returns null; the setters check for that before use.
     */
    protected TextView targetLabelTextView;
    protected TextView targetValueTextView;
    protected TextView targetMetricTextView;
    protected TextView averageLabelTextView;
    protected TextView averageValueTextView;
    protected TextView averageMetricTextView;
    protected TextView actualLabelTextView;
    protected TextStaticLayoutRenderView actualValueTextView;
    protected TextView actualMetricTextView;
    /**
     * Takes the actual value's text colour when overrideZoneColor is set.
     */
    protected TextView zoneTextView;

    /**
     * Pending value colour. It is applied once REVOLUTION_LAG revolutions have passed since applyRevolution.
     */
    private volatile int newValueColor;


    /**
     * Current pedal revolution. Used to apply the new value colour after a certain amount of revolutions while
     * preventing colour flickering.
     */
    private volatile int currentRevolution = -1;

    /**
     * Pedal revolution at which the pending value colour was first seen
     */
    private volatile int applyRevolution = -1;

    //Value state colours
    protected int defaultTextColor;

    //Attributes
    private boolean overrideMetricColor;
    private boolean overrideZoneColor;
    /**
     * When true, setValueColor recolours the target text along with the actual text.
     */
    private boolean changeTargetColor = false;
    private boolean showValueCaptions = true;

    /**
     * Maps the current value and the marker value to a ValueState, whose colour drives the text
     * and value colours.
     */
    protected ValueStateMapper valueStateMapper = ValueStateMapper.Default.getInstance();
    private boolean actualValuesOnly = false;

    /**
     * The value drawn by the subclass through updateValue, kept apart from the text shown in
     * actualValueTextView.
     */
    private Number value;
    private Number markerValue;
    /**
     * The min and max bounds are passed to subclass hooks on change; from XML they default to 0
     * and 100.
     */
    private Number minValue;
    private Number maxValue;

    public BaseValueView(final Context context) {
        super(context);
        init(null, 0);
    }

    public BaseValueView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BaseValueView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The layout must be inflated before attributes are read, because the attribute setters write
     * into the inflated child views.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView(getLayoutResourceId(attrs, defStyle));
        initAttributeValues(attrs, defStyle);
    }

    /**
     * Children are looked up by fixed ids, so a subclass layout must use these ids for any part it
     * wants driven by this class.
     */
    protected void initView(final int layoutId) {
        inflate(getContext(), layoutId, this);

        labelTextView = (TextView) findViewById(R.id.value_view_label);

        //Values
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
        final TypedValue defaultTextColorValue = new TypedValue();
        // The theme's primary text colour is the fallback when the view's own default text colour
        // attribute is absent.
        getContext().getTheme().resolveAttribute(R.attr.textColorPrimary, defaultTextColorValue, true);
        final int defaultTextColor = defaultTextColorValue.data;

        // Passing defStyle lets a style supply these attributes; the typed array is recycled at
        // the end of this method.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ValueView, defStyle, 0);
        overrideMetricColor = typedArray.getBoolean(R.styleable.ValueView_valueOverrideMetricColor, true);
        overrideZoneColor = typedArray.getBoolean(R.styleable.ValueView_valueOverrideZoneColor, true);

        this.defaultTextColor = typedArray.getColor(R.styleable.ValueView_valueDefaultTextColor, defaultTextColor);

        int appearanceResId = typedArray.getResourceId(R.styleable.ValueView_valueTextAppearance, -1);
        if (appearanceResId != -1) {
            ResourceUtils.setTextAppearance(actualValueTextView, appearanceResId);
        }

        setLabelCaption(typedArray.getString(R.styleable.ValueView_valueLabelCaption));
        setViewMetrics(typedArray.getString(R.styleable.ValueView_valueMetrics));
        // Goes straight to the subclass hook, bypassing the revolution lag.
        updateValueColor(typedArray.getColor(R.styleable.ValueView_valueColor, ValueState.NEUTRAL.getColor()));
        setShowValueCaptions(typedArray.getBoolean(R.styleable.ValueView_valueShowCaptions, true));
        // Passing true applies each colour even while its text is still empty.
        setTargetValueColor(typedArray.getColor(R.styleable.ValueView_valueTargetColor, this.defaultTextColor), true);
        setActualValueColor(typedArray.getColor(R.styleable.ValueView_valueActualColor, this.defaultTextColor), true);
        setAverageValueColor(typedArray.getColor(R.styleable.ValueView_valueAverageColor, this.defaultTextColor), true);
        //Negative attribute values mean "not set"
        int targetValue = typedArray.getInt(R.styleable.ValueView_valueTarget, -1);
        // With false, the marker is left alone here and is set separately from its own attribute
        // below.
        setTargetValue(targetValue < 0 ? null : targetValue, false);
        int actualValue = typedArray.getInt(R.styleable.ValueView_valueActual, -1);
        setActualValue(actualValue < 0 ? null : actualValue, false);
        int value = typedArray.getInt(R.styleable.ValueView_valueValue, -1);
        setValue(value < 0 ? null : value);
        int markerValue = typedArray.getInt(R.styleable.ValueView_valueMarker, -1);
        setMarkerValue(markerValue < 0 ? null : markerValue);
        setMinValue(typedArray.getInt(R.styleable.ValueView_valueMin, 0));
        setMaxValue(typedArray.getInt(R.styleable.ValueView_valueMax, 100));
        int zoneValue = typedArray.getInt(R.styleable.ValueView_valueZone, -1);
        // Only -1 means "not set" for the zone, so other negative numbers are still shown as
        // zones.
        setZoneValue(zoneValue != -1 ? zoneValue : null);
        typedArray.recycle();
    }

    public boolean isActualValuesOnly() {
        return actualValuesOnly;
    }

    /**
     * Hides the target and average containers and all three captions while on, and restores
     * captions only if showValueCaptions allows.
     */
    public void setActualValuesOnly(final boolean actualValuesOnly) {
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

    protected abstract int getLayoutResourceId(AttributeSet attrs, int defStyle);

    public Number getMarkerValue() {
        return markerValue;
    }

    /**
     * Stores before notifying, so getMarkerValue already returns the new marker inside
     * onMarkerValueChanged.
     */
    public void setMarkerValue(final Number markerValue) {
        final Number oldValue = this.markerValue;
        this.markerValue = markerValue;
        onMarkerValueChanged(oldValue, markerValue);
    }

    public void setValueStateMapper(final ValueStateMapper valueStateMapper) {
        this.valueStateMapper = valueStateMapper;
    }

    public Number getMinValue() {
        return minValue;
    }

    /**
     * Final so the stored bound and the subclass callback cannot get out of step.
     */
    public final void setMinValue(final Number minValue) {
        final Number oldValue = this.minValue;
        this.minValue = minValue;
        onMinValueChanged(oldValue, minValue);
    }

    protected abstract void onMinValueChanged(final Number previousValue, final Number newValue);

    public Number getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(final Number maxValue) {
        final Number oldValue = this.maxValue;
        this.maxValue = maxValue;
        onMaxValueChanged(oldValue, maxValue);
    }

    protected abstract void onMaxValueChanged(final Number previousValue, final Number newValue);

    /**
     * Throws if the layout has no actual value view, unlike the null-checked setter.
     */
    public int getActualValueColor() {
        return actualValueTextView.getCurrentTextColor();
    }

    /**
     * Does nothing when the view already has this colour. With apply=false the colour is set only
     * when the text shows a real reading, so an empty text or the no-metric placeholder keeps its
     * colour.
     */
    public void setActualValueColor(final int color, boolean apply) {
        if (actualValueTextView != null && actualValueTextView.getCurrentTextColor() != color) {
            if (apply) {
                actualValueTextView.setTextColor(color);
                if (overrideMetricColor && actualMetricTextView != null) {
                    actualMetricTextView.setTextColor(color);
                }
                if (zoneTextView != null && overrideZoneColor) {
                    zoneTextView.setTextColor(color); //Colour zone text to reflect effort
                }
            } else {
                // This branch is reached from setValueColor when the colour is applied after the
                // lag rather than forced.
                final CharSequence metricValue = actualValueTextView.getText();
                if (!TextUtils.isEmpty(metricValue) && !TextUtils.equals(getContext().getString(R.string.no_metric_value), metricValue)) {
                    actualValueTextView.setTextColor(color);
                    if (overrideMetricColor && actualMetricTextView != null) {
                        actualMetricTextView.setTextColor(color);
                    }
                    if (zoneTextView != null && overrideZoneColor) {
                        zoneTextView.setTextColor(color); //Colour zone text to reflect effort
                    }
                }
            }
        }
    }

    public int getTargetValueColor() {
        return targetValueTextView.getCurrentTextColor();
    }

    /**
     * Same rules as setActualValueColor, but without touching the zone text.
     */
    public void setTargetValueColor(final int color, boolean apply) {
        if (targetValueTextView != null && targetValueTextView.getCurrentTextColor() != color) {
            if (apply) {
                targetValueTextView.setTextColor(color);
                if (targetMetricTextView != null && overrideMetricColor) {
                    targetMetricTextView.setTextColor(color);
                }
            } else {
                final CharSequence metricValue = targetValueTextView.getText();
                if (!TextUtils.isEmpty(metricValue) && !TextUtils.equals(getContext().getString(R.string.no_metric_value), metricValue)) {
                    targetValueTextView.setTextColor(color);
                    if (targetMetricTextView != null && overrideMetricColor) {
                        targetMetricTextView.setTextColor(color);
                    }
                }
            }
        }
    }

    public int getAverageValueColor() {
        return averageValueTextView.getCurrentTextColor();
    }

    /**
     * Same rules as setTargetValueColor, applied to the average value and metric views.
     */
    public void setAverageValueColor(final int color, boolean apply) {
        if (averageValueTextView != null && averageValueTextView.getCurrentTextColor() != color) {
            if (apply) {
                averageValueTextView.setTextColor(color);
                if (averageMetricTextView != null && overrideMetricColor) {
                    averageMetricTextView.setTextColor(color);
                }
            } else {
                final CharSequence metricValue = averageValueTextView.getText();
                if (!TextUtils.isEmpty(metricValue) && !TextUtils.equals(getContext().getString(R.string.no_metric_value), metricValue)) {
                    averageValueTextView.setTextColor(color);
                    if (averageMetricTextView != null && overrideMetricColor) {
                        averageMetricTextView.setTextColor(color);
                    }
                }
            }
        }
    }

    public void setChangeTargetColor(final boolean changeTargetColor) {
        this.changeTargetColor = changeTargetColor;
    }

    public boolean isShowValueCaptions() {
        return showValueCaptions;
    }

    /**
     * Acts only on a change, so repeated calls with the same flag leave visibility as it is.
     */
    public void setShowValueCaptions(final boolean showValueCaptions) {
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
     * An empty or null caption hides the label rather than leaving a blank line.
     */
    public void setLabelCaption(final String caption) {
        if (labelTextView != null) {
            labelTextView.setText(caption);
            labelTextView.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
        }
    }

    /**
     * One unit string serves target, actual and average; an empty string hides all three metric
     * views.
     */
    public void setViewMetrics(String metrics) {
        if (targetMetricTextView != null) {
            targetMetricTextView.setText(metrics);
            targetMetricTextView.setVisibility(TextUtils.isEmpty(metrics) ? GONE : VISIBLE);
        }
        if (actualMetricTextView != null) {
            actualMetricTextView.setText(metrics);
            actualMetricTextView.setVisibility(TextUtils.isEmpty(metrics) ? GONE : VISIBLE);
        }
        if (averageMetricTextView != null) {
            averageMetricTextView.setText(metrics);
            averageMetricTextView.setVisibility(TextUtils.isEmpty(metrics) ? GONE : VISIBLE);
        }
    }

    /**
     * Parses the displayed text with the default-locale NumberFormat, so it returns the rounded
     * shown number. Text that does not parse, such as the placeholder, gives null through the
     * catch.
     */
    public Number getTargetValue() {
        try {
            return NumberFormat.getInstance().parse(targetValueTextView.getText().toString());
        } catch (final Exception e) {
            return null;
        }
    }

    public void setTargetValue(final Number targetValue, boolean setMarkerValue) {
        if (targetValueTextView != null) {
            // Null or negative shows the placeholder, while zero is shown as "0". The metric
            // view's visibility is left as it was in the placeholder case.
            if (targetValue == null || CommonUtils.compareDouble(targetValue.doubleValue(), 0) < 0) {
                targetValueTextView.setText(getContext().getString(R.string.no_metric_value));
            } else {
                // The pattern keeps at most one decimal: 12.34 shows as "12.3" and 5 shows as "5".
                targetValueTextView.setText(MessageFormat.format("{0,number,0.#}", targetValue));
                if (targetMetricTextView != null) {
                    targetMetricTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Passing true makes the target also the marker, so later colour states are judged against
        // it; a null target clears the marker.
        if (setMarkerValue) {
            setMarkerValue(targetValue);
        }
    }

    public Number getActualValue() {
        try {
            return NumberFormat.getInstance().parse(actualValueTextView.getText().toString());
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Unlike the target, zero counts as no reading here, so 0 shows the placeholder.
     */
    public void setActualValue(final Number actualValue, boolean setValue) {
        if (actualValueTextView == null) {
            return;
        }
        if (actualValue == null || CommonUtils.compareDouble(actualValue.doubleValue(), 0) <= 0) {
            actualValueTextView.setText(getContext().getString(R.string.no_metric_value));
        } else {
            actualValueTextView.setText(MessageFormat.format("{0,number,0.#}", actualValue));
            if (actualMetricTextView != null) {
                actualMetricTextView.setVisibility(View.VISIBLE);
            }

        }
        // With true, a null or zero actual is still passed on to setValue, so the drawn value can
        // differ from the placeholder text.
        if (setValue) {
            setValue(actualValue); //Update view's value, which triggers an update to the value band and colours
        }
    }

    public Number getAverageValue() {
        try {
            return NumberFormat.getInstance().parse(averageValueTextView.getText().toString());
        } catch (final Exception e) {
            return null;
        }
    }

    public void setAverageValue(final Number averageValue) {
        if (averageValueTextView != null) {
            // Zero is displayed, and only null or negative averages show the placeholder.
            if (averageValue == null || Double.compare(averageValue.doubleValue(), 0) < 0) {
                averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
            } else {
                //Avoid truncating floating point numbers
                String format = (Float.TYPE.isInstance(averageValue) || Float.class.isInstance(averageValue)
                        || Double.TYPE.isInstance(averageValue) || Double.class.isInstance(averageValue)
                        || BigDecimal.class.isInstance(averageValue)) ? "{0,number,0.0}" : "{0,number,0.#}";
                averageValueTextView.setText(MessageFormat.format(format, averageValue));
                if (averageMetricTextView != null) {
                    averageMetricTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public Number getValue() {
        return value;
    }

    /**
     * Updates view's value. Any value band and colours will also be updated.
     *
     * @param value new value
     */
    public void setValue(final Number value) {
        // Keeps the old value so onValueChanged can compare it with the new one.
        final Number oldValue = this.value;
        this.value = value;
        onValueChanged(oldValue, value);
    }

    public void setZoneValue(final Integer zoneValue) {
        if (zoneTextView != null) {
            if (zoneValue != null) {
                // The zone number is formatted into a string resource; a null zone makes the view
                // INVISIBLE, so it still takes up space.
                zoneTextView.setText(getContext().getString(R.string.dial_zone_value, zoneValue));
                zoneTextView.setVisibility(VISIBLE);
            } else {
                zoneTextView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Resetting the revolution first turns off the lag logic in setValueColor, so every following
     * colour change applies at once.
     */
    public void clear() {
        setCurrentRevolution(-1);
        applyRevolution = -1;
        newValueColor = 0;
        // Passing true on both calls also resets the drawn value and the marker to null.
        setActualValue(null, true);
        setTargetValue(null, true);
        setAverageValue(null);
        // Neutral is forced, and then the actual text is put back to the default colour with
        // apply=true, so it changes even while showing the placeholder.
        setValueColor(ValueState.NEUTRAL, true, true);
        setActualValueColor(defaultTextColor, true);
    }

    protected abstract void updateValue(final Number value);

    protected abstract void onMarkerValueChanged(final Number previousValue, final Number newValue);

    protected abstract void updateValueColor(int color);

    /**
     * The subclass draws the new value before its state is worked out against the current marker.
     */
    protected void onValueChanged(final Number oldValue, final Number newValue) {
        updateValue(newValue);
        ValueState valueState = valueStateMapper.getValueState(newValue, getMarkerValue());
        // A neutral state is applied at once; any other state may wait out the revolution lag.
        if (ValueState.NEUTRAL.equals(valueState)) {
            setValueColor(valueState, true, true);
        } else {
            setValueColor(valueState, true, false);
        }
    }

    /**
     * Set view value and text colours to match this state
     *
     * @param valueState  state
     * @param apply       if true, also colour the value texts
     * @param alwaysApply if true, apply the colour without waiting for the revolution lag
     */
    protected void setValueColor(final ValueState valueState, boolean apply, final boolean alwaysApply) {
        setValueColor(valueState.getColor(), apply, alwaysApply);
    }

    /**
     * Set view value and text colours to match the supplied colour
     *
     * @param valueColor  value colour
     * @param apply       if true, also colour the value texts
     * @param alwaysApply if true, apply the colour without waiting for the revolution lag
     */
    private void setValueColor(int valueColor, boolean apply, boolean alwaysApply) {
        //Force if current or new colour is set to NEUTRAL(default)
        if (this.newValueColor == ValueState.NEUTRAL.getColor() || valueColor == ValueState.NEUTRAL.getColor()) {
            alwaysApply = true;
        }

        boolean lagPassed = true;
        // A revolution of 0 or less, as after clear(), disables the lag, so colours apply on the
        // first call.
        if (this.currentRevolution > 0) {
            if (this.newValueColor != valueColor) {
                // Keeps the revolution where the first change was seen, so switching to another
                // colour mid-wait does not restart the count.
                if (applyRevolution <= 0) {
                    applyRevolution = currentRevolution;
                }
                this.newValueColor = valueColor;
                lagPassed = false;
            }
            //Apply the pending colour once REVOLUTION_LAG revolutions have passed
            else if ((currentRevolution - applyRevolution) < REVOLUTION_LAG) {
                lagPassed = false;
            } else {
                // The pending state is cleared once applied, so a later call starts a fresh wait
                // from its own revolution.
                this.newValueColor = 0;
                applyRevolution = -1;
            }
        }

        if (lagPassed || alwaysApply) {
            // The subclass colour is set before the texts, and only when the lag has passed or is
            // bypassed.
            updateValueColor(valueColor);
        }
        if (apply && (lagPassed || alwaysApply)) {
            // Neutral or actual-only mode shows the default text colour instead of the state
            // colour.
            if (valueColor == ValueState.NEUTRAL.getColor() || actualValuesOnly) { //if zone is not active, show default text colour
                valueColor = defaultTextColor;
            }
            // alwaysApply doubles as the apply flag, so a colour applied after the lag leaves a
            // placeholder text uncoloured.
            setActualValueColor(valueColor, alwaysApply); //If first applied revolution or if revolution lag is met, apply text colours
            if (changeTargetColor) {
                setTargetValueColor(valueColor, alwaysApply);
            }
        }
    }

    /**
     * Only records the count; the lag is checked on the next setValueColor call, not here.
     */
    public void setCurrentRevolution(final int currentRevolution) {
        this.currentRevolution = currentRevolution;
    }
}
