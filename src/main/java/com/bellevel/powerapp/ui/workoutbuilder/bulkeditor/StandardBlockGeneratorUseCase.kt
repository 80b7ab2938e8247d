/*
 * Contract for generating a standard block from StandardBlockOptions.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block

interface StandardBlockGeneratorUseCase {
    fun generateStandardBlock(options: StandardBlockOptions): Block
}
