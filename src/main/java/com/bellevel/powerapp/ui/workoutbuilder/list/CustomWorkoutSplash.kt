/*
 * Shows an information splash for the custom-workout list tabs, with copy that depends on which
 * tab is open and on the subscription status. The public entry composable hands its arguments to a
 * private content composable and adds full-height sizing. The content resolves a copy set and
 * renders an uppercased title, one bullet row per bullet resource, and a description. A subscribe
 * button appears only when the status reports not subscribed, and it calls the supplied click
 * callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelWorkoutBuilderBullet

/**
 * Entry point for the list screen. Callers choose the tab and status, and taps on the subscribe
 * button are passed straight to onSubscribeClick.
 */
@Composable
fun CustomWorkoutsSplashScreen(
    subscriptionStatus: SubscriptionStatus,
    tabPage: TabPage,
    onSubscribeClick: () -> Unit
) {
    // fillMaxHeight is added only here, so the preview below renders the content at its natural
    // height.
    SplashScreenContent(
        modifier = Modifier.fillMaxHeight(),
        subscriptionStatus = subscriptionStatus,
        tabPage = tabPage,
        onSubscribeClick = onSubscribeClick
    )
}

// Picks the splash copy for the tab (my workouts / shared with me) and subscription state
private fun setCopy(
    isWorkouts: Boolean,
    subscriptionStatus: SubscriptionStatus
) = when (subscriptionStatus) {
    is SubscriptionStatus.Unsubscribed -> if (isWorkouts) CustomSplashCopy.MyWorkoutsUnsubscribed else CustomSplashCopy.SharedWithMeUnsubscribed
    is SubscriptionStatus.Subscribed -> if (isWorkouts) CustomSplashCopy.MyWorkoutsSubscribed else CustomSplashCopy.SharedWithMeSubscribed
}

@Composable
private fun SplashScreenContent(
    modifier: Modifier = Modifier,
    subscriptionStatus: SubscriptionStatus,
    tabPage: TabPage,
    onSubscribeClick: () -> Unit
) {
    // Only a tab whose title resource equals workout_builder_tab1 counts as the workouts tab. Any
    // other tab falls through to the shared-with-me copy.
    val isWorkouts = tabPage.tabTitleId == R.string.workout_builder_tab1
    val copy = setCopy(
        isWorkouts,
        subscriptionStatus
    )
    // The outer 24dp padding is applied on top of any modifier from the caller.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // uppercase() runs on the resolved string using the root locale, so the resource text
        // itself can stay in mixed case.
        Text(
            text = stringResource(id = copy.title).uppercase(),
            style = MaterialTheme.typography.headlineLarge,
            color = Color.White
        )
        // Rows follow the order of copy.bullets, and an empty list renders no rows. Each row
        // leaves 16dp below it.
        copy.bullets.forEach { bullet ->
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription makes the bullet decorative for accessibility. The 6dp
                // top padding shifts the icon down against the top-aligned text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_workout_builder_bullet),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 6.dp
                    ),
                    tint = Color.Red,
                )
                Text(
                    text = stringResource(id = bullet),
                    modifier = Modifier.padding(end = 16.dp),
                    style = bellevelWorkoutBuilderBullet
                )
            }
        }
        Text(
            text = stringResource(id = copy.description),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White
        )
        // This check calls isSubscribed() rather than reusing the when branch in setCopy, so the
        // button and the chosen copy come from two separate tests.
        if (!subscriptionStatus.isSubscribed()) {
            // The button fills the width minus 16dp on each side and has a fixed height of 40dp.
            // RoundedCornerShape(0) gives it square corners.
            Button(
                onClick = onSubscribeClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = red,
                ),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(0),
                content = {
                    Text(
                        text = "Subscribed cloud backup",
                        color = Color.White,
                        modifier = Modifier.height(40.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            )
        }
    }
}

@Preview
@Composable
fun PreviewCustomWorkoutsSplashScreen() {
    // The preview calls the private content directly inside BellevelTheme, using a Subscribed
    // status and the MyWorkouts tab.
    BellevelTheme {
        SplashScreenContent(
            modifier = Modifier,
            subscriptionStatus = SubscriptionStatus.Subscribed(),
            tabPage = TabPage.MyWorkouts,
            onSubscribeClick = {}
        )
    }
}
