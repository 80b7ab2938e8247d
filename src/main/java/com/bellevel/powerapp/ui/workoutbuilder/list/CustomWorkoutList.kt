/*
 * Shows the user's custom workouts in tabs, where each row offers edit, share, export and play
 * buttons, swipe actions for duplicate and delete, and a lock overlay for users without a
 * subscription. CustomWorkoutListScreen collects the view model's flows and passes plain values to
 * CustomWorkoutListContent, which builds one lazy list per tab out of CustomWorkoutItemWrapper,
 * CustomWorkoutItem and CustomWorkoutItemContent. Every user action goes back up as a callback.
 * The screen owns the edit bottom sheet, the selected tab and the offline-share dialog flag.
 * Opening the sheet first hands the workout to viewModel.onEditWorkout, and a sheet action later
 * reads it back through viewModel.onEditSheetAction, so these two calls must happen in that order.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.material.ExperimentalMaterialApi
import android.content.Intent
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderActivity
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderViewModel
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.EditActionSheet
import com.bellevel.powerapp.ui.workoutbuilder.elements.EditSheetActions
import com.bellevel.powerapp.ui.workoutbuilder.elements.SegmentedTabLayout
import com.bellevel.powerapp.ui.workoutbuilder.elements.SwipeToReveal
import com.bellevel.powerapp.ui.workoutbuilder.elements.BellevelButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.applyBoxBackground
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListViewModel.CustomWorkouts
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListViewModel.FocusWorkout
import com.bellevel.powerapp.ui.workoutbuilder.segmenteditor.LabelledIconCta
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.orange
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoMedium
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper
import kotlinx.coroutines.launch

/**
 * Each view-model flow is collected as Compose state, so any emission recomposes the screen.
 * onLockedClick receives the tab that is selected at the moment of the click, because it reads
 * currentTab.value inside the lambda rather than at composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomWorkoutListScreen(
    viewModel: CustomWorkoutListViewModel,
    onLockedClick: (SubscribeCtaContext, TabPage) -> Unit,
    onExportClick: (UICustomWorkout) -> Unit
) {
    val workouts by viewModel.workouts.collectAsState()
    // Plain remember, so this dialog flag resets on configuration change. currentTab just below
    // uses rememberSaveable and keeps its value across it.
    val offlineSharedDialog = remember { mutableStateOf(false) }
    // The initial value null means no confirm dialog is drawn until the flow emits.
    val confirmDeleteDialog by viewModel.showConfirmDeleteDialog.collectAsState(null)
    val deleteErrorDialog by viewModel.showDeleteErrorDialog.collectAsState()
    // Starts as false. A later null from the flow is also treated as false further down.
    val workoutToEditIsShared by viewModel.workoutToEditIsShared.collectAsState(false)
    val focusWorkout by viewModel.focusWorkout.collectAsState()
    val subscriptionStatus by viewModel.subscriptionStatus.collectAsState()
    val currentTab = rememberSaveable { mutableStateOf(TabPage.MyWorkouts) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Starts hidden. It is shown only by a row's edit click and hidden again before any sheet
    // action is dispatched.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Launches the builder activity. An empty id is sent as a null extra: id "" gives WORKOUT_ID
    // null, and id "abc" gives "abc". This is how the create button's UICustomWorkout(id = "")
    // reaches the builder without a workout id.
    val onEditClick: (workout: UICustomWorkout) -> Unit = { workout ->
        context.startActivity(Intent(context, WorkoutBuilderActivity::class.java).also {
            it.putExtra(WorkoutBuilderViewModel.WORKOUT_ID, workout.id.ifEmpty { null })
        })
    }

    // The context is passed through because starting a ride happens inside the view model.
    val onPlayClick: (workout: UICustomWorkout) -> Unit = { workout ->
        viewModel.startRide(context, workout)
    }

    // Calls viewModel.share only for workouts with shareEnabled. Any other workout raises the
    // offline-share dialog flag instead.
    val onShareClick: (workout: UICustomWorkout) -> Unit = {
        if (it.shareEnabled) viewModel.share(it) else offlineSharedDialog.value = true
    }

    val onDuplicateWorkout: (workout: UICustomWorkout)  -> Unit = {
        // When duplicating a shared workout take the user to the 'my workouts' list
        if(it.sharedWithUser) {
            // Only shared workouts change the tab. Duplicating one of the user's own workouts
            // leaves the current tab as it is.
            currentTab.value = TabPage.MyWorkouts
        }
        viewModel.onDuplicateWorkout(it)
    }

    // The workout is not taken from the click. It comes from viewModel.onEditSheetAction(), and if
    // that returns null the action is dropped and the sheet stays open.
    val onEditAction: (action: EditSheetActions) -> Unit = onEditAction@{ action ->
        val workout = viewModel.onEditSheetAction() ?: return@onEditAction
        scope.launch {
            // hide() suspends until the sheet's hide animation ends, so the chosen action runs
            // only after the sheet is gone.
            bottomSheetState.hide()
            when (action) {
                EditSheetActions.DUPLICATE -> onDuplicateWorkout(workout)
                EditSheetActions.EDIT -> onEditClick(workout)
                EditSheetActions.DELETE -> viewModel.onDeleteWorkout(workout)
            }
        }
    }

    // A null from the flow counts as not shared. The sheet gets this flag and its negation, so
    // exactly one of its two boolean arguments is true.
    val editActionSharedWorkout = workoutToEditIsShared ?: false

    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            EditActionSheet(
                editActionSharedWorkout,
                !editActionSharedWorkout,
                onEditAction)
        }
    ) {
        // The row's edit button records the workout and opens the sheet, and the real edit runs
        // later through the sheet's EDIT action. onEditWorkout receives the direct activity
        // launch, which the create button uses.
        CustomWorkoutListContent(
            workouts = workouts,
            subscriptionStatus = subscriptionStatus,
            currentTab = currentTab.value,
            focusWorkout = focusWorkout,
            onEditClick = { workout ->
                viewModel.onEditWorkout(workout)
                scope.launch { bottomSheetState.show() }
            },
            onPlayClick = onPlayClick,
            onShareClick = onShareClick,
            onExportClick = onExportClick,
            onDuplicateClicked = onDuplicateWorkout,
            onDeleteClicked = { viewModel.onDeleteWorkout(it) },
            onScrolledToFocus = { viewModel.onScrollToFocus() },
            onEditWorkout = onEditClick,
            onTabSelected = { selectedPage -> currentTab.value = selectedPage },
            onLockedClick = { onLockedClick(it, currentTab.value) }
        )
    }

    // At most one dialog is shown. The confirm-delete dialog wins, then the offline-share flag,
    // then delete errors. The let block returns Unit, which is never null, so the ?: branch runs
    // only when confirmDeleteDialog is null.
    confirmDeleteDialog?.let { confirmDelete ->
        BellevelAlertDialog(
            onDismiss = { viewModel.confirmDeleteWorkout(false) },
            content = {
                BellevelDialogText(
                    R.string.workout_builder_confirm_delete,
                    confirmDelete.descriptionId
                )
            },
            onConfirm = { viewModel.confirmDeleteWorkout(true) },
            confirmTextId = R.string.action_delete)
    } ?: if (offlineSharedDialog.value) {
        // Dismiss and confirm both just clear the local flag, and the view model takes no part.
        BellevelAlertDialog(
            onDismiss = { offlineSharedDialog.value = false },
            content = {
                StatBox(title = "Planned TSS", value = "47")
            },
            onConfirm = { offlineSharedDialog.value = false } )
    } else {
        // Both error cases send dismiss and confirm to handleDeleteWorkoutError. A null error
        // means nothing is pending, so nothing is drawn.
        when (deleteErrorDialog) {
            WorkoutBuilderDeleteUseCase.Error.NO_INTERNET -> BellevelAlertDialog(
                onDismiss = { viewModel.handleDeleteWorkoutError() },
                content = {
                    BellevelDialogText(
                        R.string.workout_builder_delete_no_connection,
                        R.string.workout_builder_delete_no_connection_body
                    )
                },
                onConfirm = { viewModel.handleDeleteWorkoutError() })

            WorkoutBuilderDeleteUseCase.Error.MISC_ERROR -> BellevelAlertDialog(
                onDismiss = { viewModel.handleDeleteWorkoutError() },
                content = {
                    BellevelDialogText(
                        R.string.workout_builder_delete_generic_error,
                        R.string.workout_builder_delete_generic_error_body
                    )
                },
                onConfirm = { viewModel.handleDeleteWorkoutError() },
            )
            null -> {}
        }
    }
}

/**
 * Holds no state of its own. Every value arrives as a parameter and every action leaves through a
 * callback, which lets the previews and the screen drive it the same way.
 */
