/*
 * Exercises the workout builder through its screen and through WorkoutBuilderViewModel: a library
 * block saved as a named custom workout, ERG files imported, library blocks bulk edited with one
 * segment then tagged and duplicated, and a template listed in Remote Config loaded. Each test
 * reaches the builder through openBuilder, which launches the activity the custom-workout list
 * started and points Screen.activity at it, so later taps land there. The view model is read with
 * ViewModelProvider on that activity, which hands back the instance the activity itself uses, so
 * the assertions see the state the taps produced.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.net.Uri
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.model.realm.RealmRepository
import androidx.work.WorkManager
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.model.SegmentTag
import com.parse.LocalParseServer
import com.bellevel.powerapp.core.workoutbuilder.CustomWorkoutUploadWorker
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.IntervalBulkEditorViewModel
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.RampBulkEditorViewModel
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.StandardBulkEditorViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

class WorkoutBuilderActivityTest : AppTest() {
    companion object {

        /**
         * Writes the header (FTP 200) and the given rows between the course-data markers into one
         * fixed cache file and returns its file Uri; every call rewrites the same import.erg.
         * Going by the assertions below, a row is minutes and watts, and watts come out as a share
         * of that FTP: 100 W gives 50 and 180 W gives 90.
         */
        fun ergFile(vararg rows: String): Uri = File(AppHost.app.cacheDir, "import.erg").apply {
            writeText((listOf("[COURSE HEADER]", "FILE NAME = SweetSpot.erg", "FTP = 200", "[END COURSE HEADER]",
                "[COURSE DATA]") + rows + "[END COURSE DATA]").joinToString("\n"))
        }.let(Uri::fromFile)
    }

    /** The custom-workout list's + in the toolbar opens the builder (after [listed], if given). */
    private fun openBuilder(listed: () -> Unit = {}): WorkoutBuilderActivity {
        Builder.paidRider()
        Builder.openCustomWorkouts()
        listed()
        val main = Screen.activity
        main.findViewById<TextView>(R.id.end_button_text).performClick()
        AppHost.idle()
        // nextStartedActivity consumes the intent the click made the main screen start; launching
        // it yields the builder, which every later Screen call then targets.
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
        // The stored workout is read only once saving has finished the activity.
        AppHost.await("the builder closed") { builder.isFinishing }

        // single() fails unless exactly one custom workout is stored.
        val stored = RealmRepository.getInstance().fetchCustomWorkouts().toBlocking().value().single()
        assertEquals("Sweet spot", stored.title)
        assertTrue(stored.segments.isNotEmpty())
        // its upload is handed to WorkManager (run once online: CustomWorkoutListFragmentTest)
        assertTrue(WorkManager.getInstance(AppHost.app).getWorkInfosByTag(CustomWorkoutUploadWorker::class.java.name).get().isNotEmpty())
    }

    @Test
    fun anErgFileIsImportedAndAFileWithAnUnpairedRowIsRefused() {
        val viewModel = ViewModelProvider(openBuilder())[WorkoutBuilderViewModel::class.java]
        // Rows pair up as start and end points: 0 to 5 min at 100 W makes one segment, and the
        // lone 5 180 row has no partner, so the file is refused and no block is added.
        viewModel.importWorkout(ergFile("0 100", "5 100", "5 180"))
        AppHost.await("the import refused") { viewModel.viewState.value is WorkoutBuilderViewModel.State.Error }
        assertNull(viewModel.customWorkout.value.blocks.item.firstOrNull())

        viewModel.resetState()
        viewModel.importWorkout(ergFile("0 100", "5 100", "5 180", "15 180"))
        AppHost.await("the imported block") { viewModel.customWorkout.value.blocks.item.isNotEmpty() }
        val segments = viewModel.customWorkout.value.blocks.item.single().segments
        // With the fourth row the 180 W rows pair too: 0 to 5 min is 300 s at 100/200 = 50, and 5
        // to 15 min is 600 s at 180/200 = 90.
        assertEquals(listOf(300 to 50, 600 to 90), segments.map { it.duration to it.power })

        // a blank row is passed over, minutes are rounded to whole seconds, and the block goes first
        viewModel.importWorkout(ergFile("0 100", "", "0.1 100", "0.1 180", "0.3 180"))
        // The block from the earlier import stays, so the new one makes two.
        AppHost.await("the second block") { viewModel.customWorkout.value.blocks.item.size == 2 }
        // 0.1 min is 6 s, and 0.3 − 0.1 = 0.2 min is 12 s.
        assertEquals(listOf(6, 12), viewModel.customWorkout.value.blocks.item.first().segments.map { it.duration })
    }

    /** (on a tall screen, where the library's whole list is laid out at once) */
    @Test @Config(qualifiers = "h1600dp")
    fun libraryBlocksAreBulkEditedAndASegmentIsTaggedAndDuplicated() {
        val builder = openBuilder()
        val blocks = { ViewModelProvider(builder)[WorkoutBuilderViewModel::class.java].customWorkout.value.blocks.item }
        // Each entry is the library title, the change made through its editor's model and the
        // segment count that change must give: for example, 3 repetitions of a 2-step interval
        // make 6.
        val editors = listOf<Triple<String, () -> Unit, Int>>(
            Triple("Workout builder library intervals 2 step", { Builder.screenModel<IntervalBulkEditorViewModel>(builder).updateRepetitions(3) }, 6),
            Triple("Workout builder library ramps up", { Builder.screenModel<RampBulkEditorViewModel>(builder).updateSteps(4) }, 4),
            Triple("Workout builder library standard building", { Builder.screenModel<StandardBulkEditorViewModel>(builder).updateSegments(2) }, 2))
        // each bulk-editable kind from the library, in its own editor (the block's Edit, then the
        // sheet's Edit; the editor's spinner is set through its model), then deleted for the next
        for ((title, edit, segments) in editors) {
            // From the second pass on, the previous kind's block is deleted first, so
            // blocks().single() below sees only the block just added.
            if (blocks().isNotEmpty()) {
                Screen.tap("Workout builder edit")
                Screen.tap("Delete")
                Screen.tap("Yes")
            }
            Screen.tap("Workout builder empty custom")
            Screen.tap(title)
            Screen.tap("Workout builder edit")
            Screen.tap("Workout builder edit")
            edit()
            Screen.tap("Save")
            AppHost.await("$title edited to $segments segments") { blocks().single().segments.size == segments }
        }

        // a segment of the standard block: tagged as a sprint, then duplicated
        Screen.tap("5:00")
        Screen.tap("Workout builder edit segment tag")
        Screen.tap("Workout builder tag sprint")
        builder.onBackPressedDispatcher.onBackPressed()
        Screen.tap("Workout builder edit segment done")
        AppHost.await("the tag saved") { blocks().single().segments.map { it.tag }.contains(SegmentTag.SPRINT) }
        // The standard block left by the loop has 2 segments, so one duplicate makes 3.
        Screen.tap("5:00")
        Screen.tap("Workout builder duplicate")
        AppHost.await("the segment duplicated") { blocks().single().segments.size == 3 }
    }

    @Test
    fun aTemplateNamedByRemoteConfigStartsTheWorkout() {
        // a hub workout made in the builder (its segments keep their blocks), named as a template
        val category = AppHost.seedCatalogue().getValue("workoutCategory")
        val template = LocalParseServer.get().createObject("Workout", mapOf("title" to "Over unders", "type" to "segments", "workoutType" to "ftp",
            "hidden" to false, "contentBundle" to "Hub", "compatibleWith" to 1, "category" to LocalParseServer.pointer("Category", category),
            "segments" to listOf(300 to 90, 60 to 50).map { (duration, power) -> mapOf("duration" to duration.toDouble(), "start" to power,
                "end" to power, "hr" to 0, "cadence" to 90, "blockType" to "2_step_interval", "blockId" to "b1") }))
        // The value is a JSON object whose workoutId array holds the id of the Workout just
        // created.
        AppHost.remoteConfig(mapOf("workout_templates" to """{"workoutId":["$template"]}"""))
        // the builder reads the templates the main screen's start fetched with the Remote Config
        val builder = openBuilder { AppHost.await("the Remote Config") { AppHost.get<RemoteConfigRepository>().workoutTemplateIds != null } }
        Screen.tap("Over unders")
        val blocks = { ViewModelProvider(builder)[WorkoutBuilderViewModel::class.java].customWorkout.value.blocks.item }
        AppHost.await("the template's blocks") { blocks().isNotEmpty() }
        // Both seeded segments share blockId b1; flatMap gathers segments over all blocks, and
        // each power read back is the seeded start value.
        assertEquals(listOf(300 to 90, 60 to 50), blocks().flatMap { it.segments }.map { it.duration to it.power })
    }
}
