package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

/**
 * Pairs a parent segment type with the blocks listed under it in the library.
 */
data class BlockCategory(
    val parentType: WorkoutSegmentParentType,
    val blockTypes: List<Block>
)