@Composable
fun CustomWorkoutListContent(
    workouts: CustomWorkouts,
    subscriptionStatus: SubscriptionStatus,
    currentTab: TabPage,
    focusWorkout: FocusWorkout?,
    onEditClick: (workout: UICustomWorkout) -> Unit,
    onPlayClick: (workout: UICustomWorkout) -> Unit,
    onShareClick: (workout: UICustomWorkout) -> Unit,
    onExportClick: (UICustomWorkout) -> Unit,
    onDuplicateClicked: (workout: UICustomWorkout) -> Unit,
    onDeleteClicked: (workout: UICustomWorkout) -> Unit,
    onScrolledToFocus: (workout: UICustomWorkout) -> Unit,
    onEditWorkout: (workout: UICustomWorkout) -> Unit,
    onTabSelected: (TabPage) -> Unit,
    onLockedClick: (SubscribeCtaContext) -> Unit
) {
    // Without a subscription, every row except the first of each tab's list is locked.
    val isLocked = !subscriptionStatus.isSubscribed()

    SegmentedTabLayout(
        tabs = TabPage.values().toList(),
        currentTab = currentTab,
        onTabSelected = onTabSelected,
        content = { it ->
            Crossfade(
                targetState = it, modifier = Modifier.padding(top = 8.dp),
            ) { tab ->
                val displayWorkouts: ImmutableValue<List<UICustomWorkout>> =
                    when (tab) {
                        // Each tab shows its own list. Any other tab value gets an empty list, so
                        // it shows only the create button.
                        TabPage.MyWorkouts -> workouts.myWorkouts
                        TabPage.SharedWithMe -> workouts.sharedWorkouts
                        else -> ImmutableValue(
                            listOf()
                        )
                    }
                // The list state is created inside the Crossfade content, so each tab's list gets
                // its own scroll state.
                val listState = rememberLazyListState()

                // Runs again whenever the tab or the focus workout changes. Example: the focus
                // workout's id sits at index 3 of sharedWorkouts while MyWorkouts is shown.
                // indexOfFirst gives -1 and nothing scrolls. After switching to SharedWithMe the
                // effect runs again, finds 3 and scrolls there.
                LaunchedEffect(tab, focusWorkout) {
                    // The focus workout is scrolled to in the tab whose list holds it.
                    val focusIndex = focusWorkout?.let { focus ->
                        displayWorkouts.item.indexOfFirst { it.id == focus.workout.id }
                    } ?: -1
                    if (focusWorkout != null && focusIndex >= 0) {
                        listState.animateScrollToItem(focusIndex)
                        // Runs only after the scroll animation finishes. If the effect is
                        // cancelled mid-scroll, for example by a tab change, animateScrollToItem
                        // throws and the focus is not reported.
                        onScrolledToFocus(focusWorkout.workout)
                    }
                }

                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    if (displayWorkouts.item.isNotEmpty()) {
                        // Rows are keyed by item.id, so each row's remembered swipe state follows
                        // its workout when the list changes. Ids must be unique within one tab's
                        // list, or LazyColumn throws.
                        itemsIndexed(
                            items = displayWorkouts.item,
                            key = { index, item -> item.id }) { index, item ->
                            CustomWorkoutItemWrapper(
                                isLocked = if (isLocked) {
                                    // Example: an unsubscribed user with three workouts gets lock
                                    // values false, true, true for indices 0, 1 and 2.
                                    index != 0
                                } else {
                                    false
                                },
                                onLockedClick = {
                                    onLockedClick(SubscribeCtaContext.LOCKED_WORKOUT)
                                },
                                workout = item,
                                modifier = Modifier,
                                onEditClick = onEditClick,
                                onPlayClick = onPlayClick,
                                onShareClick = onShareClick,
                                onExportClick = onExportClick,
                                onDuplicateClicked = onDuplicateClicked,
                                onDeleteClicked = onDeleteClicked,
                            )
                        }
                    }
                    // Always added after the rows, even when the list is empty. The empty id
                    // becomes a null WORKOUT_ID extra on the screen's edit path.
                    item {
                        BellevelButton(
                            modifier = Modifier.padding(top = 8.dp, start = 12.dp, end = 12.dp),
                            text = stringResource(id = R.string.workout_builder_action_create_workout),
                            onClick = {
                                onEditWorkout(UICustomWorkout(id = ""))
                            }
                        )
                    }
                }
            }
        },
        background = {
            when (it) {
                // The full-screen background image is drawn only when the tab's list is empty.
                // Returning from the lambda early draws nothing behind a list that has workouts.
                TabPage.MyWorkouts -> {
                    if (workouts.myWorkouts.item.isNotEmpty()) {
                        return@SegmentedTabLayout
                    }
                    Image(
                        painterResource(id = R.drawable.img_my_workouts),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                // Same rule for the shared tab, which has its own image.
                TabPage.SharedWithMe -> {
                    if (workouts.sharedWorkouts.item.isNotEmpty()) {
                        return@SegmentedTabLayout
                    }
                    Image(
                        painterResource(id = R.drawable.img_shared_workout),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                else -> return@SegmentedTabLayout
            }
        }
    )
}

/**
 * Stacks a block bar graph, the title with an optional shared icon, and the description. The
 * modifier parameter is applied only to the graph.
 */
@Composable
fun CustomWorkoutItemContent(modifier: Modifier, workout: UICustomWorkout, showSharedIcon: Boolean) {
    Column {
        BarGraph(
            modifier= modifier.fillMaxWidth(),
            sectionData = ImmutableValue(workout.blocks.item.map {
                // Each block adds one graphSection, so the graph has one section per block,
                // coloured by ftpColorMapper.
                it.graphSection
            }),
            colorMapper = ftpColorMapper
        )
        Row(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = workout.title,
                color = white,
                style = MaterialTheme.typography.titleMedium
            )
            // Both flags must be true. CustomWorkoutItem always passes true for showSharedIcon, so
            // there the icon depends only on sharedWithUser.
            if (workout.sharedWithUser && showSharedIcon) {
                Spacer(modifier = Modifier.width(8.dp))
                Image(painter = painterResource(id = R.drawable.ic_shared), contentDescription = null)
            }
        }
        // A null or empty description adds no Text, so it also adds no extra padding under the
        // title.
        workout.description?.let { description ->
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                    color = white
                )
            }
        }
    }
}


