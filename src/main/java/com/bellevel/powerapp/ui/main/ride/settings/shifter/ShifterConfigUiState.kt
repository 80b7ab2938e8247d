/*
 * Reduces a ShifterConfig to two screen values, the gearing type and the action, by matching on
 * its id. Ids ONE and FOUR give standard gearing with no action, TWO and FIVE give dual with new
 * lap, and THREE and SIX give dual with cycle view.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter

import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.gearing.ShifterConfigId

data class ShifterConfigUiState(
    val gearing: Gearing,
    val action: Action
) {
    enum class Gearing {
        STANDARD,
        DUAL
    }

    enum class Action {
        CYCLE_VIEW,
        NEW_LAP,
        /**
         * Marks a preset with no action choice; the view model then covers the action buttons with
         * an overlay.
         */
        DISABLED
    }
}

/**
 * Builds the state from the two id-based properties below; configs with different ids that fall in
 * the same pair give the same state.
 */
fun ShifterConfig.toUiState(): ShifterConfigUiState =
    ShifterConfigUiState(
        gearing = gearingType,
        action = ctaAction,
    )

/**
 * Each when lists all six ids with no else branch, so a new id must be added to both properties.
 */
val ShifterConfig.gearingType: ShifterConfigUiState.Gearing
    get() = when (id) {
        ShifterConfigId.ONE -> ShifterConfigUiState.Gearing.STANDARD
        ShifterConfigId.TWO -> ShifterConfigUiState.Gearing.DUAL
        ShifterConfigId.THREE -> ShifterConfigUiState.Gearing.DUAL
        ShifterConfigId.FOUR -> ShifterConfigUiState.Gearing.STANDARD
        ShifterConfigId.FIVE -> ShifterConfigUiState.Gearing.DUAL
        ShifterConfigId.SIX -> ShifterConfigUiState.Gearing.DUAL
    }

val ShifterConfig.ctaAction: ShifterConfigUiState.Action
    get() = when (id) {
        ShifterConfigId.ONE -> ShifterConfigUiState.Action.DISABLED
        ShifterConfigId.TWO -> ShifterConfigUiState.Action.NEW_LAP
        ShifterConfigId.THREE -> ShifterConfigUiState.Action.CYCLE_VIEW
        ShifterConfigId.FOUR -> ShifterConfigUiState.Action.DISABLED
        ShifterConfigId.FIVE -> ShifterConfigUiState.Action.NEW_LAP
        ShifterConfigId.SIX -> ShifterConfigUiState.Action.CYCLE_VIEW
    }
