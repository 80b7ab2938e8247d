/*
 * Holds a custom workout's blocks and derives UI blocks from them, numbering laps across all
 * blocks in order. uiBlocks is computed once from blocks at construction, so a copy with other
 * blocks gets its own numbering.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.UIBlock
import com.bellevel.powerapp.ui.workoutbuilder.models.UIWorkoutSegment

data class UICustomWorkout(
    val id: String,
    val remoteId: String? = null,
    val title: String = "",
    val description: String? = null,
    val blocks: ImmutableValue<List<Block>> = ImmutableValue(emptyList()),
    val shareEnabled: Boolean = true,
    val sharedWithUser: Boolean = false,
    val focusBlockIndex: Int? = null,
) {
    /**
     * A lap number is the count of already-numbered segments in earlier blocks and this block plus
     * one, so the first segment gets 1 and the next new-lap segment gets 2.
     */
    val uiBlocks: ImmutableValue<List<UIBlock>> = ImmutableValue(
        blocks.item.foldIndexed(emptyList<UIBlock>()) { blockIndex: Int, acc: List<UIBlock>, block: Block ->
            acc + UIBlock(
                block,
                block.segments.foldIndexed(emptyList<UIWorkoutSegment>()) { segmentIndex, uiSegments, segment ->
                    // The very first segment and every segment starting a new lap get the next lap number
                    val newLapNumber = if (segment.isNewLap || (blockIndex == 0 && segmentIndex == 0)) {
                        (acc.flatMap(UIBlock::uiSegments) + uiSegments)
                            .count { it.newLapNumber != null } + 1
                    } else {
                        null
                    }
                    uiSegments + UIWorkoutSegment(
                        data = segment,
                        newLapNumber = newLapNumber
                    )
                },
                blockIndex != 0,
                blockIndex != blocks.item.lastIndex,
            )
        }
    )

    fun hasContent() = blocks.item.isNotEmpty()

    /**
     * Recomputed on each read; 0 when there are no blocks.
     */
    val totalDuration: Int get() = blocks.item.fold(0) { acc, block -> acc + block.segments.fold(0) { blockAcc, segment -> blockAcc + segment.duration } }

    /**
     * Throws NoSuchElementException when no block has this id; with duplicate ids the earliest
     * wins.
     */
    fun getBlock(id: String): Block = blocks.item.first { it.blockId == id }
}
