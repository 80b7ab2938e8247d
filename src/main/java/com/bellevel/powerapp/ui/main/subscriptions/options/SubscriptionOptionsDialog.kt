/*
 * Shows the subscription choices as a full-width panel inside the app theme. The chosen option
 * lives in saveable state seeded from the dialog data. That state and the close and next callbacks
 * pass down to SubscriptionOptionsDialogContent. A preview renders two sample options with no-op
 * callbacks.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionItem
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionType
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight

@Composable
fun SubscriptionOptionsDialog(
    dialogData: SubscriptionsOptionsDialogData,
    onClosePressed: () -> Unit,
    onNextPressed: (SubscriptionsOption) -> Unit,
) {
    // The initial value is read only on first composition, so a later change to
    // dialogData.currentlySelected does not reset a selection the user has already made.
    val selectedOption = rememberSaveable { mutableStateOf(dialogData.currentlySelected) }
    BellevelTheme {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = greyLight
        ) {
            // The MutableState itself is passed, so the content can both read and change the
            // selection.
            SubscriptionOptionsDialogContent(
                onClosePressed,
                dialogData,
                onNextPressed,
                selectedOption
            )
        }
    }
}

@Preview
@Composable
fun PreviewSubscriptionOptionsDialog() {
    val options = listOf(
        SubscriptionsOption(SubscriptionItem(SubscriptionType.ANNUAL, "1", false), true, "annually", "£29/year"),
        SubscriptionsOption(SubscriptionItem(SubscriptionType.MONTH, "2", false), false, "monthly", "£2.99/month"),
    )
    BellevelTheme {
        // options.first(), the ANNUAL item, is used as the initially selected option.
        SubscriptionOptionsDialog(
            SubscriptionsOptionsDialogData(
                options.first(),
                options,
                "Try Free For 1 Month"
            ),
            onClosePressed = { /* Ignore */ },
            onNextPressed = { /* Ignore */ })
    }
}
