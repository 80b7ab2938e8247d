/*
 * Builds a ramp workout block from its options.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block

interface RampBlockGeneratorUseCase {
  fun generateRampBlock(options: RampBlockOptions): Block
}
