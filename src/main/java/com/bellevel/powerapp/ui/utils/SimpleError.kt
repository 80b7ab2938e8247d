package com.bellevel.powerapp.ui.utils

import androidx.annotation.StringRes
import com.bellevel.powerapp.R

/**
 * Represents an error that doesn't produce a relevant response to UI actions when handling the error.
 */
data class SimpleError(
    @StringRes override val titleId: Int,
    @StringRes override val messageId: Int,
) : ErrorDialog<Unit> {
    /**
     * Carries no payload and offers a single OK action, and the dialog can always be cancelled.
     */
    override val error = Unit
    override val actionId = R.string.action_ok
    override val allowCancel: Boolean = true
}
