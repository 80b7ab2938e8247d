package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import com.bellevel.powerapp.ui.workoutbuilder.models.UIWorkoutSegment

/**
 * A library block together with its UI segments and whether it can currently be moved up or down.
 */
data class UIBlock(
    val data: Block,
    val uiSegments: List<UIWorkoutSegment>,
    val moveUpCtaEnabled: Boolean,
    val moveDownCtaEnabled: Boolean,
)