/**
 * Puts the workout card inside SwipeToReveal. Swiping reveals a duplicate button (labelled clone
 * for shared workouts) and a delete button. The isLocked flag is passed through to SwipeToReveal.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomWorkoutItem(
    isLocked: Boolean,
    workout: UICustomWorkout,
    modifier: Modifier = Modifier,
    onEditClick: (workout: UICustomWorkout) -> Unit,
    onPlayClick: (workout: UICustomWorkout) -> Unit,
    onShareClick: (workout: UICustomWorkout) -> Unit,
    onExportClick: (UICustomWorkout) -> Unit,
    onDuplicateClicked: (workout: UICustomWorkout) -> Unit,
    onDeleteClicked: (workout: UICustomWorkout) -> Unit,
) {
    // Starts at false. The duplicate action animates it back to false before calling out.
    val swipeState = rememberSwipeableState(false)
    val coroutineScope = rememberCoroutineScope()

    // Passed to SwipeToReveal as revealWidthFraction.
    val hideSwipeToRevealAppearLeft = 0.4f

    SwipeToReveal(
        modifier = modifier.padding(12.dp),
        isLocked = isLocked,
        state = swipeState,
        revealWidthFraction = hideSwipeToRevealAppearLeft,
        revealedContent = {
            val cloneOrDuplicateId =
                if (workout.sharedWithUser) R.string.workout_builder_clone
                else R.string.workout_builder_duplicate

            val duplicateClicked: () -> Unit = {
                coroutineScope.launch {
                    // Duplicate waits for the swipe animation to finish before calling
                    // onDuplicateClicked. Delete below calls its callback straight away and leaves
                    // the swipe state as it is.
                    swipeState.animateTo(false)
                    onDuplicateClicked(workout)
                }
            }

            RevealedButtons(
                cloneOrDuplicateId,
                duplicateClicked
            ) { onDeleteClicked(workout) }
        },
        overscrollBackgroundColor = orange,
    ) {
        Card(
            shape = RectangleShape,
            colors = CardDefaults.cardColors(
                containerColor = grey19,
                contentColor = greyDark,
            )
        ) {
            CustomWorkoutItemContent(Modifier, workout, true)
            // Shared workouts show a fixed explanatory text instead of ButtonRow. That leaves no
            // edit, share, export or play buttons on the card, and only the swipe actions remain.
            if (workout.sharedWithUser) {
                Text(text = "You can’t edit or delete this workout, but you can copy it to make changes and save it to 'My workouts' ")
            } else {
                ButtonRow(shareEnabled = workout.shareEnabled, onEditClick = { onEditClick(workout) },
                    onPlayClick = { onPlayClick(workout) },
                    onShareClick = { onShareClick(workout) },
                    onExportClick = { onExportClick(workout) })
            }

        }
    }
}

/**
 * Adds the lock treatment around CustomWorkoutItem. The item is drawn at 40% opacity when locked
 * and at full opacity otherwise.
 */
