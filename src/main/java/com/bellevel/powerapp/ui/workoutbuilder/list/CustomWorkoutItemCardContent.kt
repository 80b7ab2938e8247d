/*
 * Renders one custom workout as a card with three parts: a fixed-height summary, a duration stat
 * and a row of four action buttons. Each button callback receives this card's workout. When
 * isLocked is true, the same row is still drawn but every button does nothing, so the card looks
 * the same in both states.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.formatSecondsAsMinutes
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

class CustomWorkoutItemCardContent(
    private val workout: UICustomWorkout,
    private val isLocked: Boolean,
    private val onEditClick: (UICustomWorkout) -> Unit,
    private val onShareClick: (UICustomWorkout) -> Unit,
    private val onPlayClick: (UICustomWorkout) -> Unit,
    private val onExportClick: (UICustomWorkout) -> Unit
) {
    /**
     * Declared on ColumnScope, so it can only be called from inside a column-like parent. The
     * outer Column adds 8dp of padding around everything.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(8.dp),
        ) {
            // The summary is held at 60dp, with its label turned off.
            CustomWorkoutItemContent(
                modifier = Modifier.height(60.dp),
                item = workout,
                showLabel = false
            )
            Column(
                modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 4.dp),
            ) {
                // Duration text comes from workout.totalDuration passed through
                // formatSecondsAsMinutes.
                StatBox(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.workout_builder_duration),
                    value = workout.totalDuration.formatSecondsAsMinutes()
                )
                // ButtonRow takes the edit, share, play and export handlers by position, so their
                // order here must match its parameter order.
                if (!isLocked) {
                    ButtonRow(
                        shareEnable = workout.shareEnabled,
                        { onEditClick(workout) },
                        { onShareClick(workout) },
                        { onPlayClick(workout) },
                        { onExportClick(workout) }
                    )
                } else {
                    // When locked, the row still shows with its share state kept, but all four
                    // handlers are empty.
                    ButtonRow(
                        shareEnable = workout.shareEnabled,
                        { },
                        { },
                        { },
                        { }
                    )
                }
            }
        }
    }
}
