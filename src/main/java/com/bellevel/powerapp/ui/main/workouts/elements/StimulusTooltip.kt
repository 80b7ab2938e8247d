/*
 * Renders a stimulus tooltip card: StimulusTooltip puts a themed grey surface around a padded
 * column that stacks an icon row with a close button, a white title and subtitle block, and a
 * description, separated by 16dp gaps. All texts are string resource ids from TooltipDialogInfo,
 * and the tooltip never hides itself; tapping close only calls the caller's onDismiss.
 */
package com.bellevel.powerapp.ui.main.workouts.elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelTitleSmallNormalItalic

@Composable
fun StimulusTooltip(
    tooltip: TooltipDialogInfo,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme is applied here and not left to the caller, so the tooltip has the same styling
    // wherever it is placed.
    BellevelTheme {
        Surface(
            modifier = modifier,
            color = greyLight
        ) {
            stimulusTooltipContent(tooltip, onDismiss)
        }
    }
}

/**
 * The tooltip's body: its icon with the close button, the title and subtitle, then the
 * description.
 */
@Composable
private fun stimulusTooltipContent(tooltip: TooltipDialogInfo, onDismiss: () -> Unit) {
    Column(modifier = Modifier.padding(24.dp)) {
        TooltipIconHeader(tooltip.icon, onDismiss)
        Spacer(modifier = Modifier.height(16.dp))
        // Title, subtitle and description are resource ids and are turned into strings during
        // composition, so they follow the current locale.
        TooltipTitleHeader(stringResource(tooltip.title), stringResource(tooltip.subtitle))
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(tooltip.description),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun TooltipIconHeader(stimulusIcon: Int, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(stimulusIcon),
            contentDescription = null,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
        )

        // The weighted spacer takes all free width and pushes the close button to the far right,
        // even though the row is arranged from the start.
        Spacer(modifier = Modifier.weight(1f))

        // The button's content is the shared closeIcon composable, and tapping it only forwards to
        // onDismiss.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.size(32.dp),
            content = ComposableSingletonsStimulusTooltipKt.closeIcon
        )
    }
}

@Composable
fun TooltipTitleHeader(titleText: String, subtitleText: String) {
    // Texts below that set no color themselves or through their style are drawn in white against
    // the grey surface.
    CompositionLocalProvider(
        LocalContentColor provides Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // copy keeps the rest of titleMedium and changes only the size to 20sp.
            Text(text = titleText, style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp))


            Text(text = subtitleText, style = bellevelTitleSmallNormalItalic)
        }
    }
}

@Preview
@Composable
fun StimulusTooltipPreview() {
    BellevelTheme {
        StimulusTooltip(
            tooltip = TooltipDialogInfo.getTooltipDialogInfo(com.bellevel.powerapp.core.model.StimulusTooltip.FTP),
            onDismiss = {}
        )
    }
}
