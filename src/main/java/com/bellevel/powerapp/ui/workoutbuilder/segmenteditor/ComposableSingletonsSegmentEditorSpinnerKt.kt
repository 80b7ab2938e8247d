/*
 * Holds a preview composable that draws one segment editor spinner from fixed sample numbers,
 * filling the full height on a grey19 background.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19

internal object ComposableSingletonsSegmentEditorSpinnerKt {
  internal val segmentEditorSpinnerPreviewContent: @Composable () -> Unit = @Composable fun() {
    // The value callback discards its argument.
    SegmentEditorSpinner(100, 114, 110, 15, Modifier.background(grey19).fillMaxHeight(1.0f), { _: SegmentValue -> })
  }
}
