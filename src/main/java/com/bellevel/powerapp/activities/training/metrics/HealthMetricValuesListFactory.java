/*
 * Builds the same three metric lists as the default factory, but always includes the target metric
 * and puts it second. For power it follows distance, and for heart rate and cadence it follows the
 * current value. Each list has a fixed size: six entries for power and four for heart rate and
 * cadence.
 */
package com.bellevel.powerapp.activities.training.metrics;

import com.bellevel.powerapp.training.view.SwitchMetricsView;

import java.util.ArrayList;
import java.util.List;

public class HealthMetricValuesListFactory implements MetricValuesListFactory {

    @Override
    public List<SwitchMetricsView.MetricValue> createPowerMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue distanceMetric,
            final SwitchMetricsView.MetricValue speedMetric,
            final SwitchMetricsView.MetricValue powerMetric,
            final SwitchMetricsView.MetricValue energyMetric,
            final SwitchMetricsView.MetricValue caloriesMetric) {
        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(6);

        // The order is distance, target, speed, power, energy, calories. The target is added even
        // when it is null, so index 1 is always the target slot.
        metrics.add(distanceMetric);
        metrics.add(targetMetricValue);
        metrics.add(speedMetric);
        metrics.add(powerMetric);
        metrics.add(energyMetric);
        metrics.add(caloriesMetric);

        return metrics;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createHrMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue currentMetric,
            final SwitchMetricsView.MetricValue averageMetric,
            final SwitchMetricsView.MetricValue maxMetric) {
        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(4);

        // The order is current, target, average, max.
        metrics.add(currentMetric);
        metrics.add(targetMetricValue);
        metrics.add(averageMetric);
        metrics.add(maxMetric);

        return metrics;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createCadenceMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue currentMetric,
            final SwitchMetricsView.MetricValue averageMetric,
            final SwitchMetricsView.MetricValue maxMetric) {

        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(4);

        // Same order as the heart rate list: current, target, average, max.
        metrics.add(currentMetric);
        metrics.add(targetMetricValue);
        metrics.add(averageMetric);
        metrics.add(maxMetric);

        return metrics;
    }
}
