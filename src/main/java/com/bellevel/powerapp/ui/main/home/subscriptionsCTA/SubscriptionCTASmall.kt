/*
 * Draws the small subscription call-to-action card: a grey27 surface inset 16dp at the sides and
 * 24dp below, holding an image layer from the config's imageUrl with the title, description and
 * button stacked over it. The caller supplies both the config text and the click callback, which
 * the button invokes directly.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig
import com.bellevel.powerapp.ui.workoutbuilder.elements.BellevelButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTASmallButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAMediumDescription
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTASmallTitle

@Composable
fun CallToActionSmall(
    onClickCTA: () -> Unit,
    subscriptionsConfig: SubscriptionsCTAConfig,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        color = grey27,
    ) {
        // The Box takes its height from its children's minimum intrinsic height, which keeps the
        // card's height tied to its content.
        Box(Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)) {
            // The first child of a Box is drawn lowest, so the Column declared after it is painted
            // on top of the image.
            URLImageOrDefault(subscriptionsConfig.imageUrl, isSmall = true)
            // Horizontal padding here is on top of the Surface's outer 16dp inset, so the text
            // sits 32dp from the screen edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 8dp bottom gap separates the title from the description; the description's
                // 24dp bottom gap separates it from the button.
                Text(
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    text = subscriptionsConfig.title,
                    style = bellevelSubscriptionCTASmallTitle,
                )
                Text(
                    modifier = Modifier.padding(bottom = 24.dp),
                    text = subscriptionsConfig.description,
                    style = bellevelSubscriptionCTAMediumDescription,
                )
                // Align End pushes the button to the right edge of the column, while the texts
                // stay at Start; the 16dp bottom padding closes the card.
                BellevelButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .align(Alignment.End),
                    text = subscriptionsConfig.buttonText,
                    textStyle = bellevelSubscriptionCTASmallButton,
                    onClick = onClickCTA,
                )
            }


        }
    }
}

@Preview
@Composable
fun PreviewCallToActionSmall() {
    BellevelTheme {
        // With imageUrl null, the preview shows how URLImageOrDefault behaves when no URL is
        // given. The color fields are also null, and this composable never reads them.
        CallToActionSmall(
            {},
            SubscriptionsCTAConfig(
                size = CTASize.SMALL,
                title = "Get the most out of your training",
                description = "Leg over our new features including advanced training analysis, live heart rate data and more!",
                buttonText = "Upgrade Now",
                imageUrl = null,
                buttonTextColor = null,
                buttonColor = null,
            ),
        )
    }
}
