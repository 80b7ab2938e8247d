package com.bellevel.powerapp.ui.main.settings.qr

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.service.SessionService
import com.bellevel.powerapp.ui.main.settings.SettingsActivityTest
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.bellevel.powerapp.ui.main.settings.qr.camera.CameraSourcePreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QrCodeActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()

        fun camera(view: View): CameraSourcePreview? = when (view) {
            is CameraSourcePreview -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { camera(view.getChildAt(it)) }
            else -> null
        }
    }

    /** Settings › Scan QR code, then the code held up to the camera. */
    private fun scan(code: String): QrCodeActivity {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val settings = AppHost.launch(SignedInRider.link("bellevel://settings"))
        settings.findViewById<RecyclerView>(R.id.list_view).getChildAt(2).performClick()
        AppHost.idle()
        val qr = AppHost.launch(shadowOf(settings).nextStartedActivity) as QrCodeActivity
        SignedInRider.waitFor { camera(qr.window.decorView)?.scan(code) == true }
        AppHost.idle()
        return qr
    }

    @Test
    fun aScannedSessionCodeIsRecordedForAssociation() {
        scan("bellevel://cm/session?id=hub-session-7&date=1700000000000&title=Morning%20ride")
        SignedInRider.waitFor { SessionService.getInstance().findSessionAssociationEntry("hub-session-7") != null }
    }

    @Test
    fun aBikeCodeOutsideTheSerialRangeIsRefused() {
        val qr = scan("bellevel://cm/auth?sn=28000000")
        assertTrue(SettingsActivityTest.texts(qr.window.decorView).contains(qr.getString(R.string.qr_msg_error_auth_unknown_sn)))
    }
}
