/*
 * Declares three builders that turn a target plus a fixed number of metric values into a list of
 * SwitchMetricsView.MetricValue entries. Each implementation chooses where the target goes and
 * whether it appears.
 */
package com.bellevel.powerapp.ui.main.ride.training.metrics;

import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView;

import java.util.List;

public interface MetricValuesListFactory {
    /**
     * Five values besides the target; callers must not assume the target sits at a fixed index or
     * that the list has a fixed size.
     */
    List<SwitchMetricsView.MetricValue> createPowerMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4, SwitchMetricsView.MetricValue value5);

    /**
     * Three values besides the target.
     */
    List<SwitchMetricsView.MetricValue> createHrMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3);

    /**
     * Four values besides the target.
     */
    List<SwitchMetricsView.MetricValue> createCadenceMetricsList(SwitchMetricsView.MetricValue target, SwitchMetricsView.MetricValue value1, SwitchMetricsView.MetricValue value2,
            SwitchMetricsView.MetricValue value3, SwitchMetricsView.MetricValue value4);
}
