/*
 * Singleton () -> Unit confirm callback for the unsubscribed deletion request content.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

internal object RequestAccountDeletionUnsubscribedConfirmAction : () -> Unit {
    override fun invoke() {
    }
}
