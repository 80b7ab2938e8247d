package com.bellevel.powerapp.ui.main.sessionDetails

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.session.SessionsListAdapter
import com.parse.LocalParseServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class SessionDetailsActivityTest : AppTest() {

    /** A FireFit result the hub holds as a word, not a number, opens in the details as it came. */
    @Test
    fun aFireFitResultThatIsNotANumberIsShownAsItCame() {
        hubRide(AppHost.rideReadyRider().id, "FireFit assessment", "outcomes" to mapOf("fireFitPoints" to "pending"))
        openFromHistory("FireFit assessment")
        Screen.awaitText("pending")
    }

    /**
     * A finished ride on the hub (uploaded from this or another device) is listed in the History tab and opens in its details,
     * which ask for a review, view it on the hub, share its link and delete it.
     */
    @Test
    fun historyListsARideWhoseDetailsAskForAReviewViewShareAndDeleteIt() {
        val userId = AppHost.rideReadyRider().id
        val rideId = hubRide(userId, "Tuesday threshold")
        val store = LocalParseServer.get()
        // the rider has ridden five times this month (the hub's statistics, as the app refreshes them)
        val statistics = store.getObject("_User", userId)!!["statistics"] as LocalParseServer.Pointer
        store.updateObject("UserStatistics", statistics.objectId, mapOf("month" to mapOf(
            "sessions" to 5, "time" to 18_000, "distance" to 150.0, "powerAvg" to 200.0, "powerMax" to 610.0, "cadenceMax" to 120.0, "powerKgMax" to 10.0)))
        UserService.getInstance().forceUpdateCurrentUserDetails().toBlocking().last()
        val details = openFromHistory("Tuesday threshold")
        Screen.awaitText("Tuesday threshold")
        // a keen rider of a recent account is asked for a review, through Play (which is not on this device)
        AppHost.await("the review asked of Play") { ShadowLog.getLogs().any { "requestInAppReview" in it.msg } }

        Screen.tapView("View on site")
        val hubPage = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, hubPage.action)
        assertTrue(hubPage.dataString!!, hubPage.dataString!!.contains(rideId))

        shadowOf(details).clickMenuItem(R.id.action_share)
        val share = shadowOf(details).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(hubPage.dataString!!))

        shadowOf(details).clickMenuItem(R.id.action_delete)
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.await("the details closed") { details.isFinishing }
        AppHost.await("the ride deleted on the hub") { store.getObject("RideSession", rideId) == null }
    }

    /** A page asked for as soon as the one before completes starts after that one, so paging reaches the oldest ride. */
    @Test
    fun aPageAskedForAsThePageBeforeCompletesStartsAfterIt() {
        val userId = AppHost.rideReadyRider().id
        val hour = 3_600_000L
        val starts = (1..2 * SessionsListAdapter.PAGE_SIZE + 1).map { Date(System.currentTimeMillis() - it * hour) }
        starts.forEachIndexed { index, start -> hubRide(userId, "Ride $index", "startDate" to start) }
        MainScreens.launch(R.id.bottom_nav_history)
        Screen.awaitText("Ride 0")
        val adapter = Screen.activity.findViewById<RecyclerView>(R.id.list_view).adapter as SessionsListAdapter
        AppHost.await("the first page") { adapter.itemCount >= SessionsListAdapter.PAGE_SIZE }
        // its completion delivered too
        AppHost.idle()
        adapter.loadNext().subscribe({ }, { }, { adapter.loadNext() })
        // every ride, under its month's header
        val months = starts.map { SimpleDateFormat("yyyyMM", Locale.getDefault()).format(it) }.distinct().size
        AppHost.await("all ${starts.size} rides listed") { adapter.itemCount == starts.size + months }
    }

    /** A finished ride of [userId] on the hub (online), as uploaded, with [fields] beside the usual ones; returns its id. */
    private fun hubRide(userId: String, title: String, vararg fields: Pair<String, Any>): String {
        AppHost.online()
        val store = LocalParseServer.get()
        val summary = store.createObject("RideSessionSummary", mapOf("time" to 2_700_000, "powerAvg" to 210.0, "revolutions" to 4000))
        return store.createObject("RideSession", mapOf(
            "title" to title, "startDate" to Date(System.currentTimeMillis() - 3_600_000), "state" to "uploaded",
            "bellevelDevice" to mapOf("serialNumber" to "HUB-0042", "firmwareVersion" to "2.1", "commId" to 1),
            "sessionSummary" to LocalParseServer.pointer("RideSessionSummary", summary), "user" to LocalParseServer.pointer("_User", userId)) + fields)
    }

    /** Opens the History tab, waits for the ride listed (and the list laid out again) and opens its details. */
    private fun openFromHistory(title: String): SessionDetailsActivity {
        val main = MainScreens.launch(R.id.bottom_nav_history)
        Screen.awaitText(title)
        Screen.settle()
        Screen.tapView(title)
        return (AppHost.launch(shadowOf(main).nextStartedActivity) as SessionDetailsActivity).also { Screen.activity = it }
    }
}
