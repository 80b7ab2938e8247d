/*
 * Turns Bluetooth initialization failures from the engine service into dialogs the UI can show,
 * and maps button presses on those dialogs to follow-up actions. initializeBluetooth delegates to
 * the service and passes any failure through getDialog, so callers receive a
 * BluetoothInitErrorDialog instead of a raw error. getActionForDialog later reads the error stored
 * in that dialog to choose between retrying and opening settings. The injected service is the only
 * state held.
 */
package com.bellevel.powerapp.ui.bluetooth

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertFailure
import com.bellevel.powerapp.engine.service.BluetoothInitError
import com.bellevel.powerapp.engine.service.BluetoothInitializationService
import com.bellevel.powerapp.engine.service.BluetoothPermissionType

import javax.inject.Inject

class BluetoothInitializationUseCaseImpl @Inject constructor(
  private val bluetoothInitializationService: BluetoothInitializationService,
) : BluetoothInitializationUseCase {

  override suspend fun initializeBluetooth(): OperationResult<Unit, BluetoothInitErrorDialog> {
    val result = bluetoothInitializationService.initializeBluetooth()
    // getDialog is the mapping applied to the failure side of the service result.
    return result.convertFailure { getDialog(it) }
  }

  override fun isBluetoothSupported(): Boolean {
    return bluetoothInitializationService.isBluetoothSupported()
  }

  /**
   * Only a positive press on a permission dialog yields an action: canAskAgain true gives
   * RETRY_CONNECTION, false gives GO_TO_SETTINGS. A disabled-Bluetooth dialog, a negative press or
   * a cancel all give null.
   */
  override fun getActionForDialog(dialog: BluetoothInitErrorDialog, positiveAction: Boolean): BluetoothInitErrorDialog.Action? {
    return when {
      positiveAction -> {
        // Positive action - either retry connection or go to settings
        when (val error = dialog.error) {
          is BluetoothInitError.BluetoothDisabled -> null
          is BluetoothInitError.Permission -> if (error.canAskAgain) {
            BluetoothInitErrorDialog.Action.RETRY_CONNECTION
          } else {
            BluetoothInitErrorDialog.Action.GO_TO_SETTINGS
          }
        }
      }
      else -> null // Negative action or cancel - no action needed
    }
  }

  /**
   * Picks the resources from the permission type and canAskAgain. For example, LOCATION with
   * canAskAgain false gives the location title, the location settings message and the settings
   * button label.
   */
  private fun getDialog(error: BluetoothInitError): BluetoothInitErrorDialog {
    return when (error) {
      is BluetoothInitError.Permission -> {
        val title = when (error.permission) {
          BluetoothPermissionType.ALL -> R.string.onboarding_connection_splash_error_all_permission_title
          BluetoothPermissionType.LOCATION -> R.string.onboarding_connection_splash_error_location_permission_title
        }
        // The _settings message variants are used once canAskAgain is false, matching the settings
        // button chosen below.
        val message = when {
          error.canAskAgain -> when (error.permission) {
            BluetoothPermissionType.ALL -> R.string.onboarding_connection_splash_error_all_permission_message
            BluetoothPermissionType.LOCATION -> R.string.onboarding_connection_splash_error_location_permission_message
          }
          else -> when (error.permission) {
            BluetoothPermissionType.ALL -> R.string.onboarding_connection_splash_error_all_permission_message_settings
            BluetoothPermissionType.LOCATION -> R.string.onboarding_connection_splash_error_location_permission_message_settings
          }
        }
        // The button label follows the same canAskAgain value that getActionForDialog later uses:
        // retry when true, settings when false.
        BluetoothInitErrorDialog(
          error = error,
          titleId = title,
          messageId = message,
          actionId = if (error.canAskAgain) {
            R.string.action_retry
          } else {
            R.string.onboarding_connection_splash_error_permission_settings_cta
          },
          allowCancel = true
        )
      }
      // Disabled Bluetooth gets a fixed OK dialog that cannot be cancelled, unlike every
      // permission dialog, and its positive press maps to no action.
      BluetoothInitError.BluetoothDisabled -> {
        BluetoothInitErrorDialog(
          error = error,
          titleId = R.string.onboarding_connection_splash_error_bluetooth_disabled_title,
          messageId = R.string.onboarding_connection_splash_error_bluetooth_disabled_message,
          actionId = R.string.action_ok,
          allowCancel = false
        )
      }
    }
  }
}
