/*
 * Renders a grey panel that offers workout templates, each shown as a clickable bar graph of its
 * blocks with the title below it. A title and a caption from string resources head the panel. Each
 * CustomWorkout's blocks are then mapped to graph sections and colored by ftpColorMapper. Tapping
 * an entry hands that workout to onTemplateClick.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey43
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelNormalCaption
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSmallTitleBold
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper

/**
 * With the default empty list, only the two header texts are drawn and onTemplateClick is never
 * called.
 */
@Composable
fun TemplateWorkoutsContainer(
    modifier: Modifier = Modifier,
    workoutTemplates: List<CustomWorkout> = emptyList<CustomWorkout>(),
    onTemplateClick: (CustomWorkout) -> Unit
) {
    Surface(
        modifier = modifier,
        color = grey43,
    ){
        Column(
            modifier = Modifier.padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.workout_builder_template_title),
                textAlign = TextAlign.Center,
                style = bellevelSmallTitleBold
            )
            Text(
                text = stringResource(R.string.workout_builder_template_caption),
                textAlign = TextAlign.Center,
                style = bellevelNormalCaption
            )
            // Entries follow list order, one per element, so a template that appears twice in the
            // list is shown twice.
            workoutTemplates.forEach {
                Column(
                    modifier = Modifier.clickable { onTemplateClick(it) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BarGraph(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        sectionData = ImmutableValue(it.blocks.map { block -> block.graphSection }),
                        colorMapper = ftpColorMapper
                    )
                    Text(
                        text = it.title,
                        color = Color.White
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewTemplateWorkoutsContainer() {
    BellevelTheme {
        // The trailing empty lambda is onTemplateClick, and no list is passed, so the preview
        // shows only the header texts.
        TemplateWorkoutsContainer(
            modifier = Modifier
        ) {}
    }
}
