/*
 * Which permission group a Bluetooth permission failure refers to.
 */
package com.bellevel.powerapp.engine.service

enum class BluetoothPermissionType {
    ALL,
    LOCATION
}
