/*
 * Converts custom workouts both ways between the editor's blocks and stored RSegment records.
 * Writing flattens every block's segments into one list numbered from zero. Reading groups stored
 * segments by blockId to rebuild the blocks. Segments with an unrecognised block type are dropped
 * on reading, and a block left with no segments disappears.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.model.realm.application.RSegment
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.WorkoutSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

import javax.inject.Inject

class CustomWorkoutMapper @Inject constructor(
    private val uuidProvider: UUIDProvider
) {

    /**
     * Indices run across the whole workout, not per block: blocks of 2 and 3 segments give indices
     * 0 to 4, and each index also keys the composite id.
     */
    fun mapBlocks(blocks: List<Block>, workout: RCustomWorkout): List<RSegment> {
        val customWorkoutSegments = blocks.flatMap { block -> block.segments }
        return customWorkoutSegments.mapIndexed { index: Int, customWorkoutSegment: CustomWorkoutSegment ->
            mapSegment(
                customWorkoutSegment,
                workout,
                index
            )
        }
    }

    /**
     * Start and end both take the one power value; the first segment never starts a lap, whatever
     * its isNewLap flag says.
     */
    private fun mapSegment(
        customWorkoutSegment: CustomWorkoutSegment,
        workout: RCustomWorkout,
        index: Int
    ): RSegment = RSegment(
        compositeId = RSegment.buildCompositeId(workout.id, index),
        workoutId = workout.id,
        start = customWorkoutSegment.power,
        end = customWorkoutSegment.power,
        duration = customWorkoutSegment.duration.toDouble(),
        hr = customWorkoutSegment.hr,
        flashNote = customWorkoutSegment.flashNote,
        flashNoteOffset = customWorkoutSegment.flashNoteOffset,
        index = index,
        cadence = customWorkoutSegment.cadence,
        type = customWorkoutSegment.tag.camelCaseValue,
        blockType = customWorkoutSegment.blockType.asString(),
        blockId = customWorkoutSegment.blockId,
        lap = if (index == 0) false else customWorkoutSegment.isNewLap,
        manuallyEdited = customWorkoutSegment.manuallyEdited,
    )

    /**
     * focusBlockIndex stays null; the upload and sharing flags are copied from the record.
     */
    fun generateCustomWorkout(workout: RCustomWorkout): CustomWorkout {
        return CustomWorkout(
            workout.id,
            workout.remoteId,
            workout.title,
            workout.intro,
            toCustomWorkoutBlocks(workout.segments),
            requiresUpload = workout.requiresUpload,
            sharedWithUser = workout.sharedWithUser,
        )
    }

    /**
     * The result's local id doubles as remoteId, and it is marked neither pending upload nor
     * shared.
     */
    fun generateResultAsCustomWorkout(result: RealmRepository.RWorkoutResult): CustomWorkout {
        val workout = result.workout
        return CustomWorkout(
            workout.id,
            remoteId = workout.id,
            workout.title,
            workout.intro,
            toCustomWorkoutBlocks(workout.segments),
            requiresUpload = false,
            sharedWithUser = false,
        )
    }

    private fun toCustomWorkoutBlocks(segments: List<RSegment>): List<Block> {
        // groupBy keeps the order in which each blockId first appears, and all segments without a
        // blockId share one freshly generated id.
        return segments.groupBy { it.blockId }.toList().mapNotNull { (storedId, segmentList) ->
            val blockId = storedId ?: uuidProvider.provideUUID()
            generateBlock(blockId, segmentList.mapNotNull { toCustomWorkoutSegment(it, blockId) })
        }
    }

    /**
     * A null or empty list returns null, so the block's type comes from its first segment.
     */
    private fun generateBlock(blockId: String?, segments: List<CustomWorkoutSegment>?): Block? {
        return Block(
            segments?.getOrNull(0)?.blockType ?: return null,
            blockId ?: uuidProvider.provideUUID(),
            segments,
        )
    }

    private fun toCustomWorkoutSegment(segment: RSegment, blockId: String): CustomWorkoutSegment? {
        // Duration is truncated, so 30.9 becomes 30; only start is read back as power, and a null
        // manuallyEdited reads as false.
        val type = WorkoutSegmentType.fromString(segment.blockType) ?: return null
        return CustomWorkoutSegment(
            segment.duration.toInt(),
            segment.start,
            segment.hr,
            segment.cadence,
            blockId,
            type,
            segment.lap,
            flashNote = segment.flashNote,
            flashNoteOffset = segment.flashNoteOffset,
            manuallyEdited = segment.manuallyEdited ?: false,
        )
    }
}
