/*
 * Fills BellevelDialogText with the request-account-deletion title and description string
 * resources, in that positional order, when the object is invoked as a composable.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.compose.runtime.Composable
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.BellevelDialogText

@Suppress("ktlint:standard:function-naming")
internal object `RequestAccountDeletionDialogText` {
    @Composable
    operator fun invoke(): Unit = BellevelDialogText(
        R.string.request_account_deletion_dialog_title,
        R.string.request_account_deletion_dialog_description
    )
}
