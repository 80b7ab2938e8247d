/*
 * Identity converter whose every method returns its input. The formatters fall back to it when
 * they are given no converter to delegate to.
 */
package com.bellevel.powerapp.common.measurement.converter

class NoOpConverter: MeasurementConverter {
    override fun convertMass(value: Double): Double {
        return value
    }

    override fun convertDistance(value: Double): Double {
        return value
    }

    override fun convertSpeed(value: Double): Double {
        return value
    }

    override fun convertEnergy(value: Double): Double {
        return value
    }

}
