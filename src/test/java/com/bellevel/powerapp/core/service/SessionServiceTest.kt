/*
 * Exercises SessionService end to end against the local realm and the local Parse server.
 * finishedSession builds the RSession that a ride's end would store. Each test passes it through
 * createSession, then reads it back with loadLocalSessions, loadLocalSessionDetails or
 * loadSession. hubRide writes RideSession rows straight into the server, so updateSessions and the
 * association flow have something to fetch or claim. Robolectric only records service starts, so
 * the upload and association tests find the recorded start intent and run the service themselves,
 * then poll for the results with AppHost.await.
 */
package com.bellevel.powerapp.core.service

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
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
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Finished rides stored in the rider's realm through SessionService, as the ride's end stores them, and read back
 * for the history; the history from the hub, and a ride recorded by a hub bike taken into the rider's account.
 */
class SessionServiceTest : AppTest() {

    /** A finished ride's session as SessionUtils lays it out: the summary, one full-session revolutions model and the lap markers. */
    private fun finishedSession(rider: User, start: Date, laps: List<List<Int>>, powerAvg: Double, hrAvg: Double?): RSession {
        val session = RSession(start, null).apply {
            userId = rider.id; title = "Quick Ride"; dataVersion = SessionDataVersion.V1_5.code
            serialNumber = "25000001"; firmwareVersion = "1.2.0"; deviceUserAgent = "Robolectric"
        }
        val revolutions = RealmList<RSessionLapData>()
        val markers = mutableListOf<Int>()
        // elapsed runs across all laps, not per lap: for laps [[400, 410], [420]] the revolutions
        // get timeAccumulated 400, 810 and 1230.
        var elapsed = 0
        laps.forEachIndexed { lap, times ->
            times.forEach { ms ->
                elapsed += ms
                // Each revolution gets its 1-based lap number and its index in the whole session,
                // which gives laps 1, 1, 2 and indices 0, 1, 2 in the example above; every
                // revolution carries the average power.
                revolutions.add(RSessionLapData(session, lap + 1, revolutions.size).apply { time = ms; timeAccumulated = elapsed; power = powerAvg })
            }
            // One marker per lap, at the running total when that lap ends, so the example yields
            // 810 and 1230, and the last marker is the session's end.
            markers.add(elapsed)
        }
        // The summary takes the final total and the count across all laps, 1230 ms and 3 in the
        // example; powerKgAvg is powerAvg divided by 100.
        session.summary = RSessionSummary(session).apply {
            time = elapsed; this.revolutions = revolutions.size; this.powerAvg = powerAvg; this.hrAvg = hrAvg; powerKgAvg = powerAvg / 100
        }
        session.applyLapMarkers(markers.toIntArray())
        // All revolutions sit in one FULL_SESSION model rather than in one model per lap.
        session.revolutions = RealmList(RSessionRevolutions(session, RSessionRevolutions.ModelType.FULL_SESSION).apply { this.revolutions = revolutions })
        return session
    }

    @Test
    fun finishedRideIsStoredListedAndLoadedForTheHistory() {
        val rider = AppHost.rideReadyRider()
        val sessions = AppHost.get<SessionService>()
        val now = System.currentTimeMillis()
        // No Training is given, which is the slot the fitness-test case fills, so this stands for
        // a free ride.
        val quickRide = Ride(rider, null, null, rider.id, false)

        // A one-lap ride a day ago (86_400_000 ms) and a two-lap ride an hour ago (3_600_000 ms);
        // toBlocking().last() waits for the write and yields the stored session.
        sessions.createSession(finishedSession(rider, Date(now - 86_400_000), listOf(listOf(500)), 150.0, null), quickRide).toBlocking().last()
        val stored = sessions.createSession(finishedSession(rider, Date(now - 3_600_000), listOf(listOf(400, 410), listOf(420)), 210.0, 150.0), quickRide)
            .toBlocking().last()

        val history = sessions.loadLocalSessions(Date(), 10).toBlocking().first()
        // Ids are start times in milliseconds, as strings, newest first: the hour-old ride comes
        // before the day-old one.
        assertEquals(listOf((now - 3_600_000).toString(), (now - 86_400_000).toString()), history.map { it.id })
        val loaded = sessions.loadLocalSessionDetails(stored.id).toBlocking().first().session
        assertEquals(2, loaded.retrieveLapsCount())
        assertEquals(listOf(400, 410, 420), loaded.retrieveRevolutions().map { it.time })
        assertEquals(210.0, loaded.summary.powerAvg, 0.0)
        // The repository, asked for one session before now, returns only the newest, which is the
        // same id createSession returned.
        assertEquals(listOf(stored.id), RealmRepository.getInstance().loadSessions(Date(), 1).toBlocking().first().map { it.id })
    }

