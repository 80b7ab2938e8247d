/*
 * Passes each revolution to a coefficient-of-variation calculator and tracks the summed time, so a
 * time limit can stop the feed. getPowerCv returns the percent result.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.Revolution

class PowerCvAggregation : Aggregation {

    private var totalTime: Double = 0.0
    private val powerCvCalculator = PowerCoefficientOfVariationCalculator()

    override val time get() = totalTime

    override fun addRevolution(rawRevolution: Revolution) {
        totalTime += rawRevolution.time
        powerCvCalculator.addRevolution(rawRevolution)
    }

    fun getPowerCv() = powerCvCalculator.calculate()

}
