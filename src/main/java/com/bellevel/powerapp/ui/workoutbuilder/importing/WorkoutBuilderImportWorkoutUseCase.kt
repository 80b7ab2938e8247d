/*
 * Declares the import contract: a URI yields an imported workout with a title, a description and
 * blocks, or null. Parsed time and power points are carried as segment pairs.
 */
package com.bellevel.powerapp.ui.workoutbuilder.importing

import android.net.Uri
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block

interface WorkoutBuilderImportWorkoutUseCase {
    fun importWorkout(uri: Uri): ImportedWorkout?
    companion object{
        const val REQUEST_IMPORT = 10;
    }
    data class ImportedWorkout(
        val metaData: ImportMetaData,
        //now this list will always contain only one block
        val blocks: List<Block>
    )

    data class ImportMetaData(
        val title: String,
        val description: String
    )

    data class ImportSegmentPairs(val time: Double, val power: Double)
}
