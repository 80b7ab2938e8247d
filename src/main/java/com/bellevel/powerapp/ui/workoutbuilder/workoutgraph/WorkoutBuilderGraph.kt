/*
 * Builds the workout graph panel on a grey19 surface. From top to bottom it shows a divider, a bar
 * graph of the given sections, a second divider, a duration row and a closing divider. The section
 * data, optional finder list state, color mapper and drag callback are passed unchanged to
 * BarGraph. The duration row shows a stopwatch and formatted text when totalDuration is set, and a
 * blank placeholder box otherwise. A preview renders the panel with fixed sample sections, one
 * flat color, no animation and no duration.
 */
package com.bellevel.powerapp.ui.workoutbuilder.workoutgraph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.formatSecondsAsMinutes
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.ColorMapper
import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSection
import com.bellevel.powerapp.ui.workoutbuilder.elements.SimpleGraphSegment
import com.bellevel.powerapp.ui.workoutbuilder.models.WorkoutSegmentIdentifier
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyLarge

/**
 * Every sample segment uses this first value, so in the preview the segments differ only in their
 * second value.
 */
private val dummyWidth = 20.0
/**
 * Returns grey27 for any input, so every preview bar has the same color whatever its value.
 */
private val dummyColorMapper = object : ColorMapper {
    override fun mapValueToColor(value: Double): Color = grey27
}
/**
 * There are four sections with 3, 2, 6 and 4 segments, 15 in all, so the first values sum to 15 ×
 * 20.0 = 300.0. Block3 alternates 70.0 and 30.0.
 */
private val dummyData = listOf(
    GraphSection(
        segments = listOf(
            SimpleGraphSegment(dummyWidth, 10.0),
            SimpleGraphSegment(dummyWidth, 20.0),
            SimpleGraphSegment(dummyWidth, 30.0),
        ),
        "block1",
    ),
    GraphSection(
        segments = listOf(
            SimpleGraphSegment(dummyWidth, 40.0),
            SimpleGraphSegment(dummyWidth, 50.0),
        ),
        "block2",
    ),
    GraphSection(
        segments = listOf(
            SimpleGraphSegment(dummyWidth, 70.0),
            SimpleGraphSegment(dummyWidth, 30.0),
            SimpleGraphSegment(dummyWidth, 70.0),
            SimpleGraphSegment(dummyWidth, 30.0),
            SimpleGraphSegment(dummyWidth, 70.0),
            SimpleGraphSegment(dummyWidth, 30.0),

            ),
        "block3"
    ),
    GraphSection(
        segments = listOf(
            SimpleGraphSegment(dummyWidth, 40.0),
            SimpleGraphSegment(dummyWidth, 30.0),
            SimpleGraphSegment(dummyWidth, 20.0),
            SimpleGraphSegment(dummyWidth, 10.0),
        ),
        "block4"
    )
)

/**
 * Holds no state of its own. The finder state defaults to null, the drag callback defaults to a
 * no-op, and animation is on unless turned off.
 */
@Composable
fun WorkoutBuilderGraph(
    data: ImmutableValue<List<GraphSection>>,
    finderListState: LazyListState? = null,
    colorMapper: ColorMapper,
    animate: Boolean = true,
    totalDuration: Int?,
    onFinderDrag: (WorkoutSegmentIdentifier) -> Unit = {}
) {
    // This one translucent white colors all three dividers and the placeholder box, so changing it
    // restyles all four together.
    val spacerColor = Color.White.copy(alpha = 0.1f)

    Surface(color = grey19) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(spacerColor)
            )
            // Height is applied before padding, so the 100dp includes the 10dp vertical padding on
            // each side and the graph content gets 80dp. One animate flag drives both animate and
            // animateSections, so callers cannot switch them separately here.
            BarGraph(
                modifier = Modifier
                    .height(100.dp)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                sectionData = data,
                finderListState = finderListState,
                colorMapper = colorMapper,
                animate = animate,
                animateSections = animate,
                onFinderDrag = onFinderDrag
            )
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(spacerColor)
            )
            // Only null selects the placeholder. A duration of 0 is not null, so it still shows
            // the stopwatch row with formatted text.
            if (totalDuration != null) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative, and the text next to
                    // it carries the value.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_stopwatch),
                        contentDescription = null,
                        tint = greyDark
                    )
                    // The Int is formatted with formatSecondsAsMinutes before it is shown.
                    Text(
                        text = totalDuration.formatSecondsAsMinutes(),
                        color = white,
                        style = bellevelBodyLarge,
                    )
                }
            } else {
                // Placeholder bar shown while the total duration is unknown
                Box(
                    modifier = Modifier
                        .padding(8.dp)
                        .size(60.dp, 16.dp)
                        .background(spacerColor)
                        .align(Alignment.CenterHorizontally)
                )
            }
            // This closing divider sits outside the if/else, so it appears in both branches.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(spacerColor)
            )
        }
    }
}

@Preview
@Composable
fun PreviewWorkoutBuilderGraph() {
    BellevelTheme {
        // A null totalDuration makes the preview show the placeholder branch. Animation is off so
        // the preview renders static bars, and the finder state and drag callback keep their
        // defaults.
        WorkoutBuilderGraph(
            data = ImmutableValue(dummyData),
            animate = false,
            colorMapper = dummyColorMapper,
            totalDuration = null
        )
    }
}
