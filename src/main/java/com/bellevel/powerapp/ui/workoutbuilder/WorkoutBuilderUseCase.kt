/*
 * Declares the editing contract for one workout being built: callers observe the workout through
 * the customWorkout state flow and change it with these calls, which find blocks by id and
 * segments by block id plus position.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import kotlinx.coroutines.flow.StateFlow

interface WorkoutBuilderUseCase {
    val customWorkout: StateFlow<CustomWorkout>
    fun loadWorkout(id: String)
    fun getBlock(blockId: String): Block
    fun getSegment(segmentId: WorkoutSegmentIdentifier): CustomWorkoutSegment
    fun addBlockToWorkout(block: Block, index: Int)
    fun addBlocksToWorkout(blocks: List<Block>, index: Int)
    fun removeBlock(blockId: String)
    fun removeSegment(segmentId: WorkoutSegmentIdentifier)
    fun duplicateBlock(blockId: String)
    fun duplicateSegment(segmentId: WorkoutSegmentIdentifier)
    fun reorderBlock(blockId: String, shiftUp: Boolean)
    fun updateTitleAndDescription(title: String, description: String)
    fun updateBlock(newBlock: Block)
    /**
     * Here index is the segment's position within its block; the block itself is found from the
     * segment.
     */
    fun updateSegment(newSegment: CustomWorkoutSegment, index: Int)
}
