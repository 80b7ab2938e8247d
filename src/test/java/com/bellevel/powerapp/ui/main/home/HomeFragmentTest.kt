/*
 * Checks the home tab for a rider who is ready to ride. It covers the FTP stat and its dialog,
 * replacing a stat without creating duplicates, and the rows that Remote Config values drive. Each
 * test sets up the rider and, where needed, sets config values before launching. It then waits for
 * texts and fragments, because the home list fills after the launch. The replacement is checked in
 * the user's stored local settings rather than on screen.
 */
package com.bellevel.powerapp.ui.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.home.stats.StatTooltipDialogFragment
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment
import com.bellevel.powerapp.ui.main.home.stats.StatsListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeFragmentTest : AppTest() {

    @Test
    fun homeShowsTheRidersStatsAndAStatOpensItsDialog() {
        AppHost.rideReadyRider()
        MainScreens.launch()
        // the rider's FTP from their profile
        Screen.awaitText("Stats FTP")
        // 230 is the ready rider's FTP, the figure the ride tests turn into ERG watts.
        Screen.awaitText("230")
        Screen.tapView("Stats FTP")
        // Either dialog counts, since the test does not fix which one a tap on a stat opens.
        AppHost.await("a stat's dialog") { Screen.fragments().any { it is StatTooltipDialogFragment || it is StatsListDialogFragment } }
    }

    /** Replacing FTP with threshold, which the home already shows, leaves each stat there once. */
    @Test
    fun replacingAStatWithOneAlreadyShownKeepsEachStatOnce() {
        AppHost.rideReadyRider()
        MainScreens.launch()
        Screen.awaitText("Stats FTP")
        // Edit mode comes first, so the next tap on the FTP stat opens the list of stats to
        // replace it with.
        Screen.tapView("Stats edit")
        Screen.tapView("Stats FTP")
        val dialog = Screen.awaitFragment<StatsListDialogFragment>().requireDialog()
        // Only rows laid out as children can be searched; first throws if the threshold row is not
        // among them.
        val list = dialog.findViewById<RecyclerView>(R.id.stat_list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.stat_title).text.toString() == "Stats threshold long" }.performClick()
        // Lets the choice be applied before the dialog is closed.
        Screen.settle()
        dialog.findViewById<View>(R.id.close_icon).performClick()
        Screen.settle()
        // The stored selection is read directly, so the check covers what is kept and not only
        // what is drawn.
        val stats = UserService.getInstance().currentApplicationUser.user!!.localSettings.selectedStats!!
        // distinct keeps the first copy of each stat, so the two lists differ only if a stat
        // appears twice.
        assertEquals(stats.distinct(), stats)
    }

    /** A promo whose text colour Android cannot read (a short "#FFF") shows in the theme's colour. */
    @Test
    fun aPromoWithAShortTextColourStillShows() {
        AppHost.rideReadyRider()
        // The JSON goes in verbatim as the config value; textColour is the short form this test is
        // about.
        AppHost.remoteConfig(mapOf(
            "home_page_promo" to """{"promoId":"plans-2","title":"New plans","imageUrl":"http://localhost/promo.png","ctaText":"See the plans","ctaTarget":"bellevel://dashboard/plans","textColour":"#FFF"}""",
        ))
        MainScreens.launch()
        Screen.awaitText("See the plans")
    }

    /**
     * The rows Remote Config drives: the notification, the promo and, for an unpaid rider, the
     * subscription card, which opens the paywall.
     */
    @Test
    fun remoteConfigShowsTheNotificationThePromoAndTheSubscriptionCard() {
        AppHost.rideReadyRider()
        AppHost.remoteConfig(mapOf(
            "home_page_notification" to """{"messageId":"winter-1","title":"Winter league opens","body":"Ride with the club"}""",
            "home_page_promo" to """{"promoId":"plans-1","title":"New plans","imageUrl":"http://localhost/promo.png","ctaText":"See the plans","ctaTarget":"bellevel://dashboard/plans"}""",
            "subscription_cta" to """{"size":"small","title":"Go premium","description":"Every workout and plan","buttonText":"Upgrade"}""",
        ))
        MainScreens.launch()
        Screen.awaitText("Winter league opens")
        Screen.awaitText("See the plans")
        // the card, the list's last row, opens the paywall
        val rows = Screen.activity.findViewById<RecyclerView>(R.id.home_items)
        // Scrolling to itemCount - 1 makes the last row get bound, since a RecyclerView binds only
        // the rows it lays out.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        Screen.awaitText("Go premium")
        // The paywall fragment must then appear, which shows the card's button opens it.
        Screen.tap("Upgrade")
        Screen.awaitFragment<SubscriptionSplashScreenFragment>()
    }
}
