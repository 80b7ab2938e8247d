/*
 * Drives onboarding from the email-preferences step into the integrations step and checks the
 * Google Fit button's full round trip. The first tap starts a sign-in activity for a result, and a
 * successful result turns the button's text into the connected string. A second tap, confirmed in
 * a dialog, turns the text back to the connect string. The button view is looked up once and
 * reused for both taps, so the same view must stay on screen throughout.
 */
package com.bellevel.powerapp.ui.onboarding.integrations

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The onboarding's integrations step, which a new rider reaches after the email preferences. */
class IntegrationsFragmentTest : AppTest() {

    @Test
    fun googleFitConnectsOnceTheRiderSignsInAndDisconnects() {
        AppHost.signIn()
        AppHost.bindServices()
        val onboarding = AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)).also { Screen.activity = it }
        // Opting out is enough to leave the email step; the opt-in journey in
        // OnboardingJourneyTest reaches the same integrations step.
        Screen.awaitFragment<EmailPreferencesFragment>().requireView().findViewById<View>(R.id.opt_out_button).performClick()
        val fit = Screen.awaitFragment<IntegrationsFragment>().requireView().findViewById<View>(R.id.btn_connect_googlefit)
        Screen.awaitText(onboarding.getString(R.string.connect_google_fit))
        fit.performClick()
        // The sign-in activity starts asynchronously, so it is polled for with peek before the
        // next line takes it off Robolectric's queue of started activities.
        AppHost.await("Google's sign-in screen") { shadowOf(onboarding).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(onboarding).nextStartedActivityForResult
        // Google's sign-in screen answers with the rider's account
        val account = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // receiveResult sends the reply to whatever asked for signIn.intent, using the request
        // code Robolectric recorded, so the app's result handling runs with an OK result and the
        // account and status extras.
        shadowOf(onboarding).receiveResult(signIn.intent, Activity.RESULT_OK, account)
        Screen.awaitText(onboarding.getString(R.string.connected_google_fit))

        // The connected button, tapped again, opens an AlertDialog asking whether to disconnect.
        fit.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.awaitText(onboarding.getString(R.string.connect_google_fit))
    }
}
