package com.bellevel.powerapp.ui.workoutbuilder

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.parse.LocalParseServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutBuilderActivityTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()

        fun ergFile(vararg rows: String): Uri = File(AppHost.app.cacheDir, "import.erg").apply {
            writeText((listOf("[COURSE HEADER]", "FILE NAME = SweetSpot.erg", "FTP = 200", "[END COURSE HEADER]",
                "[COURSE DATA]") + rows + "[END COURSE DATA]").joinToString("\n"))
        }.let(Uri::fromFile)

        /** The signed-in rider opens the builder (as the list's Edit or the main screen's + does). */
        fun openBuilder(): WorkoutBuilderViewModel {
            val builder = AppHost.launch(Intent(AppHost.app, WorkoutBuilderActivity::class.java))
            return ViewModelProvider(builder as WorkoutBuilderActivity)[WorkoutBuilderViewModel::class.java]
        }

        /** Builds a workout from an ERG file, saves it and waits for its upload; returns its remote id. */
        fun buildAndSave(title: String): String {
            val builder = openBuilder()
            builder.importWorkout(ergFile("0 100", "5 100", "5 180", "15 180"))
            builder.updateTitleAndDescription(title, "")
            builder.saveWorkout(AppHost.app)
            val repository = RealmRepository.getInstance()
            SignedInRider.waitFor { repository.fetchCustomWorkouts().toBlocking().value().any { it.title == title && it.remoteId != null } }
            return repository.fetchCustomWorkouts().toBlocking().value().first { it.title == title }.remoteId!!
        }
    }

    @org.junit.Before fun signIn() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
    }

    @Test
    fun anImportedErgWorkoutIsNamedSavedStoredAndUploaded() {
        val builder = openBuilder()
        builder.importWorkout(ergFile("0 100", "5 100", "5 180", "15 180"))
        SignedInRider.waitFor { builder.customWorkout.value.blocks.item.isNotEmpty() }
        val segments = builder.customWorkout.value.blocks.item.single().segments
        assertEquals(listOf(300 to 50, 600 to 90), segments.map { it.duration to it.power })

        builder.updateTitleAndDescription("Sweet spot", "Two steps")
        builder.saveWorkout(AppHost.app)
        SignedInRider.waitFor { builder.saved.value }
        val repository = RealmRepository.getInstance()
        SignedInRider.waitFor { repository.fetchCustomWorkouts().toBlocking().value().singleOrNull()?.remoteId != null }
        val stored = repository.fetchCustomWorkouts().toBlocking().value().single()
        assertEquals("Sweet spot", stored.title)
        assertEquals("Sweet spot", LocalParseServer.get().getObject("Workout", stored.remoteId!!)["title"])
    }

    @Test
    fun aFileWithAnUnpairedRowIsNotImported() {
        val builder = openBuilder()
        builder.importWorkout(ergFile("0 100", "5 100", "5 180"))
        SignedInRider.waitFor { builder.viewState.value is WorkoutBuilderViewModel.State.Error }
        assertNull(builder.customWorkout.value.blocks.item.firstOrNull())
    }
}
