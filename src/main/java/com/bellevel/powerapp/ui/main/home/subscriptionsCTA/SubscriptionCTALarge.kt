/*
 * Renders a large subscription call-to-action card from a SubscriptionsCTAConfig: an image on top,
 * then an uppercased title, a description and a colored button that runs the caller's click
 * lambda. The image comes from URLImageOrDefault, which loads a remote URL asynchronously with
 * Coil, or shows a bundled drawable when the URL is null. It also switches between a fixed-height
 * full-width image and a custom layout for small cards. Button background and text colors are
 * parsed from config strings, with theme colors passed as defaults. Two previews render the card
 * in light and night modes.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig
import com.bellevel.powerapp.ui.utils.parseCustomColor
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTALargeDescription
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTALargeTitle

@Composable
fun CallToActionLarge(onClickCTA: () -> Unit, subscriptionsConfig: SubscriptionsCTAConfig) {
    // Padding sits in the modifier ahead of the Surface's own background, so the grey27 fill is
    // inset 16dp on each side and leaves a 24dp gap below the card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        color = grey27
    ) {
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uses the defaults of 250dp and not small, so the image fills the card width at 250dp
            // tall and is cropped to fit.
            URLImageOrDefault(subscriptionsConfig.imageUrl)
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = subscriptionsConfig.title.uppercase(),
                    modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
                    style = bellevelSubscriptionCTALargeTitle
                )
                Text(
                    text = subscriptionsConfig.description,
                    modifier = Modifier.padding(bottom = 24.dp),
                    style = bellevelSubscriptionCTALargeDescription
                )
                // RoundedCornerShape(0) means zero percent corners, giving a square button.
                Button(
                    onClick = onClickCTA,
                    modifier = Modifier
                        .defaultMinSize(minHeight = 48.dp)
                        .padding(bottom = 24.dp),
                    shape = RoundedCornerShape(0),
                    colors = ButtonDefaults.textButtonColors(Color.parseCustomColor(subscriptionsConfig.buttonColor, default = red))
                ) {
                    Text(
                        text = subscriptionsConfig.buttonText,
                        style = bellevelSubscriptionCTAButton,
                        color = Color.parseCustomColor(subscriptionsConfig.buttonTextColor, default = greyE7)
                    )
                }
            }
        }
    }
}

@Composable
fun URLImageOrDefault(imageURL: String?, imageSize: Dp = 250.dp, isSmall: Boolean = false) {
    val imageModifier = if (isSmall) {
        // The image is measured with width unconstrained and only the parent's max height as a
        // limit. The node then reports the parent's max width, and the max height only when it is
        // bounded. For example, under bounded 300×120 constraints it reports 300×120.
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints = Constraints(maxHeight = constraints.maxHeight))
            // (asked for its intrinsic height, unbounded, it reports none: the text sets the card's height)
            layout(constraints.maxWidth, if (constraints.hasBoundedHeight) constraints.maxHeight else 0) {
                // The image is placed at the top-left, so any part larger than the reported size
                // extends past it to the right or bottom.
                placeable.placeRelative(0, 0)
            }
        }
    } else {
        Modifier
            .fillMaxWidth()
            .height(imageSize)
    }

    // Only null selects the bundled drawable; an empty string is still handed to Coil.
    if (imageURL != null) {
        Image(
            painter = rememberAsyncImagePainter(imageURL),
            modifier = imageModifier,
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.backup_image_detail),
            modifier = imageModifier,
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
    }
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PreviewCallToActionLarge() {
    BellevelTheme {
        CallToActionLarge(
            onClickCTA = { },
            subscriptionsConfig = EmulateRemoteSubscriptionsConfig.subscriptionsCTAConfig
        )
    }
}
