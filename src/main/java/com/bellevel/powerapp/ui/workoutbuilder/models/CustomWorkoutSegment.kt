/*
 * Holds one workout segment's targets and metadata, and lets it be drawn as a graph bar. Duration
 * becomes the bar width, and power is both its height and value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.models

import androidx.compose.ui.graphics.Color
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.WorkoutSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSegment

data class CustomWorkoutSegment(
    val duration: Int,
    val power: Int,
    val hr: Int,
    val cadence: Int,
    val blockId: String,
    val blockType: WorkoutSegmentType,
    val isNewLap: Boolean = false,
    val tag: SegmentTag = SegmentTag.EFFORT,
    val flashNote: String? = null,
    val flashNoteOffset: Int? = null,
    val manuallyEdited: Boolean = false,
) : GraphSegment {

    /**
     * `value` and `height` both return power, so a segment of duration 60 and power 90 draws as
     * width 60.0, height 90.0.
     */
    override val value: Double
        get() = power.toDouble()

    override val width: Double
        get() = duration.toDouble()

    override val height: Double
        get() = power.toDouble()

    /**
     * Always null: the segment supplies no color of its own.
     */
    override val color: Color?
        get() = null
}
