/*
 * Drives the onboarding screen that scans for bikes and connects to the one the user picks. Scan
 * results go into stateFlow and the tapped bike into selectedFlow. The state LiveData combines
 * these with the firmware update dialog flow. selectItem starts a connect job that suspends on a
 * continuation held in connectTimeout until onMonitorConnected resumes it. The connectToDevice
 * callback must therefore end in a call to onMonitorConnected, or the attempt runs out after
 * CONNECT_TIMEOUT.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.orTimeout
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCase
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase
import com.bellevel.powerapp.utils.OpenExternally
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ConnectionViewModel @Inject constructor(
    private val findWattbikesUseCase: FindWattbikesUseCase,
    private val firmwareUpdateDialogUseCase: FirmwareUpdateDialogUseCase,
    private val firstRideExpiryUseCase: FirstRideExpiryUseCase,
    private val openExternally: OpenExternally
) : ViewModel() {

    /**
     * The bike the user last tapped, or null before any selection. It is read by the combined
     * state, by onMonitorConnected to filter callbacks, and by updateReminderDateModelBSensor.
     */
    private val selectedFlow = MutableStateFlow<ConnectionAdapter.ConnectionItem.Bike?>(null)
    /**
     * Undecorated screen state: selection flags and the firmware dialog are never written here,
     * only added by the combine below.
     */
    private val stateFlow = MutableStateFlow<State>(State.Searching)

    /**
     * The suspended connect step waiting for a result. It is set to null before being resumed so
     * that later callbacks find nothing to resume, since resuming a continuation twice throws
     * IllegalStateException.
     */
    private var connectTimeout: Continuation<MonitorState>? = null

    /**
     * Kept so a new selection cancels the previous connect attempt before launching its own.
     */
    private var connectJob: Job? = null

    /**
     * Re-emits whenever any of the three sources changes. For example, with DisplayBikes of three
     * bikes and the second one selected, only the second copy gets isSelected true. A non-null
     * dialog is attached only while Connecting, and every other state passes through unchanged.
     */
    val state: LiveData<State> = combine(stateFlow, selectedFlow, firmwareUpdateDialogUseCase.updateDialog) { state, bike, dialog ->
        var retState = state
        if (state is State.DisplayBikes && bike != null) {
            retState = state.copy(devices = state.devices.map { item ->
                item.copy(isSelected = item.monitor.matches(bike.monitor.monitor))
            })
        } else if (state is State.Connecting && dialog != null) {
            retState = state.copy(firmwareUpdateDialog = dialog)
        }
        retState
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Resets the screen to Searching before collecting. collectLatest drops handling of an older
     * result when a newer one arrives.
     */
    fun scanForWattbikes(context: Context) {
        stateFlow.value = State.Searching
        viewModelScope.launch {
            // Empty monitor lists are filtered out before the timeout, so an empty emission never
            // counts as a result.
            findWattbikesUseCase.startScan(context)
                .filter { it.monitors.isNotEmpty() }
                .orTimeout(OnboardingConstants.SCAN_TIMEOUT) // 10 second timeout
                .collectLatest { result ->
                    when (result) {
                        is OperationResult.Success -> {
                            // Every bike starts unselected; the combine marks the selected one.
                            val bikeList = result.result.monitors.map { device ->
                                ConnectionAdapter.ConnectionItem.Bike(device, false)
                            }
                            stateFlow.value = State.DisplayBikes(bikeList)
                        }
                        is OperationResult.Failure -> {
                            // A failure only shows NoBikesFound while still Searching, so a list
                            // already on screen stays there.
                            if (stateFlow.value is State.Searching) {
                                stateFlow.value = State.NoBikesFound

                                // stop scanning while displaying the no bikes found text
                                findWattbikesUseCase.stopScan()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Stops scanning, records the selection, and replaces any running connect attempt with a new
     * one.
     */
    fun selectItem(item: ConnectionAdapter.ConnectionItem.Bike, connectToDevice: () -> Unit) {
        // stop scanning while connecting to particular device
        findWattbikesUseCase.stopScan()
        selectedFlow.value = item

        connectJob?.cancel()
        connectJob = viewModelScope.launch {
            // Short delay before connecting
            delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)

            // Wait for onMonitorConnected to resume with the connection result
            val deferredState = async {
                // Captures the continuation for onMonitorConnected to resume with the
                // MonitorManager's state. Wrapping it in async lets the await below be cancelled
                // by the timeout.
                suspendCoroutine<MonitorState> { connectTimeout = it }
            }

            // Run the connection steps with a 10 second timeout; null when it runs out
            val result = withTimeoutOrNull(OnboardingConstants.CONNECT_TIMEOUT) {
                // Marks this monitor as the recent one before the screen switches to Connecting.
                findWattbikesUseCase.updateRecentMonitor(item.monitor.monitor)
                stateFlow.value = State.Connecting(device = item.monitor, firmwareUpdateDialog = null)

                // callback from connectToDevice() calls onMonitorConnected
                connectToDevice()

                // Suspends until onMonitorConnected resumes the continuation, or until the timeout
                // cancels this block and yields null.
                deferredState.await()
            }

            // if we get a result within the 10 seconds, update the value to the new state
            if (result != null) {
                // Maps the reported MonitorState to a screen state. Any state not listed here
                // leaves the screen as it is.
                when (result) {
                    MonitorState.Connect -> stateFlow.value = State.Connected(item.monitor)
                    // Firmware rejections hand off to the dialog use case; the boolean says
                    // whether module firmware is the cause.
                    MonitorState.CannotConnectUnsupportedFirmware -> updateFirmware(item.monitor.monitor, false)
                    MonitorState.CannotConnectUnsupportedModuleFirmware -> updateFirmware(item.monitor.monitor, true)
                    // Display Connection Failed for these states
                    MonitorState.Unknown, MonitorState.UnsupportedBleDevice, MonitorState.Disconnect -> stateFlow.value = State.ConnectionFailed(item.monitor)
                    else -> {}
                }
            } else {
                // No result was given
                val currentState = stateFlow.value
                // Still 'Connecting' without a firmware update dialog, so the connection failed
                if (currentState is State.Connecting && currentState.firmwareUpdateDialog == null) {
                    stateFlow.value = State.ConnectionFailed(item.monitor)
                }
            }
        }
    }

    /**
     * Has no effect when nothing has been selected yet.
     */
    fun updateReminderDateModelBSensor() {
        selectedFlow.value?.monitor?.let {
            findWattbikesUseCase.updateRecentMonitorWithReminderDate(it.monitor)
        }
    }

    fun openSupportUrl(url: String) {
        openExternally.url(url)
    }

    /**
     * Callbacks for any monitor other than the selected one are ignored. Firmware rejections on a
     * MODEL_B resume whatever the state is, while every other outcome waits for state == STATE_CONNECTED.
     */
    fun onMonitorConnected(monitor: Monitor, state: Int, monitorManager: MonitorManager) {
        // Callbacks that arrive before any selection are dropped here.
        selectedFlow.value?.let {
            if (it.monitor.matches(monitor)) {
                when (monitor.bellevelType) {
                    Monitor.BellevelType.MODEL_B -> {
                        val ms = monitorManager.monitorState
                        when (ms) {
                            MonitorState.CannotConnectUnsupportedFirmware,
                            MonitorState.CannotConnectUnsupportedModuleFirmware -> {
                                // also() clears the field first, then resumes with the same state,
                                // and return ends the callback.
                                connectTimeout?.also { connectTimeout = null }?.resumeWith(Result.success(ms))
                                return
                            }
                            // Only resume for these states when state == STATE_CONNECTED
                            MonitorState.Unknown,
                            MonitorState.Connect,
                            MonitorState.UnsupportedBleDevice,
                            MonitorState.Disconnect -> {
                                if (state == MonitorManager.STATE_CONNECTED) {
                                    // The continuation is resumed only once the connection int
                                    // reports STATE_CONNECTED. Until then, callbacks leave the
                                    // connect job waiting.
                                    connectTimeout?.also { connectTimeout = null }?.resumeWith(Result.success(ms))
                                }
                            }
                            else -> {}
                        }
                    }
                    // These types have no firmware special case. They resume with whatever
                    // monitorState the manager holds once STATE_CONNECTED is reported.
                    Monitor.BellevelType.ATOM,
                    Monitor.BellevelType.PROTON,
                    Monitor.BellevelType.AIR,
                    Monitor.BellevelType.COMMERCIAL_MONITOR,
                    Monitor.BellevelType.PTS2,
                    Monitor.BellevelType.ATOM_2020 -> {
                        // ensure that we let the connection process return with the new state
                        if (state == MonitorManager.STATE_CONNECTED) {
                            connectTimeout?.also { connectTimeout = null }?.resumeWith(Result.success(monitorManager.monitorState))
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun handleDialog() {
        firmwareUpdateDialogUseCase.handleDialog()
    }

    fun setFirstRideExpiryDate() {
        firstRideExpiryUseCase.setFirstRideExpiryDateIfNeeded()
    }

    /**
     * moduleFirmware is true only for CannotConnectUnsupportedModuleFirmware.
     */
    private fun updateFirmware(monitor: Monitor, moduleFirmware: Boolean) {
        firmwareUpdateDialogUseCase.onUpdateFirmware(monitor, moduleFirmware)
    }

    /**
     * Screen states. Searching leads to DisplayBikes or NoBikesFound. A selection leads to
     * Connecting, which ends in Connected, ConnectionFailed or a firmware dialog.
     */
    sealed class State {
        object Searching : State()
        object NoBikesFound : State()
        data class DisplayBikes(val devices: List<ConnectionAdapter.ConnectionItem.Bike>) : State()
        /**
         * firmwareUpdateDialog is always null in stateFlow. It holds a value only in the combined
         * output while the dialog flow emits one.
         */
        data class Connecting(val device: EnrichedMonitorDevice, val firmwareUpdateDialog: FirmwareUpdateDialogUseCase.FirmwareUpdateDialog?) : State()
        data class ConnectionFailed(val device: EnrichedMonitorDevice) : State()
        data class Connected(val device: EnrichedMonitorDevice) : State()
    }
}
