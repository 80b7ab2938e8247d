/*
 * Drives DiagnosticsActivity's share action through its consent dialog to the contact screen it
 * starts, then checks the support request that screen sends. first() finds the contact screen's
 * first text field and button in its view tree, so the test types and sends without knowing their
 * ids. The request count is read before sending, so only the request from that click is checked.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.zendesk.sdk.network.impl.ZendeskConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DiagnosticsActivityTest : AppTest() {

    /**
     * Depth-first and in child order: the view itself if it matches, else the first match among
     * its children, else null.
     */
    private fun <T : View> first(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(type, view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun diagnosticsGoToSupportOnceTheRiderAgrees() {
        val rider = AppHost.rideReadyRider()
        // as WebViewActivity's About menu opens it
        val diagnostics = AppHost.launch(Intent(AppHost.app, DiagnosticsActivity::class.java)) as DiagnosticsActivity
        Screen.activity = diagnostics
        shadowOf(diagnostics).clickMenuItem(R.id.action_share)
        // Lets the share action show its dialog before the fragments are read.
        AppHost.idle()
        val consent = Screen.fragments().filterIsInstance<GeneralDialogFragment>().single()
        (consent.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the start that follows the consent be queued before it is taken from the shadow.
        AppHost.idle()

        // The started intent is launched as a real activity so its form can be filled and sent.
        val contact = AppHost.launch(shadowOf(diagnostics).nextStartedActivity)
        first(EditText::class.java, contact.window.decorView)!!.setText("The bike drops out")
        val before = ZendeskConfig.INSTANCE.requests.size
        first(Button::class.java, contact.window.decorView)!!.performClick()
        // drop(before) keeps only requests from this click; single() fails if it sent none or
        // several.
        val request = ZendeskConfig.INSTANCE.requests.drop(before).single()
        assertEquals(diagnostics.getString(R.string.diagnostics_subject_about), request.subject)
        // The rider's words come first, followed by a blank line.
        assertTrue(request.description.startsWith("The bike drops out\n\n"))
        // the app's diagnostics follow the rider's words
        assertTrue(request.description.contains(rider.id))
    }
}
