/*
 * Drives the known-bikes settings screen against one switched-on bike that setUp has recorded as a
 * recent monitor, so the list has exactly one entry. One test deletes that entry through its
 * confirmation dialog and checks both the stored recent-monitor list and the empty-list message.
 * The other opens the entry's details, waits for the connection to show the advanced settings, and
 * checks that the disconnect-shifters command stops a paired shifter from changing the bike's
 * gear. setUp prepares the rider, Bluetooth and services before the bike is switched on and
 * discovered, and tearDown switches the bike off.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.communication.manager.MonitorManager.AppButtonEvent
import com.bellevel.powerapp.communication.monitor.Monitor
import org.junit.Assert.assertEquals
import com.bellevel.powerapp.communication.sensor.SensorManager.SensorType
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.standin.StandInShifter
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.AppHost.link
import com.bellevel.powerapp.Screen.tapView
import java.util.Date
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class KnownWattbikesActivityTest : AppTest() {

    /**
     * One bike shared by both tests; its serial is the text the list row shows and the tests wait
     * for and tap, so the two must change together.
     */
    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10420, "C4:4F:33:12:34:56")

    @Before fun setUp() {
        AppHost.rideReadyRider()
        RideHost.bluetoothReady()
        AppHost.bindServices()
        // The bike is switched on before discovery, and single() on the discovered list fails
        // setUp if it finds no monitor or more than one.
        bike.switchOn()
        // as the app records a bike once the rider has connected to it
        MonitorService.getInstance().createOrUpdateRecentMonitor(RideHost.discover().single().monitor, Date())
    }

    @After fun tearDown() {
        // @After runs after every test, a failed one included, so each setUp starts from a bike
        // that is off.
        bike.switchOff()
    }

    /**
     * Opens the screen through its deep link and makes it Screen's current activity, so the Screen
     * lookups that follow act on it.
     */
    private fun knownBikes(): KnownWattbikesActivity =
        (AppHost.launch(link("bellevel://settings/knownWattbikes")) as KnownWattbikesActivity).also { Screen.activity = it }

    @Test
    fun aKnownBikeIsListedAndDeleted() {
        val screen = knownBikes()
        Screen.awaitText("26112345")
        // The list holds one bike, so the delete icon findViewById returns belongs to that bike.
        screen.findViewById<View>(R.id.device_delete_icon).performClick()
        AppHost.idle()
        // The confirmation is a GeneralDialogFragment; single() fails the test if none or several
        // are open.
        val dialog = Screen.fragments().filterIsInstance<GeneralDialogFragment>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is checked in the stored recent-monitor stream, taking its first emission
        // blocking, not only on the screen.
        AppHost.await("the bike deleted") { MonitorService.getInstance().recentMonitors.toBlocking().first().isEmpty() }
        Screen.awaitText(screen.getString(R.string.msg_no_recent_wattbikes))
    }

    @Test
    fun bikeDetailsConnectToTheBikeAndItsCommandsReachIt() {
        // a shifter the bike itself listens to: a press changes the bike's gear
        val shifter = StandInShifter(SensorType.LeftShifter, byteArrayOf(1, 2, 3, 4, 5, 6), false, 90, 12, 4711)
        bike.pairShifter(shifter)
        val screen = knownBikes()
        tapView("26112345")
        // Tapping the row only records the started intent under Robolectric; launching that intent
        // here is what creates the details screen.
        val details = AppHost.launch(shadowOf(screen).nextStartedActivity) as BellevelDetailsActivity
        Screen.activity = details
        val advanced = details.findViewById<View>(R.id.show_advanced_settings_button)
        // Service start requests are delivered on every poll, and the advanced-settings button
        // becoming shown is taken as the sign of the connection.
        AppHost.await("connected to the bike") { AppHost.deliverServiceStarts(); advanced.isShown }
        advanced.performClick()
        val left = details.findViewById<TextView>(R.id.left_shifter_info_text)
        // The label embeds the field's current text, so a timeout reports what the shifter field
        // showed.
        AppHost.await("the bike's shifter shown; it shows ${left.text}") { left.text.contains(details.getString(R.string.wb_details_shifter_connected)) }

        // Disconnect shifters › Send: the bike lets its shifters go
        details.findViewById<View>(R.id.disconnect_shifters).findViewById<View>(R.id.command_button).performClick()
        AppHost.idle()
        // Fixed pauses give the command, and later the press, time to reach the bike instead of a
        // polled condition.
        Thread.sleep(300)
        // The gear before the press is the baseline: an unchanged gear afterwards means the press
        // no longer reached the bike.
        val gear = bike.gear
        shifter.press(AppButtonEvent.Button.PLUS, AppButtonEvent.Action.CLICK)
        Thread.sleep(300)
        assertEquals(gear, bike.gear)
    }
}
