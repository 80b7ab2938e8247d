/*
 * Covers the profile screen and sub-screens reached by deep link: the displayed rider fields and
 * power zones, connecting and disconnecting external services, signing out, the ride settings
 * toggle and the training profile choices. Each test starts from profile(), which seeds a ready
 * rider and makes the launched screen Screen's current activity. Connection state is read through
 * connected(), which uses a button's tag; the connect tests go offered, connected, then
 * disconnected after a confirming dialog. The settings tests change a value on screen and then
 * wait for it to reach the current user held by UserService.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.AppHost.link
import com.bellevel.powerapp.Screen.tapView
import com.bellevel.powerapp.ui.main.settings.profile.training.focus.TrainingFocusFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileActivityTest : AppTest() {

    /**
     * The default link opens the profile itself; the settings tests pass the link of a sub-screen
     * instead.
     */
    private fun profile(uri: String = "bellevel://settings/profile"): ProfileActivity {
        AppHost.rideReadyRider()
        return (AppHost.launch(link(uri)) as ProfileActivity).also { Screen.activity = it }
    }

    /**
     * True only when the button is enabled and its tag equals state, so a disabled button matches
     * neither state.
     */
    private fun connected(button: View, state: Boolean) = button.isEnabled && button.tag == state

    /**
     * Confirms whichever dialog opened last; the cast fails if that dialog is not an AlertDialog.
     */
    private fun okOnLatestDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun profileShowsTheRidersFieldsAndPowerZones() {
        val profile = profile()
        // The seeded rider's fields as displayed, 230 being the FTP the zones below are worked out
        // from.
        listOf("Ada", "Lovelace", "230", "61").forEach { Screen.awaitText(it) }
        Screen.awaitText(profile.getString(R.string.label_ftp))
        // the power zones are worked out from the rider's FTP
        Screen.awaitText(profile.getString(R.string.label_power_lactate_threshold))
        // The zone-4 text is produced by PowerMetric from the same FTP of 230, so the expected
        // string follows any change to the zone formula.
        Screen.awaitText(PowerMetric.FTP.getPowerZoneInfo(4, 230.0))
    }

    @Test
    fun stravaAndTrainingPeaksConnectThroughTheirOAuthReturnAndDisconnect() {
        var profile = profile()
        // Both providers go through the same connect and disconnect cycle, each paired with its
        // own button id.
        for ((provider, id) in listOf(LocalBackendServer.STRAVA to R.id.external_strava_button, LocalBackendServer.TRAINING_PEAKS to R.id.external_trainingpeaks_button)) {
            AppHost.await("$provider offered") { connected(profile.findViewById(id), false) }
            profile.findViewById<View>(id).performClick()
            // Connecting starts an activity whose data is the consent address; its host must be
            // localhost, where the local backend answers.
            val consent = shadowOf(profile).nextStartedActivity.data!!
            assertEquals("localhost", consent.host)
            // the rider agrees on the provider's page, which sends the browser back to the app
            val code = AppHost.backend.authorize(provider, "Ada", "Lovelace", 61.0, 230)
            // The return link launches a new ProfileActivity and later lookups must use it, which
            // is why profile is a var.
            profile = AppHost.launch(link("bellevel://localhost/userprofile?code=$code&state=${consent.getQueryParameter("state")}")) as ProfileActivity
            AppHost.await("$provider connected") { connected(profile.findViewById(id), true) }

            profile.findViewById<View>(id).performClick()
            okOnLatestDialog()
            AppHost.await("$provider disconnected") { connected(profile.findViewById(id), false) }
        }
    }

    @Test
    fun googleFitConnectsOnceTheRiderSignsInAndDisconnectsAndACancelledSignInIsReported() {
        val profile = profile()
        val fit = profile.findViewById<View>(R.id.external_fit_button)
        AppHost.await("Google Fit offered") { connected(fit, false) }
        fit.performClick()
        var signIn = shadowOf(profile).nextStartedActivityForResult
        // The first sign-in is cancelled, which must show the authentication error before the
        // button is tried again.
        shadowOf(profile).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        Screen.awaitText(profile.getString(R.string.err_msg_could_not_authenticate))

        fit.performClick()
        signIn = shadowOf(profile).nextStartedActivityForResult
        // Google's sign-in screen answers with the rider's account
        val account = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(profile).receiveResult(signIn.intent, Activity.RESULT_OK, account)
        AppHost.await("Google Fit connected") { connected(fit, true) }

        fit.performClick()
        okOnLatestDialog()
        AppHost.await("Google Fit disconnected") { connected(fit, false) }
    }

    @Test
    fun signOutEndsTheSessionEverywhere() {
        val profile = profile()
        profile.findViewById<View>(R.id.log_out_button).performClick()
        okOnLatestDialog()
        // A missing user and an anonymous one both count as signed out.
        AppHost.await("signed out") { UserService.getInstance().currentUser?.isAnonymousUser != false }
        assertNull(StandInCognito.currentSession(false))
    }

    @Test
    fun rideSettingsSaveErgStabilisationOnBack() {
        val profile = profile("bellevel://settings/profile/rideSettings")
        val users = UserService.getInstance()
        val before = users.currentUser!!.isErgModeStabilisationEnabled
        val toggle = profile.findViewById<CheckBox>(R.id.checkbox)
        // Waits until the checkbox shows the stored value before clicking, so the click flips the
        // loaded state.
        AppHost.await("the toggle") { toggle.isChecked == before }
        toggle.performClick()
        // The flag is saved on back, so the stored value is only expected to change after it.
        profile.onBackPressedDispatcher.onBackPressed()
        AppHost.await("saved") { users.currentUser!!.isErgModeStabilisationEnabled != before }
    }

    @Test
    fun trainingProfileSavesTheChosenDurationAndFocus() {
        val profile = profile("bellevel://settings/profile/trainingProfile")
        val users = UserService.getInstance()
        profile.findViewById<View>(R.id.training_duration_button).performClick()
        AppHost.idle()
        val sheet = ShadowDialog.getLatestDialog()
        // The pickers are set to 1 and 3 directly; the check only requires the saved minimum to be
        // at least 1 and below the saved maximum.
        sheet.findViewById<NumberPicker>(R.id.duration_min).value = 1
        sheet.findViewById<NumberPicker>(R.id.duration_max).value = 3
        sheet.findViewById<View>(R.id.done).performClick()
        AppHost.await("the duration saved") { users.currentUser!!.trainingMaximumDuration != null }
        val saved = users.currentUser!!
        assertTrue(saved.trainingMinimumDuration!! in 1 until saved.trainingMaximumDuration!!)

        profile.findViewById<View>(R.id.training_focus_button).performClick()
        Screen.awaitFragment<TrainingFocusFragment>()
        // The first focus in ALL_FOCUS is tapped by its title and, after back, compared with the
        // user's saved focus by its id.
        val focus = TrainingFocus.ALL_FOCUS.first()
        tapView(profile.getString(focus.titleId))
        profile.onBackPressedDispatcher.onBackPressed()
        AppHost.await("the focus saved") { users.currentUser!!.trainingFocus == focus.focusId }
    }
}
