/*
 * Declares the Bluetooth setup operations the UI calls: initialize and get a ready-made error
 * dialog on failure, map a button press to an action, and check for support.
 */
package com.bellevel.powerapp.ui.bluetooth

import com.bellevel.powerapp.common.utils.OperationResult

interface BluetoothInitializationUseCase {
  suspend fun initializeBluetooth(): OperationResult<Unit, BluetoothInitErrorDialog>

  /**
   * Returns null when the press needs no follow-up.
   */
  fun getActionForDialog(dialog: BluetoothInitErrorDialog, positiveAction: Boolean): BluetoothInitErrorDialog.Action?

  fun isBluetoothSupported(): Boolean
}
