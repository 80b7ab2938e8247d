/*
 * Maps a workout category's icon key to a drawable resource id for display. The Category overload
 * checks its argument through ValidationUtils and delegates to the String overload with
 * category.icon. That overload screens out null or empty keys and then looks the key up in a fixed
 * table. Any key not in the table also gives null, so callers always receive a nullable id and
 * must handle the missing case.
 */
package com.bellevel.ui

import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.common.utils.ValidationUtils
import com.bellevel.powerapp.core.model.Category

class WorkoutResourceUtils {

    companion object {
        @JvmStatic
        fun getDrawableResource(category: Category): Int? {
            ValidationUtils.notNull(category)
            // The result is exactly what the String overload returns for category.icon, including
            // null.
            return getDrawableResource(category.icon)
        }

        @JvmStatic
        fun getDrawableResource(icon: String?): Int? {
            // Returns null early for any key that CommonUtils.isNullOrEmpty rejects, before the
            // table lookup.
            if (CommonUtils.isNullOrEmpty(icon)) {
                return null
            }

            // Matching is exact and case-sensitive: "cycling_a" gives ic_wb_category_cycling_a,
            // while "Cycling_A" or " cycling_a" falls through to else and yields null. Two keys,
            // "account" and "rider", share ic_wb_category_rider_account. A new icon key needs its
            // own branch here with its drawable, or it resolves to null.
            return when (icon) {
                "edit" -> R.drawable.ic_wb_category_edit
                "speed" -> R.drawable.ic_wb_category_speed
                "sportive" -> R.drawable.ic_wb_category_sprint_sportive
                "endurance" -> R.drawable.ic_wb_category_endurance
                "climb" -> R.drawable.ic_wb_category_climb
                "warmup" -> R.drawable.ic_wb_category_warmup
                "fundamentals" -> R.drawable.ic_wb_category_fundamentals
                "simulation" -> R.drawable.ic_wb_category_simulation
                "health" -> R.drawable.ic_wb_category_health
                "account" -> R.drawable.ic_wb_category_rider_account
                "weight" -> R.drawable.ic_wb_category_weight
                "christmas" -> R.drawable.ic_wb_category_christmas
                "winter" -> R.drawable.ic_wb_category_winter
                "cooldown" -> R.drawable.ic_wb_category_cooldown
                "podcast" -> R.drawable.ic_wb_category_podcast
                "calendar" -> R.drawable.ic_wb_category_calendar
                "allblacks" -> R.drawable.ic_wb_category_allblacks
                "rugby" -> R.drawable.ic_wb_category_rugby
                "france" -> R.drawable.ic_wb_category_france
                "power" -> R.drawable.ic_wb_category_power
                "army" -> R.drawable.ic_wb_category_army
                "bellevel" -> R.drawable.ic_wb_category_bellevel
                "technique" -> R.drawable.ic_wb_category_technique
                "event" -> R.drawable.ic_wb_category_event
                "japan" -> R.drawable.ic_wb_category_japan
                "cross" -> R.drawable.ic_wb_category_cross
                "test" -> R.drawable.ic_wb_category_test
                "football" -> R.drawable.ic_wb_category_football
                "hiit" -> R.drawable.ic_wb_category_hiit
                "strength" -> R.drawable.ic_wb_category_strength
                "cycling_a" -> R.drawable.ic_wb_category_cycling_a
                "cycling_b" -> R.drawable.ic_wb_category_cycling_b
                "cycling_c" -> R.drawable.ic_wb_category_cycling_c
                "video" -> R.drawable.ic_wb_category_video
                "workout" -> R.drawable.ic_wb_category_workout
                "time" -> R.drawable.ic_wb_category_time
                "challenge" -> R.drawable.ic_wb_category_challenge
                "gtclimbs" -> R.drawable.ic_wb_category_gtclimbs
                "running" -> R.drawable.ic_wb_category_running
                "running_a" -> R.drawable.ic_wb_category_running_a
                "running_b" -> R.drawable.ic_wb_category_running_b
                "rider" -> R.drawable.ic_wb_category_rider_account
                else -> null
            }
        }
    }
}