@Composable
fun CustomWorkoutItemWrapper(
    isLocked: Boolean,
    onLockedClick: () -> Unit,
    workout: UICustomWorkout,
    modifier: Modifier = Modifier,
    onEditClick: (workout: UICustomWorkout) -> Unit,
    onPlayClick: (workout: UICustomWorkout) -> Unit,
    onShareClick: (workout: UICustomWorkout) -> Unit,
    onExportClick: (UICustomWorkout) -> Unit,
    onDuplicateClicked: (workout: UICustomWorkout) -> Unit,
    onDeleteClicked: (workout: UICustomWorkout) -> Unit,
) {
    Box(
        modifier = Modifier
            .wrapContentHeight(),
    ) {
        Box(
            modifier = Modifier.alpha(if (isLocked) 0.4f else 1f),
        ) {
            CustomWorkoutItem(
                isLocked,
                workout,
                modifier,
                onEditClick,
                onPlayClick,
                onShareClick,
                onExportClick,
                onDuplicateClicked,
                onDeleteClicked
            )
        }
        if (isLocked) {
            Icon(
                painter = painterResource(id = R.drawable.ic_hub_plus_lock),
                contentDescription = "locked content",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 30.dp),
                tint = Color.Unspecified
            )
            // Drawn last, so it sits on top of the card at its full size. It takes every tap and
            // sends it to onLockedClick instead of the card's buttons.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(onClick = onLockedClick),
            )
        }
    }
}


