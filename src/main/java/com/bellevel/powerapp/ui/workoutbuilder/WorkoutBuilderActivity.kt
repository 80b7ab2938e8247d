/*
 * Builds the builder's navigation graph in Compose: the home route hands WorkoutBuilderScreen
 * lambdas that push the other routes, and each of those routes pops itself when done to return
 * home. Arguments travel in route strings made by WorkoutBuilderDestinations.buildRoute and are
 * read back from each back-stack entry's arguments bundle, with empty or zero fallbacks. Edits go
 * through the activity-scoped viewModel, while BlockLibrary takes its own through hiltViewModel.
 * File import registers a result callback with the view model's result API and then starts the
 * system picker.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.bellevel.powerapp.ui.utils.slidingComposable
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.BlockLibrary
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.IntervalSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.RampSegmentType
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.isBulkEditable
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.IntervalBulkEditor
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.RampBulkEditor
import com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.StandardBulkEditor
import com.bellevel.powerapp.ui.workoutbuilder.elements.EditActionSheet
import com.bellevel.powerapp.ui.workoutbuilder.elements.EditSheetActions
import com.bellevel.powerapp.ui.workoutbuilder.importing.WorkoutBuilderImportWorkoutUseCase.Companion.REQUEST_IMPORT
import com.bellevel.powerapp.ui.workoutbuilder.navigation.WorkoutBuilderDestinations
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.SegmentEditorScaffold
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Creates or edits one custom workout (extra WorkoutBuilderViewModel.WORKOUT_ID to edit a saved
 * one). Every screen of the builder is a route of one nav host, and all of their view models share
 * the activity's WorkoutBuilderUseCase, which holds the workout being edited.
 */
@AndroidEntryPoint
class WorkoutBuilderActivity : Hilt_WorkoutBuilderActivity() {

    /**
     * Scoped to the activity, so every route below receives the same instance and it survives
     * configuration changes.
     */
    private val viewModel: WorkoutBuilderViewModel by viewModels()

