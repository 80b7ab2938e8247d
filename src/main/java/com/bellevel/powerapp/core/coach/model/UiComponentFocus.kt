package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.common.logger.TLog

enum class UiComponentFocus {
    GearErgoTarget,
    TotalTime,
    LapRemainTime,
    Power,
    HR,
    Cadence,
    ChartTechnique,
    ChartWoProfile,
    ChartBars,
    ChartLine,
    None,           // Nothing is focused / display all results of page
    Unknown;

    companion object {
        @JvmStatic
        fun fromString(focus: String?): UiComponentFocus = when (focus) {
            // A missing focus maps to None and an unparseable one to Unknown, so callers can tell
            // the two apart.
            null -> None // If no focus is defined, we assume that we need to focus on nothing
            else -> {
                try {
                    // capitalize() only uppercases the first letter, so "power" matches Power but
                    // "hr" becomes "Hr" and falls to Unknown.
                    UiComponentFocus.valueOf(focus.capitalize())
                } catch (ex: Exception) {
                    Unknown.also {
                        TLog.e("Could not parse UiComponentFocus $focus, ${ex.message}}")
                    }
                }
            }
        }
    }
}
