/*
 * Compose UI for building a custom workout. WorkoutBuilderScreen collects the view model's flows
 * into state and hands them, with adapted callbacks, to WorkoutBuilderScreenContent, which shows
 * an error view, a start view for an empty workout (custom, import, templates) or the
 * WorkoutBuilder editor. WorkoutBuilder shows a graph and a LazyColumn that share one
 * LazyListState, so taps on the graph and changes of the focused block scroll the list. The two
 * List<Block> extensions turn a segment or block into a list position by counting items in a fixed
 * order: one leading item, then for each block a header, a top add button, its segments and an end
 * add button.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.ErrorScreenContent
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.Block
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.UIBlock
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.isBulkEditable
import com.bellevel.powerapp.ui.workoutbuilder.elements.EmptyWorkoutButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.TemplateWorkoutsContainer
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.ConfirmBulkEditDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.DeleteBlockDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.HowtoBulkEditDialog
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.WorkoutBuilderGraph
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper
import kotlinx.coroutines.launch

/**
 * Connects the view model to the stateless content. The lambdas adapt its calls: a template is
 * inserted at position 0, up and down reorder a block by its id with a boolean direction, and a
 * bulk edit confirmation only reaches onConfirmEditBlock when handleBulkEditDialog returns a
 * non-null value.
 */
@Composable
fun WorkoutBuilderScreen(
    viewModel: WorkoutBuilderViewModel,
    onInsertClick: (Int) -> Unit,
    onImportClick: () -> Unit,
    onEditNameClick: (String, String) -> Unit,
    onEditBlockClicked: (UIBlock) -> Unit,
    onConfirmEditBlock: (String) -> Unit,
    onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit
) {
    // The same context is passed to saveWorkout and used to close the Activity once saving is
    // done.
    val context = LocalContext.current

    val workout by viewModel.customWorkout.collectAsState()
    val viewState by viewModel.viewState.collectAsState()
    // The explicit false is the value these dialog flags have until their flows first emit.
    val showDeleteDialog by viewModel.showDeleteDialog.collectAsState(false)
    val showConfirmEditBlockDialog by viewModel.showConfirmEditBlockDialog.collectAsState(false)
    val saved by viewModel.saved.collectAsState()
    val workoutTemplates by viewModel.workoutTemplates.collectAsState()

    // Keyed on saved, so the effect runs again each time saved changes. When it is true, the host
    // Activity is finished; if the context is not an Activity, the safe cast yields null and
    // nothing happens.
    LaunchedEffect(saved) {
        if (saved) {
            (context as? Activity)?.finish()
        }
    }

    WorkoutBuilderScreenContent(
        state = viewState,
        workout = workout,
        showDeleteDialog = showDeleteDialog,
        showConfirmBulkEditDialog = showConfirmEditBlockDialog,
        onInsertClick = onInsertClick,
        onImportClick = onImportClick,
        onTemplateClick = { viewModel.addWorkoutToWorkout(it, 0) },
        onEditNameClick = onEditNameClick,
        onSaveClick = { viewModel.saveWorkout(context) },
        onEditBlockClicked = onEditBlockClicked,
        onUpClick = { viewModel.reorderBlock(it, true) },
        onDownClick = { viewModel.reorderBlock(it, false) },
        onEditSegmentClicked = onEditSegmentClicked,
        onConfirmDeleteBlock = viewModel::handleDeleteDialog,
        onConfirmBulkEditBlock = {
            viewModel.handleBulkEditDialog(it)?.let(onConfirmEditBlock)
        },
        showBulkEditNotification = viewModel.otherWorkoutsAreBulkEditable,
        workoutTemplates = workoutTemplates,
        onErrorActionTap = { viewModel.resetState() }
    )
}

/**
 * Stateless, since every input and event comes in as a parameter, which lets the preview below
 * render it. Only the Error and Idle states draw content; any other state leaves the Surface
 * empty.
 */
