/*
 * Builds fixed sample workouts at file load from one shared block of twelve synthetic segments,
 * turned into UI models through `toUIModel`. The two public values hold the same id, title,
 * description and block instance. They differ only in that `mockSharedWorkout` sets
 * `sharedWithUser` to true.
 */
package com.bellevel.powerapp.ui.workoutbuilder.mock

import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.toUIModel

/**
 * Even indexes (0, 2 … 10) give six 90-power segments that each start a new lap. Odd indexes give
 * six 50-power segments that do not, so the block alternates and runs 12 × 60 = 720 in total
 * duration.
 */
private val mockSegments = MutableList(12) { index ->
    if (index % 2 == 0) {
        CustomWorkoutSegment(
            duration = 60,
            power = 90,
            hr = 0,
            cadence = 90,
            blockId = "id",
            blockType = IntervalSegmentType.TWO,
            isNewLap = true,
        )
    } else {
        CustomWorkoutSegment(
            duration = 60,
            power = 50,
            hr = 0,
            cadence = 90,
            blockId = "id",
            blockType = IntervalSegmentType.TWO,
            isNewLap = false,
        )
    }
}

private val mockBlock = Block(
    type = IntervalSegmentType.TWO,
    blockId = "blockID",
    segments = mockSegments
)

/**
 * Leaves `sharedWithUser` at its default.
 */
val mockWorkout: UICustomWorkout = CustomWorkout(
    id = "id",
    title = "Morning wakeup",
    description = "Something to get me going first thing in the morning",
    blocks = listOf(mockBlock),
).toUIModel()

val mockSharedWorkout: UICustomWorkout = CustomWorkout(
    id = "id",
    title = "Morning wakeup",
    description = "Something to get me going first thing in the morning",
    blocks = listOf(mockBlock),
    sharedWithUser = true,
).toUIModel()
