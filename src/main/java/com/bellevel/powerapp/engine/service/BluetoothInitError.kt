/*
 * Reasons Bluetooth setup can fail: a denied permission or Bluetooth turned off.
 */
package com.bellevel.powerapp.engine.service

sealed class BluetoothInitError {
    data class Permission(
        val permission: BluetoothPermissionType,
        val canAskAgain: Boolean
    ) : BluetoothInitError()

    object BluetoothDisabled : BluetoothInitError()
}
