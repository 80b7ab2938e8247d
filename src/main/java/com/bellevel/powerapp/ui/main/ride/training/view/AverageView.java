/*
 * A compound view showing a label, an average value and a metric caption, inflated from
 * average_view and styled from XML attributes. Construction runs initView before
 * initAttributeValues, because the latter styles the text views that the former looks up. A value
 * given as a Number is formatted with one optional decimal. When a ValueStateMapper is set, that
 * value is coloured by the state the mapper returns for the value against the marker. A value
 * given as an unparsed string keeps the default colours, and a null value shows the no-value
 * string and hides the caption.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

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
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class AverageView extends RelativeLayout {
    /**
     * Optional; while null, numeric values keep the default colours captured at init.
     */
    private ValueStateMapper valueStateMapper;
    /**
     * Read only inside setAverageValue(Number), so a new marker changes colours only when the next
     * value is set.
     */
    private Number markerValue;
    private Number averageValue;

    private TextView averageLabelTextView;
    private TextView averageMetricTextView;
    private TextView averageValueTextView;
    /**
     * Used to undo state colouring when no mapper is set or the value is absent.
     */
    private ColorStateList defaultAverageMetricColor;
    private ColorStateList defaultAverageValueColor;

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

    private void init(AttributeSet attrs, int defStyle) {
        initView();
        initAttributeValues(attrs, defStyle);
    }

    protected void initView() {
        inflate(getContext(), R.layout.average_view, this);
        averageLabelTextView = (TextView) findViewById(R.id.averageLabelTextViewId);
        averageMetricTextView = (TextView) findViewById(R.id.averageMetricTextViewId);
        averageValueTextView = (TextView) findViewById(R.id.averageValueTextViewId);
    }

    protected void initAttributeValues(AttributeSet attrs, int defStyle) {
        // Attributes missing from the set fall back to defStyle and the theme; the array is
        // recycled at the end of the method.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AverageView, defStyle, 0);

        // -1 marks an absent appearance attribute, which leaves the layout's own styling in place.
        int textAppearanceId = a.getResourceId(R.styleable.AverageView_averageLabelTextAppearance, -1);
        if (textAppearanceId != -1) {
            ResourceUtils.setTextAppearance(averageLabelTextView, textAppearanceId);
        }
        textAppearanceId = a.getResourceId(R.styleable.AverageView_averageValueTextAppearance, -1);
        if (textAppearanceId != -1) {
            ResourceUtils.setTextAppearance(averageValueTextView, textAppearanceId);
        }
        textAppearanceId = a.getResourceId(R.styleable.AverageView_averageMetricTextAppearance, -1);
        if (textAppearanceId != -1) {
            ResourceUtils.setTextAppearance(averageMetricTextView, textAppearanceId);
        }

        setLabelCaption(a.getString(R.styleable.AverageView_averageLabelCaption));

        // Captured here, after the appearances above, so the defaults include any text appearance
        // given in XML.
        defaultAverageMetricColor = averageMetricTextView.getTextColors();
        setMetricCaption(a.getString(R.styleable.AverageView_averageMetricCaption));

        defaultAverageValueColor = averageValueTextView.getTextColors();
        // The XML value is shown verbatim without parsing, so averageValue stays null after
        // construction even when the attribute is set.
        setAverageValue(a.getString(R.styleable.AverageView_averageValue), false);

        a.recycle();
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
     * A null or empty caption hides the label as GONE, so it takes no layout space.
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
     * Stores the value even when it is null, so getAverageValue reflects the last numeric call;
     * string calls without parsing leave it unchanged.
     */
    public void setAverageValue(Number value) {
        averageValue = value;
        if (value != null) {
            if (valueStateMapper != null) {
                // Both value and caption take the state colour through setTextColor, which skips a
                // view whose text is empty.
                final ValueState valueState = valueStateMapper.getValueState(value, markerValue);
                setTextColor(averageValueTextView, valueState.getColor());
                setTextColor(averageMetricTextView, valueState.getColor());
            } else {
                averageValueTextView.setTextColor(defaultAverageValueColor);
                averageMetricTextView.setTextColor(defaultAverageMetricColor);
            }

            // The pattern 0.# keeps at most one decimal and drops a trailing zero: 152.46 shows as
            // 152.5 and 150.0 shows as 150.
            averageValueTextView.setText(MessageFormat.format("{0,number,0.#}", value));
            showMetricTextView();
        } else {
            // Only the value colour is reset here; the caption keeps its colour but is hidden.
            averageValueTextView.setText(getContext().getString(R.string.no_metric_value));
            averageMetricTextView.setVisibility(GONE);
            averageValueTextView.setTextColor(defaultAverageValueColor);
        }
    }

    private void setTextColor(TextView view, int color) {
        // Skips the call when the colour would not change, and leaves a view with empty text
        // untouched.
        if (view.getCurrentTextColor() != color && !TextUtils.isEmpty(view.getText())) {
            view.setTextColor(color);
        }
    }

    /**
     * With parse true the string goes through the numeric path; with parse false it is displayed
     * as is, in the default colours, and averageValue is not updated.
     */
    public void setAverageValue(String value, boolean parse) {
        if (parse) {
            Number numericValue = null;
            if (value != null) {
                try {
                    // Uses the default locale's number format and parses only the leading number,
                    // so "12.5 W" gives 12.5 where '.' is the decimal separator.
                    numericValue = NumberFormat.getInstance().parse(value);
                } catch (ParseException e) {
                    TLog.w(e, "Could not parse average value {0}", value);
                }
            }
            // A null or unparsable string arrives here as null and shows the no-value text.
            setAverageValue(numericValue);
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
     * Shows the caption only if it has text, so a caption that setMetricCaption hid for being
     * empty stays hidden.
     */
    private void showMetricTextView() {
        if (!TextUtils.isEmpty(averageMetricTextView.getText())) {
            averageMetricTextView.setVisibility(VISIBLE);
        }
    }
}
