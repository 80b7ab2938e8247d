/*
 * Wraps content in a Material 3 theme that uses the shared Typography and a light colour scheme
 * overridden with palette colours; roles not passed here keep lightColorScheme's defaults.
 */
package com.bellevel.powerapp.ui.workoutbuilder.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun BellevelTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        content = content,
        typography = Typography,
        colorScheme = lightColorScheme(
            primary = red,
            background = grey19,
            surface = grey27,
            onSurface = white,
            onPrimary = white
        )
    )
}