@Composable
fun WorkoutBuilderScreenContent(
    state: WorkoutBuilderViewModel.State,
    workout: UICustomWorkout,
    showDeleteDialog: Boolean,
    showConfirmBulkEditDialog: Boolean,
    onInsertClick: (Int) -> Unit,
    onImportClick: () -> Unit,
    onTemplateClick: (CustomWorkout) -> Unit,
    onEditNameClick: (String, String) -> Unit,
    onSaveClick: () -> Unit,
    onEditBlockClicked: (UIBlock) -> Unit,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit,
    onConfirmDeleteBlock: (Boolean) -> Unit,
    onConfirmBulkEditBlock: (Boolean) -> Unit,
    showBulkEditNotification: Boolean,
    workoutTemplates: List<CustomWorkout>?,
    onErrorActionTap: () -> Unit
) {

    Surface(modifier = Modifier.fillMaxSize()) {
        // The error view always uses the import error type here, whatever caused the Error state.
        if (state == WorkoutBuilderViewModel.State.Error) {

            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {
                Column(
                    Modifier
                        .align(Alignment.Center)
                ) {
                    ErrorScreenContent(ErrorScreenErrorType.IMPORT_ERROR, onErrorActionTap)
                }
            }

        } else if (state == WorkoutBuilderViewModel.State.Idle) {
            Box(modifier = Modifier) {
                Column(modifier = Modifier) {
                    // Edit and save are enabled only when the workout has content. A null
                    // description is passed on as an empty string.
                    WorkoutBuilderToolbar(
                        title = workout.title,
                        editEnabled = workout.hasContent(),
                        onEditNameClick = { onEditNameClick(workout.title, workout.description.orEmpty()) },
                        saveEnabled = workout.hasContent(),
                        onSaveClick = onSaveClick
                    )

                    // The editor is composed only for a workout with content; otherwise the start
                    // view below is laid over the toolbar inside the same Box.
                    if (workout.hasContent()) {
                        WorkoutBuilder(
                            workout,
                            showDeleteDialog,
                            onInsertClick,
                            onUpClick,
                            onDownClick,
                            onEditBlockClicked,
                            onEditSegmentClicked,
                            onConfirmDeleteBlock,
                            showBulkEditNotification
                        )
                    }
                }

                // The start view is aligned to the top center of the Box and scrolls on its own,
                // so its three sections fit on small screens.
                if (!workout.hasContent()) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 60.dp)
                            .padding(horizontal = 26.dp)
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Starting a custom workout inserts at position 0, the only position an
                        // empty workout has.
                        EmptyWorkoutButton(
                            modifier = Modifier.padding(vertical = 16.dp),
                            stringResource(R.string.workout_builder_empty_custom_button_title),
                            stringResource(R.string.workout_builder_empty_custom_button_description),
                            { onInsertClick(0) }
                        )

                        EmptyWorkoutButton(
                            modifier = Modifier.padding(vertical = 16.dp),
                            stringResource(R.string.workout_builder_empty_import_button_title),
                            stringResource(R.string.workout_builder_empty_import_button_description),
                            onImportClick
                        )

                        // The template container is left out while the list is null. An empty,
                        // non-null list still composes it.
                        workoutTemplates?.let { workoutTemplates ->
                            TemplateWorkoutsContainer(
                                modifier = Modifier.padding(vertical = 16.dp),
                                workoutTemplates,
                                { template -> onTemplateClick(template) }
                            )
                        }
                    }
                }
            }
        }
    }

    // Drawn outside the Surface, so this dialog appears whenever the flag is set, even in the
    // Error state.
    if (showConfirmBulkEditDialog) {
        ConfirmBulkEditDialog(
            onConfirm = { onConfirmBulkEditBlock(true) },
            onCancel = { onConfirmBulkEditBlock(false) }
        )
    }
}

/**
 * Returns the LazyColumn position of a segment. Counting starts at 1 for the leading item. Each
 * block before the target adds 3 plus its segment count, and the target block adds 2 plus the
 * segment index. Example: blocks A with 2 segments and B, segment 1 of B: 1 → A gives 6 → B gives
 * 8 → plus 1 gives 9. Returns -1 when no block has the segment's blockId.
 */
internal fun List<Block>.indexInWorkoutBuilderList(
    segment: WorkoutSegmentIdentifier
): Int {
    // top delete button
    var index = 1

    // The return inside this inlined forEach lambda leaves the whole function, not only the
    // current iteration.
    forEach { block ->
        if (block.blockId == segment.blockId) {
            index++ // for header
            index++ // for add button at top of block
            index += segment.index
            return index
        } else {
            index++ // for header
            index++ // for add button at top of block
            index += block.segments.size
            index++ // for Add button at end of block
        }
    }

    return -1
}

/**
 * Returns the position of the header of the block at blockIndex, using the same counting as
 * indexInWorkoutBuilderList. Example: with a first block of 2 segments, blockIndex 1 gives 1 + (3
 * + 2) = 6. An index outside the list returns -1.
 */
private fun List<Block>.indexOfHeaderForBlock(blockIndex: Int): Int {
    // top delete button
    var index = 1

    for ((i, block) in withIndex()) {
        if (i == blockIndex) {
            return index
        } else {
            index++ // for header
            index++ // for add button at top of block
            index += block.segments.size
            index++ // for Add button at end of block
        }
    }

    return -1
}

