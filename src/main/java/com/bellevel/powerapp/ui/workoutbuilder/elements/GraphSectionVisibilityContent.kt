/*
 * Wraps a composable lambda as an extension on AnimatedVisibilityScope so that it can serve as
 * animated visibility content without touching the scope.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Renders [content] inside an animated visibility scope.
 */
class GraphSectionVisibilityContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        content()
    }
}
