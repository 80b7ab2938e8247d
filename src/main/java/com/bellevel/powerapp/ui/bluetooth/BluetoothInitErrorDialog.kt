/*
 * Pairs a Bluetooth initialization error with the string resources for the dialog's title, message
 * and button, and with whether the dialog may be cancelled.
 */
package com.bellevel.powerapp.ui.bluetooth

import androidx.annotation.StringRes
import com.bellevel.powerapp.engine.service.BluetoothInitError
import com.bellevel.powerapp.ui.utils.ErrorDialog

data class BluetoothInitErrorDialog(
  override val error: BluetoothInitError,
  @StringRes override val titleId: Int,
  @StringRes override val messageId: Int,
  @StringRes override val actionId: Int,
  override val allowCancel: Boolean
) : ErrorDialog<BluetoothInitError> {
  /**
   * Follow-up actions a positive button press can lead to; the use case maps a dialog to one of
   * these or to null.
   */
  enum class Action {
    RETRY_CONNECTION,
    GO_TO_SETTINGS,
  }
}
