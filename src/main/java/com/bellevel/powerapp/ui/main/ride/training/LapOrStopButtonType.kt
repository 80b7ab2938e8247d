/*
 * Models a button that is either Lap or Stop, each carrying whether it's enabled.
 */
package com.bellevel.powerapp.ui.main.ride.training

sealed class LapOrStopButtonType {
    abstract val enabled: Boolean

    data class Lap(override val enabled: Boolean) : LapOrStopButtonType()
    data class Stop(override val enabled: Boolean) : LapOrStopButtonType()
}
