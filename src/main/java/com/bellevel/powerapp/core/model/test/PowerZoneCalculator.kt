/*
 * Converts between paired power values and between paired heart-rate values by multiplying by
 * fixed coefficients and rounding to the nearest whole number; each inverse divides by the same
 * coefficients.
 */
package com.bellevel.powerapp.core.model.test

import kotlin.math.roundToInt

class PowerZoneCalculator {

    /**
     * Input MMP Watts
     */
    fun getFtpFromMmp(mmp: Int): Int = (mmp * MMP_TO_FTP_COEFFICIENT_1 *MMP_TO_FTP_COEFFICIENT_2).roundToInt()

    /**
     * Inverse of getFtpFromMmp: 285 divided by 0.75 and then by 0.95 gives 400, and 400 times both
     * gives 285 again.
     */
    fun getMmpFromFtp(ftp: Int): Int = (ftp / MMP_TO_FTP_COEFFICIENT_1 / MMP_TO_FTP_COEFFICIENT_2).roundToInt()

    fun getThrFromMhr(mhr: Int): Int = (mhr * MHR_TO_THR_COEFFICIENT_1).roundToInt()

    fun getMhrFromThr(thr: Int): Int = (thr / MHR_TO_THR_COEFFICIENT_1).roundToInt()

    companion object {
        private const val MMP_TO_FTP_COEFFICIENT_1 = 0.75F
        private const val MMP_TO_FTP_COEFFICIENT_2 = 0.95F
        private const val MHR_TO_THR_COEFFICIENT_1 = 0.83F
    }
}
