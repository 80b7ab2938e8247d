/*
 * Renders a locked-content banner. It picks the plan or workout copy from isPlan and shows it
 * above a full-width red button that invokes subscribeNow. All text comes from string resources,
 * and the colours and text style come from the theme constants.
 */
package com.bellevel.powerapp.ui.main.subscriptions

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.fontFamilyRoboto
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSmallCopy

@Composable
fun SubscriptionPlanWorkoutLockedBanner(
    isPlan: Boolean,
    subscribeNow: () -> Unit
) {
    // A single flag chooses between the two resources: true shows the plan copy, and false shows
    // the workout copy.
    val copy = if (isPlan) stringResource(id = R.string.sub_locked_plan_banner_copy)
    else stringResource(id = R.string.sub_locked_workout_banner_copy)

    Column(
        modifier = Modifier.background(color = grey27),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = copy,
            modifier = Modifier
                .padding(16.dp, 16.dp, 16.dp, 0.dp),
            color = greyE7,
            style = bellevelSubscriptionSmallCopy
        )

        // Padding comes before fillMaxWidth and height, so the button keeps a 16dp margin on every
        // side, and its 48dp height is measured inside that margin, giving an 80dp tall slot.
        Button(
            onClick = subscribeNow,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(0),
            colors = ButtonDefaults.buttonColors(
                containerColor = red
            )
        ) {
            Text(
                text = stringResource(id = R.string.subscription_locked_banner_action_button).uppercase(),
                color = Color.Black,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = fontFamilyRoboto,
                    fontWeight = FontWeight(600)
                )
            )
        }

    }
}

@Preview(showBackground = true)
@Composable
fun PreviewSubscriptionPlanWorkoutLockedBanner() {
    BellevelTheme {
        // Previews the plan copy, with the trailing lambda supplying a no-op subscribeNow.
        SubscriptionPlanWorkoutLockedBanner(
            isPlan = true,
        ) {}
    }
}
