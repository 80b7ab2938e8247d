/*
 * Drives a custom workout's Export screen: each of the three file buttons is tapped in turn,
 * export() recovers the file behind the share intent, and each format is checked its own way: ZWO
 * as XML, ERG for its data section and FIT with the FIT SDK's integrity check.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import android.content.Intent
import android.net.Uri
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.workoutbuilder.Builder
import com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions.ImportCustomWorkoutFragment
import com.garmin.fit.Decode
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A custom workout's Export: ZWO, ERG and FIT files handed to the share sheet through the app's FileProvider, and the import instructions. */
class ExportCustomWorkoutFragmentTest : AppTest() {

    /** Taps [button] and returns the file the share sheet was handed. */
    private fun export(button: String): File {
        Screen.tap(button)
        val main = Screen.activity
        // peek leaves the intent in place for the await; nextStartedActivity then consumes it, so
        // each export reads its own chooser.
        AppHost.await("the share sheet") { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The content Uri is mapped back to cache/exports by its last path segment, so this
        // expects the provider to serve that folder by file name.
        return File(File(AppHost.app.cacheDir, "exports"), uri.lastPathSegment!!)
    }

    @Test
    fun aWorkoutIsExportedAsZwoErgAndFitAndTheImportInstructionsOpen() {
        Builder.paidRider()
        Builder.ownWorkout("Sweet spot", "Over & under, 90 rpm")
        Builder.openCustomWorkouts()
        Screen.awaitText("Sweet spot")
        Screen.tap("Workout builder export")
        Screen.awaitFragment<ExportCustomWorkoutFragment>()

        val zwo = export("Export custom workout create zwo file").readText()
        assertTrue(zwo, zwo.contains("<workout_file>") && zwo.contains("sweet spot", ignoreCase = true))
        // well-formed XML, the description read back as written
        val description = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zwo.byteInputStream()).getElementsByTagName("description")
        // A DOM parser rejects an unescaped ampersand, so reading back "Over & under" shows the
        // description was escaped when written.
        assertEquals("Over & under, 90 rpm", description.item(0).textContent)
        val erg = export("Export custom workout create ERG file").readText()
        assertTrue(erg, erg.contains("[COURSE DATA]"))
        val fit = export("Export custom workout create Fit file")
        // checkFileIntegrity reads the whole stream and returns false if it is not a valid FIT
        // file.
        assertTrue(fit.inputStream().use { Decode().checkFileIntegrity(it) })

        Screen.tap("Export custom workout info find instructions here")
        Screen.awaitFragment<ImportCustomWorkoutFragment>()
    }
}
