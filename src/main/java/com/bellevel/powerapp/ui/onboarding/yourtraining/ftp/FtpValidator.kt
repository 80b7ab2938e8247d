/*
 * Sorts an FTP value into ranges: below 100 is TooLow, above 499 is TooHigh, and 100 to 499 is
 * Valid. For example, 500 gives TooHigh.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp

import javax.inject.Inject

class FtpValidator @Inject constructor() {

    enum class Validity {
        Valid,
        TooLow,
        TooHigh
    }

    fun validate(ftp: Int): Validity = when {
        ftp < MINIMUM -> Validity.TooLow
        ftp > SOFT_MAXIMUM -> Validity.TooHigh
        ftp > HARD_MAXIMUM -> Validity.TooHigh
        else -> Validity.Valid
    }

    companion object {
        const val MINIMUM = 100
        const val SOFT_MAXIMUM = 499

        const val HARD_MAXIMUM = 999
    }
}
