package com.bellevel.powerapp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.engine.service.MonitorCommunicationService
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/** Shared set-up of the bike and ride tests: the phone's Bluetooth, the app's scan and its service link. */
object RideHost {


    /** Bluetooth on and its permissions granted, as a user who has been through set-up. */
    fun bluetoothReady() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        bluetoothLe()
    }

    /** A phone with Bluetooth LE. */
    fun bluetoothLe() = shadowOf(AppHost.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)


    /** The app's own discovery (MonitorService) until [count] devices that match are listed. */
    fun discover(count: Int = 1, match: (EnrichedMonitorDevice) -> Boolean = { true }): List<EnrichedMonitorDevice> {
        val found = CopyOnWriteArrayList<EnrichedMonitorDevice>()
        val scan = MonitorService.getInstance().startDiscovering(AppHost.app).subscribe({ found.add(it) }, { })
        try {
            AppHost.await("$count discovered bikes") { found.filter(match).distinctBy { it.monitor.id }.size >= count }
        } finally {
            scan.unsubscribe()
            MonitorService.getInstance().stopDiscovering()
        }
        return found.filter(match).distinctBy { it.monitor.id }
    }

    val binder: MonitorCommunicationService.CommunicationServiceBinder
        get() = AppHost.service.onBind(null) as MonitorCommunicationService.CommunicationServiceBinder

    /** Hands the service the app's start commands and waits until the bike is [state]. */
    fun awaitState(state: MonitorManager.MonitorState) {
        AppHost.await("the bike $state") { AppHost.deliverServiceStarts(); binder.monitorState == state }
    }

    fun connect(activity: DeviceAwareActivity, device: EnrichedMonitorDevice) {
        activity.connectToDevice(device.monitor)
        awaitState(MonitorManager.MonitorState.Connect)
    }

}
