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

    /**
     * Robolectric creates the Application again for every test in one class loader, while the app
     * sets its analytics up once per process (AnalyticsHelper.init refuses a second call): clear
     * it between tests (call from @BeforeClass and @After).
     */
    fun freshProcess() {
        AnalyticsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Bluetooth on and its permissions granted, as a user who has been through set-up. */
    fun bluetoothReady() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        bluetoothLe()
    }

    /** A phone with Bluetooth LE. */
    fun bluetoothLe() = shadowOf(AppHost.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)

    /** Runs the main looper (and its clock) until the condition holds, while the app's threads work. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** The app's own discovery (MonitorService) until [count] devices that match are listed. */
    fun discover(count: Int = 1, match: (EnrichedMonitorDevice) -> Boolean = { true }): List<EnrichedMonitorDevice> {
        val found = CopyOnWriteArrayList<EnrichedMonitorDevice>()
        val scan = MonitorService.getInstance().startDiscovering(AppHost.app).subscribe({ found.add(it) }, { })
        try {
            await("$count discovered bikes") { found.filter(match).distinctBy { it.monitor.id }.size >= count }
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
        AppHost.deliverServiceStarts()
        await("the bike $state") { binder.monitorState == state }
    }

    fun connect(activity: DeviceAwareActivity, device: EnrichedMonitorDevice) {
        activity.connectToDevice(device.monitor)
        awaitState(MonitorManager.MonitorState.Connect)
    }

    /** The texts a window shows, as the user reads them. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
