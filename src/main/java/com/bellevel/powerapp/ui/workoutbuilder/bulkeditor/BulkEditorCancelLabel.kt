/*
 * Renders the bulk editor's localized cancel string as a single Material 3 Text.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R

/**
 * Only callable inside a RowScope content lambda; the body never uses the receiver.
 */
@Composable
internal fun RowScope.BulkEditorCancelLabel() {
    Text(stringResource(R.string.workout_builder_cancel))
}
