package com.bellevel.powerapp.ui.main.workouts.list

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.StimulusTooltip
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContent
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.ui.workoutbuilder.elements.applyBoxBackground
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey33
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoMediumLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import okhttp3.internal.toImmutableList

/**
 * Displays a single workout item with details, graph, stats on stimuli of the workout, and action buttons.
 * The layout adapts for tablet devices
 *
 * @param workout The workout data to display.
 * @param onDetailsClick Lambda function to be invoked when the "Details" button is clicked.
 * @param onPlayClick Lambda function to be invoked when the "Play" button is clicked.
 * @param onTooltipClicked Lambda function to be invoked when any key stimuli button is clicked.
 * @param graphBitmapGenerator Loads the graph of the [Workout] from its [WorkoutContent] into a view.
 * @param workoutContentBuilder Parser for workout specific information. Uses [WorkoutContentBuilder.getContent] to
 * retrieve a [WorkoutContent] based on the workout extracted data that can be used to create UI.
 */
@Composable
fun WorkoutItem(
    workout: Workout,
    onDetailsClick: () -> Unit,
    onPlayClick: (workout: Workout) -> Unit,
    onTooltipClicked: (TooltipDialogInfo) -> Unit,
    graphBitmapGenerator: GraphBitmapGenerator,
    workoutContentBuilder: WorkoutContentBuilder,
    modifier: Modifier = Modifier
) {
    // getContent runs on each composition of the item. The result feeds both the graph and the
    // stat box, so they always use the same content.
    val workoutContent = workoutContentBuilder.getContent(workout, true)
    val isTablet = booleanResource(R.bool.tablet_sized_device)
    // The whole card calls onDetailsClick, so tapping anywhere outside the buttons does the same
    // as the Details button.
    Card(
        colors = CardDefaults.cardColors(containerColor = black, contentColor = greyDark),
        shape = RectangleShape,
        modifier = modifier
            .clickable(onClick = onDetailsClick)
            .padding(0.dp)
    ) {
        Column(
            modifier = Modifier.padding(4.dp)
        ) {
            // This padding is 20dp on tablets and 8dp otherwise, matching ButtonRow's start
            // padding, so the Details button lines up with the heading and graph.
            Column(
                modifier = Modifier.padding(if (isTablet) 20.dp else 8.dp)
            ) {
                Heading(workout = workout)

                Spacer(modifier = Modifier.height(if (isTablet) 16.dp else 12.dp))

                if (isTablet) {
                    // Tablet layout as stats with key stimuli on the left of the graph
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Control the relative size of the graph and key stimuli/stats sections,
                        // depending on the current orientation.
                        val statsStimuliRowModifier =
                            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                // In landscape the stats/stimuli section and the graph are
                                // weighted 1:2, so the stats get about a third of the width left
                                // after the 20dp spacer. In portrait both are weighted 2, so each
                                // gets half.
                                Modifier.weight(1f)
                            } else {
                                Modifier.weight(2f)
                            }
                        StatsStimuliRow(
                            workout = workout,
                            content = workoutContent,
                            onTooltipClicked = onTooltipClicked,
                            modifier = statsStimuliRowModifier.fillMaxHeight()
                        )

                        Spacer(modifier = Modifier.width(20.dp))
                        Graph(
                            workout = workout,
                            content = workoutContent,
                            graphBitmapGenerator = graphBitmapGenerator,
                            isTablet = isTablet,
                            modifier = Modifier
                                .weight(2f)
                                .fillMaxHeight()
                        )
                    }
                } else {
                    // Mobile layout as graph on top and key stimuli & stats below the graph
                    Column(
                        modifier = Modifier
                    ) {
                        Graph(
                            workout = workout,
                            content = workoutContent,
                            graphBitmapGenerator = graphBitmapGenerator,
                            isTablet = isTablet,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(if (isTablet) 0.dp else 16.dp))
                        StatsStimuliRow(
                            workout = workout,
                            content = workoutContent,
                            onTooltipClicked = onTooltipClicked,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // On tablets no gap is added, because the inner column's 20dp padding already
            // separates the content from the buttons.
            Spacer(modifier = Modifier.height(if (isTablet) 0.dp else 2.dp))
            ButtonRow(
                workout = workout,
                onDetailsClick = onDetailsClick,
                onPlayClick = onPlayClick,
                isTablet = isTablet,
            )
            Spacer(modifier = Modifier.height(if (isTablet) 14.dp else 8.dp))
        }
    }
}

@Composable
fun Heading(
    workout: Workout,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With weight(1f) the title takes the remaining width and wraps, so the premium icon
            // always stays at the row's end.
            Text(
                text = workout.title,
                modifier = Modifier.weight(1f),
                color = white,
                style = MaterialTheme.typography.titleMedium,
            )

            if (workout.isPremium()) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .size(16.dp),
                    painter = painterResource(id = R.drawable.ic_premium),
                    contentDescription = stringResource(id = R.string.premium_workout_a11y_label),
                    tint = Color.Unspecified,
                )
            }
        }

        // The intro is shown only when it is non-null and non-empty. A whitespace-only intro still
        // renders.
        workout.intro?.let {
            if (it.isNotEmpty()) {
                Text(
                    text = it,
                    color = greyDark
                )
            }
        }
    }
}

