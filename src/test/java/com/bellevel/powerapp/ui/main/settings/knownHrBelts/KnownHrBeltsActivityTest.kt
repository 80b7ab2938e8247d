package com.bellevel.powerapp.ui.main.settings.knownHrBelts

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KnownHrBeltsActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()
    }

    @Test
    fun aKnownBeltIsListedAndDeleted() {
        SignedInRider.signIn()
        // As the HR belt chooser records a belt the rider connected to.
        MonitorService.getInstance().createOrUpdateRecentSensor(
            BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.HrBelt,
                byteArrayOf(1, 2, 3, 4, 5, 6), 'P', "Polar H10"))
        val screen = AppHost.launch(SignedInRider.link("bellevel://settings/knownHrBelts")) as KnownHrBeltsActivity
        val list = screen.findViewById<RecyclerView>(R.id.known_hr_belts_list)
        SignedInRider.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Polar H10", list.getChildAt(0).findViewById<TextView>(R.id.device_name).text.toString())

        list.getChildAt(0).findViewById<android.view.View>(R.id.device_delete_icon).performClick()
        AppHost.idle()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<GeneralDialogFragment>().single()
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInRider.waitFor { list.adapter!!.itemCount == 0 }
    }
}
