/*
 * Takes revolutions one at a time and reports the time gathered so far.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.Revolution

interface Aggregation {
    fun addRevolution(rawRevolution: Revolution)
    val time: Double
}
