/*
 * Computes the power coefficient of variation over the added revolutions: sample standard
 * deviation divided by the mean, in percent.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.Revolution
import kotlin.math.pow
import kotlin.math.sqrt

class PowerCoefficientOfVariationCalculator : Aggregation {

    private var totalTime: Double = 0.0
    private val powers: MutableList<Double> = mutableListOf()

    override val time get() = totalTime

    override fun addRevolution(rawRevolution: Revolution) {
        totalTime += rawRevolution.time
        powers.add(rawRevolution.power)
    }

    fun calculate(): Double {
        if (powers.size == 0) return 0.0
        val data = powers.toDoubleArray()
        val avg: Double = data.average()
        // A zero mean returns 0 rather than dividing by zero.
        if (avg == 0.0) return 0.0
        var variance = 0.0

        // A single value has no deviation; it stays 0
        if (powers.size != 1) {
            for (s in data) {
                variance += (s - avg).pow(2)
            }
            // The sample deviation divides by n − 1. For example, powers 100 and 200 give a mean
            // of 150 and a deviation of sqrt(5000) ≈ 70.7, so the result is about 47.1%.
            variance = sqrt(variance / (data.size - 1))
        }
        return variance / avg * 100.0 // variation coefficient [%]
    }
}
