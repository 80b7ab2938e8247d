/*
 * Holds the INVALID_VALUE sentinel and a single-method onRevolution callback interface.
 */
package com.bellevel.powerapp.core.coach.model

const val INVALID_VALUE = -1.0

@Suppress("unused")
interface CoachEngineJs {
    fun onRevolution()
}
