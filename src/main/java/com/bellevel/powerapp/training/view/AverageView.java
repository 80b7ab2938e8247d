/*
 * Shows a single average reading as a label, a formatted value and a metric caption, inflated from
 * the average_view layout into this RelativeLayout. Construction inflates the three text views,
 * applies optional text appearances and captions from XML attributes, and only then records the
 * value and metric views' text colours as defaults. A number given to setAverageValue is coloured
 * through the ValueStateMapper against the marker value when a mapper is set, and otherwise with
 * those defaults; null shows the no-value string and hides the metric caption. The string overload
 * either parses its text into that path or shows it unchanged.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class AverageView extends RelativeLayout {

    private TextView averageLabelTextView;
    private TextView averageMetricTextView;
    private TextView averageValueTextView;
    /**
     * Default colours are read after any text appearance from XML is applied, so resetting to them
     * restores the styled colour rather than the platform default.
     */
    private ColorStateList defaultAverageMetricColor;

    private ColorStateList defaultAverageValueColor;
    /**
     * Null until setValueStateMapper is called, and always null while the constructor runs;
     * setAverageValue then falls back to the default colours.
     */
    private ValueStateMapper valueStateMapper;
    /**
     * Compared with the average by the mapper, so it must be set before setAverageValue for the
     * colour to reflect it.
     */
    private Number markerValue;
    private Number averageValue;

    /**
     * The layout must be inflated first because the attribute step writes into the text views that
     * inflation creates.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView();
        initAttributeValues(attrs, defStyle);
    }

    protected void initView() {
        inflate(getContext(), R.layout.average_view, this);
        averageLabelTextView = findViewById(R.id.averageLabelTextViewId);
        averageMetricTextView = findViewById(R.id.averageMetricTextViewId);
        averageValueTextView = findViewById(R.id.averageValueTextViewId);
    }

    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AverageView, defStyle, 0);

        // A resource id of -1 means the attribute is absent, so the text view keeps the appearance
        // from the layout.
        int labelTextAppearance = a.getResourceId(R.styleable.AverageView_averageLabelTextAppearance, -1);
        if (labelTextAppearance != -1) {
            ResourceUtils.setTextAppearance(averageLabelTextView, labelTextAppearance);
        }
        int valueTextAppearance = a.getResourceId(R.styleable.AverageView_averageValueTextAppearance, -1);
        if (valueTextAppearance != -1) {
            ResourceUtils.setTextAppearance(averageValueTextView, valueTextAppearance);
        }
        int metricTextAppearance = a.getResourceId(R.styleable.AverageView_averageMetricTextAppearance, -1);
        if (metricTextAppearance != -1) {
            ResourceUtils.setTextAppearance(averageMetricTextView, metricTextAppearance);
        }

        setLabelCaption(a.getString(R.styleable.AverageView_averageLabelCaption));
        defaultAverageMetricColor = averageMetricTextView.getTextColors();
        setMetricCaption(a.getString(R.styleable.AverageView_averageMetricCaption));
        defaultAverageValueColor = averageValueTextView.getTextColors();
        // Passing false shows the XML text as written, with no parsing or state colouring, and
        // leaves the stored averageValue unchanged.
        setAverageValue(a.getString(R.styleable.AverageView_averageValue), false);

        a.recycle();
    }

    public AverageView(Context context) {
        super(context);
        init(null, 0);
    }

    public AverageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AverageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setValueStateMapper(ValueStateMapper valueStateMapper) {
        this.valueStateMapper = valueStateMapper;
    }

    public void setMarkerValue(Number markerValue) {
        this.markerValue = markerValue;
    }

    public Number getMarkerValue() {
        return markerValue;
    }

    public CharSequence getLabelCaption() {
        return averageLabelTextView.getText();
    }

    /**
     * A null or empty caption removes the label from layout with GONE instead of leaving an empty
     * gap.
     */
    public void setLabelCaption(String labelCaption) {
        averageLabelTextView.setText(labelCaption);
        averageLabelTextView.setVisibility(TextUtils.isEmpty(labelCaption) ? GONE : VISIBLE);
    }

    public CharSequence getMetricCaption() {
        return averageMetricTextView.getText();
    }

    public void setMetricCaption(String metricCaption) {
        averageMetricTextView.setText(metricCaption);
        averageMetricTextView.setVisibility(TextUtils.isEmpty(metricCaption) ? GONE : VISIBLE);
    }

    public Number getAverageValue() {
        return averageValue;
    }

    /**
     * Stores the number, picks the colours, then writes the text; the metric caption is shown only
     * when it has text.
     */
    public void setAverageValue(Number averageValue) {
        this.averageValue = averageValue;
        if (averageValue != null) {
            if (valueStateMapper == null) {
                averageValueTextView.setTextColor(defaultAverageValueColor);
                averageMetricTextView.setTextColor(defaultAverageMetricColor);
            } else {
                // The mapper receives the average and the marker, which may be null if
                // setMarkerValue was never called.
                ValueState valueState = valueStateMapper.getValueState(averageValue, markerValue);
                setTextColor(averageValueTextView, valueState.getColor());
                setTextColor(averageMetricTextView, valueState.getColor());
            }
            // The pattern keeps at most one decimal digit: 12.34 becomes "12.3" and 12 becomes
            // "12".
            averageValueTextView.setText(MessageFormat.format("{0,number,0.#}", averageValue));
            showMetricTextView();
        } else {
            // Null shows the no-value string; only the value view's colour is reset here, and the
            // metric view is hidden.
            averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
            averageMetricTextView.setVisibility(GONE);
            averageValueTextView.setTextColor(defaultAverageValueColor);
        }
    }

    /**
     * Applies the colour only when it differs from the current one and the view's text is not
     * empty at the time of the call.
     */
    private void setTextColor(TextView view, int color) {
        if (view.getCurrentTextColor() != color && !TextUtils.isEmpty(view.getText())) {
            view.setTextColor(color);
        }
    }

    /**
     * With parse true the text goes through setAverageValue(Number); with parse false it is shown
     * verbatim in default colours.
     */
    public void setAverageValue(String value, boolean parse) {
        if (parse) {
            Number number = null;
            if (value != null) {
                try {
                    // Parses with the default locale's number format from the start of the text,
                    // so "12.5 W" gives 12.5 in a locale that uses a dot as its decimal separator.
                    number = NumberFormat.getInstance().parse(value);
                } catch (ParseException e) {
                    // A failed parse is logged and leaves number null, so the no-value string is
                    // shown.
                    TLog.w(e, "Could not parse average value {0}", value);
                }
            }
            setAverageValue(number);
        } else {
            averageValueTextView.setTextColor(defaultAverageValueColor);
            averageMetricTextView.setTextColor(defaultAverageMetricColor);
            if (value != null) {
                averageValueTextView.setText(value);
                showMetricTextView();
            } else {
                averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
                averageMetricTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Makes the metric caption visible only when it has text; it never hides it, so callers hide
     * it themselves.
     */
    private void showMetricTextView() {
        if (!TextUtils.isEmpty(averageMetricTextView.getText())) {
            averageMetricTextView.setVisibility(VISIBLE);
        }
    }
}
