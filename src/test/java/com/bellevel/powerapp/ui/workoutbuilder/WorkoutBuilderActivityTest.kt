package com.bellevel.powerapp.ui.workoutbuilder

import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.model.realm.RealmRepository
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bellevel.powerapp.core.workoutbuilder.CustomWorkoutUploadWorker
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkoutBuilderActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { AppHost.backend }

        fun ergFile(vararg rows: String): Uri = File(AppHost.app.cacheDir, "import.erg").apply {
            writeText((listOf("[COURSE HEADER]", "FILE NAME = SweetSpot.erg", "FTP = 200", "[END COURSE HEADER]",
                "[COURSE DATA]") + rows + "[END COURSE DATA]").joinToString("\n"))
        }.let(Uri::fromFile)
    }

    @After fun tearDown() = AppHost.endTest()

    /** The custom-workout list's + in the toolbar opens the builder. */
    private fun openBuilder(): WorkoutBuilderActivity {
        Builder.paidRider()
        Builder.openCustomWorkouts()
        val main = Screen.activity
        main.findViewById<TextView>(R.id.end_button_text).performClick()
        AppHost.idle()
        val builder = AppHost.launch(shadowOf(main).nextStartedActivity) as WorkoutBuilderActivity
        Screen.activity = builder
        return builder
    }

    @Test
    fun aBlockFromTheLibraryIsNamedSavedStoredAndQueuedForUpload() {
        val builder = openBuilder()
        Screen.tap("Workout builder empty custom")
        Screen.tap("Workout builder library warmups ten")
        Screen.awaitText("Workout builder library warmups ten")
        Screen.tap("Workout builder")
        Screen.type(0, "Sweet spot")
        Screen.tap("Workout builder apply")
        Screen.tap("Workout builder save")
        AppHost.await("the builder closed") { builder.isFinishing }

        val stored = RealmRepository.getInstance().fetchCustomWorkouts().toBlocking().value().single()
        assertEquals("Sweet spot", stored.title)
        assertTrue(stored.segments.isNotEmpty())
        // its upload waits for WorkManager to run (a network-constrained job the system runs)
        val uploads = WorkManager.getInstance(AppHost.app).getWorkInfosByTag(CustomWorkoutUploadWorker::class.java.name).get()
        assertTrue(uploads.any { it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun anErgFileIsImportedAndAFileWithAnUnpairedRowIsRefused() {
        val viewModel = ViewModelProvider(openBuilder())[WorkoutBuilderViewModel::class.java]
        viewModel.importWorkout(ergFile("0 100", "5 100", "5 180"))
        AppHost.await("the import refused") { viewModel.viewState.value is WorkoutBuilderViewModel.State.Error }
        assertNull(viewModel.customWorkout.value.blocks.item.firstOrNull())

        viewModel.resetState()
        viewModel.importWorkout(ergFile("0 100", "5 100", "5 180", "15 180"))
        AppHost.await("the imported block") { viewModel.customWorkout.value.blocks.item.isNotEmpty() }
        val segments = viewModel.customWorkout.value.blocks.item.single().segments
        assertEquals(listOf(300 to 50, 600 to 90), segments.map { it.duration to it.power })
    }
}
