/*
 * Handles Bluetooth start-up for a screen. initBlueTooth runs the use case in viewModelScope, and
 * a failure publishes an error dialog through a state flow that is observed as LiveData.
 * handledErrorShouldShowSettings clears that dialog and maps the user's choice to a retry or a
 * settings request. The requestActive flag blocks overlapping attempts.
 */
package com.bellevel.powerapp.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitErrorDialog
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DeviceAwareViewModel @Inject constructor(
    private val bluetoothInitializationUseCase: BluetoothInitializationUseCase,
    private val applicationConfiguration: ApplicationConfiguration
) : ViewModel() {

    // Stays set after a failure until the error dialog has been handled
    private var requestActive = false

    private val errorDialogFlow: MutableStateFlow<BluetoothInitErrorDialog?> = MutableStateFlow(null)
    /**
     * A null value means no dialog is currently shown.
     */
    val errorDialog: LiveData<BluetoothInitErrorDialog?> = errorDialogFlow
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    fun isBlueToothSupported(): BlueToothNotSupported? {
        // shouldFinish is false on an emulator, so the screen can stay open there; the object is
        // only returned when Bluetooth is unsupported.
        val notSupported = BlueToothNotSupported(!applicationConfiguration.isEmulator)
        return if (bluetoothInitializationUseCase.isBluetoothSupported()) null else notSupported
    }

    fun initBlueTooth() {
        // A call while an attempt runs, or while a failure dialog is pending, does nothing.
        if (requestActive) return
        requestActive = true
        viewModelScope.launch {
            val result = bluetoothInitializationUseCase.initializeBluetooth()
            when (result) {
                is OperationResult.Failure -> errorDialogFlow.value = result.errorObject
                is OperationResult.Success -> requestActive = false
            }
        }
    }

    fun handledErrorShouldShowSettings(
        errorDialog: BluetoothInitErrorDialog,
        positiveAction: Boolean
    ): Boolean {
        // Clearing the dialog and the flag first lets the RETRY_CONNECTION branch start a fresh
        // attempt instead of hitting the guard in initBlueTooth.
        errorDialogFlow.value = null
        requestActive = false

        return when (bluetoothInitializationUseCase.getActionForDialog(errorDialog, positiveAction)) {
            BluetoothInitErrorDialog.Action.RETRY_CONNECTION -> {
                initBlueTooth()
                false
            }
            BluetoothInitErrorDialog.Action.GO_TO_SETTINGS -> true
            // With no action mapped for this dialog and button, settings are not shown.
            null -> false
        }
    }

    data class BlueToothNotSupported(val shouldFinish: Boolean, val text: String = "Bluetooth LE not supported.")
}
