/*
 * Singleton () -> Unit confirm callback given to the Google-subscribed request content.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

internal object RequestAccountDeletionSubscribedGoogleConfirmAction : () -> Unit {
    override fun invoke() {
    }
}