    @Test
    fun theLocalHistoryPageCompletes() {
        AppHost.rideReadyRider()
        // the history list is applied only once the page completes
        val pages = AppHost.get<SessionService>().loadLocalSessions(Date(), 10).timeout(10, TimeUnit.SECONDS).toList().toBlocking().single()
        // toList collects every page emitted before completion, and the ten-second timeout fails
        // the test instead of letting it hang; a rider with no rides gets exactly one empty page.
        assertEquals(listOf(0), pages.map { it.size })
    }

    @Test
    fun aFinishedFitnessTestIsScoredFromTheStoredWorkoutAndACutShortOneIsNot() {
        // In the hub's catalogue before the sign-in, whose own download (a complete list) would
        // otherwise prune the workout stored below.
        val store = LocalParseServer.get()
        // Fields shared by both catalogue objects, merged into each map with +.
        val shared = mapOf("hidden" to false, "contentBundle" to "Hub", "compatibleWith" to 1)
        val category = store.createObject("Category", shared + mapOf("title" to "Tests", "type" to "workout", "order" to 1))
        // One 1200-second segment, plus the three test calculations that the scored outcomes are
        // keyed by.
        val testId = store.createObject("Workout", shared + mapOf("title" to "20 minute FTP", "type" to "segments", "workoutType" to "ftp",
            "category" to LocalParseServer.pointer("Category", category), "test" to listOf("20min_ftp", "20min_thr", "a3_standard"),
            "segments" to listOf(mapOf("duration" to 1200.0, "start" to 100, "end" to 100))))
        val rider = AppHost.rideReadyRider()
        RealmRepository.getInstance().updateAllWorkouts(ParseQuery.getQuery(ParseWorkout::class.java).include("category").find(), true)
        var workout: Workout? = null
        // Found once its category is known locally, as the workout screens find it.
        AppHost.await("the stored test workout") { workout = AppHost.get<WorkoutService>().findLocalWorkout(testId).toBlocking().first(); workout != null }
        val sessions = AppHost.get<SessionService>()
        // The found workout becomes the ride's Training, which is what makes this ride a fitness
        // test.
        val ride = Ride(rider, Training(workout!!, null, 0, null), null, rider.id, false)
        val now = System.currentTimeMillis()

        // 1200 revolutions of 1000 ms make 1,200,000 ms, twenty minutes, which matches the
        // segment's 1200 seconds.
        val done = sessions.createSession(finishedSession(rider, Date(now - 7_200_000), listOf(List(1200) { 1000 }), 250.0, 160.0), ride).toBlocking().last()
        val outcomes = SessionUtils.getTestOutcomes(sessions.loadLocalSessionDetails(done.id).toBlocking().first().session.summary.testOutcomes)
        assertEquals(mapOf(TestCalculation.MIN20_FTP to "238", TestCalculation.MIN20_THR to "160", TestCalculation.A3_STANDARD to "7"), outcomes)

        // 600 revolutions of 1000 ms make ten minutes, half the segment, and this summary is
        // stored with no test outcomes.
        val cutShort = sessions.createSession(finishedSession(rider, Date(now - 3_600_000), listOf(List(600) { 1000 }), 250.0, 160.0), ride).toBlocking().last()
        assertNull(sessions.loadLocalSessionDetails(cutShort.id).toBlocking().first().session.summary.testOutcomes)
    }

