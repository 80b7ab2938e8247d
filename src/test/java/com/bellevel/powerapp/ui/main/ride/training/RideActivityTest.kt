package com.bellevel.powerapp.ui.main.ride.training

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Rider
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.manager.model.SessionState
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelDialog
import com.bellevel.powerapp.ui.main.sessionDetails.SessionDetailsActivity
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.shortcut.ShortcutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Riding from the app's "just ride" shortcut on the stand-in bike. */
@RunWith(RobolectricTestRunner::class)
class RideActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            RideHost.freshProcess()
            Rider.backendUp()
        }
    }

    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
    private val switchedOn = mutableListOf<StandInBike>()

    private fun on(bike: StandInBike) = bike.also { it.switchOn(); switchedOn += it }

    @Before
    fun setUp() {
        RideHost.bluetoothReady()
        Settings.Secure.putInt(AppHost.app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        AppHost.bindServices()
        Rider.signUp(AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)) as OnboardingActivity)
    }

    @After
    fun tearDown() {
        RideHost.freshProcess()
        com.bellevel.powerapp.standin.StandInCognito.reset()
        RideHost.binder.disconnect()
        switchedOn.forEach { it.switchOff() }
    }

    private fun justRide(): Activity = AppHost.launch(Intent(AppHost.app, ShortcutActivity::class.java))

    private fun rideWithRecentBike(): RideActivity {
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, null)
        val ride = justRide() as RideActivity
        RideHost.awaitState(MonitorState.Connect)
        return ride
    }

    @Test
    fun aProfileThatIsNotRideReadyIsCompletedFirstThenTheRideOpens() {
        val first = justRide()
        assertTrue(first.javaClass.name, first is EditProfileActivity)
        assertTrue(first.intent.getBooleanExtra(EditProfileActivity.PARAM_NAVIGATE_RIDE, false))

        Rider.makeRideReady()
        val ride = justRide()
        assertTrue(ride.javaClass.name, ride is RideActivity)
        assertTrue(ride.intent.hasExtra(RideActivity.PARAM_RIDE_IDENTIFIER))
    }

    @Test
    fun theBikeChosenInTheDialogConnectsAndIsRemembered() {
        on(bike)
        Rider.makeRideReady()
        val ride = justRide() as RideActivity

        ride.findViewById<android.view.View>(R.id.bike_control_time_container).performClick()
        AppHost.idle()
        val dialog = ride.supportFragmentManager.findFragmentByTag(ChooseBellevelDialog.FRAGMENT_TAG) as DialogFragment
        val list = dialog.requireView().findViewById<ListView>(R.id.dialogChooseBellevelList)
        RideHost.await("the bike listed") { list.adapter.count > 0 }
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        RideHost.awaitState(MonitorState.Connect)

        assertEquals("26112345", RideHost.binder.monitor.serialNumber)
        val recent = MonitorService.getInstance().recentMonitors.toBlocking().first()
        assertEquals(listOf("26112345"), recent.map { it.serialNumber })
    }

    @Test
    fun aRecentBikeIsConnectedWhenTheRideOpens() {
        on(bike)
        Rider.makeRideReady()
        rideWithRecentBike()
        assertEquals("26112345", RideHost.binder.monitor.serialNumber)
    }

    @Test
    fun aSessionCountsDownRidesPausesLapsStopsAndOpensItsSummary() {
        on(bike)
        Rider.makeRideReady()
        val ride = rideWithRecentBike()
        val startPause = ride.findViewById<android.view.View>(R.id.bike_control_time_container)
        val lapStop = ride.findViewById<android.view.View>(R.id.bike_control_remaining_container)
        val rideManager = { RideHost.binder.rideManager }

        startPause.performClick()
        RideHost.await("the session started") { rideManager().sessionState == SessionState.Started }
        bike.pedal(90)
        RideHost.await("power on the dial") { RideHost.texts(ride.findViewById(R.id.metrics_view_power)).any { it.matches(Regex("[1-9]\\d*")) } }

        startPause.performClick()
        RideHost.await("paused") { rideManager().sessionState == SessionState.Paused }
        startPause.performClick()
        RideHost.await("resumed") { rideManager().sessionState == SessionState.Started }
        lapStop.performClick()
        RideHost.await("lap 2") { RideHost.texts(ride.findViewById(R.id.bike_control_lap_label)).any { it.contains("2") } }

        RideHost.await("five seconds ridden") { rideManager().canSaveSession() }
        startPause.performClick()
        RideHost.await("paused") { rideManager().sessionState == SessionState.Paused }
        lapStop.performClick()
        RideHost.await("the summary opened") { shadowOf(ride).peekNextStartedActivity()?.component?.className == SessionDetailsActivity::class.java.name }
        assertTrue(shadowOf(ride).nextStartedActivity.hasExtra(com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment.PARAM_SESSION_ID))
    }

    private fun tap(ride: Activity, id: Int) {
        val view = ride.findViewById<android.view.View>(id)
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppHost.idle()
    }

    @Test
    fun ergTargetAndGearsChangeTheBikesResistance() {
        on(bike)
        Rider.makeRideReady()
        val ride = rideWithRecentBike()

        ride.findViewById<android.view.View>(R.id.switch_tab_ergo).performClick()
        RideHost.await("ERG on the bike") { bike.isErgOn }
        val target = bike.ergTarget
        tap(ride, R.id.panel_up_button)
        RideHost.await("ERG target up 5 W") { bike.ergTarget == target + 5 }

        ride.findViewById<android.view.View>(R.id.switch_tab_gear).performClick()
        RideHost.await("ERG off") { !bike.isErgOn }
        val gear = bike.gear
        tap(ride, R.id.panel_up_button)
        RideHost.await("one gear up") { bike.gear == gear + 1 }
    }

    @Test
    fun theHrBeltChosenInTheDialogIsPairedAndShownOnTheHeartRateDial() {
        bike.placeHrBelt(com.bellevel.powerapp.standin.StandInHrBelt(com.bellevel.powerapp.communication.sensor.SensorManager.SensorChannel.BLE,
            byteArrayOf(1, 2, 3, 4, 5, 6), "HRM-Pro", 90, 142))
        on(bike)
        Rider.makeRideReady()
        val ride = rideWithRecentBike()

        ride.findViewById<android.view.View>(R.id.workout_hr_monitor_container).performClick()
        AppHost.idle()
        val dialog = ride.supportFragmentManager.findFragmentByTag(com.bellevel.powerapp.ui.main.ride.ChooseHrBeltDialog.FRAGMENT_TAG) as DialogFragment
        val list = dialog.requireView().findViewById<ListView>(R.id.dialogChooseHrBeltsList)
        RideHost.await("the belt listed") { list.adapter.count > 0 }
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        bike.pedal(90)
        RideHost.await("heart rate on the dial") { RideHost.texts(ride.findViewById(R.id.metrics_view_hr)).contains("142") }
    }

    @Test
    fun aDroppedBikeIsFoundAgainAndTheSessionGoesOn() {
        on(bike)
        Rider.makeRideReady()
        val ride = rideWithRecentBike()
        ride.findViewById<android.view.View>(R.id.bike_control_time_container).performClick()
        RideHost.await("the session started") { RideHost.binder.rideManager.sessionState == SessionState.Started }

        bike.loseLink()
        RideHost.await("the link lost") { RideHost.binder.monitorState == MonitorState.Disconnect }
        RideHost.awaitState(MonitorState.Connect)

        assertTrue(RideHost.binder.rideManager.isInSession)
        assertTrue(!ride.isFinishing)
    }

    @Test
    fun theRideNotificationOpensTheRunningRide() {
        on(bike)
        Rider.makeRideReady()
        val ride = rideWithRecentBike()
        ride.findViewById<android.view.View>(R.id.bike_control_time_container).performClick()
        RideHost.await("the session started") { RideHost.binder.rideManager.sessionState == SessionState.Started }

        val open = shadowOf(shadowOf(AppHost.service).lastForegroundNotification.contentIntent).savedIntent
        val again = AppHost.launch(open) as RideActivity

        assertTrue(again.intent.getBooleanExtra(com.bellevel.powerapp.ui.base.DeviceAwareActivity.PARAM_FROM_NOTIFICATION, false))
        assertTrue(RideHost.binder.rideManager.isInSession)
        assertTrue(!again.isFinishing)
    }

    @Test
    fun aBikeOnOldFirmwareIsOfferedTheUpdateScreen() {
        val old = on(StandInBike(Monitor.BellevelType.ATOM_2020, 26112346, 10300, "C4:4F:33:12:34:57"))
        Rider.makeRideReady()
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, null)
        val ride = justRide() as RideActivity
        RideHost.awaitState(MonitorState.CannotConnectUnsupportedFirmware)
        RideHost.await("the update prompt") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }

        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        RideHost.await("the update screen") { shadowOf(ride).peekNextStartedActivity()?.component?.className == com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity::class.java.name }
        assertEquals("26112346", shadowOf(ride).nextStartedActivity.getStringExtra(com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity.PARAM_DEVICE_SN))
        RideHost.await("the bike in programming mode") { old.isInProgrammingMode }
    }
}
