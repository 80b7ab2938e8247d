/*
 * Adds helpers for segment types and blocks: a bulk-edit flag for each type family and a copy of a
 * block under a new id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

/*
    Whether segments of this type can be edited in bulk.
 */
fun WorkoutSegmentType.isBulkEditable(): Boolean {
    return when (this) {
        is IntervalSegmentType,
        is RampSegmentType,
        StandardBuildingBlock -> true

        is CooldownSegmentType,
        is WarmupSegmentType,
        is ImportedBlock -> false
    }
}

fun Block.withNewId(newId: String): Block {
    // Each segment's blockId is rewritten too, so the copied segments point to the new block.
    return copy(
        blockId = newId,
        segments = segments.map { segment: CustomWorkoutSegment -> segment.copy(blockId = newId) },
    )
}

private const val DEFAULT_CADENCE_TARGET: Int = 90
