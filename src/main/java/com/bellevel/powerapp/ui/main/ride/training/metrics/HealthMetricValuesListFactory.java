/*
 * Builds the same three metric lists as the default factory, but puts value1 first and the target
 * second. The target is always included, because there are no flags to drop or blank it. Each list
 * therefore has one more entry than its value count: six for power, four for heart rate and five
 * for cadence.
 */
package com.bellevel.powerapp.ui.main.ride.training.metrics;

import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView;

import java.util.ArrayList;
import java.util.List;

public class HealthMetricValuesListFactory implements MetricValuesListFactory {
    @Override
    public List<SwitchMetricsView.MetricValue> createPowerMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4, SwitchMetricsView.MetricValue value5) {
        // Example: createPowerMetricsList(t, a, b, c, d, e) returns [a, t, b, c, d, e]; a null
        // target is stored as is at index 1.
        List<SwitchMetricsView.MetricValue> list = new ArrayList<>(6);
        list.add(value1);
        list.add(target);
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
        list.add(value1);
        list.add(target);
        list.add(value2);
        list.add(value3);
        return list;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createCadenceMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4) {
        List<SwitchMetricsView.MetricValue> list = new ArrayList<>(4);
        list.add(value1);
        list.add(target);
        list.add(value2);
        list.add(value3);
        list.add(value4);
        return list;
    }
}
