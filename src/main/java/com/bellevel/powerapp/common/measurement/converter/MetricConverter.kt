/*
 * Runs ImperialConverter's mappings in reverse: pounds become kilograms, feet become metres and
 * mph become km/h through the extension helpers. As in ImperialConverter, energy is returned as
 * given.
 */
package com.bellevel.powerapp.common.measurement.converter

import com.bellevel.powerapp.common.measurement.utils.convertFeetToMeter
import com.bellevel.powerapp.common.measurement.utils.convertMileHToKmH
import com.bellevel.powerapp.common.measurement.utils.convertPoundToKilogram

class MetricConverter : MeasurementConverter {

    override fun convertMass(value: Double): Double = value.convertPoundToKilogram()

    override fun convertDistance(value: Double): Double = value.convertFeetToMeter()

    override fun convertSpeed(value: Double): Double = value.convertMileHToKmH()

    override fun convertEnergy(value: Double): Double = value
}
