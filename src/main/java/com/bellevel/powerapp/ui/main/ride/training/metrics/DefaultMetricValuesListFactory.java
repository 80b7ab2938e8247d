/*
 * Builds the ordered lists of metric values for the power, heart-rate and cadence displays, with
 * the target slot first. Two constructor flags decide that slot: it holds the target itself, a
 * null placeholder, or nothing, in which case every value moves up one index. All three builders
 * go through addTargetMetric, so the flags act the same way on each list.
 */
package com.bellevel.powerapp.ui.main.ride.training.metrics;

import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView;

import java.util.ArrayList;
import java.util.List;

public class DefaultMetricValuesListFactory implements MetricValuesListFactory {
    /**
     * Checked first in addTargetMetric; when true the target is added and canShowEmpty is not
     * consulted.
     */
    private final boolean shouldShowTarget;
    /**
     * Only matters when shouldShowTarget is false; true keeps index 0 as a null entry so the list
     * keeps its full length.
     */
    private final boolean canShowEmpty;

    public DefaultMetricValuesListFactory(final boolean target, final boolean showEmpty) {
        this.shouldShowTarget = target;
        this.canShowEmpty = showEmpty;

    }

    @Override
    public List<SwitchMetricsView.MetricValue> createPowerMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4, SwitchMetricsView.MetricValue value5) {
        // Example: with the target hidden and empty allowed this gives [null, value1 ... value5],
        // size 6; with both flags false it gives [value1 ... value5], size 5.
        List<SwitchMetricsView.MetricValue> list = new ArrayList<>(6);
        addTargetMetric(list, target);
        list.add(value1);
        list.add(value2);
        list.add(value3);
        list.add(value4);
        list.add(value5);
        return list;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createHrMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3) {
        List<SwitchMetricsView.MetricValue> list = new ArrayList<>(4);
        addTargetMetric(list, target);
        list.add(value1);
        list.add(value2);
        list.add(value3);
        return list;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createCadenceMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4) {
        List<SwitchMetricsView.MetricValue> list = new ArrayList<>(4);
        addTargetMetric(list, target);
        list.add(value1);
        list.add(value2);
        list.add(value3);
        list.add(value4);
        return list;
    }

    /**
     * Runs before the values are added, so whatever it adds becomes index 0; readers of these
     * lists must accept a null element when canShowEmpty is set.
     */
    private void addTargetMetric(List<SwitchMetricsView.MetricValue> list, SwitchMetricsView.MetricValue target) {
        if (shouldShowTarget) {
            list.add(target);
        } else if (canShowEmpty) {
            list.add(null);
        }
    }
}
