/*
 * Holds one custom workout's identity, text, ordered blocks and its upload and sharing flags.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block

/**
 * Only id is required; a new instance starts untitled, with no blocks and pending upload.
 */
data class CustomWorkout(
    val id: String,
    val remoteId: String? = null,
    val title: String = "",
    val description: String? = null,
    val blocks: List<Block> = emptyList(),
    val requiresUpload: Boolean = true,
    val sharedWithUser: Boolean = false,
    val focusBlockIndex: Int? = null,
) {
    companion object {
        const val MAX_TITLE_LENGTH = 50
        const val CATEGORY = "custom-workouts"
    }
}
