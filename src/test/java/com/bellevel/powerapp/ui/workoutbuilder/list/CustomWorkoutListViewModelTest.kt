package com.bellevel.powerapp.ui.workoutbuilder.list

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderActivityTest
import com.parse.LocalParseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The custom-workout list (Workouts › Custom), driven through its view model as its Compose screen drives it. */
@RunWith(RobolectricTestRunner::class)
class CustomWorkoutListViewModelTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()
    }

    @Test
    fun aSavedWorkoutIsListedSharedDuplicatedAndDeleted() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val remoteId = WorkoutBuilderActivityTest.buildAndSave("Sweet spot")
        val main = AppHost.launch() as MainActivity
        val list = ViewModelProvider(main)[CustomWorkoutListViewModel::class.java]
        val mine = { list.workouts.value.myWorkouts.item }
        SignedInRider.waitFor { mine().size == 1 }

        list.share(mine().single())
        AppHost.idle()
        val shared = shadowOf(main).nextStartedActivity
        val text = (shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: shared).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("/share/workout/$remoteId/"))

        list.onDuplicateWorkout(mine().single())
        SignedInRider.waitFor { mine().size == 2 }
        val copy = mine().first { it.id != mine().first { w -> w.remoteId == remoteId }.id }

        list.onDeleteWorkout(copy)
        list.confirmDeleteWorkout(true)
        SignedInRider.waitFor { mine().size == 1 }
        assertEquals(remoteId, mine().single().remoteId)
        assertTrue(LocalParseServer.get().getObject("Workout", remoteId) != null)
    }
}
