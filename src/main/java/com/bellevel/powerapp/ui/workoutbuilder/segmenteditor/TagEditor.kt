/*
 * Renders a picker for choosing one segment tag. TagEditor collects the view model's tag state and
 * passes its list and current selection to TagEditorContent, which draws an explainer text above a
 * rounded panel of TagCell rows. Tapping a row calls back with that row's tag, and TagEditor
 * routes the callback to viewModel.updateTag. The tick shown always comes from the state passed
 * in, so it moves only when tagState emits a new selectedTag.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.ui.workoutbuilder.models.localizedStringId
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey19
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.red

@Composable
fun TagEditor(
    viewModel: SegmentEditorViewModel
) {

    // collectAsState recomposes this screen on each emission of tagState, so the rows always
    // reflect the latest tags and selection.
    val state by viewModel.tagState.collectAsState()

    // Passing a method reference instead of the view model keeps TagEditorContent driven by plain
    // values, which is what lets the preview call it directly.
    TagEditorContent(
        tags = state.tags,
        selectedTag = state.selectedTag,
        onTagSelected = viewModel::updateTag
    )
}

@Composable
fun TagEditorContent(
    tags: List<SegmentTag>,
    selectedTag: SegmentTag,
    onTagSelected: (SegmentTag) -> Unit
) {
    Surface(color = black) {
        // Padding comes before verticalScroll, so the 24/20 dp inset stays fixed outside the
        // scrolling area while a long tag list scrolls inside it.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 20.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.workout_builder_edit_segment_lap_explainer),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = greyDark,
                )
            )
            Column(
                modifier = Modifier
                    .background(
                        color = grey19,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow the order of tags; an empty list leaves only the empty rounded panel
                // below the explainer.
                for (tag in tags) {
                    // isSelected uses equality, so every row equal to selectedTag gets the tick,
                    // and no row does if selectedTag is not in the list.
                    TagCell(
                        tag = tag,
                        isSelected = tag == selectedTag,
                        onTagSelected = onTagSelected
                    )
                }
            }
        }
    }
}

@Composable
private fun TagCell(
    tag: SegmentTag,
    isSelected: Boolean,
    onTagSelected: (SegmentTag) -> Unit
) {
    // Text without its own colour picks up white from this provider.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Column(
            modifier = Modifier
                .clickable(
                    role = Role.RadioButton,
                    onClick = { onTagSelected(tag) }
                )
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(tag.localizedStringId),
                    modifier = Modifier.padding(vertical = 14.dp),
                    style = MaterialTheme.typography.titleSmall
                )
                // The weighted spacer takes all leftover width, pushing the tick to the end edge.
                Spacer(Modifier.weight(1f))
                AnimatedVisibility(
                    visible = isSelected,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_tick),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = red
                    )
                }
            }
            // This 1 dp black divider follows every row, including the last. Padding is applied
            // before background, so the 16 dp indent stays unpainted and lines up with the text.
            Spacer(
                Modifier
                    .padding(start = 16.dp)
                    .background(black)
                    .fillMaxWidth()
                    .height(1.dp)
            )
        }
    }
}

@Preview
@Composable
fun PreviewTagEditor() {
    // Uses every SegmentTag value with EFFORT selected and a no-op callback, so taps in the
    // preview change nothing.
    TagEditorContent(
        tags = SegmentTag.values().toList(),
        selectedTag = SegmentTag.EFFORT,
        onTagSelected = {}
    )
}