/**
 * Edit, Share and Export buttons on the left, with a play image at the far right. Share is
 * disabled when shareEnabled is false. The screen's onShareClick also checks shareEnabled, so both
 * paths apply the same rule.
 */
@Composable
private fun ButtonRow(
    shareEnabled: Boolean,
    onEditClick: () -> Unit,
    onShareClick: () -> Unit,
    onPlayClick: () -> Unit,
    onExportClick: () -> Unit
) {

    Row(
        modifier = Modifier.padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        BellevelButton(
            text = stringResource(id = R.string.workout_builder_edit),
            onClick = onEditClick
        )

        BellevelButton(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(id = R.string.workout_builder_share),
            onClick = onShareClick,
            enabled = shareEnabled
        )

        BellevelButton(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(id = R.string.workout_builder_export),
            onClick = onExportClick
        )
        // Takes up all the width left over, which pushes the play image to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.drawable.ic_go),
            contentDescription = stringResource(R.string.workout_builder_play_cd),
            modifier = Modifier
                .clickable { onPlayClick() }
                .size(38.dp)
        )
    }
}


/**
 * The RowScope receiver is needed for weight and align. Both buttons use weight 1f, so they split
 * the revealed width equally.
 */
@Composable
private fun RowScope.RevealedButtons(
    duplicateTextId: Int,
    onDuplicateClicked: () -> Unit,
    onDeleteClicked: () -> Unit
) {
    LabelledIconCta(
        modifier = Modifier
            .fillMaxHeight()
            .background(orange)
            .weight(1f),
        onClick = onDuplicateClicked,
        drawableId = R.drawable.ic_duplicate,
        textId = duplicateTextId
    )
    LabelledIconCta(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .background(red)
            .weight(1f)
            .fillMaxHeight(),
        onClick = onDeleteClicked,
        drawableId = R.drawable.ic_delete,
        textId = R.string.workout_builder_edit_segment_delete
    )
}

