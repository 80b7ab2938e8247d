/*
 * Holds the workout under construction in a MutableStateFlow that starts as a blank workout with a
 * fresh id, and applies each edit as an immutable copy inside update, so collectors receive a new
 * snapshot per change. loadWorkout replaces the whole snapshot with one mapped from the stored
 * workout. Insertions set focusBlockIndex to the insertion index, title edits keep it, and the
 * other edits reset it to null. Duplicating, reordering or updating a block that is not present
 * returns before any update, while getBlock, getSegment and duplicateSegment throw instead.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.common.utils.replaceIndex
import com.bellevel.powerapp.common.utils.withElementAtIndex
import com.bellevel.powerapp.common.utils.withElementShifted
import com.bellevel.powerapp.common.utils.withElementsAtIndex
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.withNewId
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * One instance per builder activity (its retained component), so the builder's screens and their
 * view models all edit the same workout.
 */
@ActivityRetainedScoped
class WorkoutBuilderUseCaseImpl @Inject constructor(
    private val uuidProvider: UUIDProvider,
    private val customWorkoutMapper: CustomWorkoutMapper
) : WorkoutBuilderUseCase {

    private val realm: RealmRepository = RealmRepository.getInstance()
    /**
     * The blank workout gives a new build an identity before anything is loaded.
     */
    override val customWorkout = MutableStateFlow<CustomWorkout>(
        CustomWorkout(id = uuidProvider.provideUUID())
    )

    override fun loadWorkout(id: String) {
        // Each workout the repository delivers overwrites the entire current value, including any
        // edits made before it arrived.
        realm.fetchCustomWorkout(id).subscribe { workout ->
            customWorkout.tryEmit(customWorkoutMapper.generateCustomWorkout(workout))
        }
    }

    override fun addBlockToWorkout(block: Block, index: Int) {
        customWorkout.update { current ->
            current.copy(blocks = current.blocks.withElementAtIndex(block, index), focusBlockIndex = index)
        }
    }

    override fun addBlocksToWorkout(blocks: List<Block>, index: Int) {
        customWorkout.update { current ->
            current.copy(blocks = current.blocks.withElementsAtIndex(blocks, index), focusBlockIndex = index)
        }
    }

    override fun removeBlock(blockId: String) {
        customWorkout.update { current ->
            current.copy(
                blocks = current.blocks.filterNot { it.blockId == blockId },
                focusBlockIndex = null
            )
        }
    }

    /**
     * Drops the segment at segmentId.index and flags every remaining segment of that block as
     * manually edited. Blocks left without segments are then removed, so removing index 0 from a
     * one-segment block deletes the block. The emptiness filter runs over all blocks, not just the
     * edited one.
     */
    override fun removeSegment(segmentId: WorkoutSegmentIdentifier) {
        customWorkout.update { current ->
            val blocks = current.blocks
                .map { block ->
                    if (block.blockId == segmentId.blockId) {
                        block.copy(
                            segments = block.segments
                                .filterIndexed { index, _ -> segmentId.index != index }
                                .map { segment -> segment.copy(manuallyEdited = true) }
                        )
                    } else {
                        block
                    }
                }.filter { it.segments.isNotEmpty() }

            current.copy(blocks = blocks, focusBlockIndex = null)
        }
    }

    /**
     * The copy gets a fresh id from withNewId and is inserted at the original's index. Because
     * update is inline, the return on an unknown id leaves duplicateBlock itself, so no new state
     * is emitted.
     */
    override fun duplicateBlock(blockId: String) {
        customWorkout.update { current ->
            val originalBlock = current.blocks.firstOrNull { it.blockId == blockId } ?: return
            val index = current.blocks.indexOf(originalBlock)
            if (index == -1) return
            val newBlock = originalBlock.withNewId(uuidProvider.provideUUID())
            current.copy(blocks = current.blocks.withElementAtIndex(newBlock, index), focusBlockIndex = null)
        }
    }

    /**
     * Reads through getBlock and list indexing, so an unknown block id or an out-of-range index
     * throws. The segment is inserted at its own index, every segment of the block is flagged as
     * manually edited, and updateBlock writes the block back, which clears focus.
     */
    override fun duplicateSegment(segmentId: WorkoutSegmentIdentifier) {
        getBlock(segmentId.blockId).let { currentBlock ->
            val copies = currentBlock.segments.withElementAtIndex(currentBlock.segments[segmentId.index], segmentId.index)
                .map { it.copy(manuallyEdited = true) }
            updateBlock(currentBlock.copy(segments = copies))
        }
    }

    /**
     * Moving the block one way or the other according to shiftUp is left to withElementShifted; an
     * unknown id returns without emitting.
     */
    override fun reorderBlock(blockId: String, shiftUp: Boolean) {
        customWorkout.update { current ->
            val block = current.blocks.firstOrNull { it.blockId == blockId } ?: return
            current.copy(
                blocks = current.blocks.withElementShifted(block, shiftUp),
                focusBlockIndex = null
            )
        }
    }

    override fun updateTitleAndDescription(title: String, description: String) {
        customWorkout.update { current ->
            current.copy(title = title, description = description)
        }
    }

    /**
     * Reads the current snapshot; first throws NoSuchElementException when no block has this id.
     */
    override fun getBlock(blockId: String): Block = customWorkout.value.blocks.first { it.blockId == blockId }

    override fun getSegment(segmentId: WorkoutSegmentIdentifier): CustomWorkoutSegment = getBlock(segmentId.blockId)
        .segments[segmentId.index]

    /**
     * Replaces the block at the position of the block with the same id, so block order is kept.
     */
    override fun updateBlock(newBlock: Block) {
        customWorkout.update { current ->
            val currentBlocks = current.blocks
            val blockToUpdate = currentBlocks.firstOrNull { it.blockId == newBlock.blockId } ?: return
            val newBlockIndex = currentBlocks.indexOf(blockToUpdate)
            current.copy(
                blocks = currentBlocks.replaceIndex(newBlock, newBlockIndex),
                focusBlockIndex = null
            )
        }
    }

    /**
     * The target block comes from the new segment's own blockId. Unlike removeSegment, this does
     * not change manuallyEdited on the other segments.
     */
    override fun updateSegment(newSegment: CustomWorkoutSegment, index: Int) {
        customWorkout.update { current ->
            val currentBlocks = current.blocks
            val blockToUpdate = currentBlocks.firstOrNull { it.blockId == newSegment.blockId } ?: return
            val newBlockIndex = currentBlocks.indexOf(blockToUpdate)
            current.copy(
                blocks = currentBlocks.replaceIndex(
                    blockToUpdate.copy(segments = blockToUpdate.segments.replaceIndex(newSegment, index)),
                    newBlockIndex
                ),
                focusBlockIndex = null
            )
        }
    }
}
