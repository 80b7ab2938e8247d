/*
 * Prepares Bluetooth for use and reports whether the device supports BLE.
 */
package com.bellevel.powerapp.engine.service

import com.bellevel.powerapp.common.utils.OperationResult

interface BluetoothInitializationService {
    suspend fun initializeBluetooth(): OperationResult<Unit, BluetoothInitError>
    fun isBluetoothSupported(): Boolean
}
