/*
 * Builds a workout block from interval options such as repetitions and steps.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block

interface IntervalBlockGeneratorUseCase {
  fun generateIntervalBlock(options: IntervalBlockOptions): Block
}
