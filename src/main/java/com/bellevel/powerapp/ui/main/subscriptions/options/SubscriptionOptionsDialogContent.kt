/*
 * Draws the subscription options sheet in Compose and keeps the chosen option in a MutableState
 * owned by the caller. Tapping a row or its radio button writes that state, which recomposes the
 * list so the marks follow the new choice. The close button only reports through onClosePressed,
 * and the bottom button passes the current choice to onNextPressed.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R

/**
 * Body of the subscription options sheet: the title with a close button, one selectable row per
 * option (duration, price, and a mark on the best price), and the button that goes on with the
 * selected option.
 */
@Composable
fun SubscriptionOptionsDialogContent(
    onClosePressed: () -> Unit,
    dialogData: SubscriptionsOptionsDialogData,
    onNextPressed: (SubscriptionsOption) -> Unit,
    selectedOption: MutableState<SubscriptionsOption>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = dialogData.title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = onClosePressed) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.sub_content_description_exit),
                    tint = Color.White
                )
            }
        }
        dialogData.options.forEach { option ->
            val selected = option == selectedOption.value
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = selected, onClick = { selectedOption.value = option })
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = selected, onClick = { selectedOption.value = option })
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = option.duration, color = Color.White)
                    Text(text = option.price, color = Color.White)
                }
                // Only options flagged as best price get the red label, and the others leave the
                // end of the row empty.
                if (option.isBestPrice) {
                    Text(text = stringResource(R.string.sub_dialog_best_price), color = Color.Red)
                }
            }
        }
        // The click reads selectedOption when it is tapped, not when it is composed, so it sends
        // the latest choice.
        Button(
            onClick = { onNextPressed(selectedOption.value) },
            modifier = Modifier.fillMaxWidth(),
            content = nextButtonLabel
        )
    }
}
