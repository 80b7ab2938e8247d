/*
 * Declares how a custom workout becomes an export file: a title and filename taken from the
 * workout title, one content builder per format, and writing FIT messages to a file.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import com.garmin.fit.Mesg
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import java.io.File

interface ExportFileBuilder {
    fun getExportFile(type: ExportFileType, workout: CustomWorkout): ExportFile?

    fun getExportWorkoutTitle(workoutTitle: String): String
    fun getFilename(workoutTitle: String): String

    fun getErgContent(workout: CustomWorkout, filename: String): String?
    fun getZwoContent(workout: CustomWorkout, exportWorkoutTitle: String): String
    fun getFitContent(workout: CustomWorkout, exportWorkoutTitle: String): List<Mesg>
    fun encodeFitFile(file: File, messages: List<Mesg>)
}
