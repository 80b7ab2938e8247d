/*
 * Keeps running totals of counts and values. avg() divides them, and gives null unless both totals
 * are above zero.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

data class AveragedValue(private var count: Double = 0.toDouble(),
                         private var value: Double = 0.toDouble()
) {

    fun add(count: Double, value: Double) {
        this.count += count
        this.value += value
    }

    fun avg(): Double? {
        if (value > 0 && count > 0) {
            return value / count
        }
        return null
    }

}
