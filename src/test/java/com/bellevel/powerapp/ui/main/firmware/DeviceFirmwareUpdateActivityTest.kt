package com.bellevel.powerapp.ui.main.firmware

import android.content.Intent
import android.widget.Button
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.RideHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.communication.manager.DfuModeManager
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.engine.service.DfuService
import com.bellevel.powerapp.standin.StandInBike
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import java.util.zip.ZipInputStream
import no.nordicsemi.android.dfu.DfuBaseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A bike on firmware the app no longer supports, updated over the air as the app offers it. */
@OptIn(ExperimentalCoroutinesApi::class)
class DeviceFirmwareUpdateActivityTest : AppTest() {

    /**
     * The serial number and address given here are what the update screen later receives through
     * its extras.
     */
    private val bike = StandInBike(Monitor.BellevelType.ATOM_2020, 26112345, 10300, "C4:4F:33:12:34:56")

    @After
    fun tearDown() {
        RideHost.binder.disconnect()
        bike.switchOff()
    }

    @Test
    fun programmingModeThenTheScreenFindsTheBootloaderAndFlashesItThroughDfuService() {
        RideHost.bluetoothReady()
        AppHost.bindServices()
        val onboarding = AppHost.launch(Intent(AppHost.app, OnboardingActivity::class.java)) as DeviceAwareActivity
        bike.switchOn()
        val monitor = RideHost.discover().single().monitor
        onboarding.connectToDevice(monitor, null, false, false)
        // Programming mode is asked for only after the connection has reached this state.
        RideHost.awaitState(MonitorState.CannotConnectUnsupportedFirmware)

        // programming mode as the app's update offer sets it (on the main thread, which the bike's answer reaches)
        val progMode = CoroutineScope(Dispatchers.Main).async { AppHost.get<DfuModeManager>().setDfuModeAndWait(RideHost.binder.monitor) }
        AppHost.await("programming mode") { progMode.isCompleted }
        // getCompleted is called only after isCompleted is true, because it throws on a Deferred
        // that has not finished; it is also the reason for the experimental opt-in.
        assertTrue(progMode.getCompleted() is OperationResult.Success)
        AppHost.rideReadyRider()   // the rider who rides (the update is offered on the ride screen)
        // the screen as RideActivity.presentFirmwareUpdate opens it for this bike
        val screen = AppHost.launch(Intent(AppHost.app, DeviceFirmwareUpdateActivity::class.java)
            .putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ADDRESS, monitor.deviceId)
            .putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_SN, monitor.serialNumber)
            .putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, monitor.firmware.versionNumber)
            .putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_TYPE, monitor.bellevelUpdateType.code))
        Screen.activity = screen
        val update = screen.findViewById<Button>(R.id.dfu_action_button)
        // The button is enabled only once the screen has found the bike's bootloader.
        AppHost.await("the bootloader found") { update.isEnabled }

        update.performClick()
        // last takes the most recent start of DfuService among all the services the app started,
        // so an earlier start is not used.
        val start = shadowOf(AppHost.app).allStartedServices.last { it.component?.className == DfuService::class.java.name }
        // create followed by startCommand runs the service's lifecycle by hand with the recorded
        // intent, using flags 0 and start id 1.
        Robolectric.buildService(DfuService::class.java, start).create().startCommand(0, 1)

        // A longer limit of 40 is passed here than the default the other waits use, to cover the
        // transfer of the whole image.
        AppHost.await("the update done", 40) { Screen.shows(screen.getString(R.string.firmware_update_complete_atom)) }
        // Byte for byte, the flashed image must equal application.bin inside the stable firmware
        // package.
        assertArrayEquals(image(R.raw.atom_2020_firmware_stable), bike.flashedImage)
    }

    @Test
    fun openedFromTheDfuNotificationWithoutADeviceTypeTheScreenClosesWithoutACrash() {
        AppHost.bindServices()
        AppHost.rideReadyRider()
        // the DFU library's progress notification names the DFU device only
        val start = Intent(AppHost.app, DeviceFirmwareUpdateActivity::class.java)
            .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "C4:4F:33:12:34:57")
            .putExtra(DfuBaseService.EXTRA_DEVICE_NAME, "DfuTarg")
            .putExtra(DfuBaseService.EXTRA_PROGRESS, 42)
        // (a device starts no finishing activity, so only its onCreate runs)
        val screen = Robolectric.buildActivity(DeviceFirmwareUpdateActivity::class.java, start).create().get()
        // Without a device type the screen finishes during onCreate instead of crashing.
        assertTrue(screen.isFinishing)
    }

    /** The application image inside one of the app's firmware packages. */
    private fun image(raw: Int): ByteArray = ZipInputStream(AppHost.app.resources.openRawResource(raw)).use { zip ->
        generateSequence { zip.nextEntry }.first { it.name == "application.bin" }
        // generateSequence ends at the null that nextEntry returns after the last entry, and first
        // throws if no entry is named application.bin; once positioned on that entry, readBytes
        // returns only its bytes.
        zip.readBytes()
    }
}
