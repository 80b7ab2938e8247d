/*
 * Wraps the Material3 Button with a fixed look: a grey container, red text and a 1 dp border that
 * is light when enabled and darker when disabled. The enabled flag drives the border color, the
 * text color and the Material button state. A preview function renders inside BellevelTheme.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey1b
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey30
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey33
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.redDisabled

@Composable
fun BellevelButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = red,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = grey33,
        contentColor = red,
        disabledContainerColor = grey1b,
        disabledContentColor = redDisabled,
    ),
    onClick: () -> Unit,
) {
    // Applying defaultMinSize of 1 dp on the outer modifier sets a nonzero minimum, so Button's
    // own larger default minimum is not applied and the button can shrink toward its content and
    // padding.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
        enabled = enabled,
        colors = colors,
        border = BorderStroke(1.dp, color = if (enabled) greyLight else grey30),
    ) {
        // An explicit color here overrides the content colors in colors, so a disabled button
        // always shows redDisabled text, whatever textColor is.
        Text(text = text, color = if (enabled) textColor else redDisabled, style = textStyle)
    }
}

@Preview
@Composable
fun PreviewButton() {
    BellevelTheme {
    }
}
