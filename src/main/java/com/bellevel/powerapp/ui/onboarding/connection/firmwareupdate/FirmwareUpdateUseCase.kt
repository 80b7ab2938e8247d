/*
 * Runs a firmware update for a monitor over Bluetooth in three chained steps. It scans for the
 * same device restarted in DFU mode, builds a Nordic DFU initiator with the firmware image for
 * that model, then starts the DFU service and suspends until it reports completion, abort or
 * error. Candidates are matched by checkFoundMonitor, which rebuilds the expected DFU advertising
 * name from the source serial number and compares address prefixes. getStarter then picks the
 * image resource. No update starts while a DfuService is already running, and every failure is an
 * Error that wraps an IllegalStateException with a message.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NonfatalBellevelException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.common.utils.resumeSafely
import com.bellevel.powerapp.communication.monitor.BleMonitor
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.engine.service.DfuService

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.suspendCancellableCoroutine

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import rx.android.schedulers.AndroidSchedulers

/**
 * userPreferences decides between beta and stable images. monitorService supplies device
 * discovery. activitiesApi gives the system services used to detect a running DfuService and to
 * cancel its notification.
 */
class FirmwareUpdateUseCase @Inject constructor(
    private val userPreferences: BellevelUserPreferences,
    private val monitorService: MonitorService,
    private val activitiesApi: ActivitiesApi
) {

    /**
     * Each step's success value is handed to the next lambda: the matched DfuMonitor becomes the
     * starter's target, and the starter is launched by waitForDfuResult. An empty deviceId fails
     * at once. A serial number that is not numeric makes every candidate fail, so the scan only
     * ends when discovery errors or completes.
     */
    suspend fun updateFirmware(
        context: Context,
        sourceMonitor: Monitor
    ): OperationResult<Unit, Error> {
        return resultSequence(
            {
                // deviceId is used as the source address, and its first 12 characters must match
                // the DFU device's address.
                scanForDfuDevice(context, sourceMonitor.deviceId, sourceMonitor.serialNumber).also {
                    // The scan's success path leaves the discovery subscription open, so discovery
                    // is stopped here once the scan returns, whatever its result.
                    monitorService.stopDiscovering()
                }
            },
            { device ->
                startDfuProcess(device, sourceMonitor.firmware.versionNumber)
            },
            { starter ->
                waitForDfuResult(context, starter)
            }
        )
    }

    /**
     * Suspends until discovery yields a device that checkFoundMonitor accepts, or until discovery
     * errors or completes. Rejected devices are ignored, so the first accepted device decides the
     * result.
     */
    private suspend fun scanForDfuDevice(
        context: Context,
        sourceDeviceAddress: String,
        sourceDeviceSerialNumber: String
    ): OperationResult<DfuMonitor, Error> = suspendCancellableCoroutine { continuation ->
        monitorService.stopDiscovering()
        // These early exits resume before any subscription exists, so they need no cancellation
        // handler.
        if (TextUtils.isEmpty(sourceDeviceAddress)) {
            continuation.resume(
                Error.errorResult("cannot start scanning, we have no source device to match")
            )
            return@suspendCancellableCoroutine
        }

        // A second update is refused while a DfuService is still running.
        if (isDfuServiceRunning()) {
            continuation.resume(
                Error.errorResult("we are uploading at the moment")
            )
            return@suspendCancellableCoroutine
        }

        // Emissions are observed on the main thread, so checkFoundMonitor and every resume of the
        // continuation run there.
        val subscription = monitorService.startDiscovering(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { device ->
                    checkFoundMonitor(device, sourceDeviceAddress, sourceDeviceSerialNumber)
                        .let { operationResult ->
                            when (operationResult) {
                                is OperationResult.Failure -> {
                                    // do not handle
                                }

                                is OperationResult.Success -> {
                                    // resumeSafely is used because later matches, an error or
                                    // completion may all try to resume this same continuation.
                                    continuation.resumeSafely(operationResult)
                                }
                            }
                        }

                },
                {
                    continuation.resumeSafely(
                        Error.errorResult("error discovering dfu devices")
                    )
                },
                {
                    // Completion without an accepted device means none of the discovered devices
                    // matched the source.
                    continuation.resumeSafely(
                        Error.errorResult("no dfu devices")
                    )
                }
            )
        // Only cancelling the caller's coroutine unsubscribes here; a normal result relies on
        // updateFirmware calling stopDiscovering.
        continuation.invokeOnCancellation {
            subscription.unsubscribe()
            monitorService.stopDiscovering()
        }
    }

    /**
     * Checks the matched device and hands image selection to getStarter with the user's beta
     * preference. A firmware version of -1 means it is unknown and is rejected for every model,
     * although only MODEL_B reads the version in getStarter.
     */
    private fun startDfuProcess(
        device: DfuMonitor,
        sourceDeviceOriginalFirmwareVersion: Int
    ): OperationResult<DfuServiceInitiator, Error> {
        TLog.i("Starting DFU process for device: {0}", device.deviceName)

        if (TextUtils.isEmpty(device.deviceAddress) ||
            TextUtils.isEmpty(device.deviceName)
        ) {
            return Error.errorResult("Target device name or address missing cannot start DFU process.")
        }

        // -1 is the value the caller passes when no firmware version is known.
        if (sourceDeviceOriginalFirmwareVersion == -1) {
            return Error.errorResult(
                "Missing original device module and or firmware version. Cannot determine the file to upload."
            )
        }

        return device.getStarter(userPreferences.useBetaFirmware, sourceDeviceOriginalFirmwareVersion)
    }

    /**
     * Uses a non-cancellable suspendCoroutine, so the caller stays suspended until the DFU library
     * calls one of the three callbacks below. The listener is registered before the service starts
     * so that no early event is missed, and each callback unregisters it so that it does not
     * outlive this wait.
     */
    private suspend fun waitForDfuResult(
        context: Context,
        starter: DfuServiceInitiator
    ): OperationResult<Unit, Error> = suspendCoroutine { continuation ->
        DfuServiceListenerHelper.registerProgressListener(
            context,
            object : DfuProgressListenerAdapter() {
                override fun onDfuCompleted(deviceAddress: String) {
                    super.onDfuCompleted(deviceAddress)
                    DfuServiceListenerHelper.unregisterProgressListener(context, this)
                    continuation.resume(
                        OperationResult.Success(Unit)
                    )
                }

                override fun onDfuAborted(deviceAddress: String) {
                    super.onDfuAborted(deviceAddress)
                    DfuServiceListenerHelper.unregisterProgressListener(context, this)
                    // Only the abort path clears the DFU notification here, through cancelDfu.
                    cancelDfu()
                    continuation.resume(
                        Error.errorResult("DFU aborted")
                    )
                }

                override fun onError(
                    deviceAddress: String,
                    error: Int,
                    errorType: Int,
                    message: String?
                ) {
                    super.onError(deviceAddress, error, errorType, message)
                    DfuServiceListenerHelper.unregisterProgressListener(context, this)
                    // error and errorType are the library's numeric codes and go into the message
                    // unchanged.
                    continuation.resume(
                        Error.errorResult("DFU error: $error $errorType $message")
                    )
                }
            }
        )
        // The channel is created before the service starts, so the service's notification has a
        // channel to post on.
        DfuServiceInitiator.createDfuNotificationChannel(context)
        // Launches DfuService with the settings from getStarter; progress then arrives through the
        // listener registered above.
        starter.start(context, DfuService::class.java)
    }

    /**
     * Removes the DFU service's notification by the library's notification ID, 200 ms later on the
     * main thread. It does not stop a transfer. A missing NotificationManager is logged and
     * otherwise ignored.
     */
    fun cancelDfu() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val notificationManager = activitiesApi.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager?
                if (notificationManager != null) {
                    notificationManager.cancel(DfuBaseService.NOTIFICATION_ID)
                } else {
                    TLog.w("DFU onAborted: Could not get system NOTIFICATION_SERVICE to cancel the DFU notification.")
                }
            },
            200
        )
    }

    /**
     * Decides whether one discovered device is the source monitor restarted in DFU mode. The scan
     * ignores every Failure returned here, so a Failure only means the next device is tried.
     */
    private fun checkFoundMonitor(
        enrichedMonitorDevice: EnrichedMonitorDevice?,
        sourceDeviceAddress: String,
        sourceDeviceSerialNumber: String
    ): OperationResult<DfuMonitor, Error> {
        if (enrichedMonitorDevice == null) {
            return Error.errorResult("Null monitor device")
        }

        // filter dfu devices
        val monitor = enrichedMonitorDevice.monitor
        // Only devices advertising in DFU mode are candidates. The candidate's own bellevelType
        // then selects the serial base and the name pattern.
        if (monitor.type != Monitor.Type.DFU) {
            return Error.errorResult("Monitor not in dfu mode")
        }

        val bellevelType = monitor.bellevelType

        // This check runs per device, so an empty source value makes every candidate fail.
        if (TextUtils.isEmpty(sourceDeviceAddress) || TextUtils.isEmpty(sourceDeviceSerialNumber)
        ) {
            return Error.errorResult("source device invalid")
        }

        var convertedSerialNumber: Int
        try {
            // A serial with any non-digit character, or one outside Int range, fails to parse and
            // rejects the device.
            convertedSerialNumber = sourceDeviceSerialNumber.toInt()
        } catch (ex: NumberFormatException) {
            TLog.w(ex, "Could not parse device S/N: {0}", sourceDeviceSerialNumber)
            return Error.errorResult("source device invalid")
        }

        // Serials up to 65535 are short forms and get their model's base added; larger serials are
        // used as they are. For example, ATOM serial 1234 becomes 26001234 and is matched against
        // "DfuBellevel26001234".
        if (convertedSerialNumber <= 65535) {
            // short serial numbers get the base number of their model added
            when (bellevelType) {
                // ATOM_2020 and ATOM share the same base.
                Monitor.BellevelType.ATOM_2020 -> convertedSerialNumber += 26000000
                Monitor.BellevelType.ATOM -> convertedSerialNumber += 26000000
                Monitor.BellevelType.PROTON -> convertedSerialNumber += 32000000
                Monitor.BellevelType.AIR -> convertedSerialNumber += 33000000
                // COMMERCIAL_MONITOR and PTS2 both use the DfuWBPT name prefix below, so their
                // bases keep the expected names apart: serial 7 gives DfuWBPT28000007 for one and
                // DfuWBPT34000007 for the other.
                Monitor.BellevelType.COMMERCIAL_MONITOR -> convertedSerialNumber += 28000000
                Monitor.BellevelType.PTS2 -> convertedSerialNumber += 34000000
                Monitor.BellevelType.MODEL_B -> convertedSerialNumber += 25000000
                else -> return Error.errorResult("Unexpected value: $bellevelType")
            }
        }

        // The as cast throws ClassCastException for any DFU monitor that is not a BleMonitor.
        val bleMonitor = monitor as BleMonitor
        // A null or empty title becomes an empty name, which matches none of the expected names.
        val dfuDeviceName = if (TextUtils.isEmpty(bleMonitor.title)) "" else bleMonitor.title
        val dfuDeviceAddress = bleMonitor.deviceAddress
        // make sure we find the correct monitor, based on the device/type/serial number
        when (bellevelType) {
            // ATOM_2020 accepts either of two names, ignoring case. For example, serial 1234
            // matches DfuBellevel26001234 or DfuWBAt26001234.
            Monitor.BellevelType.ATOM_2020 -> {
                val expectedValidDfuDeviceName = "DfuBellevel$convertedSerialNumber"
                val expectedSecondValidDfuDeviceName = "DfuWBAt$convertedSerialNumber"

                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                val hackNameEquals =
                    expectedSecondValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                // Only the first 12 characters of the two addresses must agree. For an address
                // like AA:BB:CC:DD:EE:FF that is AA:BB:CC:DD:, so the last two bytes may differ.
                // Both addresses need at least 12 characters, or substring throws.
                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)

                if (manufacturerEquals && (nameEquals || hackNameEquals)) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            Monitor.BellevelType.ATOM -> {
                val expectedValidDfuDeviceName = "DfuBellevel$convertedSerialNumber"

                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)

                if (manufacturerEquals && nameEquals) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            // Example: PROTON serial 42 expects the name DfuWBProton32000042.
            Monitor.BellevelType.PROTON -> {
                val expectedValidDfuDeviceName = "DfuWBProton$convertedSerialNumber"

                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                if (manufacturerEquals && nameEquals) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            Monitor.BellevelType.AIR -> {
                val expectedValidDfuDeviceName = "DfuWBAir$convertedSerialNumber"

                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                if (manufacturerEquals && nameEquals) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            Monitor.BellevelType.COMMERCIAL_MONITOR -> {
                val expectedValidDfuDeviceName = "DfuWBPT$convertedSerialNumber"

                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                if (manufacturerEquals && nameEquals) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            Monitor.BellevelType.PTS2 -> {
                val expectedValidDfuDeviceName = "DfuWBPT$convertedSerialNumber"

                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                if (manufacturerEquals && nameEquals) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            Monitor.BellevelType.MODEL_B -> {
                // MODEL_B also accepts a name built from source address characters 12–13 and
                // 15–16. For AA:BB:CC:DD:EE:FF that name is dfu_EEFF, and serial 123 gives the
                // other name, BellevelDFU25000123. The source address needs at least 17 characters
                // here.
                val convertedAddress1 = sourceDeviceAddress.substring(12, 14)
                val convertedAddress2 = sourceDeviceAddress.substring(15, 17)
                val expectedValidDfuDeviceName =
                    "BellevelDFU$convertedSerialNumber"
                val expectedSecondValidDfuDeviceName =
                    "dfu_$convertedAddress1$convertedAddress2"
                val manufacturerEquals = sourceDeviceAddress.substring(0, 12) ==
                        dfuDeviceAddress.substring(0, 12)
                val nameEquals =
                    expectedValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                val hackNameEquals =
                    expectedSecondValidDfuDeviceName.equals(dfuDeviceName, ignoreCase = true)
                if (manufacturerEquals && (nameEquals || hackNameEquals)) {
                    return OperationResult.Success(
                        DfuMonitor(
                            monitor = bleMonitor,
                            deviceName = dfuDeviceName,
                            deviceAddress = dfuDeviceAddress
                        )
                    )
                }
            }

            else -> return Error.errorResult("Unexpected value: $bellevelType")
        }

        // Reached when the type is known but the name or the address prefix did not match; the
        // scan treats this like any other rejection.
        return Error.errorResult("Unexpected value: $bellevelType")
    }

    /**
     * Builds the DfuServiceInitiator for the matched device. It picks the firmware resource from
     * the monitor's bellevelType, the beta flag and, for MODEL_B only, the source firmware
     * version. A null type or an unrecognised ATOM soft device gives a Failure.
     */
    private fun DfuMonitor.getStarter(
        useBeta: Boolean,
        sourceDeviceOriginalFirmwareVersion: Int
    ): OperationResult<DfuServiceInitiator, Error> {
        val dfuDeviceAddress = this.deviceAddress
        val dfuDeviceName = this.deviceName
        val starter = when (this.monitor.bellevelType) {
            null -> null

            Monitor.BellevelType.ATOM_2020 -> {
                val zipResId =
                    if (useBeta) {
                        // A DFU monitor keeps its advertised name as serial (BleMonitor.createDfuMonitor);
                        // the bike's serial ends it. Serials of 26200000 and above get the 2025 image.
                        if (!TextUtils.isEmpty(this.monitor.serialNumber) &&
                            this.monitor.serialNumber.takeLastWhile { it.isDigit() }.toInt() >= 26200000
                        ) {
                            // Example: a serial ending in 26200005 gets the 2025 image, while one
                            // ending in 26199999 keeps the 2020 image.
                            R.raw.atom_2025_firmware_beta
                        } else {
                            R.raw.atom_2020_firmware_beta
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.monitor.serialNumber) &&
                            this.monitor.serialNumber.takeLastWhile { it.isDigit() }.toInt() >= 26200000
                        ) {
                            R.raw.atom_2025_firmware_stable
                        } else {
                            R.raw.atom_2020_firmware_stable
                        }
                    }

                DfuServiceInitiator(dfuDeviceAddress)
                    .setDeviceName(dfuDeviceName)
                    .setZip(zipResId)
            }

            Monitor.BellevelType.ATOM -> {
                val atomSoftDevice = this.monitor.softDeviceVersion
                val softDeviceVersion = if (atomSoftDevice == null) null else atomSoftDevice.code

                val zipResId: Int
                // A missing soft device code is treated like 130. Only the codes 130 and 155 map
                // to images.
                if (softDeviceVersion == null) {
                    zipResId = if (useBeta) {
                        R.raw.atom_beta_firmware_v6_sd0_9
                    } else {
                        R.raw.atom_firmware_v1_sd0_9
                    }
                } else if (softDeviceVersion == 130) {
                    zipResId = if (useBeta) {
                        R.raw.atom_beta_firmware_v6_sd0_9
                    } else {
                        R.raw.atom_firmware_v1_sd0_9
                    }
                } else if (softDeviceVersion == 155) {
                    zipResId = if (useBeta) {
                        R.raw.atom_beta_firmware_v6_sd5
                    } else {
                        R.raw.atom_firmware_v1_sd5
                    }
                } else {
                    // Returns straight from getStarter, without reaching the null check at the
                    // end.
                    return Error.errorResult("Cannot detect which firmware version to update for Atom soft device: $softDeviceVersion")
                }

                DfuServiceInitiator(dfuDeviceAddress)
                    .setDeviceName(dfuDeviceName)
                    .setZip(zipResId)
            }

            // PROTON and AIR share one image for each channel.
            Monitor.BellevelType.PROTON, Monitor.BellevelType.AIR -> {
                val zipResId = if (useBeta) {
                    R.raw.fw_proton_air_v60406_20240718_beta
                } else {
                    R.raw.fw_proton_air_v10406_20240718_stable
                }

                DfuServiceInitiator(dfuDeviceAddress)
                    .setDeviceName(dfuDeviceName)
                    .setZip(zipResId)
            }

            // COMMERCIAL_MONITOR and PTS2 have only a stable image, so useBeta has no effect for
            // them.
            Monitor.BellevelType.COMMERCIAL_MONITOR -> DfuServiceInitiator(dfuDeviceAddress)
                .setDeviceName(dfuDeviceName)
                .setZip(R.raw.cm_db_firmware_stable)

            Monitor.BellevelType.PTS2 -> DfuServiceInitiator(dfuDeviceAddress)
                .setDeviceName(dfuDeviceName)
                .setZip(R.raw.pts2_db_firmware_stable)

            Monitor.BellevelType.MODEL_B -> {
                // MODEL_B ignores useBeta and picks by the source firmware version: 12399 gets v4,
                // and 12400 or above gets v5.
                val zipResId =
                    if (sourceDeviceOriginalFirmwareVersion >= 12400) {
                        R.raw.ble_module_frm_v5
                    } else {
                        R.raw.ble_module_frm_v4
                    }

                // MODEL_B is the only type sent as an application binary or hex through
                // setBinOrHex rather than as a zip package.
                DfuServiceInitiator(dfuDeviceAddress)
                    .setDeviceName(dfuDeviceName)
                    .setBinOrHex(DfuBaseService.TYPE_APPLICATION, zipResId)
            }
        }

        // starter is null only for a null bellevelType, because every other branch builds one or
        // returns early.
        return if (starter != null) {
            OperationResult.Success(starter)
        } else {
            Error.errorResult("Failed to get starter for monitor $this")
        }
    }

    /**
     * Looks for DfuService among the running services by comparing class names. If ActivityManager
     * cannot be obtained, a nonfatal exception is logged and false lets the update go ahead.
     */
    private fun isDfuServiceRunning(): Boolean {
        val manager = activitiesApi.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as? ActivityManager
        if (manager != null) {
            // getRunningServices is deprecated, hence the suppression; Int.MAX_VALUE sets no
            // practical limit on how many services are listed.
            @Suppress("DEPRECATION")
            for (service: ActivityManager.RunningServiceInfo in
            manager.getRunningServices(Int.MAX_VALUE)
            ) {
                if (DfuService::class.java.name == service.service.className) {
                    return true
                }
            }
        } else {
            TLog.w(
                NonfatalBellevelException("Could not get Android system Activity manager."),
                "Could not get Android system Activity manager."
            )
        }
        return false
    }

    /**
     * Pairs a matched BleMonitor with the advertised name and address captured at match time;
     * getStarter builds the initiator from these.
     */
    data class DfuMonitor(
        val monitor: BleMonitor,
        val deviceName: String,
        val deviceAddress: String
    )

    /**
     * The Error type of every OperationResult here. errorResult is its only factory, so each
     * failure carries an IllegalStateException with a readable message.
     */
    data class Error(val error: IllegalStateException) {
        companion object {
            fun errorResult(string: String): OperationResult.Failure<Error> {
                return OperationResult.Failure(Error(IllegalStateException(string)))
            }
        }
    }
}
