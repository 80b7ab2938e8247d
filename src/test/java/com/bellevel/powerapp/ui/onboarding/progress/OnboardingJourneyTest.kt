/*
 * Walks a signed-in rider through each onboarding section under Robolectric, starting either from
 * the app's start or from OnboardingActivity opened at a chosen OnboardingSection. It checks both
 * the screens and what reaches the local Parse store and UserService. The helpers share one
 * pattern: wait for the named step fragment, act on a view inside it, then call Screen.settle so
 * the next step can appear before the following helper looks for it. The @Before step must run
 * first, because user, start and stored all need a signed-in rider and bound services. Tests that
 * talk to devices make Bluetooth ready and place StandInBike devices before starting.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.Screen.awaitFragment
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.service.DfuService
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.standin.StandInHrBelt
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.aboutyou.CountryPickerFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.DobFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.GenderFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.HeightFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.NameSurnameFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.UnitOfMeasurementFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.WeightFragment
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupFragment
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.dialog.ConnectionDialog
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesTurnOnFragment
import com.bellevel.powerapp.ui.onboarding.firstride.OnboardingFirstRideSplashFragment
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationsFragment
import com.bellevel.powerapp.ui.onboarding.shortcut.OnboardingShortcutSplashFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate.EstimateFtpFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.PrimaryFocusFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus.SubfocusFragment
import com.parse.LocalParseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The signed-in user's onboarding journey: consent, integrations, about you, training, the bike, the end. */
class OnboardingJourneyTest : AppTest() {
    /**
     * A getter, so it is read again on every access and always refers to the current test's
     * application.
     */
    private val app get() = AppHost.app
    private val user get() = UserService.getInstance().currentUser!!

    @Before
    fun signIn() {
        AppHost.signIn()
        // the app has run before on this device (its one-off forced sign-out is behind it)
        app.getSharedPreferences("logoutBug", Context.MODE_PRIVATE).edit().putBoolean("firstLaunchSinceSub", false).commit()
        // commit writes the flag synchronously, so it is already stored before the services are
        // bound here.
        AppHost.bindServices()
    }

    /** The app's start (no section), or onboarding at [section] as the home screen's "complete profile" opens it. */
    private fun start(section: OnboardingSection? = null) {
        // With no section, launch gets null and opens the app's normal start, which the next line
        // requires to be OnboardingActivity. With a section, the TARGET_SECTION extra chooses
        // where onboarding opens.
        Screen.activity = AppHost.launch(section?.let { Intent(app, OnboardingActivity::class.java).putExtra(OnboardingActivity.TARGET_SECTION, it) })
        assertTrue(Screen.activity is OnboardingActivity)
        // A targeted start first shows the progress screen, so its continue button is tapped to
        // enter the section. The untargeted start skips this, and the first test taps the email
        // step directly.
        if (section != null) click<ProgressScreenFragment>(R.id.btn_continue)
    }

    /** The view [id] of step [T], once that step shows. */
    private inline fun <reified T : Fragment> view(id: Int): View = awaitFragment<T>().requireView().findViewById(id)

    /**
     * The click's result is passed through, but the settle is what matters: the fragment change
     * the click starts has run before the next helper looks for its step.
     */
    private inline fun <reified T : Fragment> click(id: Int) = view<T>(id).performClick().also { Screen.settle() }

    /**
     * setText notifies the field's text watchers. Settling afterwards lets any posted work finish
     * before enabled reads the continue button.
     */
    private inline fun <reified T : Fragment> type(id: Int, text: String) = (view<T>(id) as TextView).setText(text).also { Screen.settle() }

    /** The date of birth typed as the rider does: day, month, year. */
    private fun dob(day: String, month: String, year: String) {
        // Each part is typed and settled on its own, so callers assert on the state after the
        // year, the last part, is set.
        type<DobFragment>(R.id.day, day)
        type<DobFragment>(R.id.month, month)
        type<DobFragment>(R.id.year, year)
    }

    /**
     * Only reads isEnabled and does not wait for it to change, so callers type or click first, and
     * both of those settle.
     */
    private inline fun <reified T : Fragment> enabled(id: Int) = view<T>(id).isEnabled

