/*
 * A separate singleton () -> Unit callback for the large-font-scale Apple request content.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

internal object RequestAccountDeletionSubscribedAppleLargeFontScaleConfirmAction : () -> Unit {
    override fun invoke() {
    }
}
