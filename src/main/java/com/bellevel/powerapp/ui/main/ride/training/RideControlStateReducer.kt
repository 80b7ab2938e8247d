/*
 * Works out the ride screen's button, container and connection states from ten flags given to the
 * constructor. Each getter recomputes from those private flags on every read, so a change in any
 * flag needs a new instance. The companion extensions turn a button type into an activated flag.
 */
package com.bellevel.powerapp.ui.main.ride.training

import com.bellevel.powerapp.utils.ConnectionStateHelper

class RideControlStateReducer(
        private val isConnecting: Boolean,
        private val isConnected: Boolean,
        private val isInSession: Boolean,
        private val isPaused: Boolean,
        private val canSendCommands: Boolean,
        private val afterMinSessionTime: Boolean,
        private val isStarting: Boolean,
        private val rideStarted: Boolean,
        private val isReconnecting: Boolean,
        private val isQuickRide: Boolean,
) {

    val lapButtonState: LapOrStopButtonType
        get() = when {
            // When disconnected, Stop shows whatever the session state is, and is enabled only
            // after the minimum session time.
            !isConnected -> LapOrStopButtonType.Stop(enabled = afterMinSessionTime)

            // In a running session, quick rides get an always-enabled Lap, while other rides show
            // a disabled Stop.
            isInSession && !isPaused -> {
                if (isQuickRide)
                    LapOrStopButtonType.Lap(enabled = true)
                else
                    LapOrStopButtonType.Stop(enabled = false)
            }

            // When paused, Stop needs both command ability and the minimum session time.
            isInSession && isPaused -> LapOrStopButtonType.Stop(enabled = canSendCommands && afterMinSessionTime)

            else -> LapOrStopButtonType.Stop(enabled = false)
        }

    val startOrPauseButtonState: StartOrPauseButtonType
        get() {
            // Disabled while reconnecting; when disconnected it is enabled regardless of
            // canSendCommands. For example, connected with canSendCommands false gives disabled.
            val enabled =
                    !isReconnecting && (!isConnected || canSendCommands)
            // A paused or not-yet-started ride shows Start.
            return if (rideStarted && !isPaused)
                StartOrPauseButtonType.Pause(enabled = enabled)
            else
                StartOrPauseButtonType.Start(enabled = enabled)
        }

    /**
     * Hidden only while connected and in an unpaused session.
     */
    val topContainerVisible: Boolean
        get() = !isConnected || !isInSession || (isInSession && isPaused)

    val fullContainerEnabled: Boolean
        get() = !isInSession

    val canCloseRide: Boolean
        get() {
            // For example, connected, in session, paused and past the minimum time gives false.
            return !isConnected || !(isInSession || isStarting) || (isInSession && isPaused && !afterMinSessionTime)
        }

    val connectionState: Int
        get() = when {
            isConnected && canSendCommands -> ConnectionStateHelper.ConnectionState.CONNECTED
            // && binds tighter than ||, so this reads (connected without commands) or connecting.
            isConnected && !canSendCommands || isConnecting -> ConnectionStateHelper.ConnectionState.CONNECTING
            else -> ConnectionStateHelper.ConnectionState.DISCONNECTED
        }

    val hrMonitorButtonEnabled: Boolean
        get() = isConnected

    /**
     * Lap and Pause count as activated; Stop and Start do not.
     */
    companion object {
        @JvmStatic
        val LapOrStopButtonType.activated: Boolean
            get() = when (this) {
                is LapOrStopButtonType.Lap -> true
                is LapOrStopButtonType.Stop -> false
            }

        @JvmStatic
        val StartOrPauseButtonType.activated: Boolean
            get() = when (this) {
                is StartOrPauseButtonType.Pause -> true
                is StartOrPauseButtonType.Start -> false
            }
    }
}
