/*
 * Maps color text to a drawer color enum, falling back to Red on bad input.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.common.logger.TLog

enum class CoachMessageColor {
    Green,
    Amber,
    Red;

    companion object {

        @JvmField
        val DEFAULT = Red

        @JvmStatic
        fun fromString(color: String?) : CoachMessageColor {
            color?.let {
                // Matching is exact and case-sensitive, so "green" makes valueOf throw, which is
                // logged, and DEFAULT is returned; null skips logging.
                return try {
                    valueOf(it)
                } catch (exception: Exception) {
                    TLog.e("Could not parse CoachMessageColor $it, ${exception.message}")
                    DEFAULT   // default value
                }
            }

            return DEFAULT   // default value
        }
    }
}
