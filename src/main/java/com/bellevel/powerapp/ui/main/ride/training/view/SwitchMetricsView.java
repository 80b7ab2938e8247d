/*
 * Metrics view that shows one of several secondary values under the primary one and moves to the
 * next on each tap, with a page indicator marking the position. setSecondaryValues installs the
 * list, resets to the first entry and registers the click handler. SwitchMetricValue entries hold
 * a back-reference to this view and call it when their value changes, so only the entry on screen
 * is redrawn. Layout switches keep the current position.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.ui.views.PageIndicator;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SwitchMetricsView extends MetricsValueView {
    private TextStaticLayoutRenderView secondaryValueText;
    private TextView secondaryValueLabel;
    private PageIndicator pageIndicator;

    private List<MetricValue> secondaryValues = new ArrayList<>();
    private MetricValue currentSecondaryValue;
    /**
     * Index into secondaryValues of the entry on screen. It must stay below the list size whenever
     * the list is non-empty.
     */
    private int currentSecondaryValueIndex;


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
    public void setLayoutStyle(@LayoutStyle int newLayoutStyle) {
        // Saved and restored around super.setLayoutStyle, which may re-inflate the children. The
        // page count and current entry are then pushed to the newly bound indicator and text
        // views, even when the style did not change.
        int secondaryValueIdx = currentSecondaryValueIndex;
        super.setLayoutStyle(newLayoutStyle);
        currentSecondaryValueIndex = secondaryValueIdx;
        pageIndicator.setPagesCount(secondaryValues.size());
        pageIndicator.setActivePageIndex(currentSecondaryValueIndex);
        displaySecondaryValue();
    }

    private void displaySecondaryValue() {
        if (secondaryValues.isEmpty()) {
            return;
        }
        currentSecondaryValue = secondaryValues.get(currentSecondaryValueIndex);
        int visibility = View.VISIBLE;
        // A null entry still takes a page, but it hides the secondary text and label instead of
        // showing stale content.
        if (currentSecondaryValue != null) {
            String metricName = currentSecondaryValue.getLabel();
            String value = currentSecondaryValue.getValueString(getContext());
            secondaryValueLabel.setText(metricName);
            secondaryValueText.setText(value);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        pageIndicator.setActivePageIndex(currentSecondaryValueIndex);
        secondaryValueText.setVisibility(visibility);
        secondaryValueLabel.setVisibility(visibility);
    }

    public void setSecondaryValues(List<MetricValue> values) {
        synchronized (this) {
            // Old entries lose their back-reference before the list is replaced, so they no longer
            // push updates into this view. The new entries get the reference afterwards.
            updateSecondaryValuesReference(null);
            secondaryValues.clear();
            secondaryValues.addAll(values);
            updateSecondaryValuesReference(this);

            currentSecondaryValueIndex = 0;
            pageIndicator.setPagesCount(secondaryValues.size());

            displaySecondaryValue();

            // With entries, a tap cycles through them. With none, the listener is removed, which
            // through MetricsValueView also deactivates the view and hides its active indicator.
            if (secondaryValues.size() > 0) {
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchToNext();
                    }
                });
            } else {
                setOnClickListener(null);
            }
        }
    }

    private void updateSecondaryValuesReference(SwitchMetricsView reference) {
        for (MetricValue secondaryValue : secondaryValues) {
            if (secondaryValue instanceof SwitchMetricValue) {
                ((SwitchMetricValue) secondaryValue).setSwitchMetricsView(reference);
            }
        }
    }

    private void switchToNext() {
        if (secondaryValues.isEmpty()) {
            return;
        }
        // Wraps around: with three entries, index 2 goes back to 0.
        currentSecondaryValueIndex = (currentSecondaryValueIndex + 1) % secondaryValues.size();
        displaySecondaryValue();
    }

    public void onSecondaryValueUpdated(MetricValue metricValue) {
        // Updates for entries not on screen are ignored. Those entries show their new value when
        // the user switches to them, since displaySecondaryValue reads it afresh.
        if (metricValue.equals(currentSecondaryValue)) {
            String value = metricValue.getValueString(getContext());
            secondaryValueText.setText(value);
        }
    }

    public void onSecondaryLabelUpdated(MetricValue metricValue) {
        if (metricValue.equals(currentSecondaryValue)) {
            secondaryValueLabel.setText(metricValue.getLabel());
        }
    }

    @Override
    protected int getLayoutResourceId(@LayoutStyle int newLayoutStyle) {
        switch (newLayoutStyle) {
            case VERTICAL:
                return R.layout.metrics_switch_view_vertical;

            case COMPACT:
            default:
                return R.layout.metrics_switch_view;
        }
    }

    /**
     * MetricValue that stores a fixed label and the latest number, and notifies its
     * SwitchMetricsView, if one is attached, on every updateValue call.
     */
    public static class SwitchMetricValue implements MetricValue {
        protected final String label;
        protected Number value;
        protected SwitchMetricsView switchMetricsView;

        public SwitchMetricValue(String label) {
            this.label = label;
        }

        @Override
        public void updateValue(Number value) {
            this.value = value;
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

        public void setSwitchMetricsView(SwitchMetricsView switchMetricView) {
            this.switchMetricsView = switchMetricView;
        }

        @Override
        public String getValueString(Context context) {
            Number value = getValue();
            // Null and zero both show the no-value placeholder.
            if (value == null || CommonUtils.compareDouble(value.doubleValue(), 0) == 0) {
                return context.getString(R.string.no_metric_value);
            }
            double v = value.doubleValue();
            // Whole numbers print without decimals and others with one: 42.0 gives "42" and 3.27
            // gives "3.3".
            if (CommonUtils.compareDouble(v, Math.ceil(v)) == 0) {
                return MessageFormat.format("{0,number,integer}", value);
            } else {
                return MessageFormat.format("{0,number,0.0}", value);
            }
        }
    }

    /**
     * Contract for a secondary entry: a label, a current number and its display string.
     * updateValue is how a data source pushes new readings.
     */
    public interface MetricValue {
        void updateValue(Number value);

        Number getValue();

        String getLabel();

        String getValueString(Context context);
    }
}