    /**
     * Needed because AnimatedNavHost and rememberAnimatedNavController are marked experimental.
     */
    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BellevelTheme {
                // Remembered across recompositions, so the back stack is not rebuilt each time the
                // content recomposes.
                val navController = rememberAnimatedNavController()
                AnimatedNavHost(
                    navController = navController,
                    startDestination = WorkoutBuilderDestinations.Home.getId(),
                ) {
                    // The same id serves as startDestination above, so the host opens on this
                    // route.
                    composable(WorkoutBuilderDestinations.Home.getId()) {
                        // The lambdas only push routes, except onEditNameClick, which passes the
                        // current title and description as the dialog's defaults. The
                        // bulk-editable flag is worked out from the block type here, so the action
                        // sheet does not need to look the block up to decide whether to show Edit.
                        WorkoutBuilderScreen(
                            viewModel = viewModel,
                            onInsertClick = { navController.navigateTo(WorkoutBuilderDestinations.InsertBlock(it)) },
                            onImportClick = ::pickImportFile,
                            onEditNameClick = { title, description ->
                                navController.navigateTo(WorkoutBuilderDestinations.WorkoutName(title, description))
                            },
                            onEditBlockClicked = { block ->
                                navController.navigateTo(
                                    WorkoutBuilderDestinations.EditBlock(block.data.blockId, block.data.type.isBulkEditable())
                                )
                            },
                            onConfirmEditBlock = { navController.navigateTo(WorkoutBuilderDestinations.BulkEditBlock(it)) },
                            onEditSegmentClicked = {
                                navController.navigateTo(WorkoutBuilderDestinations.EditSegment(it.blockId, it.index))
                            },
                        )
                    }
                    // Both arguments default to empty strings, and orEmpty below also covers a
                    // missing arguments bundle, so the fields never start with null. Applying
                    // saves first and then pops; cancelling only pops, so the workout is left
                    // unchanged.
                    composable(
                        WorkoutBuilderDestinations.WorkoutName.id,
                        arguments = listOf(
                            navArgument(WorkoutBuilderDestinations.WorkoutName.PARAM_TITLE) { defaultValue = "" },
                            navArgument(WorkoutBuilderDestinations.WorkoutName.PARAM_DESCRIPTION) { defaultValue = "" },
                        ),
                    ) { entry ->
                        EditWorkoutName(
                            onCancel = { navController.popBackStack() },
                            onApply = { title, description ->
                                viewModel.updateTitleAndDescription(title, description)
                                navController.popBackStack()
                            },
                            defaultTitle = entry.arguments?.getString(WorkoutBuilderDestinations.WorkoutName.PARAM_TITLE).orEmpty(),
                            defaultDescription = entry.arguments?.getString(WorkoutBuilderDestinations.WorkoutName.PARAM_DESCRIPTION).orEmpty(),
                        )
                    }
                    // The index is declared as IntType so getInt can read it; a missing bundle
                    // falls back to index 0.
                    composable(
                        WorkoutBuilderDestinations.InsertBlock.id,
                        arguments = listOf(navArgument(WorkoutBuilderDestinations.InsertBlock.PARAM_INDEX) { type = NavType.IntType }),
                    ) { entry ->
                        BlockLibrary(
                            viewModel = hiltViewModel(),
                            index = entry.arguments?.getInt(WorkoutBuilderDestinations.InsertBlock.PARAM_INDEX) ?: 0,
                            onCancel = { navController.popBackStack() },
                        )
                    }
                    // The block id is not declared with a type and is read as a string, falling
                    // back to an empty string.
                    composable(
                        WorkoutBuilderDestinations.EditBlock.id,
                        arguments = listOf(
                            navArgument(WorkoutBuilderDestinations.EditBlock.PARAM_BULK_EDITABLE) { type = NavType.BoolType },
                        ),
                    ) { entry ->
                        val blockId = entry.arguments?.getString(WorkoutBuilderDestinations.EditBlock.PARAM_BLOCK_ID).orEmpty()
                        // A missing flag counts as false, which hides the Edit action.
                        val bulkEditable = entry.arguments?.getBoolean(WorkoutBuilderDestinations.EditBlock.PARAM_BULK_EDITABLE) ?: false
                        // The action sheet sits at the bottom; a tap above it closes it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { navController.popBackStack() },
                            contentAlignment = Alignment.BottomCenter,
                        ) {
                            // The callback pops this sheet before acting, so an Edit that
                            // navigates pushes BulkEditBlock on top of the home route and not on
                            // top of the sheet.
                            EditActionSheet(showEdit = bulkEditable) { action ->
                                navController.popBackStack()
                                when (action) {
                                    // Duplication needs only the id, so the flow stays on the home
                                    // screen after the pop.
                                    EditSheetActions.DUPLICATE -> viewModel.duplicateBlock(blockId)
                                    // With manual edits in the block, the screen asks first and
                                    // navigates through onConfirmEditBlock.
                                    EditSheetActions.EDIT -> if (viewModel.onEditBlockClicked(blockId)) {
                                        // Taken only when the view model returns true.
                                        navController.navigateTo(WorkoutBuilderDestinations.BulkEditBlock(blockId))
                                    }
                                    // Only opens the dialog through the view model; no route is
                                    // pushed here.
                                    EditSheetActions.DELETE -> viewModel.showDeleteDialogForBlock(blockId)
                                }
                            }
                        }
                    }
                    // The block id comes from PARAM_BLOCK and is an empty string when absent. Both
                    // callbacks pop this route, and onSave first hands the edited block to the
                    // view model.
                    slidingComposable(WorkoutBuilderDestinations.BulkEditBlock.id) { entry ->
                        val blockId = entry.arguments?.getString(WorkoutBuilderDestinations.BulkEditBlock.PARAM_BLOCK).orEmpty()
                        val onDismiss: () -> Unit = { navController.popBackStack() }
                        val onSave: (Block) -> Unit = {
                            viewModel.updateBlock(it)
                            navController.popBackStack()
                        }
                        // The block's current type picks the editor: IntervalSegmentType and
                        // RampSegmentType each have their own, and any other type falls to
                        // StandardBulkEditor.
                        when (viewModel.getBlock(blockId).type) {
                            is IntervalSegmentType -> IntervalBulkEditor(onDismiss = onDismiss, onSave = onSave)
                            is RampSegmentType -> RampBulkEditor(onDismiss = onDismiss, onSave = onSave)
                            else -> StandardBulkEditor(onDismiss = onDismiss, onSave = onSave)
                        }
                    }
                    // Only the index is typed as IntType; this lambda reads no arguments and
                    // passes the editor just a dismiss action.
                    composable(
                        WorkoutBuilderDestinations.EditSegment.id,
                        arguments = listOf(navArgument(WorkoutBuilderDestinations.EditSegment.PARAM_INDEX) { type = NavType.IntType }),
                    ) {
                        SegmentEditorScaffold(dismiss = { navController.popBackStack() })
                    }
                }
            }
        }
    }

    /**
     * Opens the document picker for an ERG or MRC file; the chosen file comes back through
     * ActivityResultApi under REQUEST_IMPORT and is imported into the workout.
     */
    private fun pickImportFile() {
        // The callback is set up before the picker starts. Only RESULT_OK with a non-null URI
        // reaches importWorkout; a cancelled pick or an empty result does nothing.
        viewModel.activitiesResultApi.getResultForId(REQUEST_IMPORT) { resultCode, data ->
            if (resultCode == RESULT_OK) {
                data?.data?.let(viewModel::importWorkout)
            }
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        // Uses the same REQUEST_IMPORT code as the callback registered above, which is how the
        // result is matched to it.
        viewModel.activitiesApi.startActivityForResult(intent, REQUEST_IMPORT)
    }

    /**
     * Turns a destination with its values, e.g. EditSegment(blockId, index), into a concrete route
     * string and pushes it onto the back stack.
     */
    private fun NavHostController.navigateTo(destination: WorkoutBuilderDestinations) {
        navigate(destination.buildRoute())
    }
}
