/*
 * Draws a full-width black column with an add icon button on top and an optional centred hint
 * below it. A click only forwards to onAddClicked. The hint depends only on message: it animates
 * in when message becomes non-null and out when it becomes null, and its text comes from message's
 * getTextId().
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.black

@Composable
fun AddButton(message: AddButtonMessage?, onAddClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(
            onClick = onAddClicked,
            content = { Icon(painter = painterResource(id = R.drawable.ic_add_new_element), contentDescription = "") })
        // Visibility follows message being null. During the exit animation the content may still
        // recompose with a null message, so the text falls back to an empty string through
        // orEmpty.
        AnimatedVisibility(visible = message != null) {
            Text(
                modifier = Modifier.padding(8.dp),
                text = message?.run { stringResource(id = getTextId()) }.orEmpty(),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
fun PreviewAddButton() {
    BellevelTheme {
        // Uses ABOVE so the hint shows in the preview, with a click handler that does nothing.
        AddButton(AddButtonMessage.ABOVE) {

        }
    }
}
