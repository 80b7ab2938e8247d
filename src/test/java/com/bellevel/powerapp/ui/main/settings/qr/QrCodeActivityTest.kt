/*
 * Drives the QR scanner screen reached from settings, handing codes straight to its camera preview
 * instead of a real camera. scan() seeds a rider, binds the services, opens settings, taps the
 * scanner entry, launches the started scanner and waits until the preview exists and accepts the
 * code. A session code is checked by the association entry it leaves in SessionService; bike codes
 * are checked by the screen's searching, failure, success and unknown-serial messages, and by the
 * rider a found bike records.
 */
package com.bellevel.powerapp.ui.main.settings.qr

import android.view.View
import android.view.ViewGroup
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.service.SessionService
import com.bellevel.powerapp.standin.StandInBike
import com.parse.ParseUser
import com.bellevel.powerapp.AppHost.link
import com.bellevel.powerapp.Screen.tapView
import com.bellevel.powerapp.ui.main.settings.qr.camera.CameraSourcePreview
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class QrCodeActivityTest : AppTest() {

    /**
     * Searches the tree depth first for the preview and returns null until it has been added.
     */
    private fun camera(view: View): CameraSourcePreview? = when (view) {
        is CameraSourcePreview -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { camera(view.getChildAt(it)) }
        else -> null
    }

    /** Settings › Scan QR code, then [code] held up to the camera. */
    private fun scan(code: String): QrCodeActivity {
        AppHost.rideReadyRider()
        AppHost.bindServices()
        Screen.activity = AppHost.launch(link("bellevel://settings"))
        tapView(Screen.activity.getString(R.string.settings_qr_code))
        val qr = AppHost.launch(shadowOf(Screen.activity).nextStartedActivity) as QrCodeActivity
        Screen.activity = qr
        // The condition both finds the preview and hands it the code, so the wait repeats until
        // scan returns true.
        AppHost.await("the camera") { camera(qr.window.decorView)?.scan(code) == true }
        AppHost.idle()
        return qr
    }

    @Test
    fun aScannedSessionCodeIsRecordedForAssociation() {
        // The id in the scanned code is the key the association entry is looked up by.
        scan("bellevel://cm/session?id=hub-session-7&date=1700000000000&title=Morning%20ride")
        AppHost.await("the association entry") { SessionService.getInstance().findSessionAssociationEntry("hub-session-7") != null }
    }

    @Test
    fun aBikeCodeStartsTheSearchForThatBikeAndReportsWhenItIsNotFound() {
        // Bluetooth is ready but no bike with the scanned serial is switched on, so the search can
        // only end in failure.
        RideHost.bluetoothReady()
        val qr = scan("bellevel://cm/auth?sn=28012345")
        Screen.awaitText(qr.getString(R.string.qr_scanner_message_looking_for_device))
        // the app gives up after its discovery timeout
        AppHost.await("the failure screen", seconds = 30) { Screen.shows(qr.getString(R.string.qr_logging_failure_message)) }
    }

    @Test
    fun aBikeCodeFindsThatGymBikeAndLogsTheRiderInOnIt() {
        RideHost.bluetoothReady()
        val bike = StandInBike(Monitor.BellevelType.COMMERCIAL_MONITOR, 28012345, 10420, "C4:4F:33:28:12:34")
        bike.switchOn()
        try {
            val qr = scan("bellevel://cm/auth?sn=28012345")
            // Service start requests are delivered on every poll while waiting for the success
            // message.
            AppHost.await("the bike's answer") { AppHost.deliverServiceStarts(); Screen.shows(qr.getString(R.string.qr_logging_success_message)) }
            // The bike must hold the current ParseUser's object id as its rider.
            assertEquals(ParseUser.getCurrentUser().objectId, bike.rider)
        } finally {
            // The finally block switches the bike off even when the wait or the assertion fails.
            bike.switchOff()
        }
    }

    @Test
    fun aBikeCodeOutsideTheSerialRangeIsRefused() {
        // This serial is expected to be refused with the unknown-serial message, without Bluetooth
        // being made ready.
        val qr = scan("bellevel://cm/auth?sn=28000000")
        Screen.awaitText(qr.getString(R.string.qr_msg_error_auth_unknown_sn))
    }
}
