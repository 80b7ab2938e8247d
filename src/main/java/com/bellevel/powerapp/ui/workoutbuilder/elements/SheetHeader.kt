/*
 * Draws a full-width header row for a sheet. It has a required button at the start, an optional
 * white title in the center and an optional button at the end. HeaderButton turns each ButtonData
 * into either an arrow icon button or a red text button, so callers only pick data. Two previews
 * show the header with and without a title.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun SheetHeader(
    titleText: String?,
    startButton: ButtonData,
    endButton: ButtonData?
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The start button is always drawn. Box aligns each child on its own, so a long title can
        // overlap the buttons instead of pushing them aside.
        HeaderButton(startButton, modifier = Modifier.align(Alignment.CenterStart))

        // A null title draws nothing and leaves the center empty, as in the back-only preview.
        titleText?.let {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = it,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = white
                )
            )
        }

        endButton?.let {
            HeaderButton(it, modifier = Modifier.align(Alignment.CenterEnd))
        }
    }
}

@Composable
private fun HeaderButton(
    data: ButtonData,
    modifier: Modifier = Modifier
) {
    // Only Back and Text draw anything; any other ButtonData reaches the empty branch and leaves
    // that slot blank.
    when (data) {

        is ButtonData.Back ->
            IconButton(
                modifier = modifier,
                onClick = data.onClick
            ) {
                Icon(
                    imageVector = Icons.Outlined.KeyboardArrowLeft,
                    contentDescription = null
                )
            }

        is ButtonData.Text -> TextButton(data, modifier)

        else -> {}
    }
}

@Composable
private fun TextButton(
    text: ButtonData.Text,
    modifier: Modifier = Modifier
) {
    // The full package name is needed because the unqualified TextButton here names this private
    // function.
    androidx.compose.material3.TextButton(
        onClick = text.onClick,
        modifier = modifier,
        enabled = text.isEnabled
    ) {
        // A disabled button keeps its red at half opacity, so it looks inactive as well as
        // ignoring clicks.
        Text(
            text = text.titleText,
            color = if (text.isEnabled) red else red.copy(alpha = 0.5f),
            style = MaterialTheme.typography.titleLarge
        )
    }
}

@Preview(
    name = "SheetHeader With Name",
    showBackground = true,
    backgroundColor = 0x000000,
    widthDp = 320
)
@Composable
fun PreviewSheetHeaderName() {
    BellevelTheme {
        SheetHeader(
            titleText = "To Edit",
            startButton = ButtonData.Back(onClick = {}),
            endButton = null
        )
    }
}

@Preview(
    name = "SheetHeader only Back",
    showBackground = true,
    backgroundColor = 0x000000,
    widthDp = 320
)
@Composable
fun PreviewSheetHeaderBack() {
    BellevelTheme {
        SheetHeader(
            titleText = null,
            startButton = ButtonData.Back(onClick = {}),
            endButton = null
        )
    }
}
