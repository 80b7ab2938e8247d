/*
 * Shows a metric with an icon, a primary value, and a secondary value with its own unit text. The
 * icon is tinted to follow the value colour. initAttributeValues uses the icon and unit views that
 * initView finds, so it depends on initView having run first. updateValueColor keeps one
 * single-state tint per colour and returns to the XML tint for the neutral colour. clear resets
 * the secondary value to its placeholder text.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class InvertedValueView extends BaseValueView {

    /**
     * Cache keyed by colour int, so repeated colour updates reuse one ColorStateList instead of
     * building a new one each time.
     */
    private final Map<Integer, ColorStateList> valueColorStates = new HashMap<>();
    private ImageView iconView;
    private TextStaticLayoutRenderView secondaryValueView;
    private TextView secondaryMetricView;
    private ColorStateList defaultIconTint;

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
    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        super.initAttributeValues(attrs, defStyle);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.MetricsValueView, defStyle, 0);
        int metricIconId = typedArray.getResourceId(R.styleable.MetricsValueView_metricIcon, -1);
        // The tint is read by raw index 1 of the MetricsValueView styleable. It stays null when
        // the attribute is not set, and both tint paths below then skip tinting.
        defaultIconTint = typedArray.getColorStateList(1);
        typedArray.recycle();

        // -1 is the default returned when no icon attribute is given; in that case the icon from
        // the layout is left as it is.
        if (metricIconId != -1) {
            Drawable drawable = getResources().getDrawable(metricIconId, getContext().getTheme());
            iconView.setImageDrawable(drawable);
        }

        if (defaultIconTint != null) {
            tintIcon(defaultIconTint);
        }

        TypedArray invertedViaAttrs = getContext().obtainStyledAttributes(attrs,
                R.styleable.InvertedValueView, defStyle, 0);
        String secondaryMetric = invertedViaAttrs.getString(R.styleable.InvertedValueView_invertedSecondaryMetric);
        // -1 is the default when the attribute is missing, and the result is boxed so it can be
        // passed to setSecondaryValue as a Number.
        Integer sn = invertedViaAttrs.getInt(R.styleable.InvertedValueView_invertedSecondaryValue, -1);
        invertedViaAttrs.recycle();

        // Negative values, including the -1 default, show the placeholder, and 0 does too because
        // setSecondaryValue needs a value above zero; for example, 5 is shown as 5.00.
        if (sn < 0) {
            setSecondaryValue(null);
        } else {
            setSecondaryValue(sn);
        }

        secondaryMetricView.setText(secondaryMetric);
    }

    @Override
    protected void onMarkerValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void onMinValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void onMaxValueChanged(Number oldValue, Number newValue) {
        // not used
    }

    @Override
    protected void updateValueColor(int color) {
        // The neutral colour brings back the XML tint. If no tint was given, the icon keeps
        // whichever tint it had last.
        if (color == ValueState.NEUTRAL.getColor()) {
            if (defaultIconTint != null) {
                tintIcon(defaultIconTint);
            }
        } else {
            ColorStateList colorStateList = valueColorStates.get(color);
            if (colorStateList == null) {
                // An empty state set matches every view state, so this one-entry list gives the
                // icon the colour whether it is pressed, activated or idle.
                int[][] states = new int[][]{
                        new int[]{}
                };
                int[] colors = new int[]{
                        color
                };
                colorStateList = new ColorStateList(states, colors);
                valueColorStates.put(color, colorStateList);
            }
            tintIcon(colorStateList);
        }
    }

    private void tintIcon(ColorStateList colorStateList) {
        iconView.setImageTintList(colorStateList);
    }

    @Override
    protected void updateValue(Number newVal) {
        // Only a value equal to 0.0 under CommonUtils.compareDouble is written by this method, and
        // it shows as 0 through the 0.# pattern; any other value leaves the text as it was.
        if (newVal != null &&
                CommonUtils.compareDouble(newVal.doubleValue(), 0.0) == 0) {
            actualValueTextView.setText(MessageFormat.format("{0,number,0.#}", newVal));
        }
    }

    @Override
    public void clear() {
        super.clear();
        // After the base reset, the secondary value also goes back to the no-value string and its
        // unit text is hidden.
        setSecondaryValue(null);
    }

    public void setSecondaryValue(Number value) {
        // Returns early when the inflated layout has no secondary value view.
        if (secondaryValueView == null) {
            return;
        }

        // Only values above zero are shown, with two decimals; for example, 3.456 becomes 3.46.
        // Null, zero and negative values show the no-value string and make the unit INVISIBLE, so
        // the unit keeps its space in the layout.
        if (value != null &&
                CommonUtils.compareDouble(value.doubleValue(), 0.0) > 0) {
            secondaryValueView.setText(MessageFormat.format("{0,number,0.00}", value));
            if (secondaryMetricView != null) {
                secondaryMetricView.setVisibility(VISIBLE);
            }
        } else {
            secondaryValueView.setText(getContext().getString(R.string.no_metric_value));
            if (secondaryMetricView != null) {
                secondaryMetricView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setActualValueColor(int color, boolean updateLabelColor) {
        // Applies the base colouring first, then gives the secondary value and its unit the same
        // colour so all the texts change together.
        super.setActualValueColor(color, updateLabelColor);
        if (secondaryValueView != null) {
            secondaryValueView.setTextColor(color);
        }

        if (secondaryMetricView != null) {
            secondaryMetricView.setTextColor(color);
        }
    }

    @Override
    protected int getLayoutResourceId(AttributeSet attrs, int defStyle) {
        return R.layout.metric_value_view_inverted;
    }
}
