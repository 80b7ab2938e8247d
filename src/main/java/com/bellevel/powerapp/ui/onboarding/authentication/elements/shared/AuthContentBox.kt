/*
 * Supplies the shared full-screen backdrop for the authentication screens: a black box with a
 * decorative image cropped to fill it. The caller's content is drawn on top with padding at the
 * sides and bottom.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.black

@Composable
fun AuthContentBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(black)
    ) {
        // The image is drawn before the content, so it sits underneath. Crop scales it to cover
        // the whole box and trims the edges instead of leaving bars, and the null description
        // marks it as decorative.
        Image(
            painter = painterResource(R.drawable.bg_bellevel_shape_3),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The padding wraps only the content, so the background image still reaches every edge.
        // There is no top padding.
        Box(
            modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp)
        ) {
            content()
        }
    }
}
