/*
 * Sorts a body weight into valid, too low or too high against bounds that depend on the unit:
 * kilograms for metric and pounds for imperial. Both bounds are inclusive. The companion object
 * also exposes the bounds for each unit to other code.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import com.bellevel.powerapp.core.model.Measurement
import javax.inject.Inject

class WeightValidator @Inject constructor() {
    fun validate(weight: Double, format: Measurement) = when (format) {
        Measurement.IMPERIAL -> validatePounds(weight)
        Measurement.METRIC -> validateKilograms(weight)
    }

    private fun validatePounds(weight: Double) = when {
        // Only values strictly outside the range fail, so for example 44.0 lb passes and 43.9 lb
        // is too low.
        weight < MIN_POUND -> Validity.TooLow
        weight > MAX_POUND -> Validity.TooHigh
        else -> Validity.Valid
    }

    private fun validateKilograms(weight: Double) = when {
        weight < MIN_KILOGRAM -> Validity.TooLow
        weight > MAX_KILOGRAM -> Validity.TooHigh
        else -> Validity.Valid
    }

    enum class Validity { Valid, TooLow, TooHigh }

    companion object {
        /**
         * The pound bounds are close to the kilogram bounds converted, but they are not exact
         * conversions of them.
         */
        const val MIN_KILOGRAM = 20.0
        const val MAX_KILOGRAM = 150.0
        const val MIN_POUND = 44.0
        const val MAX_POUND = 330.0

        fun min(format: Measurement) = when (format) {
            Measurement.METRIC -> MIN_KILOGRAM
            Measurement.IMPERIAL -> MIN_POUND
        }

        fun max(format: Measurement) = when (format) {
            Measurement.METRIC -> MAX_KILOGRAM
            Measurement.IMPERIAL -> MAX_POUND
        }
    }
}
