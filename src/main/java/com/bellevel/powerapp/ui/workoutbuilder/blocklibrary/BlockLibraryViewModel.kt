/*
 * Supplies the block library's data and passes insertions on to WorkoutBuilderUseCase. Standard
 * blocks are rebuilt from a fixed set of segment types on each request. The user's saved custom
 * workouts are exposed as a StateFlow of UI models sorted by duration. A block or a whole saved
 * workout can be inserted into the workout being built at a given index.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase
import com.bellevel.powerapp.ui.workoutbuilder.toUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class BlockLibraryViewModel @Inject constructor(
    private val moshi: Moshi,
    private val resources: Resources,
    private val uuidProvider: UUIDProvider,
    private val workoutBuilderUseCase: WorkoutBuilderUseCase,
    loadUseCase: CustomWorkoutLoadUseCase
) : ViewModel() {

    /**
     * Builds five categories in a fixed order: warm-ups, ramps, intervals, standard and cooldown.
     * Each call draws one new UUID, and every block in the result uses it as its blockId and for
     * its segments.
     */
    fun getStandardBlocks(): List<BlockCategory> {
        val uuid = uuidProvider.provideUUID()

        return listOf(
            WorkoutSegmentParentType.WARM_UPS to listOf(
                WarmupSegmentType.TEN,
                WarmupSegmentType.TWENTY
            ),
            WorkoutSegmentParentType.RAMPS to listOf(
                RampSegmentType.RAMP_UP,
                RampSegmentType.RAMP_DOWN
            ),
            WorkoutSegmentParentType.INTERVALS to listOf(
                IntervalSegmentType.TWO,
                IntervalSegmentType.THREE,
                IntervalSegmentType.FOUR
            ),
            WorkoutSegmentParentType.STANDARD to listOf(
                StandardBuildingBlock
            ),
            WorkoutSegmentParentType.COOLDOWN to listOf(
                CooldownSegmentType.FIVE,
                CooldownSegmentType.TEN
            )
        ).map { (parentType, segmentTypes) ->
            BlockCategory(
                parentType = parentType,
                blockTypes = segmentTypes.map { segmentType ->
                    Block(
                        type = segmentType,
                        blockId = uuid,
                        segments = segmentType.toWorkoutSegments(resources, moshi, uuid)
                    )
                }
            )
        }
    }

    /**
     * Converts each loaded custom workout to its UI model and sorts by ascending totalDuration.
     * Workouts with equal durations keep their load order, because sortedBy is stable.
     */
    val myBlocks: StateFlow<List<UICustomWorkout>> = loadUseCase.customWorkouts
        .mapState { customWorkouts ->
            customWorkouts.map { customWorkout ->
                customWorkout.toUIModel()
            }.sortedBy { it.totalDuration }
        }

    /**
     * The block keeps its existing blockId; no new id is assigned here.
     */
    fun addBlockToWorkout(block: Block, index: Int) {
        workoutBuilderUseCase.addBlockToWorkout(block, index)
    }

    /**
     * Every block of the saved workout is copied with its own newly provided UUID, so the inserted
     * blocks carry ids that differ from the source workout's blocks.
     */
    fun addWorkoutToWorkout(workout: UICustomWorkout, index: Int) {
        val blocksWithNewUUIDs = workout.blocks.item.map {
            it.withNewId(uuidProvider.provideUUID())
        }
        workoutBuilderUseCase.addBlocksToWorkout(blocksWithNewUUIDs, index)
    }

}
