package com.bellevel.powerapp.ui.main.settings.diagnostics

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivityTest.Companion.editText
import com.zendesk.sdk.network.impl.ZendeskConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiagnosticsActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()

        fun button(view: View): Button? = when (view) {
            is Button -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it)) }
            else -> null
        }
    }

    @Test
    fun diagnosticsGoToSupportOnceTheRiderAgrees() {
        SignedInRider.signIn()
        // As WebViewActivity's About menu opens it.
        val diagnostics = AppHost.launch(Intent(AppHost.app, DiagnosticsActivity::class.java)) as DiagnosticsActivity
        shadowOf(diagnostics).clickMenuItem(R.id.action_share)
        AppHost.idle()
        val consent = SignedInRider.fragments(diagnostics.supportFragmentManager).filterIsInstance<GeneralDialogFragment>().single()
        (consent.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()

        val contact = AppHost.launch(shadowOf(diagnostics).nextStartedActivity)
        val root = contact.window.decorView
        editText(root)!!.setText("The bike drops out")
        val before = ZendeskConfig.INSTANCE.requests.size
        button(root)!!.performClick()
        val request = ZendeskConfig.INSTANCE.requests.drop(before).single()
        assertEquals(diagnostics.getString(R.string.diagnostics_subject_about), request.subject)
        assertTrue(request.description.startsWith("The bike drops out\n\n"))
        assertTrue(request.description.length > "The bike drops out\n\n".length + 10)
    }
}
