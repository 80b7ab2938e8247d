package com.bellevel.powerapp.ui.main.settings.profile

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.bellevel.powerapp.ui.main.settings.profile.training.TrainingProfileFragment
import com.bellevel.powerapp.ui.main.settings.profile.training.TrainingProfileViewModel
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()
    }

    private fun stravaButton(profile: ProfileActivity) = profile.findViewById<View>(R.id.external_strava_button)

    @Test
    fun stravaIsConnectedThroughItsOAuthReturnAndDisconnected() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val profile = AppHost.launch(SignedInRider.link("bellevel://settings/profile")) as ProfileActivity
        SignedInRider.waitFor { stravaButton(profile).isEnabled && stravaButton(profile).tag == false }

        stravaButton(profile).performClick()
        val consent = shadowOf(profile).nextStartedActivity.data!!
        assertTrue(consent.toString().startsWith(SignedInRider.server.baseUrl()))
        // The rider agrees on Strava's page, which sends the browser back to the app.
        val code = SignedInRider.server.authorize(LocalBackendServer.STRAVA, "Ada", "Lovelace", 61.0, 230)
        val back = Uri.parse("bellevel://localhost/userprofile?code=$code&state=${consent.getQueryParameter("state")}")
        val returned = AppHost.launch(Intent(Intent.ACTION_VIEW, back).setClass(AppHost.app, ProfileActivity::class.java)) as ProfileActivity
        SignedInRider.waitFor { stravaButton(returned).isEnabled && stravaButton(returned).tag == true }

        stravaButton(returned).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInRider.waitFor { stravaButton(returned).isEnabled && stravaButton(returned).tag == false }
    }

    @Test
    fun rideSettingsSaveErgStabilisationOnBack() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val users = SignedInRider.userService()
        val before = users.currentUser!!.isErgModeStabilisationEnabled
        val profile = AppHost.launch(SignedInRider.link("bellevel://settings/profile/rideSettings")) as ProfileActivity
        val toggle = profile.findViewById<CheckBox>(R.id.checkbox)
        SignedInRider.waitFor { toggle.isChecked == before }
        toggle.performClick()
        profile.onBackPressedDispatcher.onBackPressed()
        SignedInRider.waitFor { users.currentUser!!.isErgModeStabilisationEnabled != before }
    }

    @Test
    fun trainingProfileSavesTheChosenDuration() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val profile = AppHost.launch(SignedInRider.link("bellevel://settings/profile/trainingProfile")) as ProfileActivity
        val screen = SignedInRider.fragments(profile.supportFragmentManager).filterIsInstance<TrainingProfileFragment>().single()
        // As the duration bottom sheet hands back the rider's choice.
        ViewModelProvider(screen)[TrainingProfileViewModel::class.java].saveDuration(30, 90)
        val users = SignedInRider.userService()
        SignedInRider.waitFor { users.currentUser!!.trainingMaximumDuration == 90 }
        assertTrue(users.currentUser!!.trainingMinimumDuration == 30)
    }

    @Test
    fun signOutEndsTheSessionEverywhere() {
        SignedInRider.signIn()
        val profile = AppHost.launch(SignedInRider.link("bellevel://settings/profile")) as ProfileActivity
        profile.findViewById<View>(R.id.log_out_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInRider.waitFor { SignedInRider.userService().currentUser == null }
        assertTrue(com.bellevel.powerapp.standin.StandInCognito.currentSession(false) == null)
    }
}
