/*
 * Holds one block-library entry, its segment type, id and segments, with a GraphSection built once
 * from the segments and id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSection
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment

data class Block(
    val type: WorkoutSegmentType,
    val blockId: String,
    val segments: List<CustomWorkoutSegment>
) {
    val graphSection = GraphSection(segments, blockId)
}
