/*
 * Renders preview bar graphs of sample workout segment lists. ftpColorMapper turns a percentage
 * into a zone colour through PowerMetric.FTP, and GraphWorkoutSegment passes that mapper to
 * BarGraph along with one labelled GraphSection per list. Both previews feed the same labelled
 * data through BellevelTheme and differ only in canvas size and the modifier on the column. The
 * sample lists are top-level vals that data reads when it is initialised, so their declaration
 * order matters.
 */
package com.bellevel.powerapp.ui.workoutbuilder.workoutgraph

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSection
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.ui.workoutbuilder.blocklibrary.StandardBuildingBlock
import com.bellevel.powerapp.ui.workoutbuilder.elements.ColorMapper
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

// Maps an FTP percentage to the colour of its power zone
val ftpColorMapper = object : ColorMapper {
    // There are seven zone colours in order: entry n-1 belongs to zone n, so a lookup can only
    // succeed for zones 1 to 7.
    val colors = listOf(
            Color(0xFF99CDFF),
            Color(0xFFCEFECE),
            Color(0xFFFEFF99),
            Color(0xFFFFCC00),
            Color(0xFFFF9801),
            Color(0xFFFF6600),
            Color(0xFFED1C24)
    )

    // Returns null rather than throwing when the zone falls outside the list. For example, a zone
    // index of 3 becomes 2 and picks the third colour, while 0 becomes -1 and 8 becomes 7, and
    // both of those give null.
    override fun mapValueToColor(value: Double): Color? {
        // Power zone indices start at 1
        val index = PowerMetric.FTP.findPowerZoneIndexForPowerPercent(value) - 1

        // The range check guards both ends, so adding or removing colours changes which zones get
        // a colour without any other edits.
        return if (index in 0 until colors.size) {
            colors[index]
        } else {
            null
        }
    }
}

/**
 * Shows all five labelled graphs on an 800 dp tall canvas with 20 dp of padding around the column.
 */
@Preview(widthDp = 1000, heightDp = 800, showBackground = true)
@Composable
fun PreviewExampleWorkoutGraphs() {
    BellevelTheme {
        GraphWorkoutSegment(data, modifier = Modifier.padding(20.dp))
    }
}

/**
 * Uses the same data as the previous preview, but the column may grow to at most 400 dp tall.
 */
@Preview(widthDp = 1000, heightDp = 500, showBackground = true)
@Composable
fun PreviewBigExampleGraph() {
    BellevelTheme {
        GraphWorkoutSegment(data, modifier = Modifier.heightIn(max = 400.dp))
    }
}

/**
 * Holds ten entries in pairs, so each second value (50, 55, 60, 70, 80) appears twice in a row.
 */
private val tenMinuteWarmUpValues = listOf(
         CustomWorkoutSegment(60, 50, 72, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 50, 72, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 55, 75, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 55, 75, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 60, 78, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 60, 78, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 70, 84, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 70, 84, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 80, 92, 90, "id", StandardBuildingBlock),
         CustomWorkoutSegment(60, 80, 92, 90, "id", StandardBuildingBlock)
)

/**
 * A mixed sample with varied first values, including three entries of 6 whose second value is 200.
 */
private val twentyMinuteWarmUpValues = listOf(
        CustomWorkoutSegment(100, 60, 73, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(50, 60, 73, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(50, 60, 73, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(100, 60, 73, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 75, 78, 95, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 75, 78, 95, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 90, 84, 100, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 90, 84, 100, "id", StandardBuildingBlock),
        CustomWorkoutSegment(120, 100, 73, 10, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 110, 97, 110, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 110, 97, 110, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 125, 102, 12, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 85, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 85, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(6, 200, 102, 150, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 85, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(6, 200, 102, 150, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 50, 85, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 50, 85, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(6, 200, 102, 150, "id", StandardBuildingBlock),
        CustomWorkoutSegment(162, 50, 84, 90, "id", StandardBuildingBlock),
)

/**
 * Holds eleven entries whose second value climbs by 4 from 50 to 90; data also reuses this list in
 * reverse for the ramp-down sample.
 */
private val rampUpValues = listOf(
        CustomWorkoutSegment(30, 50, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 54, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 58, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 62, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 66, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 70, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 74, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 78, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 82, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 86, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(30, 90, 0, 90, "id", StandardBuildingBlock),
)

/**
 * Three repeats of a 90 then 50 pair, all with a first value of 60.
 */
private val shortAndHard = listOf(
        CustomWorkoutSegment(60, 90, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 90, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 90, 0, 90, "id", StandardBuildingBlock),
        CustomWorkoutSegment(60, 50, 0, 90, "id", StandardBuildingBlock),
)

// Declared after the segment lists so they are initialised first
private val data = listOf(
        "10 minute warm up" to tenMinuteWarmUpValues,
        "20 minute warm up" to twentyMinuteWarmUpValues,
        "Ramp up" to rampUpValues,
        "Ramp down" to rampUpValues.reversed(),
        "Short and hard" to shortAndHard
)

/**
 * Preview helper: draws each labelled segment list as one bar graph under its label.
 */
@Composable
private fun GraphWorkoutSegment(data: List<Pair<String, List<CustomWorkoutSegment>>>, modifier: Modifier = Modifier) {
    // Titles and graphs stack vertically in list order; the caller's modifier applies only to this
    // column, not to each graph.
    Column(modifier = modifier) {
        // Each Pair is destructured into its label and segments; an empty data list draws an empty
        // column.
        data.forEach { (title, segments) ->
            Text(text = title)
            // Every graph gets a fixed 100 dp height and a single GraphSection built from the
            // whole list, labelled with the same title shown above it.
            BarGraph(
                modifier = Modifier.height(100.dp),
                sectionData = ImmutableValue(listOf(GraphSection(segments, title))),
                colorMapper = ftpColorMapper
            )
        }
    }
}
