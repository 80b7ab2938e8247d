/*
 * Adds a secondary slot to the metrics view that moves through a list of metric values on each
 * click, with a page indicator marking the current one. setSecondaryValues replaces the list,
 * links each SwitchMetricValue back to this view, and installs a click listener that advances the
 * index in a cycle. When a linked value changes, it calls onSecondaryValueUpdated, which redraws
 * the text only if that value is the one on screen. Whole numbers are shown without decimals and
 * other numbers with one decimal, while zero or null shows a placeholder.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.views.PageIndicator;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SwitchMetricsView extends MetricsValueView {

    /**
     * This list belongs to the view. It is cleared and refilled, never replaced, and it holds
     * copies of the references passed to setSecondaryValues.
     */
    private List<MetricValue> secondaryValues = new ArrayList<>();

    private TextStaticLayoutRenderView secondaryValueText;
    private TextView secondaryValueLabel;
    private PageIndicator pageIndicator;

    /**
     * Index into secondaryValues of the value on screen. It is reset to 0 for each new list and
     * kept in range by the modulo in switchToNext.
     */
    private int currentSecondaryValueIndex;
    /**
     * The value last displayed, compared in onSecondaryValueUpdated to decide whether a redraw is
     * needed.
     */
    private MetricValue currentSecondaryValue;

    SwitchMetricsView(Context context) {
        super(context);
    }

    public SwitchMetricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMetricsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        secondaryValueText = (TextStaticLayoutRenderView) findViewById(R.id.secondary_value_text);
        secondaryValueLabel = (TextView) findViewById(R.id.secondary_value_label);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
    }

    @Override
    public void setLayoutStyle(@LayoutStyle int style) {
        // The base rebuild calls initView again, which replaces the secondary views and the page
        // indicator. The index is therefore saved and restored around it, and the new indicator
        // and texts are filled in afterwards.
        int secondaryIndex = currentSecondaryValueIndex;
        super.setLayoutStyle(style);
        currentSecondaryValueIndex = secondaryIndex;
        pageIndicator.setPagesCount(secondaryValues.size());
        pageIndicator.setActivePageIndex(currentSecondaryValueIndex);
        displaySecondaryValue();
    }

    private void displaySecondaryValue() {
        // With an empty list the secondary views keep whatever state the layout gave them; nothing
        // is hidden.
        if (secondaryValues.isEmpty()) {
            return;
        }
        currentSecondaryValue = secondaryValues.get(currentSecondaryValueIndex);

        // A null entry in the list hides the label and text, while the indicator still marks its
        // page.
        int visibility = View.GONE;
        if (currentSecondaryValue != null) {
            String label = currentSecondaryValue.getLabel();
            String valueString = valueStringOrDefault(currentSecondaryValue);

            secondaryValueLabel.setText(label);
            secondaryValueText.setText(valueString);
            visibility = View.VISIBLE;
        }

        pageIndicator.setActivePageIndex(currentSecondaryValueIndex);
        secondaryValueText.setVisibility(visibility);
        secondaryValueLabel.setVisibility(visibility);
    }

    public void setSecondaryValues(List<MetricValue> values) {
        synchronized (this) {
            // The old values are unlinked before the list is cleared so they stop calling back
            // into this view, and then the new values are linked.
            updateSecondaryValuesReference(null);
            secondaryValues.clear();
            secondaryValues.addAll(values);
            updateSecondaryValuesReference(this);

            currentSecondaryValueIndex = 0;
            pageIndicator.setPagesCount(secondaryValues.size());
            displaySecondaryValue();

            // Clicks cycle through the values only when there is at least one. An empty list
            // removes the listener, which also deactivates the view through
            // MetricsValueView.setOnClickListener.
            if (secondaryValues.size() > 0) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchToNext();
                    }
                });
            } else {
                setOnClickListener(null);
            }
        }
    }


    private void updateSecondaryValuesReference(SwitchMetricsView view) {
        for (MetricValue value : secondaryValues) {
            if (value instanceof SwitchMetricValue) {
                ((SwitchMetricValue) value).setSwitchMetricsView(view);
            }
        }
    }

    private void switchToNext() {
        if (secondaryValues.isEmpty()) {
            return;
        }
        // Wraps around; with three values, the index goes 0, 1, 2, 0.
        currentSecondaryValueIndex = (currentSecondaryValueIndex + 1) % secondaryValues.size();
        displaySecondaryValue();
    }

    public void onSecondaryValueUpdated(MetricValue value) {
        // A value that is not on screen just keeps its new number until the user switches to it.
        // Before the first display currentSecondaryValue is null, so nothing is redrawn.
        if (value.equals(currentSecondaryValue)) {
            String valueString = valueStringOrDefault(value);
            secondaryValueText.setText(valueString);
        }
    }

    private String valueStringOrDefault(MetricValue value) {
        String valueString;
        Number currentValue = value.getValue();
        // Zero and null both show the no-value string.
        if (currentValue != null && CommonUtils.compareDouble(currentValue.doubleValue(), 0.0) != 0) {
            double num = currentValue.doubleValue();
            // Whole numbers print without decimals, for example 42.0 becomes 42. Other numbers get
            // one decimal, for example 42.25 becomes 42.2 under half-even rounding.
            if (CommonUtils.compareDouble(num, Math.ceil(num)) == 0) {
                valueString = MessageFormat.format("{0,number,integer}", currentValue);
            } else {
                valueString = MessageFormat.format("{0,number,0.0}", currentValue);
            }
        } else {
            valueString = getContext().getString(R.string.no_metric_value);
        }
        return valueString;
    }

    @Override
    protected int getLayoutResourceId(@LayoutStyle int style) {
        switch (style) {
            case VERTICAL:
                return R.layout.metrics_switch_view_vertical;
            case COMPACT:
            default:
                return R.layout.metrics_switch_view;
        }
    }

    /**
     * Entries for the secondary slot: updateValue stores a new number, while getValue and getLabel
     * supply what the slot shows.
     */
    public interface MetricValue {

        void updateValue(Number value);

        Number getValue();

        String getLabel();
    }

    public static class SwitchMetricValue implements MetricValue {

        private final String label;
        /**
         * Set by the owning view while this value is in its list, and set to null when the list is
         * replaced.
         */
        private SwitchMetricsView switchMetricsView;
        private Number value;

        public SwitchMetricValue(String label) {
            this.label = label;
        }

        @Override
        public void updateValue(Number value) {
            this.value = value;
            // The view is notified only while this value is linked; an unlinked value just stores
            // the number.
            if (switchMetricsView != null) {
                switchMetricsView.onSecondaryValueUpdated(this);
            }
        }

        @Override
        public Number getValue() {
            return value;
        }

        @Override
        public String getLabel() {
            return label;
        }

        public void setSwitchMetricsView(SwitchMetricsView switchMetricsView) {
            this.switchMetricsView = switchMetricsView;
        }
    }
}
