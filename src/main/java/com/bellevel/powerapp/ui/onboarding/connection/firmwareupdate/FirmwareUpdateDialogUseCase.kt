/*
 * Turns a request to update a monitor's firmware into a description of the dialog to show, and
 * publishes it through the updateDialog state flow. A caller runs onUpdateFirmware, which picks
 * either the module builder or the main firmware builder and stores the result; whatever observes
 * the flow renders the title, message and up to two action buttons. After the user answers,
 * handleDialog sets the flow back to null. The only shared state is that single flow value, and
 * each call overwrites it.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate

import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.ui.onboarding.integrations.TextResource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class FirmwareUpdateDialogUseCase @Inject constructor(
    private val userPreferences: BellevelUserPreferences
) {

    /**
     * One dialog, tied to the monitor it concerns. By default it has a single Ok button and no
     * second button.
     */
    data class FirmwareUpdateDialog(
        val monitor: Monitor,
        val title: TextResource,
        val message: TextResource,
        val primaryAction: Action = Action.Ok,
        val secondaryAction: Action? = null,
    ) {
        /**
         * Each button kind carries its label resource. UpdateFirmware is the only kind that holds
         * data; the others are singletons, so handlers can match them by identity.
         */
        sealed class Action(val title: TextResource) {
            /**
             * Holds the update type that chose this dialog, so whoever handles the button gets the
             * same type the dialog was built for.
             */
            data class UpdateFirmware(val updateType: Monitor.BellevelUpdateType) :
                Action(TextResource.Resource(R.string.update))

            object Cancel : Action(TextResource.Resource(R.string.action_cancel))
            object Ok : Action(TextResource.Resource(R.string.action_ok))
            object RemindMeLater : Action(TextResource.Resource(R.string.remind_me))
            object ActivateModuleBluetooth :
                Action(TextResource.Resource(R.string.action_continue))

            object OpenSupport :
                Action(TextResource.Resource(R.string.dfu_firmware_update_model_b_action))

            object PlugInCharger : Action(TextResource.Resource(R.string.dfu_firmware_update_plug_in_charger))
        }
    }

    /**
     * Null means no dialog is shown. StateFlow skips a value equal to the current one, and
     * FirmwareUpdateDialog is a data class, so building an identical dialog again emits nothing
     * new.
     */
    val updateDialog: MutableStateFlow<FirmwareUpdateDialog?> =
        MutableStateFlow(null)

    /**
     * The moduleFirmware flag alone picks the builder. Either builder can return null, and that
     * null is written too, which hides any dialog already shown.
     */
    fun onUpdateFirmware(monitor: Monitor, moduleFirmware: Boolean) {
        updateDialog.value = if (moduleFirmware) {
            getModuleFirmwareUpdateDialogForMonitor(monitor)
        } else {
            getFirmwareUpdateDialogForMonitor(monitor)
        }
    }

    /**
     * Only MODEL_B gets a module dialog. A monitor with no type, or with any other type, gets
     * null.
     */
    private fun getModuleFirmwareUpdateDialogForMonitor(monitor: Monitor): FirmwareUpdateDialog? {
        val serialNumberValue = listOf(TextResource.RawValue(monitor.serialNumber))
        // This when has no else branch, so the compiler requires every BellevelType and null to be
        // listed. A new type must be placed in one of these branches.
        return when (monitor.bellevelType) {
            null,
            Monitor.BellevelType.ATOM,
            Monitor.BellevelType.ATOM_2020,
            Monitor.BellevelType.PROTON,
            Monitor.BellevelType.AIR,
            Monitor.BellevelType.COMMERCIAL_MONITOR,
            Monitor.BellevelType.PTS2 -> null

            // The serial number fills the message. The only button is ActivateModuleBluetooth, so
            // the user cannot dismiss this dialog with Cancel.
            Monitor.BellevelType.MODEL_B -> FirmwareUpdateDialog(
                monitor = monitor,
                title = TextResource.Resource(R.string.dfu_bluetooth_activation_model_b_title),
                message = TextResource.Resource(
                    R.string.dfu_bluetooth_activation_model_b_message, serialNumberValue
                ),
                primaryAction = FirmwareUpdateDialog.Action.ActivateModuleBluetooth,
                secondaryAction = null
            )
        }
    }

    /**
     * Chooses the dialog by update type rather than by monitor type. Every message receives the
     * serial number as its first parameter.
     */
    private fun getFirmwareUpdateDialogForMonitor(monitor: Monitor): FirmwareUpdateDialog? {
        val serialNumberValue = listOf(TextResource.RawValue(monitor.serialNumber))
        // The result is bound to updateType so the UpdateFirmware action can carry the exact type
        // that matched here.
        return when (val updateType = monitor.getBellevelUpdateType()) {
            Monitor.BellevelUpdateType.ATOM,
            Monitor.BellevelUpdateType.ATOM_2020 -> {
                val useBetaFirmware = userPreferences.useBetaFirmware
                val monitorBetaFirmware = monitor.firmware.isBetaFirmware
                // The beta preference and the installed firmware decide the message's second
                // parameter. With the preference true and the monitor on stable firmware,
                // isFirmwareSwitch is true and the text is switch_to_beta. With the preference
                // false and the monitor on beta, it is switch_to_stable. When both match, the text
                // is update_now.
                val isFirmwareSwitch = monitorBetaFirmware != useBetaFirmware
                FirmwareUpdateDialog(
                    monitor = monitor,
                    title = TextResource.Resource(R.string.dfu_firmware_update_atom_title),
                    message = TextResource.Resource(
                        id = R.string.dfu_firmware_update_atom_message,
                        params = serialNumberValue + listOf(
                            TextResource.Resource(
                                if (isFirmwareSwitch && useBetaFirmware) {
                                    R.string.dfu_firmware_update_switch_to_beta
                                } else if (isFirmwareSwitch) {
                                    R.string.dfu_firmware_update_switch_to_stable
                                } else {
                                    R.string.dfu_firmware_update_now
                                }
                            )
                        )
                    ),
                    primaryAction = FirmwareUpdateDialog.Action.UpdateFirmware(updateType),
                    secondaryAction = FirmwareUpdateDialog.Action.Cancel
                )
            }

            // Proton makes the same beta or stable choice as Atom, with its own title and message
            // resources, and offers an update with Cancel.
            Monitor.BellevelUpdateType.PROTON -> {
                val useBetaFirmware = userPreferences.useBetaFirmware
                val monitorBetaFirmware = monitor.firmware.isBetaFirmware
                val isFirmwareSwitch = monitorBetaFirmware != useBetaFirmware
                FirmwareUpdateDialog(
                    monitor = monitor,
                    title = TextResource.Resource(R.string.dfu_firmware_update_proton_title),
                    message = TextResource.Resource(
                        id = R.string.dfu_firmware_update_proton_message,
                        params = serialNumberValue + listOf(
                            TextResource.Resource(
                                if (isFirmwareSwitch && useBetaFirmware) {
                                    R.string.dfu_firmware_update_switch_to_beta
                                } else if (isFirmwareSwitch) {
                                    R.string.dfu_firmware_update_switch_to_stable
                                } else {
                                    R.string.dfu_firmware_update_now
                                }
                            )
                        )
                    ),
                    primaryAction = FirmwareUpdateDialog.Action.UpdateFirmware(updateType),
                    secondaryAction = FirmwareUpdateDialog.Action.Cancel
                )
            }

            // Air follows the same choice and the same buttons, again with its own title and
            // message.
            Monitor.BellevelUpdateType.AIR -> {
                val useBetaFirmware = userPreferences.useBetaFirmware
                val monitorBetaFirmware = monitor.firmware.isBetaFirmware
                val isFirmwareSwitch = monitorBetaFirmware != useBetaFirmware
                FirmwareUpdateDialog(
                    monitor = monitor,
                    title = TextResource.Resource(R.string.dfu_firmware_update_air_title),
                    message = TextResource.Resource(
                        id = R.string.dfu_firmware_update_air_message,
                        params = serialNumberValue + listOf(
                            TextResource.Resource(
                                if (isFirmwareSwitch && useBetaFirmware) {
                                    R.string.dfu_firmware_update_switch_to_beta
                                } else if (isFirmwareSwitch) {
                                    R.string.dfu_firmware_update_switch_to_stable
                                } else {
                                    R.string.dfu_firmware_update_now
                                }
                            )
                        )
                    ),
                    primaryAction = FirmwareUpdateDialog.Action.UpdateFirmware(updateType),
                    secondaryAction = FirmwareUpdateDialog.Action.Cancel
                )
            }

            // For this update type the app offers no update. The primary button is OpenSupport,
            // and the user can Cancel.
            Monitor.BellevelUpdateType.MODEL_B_BLUETOOTH_MODULE -> FirmwareUpdateDialog(
                monitor = monitor,
                title = TextResource.Resource(R.string.dfu_firmware_update_model_b_title),
                message = TextResource.Resource(
                    R.string.dfu_firmware_update_model_b_message, serialNumberValue
                ),
                primaryAction = FirmwareUpdateDialog.Action.OpenSupport,
                secondaryAction = FirmwareUpdateDialog.Action.Cancel
            )

            // The commercial monitor dialog shows only Cancel, so no update can be started from
            // it.
            Monitor.BellevelUpdateType.COMMERCIAL_MONITOR -> {
                FirmwareUpdateDialog(
                    monitor = monitor,
                    title = TextResource.Resource(R.string.dfu_firmware_update_cm_title),
                    message = TextResource.Resource(
                        R.string.dfu_firmware_update_cm_message,
                        serialNumberValue
                    ),
                    primaryAction = FirmwareUpdateDialog.Action.Cancel,
                    secondaryAction = null
                )
            }

            // PTS2 is informational as well, with only Cancel. Any update type not listed falls to
            // else and yields null, which hides any current dialog.
            Monitor.BellevelUpdateType.PTS2 -> {
                FirmwareUpdateDialog(
                    monitor = monitor,
                    title = TextResource.Resource(R.string.dfu_firmware_update_pts2_title),
                    message = TextResource.Resource(
                        R.string.dfu_firmware_update_pts2_message,
                        serialNumberValue
                    ),
                    primaryAction = FirmwareUpdateDialog.Action.Cancel,
                    secondaryAction = null
                )
            }
            else -> null
        }
    }

    /**
     * Only resets the flow so observers hide the dialog. It does not act on whichever Action the
     * user chose.
     */
    fun handleDialog() {
        updateDialog.value = null
    }
}
