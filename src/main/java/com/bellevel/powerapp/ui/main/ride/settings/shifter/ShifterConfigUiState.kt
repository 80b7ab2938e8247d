package com.bellevel.powerapp.ui.main.ride.settings.shifter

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
         * DISABLED puts both action buttons behind the action overlay.
         */
        DISABLED
    }
}
