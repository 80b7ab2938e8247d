/*
 * Defines the fixed catalogue of training-focus categories, where each category pairs a string id
 * with title and description string resources and an ordered list of TrainingFocus values. The
 * companion object builds seven category constants and gathers them into ALL_FOCUS_CATEGORIES.
 * fromId then resolves an id string back to one of them by scanning that list.
 */
package com.bellevel.powerapp.core.model.focus

import androidx.annotation.StringRes
import com.bellevel.powerapp.core.R

/**
 * As a data class, equality and hashCode cover all four fields, including the order of the focuses
 * list.
 */
data class TrainingFocusCategory(
    val id: String,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val focuses: List<TrainingFocus>,
) {
    companion object {
        /**
         * Each id string repeats its constant's name, and fromId matches on this exact,
         * case-sensitive value.
         */
        val CYCLOSPORT = TrainingFocusCategory(
            id = "CYCLOSPORT",
            titleId = R.string.focus_cat_title_cyclosport,
            descriptionId = R.string.focus_cat_desc_cyclosport,
            focuses = listOf(
                TrainingFocus.CYCLOSPORT_SPRINTER,
                TrainingFocus.CYCLOSPORT_SUSTAINED_POWER,
                TrainingFocus.CYCLOSPORT_SOLO_ENDURANCE,
                TrainingFocus.CYCLOSPORT_GROUP_ENDURANCE,
                TrainingFocus.CYCLOSPORT_ALL_DAY_EVENTS
            )
        )
        val TEAM_SPORTS = TrainingFocusCategory(
            id = "TEAM_SPORTS",
            titleId = R.string.focus_cat_title_team_sport,
            descriptionId = R.string.focus_cat_desc_team_sport,
            focuses = listOf(
                TrainingFocus.TEAM_SPORT_SHORT_BURSTS,
                TrainingFocus.TEAM_SPORT_HIGH_TEMPO,
                TrainingFocus.TEAM_SPORT_ALL_ROUNDER
            )
        )
        val RETURN_TO_PLAY = TrainingFocusCategory(
            id = "RETURN_TO_PLAY",
            titleId = R.string.focus_cat_title_return_to_play,
            descriptionId = R.string.focus_cat_desc_return_to_play,
            focuses = listOf(
                TrainingFocus.RETURN_TO_PLAY_REHAB,
                TrainingFocus.RETURN_TO_PLAY_INTRO,
                TrainingFocus.RETURN_TO_PLAY_ON_PATH,
                TrainingFocus.RETURN_TO_PLAY_FIT
            )
        )
        val HEALTH = TrainingFocusCategory(
            id = "HEALTH",
            titleId = R.string.focus_cat_title_health_and_fitness,
            descriptionId = R.string.focus_cat_desc_health_and_fitness,
            focuses = listOf(
                TrainingFocus.HEALTH_SHORT_BURSTS,
                TrainingFocus.HEALTH_HIGH_TEMPO,
                TrainingFocus.HEALTH_ALL_ROUNDER,
            )
        )
        val COMPETITIVE = TrainingFocusCategory(
            id = "COMPETITIVE",
            titleId = R.string.focus_cat_title_competitive_fitness,
            descriptionId = R.string.focus_cat_desc_competitive_fitness,
            focuses = listOf(
                TrainingFocus.COMPETITIVE_SHORT_BURSTS,
                TrainingFocus.COMPETITIVE_HIGH_TEMPO,
                TrainingFocus.COMPETITIVE_ALL_ROUNDER
            )
        )
        val OFF_FEET = TrainingFocusCategory(
            id = "OFF_FEET",
            titleId = R.string.focus_cat_title_off_feet_conditioning,
            descriptionId = R.string.focus_cat_desc_off_feet_conditioning,
            focuses = listOf(
                TrainingFocus.OFF_FEET_SHORT_BURSTS,
                TrainingFocus.OFF_FEET_HIGH_TEMPO,
                TrainingFocus.OFF_FEET_ALL_ROUNDER
            )
        )
        val OTHER = TrainingFocusCategory(
            id = "OTHER",
            titleId = R.string.focus_cat_title_other,
            descriptionId = R.string.focus_cat_desc_other,
            focuses = listOf(
                TrainingFocus.OTHER_SHORT_BURSTS,
                TrainingFocus.OTHER_HIGH_TEMPO,
                TrainingFocus.OTHER_RANGE_OF_INTENSITIES,
            )
        )

        /**
         * This list must stay below the seven constants, because companion properties initialise
         * in declaration order and a list declared above them would capture null entries. Its
         * order is the order any caller iterating it will see.
         */
        val ALL_FOCUS_CATEGORIES = listOf(
            CYCLOSPORT,
            TEAM_SPORTS,
            RETURN_TO_PLAY,
            HEALTH,
            COMPETITIVE,
            OFF_FEET,
            OTHER,
        )

        /**
         * Returns the first category in ALL_FOCUS_CATEGORIES whose id equals the argument exactly.
         * For example, "HEALTH" gives HEALTH, while "health", an unknown id or null all give null.
         * The seven ids are distinct, so at most one category can match.
         */
        @JvmStatic
        fun fromId(id: String?): TrainingFocusCategory? {
            id ?: return null
            return ALL_FOCUS_CATEGORIES.find { it.id == id }
        }
    }
}
