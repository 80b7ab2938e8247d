package com.bellevel.powerapp.core.workoutbuilder

import com.bellevel.powerapp.application.AppGraph
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.model.realm.application.RSegment
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService
import com.parse.LocalParseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A custom workout saved on the device is uploaded by the worker that the sync service enqueues with WorkManager. */
@RunWith(RobolectricTestRunner::class)
class CustomWorkoutUploadWorkerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    @Test
    fun savedWorkoutIsUploadedThroughWorkManager() {
        AppGraph.signIn()
        val repository = AppGraph.get<RealmRepository>()
        repository.saveCustomWorkout(
            RCustomWorkout(id = "w1", title = "Over-unders", metric = "ftp", type = "segments"),
            listOf(RSegment(compositeId = "w1-0", workoutId = "w1", index = 0, duration = 300.0, start = 90, end = 105))
        ).toBlocking().single()

        AppGraph.get<CustomWorkoutSyncService>().syncWorkouts()

        AppGraph.await(20) { repository.fetchCustomWorkout("w1").toBlocking().value().remoteId != null }
        val remoteId = repository.fetchCustomWorkout("w1").toBlocking().value().remoteId
        assertEquals("Over-unders", LocalParseServer.get().getObject("Workout", remoteId)["title"])
    }
}
