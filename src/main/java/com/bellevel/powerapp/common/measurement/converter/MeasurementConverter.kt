/*
 * Converts mass, distance, speed and energy values, taking one Double and returning another.
 */
package com.bellevel.powerapp.common.measurement.converter

interface MeasurementConverter {
    fun convertMass(value: Double): Double

    fun convertDistance(value: Double): Double

    fun convertSpeed(value: Double): Double

    fun convertEnergy(value: Double): Double
}
