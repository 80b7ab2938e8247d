/*
 * Checks RealmRepository's stores. The hub's catalogue of categories, workouts, plans and gearing
 * presets goes in from Parse queries and is read back through the published lists. A complete
 * update drops what the hub no longer lists but keeps the workouts plan days refer to. Recent
 * bikes and sensors, debug messages and local settings are kept in the user's store. published()
 * subscribes before fetching so that the list a fetch triggers is not missed.
 */
package com.bellevel.powerapp.core.model.realm

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion
import com.bellevel.powerapp.communication.monitor.BleMonitor
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor
import com.bellevel.powerapp.core.model.DebugMessage
import com.bellevel.powerapp.core.model.DebugMessageFormat
import com.bellevel.powerapp.core.model.DebugMessageType
import com.bellevel.powerapp.core.model.parse.ParseCategory
import com.bellevel.powerapp.core.model.parse.ParsePlan
import com.bellevel.powerapp.core.model.parse.ParsePlanDay
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.service.GearingService
import com.parse.LocalParseServer
import com.parse.ParseQuery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import rx.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * RealmRepository's stores: the hub's catalogue in the application realm, and the device's own
 * records (recent bikes and sensors, bike debug messages, the user's local settings) in the user's.
 */
class RealmRepositoryTest : AppTest() {

    /**
     * Includes each workout's category, so the repository can read it without a further query.
     */
    private fun workouts() = ParseQuery.getQuery(ParseWorkout::class.java).include("category").find()

    /** The list [source] publishes after [fetch], received as the app's screens receive it (subscribed first). */
    private fun <T> published(source: Observable<List<T>>, fetch: () -> Unit): List<T> {
        // The subscription is made before fetch() runs, so the emission it triggers is caught. The
        // first non-null list is returned, and the subscription is ended so it does not outlive
        // the call.
        var result: List<T>? = null
        val subscription = source.subscribe { result = it }
        fetch()
        AppHost.await("the published list") { result != null }
        subscription.unsubscribe()
        return result!!
    }

    private fun RealmRepository.categoryTitles() = published(categoryObservable) { fetchCategories() }.map { it.title }

    private fun RealmRepository.workoutTitles() = published(workoutsObservable) { fetchWorkouts() }.map { it.workout.title }

    @Test
    fun catalogueIsStoredAndReadBack() {
        val ids = AppHost.seedCatalogue()
        val presetId = LocalParseServer.get().createObject("GearingPresets", mapOf("firmwareId" to 9, "name" to "Road compact",
            "crankset" to mapOf("type" to "double", "name" to "50/34", "teeth" to listOf(50, 34)),
            "cassette" to mapOf("type" to "11s", "name" to "11-28", "teeth" to listOf(11, 13, 15, 17, 19, 21, 24, 28))))
        val repository = AppHost.get<RealmRepository>()

        // The second argument is true, the complete-update mode that the drop test below relies
        // on.
        repository.updateAllWorkouts(workouts(), true)
        val plan = ParseQuery.getQuery(ParsePlan::class.java).include("category").get(ids["plan"])
        // The plan days include their workouts and those workouts' categories, so updatePlan can
        // store them together.
        val days = ParseQuery.getQuery(ParsePlanDay::class.java).include("workout").include("workout.category").find()
        repository.updatePlan(plan, days).toBlocking().first()
        val gears = AppHost.get<GearingService>()
        // Presets are saved asynchronously, hence the await before reading them.
        gears.fetchAndSavePresetGears()

        assertEquals(listOf("Build", "Intervals"), repository.categoryTitles())
        val workout = repository.fetchWorkout(ids["workout"]!!).toBlocking().single().workout
        assertEquals("Sweet Spot", workout.title)
        // The seeded workout has two segments of 300 seconds each.
        assertEquals(listOf(300.0, 300.0), workout.segments.map { it.duration })
        val storedPlan = repository.fetchPlan(ids["plan"]!!).toBlocking().single().plan
        assertEquals("Base Week", storedPlan.title)
        assertEquals(listOf("Sweet Spot"), storedPlan.days.map { it.workout.title })
        AppHost.await("the stored gear preset") { gears.findPresetById(presetId) != null }
        // The server's firmwareId of 9 ends up in the stored preset's config.
        assertEquals(9, gears.findPresetById(presetId)!!.config.firmwareId)
    }

    @Test
    fun aStoredPresetOfARequiredGearIsListedOnce() {
        val store = LocalParseServer.get()
        val gear = mapOf("crankset" to mapOf("type" to "double", "name" to "50/34", "teeth" to listOf(50, 34)),
            "cassette" to mapOf("type" to "11s", "name" to "11-28", "teeth" to listOf(11, 13, 15, 17, 19, 21, 24, 28)))
        val road = store.createObject("GearingPresets", mapOf("firmwareId" to 9, "name" to "Road compact") + gear)
        // This preset is created under the explicit id wb-22-speed rather than a generated one.
        store.createObject("GearingPresets", "wb-22-speed", mapOf("firmwareId" to 2, "name" to "22spd Bellevel Linear") + gear)
        val gears = AppHost.get<GearingService>()
        gears.fetchAndSavePresetGears()

        AppHost.await("the stored gear presets") { gears.findPresetById(road) != null }
        // The list holds wb-11-speed and wb-22-speed first, then the road preset. wb-22-speed
        // appears once even though the server also has a preset with that id.
        assertEquals(listOf("wb-11-speed", "wb-22-speed", road), runBlocking { gears.presetGears.first() }.map { it.id })
    }

    @Test
    fun aCompleteCatalogueUpdateDropsWhatTheHubNoLongerHasButKeepsWorkoutsOfPlanDays() {
        val ids = AppHost.seedCatalogue()
        val store = LocalParseServer.get()
        val dropped = store.createObject("Workout", mapOf("title" to "Retired", "type" to "segments", "workoutType" to "ftp", "hidden" to false,
            "category" to LocalParseServer.pointer("Category", ids["workoutCategory"]!!),
            "segments" to listOf(mapOf("duration" to 60.0, "start" to 50, "end" to 50))))
        val repository = AppHost.get<RealmRepository>()
        repository.updateAllWorkouts(workouts(), true)
        val days = ParseQuery.getQuery(ParsePlanDay::class.java).include("workout").include("workout.category").find()
        repository.updatePlan(ParseQuery.getQuery(ParsePlan::class.java).include("category").get(ids["plan"]), days).toBlocking().first()
        // Both workouts are stored before the hub drops them.
        assertEquals(listOf("Retired", "Sweet Spot"), repository.workoutTitles())

        // The hub no longer lists either workout: the plan day's workout stays, the other goes.
        store.deleteObject("Workout", dropped)
        store.deleteObject("Workout", ids["workout"]!!)
        repository.updateAllWorkouts(workouts(), true)
        // Only plan-type categories are passed, in complete mode, so the workout category goes and
        // Build remains.
        repository.updateAllCategories(ParseQuery.getQuery(ParseCategory::class.java).whereEqualTo("type", "plan").find(), true)

        // The plan day's workout survives the complete update; the other deleted workout does not.
        assertEquals(listOf("Sweet Spot"), repository.workoutTitles())
        assertEquals(listOf("Build"), repository.categoryTitles())
    }

    @Test
    fun recentBikesSensorsDebugMessagesAndLocalSettingsAreKept() {
        val userService = AppHost.signIn()
        val repository = AppHost.get<RealmRepository>()

        val bike = BleMonitor.createMockedMonitor("AA:BB:CC:DD:EE:01", "25000001", Monitor.Type.BLE,
            Monitor.BellevelType.ATOM, FirmwareVersion.create(120))
        // lastOrDefault(null) waits for the write to complete even if nothing is emitted.
        repository.createOrUpdateRecentMonitor(bike, Date(), null).toBlocking().lastOrDefault(null)
        assertEquals(listOf("25000001"), repository.findRecentWattbikes().toBlocking().first().map { it.serialNumber })
        repository.deleteRecentMonitor(bike).toBlocking().lastOrDefault(null)
        assertTrue(repository.findRecentWattbikes().toBlocking().first().isEmpty())

        val belt = BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.HrBelt, byteArrayOf(1, 2, 3, 4, 5, 6))
        repository.createOrUpdateRecentSensor(belt, Date()).toBlocking().single()
        // Addresses are compared as lists because ByteArray equality is by identity.
        var sensors = repository.findRecentSensors().map { list -> list.map { it.address.toList() } }.toBlocking().first()
        assertEquals(listOf(byteArrayOf(1, 2, 3, 4, 5, 6).toList()), sensors)
        repository.deleteRecentSensor(belt).toBlocking().lastOrDefault(null)
        sensors = repository.findRecentSensors().map { list -> list.map { it.address.toList() } }.toBlocking().first()
        assertTrue(sensors.isEmpty())

        var messages: List<String> = emptyList()
        // The subscription comes before the save, so the list published after it is received.
        repository.getDebugMessages("WB-1").subscribe { list -> messages = list.map { it.message } }
        repository.saveDebugMessage(DebugMessage("WB-1", 7, DebugMessageType.Warning, DebugMessageFormat.String, "motor hot", Date()))
        AppHost.await("the debug message") { messages == listOf("motor hot") }

        // The lambda copies the current settings with only dismissedNotificationId changed. The
        // wait reads the value back through currentUser.
        repository.modifyLocalSettings(userService.currentUser.id) { it.copy(dismissedNotificationId = "n-1") }
        AppHost.await("the stored rows") {
            repository.currentUser!!.toBlocking().first()?.localSettings?.dismissedNotificationId == "n-1"
        }
    }
}
