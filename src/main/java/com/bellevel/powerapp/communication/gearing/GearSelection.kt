/*
 * Identifies a gear either by chainring and cassette indices or by one linear index;
 * analyticsDescription prints these indices counted from one.
 */
package com.bellevel.powerapp.communication.gearing

sealed class GearSelection {
    val analyticsDescription: String
        get() {
            return when (this) {
                is GearSelection.Dual -> "chainring:${chainRingIndex + 1}-cassette:${cassetteIndex + 1}"
                is GearSelection.Linear -> "linear:${index + 1}"
            }
        }

    data class Dual(val chainRingIndex: Int, val cassetteIndex: Int) : GearSelection()
    data class Linear(val index: Int) : GearSelection()
}