/**
 * Displays the graph of the workout.
 *
 * The graph is loaded into an [ImageView] using [GraphBitmapGenerator].
 * @param workout The workout data to display.
 * @param content Specific information extracted from the workout file.
 * @param graphBitmapGenerator Loads the graph of the [Workout] from its [WorkoutContent] into a view.
 */
@Composable
fun Graph(
    workout: Workout,
    content: WorkoutContent,
    graphBitmapGenerator: GraphBitmapGenerator,
    isTablet: Boolean,
    modifier: Modifier = Modifier
) {
    // Tablets use a shorter graph because on tablets it sits beside the stats box.
    val graphHeight = if (isTablet) 56.dp else 75.dp
    AndroidView(
        factory = { context ->
            ImageView(context)
        },
        update = {
            // loadGraph runs in update, so a reused ImageView shows the current workout's graph.
            graphBitmapGenerator.loadGraph(workout.id, it, content.graphBuilder)
        },
        modifier = modifier.height(graphHeight)
    )
}


/**
 * Displays a row of statistics and key stimuli.
 *
 * @param workout The workout data to display.
 * @param content Specific information extracted from the workout file.
 * @param onTooltipClicked Called when any of the stimuli items is clicked. Provides the info to display in a popup.
 * @param modifier Modifier for this row.
 */
@Composable
fun StatsStimuliRow(
    workout: Workout,
    content: WorkoutContent,
    onTooltipClicked: (TooltipDialogInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is at least 56dp tall. IntrinsicSize.Min lets the StatBox and KeyStimuliBox below
    // fill the same height, so the two boxes stay level.
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Collect the information to display
        val statTitle = content.detail1Title
        // A null, empty or whitespace-only value shows the stat_empty placeholder, so the box
        // never renders blank.
        val statValue = if (content.detail1Value.isNullOrBlank()) {
            stringResource(R.string.stat_empty)
        } else {
            content.detail1Value
        }

        // The list is rebuilt on each composition and holds at most what topThreeScores returns,
        // in that order.
        val stimulusList = mutableListOf<TooltipDialogInfo>()
        workout.trainingAttributes?.let {
            it.topThreeScores().forEach { stimulusTooltip ->
                stimulusList.add(
                    TooltipDialogInfo.getTooltipDialogInfo(stimulusTooltip)
                )
            }
            stimulusList.toImmutableList()
        }

        // Display the stats/stimuli.
        // Stats are always displayed. Stimulus is displayed only if it contains at least one item.
        StatBox(
            modifier = Modifier.weight(1f),
            title = statTitle,
            value = statValue
        )
        // The stimuli box is left out when trainingAttributes is null or topThreeScores yields
        // nothing. The StatBox is then the only weighted child and takes the full width.
        if (stimulusList.isNotEmpty()) {
            KeyStimuliBox(
                modifier = Modifier.weight(1f),
                stimulusList = stimulusList,
                onTooltipClicked = onTooltipClicked
            )
        }
    }
}

/**
 * Displays a box with a title and a value associated with a stat.
 */
