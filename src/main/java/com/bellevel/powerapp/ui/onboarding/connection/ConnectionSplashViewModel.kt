/*
 * Drives the connection splash screen as a small state machine that is published as LiveData.
 * onConnect initializes Bluetooth in viewModelScope. It moves to Searching on success, or to Error
 * carrying the dialog to show on failure. The screen reports each handled state back through the
 * on...Handled methods, which reset the state to Initial so the same event is not acted on twice.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitErrorDialog
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ConnectionSplashViewModel @Inject constructor(
    private val blueToothInitializationUseCase: BluetoothInitializationUseCase
) : ViewModel() {

    private val stateFlow = MutableStateFlow<State>(State.Initial)
    /**
     * Collected in the view model's coroutine context, so observers get the latest state for as
     * long as the view model is alive.
     */
    val state: LiveData<State> = stateFlow.asLiveData(viewModelScope.coroutineContext)

    fun onConnect() {
        viewModelScope.launch {
            stateFlow.value = when (val result = blueToothInitializationUseCase.initializeBluetooth()) {
                is OperationResult.Success -> State.Searching
                is OperationResult.Failure -> State.Error(result.errorObject)
            }
        }
    }

    fun onErrorHandled(error: BluetoothInitErrorDialog, positiveAction: Boolean) {
        // The reset comes before the action lookup, so a retry shows Initial until the
        // asynchronous onConnect result replaces it.
        stateFlow.value = State.Initial

        // No action for the dialog means there is nothing more to do
        when (blueToothInitializationUseCase.getActionForDialog(error, positiveAction) ?: return) {
            BluetoothInitErrorDialog.Action.RETRY_CONNECTION -> onConnect()
            BluetoothInitErrorDialog.Action.GO_TO_SETTINGS -> stateFlow.value = State.SettingsPage
            else -> Unit
        }
    }

    fun onSettingsHandled() {
        stateFlow.value = State.Initial
    }

    fun onSearchingHandled() {
        stateFlow.value = State.Initial
    }

    sealed class State {
        object Initial : State()
        object Searching : State()
        object SettingsPage : State()
        data class Error(val dialog: BluetoothInitErrorDialog) : State()
    }
}
