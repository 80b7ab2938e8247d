/*
 * Builds the three export formats from a CustomWorkout: ERG and ZWO as newline-joined text, and
 * FIT as a list of FIT SDK messages. getExportFile derives the cleaned title and the upper-case
 * filename once and passes them to the builder chosen by type. Segment power is treated as a
 * percentage of FTP: ERG converts it to watts with the current user's FTP, ZWO to a fraction, and
 * FIT writes the number unchanged. Durations are in seconds, turned into minutes for ERG and
 * multiplied by 1000 for FIT.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import android.content.res.Resources
import android.text.TextUtils
import com.garmin.fit.DateTime
import com.garmin.fit.File
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.FitRuntimeException
import com.garmin.fit.Mesg
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.garmin.fit.WktStepDuration
import com.garmin.fit.WktStepTarget
import com.garmin.fit.WorkoutMesg
import com.garmin.fit.WorkoutStepMesg
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.util.condenseWhitespaceAndUnderscores
import com.bellevel.powerapp.core.util.removeEmojis
import com.bellevel.powerapp.core.util.removeSpecialCharacters
import com.bellevel.powerapp.core.util.replaceSpacesWithUnderscores
import com.bellevel.powerapp.core.util.roundToDecimalPlaces
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import java.util.Date
import javax.inject.Inject
import kotlin.random.Random

class ExportFileBuilderImpl @Inject constructor(
    private val userService: UserService,
    private val resources: Resources
) : ExportFileBuilder {

    override fun getExportFile(type: ExportFileType, workout: CustomWorkout): ExportFile? {
        val filename = getFilename(workout.title)
        val exportWorkoutTitle = getExportWorkoutTitle(workout.title)
        return when (type) {
            ExportFileType.ZWO -> ExportFile(type = type, filename = filename, stringContent = getZwoContent(workout, exportWorkoutTitle))
            ExportFileType.FIT -> ExportFile(type = type, filename = filename, fitContent = getFitContent(workout, exportWorkoutTitle))
            // Only ERG can yield null, when the user, their performance state or their FTP is
            // missing.
            ExportFileType.ERG -> getErgContent(workout, filename)?.let { ExportFile(type = type, filename = filename, stringContent = it) }
        }
    }

    /**
     * The title is lowercased and prefixed with BELLEVEL and a space before the cleanup helpers
     * run.
     */
    override fun getExportWorkoutTitle(workoutTitle: String): String = (BELLEVEL + " ${workoutTitle.lowercase()})")
        .removeSpecialCharacters()
        .removeEmojis()
        .condenseWhitespaceAndUnderscores()

    /**
     * Builds on the export title, so the filename and the title go through the same cleanup; only
     * spaces becoming underscores and the upper case differ.
     */
    override fun getFilename(workoutTitle: String) = getExportWorkoutTitle(workoutTitle).replaceSpacesWithUnderscores().uppercase()

    override fun getErgContent(
        workout: CustomWorkout,
        filename: String,
    ): String? {
        val user = userService.currentUser ?: return null
        val performanceState = user.userPerformanceState ?: return null
        val ftp = performanceState.ftp ?: return null

        // A missing or blank description is written as the literal NULL, so the header line always
        // has a value.
        val desc = if (!workout.description.isNullOrBlank()) workout.description!!.removeEmojis() else "NULL"

        var duration: Double
        var currentDuration = 0.0

        // MINUTES  WATTS names the two tab-separated columns of every data row added below.
        val output = mutableListOf(
            "[COURSE HEADER]",
            "VERSION = 2",
            "UNITS = ENGLISH",
            "DESCRIPTION = $desc",
            "FILE NAME = ${filename.uppercase()}",
            "MINUTES  WATTS",
            "[END COURSE HEADER]",
            "[COURSE DATA]"
        )

        workout.blocks.forEach { block ->
            block.segments.forEach { segment ->
                duration = currentDuration + (segment.duration / 60.0)
                val watts = (segment.power * ftp * 0.01).roundToDecimalPlaces(3)
                output.add("${currentDuration.roundToDecimalPlaces(3)}\t$watts")
                output.add("${duration.roundToDecimalPlaces(3)}\t$watts")
                // Carrying the end forward makes the next segment start where this one stopped.
                currentDuration = duration
            }
        }
        output.add("[END COURSE DATA]")
        return output.joinToString(separator = "\n")

    }

    override fun getZwoContent(workout: CustomWorkout, exportWorkoutTitle: String): String {
        val output = mutableListOf(
            "<workout_file>",
            "<author>Bellevel Hub</author>",
            "<name>$exportWorkoutTitle</name>",
        )
        // The description element is left out entirely when the description is null or blank. Its
        // text is escaped, so an ampersand or angle bracket keeps the XML well formed.
        if (!workout.description.isNullOrBlank()) {
            output.add("<description>${TextUtils.htmlEncode(workout.description!!.removeEmojis())}</description>")
        }
        output.add("<sportType>bike</sportType>")
        output.add("<tags>")
        output.add("<tag name=\"Bellevel\"/>")
        output.add("</tags>")
        output.add("<workout>")
        workout.blocks.forEach { block ->
            block.segments.forEach { segment ->
                output.add("<SteadyState Duration=\"${segment.duration}\" Power=\"${segment.power / 100.0}\" pace=\"${segment.cadence}\"/>")
            }
        }
        output.add("</workout>")
        output.add("</workout_file>")
        return output.joinToString("\n")
    }

    override fun getFitContent(workout: CustomWorkout, exportWorkoutTitle: String): List<Mesg> {
        val output = mutableListOf<Mesg>()

        val time = DateTime(Date().time)
        // A random serial in [0, Long.MAX_VALUE) makes it unlikely that two exports share a file
        // id.
        val randomNumber = Random.nextLong(Long.MAX_VALUE)

        // Generate FileIdMesg
        val fileIdMesg = FileIdMesg()
        fileIdMesg.type = File.WORKOUT
        fileIdMesg.manufacturer = 73
        fileIdMesg.product = 0
        fileIdMesg.timeCreated = time
        fileIdMesg.serialNumber = randomNumber
        output.add(fileIdMesg)

        // Generate WorkoutStepMesg objects
        val workoutSteps = mutableListOf<Mesg>()
        var index = 0

        workout.blocks.forEach { block ->
            block.segments.forEach { segment ->
                val power = segment.power.toLong()
                // Seconds times 1000, so 90 s becomes 90000; toLong drops any fraction of power.
                val duration = (segment.duration * 1000).toLong()

                val workoutStepMesg = WorkoutStepMesg()
                // Indexes run 0, 1, 2 across all blocks in segment order. The step name and
                // intensity come from the enclosing block, so every segment of a block shares
                // them.
                workoutStepMesg.messageIndex = index++
                workoutStepMesg.wktStepName = resources.getString(block.type.titleId)
                workoutStepMesg.intensity = block.type.fitIntensity()
                workoutStepMesg.durationType = WktStepDuration.TIME
                workoutStepMesg.durationValue = duration
                workoutStepMesg.targetType = WktStepTarget.POWER
                workoutStepMesg.targetValue = 0L
                // Setting low and high to the same value pins the target to a single power.
                workoutStepMesg.customTargetValueLow = power
                workoutStepMesg.customTargetValueHigh = power

                workoutSteps.add(workoutStepMesg)
            }
        }

        // Generate WorkoutMesg
        val workoutMesg = WorkoutMesg()
        workoutMesg.wktName = exportWorkoutTitle
        workoutMesg.sport = Sport.CYCLING
        workoutMesg.subSport = SubSport.VIRTUAL_ACTIVITY
        // Equals the number of step messages appended after this message.
        workoutMesg.numValidSteps = workoutSteps.size

        // Add all messages to the output list
        output.add(workoutMesg)
        output.addAll(workoutSteps)

        return output
    }

    /**
     * If opening fails, the error is logged and nothing is written. A failure on close is logged
     * and not rethrown.
     */
    override fun encodeFitFile(file: java.io.File, messages: List<Mesg>) {
        val fileEncoder = try {
            FileEncoder(file, Fit.ProtocolVersion.V2_0)
        } catch (e: FitRuntimeException) {
            TLog.e(e, "Error opening export file")
            return
        }
        fileEncoder.write(messages)
        try {
            fileEncoder.close()
        } catch (e: FitRuntimeException) {
            TLog.e(e, "Error closing export file encoder.")
        }
    }

    companion object {
        const val BELLEVEL = "Bellevel"
    }

}
