/*
 * Validates an HR value against a range picked by PowerMetric: MMP allows 30..400, FTP allows
 * 25..332, and empty input always passes.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

import com.bellevel.powerapp.core.model.PowerMetric

class HRValueFieldValidation(powerMetric: PowerMetric, errorMessage: String) : IntegerFieldValidation(
    errorMessage, if (powerMetric == PowerMetric.MMP) MAX_HR_MIN_VALUE else THRESHOLD_HR_MIN_VALUE,
    if (powerMetric == PowerMetric.MMP) MAX_HR_MAX_VALUE else THRESHOLD_HR_MAX_VALUE, true
) {

    companion object {
        private const val MAX_HR_MIN_VALUE = 30
        private const val MAX_HR_MAX_VALUE = 400
        private const val THRESHOLD_HR_MIN_VALUE = 25
        private const val THRESHOLD_HR_MAX_VALUE = 332
    }

    /**
     * This is mutable, and the override below reads it, so the ranges follow later metric changes.
     */
    var powerMetric: PowerMetric = powerMetric

    /**
     * The inherited text check reaches this after parsing; metrics other than MMP and FTP accept
     * any number.
     */
    override fun isValid(num: Int?): Boolean {
        return when {
            num == null -> true
            powerMetric == PowerMetric.MMP ->
                num in MAX_HR_MIN_VALUE..MAX_HR_MAX_VALUE
            powerMetric == PowerMetric.FTP ->
                num in THRESHOLD_HR_MIN_VALUE..THRESHOLD_HR_MAX_VALUE
            else -> true
        }
    }
}