@Composable
private fun StatBox(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .applyBoxBackground(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = greyE7,
            style = bellevelBodySmall
        )
        // fillMaxHeight followed by wrapContentHeight lets the value take the height left under
        // the title and centres it vertically within that space.
        Text(
            text = value,
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight(),
            color = greyE7,
            style = bellevelMonoMediumLarge
        )
    }
}

/**
 * Displays a box with key stimulus icons.
 * 
 * @param modifier Modifier for this box.
 * @param stimulusList List of items to display. Key stimuli to display
 * @param onTooltipClicked Called when a stimulus icon is clicked. Provides the info to display in a popup.
 */
@Composable
private fun KeyStimuliBox(
    modifier: Modifier = Modifier,
    stimulusList: List<TooltipDialogInfo>,
    onTooltipClicked: (TooltipDialogInfo) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .applyBoxBackground(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.workout_list_key_stimuli),
            color = greyE7,
            style = bellevelBodySmall
        )

        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            stimulusList.forEach {
                // Turning off minimum touch target enforcement keeps each IconButton at its 36dp
                // size instead of padding it to the Material minimum. Without this the stimuli row
                // would grow taller than the box.
                CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                    IconButton(
                        onClick = remember(onTooltipClicked, it) { { onTooltipClicked(it) } },
                        modifier = Modifier.size(36.dp)
                    ) {
                        Icon(
                            modifier = Modifier.size(24.dp),
                            painter = painterResource(id = it.icon),
                            tint = Color.Unspecified,
                            contentDescription = stringResource(id = it.title)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Displays a row with "Details" and "Play" buttons.
 */
@Composable
private fun ButtonRow(
    workout: Workout,
    onDetailsClick: () -> Unit,
    onPlayClick: (workout: Workout) -> Unit,
    isTablet: Boolean,
    modifier: Modifier = Modifier
) {
    // The play icon is 24dp on tablets and 16dp otherwise, in both cases inside a 36dp button.
    val startIconSize = if (isTablet) 24.dp else 16.dp
    Row(
        modifier = modifier.padding(
            start = if (isTablet) 20.dp else 8.dp,
            end = if (isTablet) 18.dp else 2.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Details button is 32dp tall on tablets and 24dp otherwise. The content padding is
        // sized to fit within that height.
        Button(
            onClick = onDetailsClick,
            modifier = Modifier.height(if (isTablet) 32.dp else 24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = grey33,
                contentColor = red
            ),
            contentPadding = PaddingValues(
                horizontal = if (isTablet) 36.dp else 30.dp,
                vertical = if (isTablet) 8.dp else 6.dp
            ),
            border = BorderStroke(1.dp, greyLight),
        ) {
            Text(
                stringResource(R.string.workout_list_details),
                style = MaterialTheme.typography.titleSmall
            )
        }

        // The weighted spacer pushes the play button to the row's end, whatever the width of the
        // Details button.
        Spacer(modifier = Modifier.weight(1f))

        // Minimum touch target enforcement is turned off here for the same reason as in
        // KeyStimuliBox: the play button stays at 36dp and the row keeps its compact height.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            IconButton(
                onClick = { onPlayClick(workout) },
                modifier = Modifier.size(36.dp)
            ) {
                Icon(
                    modifier = Modifier.size(startIconSize),
                    painter = painterResource(id = R.drawable.ic_play_row),
                    tint = white,
                    contentDescription = stringResource(id = R.string.play_workout_a11y_label)
                )
            }
        }
    }
}

//region Previews
@Composable
fun KeyStimuliBoxPreview() {
    // Three items match the largest number topThreeScores can supply, so the preview shows the
    // widest stimuli row.
    val stimulusList = listOf(
        TooltipDialogInfo.getTooltipDialogInfo(StimulusTooltip.TECHNIQUE),
        TooltipDialogInfo.getTooltipDialogInfo(StimulusTooltip.MAP),
        TooltipDialogInfo.getTooltipDialogInfo(StimulusTooltip.FTP),
    )

    BellevelTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            StatBox(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.label_duration),
                value = stringResource(R.string.stat_empty)
            )
            KeyStimuliBox(
                modifier = Modifier.weight(1f),
                stimulusList = stimulusList,
                onTooltipClicked = {}
            )
        }
    }
}
//endregion
