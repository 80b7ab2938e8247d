/*
 * Tests the settings hub under Robolectric through AppTest's helpers: hub() readies a rider and
 * launches SettingsActivity directly, and Screen.activity is pointed at it so later Screen calls
 * act on that activity. One test taps each row by its label and checks the class of the activity
 * started next. The other checks that the support row asks consent once through a
 * GeneralDialogFragment and then opens SupportActivity without asking again. Started intents are
 * read from the activity's shadow, where nextStartedActivity takes one off the queue, so each
 * check sees only the intent from the tap before it.
 */
package com.bellevel.powerapp.ui.main.settings

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.Screen.tapView
import com.bellevel.powerapp.ui.main.settings.knownHrBelts.KnownHrBeltsActivity
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.KnownWattbikesActivity
import com.bellevel.powerapp.ui.main.settings.preferences.UserSettingsActivity
import com.bellevel.powerapp.ui.main.settings.profile.ProfileActivity
import com.bellevel.powerapp.ui.main.settings.qr.QrCodeActivity
import com.bellevel.powerapp.ui.web.WebViewActivity
import com.zendesk.sdk.support.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsActivityTest : AppTest() {

    /**
     * The hub as the main screen's toolbar button opens it. (Its links, bellevel://settings/...,
     * open each screen in that screen's own test.)
     */
    private fun hub(): SettingsActivity {
        // Called before the launch, so the activity is created with that rider in place.
        AppHost.rideReadyRider()
        return (AppHost.launch(Intent(AppHost.app, SettingsActivity::class.java)) as SettingsActivity).also { Screen.activity = it }
    }

    @Test
    fun eachRowOfTheHubOpensItsScreen() {
        val settings = hub()
        // About, terms and privacy all expect WebViewActivity, so for those rows only the class is
        // checked, not the page it loads.
        mapOf(R.string.settings_profile to ProfileActivity::class.java, R.string.settings_preferences to UserSettingsActivity::class.java,
            R.string.settings_qr_code to QrCodeActivity::class.java, R.string.settings_known_wattbikes to KnownWattbikesActivity::class.java,
            R.string.settings_known_hr_belts to KnownHrBeltsActivity::class.java, R.string.settings_about to WebViewActivity::class.java,
            R.string.settings_terms_and_conditions to WebViewActivity::class.java, R.string.settings_privacy_policy to WebViewActivity::class.java,
        ).forEach { (row, screen) ->
            tapView(settings.getString(row))
            // The row's label is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(settings.getString(row), screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun supportAsksConsentOnceThenOpensTheSupportDesk() {
        val settings = hub()
        tapView(settings.getString(R.string.settings_support))
        // single() fails if the tap showed no consent dialog or more than one.
        val consent = Screen.fragments().filterIsInstance<GeneralDialogFragment>().single()
        (consent.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        AppHost.await("the support desk") { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(SupportActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // the rider's consent is kept: the next tap goes straight to the desk
        tapView(settings.getString(R.string.settings_support))
        AppHost.await("the support desk again") { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(SupportActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Checks isAdded rather than absence, so the dismissed first dialog, if still listed, does
        // not count.
        assertTrue(Screen.fragments().none { it is GeneralDialogFragment && it.isAdded })
    }
}
