/*
 * Imports a workout from a text file at a URI and returns null whenever reading or parsing fails.
 * importWorkout collects key=value header entries until a line containing COURSE DATA. It then
 * parses each later non-blank line into a time and power pair. The FILE NAME extension picks the
 * format, and toWorkoutSegments turns successive point pairs into the segments of one imported
 * block.
 */
package com.bellevel.powerapp.ui.workoutbuilder.importing

import android.net.Uri
import com.bellevel.powerapp.core.fileManagement.FileApi
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.ImportedBlock
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import javax.inject.Inject
import kotlin.math.roundToInt

class WorkoutBuilderImportWorkoutUseCaseImpl @Inject constructor(
    private val userService: UserService,
    private val idGenerator: UUIDProvider,
    private val fileApi: FileApi
) : WorkoutBuilderImportWorkoutUseCase {
    override fun importWorkout(uri: Uri): WorkoutBuilderImportWorkoutUseCase.ImportedWorkout? {
        val lines = fileApi.readTextFromUri(uri) ?: return null
        // This value is used only when the file header has no FTP entry.
        val ftp: Double = userService.getCurrentUser()?.ftp?.toDouble()
            ?: 100.0  //FTP is supposed to be set, if not fallback to default.
        var headerPart = true
        val headerPairs = mutableMapOf<String, String>()
        val dataPairs = mutableListOf<WorkoutBuilderImportWorkoutUseCase.ImportSegmentPairs>()
        lines.forEach { line ->
            if (line.contains("COURSE DATA")) {
                headerPart = false
            } else {
                if (headerPart) {
                    if (line.contains("=")) {
                        val parts = line.split("=")
                        if (parts.size > 1) {
                            // Only the text between the first and second equals sign is kept, so
                            // A=B=C stores B under A.
                            headerPairs[parts[0].trim()] = parts[1].trim()
                        }
                    }
                } else {
                    // This skips blank data lines; it returns from the lambda, not from the
                    // method.
                    if (line.isBlank()) return@forEach
                    val dataParts = line.trim().split(("\\s+").toRegex())
                    if (dataParts.size < 2) {
                        // This is a non-local return, so one malformed data line makes the whole
                        // import return null.
                        return null
                    } else {
                        dataPairs.add(
                            WorkoutBuilderImportWorkoutUseCase.ImportSegmentPairs(
                                dataParts[0].trim().toDoubleOrNull() ?: return null,
                                dataParts[1].trim().toDoubleOrNull() ?: return null
                            )
                        )
                    }
                }
            }
        }
        // Points are used two at a time, one start and one end per segment, so an odd count cannot
        // form whole segments.
        if (dataPairs.size % 2 != 0 || dataPairs.isEmpty()) {
            return null
        }
        val fileName = headerPairs["FILE NAME"] ?: return null
        val parts = fileName.split(".")
        val fileType = when (parts.last()) {
            ImportFileType.ERG.ext -> ImportFileType.ERG
            ImportFileType.MRC.ext -> ImportFileType.MRC
            else -> return null
        }
        // For my.ride.erg, the extension erg selects ERG and the title becomes my.ride, cut to the
        // maximum title length.
        val title = parts.dropLast(1).joinToString(".").take(CustomWorkout.MAX_TITLE_LENGTH)
        val description = (headerPairs["DESCRIPTION"] ?: "").take(200)
        // ERG power values are divided by this FTP.
        val sourceFtp = (headerPairs["FTP"])?.toDouble() ?: ftp
        val blockId = idGenerator.provideUUID()
        return WorkoutBuilderImportWorkoutUseCase.ImportedWorkout(
            metaData = WorkoutBuilderImportWorkoutUseCase.ImportMetaData(title, description),
            blocks = listOf(
                Block(
                    ImportedBlock,
                    blockId,
                    toWorkoutSegments(blockId, dataPairs, fileType, sourceFtp)
                )
            )
        )
    }

    fun toWorkoutSegments(
        blockId: String,
        dataPairs: List<WorkoutBuilderImportWorkoutUseCase.ImportSegmentPairs>,
        fileType: ImportFileType,
        ftp: Double
    ): List<CustomWorkoutSegment> {
        // The pairs do not overlap: points 0 and 1 form one segment, and points 2 and 3 form the
        // next. The time difference is multiplied by 60 and rounded, so 0.0 and 2.5 give 150.
        // Power comes only from the first point of each pair.
        return dataPairs.windowed(2, 2, false).map {
            CustomWorkoutSegment(
                duration = ((it.last().time - it.first().time) * 60).roundToInt(),
                power = (if (fileType == ImportFileType.ERG) {
                    // ERG power becomes a percentage of FTP, so 250 at an FTP of 200 gives 125.
                    it.first().power / ftp * 100
                } else {
                    it.first().power //.mrc interpretation never uses FTP
                }).roundToInt(),
                hr = 0,
                cadence = 90,
                blockId = blockId,
                blockType = ImportedBlock  //will always import to imported block
            )
        }
    }
}
