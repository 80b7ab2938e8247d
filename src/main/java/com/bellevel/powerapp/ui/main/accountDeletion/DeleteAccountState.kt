/*
 * Phases of an account deletion request, with a separate failure state for when there is no
 * internet connection.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

enum class DeleteAccountState {
    Idle,
    InProgress,
    Complete,
    Error,
    NoInternet
}