    /** Taps the [index]th row of step [T]'s list [id]. */
    private inline fun <reified T : Fragment> pick(id: Int, index: Int = 0) {
        val list = view<T>(id) as RecyclerView
        // Rows are bound on layout, which can come after the fragment appears, so the row is
        // polled for. The message reports the list's size, item count and visibility to show why a
        // row never bound.
        AppHost.await("row $index listed in ${list.width}x${list.height} of ${list.adapter?.itemCount} shown ${list.isShown}") { list.findViewHolderForAdapterPosition(index) != null }
        // Looked up again after the wait, which only returns once this position has a holder, so
        // the !! holds.
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        Screen.settle()
    }

    /**
     * Reads the rider's _User row directly from LocalParseServer, not from UserService, so it
     * shows what was saved on the hub.
     */
    private fun stored(): Map<String, Any?> = LocalParseServer.get().getObject("_User", user.id)

    @Test
    fun emailConsentThenStravaPrefillsTheProfileThroughTheIntegrationsReturn() {
        start()
        // Opting in is the choice after which the assertion below expects both the privacy-policy
        // and the newsletter consents to be set.
        click<EmailPreferencesFragment>(R.id.opt_in_button)
        // the policy and the newsletter consented to, on the rider's preferences at the hub
        click<IntegrationsFragment>(R.id.btn_connect_strava)
        // The _User row holds only a pointer to its UserPreferences object, so the pointer's
        // objectId is followed to read the consents.
        val preferences = LocalParseServer.get().getObject("UserPreferences", (stored()["preferences"] as LocalParseServer.Pointer).objectId)
        assertTrue(preferences.toString(), preferences["consentPrivacyPolicy"] != null && preferences["consentNewsletter"] != null)
        // The Strava tap started an activity whose data URI carries a state query parameter. It is
        // echoed back in the return link, as an OAuth authorization redirect returns it.
        val state = shadowOf(Screen.activity).nextStartedActivity.data!!.getQueryParameter("state")
        // The rider grants access on Strava's page, which returns to the app.
        val code = AppHost.backend.authorize(LocalBackendServer.STRAVA, "Ann", "Rider", 61.5, 240)
        val back = AppHost.link("bellevel://localhost/integrations?code=$code&state=$state")
        // The return is delivered the way a running activity receives one: paused, handed the new
        // intent, then resumed.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(Screen.activity)
            callActivityOnNewIntent(Screen.activity, back)
        }
        // Resume goes through the activity's internal performResume, called by reflection with its
        // (boolean, String) parameters, so the resume sequence runs after onNewIntent. The String
        // is only a reason label.
        ReflectionHelpers.callInstanceMethod<Any>(Screen.activity, "performResume", from(Boolean::class.java, false), from(String::class.java, "back"))
        Screen.settle()
        // Continue is tapped only once the return has settled, and leaving the integrations step
        // brings back the progress screen.
        click<IntegrationsFragment>(R.id.btn_continue)
        awaitFragment<ProgressScreenFragment>()
        // The names are read from aboutYou with ?., so a missing field fails the assertion as null
        // instead of throwing.
        assertEquals("Ann", user.aboutYou.firstName?.data)
        assertEquals("Rider", user.aboutYou.lastName?.data)
    }

    @Test
    fun aboutYouThenYourTrainingEachCheckedAndUploadedThenTheShortcutPrompt() {
        start(OnboardingSection.ABOUT_YOU)
        type<NameSurnameFragment>(R.id.edit_first_name, "Ann")
        // Only the first name is set so far, so continue must stay disabled until the last name is
        // typed.
        assertFalse("a last name is needed", enabled<NameSurnameFragment>(R.id.continue_btn))
        type<NameSurnameFragment>(R.id.edit_last_name, "Rider")
        click<NameSurnameFragment>(R.id.continue_btn)

        // 2999 puts the date in the future and 1850 is more than 150 years back, so both keep
        // continue disabled. Only 15/06/1990 below passes both checks.
        dob("01", "01", "2999")
        assertFalse("a date in the future", enabled<DobFragment>(R.id.continue_btn))
        dob("01", "01", "1850")
        assertFalse("more than 150 years ago", enabled<DobFragment>(R.id.continue_btn))
        dob("15", "06", "1990")
        click<DobFragment>(R.id.continue_btn)

        click<GenderFragment>(R.id.btn_female)

        awaitFragment<CountryPickerFragment>()
        // The country step is checked through Screen by visible text, not by view id like the
        // other steps.
        assertFalse("a country must be picked", Screen.enabled(app.getString(R.string.action_continue)))
        Screen.tap("United Kingdom")
        Screen.tap(app.getString(R.string.action_continue))

        click<UnitOfMeasurementFragment>(R.id.btn_metric)

        // Weight bounds: 19 and 151 keep continue disabled, and 61.5 enables it, which fits the 20
        // to 150 kg range named in the messages.
        type<WeightFragment>(R.id.new_edit_text, "19")
        assertFalse("below 20 kg", enabled<WeightFragment>(R.id.continue_btn))
        type<WeightFragment>(R.id.new_edit_text, "151")
        assertFalse("above 150 kg", enabled<WeightFragment>(R.id.continue_btn))
        type<WeightFragment>(R.id.new_edit_text, "61.5")
        click<WeightFragment>(R.id.continue_btn)

        // 49 cm is below the 50 cm floor, while 172 is accepted. Centimetres are typed because
        // metric was picked above.
        type<HeightFragment>(R.id.heightEditTextCm, "49")
        assertFalse("below 50 cm", enabled<HeightFragment>(R.id.continue_btn))
        type<HeightFragment>(R.id.heightEditTextCm, "172")
        click<HeightFragment>(R.id.continue_btn)

        // Height uploads the profile, then the training section follows.
        awaitFragment<ProgressScreenFragment>()
        // the rider's profile as the app reads it back from the hub
        AppHost.await("profile uploaded") { user.height != null }
        // The upload is awaited through height, the last field entered, before the other fields
        // are read.
        assertEquals("Ann", user.firstName)
        assertEquals(61.5, user.weight, 0.01)
        // Height gets a looser tolerance (0.5) than weight (0.01).
        assertEquals(172.0, user.height, 0.5)

        // an FTP already filled in, as Strava's return fills it
        UserService.getInstance().modifyOnboardingYourTraining { it.copy(ftp = AboutYouField(228, IntegrationDataProvider.STRAVA)) }.toBlocking().first()
        click<ProgressScreenFragment>(R.id.btn_continue)
        // Each list starts with its heading.
        pick<PrimaryFocusFragment>(R.id.primary_focus, 1)
        pick<SubfocusFragment>(R.id.subfocus, 1)
        // A lambda, so each call reads the field's current text again.
        val ftp = { (view<FtpFragment>(R.id.edit_ftp) as TextView).text.toString() }
        // The prefilled 228 appears before the rider types anything.
        assertEquals("228", ftp())
        type<FtpFragment>(R.id.edit_ftp, "99")
        // 99 is below the 100 floor, so continue is disabled.
        assertFalse("an FTP below 100", enabled<FtpFragment>(R.id.continue_btn))
        // the FTP estimated from a fitness level, the rider's gender and weight, in place of the one filled in
        click<FtpFragment>(R.id.ftp_estimate_button)
        pick<EstimateFtpFragment>(R.id.fitness_level, 1)
        // The estimate is done once the field holds neither earlier value and the estimate screen
        // has closed. The exact number comes from the estimator, so it is captured here instead of
        // being fixed in the test.
        AppHost.await("the estimate filled in; the field shows ${ftp()}") { ftp() !in setOf("228", "99") && Screen.fragments().none { it is EstimateFtpFragment } }
        val estimated = ftp().toInt()
        click<FtpFragment>(R.id.continue_btn)
        // The uploaded FTP is compared with the captured estimate, not with 228 or 99.
        AppHost.await("training uploaded") { user.ftp == estimated }
        // The shortcut prompt: the rest of onboarding later, the main screen now.
        click<OnboardingShortcutSplashFragment>(R.id.later_cta)
        // Choosing later starts MainActivity and finishes onboarding.
        assertEquals(MainActivity::class.java.name, shadowOf(Screen.activity).nextStartedActivity.component?.className)
        assertTrue(Screen.activity.isFinishing)
    }

    @Test
    fun aHeightTypedInCentimetresKeepsItsValueShownInFeetAndInches() {
        start(OnboardingSection.ABOUT_YOU)
        type<NameSurnameFragment>(R.id.edit_first_name, "Ann")
        type<NameSurnameFragment>(R.id.edit_last_name, "Rider")
        click<NameSurnameFragment>(R.id.continue_btn)
        dob("15", "06", "1990")
        click<DobFragment>(R.id.continue_btn)
        click<GenderFragment>(R.id.btn_female)
        awaitFragment<CountryPickerFragment>()
        Screen.tap("United Kingdom")
        Screen.tap(app.getString(R.string.action_continue))
        click<UnitOfMeasurementFragment>(R.id.btn_metric)
        type<WeightFragment>(R.id.new_edit_text, "61.5")
        click<WeightFragment>(R.id.continue_btn)
        // 182 cm is 71.7 inches: 6 ft 0 in once rounded
        type<HeightFragment>(R.id.heightEditTextCm, "182")
        // Switching units shows the typed 182 cm in the feet and inches fields.
        click<HeightFragment>(R.id.btn_ft)
        assertEquals("6", (view<HeightFragment>(R.id.edit_height_major) as TextView).text.toString())
        assertEquals("0", (view<HeightFragment>(R.id.edit_height_minor) as TextView).text.toString())
        click<HeightFragment>(R.id.continue_btn)
        awaitFragment<ProgressScreenFragment>()
        AppHost.await("profile uploaded") { user.height != null }
        // 182.9, not 182: 6 ft 0 in is 72 in, and 72 × 2.54 = 182.88 cm. Within a 0.5 tolerance,
        // the saved height matches the rounded imperial value, not the typed centimetres.
        assertEquals(182.9, user.height, 0.5)
    }

    @Test
    fun connectTheBikeAfterTroubleshootingThenTheHeartRateStrap() {
        // Bluetooth is made ready before any device is placed or onboarding is launched.
        RideHost.bluetoothReady()
        // animations off, as on a device set up for tests: the connection's Lottie plays at once
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The bike is not switched on yet, so the first search finds nothing. Its HR belt is
        // placed now so the heart-rate search can list it later.
        val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
        bike.placeHrBelt(StandInHrBelt(SensorManager.SensorChannel.BLE, byteArrayOf(1, 2, 3, 4, 5, 6), "HRM-Pro", 90, 142))
        start(OnboardingSection.CONNECT_DEVICES)
        click<ConnectionSplashFragment>(R.id.continue_cta)
        // The bike is off: the search finds nothing and troubleshooting starts with switching it on.
        val turnOn = awaitFragment<NoDevicesTurnOnFragment>().requireView()
        // where the on switch is: the help slides up over the step, which is still there once it closes
        click<NoDevicesTurnOnFragment>(R.id.whereCanIFind)
        click<ConnectionDialog>(R.id.btn_okay)
        // assertSame, not equality: the step must still have the same view object, so closing the
        // dialog did not recreate the fragment.
        assertSame(turnOn, awaitFragment<NoDevicesTurnOnFragment>().requireView())
        // Switching the bike on only now means the search started from the troubleshooting step is
        // the one that finds it.
        bike.switchOn()
        click<NoDevicesTurnOnFragment>(R.id.continue_btn)
        pick<ConnectionSearchingFragment>(R.id.list)
        // The Connect state confirms the bike connection before the heart-rate steps are checked.
        RideHost.awaitState(MonitorManager.MonitorState.Connect)
        // the rider reads the heart-rate splash while the bike gets ready; the strap is found through it
        awaitFragment<HeartRateSplashFragment>()
        // The splash is left only once the bike's monitor session can send commands.
        AppHost.await("the bike ready") { RideHost.binder.monitorManager.monitorSessionManager.canSendCommands() }
        click<HeartRateSplashFragment>(R.id.continue_cta)
        pick<HeartRateSearchingFragment>(R.id.list)
        // deliverServiceStarts runs on every poll, so any service started meanwhile is carried
        // out. The wait ends on a resumed progress screen, not merely an attached one.
        AppHost.await("the strap connected") { AppHost.deliverServiceStarts(); Screen.fragments().any { it is ProgressScreenFragment && it.isResumed } }
        // the devices section done: the bike set-up section follows
        click<ProgressScreenFragment>(R.id.btn_continue)
        awaitFragment<BikeSetupSplashFragment>()
        bike.switchOff()
    }

    @Test
    fun aBikeOnOldFirmwareIsOfferedTheUpdateAndTheUpdateScreenFlashesIt() {
        RideHost.bluetoothReady()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Differs from the previous test's bike in the third argument, 10300 instead of 10420.
        // With this bike the connection ends in CannotConnectUnsupportedFirmware.
        val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10300, "C4:4F:33:12:34:56")
        bike.switchOn()
        start(OnboardingSection.CONNECT_DEVICES)
        click<ConnectionSplashFragment>(R.id.continue_cta)
        pick<ConnectionSearchingFragment>(R.id.list)
        // the bike's firmware is too old: the update is offered and the rider takes it
        RideHost.awaitState(MonitorManager.MonitorState.CannotConnectUnsupportedFirmware)
        // The dialog can show after the state change, so it is polled for. The as? and == true
        // keep the check false while no AlertDialog exists.
        AppHost.await("the update offered") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitFragment<FirmwareUpdateFragment>()
        // the screen sets programming mode, finds the bootloader and asks the system for the update service
        val isDfu = { it: Intent -> it.component?.className == DfuService::class.java.name }
        // Robolectric records started services but does not run them, so the intent is awaited
        // here and run by hand on the next line.
        AppHost.await("the update service asked for") { shadowOf(app).allStartedServices.any(isDfu) }
        // The last matching intent is used, so a repeated request runs with its newest extras.
        // startCommand gets flags 0 and start id 1.
        Robolectric.buildService(DfuService::class.java, shadowOf(app).allStartedServices.last(isDfu)).create().startCommand(0, 1)
        Screen.awaitText(app.getString(R.string.onboarding_firmware_updated_title))
        // A non-null flashedImage shows the bike received an image from the update.
        assertNotNull(bike.flashedImage)
        bike.switchOff()
    }

    /**
     * The sw600dp qualifier selects tablet resources, where the test expects the progress screen
     * to stay beside the steps.
     */
    @Test @Config(qualifiers = "sw600dp")
    fun onATabletTheLeftPaneProgressFollowsTheSections() {
        // Unlike start, this skips the progress screen's continue tap and goes straight to the
        // bike-setup splash.
        Screen.activity = AppHost.launch(Intent(app, OnboardingActivity::class.java).putExtra(OnboardingActivity.TARGET_SECTION, OnboardingSection.BIKE_SETUP))
        // The label is taken before the section runs and read again after it, so the same view
        // must update in place.
        val firstRide = awaitFragment<ProgressScreenFragment>().requireView().findViewById<TextView>(R.id.text_4)
        assertFalse("the first ride still to come", firstRide.isEnabled)
        click<BikeSetupSplashFragment>(R.id.continue_cta)
        click<BikeSetupFragment>(R.id.end_button)
        awaitFragment<OnboardingFirstRideSplashFragment>()
        assertTrue("the first ride reached", firstRide.isEnabled)
    }

    @Test
    fun bikeSetupPagesThenTheFirstRideSplashEndOnTheMainScreen() {
        start(OnboardingSection.BIKE_SETUP)
        click<BikeSetupSplashFragment>(R.id.continue_cta)
        click<BikeSetupFragment>(R.id.end_button)
        // On this layout, bike setup returns to the progress screen first, and its continue opens
        // the first-ride splash. The tablet test above reaches that splash directly.
        click<ProgressScreenFragment>(R.id.btn_continue)
        click<OnboardingFirstRideSplashFragment>(R.id.later_cta)
        // Ends the same way as the shortcut prompt's later in the training test: MainActivity is
        // started and onboarding is finishing.
        assertEquals(MainActivity::class.java.name, shadowOf(Screen.activity).nextStartedActivity.component?.className)
        assertTrue(Screen.activity.isFinishing)
    }

}
