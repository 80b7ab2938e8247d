/*
 * Defines how the metric values for power, heart rate and cadence are arranged into ordered lists
 * of SwitchMetricsView.MetricValue entries. Each implementation decides where the target metric
 * goes and whether it appears at all.
 */
package com.bellevel.powerapp.activities.training.metrics;

import com.bellevel.powerapp.training.view.SwitchMetricsView;

import java.util.List;

public interface MetricValuesListFactory {
    /**
     * Takes the target plus five power-related values; the implementation defines the order of the
     * returned list.
     */
    List<SwitchMetricsView.MetricValue> createPowerMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue distanceMetric,
            final SwitchMetricsView.MetricValue speedMetric,
            final SwitchMetricsView.MetricValue powerMetric,
            final SwitchMetricsView.MetricValue energyMetric,
            final SwitchMetricsView.MetricValue caloriesMetric);

    /**
     * Takes the target plus the current, average and max heart rate values.
     */
    List<SwitchMetricsView.MetricValue> createHrMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue currentMetric,
            final SwitchMetricsView.MetricValue averageMetric,
            final SwitchMetricsView.MetricValue maxMetric);

    /**
     * Same parameters as the heart rate list, used for cadence values.
     */
    List<SwitchMetricsView.MetricValue> createCadenceMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue currentMetric,
            final SwitchMetricsView.MetricValue averageMetric,
            final SwitchMetricsView.MetricValue maxMetric);
}
