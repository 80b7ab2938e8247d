/*
 * Accepts empty input, or a power value from 10 up to a cap that depends on PowerMetric.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation

import com.bellevel.powerapp.core.model.PowerMetric

class PowerValueFieldValidation(powerMetric: PowerMetric, errorMessage: String) : IntegerFieldValidation(
    errorMessage, MIN_VALUE, if (powerMetric == PowerMetric.MMP) 1400 else 1000, true
) {

    companion object {
        private const val MIN_VALUE = 10
    }

    var powerMetric: PowerMetric = powerMetric

    override fun isValid(num: Int?): Boolean {
        // Uses the current powerMetric, so 1200 passes for MMP and fails for FTP, and other
        // metrics have no cap.
        return num == null || (num >= MIN_VALUE && (powerMetric != PowerMetric.MMP || num <= 1400) && (powerMetric != PowerMetric.FTP || num <= 1000))
    }
}
