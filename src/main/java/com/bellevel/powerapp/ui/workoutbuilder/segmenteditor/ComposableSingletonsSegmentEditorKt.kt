/*
 * Holds a preview composable that renders the segment editor from fixed sample state, with no real
 * view model behind it.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.core.model.SegmentTag

internal object ComposableSingletonsSegmentEditorKt {
  // The same spinner state is shared by both spinners of the preview
  internal val segmentEditorPreviewContent: @Composable () -> Unit = @Composable fun() {
    val spinnerValue = SegmentEditorViewModel.SpinnerValueState(100, 114, 110, 15)
    val state = SegmentEditorViewModel.State(false, spinnerValue, spinnerValue, SegmentTag.EFFORT)
    val viewState = SegmentEditorViewModel.ViewState(state, false)
    // Every callback is a no-op, so taps in the preview change nothing.
    SegmentEditorContent(viewState, { _: Boolean -> }, { _: SegmentValue -> }, { }, { }, { })
  }
}
