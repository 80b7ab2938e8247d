package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.SessionDataVersion
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.user.RSession
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary
import com.bellevel.powerapp.core.model.test.TestCalculation
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.util.SessionUtils
import com.parse.LocalParseServer
import com.parse.ParseQuery
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Finished rides stored in the rider's realm through SessionService, as the ride's end stores them, and read back for the history. */
@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun host() { AppHost.backend }
    }

    @After
    fun tearDown() = AppHost.endTest()

    /** A finished ride's session as SessionUtils lays it out: the summary, one full-session revolutions model and the lap markers. */
    private fun finishedSession(rider: User, start: Date, laps: List<List<Int>>, powerAvg: Double, hrAvg: Double?): RSession {
        val session = RSession(start, null).apply {
            userId = rider.id; title = "Quick Ride"; dataVersion = SessionDataVersion.V1_5.code
            serialNumber = "25000001"; firmwareVersion = "1.2.0"; deviceUserAgent = "Robolectric"
        }
        val revolutions = RealmList<RSessionLapData>()
        val markers = mutableListOf<Int>()
        var elapsed = 0
        laps.forEachIndexed { lap, times ->
            times.forEach { ms ->
                elapsed += ms
                revolutions.add(RSessionLapData(session, lap + 1, revolutions.size).apply { time = ms; timeAccumulated = elapsed; power = powerAvg })
            }
            markers.add(elapsed)
        }
        session.summary = RSessionSummary(session).apply {
            time = elapsed; this.revolutions = revolutions.size; this.powerAvg = powerAvg; this.hrAvg = hrAvg; powerKgAvg = powerAvg / 100
        }
        session.applyLapMarkers(markers.toIntArray())
        session.revolutions = RealmList(RSessionRevolutions(session, RSessionRevolutions.ModelType.FULL_SESSION).apply { this.revolutions = revolutions })
        return session
    }

    @Test
    fun finishedRideIsStoredListedAndLoadedForTheHistory() {
        val rider = AppHost.rideReadyRider()
        val sessions = AppHost.get<SessionService>()
        val now = System.currentTimeMillis()
        val quickRide = Ride(rider, null, null, rider.id, false)

        sessions.createSession(finishedSession(rider, Date(now - 86_400_000), listOf(listOf(500)), 150.0, null), quickRide).toBlocking().last()
        val stored = sessions.createSession(finishedSession(rider, Date(now - 3_600_000), listOf(listOf(400, 410), listOf(420)), 210.0, 150.0), quickRide)
            .toBlocking().last()

        val history = sessions.loadLocalSessions(Date(), 10).toBlocking().first()
        assertEquals(listOf((now - 3_600_000).toString(), (now - 86_400_000).toString()), history.map { it.id })
        val loaded = sessions.loadLocalSessionDetails(stored.id).toBlocking().first().session
        assertEquals(2, loaded.retrieveLapsCount())
        assertEquals(listOf(400, 410, 420), loaded.retrieveRevolutions().map { it.time })
        assertEquals(210.0, loaded.summary.powerAvg, 0.0)
        assertEquals(listOf(stored.id), RealmRepository.getInstance().loadSessions(Date(), 1).toBlocking().first().map { it.id })
    }

    @Test
    fun aFinishedFitnessTestIsScoredFromTheStoredWorkoutAndACutShortOneIsNot() {
        val rider = AppHost.rideReadyRider()
        val store = LocalParseServer.get()
        val category = store.createObject("Category", mapOf("title" to "Tests", "type" to "workout", "order" to 1, "hidden" to false))
        val testId = store.createObject("Workout", mapOf("title" to "20 minute FTP", "type" to "segments", "workoutType" to "ftp", "hidden" to false,
            "category" to LocalParseServer.pointer("Category", category), "test" to listOf("20min_ftp", "20min_thr", "a3_standard"),
            "segments" to listOf(mapOf("duration" to 1200.0, "start" to 100, "end" to 100))))
        RealmRepository.getInstance().updateAllWorkouts(ParseQuery.getQuery(ParseWorkout::class.java).include("category").find(), true)
        var workout: Workout? = null
        // Found once its category is known locally, as the workout screens find it.
        AppHost.await("the stored test workout") { workout = AppHost.get<WorkoutService>().findLocalWorkout(testId).toBlocking().first(); workout != null }
        val sessions = AppHost.get<SessionService>()
        val ride = Ride(rider, Training(workout!!, null, 0, null), null, rider.id, false)
        val now = System.currentTimeMillis()

        val done = sessions.createSession(finishedSession(rider, Date(now - 7_200_000), listOf(List(1200) { 1000 }), 250.0, 160.0), ride).toBlocking().last()
        val outcomes = SessionUtils.getTestOutcomes(sessions.loadLocalSessionDetails(done.id).toBlocking().first().session.summary.testOutcomes)
        assertEquals(mapOf(TestCalculation.MIN20_FTP to "238", TestCalculation.MIN20_THR to "160", TestCalculation.A3_STANDARD to "7"), outcomes)

        val cutShort = sessions.createSession(finishedSession(rider, Date(now - 3_600_000), listOf(List(600) { 1000 }), 250.0, 160.0), ride).toBlocking().last()
        assertNull(sessions.loadLocalSessionDetails(cutShort.id).toBlocking().first().session.summary.testOutcomes)
    }
}
