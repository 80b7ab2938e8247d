/*
 * Draws a centred error panel whose icon, title, description and optional action button all come
 * from one ErrorScreenErrorType value. When that type enables an action, the button is tappable
 * and calls the caller's onAction. The previews show the no-internet and misc types inside the app
 * theme.
 */
package com.bellevel.powerapp.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall

import java.util.Locale

/**
 * Every resource id is read from error while composing, so changing the error value redraws the
 * whole panel; the caller decides what onAction does.
 */
@Composable
fun ErrorScreenContent(error: ErrorScreenErrorType, onAction: () -> Unit) {
    // Supplying white as the content color makes both Text calls default to white; the icon tint
    // and the action label override it with red.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The null content description marks the icon as decorative, so screen readers rely on
            // the title and description text.
            Icon(painter = painterResource(error.drawableId), contentDescription = null, tint = red)
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(error.titleId).uppercase(Locale.ROOT),
                textAlign = TextAlign.Center,
                style = bellevelHeadlineVerySmall,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(error.descriptionId),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // When showAction is false, the spacer and button are skipped, so the column ends at
            // the description and onAction cannot be triggered.
            if (error.showAction) {
                Spacer(Modifier.height(32.dp))
                // Putting clickable on the Surface makes the whole grey rectangle the touch
                // target, and Role.Button tells accessibility services it is a button.
                Surface(
                    modifier = Modifier.clickable(
                        role = Role.Button,
                        onClick = onAction,
                    ),
                    shape = RectangleShape,
                    color = grey27,
                ) {
                    Text(
                        text = stringResource(error.actionText),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 86.dp, vertical = 16.dp),
                        style = MaterialTheme.typography.titleMedium.copy(color = red),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewNoInternetError() {
    BellevelTheme {
        // The empty lambda gives the preview an action that does nothing.
        ErrorScreenContent(error = ErrorScreenErrorType.NO_INTERNET) {
            // empty
        }
    }
}

@Preview
@Composable
private fun PreviewMiscError() {
    BellevelTheme {
        ErrorScreenContent(error = ErrorScreenErrorType.MISC) {
            // empty
        }
    }
}
