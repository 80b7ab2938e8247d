/*
 * Builds the ordered metric lists for power, heart rate and cadence, with the target metric placed
 * first. Two constructor flags decide the target slot: it is shown, kept as a null placeholder, or
 * dropped so that every other metric moves up one position.
 */
package com.bellevel.powerapp.activities.training.metrics;

import com.bellevel.powerapp.training.view.SwitchMetricsView;

import java.util.ArrayList;
import java.util.List;

public class DefaultMetricValuesListFactory implements MetricValuesListFactory {
    /**
     * When true, the target metric takes the first slot whatever canShowEmpty is.
     */
    private final boolean shouldShowTarget;
    /**
     * Consulted only when the target is hidden: true keeps a null first entry so the positions
     * stay the same, false omits the slot.
     */
    private final boolean canShowEmpty;

    public DefaultMetricValuesListFactory(final boolean shouldShowTarget, final boolean canShowEmpty) {
        this.shouldShowTarget = shouldShowTarget;
        this.canShowEmpty = canShowEmpty;
    }

    /**
     * Example: with shouldShowTarget false and canShowEmpty true, the power list is [null,
     * distance, speed, power, energy, calories], six entries. With both flags false it has five
     * entries and starts at distance. Callers of the returned lists must accept null entries.
     */
    private void addTargetMetric(final List<SwitchMetricsView.MetricValue> list, final SwitchMetricsView.MetricValue targetMetricValue) {
        if (shouldShowTarget) {
            list.add(targetMetricValue);
        } else if (canShowEmpty) {
            list.add(null);
        }
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createPowerMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue distanceMetric,
            final SwitchMetricsView.MetricValue speedMetric,
            final SwitchMetricsView.MetricValue powerMetric,
            final SwitchMetricsView.MetricValue energyMetric,
            final SwitchMetricsView.MetricValue caloriesMetric) {
        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(6);

        addTargetMetric(metrics, targetMetricValue);
        metrics.add(distanceMetric);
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
        // The list holds the target slot followed by current, average and max, giving four
        // entries, or three when the slot is dropped.
        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(4);

        addTargetMetric(metrics, targetMetricValue);
        metrics.add(currentMetric);
        metrics.add(averageMetric);
        metrics.add(maxMetric);

        return metrics;
    }

    @Override
    public List<SwitchMetricsView.MetricValue> createCadenceMetricsList(
            final SwitchMetricsView.MetricValue targetMetricValue,
            final SwitchMetricsView.MetricValue currentMetric,
            final SwitchMetricsView.MetricValue averageMetric, SwitchMetricsView.MetricValue maxMetric) {
        // Same layout as the heart rate list: an optional target slot, then current, average and
        // max.
        final List<SwitchMetricsView.MetricValue> metrics = new ArrayList<>(4);

        addTargetMetric(metrics, targetMetricValue);
        metrics.add(currentMetric);
        metrics.add(averageMetric);
        metrics.add(maxMetric);
        return metrics;
    }
}
