package com.bellevel.powerapp.ui.onboarding.progress

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingRig
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.await
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.awaitFragment
import com.bellevel.powerapp.ui.onboarding.OnboardingRig.settle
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
import com.bellevel.powerapp.ui.onboarding.firstride.OnboardingFirstRideSplashFragment
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationsFragment
import com.bellevel.powerapp.ui.onboarding.shortcut.OnboardingShortcutSplashFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.PrimaryFocusFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus.SubfocusFragment
import com.parse.LocalParseServer
import com.bellevel.powerapp.communication.BikeRig
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.standin.StandInHrBelt
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesTurnOnFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in user's onboarding journey: consent, integrations, about you, training, the bike, the end. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJourneyTest {
    private val app get() = AppHost.app
    private val email = "rider@example.com"

    @Before
    fun signIn() {
        OnboardingRig.registeredUser(email, "Secret#123")
        OnboardingRig.signIn(email, "Secret#123")
        AppHost.bindServices()
    }

    @After
    fun forget() = OnboardingRig.forgetEverything()

    private fun start(section: OnboardingSection? = null) {
        val intent = section?.let { Intent(app, OnboardingActivity::class.java).putExtra(OnboardingActivity.TARGET_SECTION, it) }
        OnboardingRig.activity = AppHost.launch(intent)
        assertTrue(OnboardingRig.activity is OnboardingActivity)
    }

    private fun views(root: View, id: Int): List<View> = when {
        !root.isShown -> emptyList()
        root is ViewGroup -> listOfNotNull(root.takeIf { it.id == id }) + (0 until root.childCount).flatMap { views(root.getChildAt(it), id) }
        else -> listOfNotNull(root.takeIf { it.id == id })
    }

    private fun view(id: Int): View {
        await("view ${app.resources.getResourceEntryName(id)}") { views(OnboardingRig.activity.window.decorView, id).isNotEmpty() }
        return views(OnboardingRig.activity.window.decorView, id).last()
    }

    private fun click(id: Int) {
        view(id).performClick()
        settle()
    }

    private fun type(id: Int, text: String) {
        (view(id) as EditText).setText(text)
        settle()
    }

    private fun enabled(id: Int) = view(id).isEnabled

    private fun startSection() {
        awaitFragment<ProgressScreenFragment>()
        click(R.id.btn_continue)
    }

    private fun storedUser(): Map<String, Any?> =
        LocalParseServer.get().getObject("_User", OnboardingRig.userService().currentUser!!.id)

    @Test
    fun emailConsentIsStoredAndLeadsToIntegrations() {
        start()
        awaitFragment<EmailPreferencesFragment>()
        click(R.id.opt_in_button)
        awaitFragment<IntegrationsFragment>()
        await("consent stored") { OnboardingRig.userService().currentUser!!.consentPrivacyPolicy != null }
        assertNotNull(storedUser().toString(), storedUser().keys.firstOrNull { it.contains("onsent", true) || it.contains("reference", true) })
    }

    @Test
    fun stravaPrefillsTheProfileThroughTheIntegrationsReturn() {
        start()
        awaitFragment<EmailPreferencesFragment>()
        click(R.id.opt_out_button)
        awaitFragment<IntegrationsFragment>()
        click(R.id.btn_connect_strava)
        val browser = shadowOf(OnboardingRig.activity).nextStartedActivity
        val state = browser.data!!.getQueryParameter("state")
        // The user grants access on Strava's page, which returns to the app.
        val code = OnboardingRig.startBackend().authorize(LocalBackendServer.STRAVA, "Ann", "Rider", 61.5, 240)
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("bellevel://localhost/integrations?code=$code&state=$state"))
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnPause(OnboardingRig.activity)
            instrumentation.callActivityOnNewIntent(OnboardingRig.activity, back)
            instrumentation.callActivityOnResume(OnboardingRig.activity)
        }
        settle()
        click(R.id.btn_continue)
        awaitFragment<ProgressScreenFragment>()
        val aboutYou = OnboardingRig.userService().currentUser!!.aboutYou
        assertEquals("Ann", aboutYou.firstName?.data)
        assertEquals("Rider", aboutYou.lastName?.data)
    }

    @Test
    fun aboutYouChecksEachFieldThenUploads() {
        start(OnboardingSection.ABOUT_YOU)
        startSection()
        awaitFragment<NameSurnameFragment>()
        type(R.id.edit_first_name, "Ann")
        assertFalse("a last name is needed", enabled(R.id.continue_btn))
        type(R.id.edit_last_name, "Rider")
        click(R.id.continue_btn)

        awaitFragment<DobFragment>()
        type(R.id.dob_entry, "01012999")
        assertFalse("a date in the future", enabled(R.id.continue_btn))
        type(R.id.dob_entry, "01011850")
        assertFalse("more than 150 years ago", enabled(R.id.continue_btn))
        type(R.id.dob_entry, "15061990")
        click(R.id.continue_btn)

        awaitFragment<GenderFragment>()
        click(R.id.btn_female)

        awaitFragment<CountryPickerFragment>()
        assertFalse("a country must be picked", OnboardingRig.enabled(app.getString(R.string.action_continue)))
        OnboardingRig.tap("Albania")
        OnboardingRig.tap(app.getString(R.string.action_continue))

        awaitFragment<UnitOfMeasurementFragment>()
        click(R.id.btn_metric)

        awaitFragment<WeightFragment>()
        type(R.id.new_edit_text, "19")
        assertFalse("below 20 kg", enabled(R.id.continue_btn))
        type(R.id.new_edit_text, "151")
        assertFalse("above 150 kg", enabled(R.id.continue_btn))
        type(R.id.new_edit_text, "61.5")
        click(R.id.continue_btn)

        awaitFragment<HeightFragment>()
        type(R.id.heightEditTextCm, "49")
        assertFalse("below 50 cm", enabled(R.id.continue_btn))
        type(R.id.heightEditTextCm, "172")
        click(R.id.continue_btn)

        // Height uploads the profile, then the training section follows.
        awaitFragment<ProgressScreenFragment>()
        await("profile uploaded") { storedUser()["height"] != null }
        val user = storedUser()
        assertEquals(user.toString(), "Ann", user["firstName"])
        assertEquals(user.toString(), 61.5, (user["weight"] as Number).toDouble(), 0.01)
        assertEquals(user.toString(), 172.0, (user["height"] as Number).toDouble(), 0.5)
    }

    private fun pickFirst(list: Int) {
        await("list filled") { ((view(list) as RecyclerView).adapter?.itemCount ?: 0) > 1 }
        val recycler = view(list) as RecyclerView
        await("item laid out") { recycler.findViewHolderForAdapterPosition(1) != null }
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
    }

    @Test
    fun yourTrainingTakesFocusSubfocusAndFtpThenUploads() {
        start(OnboardingSection.TRAINING)
        startSection()
        awaitFragment<PrimaryFocusFragment>()
        pickFirst(R.id.primary_focus)
        awaitFragment<SubfocusFragment>()
        pickFirst(R.id.subfocus)
        awaitFragment<FtpFragment>()
        type(R.id.edit_ftp, "99")
        assertFalse("an FTP below 100", enabled(R.id.continue_btn))
        type(R.id.edit_ftp, "245")
        click(R.id.continue_btn)
        awaitFragment<OnboardingShortcutSplashFragment>()
        await("training uploaded") { storedUser()["ftp"] != null }
        assertEquals(storedUser().toString(), 245, (storedUser()["ftp"] as Number).toInt())
    }

    @Test
    fun bikeSetupAndFirstRideEndOnTheMainScreen() {
        start(OnboardingSection.BIKE_SETUP)
        awaitFragment<ProgressScreenFragment>()
        click(R.id.btn_continue)
        awaitFragment<BikeSetupSplashFragment>()
        click(R.id.continue_cta)
        awaitFragment<BikeSetupFragment>()
        click(R.id.end_button)
        awaitFragment<ProgressScreenFragment>()
        click(R.id.btn_continue)
        awaitFragment<OnboardingFirstRideSplashFragment>()
        click(R.id.later_cta)
        val next = shadowOf(OnboardingRig.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(OnboardingRig.activity.isFinishing)
    }

    private fun recyclers(root: View): List<RecyclerView> = when {
        !root.isShown -> emptyList()
        root is RecyclerView -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { recyclers(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the list row that shows [text]. */
    private fun tapRow(text: String) {
        await("a row with $text") { OnboardingRig.shows(text) }
        val row = recyclers(OnboardingRig.activity.window.decorView).flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .first { row -> views(row, R.id.name).any { (it as? android.widget.TextView)?.text?.contains(text) == true } }
        row.performClick()
        settle()
    }

    @Test
    fun connectTheBikeAfterTroubleshootingThenTheHeartRateStrap() {
        BikeRig()
        val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")
        bike.placeHrBelt(StandInHrBelt(SensorManager.SensorChannel.BLE, byteArrayOf(1, 2, 3, 4, 5, 6), "HRM-Pro", 90, 142))
        start(OnboardingSection.CONNECT_DEVICES)
        startSection()
        awaitFragment<ConnectionSplashFragment>()
        click(R.id.continue_cta)
        // The bike is off: the search finds nothing and troubleshooting starts with switching it on.
        awaitFragment<NoDevicesTurnOnFragment>()
        bike.switchOn()
        click(R.id.continue_btn)
        awaitFragment<ConnectionSearchingFragment>()
        tapRow(bike.name)
        AppHost.deliverServiceStarts()
        awaitFragment<HeartRateSplashFragment>()
        assertTrue(OnboardingRig.activity.let { it as OnboardingActivity }.monitorManager?.monitorSessionManager?.canSendCommands() == true)
        click(R.id.continue_cta)
        awaitFragment<HeartRateSearchingFragment>()
        tapRow("HRM-Pro")
        awaitFragment<ProgressScreenFragment>()
        bike.switchOff()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            OnboardingRig.startBackend()
        }
    }
}
