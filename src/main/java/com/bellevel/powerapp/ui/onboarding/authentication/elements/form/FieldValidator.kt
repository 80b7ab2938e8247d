/*
 * Renders one validation line: a 16 dp status icon followed by a string resource in white body
 * text, with the icon picked by whether the rule passes. A private preview wraps placeholder text
 * in the app theme.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.form

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

/**
 * isValid defaults to false, so callers that omit it show the alert icon.
 */
@Composable
fun FieldValidator(
    @StringRes text: Int,
    isValid: Boolean = false,
) {
    val validatedSize = 16.dp
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
       // The icon has no content description, so screen readers announce only the text; isValid
       // true shows ic_success, false shows ic_alert_red.
       Image(
           modifier = Modifier.size(validatedSize),
           painter = painterResource(if (isValid) {R.drawable.ic_success} else {R.drawable.ic_alert_red}),
           contentDescription = null
           )

        // The 8 dp horizontal padding spaces the text away from the icon.
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = white,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Preview
@Composable
private fun PreviewPolicyAgreeButton() {
    return BellevelTheme {
        Text("foo")
    }
}
