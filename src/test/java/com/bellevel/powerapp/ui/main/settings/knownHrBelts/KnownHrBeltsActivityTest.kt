/*
 * Records a recent HR belt through MonitorService, opens the known-belts screen by its deep link,
 * and checks that the belt is listed and the no-belts message is not shown. The belt is then
 * deleted through its row's delete icon and the confirm dialog. The test checks three results: the
 * list is empty, the stored recent belts are empty, and the no-belts message appears.
 */
package com.bellevel.powerapp.ui.main.settings.knownHrBelts

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.AppHost.link
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class KnownHrBeltsActivityTest : AppTest() {

    @Test
    fun aKnownBeltIsListedAndDeleted() {
        AppHost.rideReadyRider()
        // as the HR belt chooser records a belt the rider connected to
        MonitorService.getInstance().createOrUpdateRecentSensor(
            BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.HrBelt, byteArrayOf(1, 2, 3, 4, 5, 6), 'P', "Polar H10"))
        val screen = AppHost.launch(link("bellevel://settings/knownHrBelts")) as KnownHrBeltsActivity
        Screen.activity = screen
        // Kept for later: its adapter's count is awaited after the delete.
        val list = screen.findViewById<RecyclerView>(R.id.known_hr_belts_list)
        Screen.awaitText("Polar H10")
        val none = screen.getString(R.string.msg_no_recent_hr_belts)
        assertFalse("\"$none\" beside a listed belt", Screen.shows(none))

        // Only one belt was recorded, so the first laid-out row is that belt's.
        list.getChildAt(0).findViewById<View>(R.id.device_delete_icon).performClick()
        // Lets the confirm dialog be shown before the fragments are read.
        AppHost.idle()
        val dialog = Screen.fragments().filterIsInstance<GeneralDialogFragment>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Awaited because the list only empties once the deletion has gone through.
        AppHost.await("the belt deleted") { list.adapter!!.itemCount == 0 }
        // toBlocking().first() takes the first list recentHrBelts emits, so the store itself is
        // checked, not just the adapter.
        assertEquals(0, MonitorService.getInstance().recentHrBelts.toBlocking().first().size)
        Screen.awaitText(none)
    }
}
