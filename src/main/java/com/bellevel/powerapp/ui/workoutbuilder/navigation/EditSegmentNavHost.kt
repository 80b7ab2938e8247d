/*
 * Hosts a two-screen animated navigation graph for editing one segment: the segment editor opens
 * first and can push the tag editor, and both screens get the same view model, so state set in one
 * shows in the other.
 */
package com.bellevel.powerapp.ui.workoutbuilder.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.bellevel.powerapp.ui.utils.slidingComposable
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.SegmentEditor
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.SegmentEditorViewModel
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.TagEditor

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun EditSegmentNavHost(
    viewModel: SegmentEditorViewModel,
    navController: NavHostController,
    dismiss: () -> Unit,
) {
    AnimatedNavHost(
        navController = navController,
        startDestination = SegmentEditorDestinations.EDIT_SEGMENT.id,
    ) {
        slidingComposable(SegmentEditorDestinations.EDIT_SEGMENT.id) {
            // The trailing lambda is how the segment editor opens the tag editor; dismiss goes
            // only to this screen, so the tag screen gets no close callback.
            SegmentEditor(viewModel, dismiss) {
                navController.navigate(
                    SegmentEditorDestinations.EDIT_TAG.id,
                )
            }
        }
        slidingComposable(SegmentEditorDestinations.EDIT_TAG.id) {
            TagEditor(viewModel)
        }
    }
}
