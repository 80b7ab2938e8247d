/*
 * Renders a full-width, rectangular consent button whose look follows whether the user has agreed.
 * The caller owns the agreement state: it passes hasAgreed in and gets taps through onAgreeClick,
 * so the button never toggles itself. PolicyAgreeButton hands the same flag to PolicyIcon, which
 * draws a white ring and, once agreed, the success drawable inside it.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.social

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleRegular

@Composable
fun PolicyAgreeButton(
    modifier: Modifier = Modifier,
    text: String,
    hasAgreed: Boolean,
    onAgreeClick: () -> Unit
) {
    // Before agreement the container is red; afterwards it turns transparent, leaving only the
    // white icon and text over whatever lies behind the button.
    Button(
        onClick = onAgreeClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (hasAgreed) Color.Transparent else red, contentColor = white
        ),
        contentPadding = PaddingValues(16.dp),
    ) {
        // The 16.dp spacing separates the icon from the label, and vertical centering keeps the
        // 20.dp icon level with text that may wrap within the 72.dp minimum height.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PolicyIcon(hasAgreed = hasAgreed)
            Text(text = text, style = bellevelSubtitleRegular.copy(color = white))
        }
    }
}

@Composable
private fun PolicyIcon(
    modifier: Modifier = Modifier, hasAgreed: Boolean
) {
    Box(
        modifier = modifier
            .size(20.dp)
            .border(
                BorderStroke(2.dp, white),
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The image is 20.dp, the same as the Box, so it fills the ringed area; with hasAgreed
        // false only the empty white ring shows.
        if (hasAgreed) {
            Image(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PreviewPolicyAgreeButton() {
    BellevelTheme {

    }
}
