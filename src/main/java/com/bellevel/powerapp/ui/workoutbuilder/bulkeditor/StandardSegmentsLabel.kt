/*
 * Renders the bulk editor's segments label text as a Material 3 Text.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R

@Composable
internal fun StandardSegmentsLabel() {
    // bodyMedium comes from the enclosing MaterialTheme, so the label follows the theme's
    // typography rather than a fixed size.
    Text(
        text = stringResource(R.string.workout_builder_bulk_edit_segments),
        style = MaterialTheme.typography.bodyMedium,
    )
}
