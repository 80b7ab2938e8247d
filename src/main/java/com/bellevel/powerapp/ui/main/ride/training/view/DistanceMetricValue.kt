/*
 * Supplies a distance reading to a SwitchMetricsView, converting it to the major unit whenever the
 * formatter reports it as a grand value, and picking the matching unit symbol for the label.
 */
package com.bellevel.powerapp.ui.main.ride.training.view

import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter

class DistanceMetricValue(private val measurementFormatter: MeasurementFormatter) : SwitchMetricsView.SwitchMetricValue("") {
    override fun updateValue(newValue: Number) {
        value = newValue

        switchMetricsView?.let {
            it.onSecondaryValueUpdated(this)
            it.onSecondaryLabelUpdated(this)
        }
    }

    /**
     * The stored value is never changed; the conversion is done again on each read.
     */
    override fun getValue(): Number? = value?.let {
        if (measurementFormatter.isDistanceGrandValue(it.toDouble())) {
            measurementFormatter.distanceAsMajorValue(it.toDouble())
        } else {
            it
        }
    }

    override fun getLabel(): String {
        // With no value yet, the minor symbol is used; the chosen symbol is a string resource id
        // resolved through the view's context.
        return switchMetricsView.context.getString(value?.let {
            if (measurementFormatter.isDistanceGrandValue(it.toDouble())) {
                measurementFormatter.measurementSymbols.distanceMajorSymbol
            } else {
                measurementFormatter.measurementSymbols.distanceMinorSymbol
            }
        } ?: measurementFormatter.measurementSymbols.distanceMinorSymbol)
    }
}
