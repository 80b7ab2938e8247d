/*
 * Repeats the options' step list into segments, fills heart rate, cadence and lap flag from fixed
 * defaults, and wraps the segments in a Block with the options' type and block id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import javax.inject.Inject

class IntervalBlockGeneratorUseCaseImpl @Inject constructor() : IntervalBlockGeneratorUseCase {
  override fun generateIntervalBlock(options: IntervalBlockOptions): Block {
    return Block(options.type, options.blockId, generateSegments(options))
  }

  private fun generateSegments(options: IntervalBlockOptions): List<CustomWorkoutSegment> {
    val itemCount = options.intervals.size
    // Steps cycle in order, so steps A and B with three repetitions give A, B, A, B, A, B; an
    // empty step list yields no segments.
    return List(itemCount * options.repetitions) {
      val index = it % itemCount
      CustomWorkoutSegment(
        duration = options.intervals[index].duration,
        power = options.intervals[index].power,
        hr = DEFAULT_HR,
        cadence = DEFAULT_CADENCE,
        blockId = options.blockId,
        blockType = options.type,
        isNewLap = DEFAULT_LAP
      )
    }
  }

  companion object {
    const val DEFAULT_CADENCE = 90
    const val DEFAULT_HR = 0
    const val DEFAULT_LAP = true
  }
}
