/*
 * Shows a picker that inserts either a standard block or one of the user's saved workouts into the
 * workout being built, at a given position. BlockLibrary reads the saved workouts from the view
 * model as observed state and the standard categories through getStandardBlocks. It then passes
 * plain lists and callbacks to BlockLibraryContent, which spreads them across two tabs. Each tap
 * sends the chosen item and the index to the view model before closing the picker through
 * onCancel, so the add call always runs before dismissal.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.SegmentedTabLayout
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutItemContent
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.workoutgraph.ftpColorMapper

/**
 * The index is only forwarded to the two view model add calls, which receive it as the insertion
 * position for whichever item the user taps.
 */
@Composable
fun BlockLibrary(
    viewModel: BlockLibraryViewModel,
    index: Int,
    onCancel: () -> Unit,
) {
    // Collecting as state recomposes the picker whenever the saved list changes, so a workout
    // saved elsewhere shows up without reopening.
    val myBlocks by viewModel.myBlocks.collectAsState()

    // getStandardBlocks is called again on every recomposition of this composable, and its result
    // is not remembered.
    BlockLibraryContent(
        viewModel.getStandardBlocks(),
        myBlocks,
        onCancel,
        onClickBlock = {
            viewModel.addBlockToWorkout(it, index)
            onCancel()
        },
        onClickWorkout = {
            viewModel.addWorkoutToWorkout(it, index)
            onCancel()
        }
    )
}

@Composable
fun BlockLibraryContent(
    standardBlocks: List<BlockCategory>,
    myBlocks: List<UICustomWorkout>,
    onCancel: () -> Unit,
    onClickBlock: (Block) -> Unit,
    onClickWorkout: (UICustomWorkout) -> Unit,
) {
    // The theme wraps the whole picker, so the background color and the typography used further
    // down come from BellevelTheme.
    BellevelTheme {
        Column(Modifier.background(MaterialTheme.colorScheme.background)) {
            TextButton(
                content = { cancelLabel() },
                onClick = onCancel,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.Start),
            )

            // The tabs are built from every enum value and open on STANDARD. Any tab other than
            // the two handled below renders nothing.
            SegmentedTabLayout(
                tabs = BlockLibraryTab.values().toList(),
                defaultTab = BlockLibraryTab.STANDARD,
                content = { filter ->
                    when (filter) {
                        BlockLibraryTab.STANDARD -> BlockLibraryList(standardBlocks, onClickBlock)
                        BlockLibraryTab.MY_SEGMENTS -> MyBlocksList(myBlocks, onClickWorkout)
                        else -> Unit
                    }
                }
            )
        }
    }
}

@Composable
fun MyBlocksList(
    blocks: List<UICustomWorkout>,
    onClickBlock: (UICustomWorkout) -> Unit,
) {
    // In the empty state, the icon and message sit between spacers weighted 1 and 2, which split
    // the leftover height in a 1:2 ratio. For example, 300dp of free space gives 100dp above the
    // group and 200dp below it, so the group sits nearer the top.
    if (blocks.isEmpty()) {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.workout_builder_library_my_blocks_description),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.weight(1f))
            Column(
                Modifier.padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painterResource(R.drawable.ic_shared_empty),
                    null,
                    tint = greyDark
                )
                Text(
                    text = stringResource(R.string.workout_builder_library_my_blocks_empty_description),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(color = greyDark)
                )
            }
            Spacer(Modifier.weight(2f))
        }
    } else {
        // The non-empty list uses the same padding and 8dp spacing as the standard tab, so both
        // tabs line up when the user switches between them.
        LazyColumn(
            contentPadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                myBlocksDescription()
            }
            // Each workout becomes its own lazy item, and its click lambda captures that workout,
            // so the callback receives the exact entry that was tapped.
            blocks.forEach { block ->
                item {
                    MyBlocksCell(block) { onClickBlock(block) }
                }
            }
        }
    }
}

@Composable
fun BlockLibraryList(
    standardBlocks: List<BlockCategory>,
    onClickBlock: (Block) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            standardDescription()
        }
        // Each category adds a title item and then one item per block. The 8dp spacer inside the
        // title item adds to the list's 8dp spacing, so there is 16dp between a title and its
        // first block but only 8dp between blocks.
        standardBlocks.forEach { category ->
            item {
                Text(
                    text = stringResource(category.parentType.titleId),
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.height(8.dp))
            }
            category.blockTypes.forEach { block ->
                item {
                    StandardBlockCell(block, onClickBlock)
                }
            }
        }
    }
}

/**
 * The whole card is the click target and is announced to accessibility services as a button. The
 * rectangular shape overrides the card's default rounded corners.
 */
@Composable
fun MyBlocksCell(
    block: UICustomWorkout,
    onClickBlock: () -> Unit,
) {
    Card(
        Modifier.clickable(
            role = Role.Button,
            onClick = onClickBlock
        ),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface, contentColor = greyDark),
        shape = RectangleShape,
    ) {
        Column(Modifier.padding(12.dp)) {
            // The fixed 56dp height matches the graph height in StandardBlockCell, so cells in the
            // two tabs have the same visual size.
            CustomWorkoutItemContent(Modifier.height(56.dp), block, true)
        }
    }
}

@Composable
fun StandardBlockCell(
    block: Block,
    onClickBlock: (Block) -> Unit,
) {
    Surface(modifier = Modifier.clickable { onClickBlock(block) }) {
        // Intrinsic minimum height makes the row as tall as its tallest child needs at minimum, so
        // the graph and the text column share one height.
        Row(
            Modifier
                .padding(16.dp)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The block's single graph section is wrapped in a one-element list because BarGraph
            // takes a list of sections. Its colors come from ftpColorMapper.
            BarGraph(
                modifier = Modifier.size(80.dp, 56.dp),
                sectionData = ImmutableValue(listOf(block.graphSection)),
                colorMapper = ftpColorMapper,
            )
            // The weight gives the text column all the width left after the 80dp graph and the
            // 16dp gap, so long descriptions wrap instead of pushing the graph aside.
            Column(Modifier.weight(1f)) {
                Text(text = stringResource(block.type.titleId), style = MaterialTheme.typography.titleMedium)
                Text(text = stringResource(block.type.descriptionId), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