/**
 * Shows a title above a value, centred, with the value in a larger monospace style on the shared
 * box background.
 */
@Composable
private fun StatBox(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier.applyBoxBackground()) {
        Text(
            text = title
        )
        Text(
            text = value,
            fontSize = 20.sp,
            style = bellevelMonoMedium
        )

    }
}

/**
 * Preview of a locked row: dimmed, with the lock icon and the click-catching overlay.
 */
@Composable
@Preview
private fun PreviewCustomWorkoutItem() {
    BellevelTheme {
        CustomWorkoutItemWrapper(
            isLocked = true,
            onLockedClick = { },
            onDuplicateClicked = {},
            onEditClick = {},
            onPlayClick ={},
            onDeleteClicked = {},
            onShareClick = {},
            onExportClick = {},
            modifier = Modifier,
            workout = UICustomWorkout(
                id = "-1",
                title = "Custom workout",
                description = "",
                shareEnabled = true,
                sharedWithUser = false
            ),
        )
    }
}

/**
 * Preview of an unlocked shared row: the shared icon next to the title, and the explanatory text
 * in place of the buttons.
 */
@Composable
@Preview
private fun PreviewSharedCustomWorkoutItem() {
    BellevelTheme {
        CustomWorkoutItemWrapper(
            isLocked = false,
            onLockedClick = { },
            onDuplicateClicked = {},
            onEditClick = {},
            onPlayClick ={},
            onDeleteClicked = {},
            onShareClick = {},
            onExportClick = {},
            modifier = Modifier,
            workout = UICustomWorkout(
                id = "-1",
                title = "Custom workout",
                description = "",
                shareEnabled = true,
                sharedWithUser = true
            ),
        )
    }
}
