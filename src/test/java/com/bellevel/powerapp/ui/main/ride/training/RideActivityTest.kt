package com.bellevel.powerapp.ui.main.ride.training

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.manager.model.SessionState
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelDialog
import com.bellevel.powerapp.ui.main.sessionDetails.SessionDetailsActivity
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivity
import com.bellevel.powerapp.ui.shortcut.ShortcutActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.standin.StandInHrBelt
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity
import com.bellevel.powerapp.ui.main.ride.ChooseHrBeltDialog
import org.robolectric.shadows.ShadowDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.bellevel.powerapp.core.model.Ride
import com.parse.LocalParseServer
import com.parse.ParseFile
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.core.coach.model.CoachMessage
import android.widget.CompoundButton
import com.bellevel.powerapp.ui.main.ride.CoachSettingsDialog
import java.io.File
import java.security.MessageDigest
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.communication.gearing.GearingSetup
import com.bellevel.powerapp.communication.gearing.ShifterConfigId
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupFragment
import com.bellevel.powerapp.ui.main.ride.settings.gearing.RideGearingSetupFragment
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupFragment
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Riding from the app's "just ride" shortcut on the stand-in bike. */
class RideActivityTest : AppTest() {

    /**
     * The serial number 26112345 is what the connection and recent-bike checks expect back.
     */
    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
    /**
     * Every bike a test switched on, so that tearDown can switch each one off.
     */
    private val switchedOn = mutableListOf<StandInBike>()

    /**
     * Used instead of switchOn, so the bike is recorded for tearDown.
     */
    private fun on(bike: StandInBike) = bike.also { it.switchOn(); switchedOn += it }

