/*
 * Inputs for a standard block: repeat count, power, per-segment seconds, id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

data class StandardBlockOptions(
    val segments: Int,
    val ftp: Int,
    val durationSeconds: Int,
    val blockId: String
)
