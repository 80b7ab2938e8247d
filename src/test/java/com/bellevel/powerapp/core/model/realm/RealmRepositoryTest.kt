package com.bellevel.powerapp.core.model.realm

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor
import com.bellevel.powerapp.core.model.DebugMessage
import com.bellevel.powerapp.core.model.DebugMessageFormat
import com.bellevel.powerapp.core.model.DebugMessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The device's own records in RealmRepository: recent sensors, bike debug messages and the user's local settings. */
@RunWith(RobolectricTestRunner::class)
class RealmRepositoryTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppHost.backend }
    }

    @After
    fun tearDown() = AppHost.endTest()

    @Test
    fun recentSensorsDebugMessagesAndLocalSettingsAreKept() {
        val userService = AppHost.signIn()
        val repository = AppHost.get<RealmRepository>()

        val belt = BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.HrBelt, byteArrayOf(1, 2, 3, 4, 5, 6))
        repository.createOrUpdateRecentSensor(belt, Date()).toBlocking().single()
        var sensors = repository.findRecentSensors().map { list -> list.map { it.address.toList() } }.toBlocking().first()
        assertEquals(listOf(byteArrayOf(1, 2, 3, 4, 5, 6).toList()), sensors)
        repository.deleteRecentSensor(belt).toBlocking().lastOrDefault(null)
        sensors = repository.findRecentSensors().map { list -> list.map { it.address.toList() } }.toBlocking().first()
        assertTrue(sensors.isEmpty())

        var messages: List<String> = emptyList()
        repository.getDebugMessages("WB-1").subscribe { list -> messages = list.map { it.message } }
        repository.saveDebugMessage(DebugMessage("WB-1", 7, DebugMessageType.Warning, DebugMessageFormat.String, "motor hot", Date()))
        AppHost.await("the debug message") { messages == listOf("motor hot") }

        repository.modifyLocalSettings(userService.currentUser.id) { it.copy(dismissedNotificationId = "n-1") }
        AppHost.await("the stored rows") {
            repository.currentUser!!.toBlocking().first()?.localSettings?.dismissedNotificationId == "n-1"
        }
    }
}
