/*
 * Parses display-kind text into an enum, returning Unknown for null or unrecognized input.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.common.logger.TLog

enum class CoachMessageDisplayType {
    Toast,
    Drawer,
    Debug,
    Unknown;

    companion object {
        @JvmStatic
        fun fromString(type: String?) : CoachMessageDisplayType {
            type?.let {
                return try {
                    // capitalize only uppercases the first letter, so "toast" matches Toast but
                    // "TOAST" fails and becomes Unknown.
                    valueOf(it.capitalize())
                } catch (exception: Exception) {
                    TLog.e("Could not parse CoachMessageDisplayType $it, ${exception.message}}")
                    Unknown
                }
            }
            return Unknown   // default value
        }
    }
}
