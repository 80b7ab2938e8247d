/*
 * Shared end-button values. Because they are data classes, handlers can compare buttons against
 * them by value, as MainViewModel does for settings.
 */
@file:JvmName("ToolbarEndButtonKt")

package com.bellevel.powerapp.ui.main

import com.bellevel.powerapp.R

val settingsEndButton =
    ToolbarEndButton.ImageButton(R.drawable.ic_settings, R.string.settings_title)

val customWorkoutButton =
    ToolbarEndButton.TextButton(R.string.workout_builder_add)
