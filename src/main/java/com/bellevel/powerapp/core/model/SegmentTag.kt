/*
 * Lists workout segment kinds, each with a lowercase raw string used for parsing and a camel-case
 * form.
 */
package com.bellevel.powerapp.core.model

import java.util.Locale

enum class SegmentTag(val rawValue: String) {
    WARMUP_RAMP("warmupramp"),
    WARMUP_EFFORT("warmupeffort"),
    WARMUP_RECOVERY("warmuprecovery"),
    WARMUP_PRIMER("warmupprimer"),
    SPRINT("sprint"),
    EFFORT("effort"),
    RECOVERY("recovery"),
    INTERVAL_HARD("intervalhard"),
    INTERVAL_HARDER("intervalharder"),
    INTERVAL_EASY("intervaleasy"),
    DRILL("drill"),
    COOLDOWN("cooldown");

    /**
     * This is written by hand rather than derived from rawValue, e.g. "warmupramp" becomes
     * "warmupRamp". Because the when is exhaustive, any new entry must get a branch here.
     */
    val camelCaseValue
        inline get() = when (this) {
            WARMUP_RAMP -> "warmupRamp"
            WARMUP_EFFORT -> "warmupEffort"
            WARMUP_RECOVERY -> "warmupRecovery"
            WARMUP_PRIMER -> "warmupPrimer"
            SPRINT -> "sprint"
            EFFORT -> "effort"
            RECOVERY -> "recovery"
            INTERVAL_HARD -> "intervalHard"
            INTERVAL_HARDER -> "intervalHarder"
            INTERVAL_EASY -> "intervalEasy"
            DRILL -> "drill"
            COOLDOWN -> "cooldown"
        }

    companion object {
        // Unknown tags fall back to EFFORT.
        fun fromString(string: String): SegmentTag =
            values().firstOrNull { it.rawValue == string.lowercase(Locale.ROOT) } ?: EFFORT
    }
}