@Composable
fun WorkoutBuilder(
    workout: UICustomWorkout,
    showDeleteDialog: Boolean,
    onInsertClick: (Int) -> Unit,
    onUpClick: (String) -> Unit,
    onDownClick: (String) -> Unit,
    onEditBlockClicked: (UIBlock) -> Unit,
    onEditSegmentClicked: (WorkoutSegmentIdentifier) -> Unit,
    onConfirmDeleteBlock: (Boolean) -> Unit,
    otherWorkoutsAreBulkEditable: Boolean
) {
    // These flags survive configuration changes and are passed to workoutItems, which reads and
    // changes them.
    val topAddClicked = rememberSaveable { mutableStateOf(false) }
    val bottomAddClicked = rememberSaveable { mutableStateOf(false) }
    val segmentEditClicked = rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Holds the workout from the first composition, with no key, so the graph can compare the
    // current workout against it by equality. It is not saveable, so a recreated composition
    // starts from the workout it has then.
    val initialWorkout = remember { workout }
    val isTablet = booleanResource(R.bool.tablet_sized_device)

    // Not saveable, so once the how-to dialog is dismissed it stays hidden only for this
    // composition.
    val showBulkEditDialog = remember { mutableStateOf(true) }

    // The graph receives one section per block and the same listState as the list. Its segment
    // callback scrolls the list to that segment's computed position.
    WorkoutBuilderGraph(
        data = ImmutableValue(workout.blocks.item.map { it.graphSection }),
        listState,
        ftpColorMapper,
        workout != initialWorkout,
        workout.totalDuration
    ) { newSegment ->
        coroutineScope.launch {
            // animateScrollToItem suspends, so it is started in the remembered scope instead of
            // running directly in the callback.
            listState.animateScrollToItem(workout.blocks.item.indexInWorkoutBuilderList(newSegment))
        }
    }

    // Items in the list default to greyDark unless they set their own content color.
    CompositionLocalProvider(LocalContentColor.provides(greyDark)) {
        LazyColumn(
            state = listState,
            content = workoutItems(
                workout,
                topAddClicked,
                onInsertClick,
                isTablet,
                onUpClick,
                onDownClick,
                onEditBlockClicked,
                onEditSegmentClicked,
                segmentEditClicked,
                bottomAddClicked
            )
        )
    }

    // Runs each time focusBlockIndex changes. A null index leaves the scroll position unchanged;
    // otherwise the list animates to that block's header.
    LaunchedEffect(workout.focusBlockIndex) {
        val index = workout.focusBlockIndex
        if (index != null) {
            val headerIndex = workout.blocks.item.indexOfHeaderForBlock(index)
            listState.animateScrollToItem(headerIndex)
        }
    }

    if (showDeleteDialog) {
        DeleteBlockDialog(
            onConfirm = { onConfirmDeleteBlock(true) },
            onCancel = { onConfirmDeleteBlock(false) }
        )
    }

    // The how-to dialog needs three things: it has not been dismissed, other workouts are bulk
    // editable, and this workout has exactly one bulk-editable block. A second such block
    // therefore hides it. Both buttons dismiss it the same way.
    if (showBulkEditDialog.value && otherWorkoutsAreBulkEditable) {
        if (workout.blocks.item.count { it.type.isBulkEditable() } == 1) {
            HowtoBulkEditDialog(
                onConfirm = { showBulkEditDialog.value = false },
                onCancel = { showBulkEditDialog.value = false },
            )
        }
    }
}

/**
 * Renders the content in the Idle state with no-op callbacks and null templates, so the template
 * container is left out.
 */
@Composable
@Preview("PreviewWorkoutBuilderScreen-WorkoutBuilderScreenContent")
fun PreviewWorkoutBuilderScreenContent() {
    BellevelTheme {
        WorkoutBuilderScreenContent(
            state = WorkoutBuilderViewModel.State.Idle,
            workout = UICustomWorkout(""),
            showDeleteDialog = false,
            showConfirmBulkEditDialog = false,
            onInsertClick = {},
            onImportClick = {},
            onTemplateClick = {},
            onEditNameClick = { _, _ -> },
            onSaveClick = {},
            onEditBlockClicked = {},
            onUpClick = {},
            onDownClick = {},
            onEditSegmentClicked = {},
            onConfirmDeleteBlock = {},
            onConfirmBulkEditBlock = {},
            showBulkEditNotification = false,
            workoutTemplates = null,
            onErrorActionTap = {}
        )
    }
}
