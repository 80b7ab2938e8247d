/*
 * Builds the account-deletion screen in Compose from two view-model flows: the deletion state and
 * the user's subscription status. RequestAccountDeletionScreen collects both and picks what to
 * show. Complete swaps in AccountDeletedContent. Every other state shows
 * RequestAccountDeletionContent plus up to two dialogs: a confirmation that starts the request and
 * a failure notice that calls resetState. Both content composables use ScreenTrim for the shared
 * background and scrolling column, and each maps the subscription provider to its own message. The
 * preview functions render each variant without a view model.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.subscriptions.SubscriptionProvider
import com.bellevel.powerapp.core.subscriptions.SubscriptionStatus
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelAlertDialog
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyDark
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleLarge

/**
 * States that count as a failed request. Membership alone decides whether the failure dialog is
 * shown, so adding a state here makes that dialog appear for it with no other change.
 */
val FailedStates = setOf(
    DeleteAccountState.Error,
    DeleteAccountState.NoInternet
)

@Composable
fun RequestAccountDeletionScreen(
    viewModel: RequestAccountDeletionViewModel = viewModel()
) {
    // Both flows are collected as Compose state, so any emission recomposes the screen and re-runs
    // the branching below.
    val state by viewModel.state.collectAsState()
    val subscriptionStatus by viewModel.subscriptionStatus.collectAsState()
    // Remembered across recompositions; it is set only by the button callback and by the dialog's
    // confirm and dismiss actions.
    var showConfirmationDialog by remember { mutableStateOf(false) }
    var showFailedDialog by remember { mutableStateOf(false) }

    // Returning early means neither dialog is composed once deletion is Complete, even if
    // showConfirmationDialog is still true.
    if (state == DeleteAccountState.Complete) {
        AccountDeletedContent(subscriptionStatus)
        return
    }

    // The spinner shows only while the state is InProgress; any other state shows the
    // call-to-action label.
    RequestAccountDeletionContent(
        subscriptionStatus = subscriptionStatus,
        isProcessing = state == DeleteAccountState.InProgress,
        onConfirmClicked = { showConfirmationDialog = true }
    )

    if (showConfirmationDialog) {
        // On confirm, the request is started before the dialog flag is cleared, so the view model
        // receives the call during the same click.
        BellevelAlertDialog(
            onConfirm = {
                viewModel.requestAccountDeletion()
                showConfirmationDialog = false
            },
            onDismiss = { showConfirmationDialog = false },
            confirmTextId = R.string.action_continue,
            content = {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(
                        text = stringResource(R.string.request_account_deletion_dialog_confirmation_body),
                        color = white
                    )
                    Text(
                        text = stringResource(R.string.request_account_deletion_dialog_confirmation_bold_body),
                        color = white,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        )
    }

    // This is reassigned from the current state on every recomposition, so the remembered value is
    // overwritten each time. The dialog stays shown for as long as the state is Error or
    // NoInternet and disappears only when the state leaves FailedStates.
    showFailedDialog = state in FailedStates
    if (showFailedDialog) {
        // Confirm and dismiss share one callback. Closing the dialog depends on resetState moving
        // the state out of FailedStates, because no local flag is cleared here.
        val dismiss = viewModel::resetState
        BellevelAlertDialog(
            onConfirm = dismiss,
            onDismiss = dismiss,
            confirmTextId = R.string.action_dismiss,
            content = {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(
                        text = stringResource(R.string.request_account_deletion_dialog_failed_body),
                        color = white
                    )
                }
            }
        )
    }
}

/**
 * Shared frame for both screens: a full-size black box with a decorative image, and a scrolling
 * column that hosts the caller's content. The content lambda runs in ColumnScope so callers can
 * use column-only modifiers.
 */
@Composable
private fun ScreenTrim(content: @Composable ColumnScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(black),
        contentAlignment = Alignment.TopStart
    ) {
        // Composed before the column, so the Box draws it underneath the content. It is anchored
        // to the bottom-end corner and cropped to fill its bounds.
        Image(
            painterResource(R.drawable.bg_bellevel_w),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd),
            contentScale = ContentScale.Crop
        )
        // fillMaxHeight plus verticalScroll lets tall content, such as text at a large font scale,
        // scroll instead of being clipped.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

/**
 * Pre-deletion layout: a heading and body, an optional store-specific subscription notice, then a
 * full-width button pinned toward the bottom. It holds no state of its own; the caller supplies
 * isProcessing and the click handler.
 */
@Composable
internal fun RequestAccountDeletionContent(
    subscriptionStatus: SubscriptionStatus,
    isProcessing: Boolean = false,
    onConfirmClicked: () -> Unit
) {
    ScreenTrim {
        Column(
            Modifier.padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.request_account_deletion_heading),
                color = white,
                style = bellevelSubtitleLarge
            )
            Text(
                text = stringResource(R.string.request_account_deletion_body),
                color = greyDark
            )

            // Becomes a string resource id or null. Unsubscribed statuses fail takeIf and give
            // null. A Subscribed status with GOOGLE gives the Google body, with APPLE the Apple
            // body, and with any other provider null.
            val message = subscriptionStatus.takeIf { it.isSubscribed() }?.let {
                // The cast expects every status whose isSubscribed() returns true to be a
                // SubscriptionStatus.Subscribed; any other type would throw ClassCastException
                // here.
                when ((it as SubscriptionStatus.Subscribed).provider) {
                    SubscriptionProvider.APPLE ->
                        R.string.request_account_deletion_subscribed_apple_body

                    SubscriptionProvider.GOOGLE ->
                        R.string.request_account_deletion_subscribed_google_body

                    else -> null
                }
            }

            // When message is null, the subscription title and body are both left out rather than
            // shown with an empty body.
            if (message != null) {
                Text(
                    text = stringResource(R.string.request_account_deletion_subscribed_title),
                    color = white,
                    style = bellevelSubtitleLarge
                )
                Text(
                    text = stringResource(message),
                    color = greyDark
                )
            }
        }
        // Takes the free vertical space between the text column and the button column, pushing the
        // button toward the bottom of the frame.
        Spacer(Modifier.weight(1f))
        Column(
            Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 48dp height keeps the button the same size when its label is swapped for
            // the 24dp progress indicator.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = onConfirmClicked,
                shape = RoundedCornerShape(0)
            ) {
                if (isProcessing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = white,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = stringResource(R.string.request_account_deletion_button_cta))
                }
            }
        }
    }
}

