/*
 * Parses a message category string into CoachMessageType, logging failures and returning Unknown
 * for null or unmatched input.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.common.logger.TLog

@Suppress("EnumEntryName")
enum class CoachMessageType {
    Cadence,
    Celebration,
    Compliance,
    Consistency,
    Distance,
    Duration,
    Energy,
    Force,
    Milestone,
    Power,
    Technique,
    Torque,
    Workout,
    Endurance,
    HIIT,
    Speed,
    CyclingSimulation,
    Wattbiker,
    WarmUp,
    CoolDown,
    Tests,
    Challenges,
    Unknown;

    companion object {
        @JvmStatic
        fun fromString(type: String?) : CoachMessageType {
            type?.let {
                return try {
                    // Only the first letter is uppercased, so "cadence" maps to Cadence, but
                    // "hiit" becomes "Hiit" and "warmup" becomes "Warmup", and both end as
                    // Unknown.
                    valueOf(it.capitalize())
                } catch (exception: Exception) {
                    TLog.e("Could not parse CoachMessageType $it, ${exception.message}}")
                    Unknown
                }
            }
            return Unknown   // default value
        }
    }
}