    @Before
    fun setUp() {
        RideHost.bluetoothReady()
        // Location mode is set to high accuracy in secure settings, since Android ties Bluetooth
        // scanning to location being on.
        Settings.Secure.putInt(AppHost.app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        AppHost.bindServices()
    }

    /**
     * Every activity this test launched, so tearDown can find the ride screens that are still
     * open.
     */
    private val launched = mutableListOf<Activity>()

    /**
     * firstRide passes a null intent and expects MainActivity back.
     */
    private fun launch(intent: Intent?): Activity = AppHost.launch(intent).also { launched += it }

    @After
    fun tearDown() {
        // the rider closes each ride, which ends its hunt for a dropped bike as well
        launched.filterIsInstance<RideActivity>().filter { !it.isDestroyed }.forEach { click(it, R.id.workout_close_btn) }
        RideHost.binder.disconnect()
        switchedOn.forEach { it.switchOff() }
        // The coached test sets this system property; clearing it keeps the setting from lasting
        // into later tests in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * The shortcut can end on different screens, so callers either cast the result to RideActivity
     * or check that it is OnboardingActivity.
     */
    private fun justRide(): Activity = launch(Intent(AppHost.app, ShortcutActivity::class.java)).also { Screen.activity = it }

    private fun rideWithRecentBike(): RideActivity {
        on(bike)
        AppHost.rideReadyRider()
        // Stored as a recent monitor before the ride opens, so RideActivity connects to it without
        // the choose dialog.
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, null)
        val ride = justRide() as RideActivity
        RideHost.awaitState(MonitorState.Connect)
        // rideManager can still be null just after connecting, hence the safe call compared with
        // true; tests send ERG and gear commands only after this.
        AppHost.await("the bike ready") { RideHost.binder.rideManager?.canSendCommands() == true }
        return ride
    }

    private fun click(ride: Activity, id: Int) {
        ride.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    @Test
    fun aRiderWithoutARideReadyProfileIsSentToCompleteItInsteadOfRiding() {
        AppHost.signIn()
        // A rider who is signed in but lacks a ride-ready profile lands on onboarding instead of a
        // ride.
        assertTrue(justRide() is OnboardingActivity)
    }

    /** The first ride (MainActivity's PARAM_START_FIRST_RIDE) on a catalogue workout, as the user then rides it. */
    private fun firstRide(ids: Map<String, String>): Activity {
        // first_ride_id names the workout that the first ride opens.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("first_ride_id" to ids["workout"]))
        // The workout has to be downloaded first, or the first ride has nothing to open.
        AppHost.await("the workout downloaded") { WorkoutService.getInstance().findWorkout(ids["workout"]) != null }
        val main = launch(null) as MainActivity
        Screen.activity = main
        // Delivers the start-first-ride flag to the running MainActivity through onNewIntent, as a
        // later intent would reach it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(main, MainActivity::class.java).putExtra(MainActivity.PARAM_START_FIRST_RIDE, true))
        AppHost.idle()
        // If MainActivity started nothing, as when it shows the paywall itself, MainActivity is
        // returned; otherwise the started screen is launched and returned.
        return shadowOf(main).nextStartedActivity?.let { launch(it) } ?: main
    }

    @Test
    fun aPremiumWorkoutShowsTheSubscriptionOfferToAnUnpaidRider() {
        val ids = AppHost.seedCatalogue(premium = true)
        AppHost.rideReadyRider()
        // The premium workout keeps the unpaid rider on MainActivity, where the paywall shows.
        assertTrue(firstRide(ids) is MainActivity)
        Screen.awaitFragment<SubscriptionSplashScreenFragment>()
    }

    @Test
    fun theBikeChosenInTheDialogConnectsAndIsRemembered() {
        on(bike)
        AppHost.rideReadyRider()
        val ride = justRide() as RideActivity

        // With no bike connected, tapping the time control opens the choose-bike dialog.
        click(ride, R.id.bike_control_time_container)
        val dialog = ride.supportFragmentManager.findFragmentByTag(ChooseBellevelDialog.FRAGMENT_TAG) as DialogFragment
        val list = dialog.requireView().findViewById<ListView>(R.id.dialogChooseBellevelList)
        AppHost.await("the bike listed") { list.adapter.count > 0 }
        // performItemClick needs a view for the row, so the adapter builds row 0 without a view to
        // recycle.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        RideHost.awaitState(MonitorState.Connect)

        assertEquals("26112345", RideHost.binder.monitor.serialNumber)
        // first blocks for the observable's current list, which must hold this bike exactly once.
        val recent = MonitorService.getInstance().recentMonitors.toBlocking().first()
        assertEquals(listOf("26112345"), recent.map { it.serialNumber })
    }

    @Test
    fun aRecentBikeIsConnectedWhenTheRideOpens() {
        rideWithRecentBike()
        assertEquals("26112345", RideHost.binder.monitor.serialNumber)
    }

    @Test
    fun aSessionCountsDownRidesPausesLapsStopsAndOpensItsSummary() {
        val ride = rideWithRecentBike()
        // A lambda, so each check reads the binder's current rideManager and not one captured at
        // the start.
        val rideManager = { RideHost.binder.rideManager }

        // The time control starts, pauses and resumes the session; the remaining control adds a
        // lap while riding and ends the ride once the session is paused.
        click(ride, R.id.bike_control_time_container)
        AppHost.await("the session started") { rideManager().sessionState == SessionState.Started }
        // Pedalling at 90 makes the bike produce power; the coached test reads the same 90 back as
        // the cadence.
        bike.pedal(90)
        // Any positive whole number counts, since the exact power depends on the resistance; a 0
        // or a blank dial does not match the pattern.
        AppHost.await("power on the dial") { ride.findViewById<View>(R.id.metrics_view_power).texts().any { it.matches(Regex("[1-9]\\d*")) } }

        click(ride, R.id.bike_control_time_container)
        AppHost.await("paused") { rideManager().sessionState == SessionState.Paused }
        click(ride, R.id.bike_control_time_container)
        AppHost.await("resumed") { rideManager().sessionState == SessionState.Started }
        click(ride, R.id.bike_control_remaining_container)
        AppHost.await("lap 2") { ride.findViewById<View>(R.id.bike_control_lap_label).texts().any { it.contains("2") } }

        // Waited on before ending, because a summary is only expected for a session that can be
        // saved.
        AppHost.await("five seconds ridden") { rideManager().canSaveSession() }
        click(ride, R.id.bike_control_time_container)
        AppHost.await("paused") { rideManager().sessionState == SessionState.Paused }
        click(ride, R.id.bike_control_remaining_container)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        AppHost.await("the summary opened") { shadowOf(ride).peekNextStartedActivity()?.component?.className == SessionDetailsActivity::class.java.name }
        assertTrue(shadowOf(ride).nextStartedActivity.hasExtra(SessionSummaryFragment.PARAM_SESSION_ID))
    }

    private fun tap(ride: Activity, id: Int) {
        val view = ride.findViewById<View>(id)
        // Sends touch events instead of calling performClick: a down and an up 50 ms apart, at (1,
        // 1) inside the view.
        val now = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppHost.idle()
    }

    @Test
    fun ergTargetAndGearsChangeTheBikesResistance() {
        val ride = rideWithRecentBike()

        click(ride, R.id.switch_tab_ergo)
        AppHost.await("ERG on the bike") { bike.isErgOn }
        val target = bike.ergTarget
        tap(ride, R.id.panel_up_button)
        // A single press raises the target by 5 W, for example from 150 W to 155 W.
        AppHost.await("ERG target up 5 W") { bike.ergTarget == target + 5 }

        click(ride, R.id.switch_tab_gear)
        // Switching to the gear tab turns ERG off on the bike.
        AppHost.await("ERG off") { !bike.isErgOn }
        val gear = bike.gear
        tap(ride, R.id.panel_up_button)
        AppHost.await("one gear up") { bike.gear == gear + 1 }
    }

    @Test
    fun theHrBeltChosenInTheDialogShowsOnTheHeartRateDial() {
        // The belt is placed on the bike before the ride opens; 142 is the heart rate the dial
        // must show.
        bike.placeHrBelt(StandInHrBelt(SensorManager.SensorChannel.BLE, byteArrayOf(1, 2, 3, 4, 5, 6), "HRM-Pro", 90, 142))
        val ride = rideWithRecentBike()

        click(ride, R.id.workout_hr_monitor_container)
        val dialog = ride.supportFragmentManager.findFragmentByTag(ChooseHrBeltDialog.FRAGMENT_TAG) as DialogFragment
        val list = dialog.requireView().findViewById<ListView>(R.id.dialogChooseHrBeltsList)
        AppHost.await("the belt listed") { list.adapter.count > 0 }
        // Picks the first listed belt, in the same way as the bike dialog.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        click(ride, R.id.bike_control_time_container)
        bike.pedal(90)
        AppHost.await("heart rate on the dial") { ride.findViewById<View>(R.id.metrics_view_hr).texts().contains("142") }
    }

    @Test
    fun aDroppedBikeIsFoundAgainAndTheSessionGoesOn() {
        val ride = rideWithRecentBike()
        click(ride, R.id.bike_control_time_container)
        AppHost.await("the session started") { RideHost.binder.rideManager.sessionState == SessionState.Started }

        bike.loseLink()
        // Disconnect is awaited first, so the later Connect shows a reconnection and not the
        // original link.
        AppHost.await("the link lost") { RideHost.binder.monitorState == MonitorState.Disconnect }
        RideHost.awaitState(MonitorState.Connect)

        AppHost.await("the session going on") { RideHost.binder.rideManager.sessionState == SessionState.Started }
        // The ride screen stays open through the drop.
        assertTrue(!ride.isFinishing)
    }

    @Test
    fun theRideNotificationOpensTheRunningRide() {
        val ride = rideWithRecentBike()
        click(ride, R.id.bike_control_time_container)
        AppHost.await("the session started") { RideHost.binder.rideManager.sessionState == SessionState.Started }

        // The notification's PendingIntent is read back as the intent it would send, so the test
        // opens the ride as a tap on the notification would.
        val open = shadowOf(shadowOf(AppHost.service).lastForegroundNotification.contentIntent).savedIntent
        val again = launch(open) as RideActivity

        assertTrue(again.intent.getBooleanExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, false))
        assertTrue(RideHost.binder.rideManager.isInSession)
        // Relaunching while a session is running keeps the screen open.
        assertTrue(!again.isFinishing)
    }

    @Test
    fun aBikeOnOldFirmwareIsOfferedTheUpdateScreen() {
        val old = on(StandInBike(Monitor.BellevelType.ATOM_2020, 26112346, 10300, "C4:4F:33:12:34:57"))
        AppHost.rideReadyRider()
        val ride = justRide() as RideActivity
        // Connects explicitly with the ride's Ride object, since this bike was never stored as a
        // recent one.
        ride.connectToDevice(RideHost.discover().single().monitor, rideOf(ride), false, false)
        RideHost.awaitState(MonitorState.CannotConnectUnsupportedFirmware)
        AppHost.await("the update prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The prompt's positive button opens DeviceFirmwareUpdateActivity with this bike's serial
        // number.
        AppHost.await("the update screen") { shadowOf(ride).peekNextStartedActivity()?.component?.className == DeviceFirmwareUpdateActivity::class.java.name }
        assertEquals("26112346", shadowOf(ride).nextStartedActivity.getStringExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_SN))
        // Here the ride screen puts the bike into programming mode itself.
        AppHost.await("the bike in programming mode") { old.isInProgrammingMode }
    }

    /**
     * The ride's Ride parcelable; !! fails the test if the intent does not carry it.
     */
    private fun rideOf(activity: Activity) = activity.intent.getParcelableExtra<Ride>(RideActivity.PARAM_RIDE_IDENTIFIER)!!

    @Test
    fun theFirstRideRidesTheWorkoutRemoteConfigNamesInErg() {
        val ids = AppHost.seedCatalogue()
        on(bike)
        AppHost.rideReadyRider()
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, null)
        val ride = firstRide(ids) as RideActivity
        // The ride opens the workout that Remote Config names.
        assertEquals(ids["workout"], rideOf(ride).training!!.workout.id)

        RideHost.awaitState(MonitorState.Connect)
        AppHost.await("the bike ready") { RideHost.binder.rideManager?.canSendCommands() == true }
        click(ride, R.id.bike_control_time_container)
        // Starting the session puts the workout into ERG with a target above zero.
        AppHost.await("the workout ridden in ERG") { bike.isErgOn && bike.ergTarget > 0 }
    }

