package com.bellevel.powerapp.engine.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bellevel.powerapp.R
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.monitor.BleMonitor
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.monitor.UsbMonitor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.standin.StandInUsbHub
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelDialog
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The bike link through MonitorCommunicationService as a device-aware screen starts and binds it. */
class MonitorCommunicationServiceTest : AppTest() {

    /**
     * Type, serial number, firmware version number and address; the assertions read these back as
     * "26112345", 10420 and the same address.
     */
    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
    private val switchedOn = mutableListOf<StandInBike>()

    /**
     * Every bike switched on has to go through here, or tearDown will leave it on.
     */
    private fun on(bike: StandInBike) = bike.also { it.switchOn(); switchedOn += it }
    private lateinit var activity: DeviceAwareActivity

    @Before
    fun setUp() {
        RideHost.bluetoothReady()
        AppHost.bindServices()
        // launch returns an Activity; the cast needs OnboardingActivity to be a
        // DeviceAwareActivity, whose connectToDevice the tests call.
        activity = AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)) as DeviceAwareActivity
    }

    @After
    fun tearDown() {
        // Disconnects the binder's monitor, then switches off every bike the test turned on.
        RideHost.binder.disconnect()
        switchedOn.forEach { it.switchOff() }
    }

    @Test
    fun discoveryListsTheBleBikeAndTheUsbHub() {
        on(bike)
        // The hub's serial comes back as "28012345" and its type as COMMERCIAL_MONITOR.
        StandInUsbHub(28012345).plugIn(AppHost.app)

        val found = RideHost.discover(2).map { it.monitor }

        // single throws unless exactly one BLE monitor is found, and likewise one USB monitor
        // below.
        val ble = found.single { it is BleMonitor } as BleMonitor
        assertEquals(Monitor.BellevelType.ATOM_2020, ble.bellevelType)
        assertEquals("26112345", ble.serialNumber)
        assertEquals(bike.address, ble.deviceAddress)
        assertEquals(10420, ble.firmware.versionNumber)
        assertTrue(ble.isFirmwareSupported(false))
        val usb = found.single { it is UsbMonitor }
        assertEquals(Monitor.BellevelType.COMMERCIAL_MONITOR, usb.bellevelType)
        assertEquals("28012345", usb.serialNumber)
        assertTrue(usb.firmware.isUndefined)   // no USB permission yet: descriptors unread
    }

    @Test
    fun theBikePickedInTheBikePickerIsConnectedInTheForegroundAndKeptAsARecentBike() {
        AppHost.signIn()   // the picker is the ride screen's; recent bikes are kept per rider
        on(bike)
        val picker = ChooseBellevelDialog.newInstance(null, null)
        picker.show(activity.supportFragmentManager, ChooseBellevelDialog.FRAGMENT_TAG)
        AppHost.idle()
        val list = picker.requireView().findViewById<ListView>(R.id.dialogChooseBellevelList)
        AppHost.await("the bike listed") { list.adapter.count > 0 }

        // Clicks the first row, which is the only bike listed.
        shadowOf(list).performItemClick(0)
        AppHost.await("the bike kept as recent") {
            // The recent list holds this bike alone, matched by serial number.
            MonitorService.getInstance().recentMonitors.toBlocking().first().map { it.serialNumber } == listOf("26112345")
        }
        RideHost.awaitState(MonitorState.Connect)
        // After the Connect state, waits until the session manager accepts commands.
        AppHost.await("the bike ready for commands") { RideHost.binder.monitorManager.monitorSessionManager.canSendCommands() }

        assertEquals("26112345", RideHost.binder.monitor.serialNumber)
        assertEquals(10420, RideHost.binder.monitor.firmware.versionNumber)
        assertEquals(0.1725, RideHost.binder.monitor.crankLength, 1e-6)
        // A foreground notification recorded on the service shows that it runs in the foreground.
        AppHost.await("the service in the foreground") { shadowOf(AppHost.service).lastForegroundNotification != null }
    }

    @Test
    fun aDroppedBikeIsReportedAndConnectsAgain() {
        on(bike)
        RideHost.connect(activity, RideHost.discover().single())
        // Copy-on-write, so the test can read the states while the receiver appends to them.
        val states = CopyOnWriteArrayList<Int>()
        LocalBroadcastManager.getInstance(AppHost.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast that lacks the state extra is recorded as 99.
                states.add(intent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, 99))
            }
        }, IntentFilter(MonitorManager.BROADCAST_CONNECTION_STATE))

        bike.loseLink()
        AppHost.await("link loss reported") { states.contains(MonitorManager.STATE_LINK_LOSS) }
        // Once the link is lost, the binder reports Disconnect.
        assertEquals(MonitorState.Disconnect, RideHost.binder.monitorState)

        RideHost.connect(activity, RideHost.discover().single())
        // Only the latest state counts, so a connected state reported earlier does not satisfy
        // this check.
        AppHost.await("connected reported") { states.last() == MonitorManager.STATE_CONNECTED }
    }

    @Test
    fun aReconnectStartOnAServiceWithNoRideConnects() {
        on(bike)
        // as the system redelivers the ride screen's reconnect start to a service started afresh
        activity.connectToDevice(RideHost.discover().single().monitor, null, false, true)
        // The connection must still reach Connect, even though no ride was set up first.
        RideHost.awaitState(MonitorState.Connect)
    }

    @Test
    fun aBikeOnUnsupportedFirmwareTakesOnlyTheProgrammingModeCommand() {
        // Same model with a lower firmware number, 10300, and its own serial and address.
        val old = on(StandInBike(Monitor.BellevelType.ATOM_2020, 26112346, 10300, "C4:4F:33:12:34:57"))
        activity.connectToDevice(RideHost.discover().single().monitor, null, false, false)
        // The bike is found and the connection is tried, but the state settles on
        // CannotConnectUnsupportedFirmware.
        RideHost.awaitState(MonitorState.CannotConnectUnsupportedFirmware)

        // A gear change is sent anyway; the idles around the 500 ms pause give any command time to
        // reach the bike.
        RideHost.binder.monitorManager.monitorSessionManager.changeGear(12, false)
        AppHost.idle()
        Thread.sleep(500)
        AppHost.idle()
        // The bike's gear must not have become 12.
        assertTrue(old.gear != 12)
    }
}
