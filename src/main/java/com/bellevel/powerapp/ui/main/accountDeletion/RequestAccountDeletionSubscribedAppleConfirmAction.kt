/*
 * Singleton callback of type () -> Unit for the Apple-subscribed request content.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

internal object RequestAccountDeletionSubscribedAppleConfirmAction : () -> Unit {
    override fun invoke() {
    }
}
