/*
 * Checks that a height falls inside fixed inclusive bounds, in centimetres or inches depending on
 * Measurement. The companion returns the same bounds by format. The inch limits equal the metric
 * ones divided by 2.54: 50 / 2.54 = 19.685 and 300 / 2.54 = 118.11.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import com.bellevel.powerapp.core.model.Measurement
import javax.inject.Inject

class HeightValidator @Inject constructor() {

    private fun validate(value: Double, format: Measurement): Boolean {
        return when (format) {
            Measurement.IMPERIAL -> validateInches(value)
            Measurement.METRIC -> validateCm(value)
        }
    }


    // Validate height (cm)
    fun validateCm(cm: Double): Boolean {
        // Both ends are inclusive, so 50.0 and 300.0 pass and 49.9 fails.
        return cm in MIN_METRIC..MAX_METRIC
    }

    // Validate height (imperial measurements)
    private fun validateInches(inches: Double): Boolean {
        // Both ends are inclusive, so for example 19.685 passes and 19.6 fails.
        return inches in MIN_IMPERIAL..MAX_IMPERIAL
    }

    companion object {
        const val MIN_IMPERIAL: Double = 19.685
        const val MAX_IMPERIAL: Double = 118.11
        const val MIN_METRIC: Double = 50.0
        const val MAX_METRIC: Double = 300.0

        /**
         * Gives the lower bound for a format, for example 50.0 for METRIC and 19.685 for IMPERIAL.
         */
        fun min(format: Measurement) =
            when (format) {
                Measurement.IMPERIAL -> MIN_IMPERIAL
                Measurement.METRIC -> MIN_METRIC
            }

        fun max(format: Measurement) =
            when (format) {
                Measurement.IMPERIAL -> MAX_IMPERIAL
                Measurement.METRIC -> MAX_METRIC
            }
    }
}
