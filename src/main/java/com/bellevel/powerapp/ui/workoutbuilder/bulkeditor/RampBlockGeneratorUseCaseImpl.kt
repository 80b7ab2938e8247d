/*
 * Builds a ramp block whose segments climb or fall in even power steps from a start to an end
 * value while splitting a total duration across them. generateRampBlock wraps the list from
 * generateSegments in a Block with the options' id and type. Each call is pure, working only on
 * the options it is given.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import javax.inject.Inject
import kotlin.math.roundToInt

class RampBlockGeneratorUseCaseImpl @Inject constructor() : RampBlockGeneratorUseCase {

    companion object {
        const val DEFAULT_HR = 0
        const val DEFAULT_CADENCE = 90
    }

    override fun generateRampBlock(options: RampBlockOptions): Block {
        return Block(
            type = options.type,
            blockId = options.blockId,
            segments = generateSegments(options)
        )
    }

    private fun generateSegments(options: RampBlockOptions): List<CustomWorkoutSegment> {
        // Power gap per step. It expects steps of at least 2, since the divisor is steps - 1.
        // Example: start 100, end 200, 3 steps gives 50.0.
        val increment = (options.endFtp - options.startFtp) / (options.steps - 1.0)
        val segmentDurationFraction = options.totalDurationSeconds.toDouble() / options.steps

        // Example: 100 seconds over 3 steps gives fraction 33.33; durations are round(33.33 - 0) =
        // 33, round(66.67 - 33) = 34 and round(100 - 67) = 33, summing to 100.
        return (0 until options.steps).map { segmentIndex ->
            // Subtracting the rounded start keeps the summed durations close to the requested total
            val duration =
                ((segmentIndex + 1) * segmentDurationFraction - (segmentIndex * segmentDurationFraction).roundToInt()).roundToInt()
            // Index 0 gets the start power and the last index gets the end power, so both ends of
            // the ramp are exact apart from rounding.
            val power = (options.startFtp + (increment * segmentIndex)).roundToInt()
            // Only the first segment opens a new lap, so the whole ramp counts as one lap.
            CustomWorkoutSegment(
                duration = duration,
                power = power,
                hr = DEFAULT_HR,
                cadence = DEFAULT_CADENCE,
                blockId = options.blockId,
                blockType = options.type,
                isNewLap = segmentIndex == 0
            )
        }
    }
}
