/*
 * Renders a centred subscription banner on a dark grey background: a title and a body text, both
 * looked up as string resources from the content object passed in, then a full-width red button
 * with square corners. Taps go straight to the caller's onSubscribeClick, so the banner holds no
 * state of its own. The preview function draws it once with night mode off and once with night
 * mode on.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSmallCopy
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitle

/**
 * copy.copy supplies the resource ids for the title and body, so the banner shows whatever text
 * that content object selects.
 */
@Composable
fun CustomWorkoutSubscriptionBanner(
    copy: WorkoutBuilderSubscriptionBannerContent,
    onSubscribeClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(grey27),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title gets 8dp bottom padding and the body none on top, which keeps the body text
        // close under the title.
        Text(
            text = stringResource(id = copy.copy.copyTitle),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
            color = greyE7,
            textAlign = TextAlign.Center,
            style = bellevelSubtitle,
        )

        Text(
            text = stringResource(id = copy.copy.copyBody),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = greyE7,
            textAlign = TextAlign.Center,
            style = bellevelSubscriptionSmallCopy,
        )

        val context = LocalContext.current
        // RoundedCornerShape(0) gives square corners, and fillMaxWidth inside 16dp side padding
        // spans the banner width less 32dp.
        Button(
            onClick = onSubscribeClick,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(40.dp),
            shape = RoundedCornerShape(0),
            colors = ButtonDefaults.buttonColors(
                containerColor = red,
            ),
        ) {
        }
    }
}

/**
 * Both previews use false and MyWorkouts for the content, with a click handler that does nothing.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PreviewCustomWorkoutSubscriptionBanner() = CustomWorkoutSubscriptionBanner(
    copy = WorkoutBuilderSubscriptionBannerContent(false, TabPage.MyWorkouts),
    onSubscribeClick = { },
)
