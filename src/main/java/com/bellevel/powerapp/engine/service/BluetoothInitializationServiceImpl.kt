/*
 * Walks the device through Bluetooth readiness. On an emulator it succeeds at once; otherwise it
 * makes sure the runtime permissions for the Android version are granted, requesting them if
 * needed, then asks the user to switch Bluetooth on when the adapter reports it off. Permission
 * refusals become BluetoothInitError.Permission and a cancelled enable prompt becomes
 * BluetoothDisabled. The enable prompt turns a callback-based activity result into a suspending
 * call, matched by the REQUEST_ENABLE_BLUETOOTH code.
 */
package com.bellevel.powerapp.engine.service

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertFailure
import com.bellevel.powerapp.common.utils.restrict
import com.bellevel.powerapp.core.ApplicationConfiguration
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.ui.utils.ActivityResultApi
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class BluetoothInitializationServiceImpl @Inject constructor(
    private val activityResultApi: ActivityResultApi,
    private val activitiesApi: ActivitiesApi,
    private val applicationConfiguration: ApplicationConfiguration
) : BluetoothInitializationService {

    /**
     * From API 31 scanning and connecting need their own runtime permissions next to fine
     * location; older versions need fine location only. The list is chosen once, at construction.
     */
    private val blueToothPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= 31) listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        ) else listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

    private fun getBluetoothAdapter(): BluetoothAdapter? {
        // Null when the service is missing or not a BluetoothManager, or when the device has no
        // adapter.
        return (activitiesApi.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    override fun isBluetoothSupported(): Boolean {
        // Needs both an adapter and the BLE feature; an adapter without BLE gives false.
        return getBluetoothAdapter() != null && activitiesApi.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    private fun isBluetoothEnabled(): Boolean? {
        // Null when there is no adapter; checkOrEnableBluetooth then treats Bluetooth as already
        // on.
        return getBluetoothAdapter()?.isEnabled
    }

    private suspend fun checkOrRequestPermissions(): OperationResult<Unit, ActivitiesApi.PermissionDenied> {
        return if (!activitiesApi.arePermissionsGranted(
                blueToothPermissions
            )
        ) {
            // The request's failure, including whether the user can be asked again, is returned
            // unchanged.
            activitiesApi.requestPermissions(blueToothPermissions)
        } else {
            OperationResult.Success(Unit)
        }
    }

    private suspend fun enableBluetooth(): OperationResult<Boolean, BluetoothInitError.BluetoothDisabled> {
        // The result callback is registered before the activity starts, and the coroutine resumes
        // only from that callback; this step never returns a Failure.
        return suspendCoroutine { cont ->
            // Any result other than a cancellation counts as enabled
            activityResultApi.getResultForId(REQUEST_ENABLE_BLUETOOTH) { res, _ ->
                cont.resumeWith(
                    Result.success(
                        OperationResult.Success(
                            res != Activity.RESULT_CANCELED
                        )
                    )
                )
            }
            activitiesApi.startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                REQUEST_ENABLE_BLUETOOTH
            )
        }
    }

    private suspend fun checkOrEnableBluetooth(): OperationResult<Boolean, BluetoothInitError.BluetoothDisabled> {
        // Only an explicit false opens the prompt; true and null (no adapter) both give
        // Success(true).
        return if (isBluetoothEnabled() == false) {
            enableBluetooth()
        } else {
            OperationResult.Success(true)
        }
    }

    override suspend fun initializeBluetooth(): OperationResult<Unit, BluetoothInitError> {
        return if (applicationConfiguration.isEmulator) {
            OperationResult.Success(Unit)
        } else {
            // Permissions are settled first; the enable prompt is shown only after they are
            // granted.
            val checkPermissions = checkOrRequestPermissions()
            if (checkPermissions is OperationResult.Failure) {
                checkPermissions.convertFailure {
                    // From API 31 the denied set includes the Bluetooth permissions, so ALL is
                    // reported; below that only location was requested.
                    if (Build.VERSION.SDK_INT >= 31) BluetoothInitError.Permission(
                        BluetoothPermissionType.ALL,
                        canAskAgain = it.canAskAgain
                    ) else BluetoothInitError.Permission(
                        BluetoothPermissionType.LOCATION,
                        canAskAgain = it.canAskAgain
                    )
                }
            } else {
                // A false from the enable step, meaning the user cancelled, becomes the
                // BluetoothDisabled failure.
                checkOrEnableBluetooth().restrict {
                    if (it) OperationResult.Success(Unit)
                    else OperationResult.Failure(BluetoothInitError.BluetoothDisabled)
                }
            }
        }
    }

    companion object {
        /**
         * The result registration and startActivityForResult must use this same code to match the
         * result.
         */
        const val REQUEST_ENABLE_BLUETOOTH = 16
    }
}