/**
 * Post-deletion layout. It uses the same provider-to-message mapping as the request screen but
 * with account_deleted strings, and it always ends with the unsubscribed title and body.
 */
@Composable
internal fun AccountDeletedContent(subscriptionStatus: SubscriptionStatus) {
    ScreenTrim {

        Column(
            Modifier.padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.account_deleted_heading),
                color = white,
                style = bellevelSubtitleLarge
            )
            Text(
                text = stringResource(R.string.account_deleted_body),
                color = greyDark
            )
            // Same rule as the request screen: null for unsubscribed statuses or providers other
            // than APPLE and GOOGLE, otherwise the matching store message. The same cast
            // expectation on isSubscribed() applies.
            val message = subscriptionStatus.takeIf { it.isSubscribed() }?.let {
                when ((it as SubscriptionStatus.Subscribed).provider) {
                    SubscriptionProvider.APPLE ->
                        R.string.account_deleted_subscribed_apple_body

                    SubscriptionProvider.GOOGLE ->
                        R.string.account_deleted_subscribed_google_body

                    else -> null
                }
            }

            if (message != null) {
                Text(
                    text = stringResource(R.string.account_deleted_subscribed_title),
                    color = white,
                    style = bellevelSubtitleLarge
                )
                Text(
                    text = stringResource(message),
                    color = greyDark
                )
            }

            // Shown for every subscription status, after any store-specific block.
            Text(
                text = stringResource(R.string.account_deleted_unsubscribed_title),
                color = white,
                style = bellevelSubtitleLarge
            )
            Text(
                text = stringResource(R.string.account_deleted_unsubscribed_body),
                color = greyDark
            )
        }
    }
}

/**
 * The request-screen previews cover the unsubscribed case, each known provider, and Apple at 1.5x
 * font scale to exercise scrolling.
 */
@Preview
@Composable
private fun PreviewRequestAccountDeletionUnsubscribed() {
    BellevelTheme {
        RequestAccountDeletionContent(
            subscriptionStatus = SubscriptionStatus.Unsubscribed(lapsed = false),
            isProcessing = false,
            onConfirmClicked = {}
        )
    }
}

@Preview
@Composable
private fun PreviewRequestAccountDeletionSubscribedGoogle() {
    BellevelTheme {
        RequestAccountDeletionContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.GOOGLE
            ),
            isProcessing = false,
            onConfirmClicked = {}
        )
    }
}

@Preview
@Composable
private fun PreviewRequestAccountDeletionSubscribedApple() {
    BellevelTheme {
        RequestAccountDeletionContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.APPLE
            ),
            isProcessing = false,
            onConfirmClicked = {}
        )
    }
}

/**
 * A 1.5 font scale enlarges all text, which checks that the scrolling column keeps the button
 * reachable.
 */
@Preview(fontScale = 1.5f)
@Composable
private fun PreviewRequestAccountDeletionSubscribedAppleLargeFontScale() {
    BellevelTheme {
        RequestAccountDeletionContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.APPLE
            ),
            isProcessing = false,
            onConfirmClicked = {}
        )
    }
}

/**
 * The deleted-screen previews mirror the request-screen set. The unsubscribed case shows only the
 * heading, the body, and the closing unsubscribed section.
 */
@Preview
@Composable
private fun PreviewAccountDeletedUnsubscribed() {
    BellevelTheme {
        AccountDeletedContent(
            subscriptionStatus = SubscriptionStatus.Unsubscribed(lapsed = false)
        )
    }
}

@Preview
@Composable
private fun PreviewAccountDeletedSubscribedGoogle() {
    BellevelTheme {
        AccountDeletedContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.GOOGLE
            )
        )
    }
}

@Preview
@Composable
private fun PreviewAccountDeletedSubscribedApple() {
    BellevelTheme {
        AccountDeletedContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.APPLE
            )
        )
    }
}

/**
 * A large font preview of the longest variant, where the Apple block and the closing section are
 * both present.
 */
@Preview(fontScale = 1.5f)
@Composable
private fun PreviewAccountDeletedSubscribedAppleLargeFont() {
    BellevelTheme {
        AccountDeletedContent(
            subscriptionStatus = SubscriptionStatus.Subscribed(
                provider = SubscriptionProvider.APPLE
            )
        )
    }
}
