/*
 * Shows the segment editor sheet: a header whose title and buttons follow the current navigation
 * destination, above a nested nav host holding the editor screens. The scaffold turns the back
 * stack's current route into a SegmentEditorDestinations value and reads canSave from the view
 * model's state to enable the Done button. Done calls saveChanges and then dismiss, so the changes
 * are saved before the sheet closes.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.ButtonData
import com.bellevel.powerapp.ui.workoutbuilder.elements.SheetHeader
import com.bellevel.powerapp.ui.workoutbuilder.navigation.EditSegmentNavHost
import com.bellevel.powerapp.ui.workoutbuilder.navigation.SegmentEditorDestinations
import com.bellevel.powerapp.ui.workoutbuilder.theme.black

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun SegmentEditorScaffold(
    viewModel: SegmentEditorViewModelImpl = hiltViewModel(),
    dismiss: () -> Unit,
){
    val navController = rememberAnimatedNavController()
    val state = viewModel.state.collectAsState()
    // Reading the back stack entry as state makes the header recompose whenever the route changes.
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    // This is null while there is no back stack entry or the entry has no route.
    val currentDestination = navBackStackEntry?.destination?.route?.let {
        SegmentEditorDestinations.fromId(
            it
        )
    }
    Column(
        modifier = Modifier.background(black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header is left out whenever no destination is resolved, but the nav host is still
        // shown.
        if (currentDestination != null) {
            SegmentEditorHeader(
                currentDestination,
                state.value.canSave,
                { viewModel.saveChanges(); dismiss() },
                dismiss,
                { navController.popBackStack() },
            )
        }

        // The nav host gets the same view model and nav controller, so its screens share state
        // with the header, and the header's back action pops this host's stack.
        EditSegmentNavHost(viewModel, navController, dismiss)
    }
}

@Composable
private fun SegmentEditorHeader(
    destination: SegmentEditorDestinations,
    canSave: Boolean,
    saveChanges: () -> Unit,
    dismiss: () -> Unit,
    onSegmentTypeBack: () -> Unit,
) {
    // These when expressions have no else branch, so a new destination must be handled here before
    // the code compiles.
    val title = when (destination) {
        SegmentEditorDestinations.EDIT_SEGMENT -> stringResource(R.string.workout_builder_edit_segment_title)
        SegmentEditorDestinations.EDIT_TAG -> stringResource(R.string.workout_builder_edit_segment_tag)
    }

    val dismissButton: ButtonData = when (destination) {
        SegmentEditorDestinations.EDIT_SEGMENT -> {
            ButtonData.Text(
                titleText = stringResource(R.string.workout_builder_cancel),
                onClick = dismiss
            )
        }
        // On the tag screen, the start button pops back to the previous screen instead of closing
        // the sheet.
        SegmentEditorDestinations.EDIT_TAG -> ButtonData.Back(onSegmentTypeBack)
    }

    val doneButton: ButtonData.Text? = when (destination) {
        SegmentEditorDestinations.EDIT_SEGMENT -> {
            ButtonData.Text(
                titleText = stringResource(R.string.workout_builder_edit_segment_done),
                isEnabled = canSave,
                onClick = saveChanges
            )
        }
        // The tag screen has no Done button, so saving is only possible from the segment screen.
        SegmentEditorDestinations.EDIT_TAG -> null
    }

    SheetHeader(
        titleText = title,
        startButton = dismissButton,
        endButton = doneButton
    )
}
