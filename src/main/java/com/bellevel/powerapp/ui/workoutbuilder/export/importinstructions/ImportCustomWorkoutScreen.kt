/*
 * Shows a full-screen, paged guide for importing a custom workout. The entry composable gets one
 * instruction block per import type from the view model and passes them to stateless content. That
 * content holds one pager state, which the icon button row, the horizontal pager and the
 * pagination dots all read. Tapping an icon starts a coroutine that moves the pager to that type's
 * page, and the current page in turn decides which icon is enabled. The page index, the order of
 * the ImportType values and the order of the import blocks must match, because all three are
 * indexed by the same page number.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.ExportIconButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.PaginationDots
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleMedium
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun ImportCustomWorkoutScreen(
    model: ImportCustomWorkoutViewModel = viewModel()
) {
    // The blocks are built from the model each time this function composes, then passed down
    // unchanged.
    val importBlocks = model.createImportBlocks()
    ImportCustomWorkoutScreenContent(importBlocks = importBlocks)
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ImportCustomWorkoutScreenContent(
    importBlocks: List<ImportBlockModel>
) {
    // One pager state drives the pager, the enabled icon and the dots, so all three follow the
    // same page.
    val state = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    // Holds the measured height of the dots in pixels. It is 0 until the dots are first laid out.
    // Writing a new value recomposes the content with a matching bottom padding.
    var dotsHeight by remember { mutableStateOf(0) }

    Box(
        modifier = Modifier
            .background(color = black)
            .fillMaxSize()
    ) {
        // Drawn first in the Box, so it sits behind everything else. It is shifted 30dp left and
        // down by a third of the screen height, using integer division. For example, an 800dp-tall
        // screen gives an offset of 266dp.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .offset(
                    x = -30.dp,
                    y = (LocalConfiguration.current.screenHeightDp / 3).dp
                ),
            painter = painterResource(id = R.drawable.bg_bellevel_shape_bw),
            contentDescription = null
        )
        ImportContent(
            state = state,
            importBlocks = importBlocks,
            dotsHeight = dotsHeight,
            onChangeType = { importType ->
                coroutineScope.launch {
                    // The call runs inside the remembered scope, so the click handler itself never
                    // suspends and the work stays tied to this composition.
                    scrollToImportType(
                        pagerState = state,
                        type = importType
                    )
                }
            }
        )
        // Drawn last, so the dots lie on top of the content at the bottom. Their page count comes
        // from the number of ImportType values, which matches the pager's count.
        PaginationDots(
            pageCount = ImportType.values().size,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { coordinates ->
                    dotsHeight = coordinates.size.height
                },
            pageIndex = state.currentPage,
            pageOffset = state.currentPageOffset
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ImportContent(
    state: PagerState,
    importBlocks: List<ImportBlockModel>,
    dotsHeight: Int,
    onChangeType: (ImportType) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The bottom padding turns the measured pixel height of the dots into dp, so the column
        // ends above them. For example, 48px at density 2 becomes 24.dp, and it starts at 0.dp
        // before the first measurement.
        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp,
                    bottom = with(LocalDensity.current) { dotsHeight.toDp() }
                )
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ImportHeader()
            // The current page indexes into the ImportType values. This stays in range because the
            // pager's count is the size of that same array.
            ImportIconButtonRow(
                importType = ImportType.values()[state.currentPage],
                onChangeType = onChangeType
            )
            // The pager asks for importBlocks[page] for every page up to count - 1. This means
            // importBlocks needs at least as many entries as there are ImportType values, in the
            // same order.
            InstructionPages(
                count = ImportType.values().size,
                state = state,
                importBlocks = importBlocks
            )
        }
    }
}

@Composable
private fun ImportHeader() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Locale.ROOT keeps the upper-casing the same on every device, so locale-specific case
        // rules such as the Turkish dotted i cannot change the title.
        Text(
            text = stringResource(id = R.string.import_custom_workout_title)
                .uppercase(Locale.ROOT),
            color = white,
            style = bellevelHeadlineVerySmall
        )
        Text(
            text = stringResource(id = R.string.import_custom_workout_description),
            color = white,
            style = bellevelBodyLarge
        )
    }
}

@Composable
private fun ImportIconButtonRow(
    importType: ImportType,
    onChangeType: (ImportType) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Adds one button per type, in declaration order. Only the type on the current page is
        // enabled, and tapping any button reports its own type to onChangeType.
        ImportType.values().forEach { type ->
            ExportIconButton(
                icon = type.icon,
                enabled = (type == importType)
            ) {
                onChangeType(type)
            }
        }
    }
}

@ExperimentalPagerApi
@Composable
private fun InstructionPages(
    count: Int,
    state: PagerState,
    importBlocks: List<ImportBlockModel>
) {
    Box {
        HorizontalPager(
            count = count,
            state = state,
            verticalAlignment = Alignment.Top
        ) { page ->
            InstructionContent(content = importBlocks[page].content)
        }

        // Lies over the bottom 76dp of the pager and fades the pages into the black background.
        // Because it comes after the pager in the Box, it is drawn on top of the page text.
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(76.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, black)))
        )
    }
}

@Composable
private fun InstructionContent(
    content: List<InstructionSection>
) {
    // Each page keeps its own remembered scroll state. Because the padding comes after
    // verticalScroll, the 60dp is added inside the scrolled content, so the last lines can scroll
    // up past most of the gradient overlay.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections appear top to bottom in list order. Any section subtype not matched below falls
        // into the empty else branch and shows nothing.
        content.forEach { section ->
            when (section) {
                is InstructionSection.Title -> {
                    // A title gets the same locale-independent upper-casing as the screen header.
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(section.id).uppercase(Locale.ROOT),
                        color = white,
                        style = bellevelHeadlineVerySmall
                    )
                }
                is InstructionSection.Header -> {
                    Text(
                        modifier = Modifier.padding(vertical = 16.dp),
                        text = stringResource(section.id),
                        color = white,
                        style = bellevelSubtitleMedium
                    )
                }
                is InstructionSection.Image -> {
                    InstructionImage(section.id)
                }
                is InstructionSection.SubText -> {
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = stringResource(section.id),
                        color = white,
                        style = bellevelBodyLarge
                    )
                }
                is InstructionSection.InstructionPoint -> {
                    InstructionPoint(
                        point = section.point,
                        contentId = section.id
                    )
                }
                is InstructionSection.SubInstruction -> {
                    SubInstruction(contentId = section.id)
                }
                else -> {
                }
            }
        }
    }
}

@Composable
private fun InstructionImage(id: Int) {
    // The image takes the full column width and scales its height to keep its aspect ratio. A 4dp
    // white border is drawn inside that width.
    Image(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .border(4.dp, white),
        contentScale = ContentScale.FillWidth,
        painter = painterResource(id = id),
        contentDescription = null
    )
}

@Composable
private fun InstructionPoint(
    point: Int,
    @StringRes contentId: Int
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Shows the point number followed by a dot, so a point of 3 reads "3." in front of its
        // text.
        Text(
            text = "${point}.",
            color = white,
            style = bellevelBodyLarge
        )
        Text(
            text = stringResource(id = contentId),
            color = white,
            style = bellevelBodyLarge
        )
    }
}

@Composable
private fun SubInstruction(
    @StringRes contentId: Int
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Indents each sub-instruction by at least 40dp, which sets it under the numbered points
        // above it.
        Spacer(modifier = Modifier.widthIn(min = 40.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both texts align on their first baseline, so the dash lines up with the first line
            // of a wrapped instruction and not with its vertical center.
            Text(
                modifier = Modifier.alignBy(FirstBaseline),
                text = "- ",
                color = white,
                style = bellevelBodyLarge
            )
            Text(
                modifier = Modifier.alignBy(FirstBaseline),
                text = stringResource(id = contentId),
                color = white,
                style = bellevelBodyLarge
            )
        }
    }
}

/**
 * Shows the full screen with the default viewModel(), inside the app theme.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewImportCustomWorkoutScreenContent() {
    BellevelTheme {
        ImportCustomWorkoutScreen()
    }
}
