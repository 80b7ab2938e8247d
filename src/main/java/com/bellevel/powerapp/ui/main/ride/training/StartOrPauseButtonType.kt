/*
 * Sealed pair of start and pause button states, each carrying its enabled flag.
 */
package com.bellevel.powerapp.ui.main.ride.training

sealed class StartOrPauseButtonType {
    abstract val enabled: Boolean
    data class Start(override val enabled: Boolean): StartOrPauseButtonType()
    data class Pause(override val enabled: Boolean): StartOrPauseButtonType()
}
