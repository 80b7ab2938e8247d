/*
 * Holds three reusable composable lambdas for the block library screen: a red cancel label for
 * row-scoped slots, and two centred description texts for lazy list items. Because they are
 * top-level values, each lambda is created once and shared by every caller.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.red

/**
 * The RowScope receiver lets this label be passed where row content is expected. Its text is
 * looked up from resources during composition.
 */
val cancelLabel: @Composable() (RowScope.() -> Unit) = { Text(
    stringResource(R.string.workout_builder_cancel), color = red,
    style = MaterialTheme.typography.titleLarge) }

/**
 * Filling the width makes the centre alignment apply across the whole list item, not just the
 * text's own wrapped width.
 */
val myBlocksDescription: @Composable() (LazyItemScope.() -> Unit) = { Text(
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    text = stringResource(R.string.workout_builder_library_my_blocks_description),
    style = MaterialTheme.typography.bodyMedium) }

/**
 * Same layout as myBlocksDescription; only the string resource differs.
 */
val standardDescription: @Composable() (LazyItemScope.() -> Unit) = { Text(
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    text = stringResource(R.string.workout_builder_library_standard_description),
    style = MaterialTheme.typography.bodyMedium) }
