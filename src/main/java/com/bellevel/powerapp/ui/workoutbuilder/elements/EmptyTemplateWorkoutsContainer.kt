/*
 * Holds a composable lambda that shows a TemplateWorkoutsContainer with empty content.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.runtime.Composable

internal val emptyTemplateWorkoutsContainer: @Composable () -> Unit = {
    TemplateWorkoutsContainer { }
}
