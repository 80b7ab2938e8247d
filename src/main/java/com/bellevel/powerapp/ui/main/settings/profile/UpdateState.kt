/*
 * Enumerates four update states: running, finished, failed, or offline.
 */
package com.bellevel.powerapp.ui.main.settings.profile

enum class UpdateState {
    InProgress,
    Complete,
    Error,
    NoInternet
}