    /** A workout in the seeded category (as the hub serves it) with the given fields. */
    private fun workout(ids: Map<String, String>, vararg fields: Pair<String, Any>): String =
        LocalParseServer.get().createObject("Workout", mapOf("hidden" to false, "contentBundle" to "Hub", "compatibleWith" to 1,
            "title" to "Short Steps", "intro" to "Short steps", "workoutType" to "ftp", "isPremium" to false,
            "category" to LocalParseServer.pointer("Category", ids["workoutCategory"]!!)) + fields.toMap())

    /** Segments of 4 s at 60 % FTP, 4 s at 90 % starting a lap, then a minute at 70 %. */
    private val shortSteps = listOf("type" to "segments", "timeTotal" to 68, "segments" to listOf(
        mapOf("duration" to 4.0, "start" to 60, "end" to 60, "hr" to 0, "cadence" to 85),
        mapOf("duration" to 4.0, "start" to 90, "end" to 90, "hr" to 0, "cadence" to 90, "lap" to true),
        mapOf("duration" to 60.0, "start" to 70, "end" to 70, "hr" to 0, "cadence" to 90)))

    /** The first ride on [workout], the recent bike connected and ready. */
    private fun rideWorkout(ids: Map<String, String>, workout: String, signedIn: () -> Unit = {}): RideActivity {
        on(bike)
        AppHost.rideReadyRider()
        // Runs after the rider exists but before the ride opens, for steps that need the signed-in
        // rider, such as the script download.
        signedIn()
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, null)
        // Adding the pair replaces the "workout" entry, so firstRide names the created workout and
        // not the seeded one.
        val ride = firstRide(ids + ("workout" to workout)) as RideActivity
        RideHost.awaitState(MonitorState.Connect)
        AppHost.await("the bike ready") { RideHost.binder.rideManager?.canSendCommands() == true }
        return ride
    }

    @Test
    fun aWorkoutRideFollowsItsSegmentsInErgLapsAtTheMarkerAndEndsWhenTheBikeDrops() {
        val ids = AppHost.seedCatalogue()
        // endOnDisconnect is added to the short steps, so losing the link ends the ride.
        val ride = rideWorkout(ids, workout(ids, *shortSteps.toTypedArray(), "endOnDisconnect" to true))

        // FTP 230: the first segment's 60 % is 138 W, from the start on
        click(ride, R.id.bike_control_time_container)
        // The message is built once, when the call is made, so it reports the bike's target at the
        // start of the wait.
        AppHost.await("the first segment's 138 W on the bike (it has ${bike.ergTarget} W)") { bike.isErgOn && bike.ergTarget == 138 }
        bike.pedal(90)
        // 90 % of 230 is 207 W, reached once the first segment's 4 s are over.
        AppHost.await("the second segment's 207 W on the bike") { bike.isErgOn && bike.ergTarget == 207 }
        // The second segment has lap set to true, so the lap label turns to Lap 2 as that segment
        // starts.
        AppHost.await("lap 2 at the segment's marker") { ride.findViewById<View>(R.id.bike_control_lap_label).texts().contains("Lap 2") }

        AppHost.await("five seconds ridden") { RideHost.binder.rideManager.canSaveSession() }
        // With endOnDisconnect the drop ends the ride and opens its summary, unlike in the
        // reconnection test.
        bike.loseLink()
        AppHost.await("the summary opened") { shadowOf(ride).peekNextStartedActivity()?.component?.className == SessionDetailsActivity::class.java.name }
        assertTrue(shadowOf(ride).nextStartedActivity.hasExtra(SessionSummaryFragment.PARAM_SESSION_ID))
    }

    @Test
    fun aRoutesGradeAndTheDualShiftersSetTheBikesResistance() {
        val ids = AppHost.seedCatalogue()
        // Each point's elevation is 10 + dist × grad / 100: 10 at 0 m, 10.72 at 12 m and 250 at
        // 4000 m, which is the summary's 240 of climb.
        val route = listOf(0 to 2.0, 12 to 6.0, 4000 to 6.0).map { (dist, grad) ->
            mapOf("dist" to dist, "grad" to grad, "lat" to 51.5, "lng" to -0.1, "elv" to 10 + dist * grad / 100) }
        val ride = rideWorkout(ids, workout(ids, "type" to "route", "route" to route, "summary" to mapOf("total" to 4000, "elevation" to 240, "gradient" to 6, "category" to "hilly")))

        click(ride, R.id.bike_control_time_container)
        bike.pedal(90)
        // Compared as Float; 2.0 and 6.0 are exact in binary, so exact equality can hold.
        AppHost.await("the route's 2 % on the bike") { bike.grade == 2f }
        AppHost.await("6 % after 12 m") { bike.grade == 6f }

        // the bike set up for two chainrings and an 11-speed cassette, with dual shifting (as ride set-up does)
        val gearing = RideHost.binder.monitorManager.gearingManager
        // Two chainrings of 34 and 50 teeth and eleven sprockets from 11 to 28; the first
        // argument, 3, is passed as it stands.
        gearing.setGearingSetup(DualGearConfiguration(3, listOf(34, 50), listOf(11, 12, 13, 14, 15, 17, 19, 21, 23, 25, 28)))
        gearing.setShifterConfig(ShifterConfig.DUAL_NEW_LAP)
        AppHost.await("the dual panel") { ride.findViewById<View>(R.id.dual_container).visibility == View.VISIBLE }
        val gear = bike.gear
        // The right-hand up button moves one sprocket, which makes gear + 1.
        tap(ride, R.id.right_up_container)
        AppHost.await("one sprocket harder") { bike.gear == gear + 1 }
        val power = bike.lastPower
        tap(ride, R.id.left_up_container)
        // The left-hand up button moves to the big chainring, which adds the cassette's 11
        // sprockets: gear + 1 + 11.
        AppHost.await("the big chainring") { bike.gear == gear + 1 + 11 }
        // Power must rise above 1.3 times its value from before the chainring change, for example
        // from 200 W to more than 260 W.
        AppHost.await("harder to turn (${bike.lastPower} W from $power W)") { bike.lastPower > power * 1.3 }
    }

    @Test
    fun aCoachedWorkoutShowsToastsAndAdviceAndTheRidersSettingsHideThem() {
        // a toast measures the activity's display: Robolectric gives activities one, as a device does, only so
        System.setProperty("robolectric.createActivityContexts", "true")
        val ids = AppHost.seedCatalogue()
        // The script counts revolutions. Each revolution shows a milestone toast, the first also
        // opens a cadence drawer, and the second adds a toast with the lap's and the segment's
        // durations.
        val script = """
            var turns = 0;
            function onRevolution() {
                turns++;
                coach.showToast("turn" + turns, "Milestone", "Turn " + turns);
                if (turns == 1) coach.showDrawer("spin", "Cadence", "Spin", "Hold " + Math.round(instant.cadence) + " rpm", "Cadence", "Green", "");
                if (turns == 2) coach.showToast("lap", "Milestone", "Lap " + lap.duration + " ms, segment " + segment.duration + " ms");
            }
        """.trimIndent().toByteArray()
        // save uploads the file to the local Parse server, and the workout then points at its url.
        val file = ParseFile("coach.js", script, "application/javascript").apply { save() }
        // Lowercase hex MD5 of the exact script bytes, given to the workout as its checksum.
        val md5 = MessageDigest.getInstance("MD5").digest(script).joinToString("") { "%02x".format(it) }
        val ride = rideWorkout(ids, workout(ids, *shortSteps.toTypedArray(), "coachedWorkoutScript" to file.url, "coachedWorkoutScriptChecksum" to md5)) {
            // The ride opens only once coachedWorkouts holds a file, so the script is there before
            // riding.
            AppHost.await("the script downloaded") { File(AppHost.app.filesDir, "coachedWorkouts").list()?.isNotEmpty() == true }
        }

        click(ride, R.id.bike_control_time_container)
        bike.pedal(90)
        AppHost.await("a milestone toast") { ride.findViewById<View>(R.id.coach_message_container).texts().any { it.startsWith("Turn ") } }
        AppHost.await("the advice drawer") { ride.findViewById<View>(R.id.coach_drawer).texts().containsAll(listOf("Spin", "Hold 90 rpm")) }
        // the first segment's 4 s, which is also the first lap, in milliseconds as the elapsed times are
        val engine = RideHost.binder.rideManager.coachWorkoutEngine
        // Looked for among the engine's messages, which keep toasts whether or not they are shown.
        AppHost.await("the lap's and segment's 4000 ms") { engine.getMessages().any { it is CoachMessage.ToastMessage && it.message == "Lap 4000 ms, segment 4000 ms" } }

        click(ride, R.id.coach_settings_container)
        val dialog = ride.supportFragmentManager.findFragmentByTag(CoachSettingsDialog.FRAGMENT_TAG) as DialogFragment
        // Turns the milestone switch off and leaves advice on.
        dialog.requireView().findViewById<View>(R.id.milestone).performClick()
        dialog.requireView().findViewById<View>(R.id.done).performClick()
        AppHost.idle()
        // Milestones are still produced, but they are kept with shown set to false.
        AppHost.await("a milestone kept but not shown") { engine.getMessages().any { it is CoachMessage.ToastMessage && !it.shown } }

        // the settings are kept: the dialog opens on them again
        click(ride, R.id.coach_settings_container)
        val again = ride.supportFragmentManager.findFragmentByTag(CoachSettingsDialog.FRAGMENT_TAG) as DialogFragment
        // Advice on and milestone off, in that order.
        assertEquals(listOf(true, false), listOf(R.id.advice, R.id.milestone).map { again.requireView().findViewById<CompoundButton>(it).isChecked })
    }

    @Test
    fun startingAPlanRidesItsFirstDay() {
        val ids = AppHost.seedCatalogue()
        AppHost.rideReadyRider()
        // the plan's days hold the catalogue's workouts, so the app has them first
        AppHost.await("the workout downloaded") { WorkoutService.getInstance().findWorkout(ids["workout"]) != null }
        // Blocks until the plan details are loaded.
        val plan = PlanService.getInstance().updatePlanDetails(ids["plan"]).toBlocking().first()
        val main = launch(null) as MainActivity

        // startPlan first asks for confirmation; the dialog's positive button then starts the
        // ride.
        AppHost.get<TrainingActionsHandler>().startPlan(main, plan)
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.await("the ride opened") { shadowOf(main).peekNextStartedActivity()?.component?.className == RideActivity::class.java.name }

        // The started ride is launched so that its Ride extra can be read.
        val training = rideOf(launch(shadowOf(main).nextStartedActivity)).training!!
        assertEquals(ids["workout"], training.workout.id)
        assertEquals(ids["plan"], training.plan.id)
        // Day index 0 is the plan's first day.
        assertEquals(0, training.planDayIndex)
        // Starting the plan also makes it the current plan.
        assertEquals(ids["plan"], PlanService.getInstance().currentPlan?.id)
    }

    @Test
    fun rideSetupSetsDualShiftingAndAGearingPresetOnTheBike() {
        openRideSetup()

        // controls_block opens the shifter set-up page.
        Screen.awaitFragment<RideSetupFragment>().requireView().findViewById<View>(R.id.controls_block).performClick()
        Screen.awaitFragment<RideShifterSetupFragment>().requireView().findViewById<View>(R.id.dual_cta).performClick()
        // At first any change away from ONE counts; the next line then requires TWO or THREE.
        AppHost.await("dual shifting on the bike") { bike.shifterConfig != ShifterConfigId.ONE.rawValue }
        assertTrue(ShifterConfigId.fromInt(bike.shifterConfig.toInt()) in listOf(ShifterConfigId.TWO, ShifterConfigId.THREE))

        // Back returns from the shifter page to the first page of ride set-up.
        Screen.activity.onBackPressed()
        Screen.awaitFragment<RideSetupFragment>().requireView().findViewById<View>(R.id.gear_config_view).performClick()
        val items = Screen.awaitFragment<RideGearingSetupFragment>().requireView().findViewById<RecyclerView>(R.id.items)
        // At least two presets must be listed before the first one is picked.
        AppHost.await("the presets listed") { items.childCount >= 2 }
        items.getChildAt(0).performClick()
        // The first byte of the bike's gearing setup holds the chosen preset's id.
        AppHost.await("11-speed gearing on the bike") { bike.gearingSetup[0].toInt() == GearingSetup.ELEVEN_GEAR_ID }
    }

    @Test
    fun aFlippedShifterStaysFlippedWhenAnotherPresetIsPickedLater() {
        openRideSetup()

        Screen.awaitFragment<RideSetupFragment>().requireView().findViewById<View>(R.id.controls_block).performClick()
        Screen.awaitFragment<RideShifterSetupFragment>().requireView().findViewById<View>(R.id.flip_cta).performClick()
        // The flip button puts FOUR on the bike.
        AppHost.await("the flipped standard on the bike") { bike.shifterConfig == ShifterConfigId.FOUR.rawValue }

        Screen.activity.onBackPressed()
        Screen.awaitFragment<RideSetupFragment>().requireView().findViewById<View>(R.id.controls_block).performClick()
        Screen.awaitFragment<RideShifterSetupFragment>().requireView().findViewById<View>(R.id.dual_cta).performClick()
        AppHost.await("dual shifting on the bike") { bike.shifterConfig != ShifterConfigId.FOUR.rawValue }
        // Choosing dual after a flip gives SIX and not TWO or THREE, so the flip is kept.
        assertEquals(ShifterConfigId.SIX.rawValue, bike.shifterConfig)
    }

    @Test
    fun backOnTheRideSetUpsFirstPageClosesIt() {
        openRideSetup()

        Screen.awaitFragment<RideSetupFragment>()
        Screen.activity.onBackPressed()
        // Back on the first page finishes the set-up activity.
        assertTrue(Screen.activity.isFinishing)
    }

    /** Opens the ride set-up through the set-up button of a ride on a recent bike. */
    private fun openRideSetup() {
        val ride = rideWithRecentBike()
        // Awaited until visible before it is clicked.
        AppHost.await("the set-up button") { ride.findViewById<View>(R.id.ride_settings_container).visibility == View.VISIBLE }
        click(ride, R.id.ride_settings_container)
        // The set-up screen is launched from the started intent and becomes Screen.activity for
        // the awaits that follow.
        Screen.activity = launch(shadowOf(ride).nextStartedActivity)
    }

    /**
     * Collects the text of a view and of all its descendants, depth first; a
     * TextStaticLayoutRenderView with null text is skipped, and other views give nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView -> listOfNotNull(text?.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
