/*
 * Builds a standard block made of identical segments, repeated at one fixed power and duration.
 * generateStandardBlock wraps the list from generateSegments in a Block. The block is always typed
 * StandardBuildingBlock, and the id comes from the options.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.StandardBuildingBlock
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import javax.inject.Inject

class StandardBlockGeneratorUseCaseImpl @Inject constructor() : StandardBlockGeneratorUseCase {

    companion object {
        const val DEFAULT_HR = 0
        const val DEFAULT_CADENCE = 80
        const val DEFAULT_NEW_LAP = true
    }

    /**
     * The block type is fixed here rather than taken from the options, so any block edited this
     * way comes out as StandardBuildingBlock.
     */
    override fun generateStandardBlock(options: StandardBlockOptions): Block {
        return Block(
            type = StandardBuildingBlock,
            blockId = options.blockId,
            segments = generateSegments(options)
        )
    }
    private fun generateSegments(options: StandardBlockOptions): List<CustomWorkoutSegment> {
        // One segment is made per count, and a count of zero or less gives an empty list. Example:
        // 3 segments at 200 power for 60 seconds gives three equal 60-second segments, 180 seconds
        // in total. Each of them starts a new lap.
        return (0 until options.segments).map {
            CustomWorkoutSegment(
                duration = options.durationSeconds,
                power = options.ftp,
                hr = DEFAULT_HR,
                cadence = DEFAULT_CADENCE,
                blockId = options.blockId,
                blockType = StandardBuildingBlock,
                isNewLap = DEFAULT_NEW_LAP,
            )
        }
    }
}
