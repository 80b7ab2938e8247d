/*
 * Maps metric inputs to imperial units through the shared extension helpers: mass from kilograms
 * to pounds, distance from metres to feet, and speed from km/h to mph. Energy is returned
 * unchanged.
 */
package com.bellevel.powerapp.common.measurement.converter

import com.bellevel.powerapp.common.measurement.utils.convertKilogramToPound
import com.bellevel.powerapp.common.measurement.utils.convertKmHToMileH
import com.bellevel.powerapp.common.measurement.utils.convertMetreToFeet

class ImperialConverter : MeasurementConverter {
    override fun convertMass(value: Double): Double {
        return value.convertKilogramToPound()
    }

    override fun convertDistance(value: Double): Double {
        return value.convertMetreToFeet()
    }

    override fun convertSpeed(value: Double): Double {
        return value.convertKmHToMileH()
    }

    override fun convertEnergy(value: Double): Double = value
}
