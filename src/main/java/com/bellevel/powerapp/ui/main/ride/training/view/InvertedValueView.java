/*
 * Value view that adds a tinted icon and a secondary number with its metric label to the primary
 * value shown by BaseValueView. The icon, default tint, secondary value and metric label come from
 * XML attributes when the view is set up. Afterwards the icon tint follows updateValueColor and
 * falls back to the default tint for the neutral state. setSecondaryValue, clear and
 * setActualValueColor keep the secondary text and label in step with the primary value.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * View that displays a secondary value with its metric label in addition
 * to an icon and the primary value.
 */
public class InvertedValueView extends BaseValueView {
    private ImageView iconView;
    /**
     * Tint read from XML; it is applied again whenever the neutral colour comes back.
     */
    private ColorStateList defaultIconTint;
    /**
     * Cache of single-colour tint lists keyed by ARGB colour, so repeated colour updates reuse one
     * ColorStateList per colour instead of allocating a new one each time.
     */
    private final Map<Integer, ColorStateList> valueColorStates = new HashMap<>();
    private TextStaticLayoutRenderView secondaryValueView;
    private TextView secondaryMetricView;

    public InvertedValueView(Context context) {
        super(context);
    }

    public InvertedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvertedValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        iconView = (ImageView) findViewById(R.id.metrics_value_view_icon);
        secondaryValueView = (TextStaticLayoutRenderView) findViewById(R.id.secondary_value_text);
        secondaryMetricView = (TextView) findViewById(R.id.secondary_value_metric);
    }

    @Override
    protected void initAttributeValues(AttributeSet attrs, int defStyleAttr) {
        super.initAttributeValues(attrs, defStyleAttr);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MetricsValueView, defStyleAttr, 0);
        // -1 marks that no metricIcon was given; the icon then keeps whatever the layout sets.
        int iconResId = attributes.getResourceId(R.styleable.MetricsValueView_metricIcon, -1);
        defaultIconTint = attributes.getColorStateList(1);
        attributes.recycle();

        if (iconResId != -1) {
            Drawable iconDrawable = getResources().getDrawable(iconResId, getContext().getTheme());
            iconView.setImageDrawable(iconDrawable);
        }

        if (defaultIconTint != null) {
            tintIcon(defaultIconTint);
        }

        TypedArray invertedAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.InvertedValueView, defStyleAttr, 0);
        String secondaryMetric = invertedAttributes.getString(R.styleable.InvertedValueView_invertedSecondaryMetric);
        // The -1 default means unset; any negative number, including it, is shown as the no-value
        // placeholder below.
        Integer secondaryValue = invertedAttributes.getInt(R.styleable.InvertedValueView_invertedSecondaryValue, -1);
        invertedAttributes.recycle();

        if (secondaryValue.intValue() < 0) {
            setSecondaryValue(null);
        } else {
            setSecondaryValue(secondaryValue);
        }

        secondaryMetricView.setText(secondaryMetric);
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
        // Neutral restores the XML default tint. If none was given, the icon keeps its last tint.
        if (color == ValueState.NEUTRAL.getColor()) {
            if (defaultIconTint != null) {
                tintIcon(defaultIconTint);
            }
        } else {
            ColorStateList colorState = valueColorStates.get(color);
            if (colorState == null) {
                // One empty state set matches every view state, so the icon shows this colour
                // whether it is pressed, activated or neither.
                colorState = new ColorStateList(new int[][]{new int[]{}}, new int[]{color});
                valueColorStates.put(color, colorState);
            }
            tintIcon(colorState);
        }
    }

    private void tintIcon(ColorStateList tint) {
        iconView.setImageTintList(tint);
    }

    @Override
    protected void updateValue(Number value) {
        if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) == 0) {
            actualValueTextView.setText(MessageFormat.format("{0,number,0.#}", value));
        }
    }

    @Override
    public void clear() {
        // Besides the base reset, the secondary value goes back to the placeholder and its metric
        // label is hidden.
        super.clear();
        setSecondaryValue(null);
    }

    /**
     * Does nothing when the secondary text view is not bound. Only positive values are shown, with
     * two decimals, so 1.5 becomes "1.50". Null, zero and negative values show the no-value string
     * and hide the metric label with INVISIBLE, which keeps its space so the layout does not
     * shift.
     */
    public void setSecondaryValue(Number value) {
        if (secondaryValueView == null) {
            return;
        }

        if (value != null && CommonUtils.compareDouble(value.doubleValue(), 0) > 0) {
            secondaryValueView.setText(MessageFormat.format("{0,number,0.00}", value));
            if (secondaryMetricView != null) {
                secondaryMetricView.setVisibility(View.VISIBLE);
            }
        } else {
            secondaryValueView.setText(getContext().getString(R.string.no_metric_value));
            if (secondaryMetricView != null) {
                secondaryMetricView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setActualValueColor(int color, boolean apply) {
        // The secondary value and its metric label take the same colour as the primary value,
        // whatever apply is.
        super.setActualValueColor(color, apply);

        if (secondaryValueView != null) {
            secondaryValueView.setTextColor(color);
        }

        if (secondaryMetricView != null) {
            secondaryMetricView.setTextColor(color);
        }
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyleAttr) {
        return R.layout.metric_value_view_inverted;
    }

}
