package com.bellevel.powerapp.engine.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.monitor.BleMonitor
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.monitor.UsbMonitor
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.standin.StandInUsbHub
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bike link through MonitorCommunicationService as a device-aware screen starts and binds it. */
@RunWith(RobolectricTestRunner::class)
class MonitorCommunicationServiceTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun host() { AppHost.backend }
    }

    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
    private val switchedOn = mutableListOf<StandInBike>()

    private fun on(bike: StandInBike) = bike.also { it.switchOn(); switchedOn += it }
    private lateinit var activity: DeviceAwareActivity

    @Before
    fun setUp() {
        RideHost.bluetoothReady()
        AppHost.bindServices()
        activity = AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)) as DeviceAwareActivity
    }

    @After
    fun tearDown() {
        RideHost.binder.disconnect()
        switchedOn.forEach { it.switchOff() }
        AppHost.endTest()
    }

    @Test
    fun discoveryListsTheBleBikeAndTheUsbHub() {
        on(bike)
        StandInUsbHub(28012345).plugIn(AppHost.app)

        val found = RideHost.discover(2).map { it.monitor }

        assertEquals("26112345", found.single { it is BleMonitor }.serialNumber)
        assertEquals("28012345", found.single { it is UsbMonitor }.serialNumber)
    }

    @Test
    fun connectingTheBikeHoldsItInTheForegroundWithTheScreensNotification() {
        on(bike)
        val monitor = RideHost.discover().single().monitor

        activity.connectToDevice(monitor, null, false, false)
        RideHost.awaitState(MonitorState.Connect)

        assertTrue(Monitor.matches(monitor, RideHost.binder.monitor))
        assertEquals(10420, RideHost.binder.monitor.firmware.versionNumber)
        AppHost.await("the service in the foreground") { shadowOf(AppHost.service).lastForegroundNotification != null }
    }

    @Test
    fun aDroppedBikeIsReportedAndConnectsAgain() {
        on(bike)
        val device = RideHost.discover().single()
        RideHost.connect(activity, device)
        val states = CopyOnWriteArrayList<Int>()
        LocalBroadcastManager.getInstance(AppHost.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                states.add(intent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, 99))
            }
        }, IntentFilter(MonitorManager.BROADCAST_CONNECTION_STATE))

        bike.loseLink()
        AppHost.await("link loss reported") { states.contains(MonitorManager.STATE_LINK_LOSS) }
        assertEquals(MonitorState.Disconnect, RideHost.binder.monitorState)

        RideHost.connect(activity, RideHost.discover().single())
        AppHost.await("connected reported") { states.last() == MonitorManager.STATE_CONNECTED }
    }

    @Test
    fun aBikeOnUnsupportedFirmwareTakesOnlyTheProgrammingModeCommand() {
        val old = on(StandInBike(Monitor.BellevelType.ATOM_2020, 26112346, 10300, "C4:4F:33:12:34:57"))
        activity.connectToDevice(RideHost.discover().single().monitor, null, false, false)
        RideHost.awaitState(MonitorState.CannotConnectUnsupportedFirmware)

        RideHost.binder.monitorManager.monitorSessionManager.changeGear(12, false)
        AppHost.idle()
        Thread.sleep(500)
        AppHost.idle()
        assertTrue(old.gear != 12)
    }
}
