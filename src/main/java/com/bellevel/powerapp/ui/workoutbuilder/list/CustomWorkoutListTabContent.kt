/*
 * Renders one tab of the custom workout list. It picks the workouts for the current tab and shows
 * a splash when that list is empty; otherwise it shows an optional subscription banner above a
 * lazy list of workout rows. The row callbacks go straight from the constructor to
 * CustomWorkoutListLazyContent, so the class keeps no state of its own beyond what Compose
 * remembers. When the focus workout appears in the displayed list, its index and the onEditWorkout
 * and onScrolledToFocus callbacks are handed to CustomWorkoutListScrollEffect, which runs in a
 * launched effect.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

private class CustomWorkoutListTabContent(
    private val workouts: CustomWorkoutListViewModel.CustomWorkouts,
    private val subscriptionStatus: SubscriptionStatus,
    private val onLockedClick: (SubscribeCtaContext) -> Unit,
    private val focusWorkout: CustomWorkoutListViewModel.FocusWorkout?,
    private val onEditWorkout: (UICustomWorkout) -> Unit,
    private val onScrolledToFocus: (UICustomWorkout) -> Unit,
    private val isLocked: Boolean,
    private val onEditClick: (UICustomWorkout) -> Unit,
    private val onPlayClick: (UICustomWorkout) -> Unit,
    private val onShareClick: (UICustomWorkout) -> Unit,
    private val onExportClick: (UICustomWorkout) -> Unit,
    private val onDuplicateClicked: (UICustomWorkout) -> Unit,
    private val onDeleteClicked: (UICustomWorkout) -> Unit,
) {
    @Composable
    operator fun invoke(currentTab: TabPage) {
        // The when is used as a value with no else branch, so it must cover every TabPage; adding
        // a tab needs a branch here.
        val workoutsToDisplay =
            when (currentTab) {
                TabPage.MyWorkouts -> workouts.myWorkouts.item
                TabPage.SharedWithMe -> workouts.sharedWorkouts.item
            }

        // Not keyed on currentTab, so switching tabs reuses the same scroll state rather than
        // starting a fresh one.
        val listState: LazyListState = rememberLazyListState()

        // indexOfFirst returns -1 when nothing matches, and takeIf turns that into null, which
        // skips the scroll effect below; a focus workout third in the list gives 2.
        val focusIndex =
            workoutsToDisplay.indexOfFirst { workout ->
                workout.id == focusWorkout?.workout?.id
            }
                .takeIf { it >= 0 }

        if (workoutsToDisplay.isEmpty()) {
            // Keyed on onLockedClick, so the wrapper is rebuilt only when that callback changes,
            // giving the splash a stable click instance across recompositions.
            val onClick = remember(onLockedClick) { CustomWorkoutListSplashClick(onLockedClick) }
            CustomWorkoutsSplashScreen(
                subscriptionStatus,
                currentTab,
                onClick,
            )
        } else {
            Column {
                // The banner appears only for an Unsubscribed status, whose lapsed flag and the
                // current tab choose the banner's content.
                if (subscriptionStatus !is SubscriptionStatus.Subscribed &&
                    subscriptionStatus is SubscriptionStatus.Unsubscribed
                ) {
                    CustomWorkoutSubscriptionBanner(
                        content =
                            WorkoutBuilderSubscriptionBannerContent(
                                subscriptionStatus.lapsed,
                                currentTab,
                            ),
                        onClick = remember(onLockedClick) { CustomWorkoutListBannerClick(onLockedClick) },
                    )
                }

                LazyColumn(state = listState) {
                    CustomWorkoutListLazyContent(
                        workoutsToDisplay,
                        isLocked,
                        onLockedClick,
                        onEditClick,
                        onPlayClick,
                        onShareClick,
                        onExportClick,
                        onDuplicateClicked,
                        onDeleteClicked,
                    )
                }
            }
        }

        // Scrolls to the focused workout once it is found in the displayed list.
        if (focusWorkout != null && focusIndex != null) {
            // Keyed on all five inputs, so a new effect object is built whenever any of them
            // changes.
            val scrollEffect =
                remember(listState, focusIndex, focusWorkout, onEditWorkout, onScrolledToFocus) {
                    CustomWorkoutListScrollEffect(
                        listState,
                        focusIndex,
                        focusWorkout,
                        onEditWorkout,
                        onScrolledToFocus,
                    )
                }
            // Restarts only when focusIndex changes; the coroutine is cancelled if this composable
            // leaves the composition.
            LaunchedEffect(focusIndex) {
                // Passes the effect's own CoroutineScope, so any work it launches shares this
                // effect's lifetime.
                scrollEffect.invoke(this)
            }
        }
    }
}
