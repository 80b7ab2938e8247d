/*
 * Defines a fixed catalogue of training focuses, each pairing a numeric id with title and
 * description string resources and a set of seven attribute scores. The companion object builds
 * every focus as a constant, gathers them in ALL_FOCUS, and fromId turns an id back into its
 * constant by scanning that list. A focus can only be found by id once it has been added to
 * ALL_FOCUS as well as declared.
 */
package com.bellevel.powerapp.core.model.focus

import androidx.annotation.StringRes
import com.bellevel.powerapp.core.R

/**
 * Data-class equality and hashing compare all four properties, so focuses with identical scores
 * but different ids, such as HEALTH_SHORT_BURSTS and OTHER_SHORT_BURSTS, are not equal.
 */
data class TrainingFocus(
    val focusId: Int,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val attributes: FocusAttribute
) {

    /**
     * Ids follow a two-digit scheme where the tens digit marks the group (1 cyclosport, 2 team
     * sport, 3 return to play, 4 health, 5 competitive, 6 off feet, 7 other) and the units digit
     * counts from 1 within it. Every id must stay unique for fromId to reach each constant.
     */
    companion object {
        /**
         * FocusAttribute is built positionally, so the seven numbers map in order to highTorque,
         * peakPower, anWorkCap, maxAerobicPower, ftp, aerobicThreshold and technique; here
         * highTorque is 10 and technique is 10. Across the constants below, every score lies
         * between 0 and 10.
         */
        val CYCLOSPORT_SPRINTER = TrainingFocus(
            10,
            R.string.focus_sprinter_title,
            R.string.focus_sprinter_desc,
            FocusAttribute(10, 10, 9, 5, 5, 3, 10)
        )
        val CYCLOSPORT_SUSTAINED_POWER = TrainingFocus(
            11,
            R.string.focus_sustained_power_title,
            R.string.focus_sustained_power_desc,
            FocusAttribute(8, 6, 7, 10, 7, 5, 10)
        )
        val CYCLOSPORT_SOLO_ENDURANCE = TrainingFocus(
            12,
            R.string.focus_solo_endurance_title,
            R. string.focus_solo_endurance_desc,
            FocusAttribute(8, 5, 2, 8, 8, 8, 10)
        )
        val CYCLOSPORT_GROUP_ENDURANCE = TrainingFocus(
            13,
            R.string.focus_group_endurance_title,
            R.string.focus_group_endurance_desc,
            FocusAttribute(7, 7, 6, 9, 9, 8, 9)
        )
        val CYCLOSPORT_ALL_DAY_EVENTS = TrainingFocus(
            14,
            R.string.focus_all_day_event_title,
            R.string.focus_all_day_event_desc,
            FocusAttribute(6, 3, 1, 8, 10, 10, 9)
        )
        /**
         * The team sport, off feet and competitive groups hold technique at 1 or 2, while the
         * other groups keep it between 5 and 10.
         */
        val TEAM_SPORT_SHORT_BURSTS = TrainingFocus(
            21,
            R.string.focus_team_sports_short_bursts_title,
            R.string.focus_team_sports_short_bursts_desc,
            FocusAttribute(9, 10, 7, 4, 3, 2, 1)
        )
        val TEAM_SPORT_HIGH_TEMPO = TrainingFocus(
            22,
            R.string.focus_team_sports_high_tempo_title,
            R.string.focus_team_sports_high_tempo_desc,
            FocusAttribute(3, 3, 5, 8, 7, 5, 1)
        )
        val TEAM_SPORT_ALL_ROUNDER = TrainingFocus(
            23,
            R.string.focus_team_sports_all_rounder_title,
            R.string.focus_team_sports_all_rounder_desc,
            FocusAttribute(6, 6, 6, 6, 5, 4, 1)
        )
        val RETURN_TO_PLAY_REHAB = TrainingFocus(
            31,
            R.string.focus_injury_rehab_title,
            R.string.focus_injury_rehab_desc,
            FocusAttribute(1, 1, 1, 3, 5, 9, 5)
        )
        /**
         * This is the only focus that scores 0 on the first three attributes.
         */
        val RETURN_TO_PLAY_INTRO = TrainingFocus(
            32,
            R.string.focus_intro_to_training_title,
            R.string.focus_intro_to_training_desc,
            FocusAttribute(0, 0, 0, 4, 5, 6, 5)
        )
        val RETURN_TO_PLAY_ON_PATH = TrainingFocus(
            33,
            R.string.focus_on_the_path_title,
            R.string.focus_on_the_path_desc,
            FocusAttribute(3, 3, 5, 5, 6, 7, 5)
        )
        val RETURN_TO_PLAY_FIT = TrainingFocus(
            34,
            R.string.focus_match_fit_title,
            R.string.focus_match_fit_desc,
            FocusAttribute(5, 5, 5, 6, 7, 8, 5)
        )
        val HEALTH_SHORT_BURSTS = TrainingFocus(
            41,
            R.string.focus_health_short_bursts_title,
            R.string.focus_health_short_bursts_desc,
            FocusAttribute(7, 8, 6, 4, 3, 2, 5)
        )
        val HEALTH_HIGH_TEMPO = TrainingFocus(
            42,
            R.string.focus_health_high_tempo_title,
            R.string.focus_health_high_tempo_desc,
            FocusAttribute(3, 3, 5, 7, 6, 5, 5)
        )
        val HEALTH_ALL_ROUNDER = TrainingFocus(
            43,
            R.string.focus_health_all_rounder_title,
            R.string.focus_health_all_rounder_desc,
            FocusAttribute(3, 5, 7, 7, 6, 5, 5)
        )
        val COMPETITIVE_SHORT_BURSTS = TrainingFocus(
            51,
            R.string.focus_competitive_short_bursts_title,
            R.string.focus_competitive_short_bursts_desc,
            FocusAttribute(9, 10, 7, 4, 3, 2, 2)
        )
        val COMPETITIVE_HIGH_TEMPO = TrainingFocus(
            52,
            R.string.focus_competitive_high_tempo_title,
            R.string.focus_competitive_high_tempo_desc,
            FocusAttribute(2, 2, 4, 8, 8, 7, 2)
        )
        val COMPETITIVE_ALL_ROUNDER = TrainingFocus(
            53,
            R.string.focus_competitive_all_rounder_title,
            R.string.focus_competitive_all_rounder_desc,
            FocusAttribute(5, 5, 6, 6, 6, 5, 2)
        )
        val OFF_FEET_SHORT_BURSTS = TrainingFocus(
            61,
            R.string.focus_off_feet_short_bursts_title,
            R.string.focus_off_feet_short_bursts_desc,
            FocusAttribute(8, 9, 7, 4, 3, 2, 1)
        )
        /**
         * It has the same scores as TEAM_SPORT_HIGH_TEMPO and differs only in id and string
         * resources.
         */
        val OFF_FEET_HIGH_TEMPO = TrainingFocus(
            62,
            R.string.focus_off_feet_high_tempo_title,
            R.string.focus_off_feet_high_tempo_desc,
            FocusAttribute(3, 3, 5, 8, 7, 5, 1)
        )
        val OFF_FEET_ALL_ROUNDER = TrainingFocus(
            63,
            R.string.focus_off_feet_all_rounder_title,
            R.string.focus_off_feet_all_rounder_desc,
            FocusAttribute(5, 6, 6, 7, 5, 4, 1)
        )
        val OTHER_SHORT_BURSTS = TrainingFocus(
            71,
            R.string.focus_other_short_bursts_title,
            R.string.focus_other_short_bursts_desc,
            FocusAttribute(7, 8, 6, 4, 3, 2, 5)
        )
        val OTHER_HIGH_TEMPO = TrainingFocus(
            72,
            R.string.focus_other_high_tempo_title,
            R.string.focus_other_high_tempo_desc,
            FocusAttribute(3, 3, 5, 7, 6, 5, 5)
        )
        val OTHER_RANGE_OF_INTENSITIES = TrainingFocus(
            73,
            R.string.focus_other_range_of_intensities_title,
            R.string.focus_other_range_of_intensities_desc,
            FocusAttribute(3, 5, 7, 7, 6, 5, 5)
        )

        /**
         * Companion properties are initialized in the order they are declared, so this list must
         * stay below the constants it names. If it were moved above them, it would be filled with
         * nulls. Its order sets the order of iteration in fromId and for any caller that lists all
         * focuses.
         */
        val ALL_FOCUS = listOf(
            CYCLOSPORT_SPRINTER,
            CYCLOSPORT_SUSTAINED_POWER,
            CYCLOSPORT_SOLO_ENDURANCE,
            CYCLOSPORT_GROUP_ENDURANCE,
            CYCLOSPORT_ALL_DAY_EVENTS,
            TEAM_SPORT_SHORT_BURSTS,
            TEAM_SPORT_HIGH_TEMPO,
            TEAM_SPORT_ALL_ROUNDER,
            RETURN_TO_PLAY_REHAB,
            RETURN_TO_PLAY_INTRO,
            RETURN_TO_PLAY_ON_PATH,
            RETURN_TO_PLAY_FIT,
            HEALTH_SHORT_BURSTS,
            HEALTH_HIGH_TEMPO,
            HEALTH_ALL_ROUNDER,
            COMPETITIVE_SHORT_BURSTS,
            COMPETITIVE_HIGH_TEMPO,
            COMPETITIVE_ALL_ROUNDER,
            OFF_FEET_SHORT_BURSTS,
            OFF_FEET_HIGH_TEMPO,
            OFF_FEET_ALL_ROUNDER,
            OTHER_SHORT_BURSTS,
            OTHER_HIGH_TEMPO,
            OTHER_RANGE_OF_INTENSITIES
        )

        @JvmStatic
        fun fromId(
            id: Int?
        ): TrainingFocus? {
            // A null id returns null straight away, so callers holding an optional stored id can
            // pass it through without checking it first.
            if (id == null) return null
            // This is a linear scan over the 24 entries that returns the first match. For example,
            // fromId(23) returns TEAM_SPORT_ALL_ROUNDER after checking eight entries.
            for (focus in ALL_FOCUS) {
                if (id == focus.focusId) {
                    return focus
                }
            }
            // Any id not in ALL_FOCUS gives null rather than an exception. For example, 15 gives
            // null because the cyclosport group stops at 14.
            return null
        }
    }
}
