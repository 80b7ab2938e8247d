/*
 * Drives the firmware update screen for a monitor passed in through saved state, publishing its
 * progress as a State that the UI observes. updateFirmware first puts the monitor into DFU mode
 * and then runs the firmware update use case, turning the combined result into a Success or Failed
 * state. The state starts as Updating, and each State variant picks a model-specific title string.
 * Separate helpers disconnect a bound MonitorManager on retry, flag a pending firmware restart for
 * the current user, and forward analytics events.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.DefaultDispatcher
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertFailure
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.communication.manager.DfuModeManager
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.ui.onboarding.integrations.TextResource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FirmwareUpdateViewModel @Inject constructor(
    private val firmwareUpdateUseCase: FirmwareUpdateUseCase,
    savedStateHandle: SavedStateHandle,
    @DefaultDispatcher private val coroutineDispatcher: CoroutineDispatcher,
    private val dfuModeManager: DfuModeManager,
    private val userService: UserService,
    private val applicationPreferences: ApplicationPreferences,
    private val analyticsDelegate: AnalyticDelegate,
) : ViewModel() {

    /**
     * Stays null until bindMonitorManager is called, so onRetry does nothing before binding.
     */
    private var monitorManager: MonitorManager? = null
    /**
     * Required navigation argument: construction throws IllegalStateException if it is absent.
     */
    private val sourceMonitor =
        savedStateHandle.get<Monitor>(SOURCE_MONITOR) ?: error("FirmwareUpdateFragment must be created with a source monitor")

    /**
     * Also required; it later becomes Failed.showSkip, so the skip option appears only when this
     * flag was passed as true.
     */
    private val attemptedUpdate =
        savedStateHandle.get<Boolean>(ATTEMPTED_UPDATE) ?: error("FirmwareUpdateFragment must be created with an ATTEMPTED_UPDATE value")

    /**
     * The flow is created in Updating, so observers see the updating title before any work starts.
     */
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(State.Updating(sourceMonitor))
    val state: LiveData<State> = stateFlow.asLiveData(viewModelScope.coroutineContext)

    fun bindMonitorManager(monitorManager: MonitorManager) {
        this.monitorManager = monitorManager
    }

    fun onRetry() {
        // Retrying only disconnects the monitor; it does not call updateFirmware again.
        monitorManager?.disconnect()
    }

    fun updateFirmware(context: Context) {
        // Runs in its own scope on the injected dispatcher, not in viewModelScope, so the update
        // keeps running after the view model is cleared.
        CoroutineScope(coroutineDispatcher).launch {
            // Put the monitor into DFU mode first, then run the firmware update
            val result = resultSequence({
                dfuModeManager.setDfuModeAndWait(sourceMonitor).convertFailure { it.exception }
            }) {
                firmwareUpdateUseCase.updateFirmware(context, sourceMonitor).convertFailure { it.error }
            }

            // A failure in either step yields Failed; the firmware step does not run after a DFU
            // failure.
            stateFlow.value = when (result) {
                is OperationResult.Success -> State.Success(
                    sourceMonitor,
                    TextResource.Resource(
                        when (sourceMonitor.bellevelType) {
                            // MODEL_B monitors get their own restart message; every other type
                            // falls back to the atom message.
                            Monitor.BellevelType.MODEL_B -> R.string.onboarding_firmware_success_restart_modelb
                            else -> R.string.onboarding_firmware_success_restart_atom
                        }
                    )
                )
                is OperationResult.Failure -> State.Failed(sourceMonitor, attemptedUpdate).also {
                    // The failure is logged, but the state only carries showSkip, not the error.
                    TLog.e("error: ${result.errorObject}")
                }
            }
        }
    }

    fun setFirmwareRestartRequired() {
        // Nothing is recorded when no user is signed in or the user has no id.
        userService.currentUser?.id?.let { userId ->
            applicationPreferences.setIsFirmwareUpdateInProgress(userId, true)
        }
    }

    fun logAnalytics(event: AnalyticsEventType) = analyticsDelegate.logEvent(event)

    /**
     * Each variant resolves title from the monitor's type when it is constructed, so the UI needs
     * no type checks.
     */
    sealed class State {
        abstract val title: Int

        data class Updating(private val monitor: Monitor) : State() {
            override val title = when (monitor.bellevelType) {
                Monitor.BellevelType.MODEL_B -> R.string.onboarding_firmware_modelb_updating_title
                else -> R.string.onboarding_firmware_updating_title
            }
        }

        data class Success(private val monitor: Monitor, val restartMessage: TextResource) : State() {
            override val title = when (monitor.bellevelType) {
                Monitor.BellevelType.MODEL_B -> R.string.onboarding_firmware_modelb_updated_title
                else -> R.string.onboarding_firmware_updated_title
            }
        }

        data class Failed(private val monitor: Monitor, val showSkip: Boolean) : State() {
            override val title = when (monitor.bellevelType) {
                Monitor.BellevelType.MODEL_B -> R.string.onboarding_firmware_modelb_failed_title
                else -> R.string.onboarding_firmware_failed_title
            }
        }
    }

    /**
     * Keys under which the navigation arguments must be stored in the SavedStateHandle.
     */
    companion object {
        const val SOURCE_MONITOR = "source_monitor"
        const val ATTEMPTED_UPDATE = "attempted_update"
    }
}