    /** A ride the hub has stored, with the bike it was ridden on; owned by [owner] or by nobody yet. */
    private fun hubRide(title: String, owner: String?): String = LocalParseServer.get().createObject("RideSession", buildMap {
        put("title", title)
        put("startDate", Date(System.currentTimeMillis() - 3_600_000))
        put("state", "uploaded")
        put("bellevelDevice", mapOf("serialNumber" to "HUB-0042", "firmwareVersion" to "2.1", "commId" to 1))
        // Without an owner, no user pointer is written and the ride stays unclaimed, which is what
        // the association test needs.
        if (owner != null) put("user", LocalParseServer.pointer("_User", owner))
    })

    @Test
    fun historyIsFetchedFromTheHub() {
        val userId = AppHost.signIn().currentUser.id
        hubRide("Tuesday threshold", userId)
        var titles = emptyList<String>()
        // titles is replaced on each emission, so the await passes once any emitted list holds the
        // hub ride.
        SessionService.getInstance().updateSessions(Date(), 10)
            .subscribe({ list -> titles = list.map { it.session.title } }, { throw AssertionError(it) })
        AppHost.await("the fetched history") { "Tuesday threshold" in titles }
    }

    /** As the QR screen records a scanned hub ride: the association service claims it on the server. */
    @Test
    fun aHubRideIsAssociatedWithTheRider() {
        val userId = AppHost.signIn().currentUser.id
        val hubId = hubRide("Gym bike", null)
        SessionService.getInstance().createSessionAssociationData(hubId, Date(), "Gym bike").subscribe({ }, { throw AssertionError(it) })

        var start: Intent? = null
        AppHost.await("the association service started") {
            // generateSequence drains Robolectric's queue of started services until it returns
            // null, and firstOrNull stops at the first association start; any starts before it are
            // discarded.
            start = generateSequence { shadowOf(AppHost.app).nextStartedService }
                .firstOrNull { it.component?.className == SingleSessionAssociationService::class.java.name }
            start != null
        }
        // The service is built here and its start command is run with the recorded intent, with
        // flags 0 and start id 1.
        Robolectric.buildService(SingleSessionAssociationService::class.java, start).create().startCommand(0, 1)

        AppHost.await("the claimed ride") { LocalParseServer.get().getObject("RideSession", hubId)["user"] == LocalParseServer.pointer("_User", userId) }
        // The local association entry is removed once the claim is done, so the lookup turns null.
        AppHost.await("the association entry done") { SessionService.getInstance().findSessionAssociationEntry(hubId) == null }
    }

