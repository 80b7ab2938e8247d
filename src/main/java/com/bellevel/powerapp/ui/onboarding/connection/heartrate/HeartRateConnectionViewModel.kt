/*
 * Runs the heart-rate monitor step of onboarding. A scan fills a list of found monitors, picking
 * one connects to it, and each phase is published as a State. stateFlow holds the phase and
 * selectedFlow holds the picked item; state combines the two so the picked monitor is flagged in
 * the list. setHRManager must be called first, or scanForHrm and selectMonitor throw
 * IllegalStateException. Picking a monitor stops the scan and cancels any earlier connect attempt.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.common.utils.orTimeout
import com.bellevel.powerapp.communication.manager.HrBeltManager
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionAdapter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class HeartRateConnectionViewModel @Inject constructor(
    val monitorService: MonitorService,
) : ViewModel() {

  /**
   * Stays null until selectMonitor runs and is never cleared afterwards, so the last pick stays
   * marked whenever a list is shown.
   */
  private val selectedFlow = MutableStateFlow<ConnectionAdapter.ConnectionItem.HRM?>(null)

  private var hrBeltManager: HrBeltManager? = null

  private var connectJob: Job? = null

  sealed class State {

    object Searching : State()
    data class DisplayHRM(val devices: List<ConnectionAdapter.ConnectionItem.HRM>) : State()
    data class Connecting(val device: EnrichedBellevelSensor) : State()
    object NoHRMFound : State()
    data class ConnectionFailed(val device: EnrichedBellevelSensor) : State()
    data class Connected(val device: EnrichedBellevelSensor) : State()
  }

  /**
   * Starts as Searching, and scan results only replace it while it is still Searching. Once a
   * list, NoHRMFound or a connection state is shown, later scan emissions are ignored.
   */
  private val stateFlow = MutableStateFlow<State>(State.Searching)

  // Marks the currently selected monitor in the displayed list
  val state: LiveData<State> = combine(stateFlow, selectedFlow) { state, selected ->
    val hrms = (state as? State.DisplayHRM)
    // Only DisplayHRM is rewritten, and every other state passes through unchanged. For example, a
    // list of A and B with B selected comes out as A unselected and B selected.
    if (selected != null && hrms != null) {
      hrms.copy(
        devices = hrms.devices.map { device ->
          device.copy(
              isSelected = device.sensor.matches(selected.sensor.sensor)
          )
        }
      )
    } else {
      state
    }
  }.asLiveData(viewModelScope.coroutineContext)

  fun setHRManager(manager: HrBeltManager) {
    this.hrBeltManager = manager
  }

  fun scanForHrm() {
    val hrBeltManager = checkNotNull(hrBeltManager, { "HR belt manager required" })
    viewModelScope.launch {
      hrBeltManager.startScanning(emptyList())
      // Empty result lists are dropped before the timeout wrapper, and a Failure from that wrapper
      // is shown as NoHRMFound with scanning stopped.
      hrBeltManager.model
          .asFlow()
          .filter { it.isNotEmpty() }
          .orTimeout(OnboardingConstants.SCAN_TIMEOUT)
          .collectLatest {
            when (it) {
              is OperationResult.Success ->
                  if (stateFlow.value is State.Searching) {
                    // Each entry keeps only the first value of its pair and starts unselected;
                    // selection is applied later by the combine in state.
                    stateFlow.value =
                        State.DisplayHRM(
                            devices = it.result.map { ConnectionAdapter.ConnectionItem.HRM(it.first, false) }
                        )
                  }
              is OperationResult.Failure ->
                  if (stateFlow.value is State.Searching) {
                    stateFlow.value = State.NoHRMFound
                    hrBeltManager.stopScanning()
                  }
            }
          }
    }
  }

  fun selectMonitor(item: ConnectionAdapter.ConnectionItem.HRM) {
    val hrBeltManager = checkNotNull(hrBeltManager, { "HR belt manager required" })
    hrBeltManager.stopScanning()
    connectJob?.cancel()
    // Cancelling the previous job first means only the latest pick can go on to set Connected or
    // ConnectionFailed.
    connectJob = viewModelScope.launch {
      selectedFlow.value = item
      delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)
      stateFlow.value = State.Connecting(item.sensor)
      // Any belt already connected is dropped before the chosen one is requested.
      hrBeltManager.disconnectCurrentHrBelt()
      hrBeltManager.connectToHrBelt(item.sensor.sensor)
      hrBeltManager.currentHrBelt
          .asFlow()
          .filterNotNull()
          .filter {
            // Only the chosen address in the Connected sensor state passes, so other belts and
            // in-between states keep the wait going until CONNECT_TIMEOUT.
            it.first != null && it.second != null &&
                it.first?.address.contentEquals(item.sensor.sensor.address) &&
                it.second == SensorManager.SensorState.Connected
          }
          .orTimeout(OnboardingConstants.CONNECT_TIMEOUT)
          .collectLatest {
            when (it) {
              is OperationResult.Success -> {
                monitorService.createOrUpdateRecentSensor(item.sensor.sensor)
                stateFlow.value = State.Connected(item.sensor)
              }
              is OperationResult.Failure -> {
                // A Failure that arrives after the state has left Connecting is ignored, so it
                // cannot overwrite Connected.
                if (stateFlow.value is State.Connecting) {
                  stateFlow.value = State.ConnectionFailed(item.sensor)
                  hrBeltManager.disconnectCurrentHrBelt()
                }
              }
            }
          }
    }
  }

  override fun onCleared() {
    // Only scanning is stopped here; a connected belt is left as it is.
    hrBeltManager?.stopScanning()
    super.onCleared()
  }
}
