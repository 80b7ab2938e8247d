/*
 * Renders a medium subscription call-to-action card from a SubscriptionsCTAConfig: an image at the
 * top, a gradient that fades it into the card's grey27 background, then an uppercased title, a
 * description and a button that calls the caller's onClickCTA. All layers are stacked in one Box,
 * so their order decides what paints over what. A preview composable shows the card inside
 * BellevelTheme with an emulated config.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig
import com.bellevel.powerapp.ui.utils.parseCustomColor
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAButton
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAMediumDescription
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionCTAMediumTitle

import java.util.Locale

@Composable
fun CallToActionMedium(onClickCTA: () -> Unit, subscriptionsConfig: SubscriptionsCTAConfig) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        color = grey27
    ) {
        // Box draws its children in declaration order, so the image sits at the bottom, the
        // gradient over it and the text column on top; reordering them would hide the text or the
        // fade.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            URLImageOrDefault(subscriptionsConfig.imageUrl)

            // The gradient starts at a third of its 250dp height, and with no endY given it runs
            // to the box's bottom edge. Above startY the first colour, transparent, is used, so
            // roughly the top 83dp of the image stays clear. From there it blends to grey27 by
            // about 167dp and stays solid down to 250dp. For example, at density 3, 250dp is
            // 750px, so startY is 250px.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                grey27,
                                grey27
                            ),
                            startY = (with(LocalDensity.current) { 250.dp.toPx() } / 3)
                        )
                    )
            )

            // The 125dp top padding comes after align, so the text starts halfway down the 250dp
            // overlay, where the background is already turning grey27. This keeps the text
            // readable over the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.TopStart)
                    .padding(top = 125.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Locale.ROOT keeps the uppercasing independent of the device language, so a
                // letter such as i does not take a locale-specific capital form.
                Text(
                    text = subscriptionsConfig.title.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = bellevelSubscriptionCTAMediumTitle
                )

                Text(
                    text = subscriptionsConfig.description,
                    modifier = Modifier.padding(bottom = 24.dp),
                    style = bellevelSubscriptionCTAMediumDescription
                )

                // RoundedCornerShape(0) means zero percent rounding, which gives square corners.
                // The button and text colours come from config strings passed through
                // parseCustomColor, with the theme's red and greyE7 as the second argument.
                Button(
                    onClick = onClickCTA,
                    modifier = Modifier
                        .defaultMinSize(minHeight = 48.dp) // Define a altura mínima do botão como 48dp
                        .padding(bottom = 24.dp),
                    shape = RoundedCornerShape(0),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = Color.parseCustomColor(subscriptionsConfig.buttonColor,red)
                    )
                ) {
                    Text(
                        text = subscriptionsConfig.buttonText,
                        color = Color.parseCustomColor(subscriptionsConfig.buttonTextColor,greyE7),
                        style = bellevelSubscriptionCTAButton
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCallToActionMedium() {
    BellevelTheme {
        // The empty lambda means the button does nothing in the preview.
        CallToActionMedium({}, EmulateRemoteSubscriptionsConfig.subscriptionsCTAConfig)
    }
}