    /**
     * A ride finished offline goes up to the hub once the device is back online, and only once: the network dropping
     * and coming back afterwards starts no second upload of it.
     */
    @Test
    fun aRideFinishedOfflineIsUploadedOnceWhenTheDeviceIsBackOnline() {
        val rider = AppHost.rideReadyRider()
        AppHost.online()
        // The online network info is kept so that network(wifi) can restore it later.
        val connectivity = AppHost.app.getSystemService(ConnectivityManager::class.java)
        val wifi = connectivity.activeNetworkInfo
        // Swaps the shadowed active network, announces the change with the connectivity broadcast,
        // then idles 25 times with 20 ms pauses (about half a second) so receivers and their
        // follow-up work can run.
        fun network(info: NetworkInfo?) {
            shadowOf(connectivity).setActiveNetworkInfo(info)
            AppHost.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            repeat(25) { AppHost.idle(); Thread.sleep(20) }
        }
        // Drains every recorded start and keeps only the upload ones, so each call sees only the
        // starts made since the previous call.
        fun uploadStarts() = generateSequence { shadowOf(AppHost.app).nextStartedService }
            .filter { it.component?.className == SingleSessionUploadService::class.java.name }.toList()
        network(null)
        // Clears the starts recorded before the ride exists, so later checks count only starts
        // that the stored ride causes.
        uploadStarts()
        val sessions = AppHost.get<SessionService>()
        val stored = sessions.createSession(finishedSession(rider, Date(System.currentTimeMillis() - 3_600_000), listOf(listOf(400, 410)), 200.0, 140.0),
            Ride(rider, null, null, rider.id, false)).toBlocking().last()
        repeat(25) { AppHost.idle(); Thread.sleep(20) }
        assertEquals(emptyList<Intent>(), uploadStarts())

        network(wifi)
        var starts = emptyList<Intent>()
        AppHost.await("the upload service started") { starts = uploadStarts(); starts.isNotEmpty() }
        // Exactly one start for the one pending ride once the network is back.
        assertEquals(1, starts.size)
        Robolectric.buildService(SingleSessionUploadService::class.java, starts.single()).create().startCommand(0, 1)
        AppHost.await("the upload noted locally") { sessions.loadLocalSessionDetails(stored.id).toBlocking().first().session.hubSessionId != null }

        network(null)
        network(wifi)
        // After the network drops and returns once more, no new upload start may appear.
        assertEquals(emptyList<Intent>(), uploadStarts())
    }

    /**
     * A finished ride goes up to the hub once the device is online, through the app's upload service; the hub makes
     * its revolutions file from the upload, and a device without the local copy gets the ride back from the history
     * with those revolutions.
     */
    @Test
    fun aFinishedRideIsUploadedToTheHubAndFetchedBackWithItsRevolutions() {
        val rider = AppHost.rideReadyRider()
        AppHost.online()
        val sessions = AppHost.get<SessionService>()
        // Rows present before the upload, so that the new row can be found as the set difference.
        val before = LocalParseServer.get().objectIds("RideSession").toSet()
        val stored = sessions.createSession(finishedSession(rider, Date(System.currentTimeMillis() - 3_600_000), listOf(listOf(400, 410), listOf(420)), 200.0, 140.0),
            Ride(rider, null, null, rider.id, false)).toBlocking().last()
        var start: Intent? = null
        AppHost.await("the upload service started") {
            start = generateSequence { shadowOf(AppHost.app).nextStartedService }
                .firstOrNull { it.component?.className == SingleSessionUploadService::class.java.name }
            start != null
        }
        Robolectric.buildService(SingleSessionUploadService::class.java, start).create().startCommand(0, 1)
        var hubId: String? = null
        // singleOrNull keeps hubId null until exactly one new RideSession row exists.
        AppHost.await("the ride on the hub") { hubId = (LocalParseServer.get().objectIds("RideSession").toSet() - before).singleOrNull(); hubId != null }
        AppHost.await("the upload noted locally") { sessions.loadLocalSessionDetails(stored.id).toBlocking().first().session.hubSessionId == hubId }

        // another install: no local copy, so the history and then the ride's details come from the hub
        RealmRepository.getInstance().deleteSession(stored.id).toBlocking().lastOrDefault(null)
        var listed = emptyList<String>()
        sessions.updateSessions(Date(), 10).subscribe({ list -> listed = list.map { it.id } }, { throw AssertionError(it) })
        // With the local copy deleted, the only id listed must be the hub's.
        AppHost.await("the history from the hub") { listed == listOf(hubId) }
        var fetched: RSession? = null
        sessions.loadSession(hubId).subscribe({ fetched = it?.session }, { throw AssertionError(it) })
        // The wait is on a non-empty revolution list, not just on a non-null session.
        AppHost.await("the ride's revolutions") { fetched?.retrieveRevolutions().orEmpty().isNotEmpty() }
        assertEquals(listOf(400, 410, 420), fetched!!.retrieveRevolutions().map { it.time })
        assertEquals(2, fetched!!.retrieveLapsCount())
    }
}
