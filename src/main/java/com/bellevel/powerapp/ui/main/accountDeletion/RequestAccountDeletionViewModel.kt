/*
 * Runs account deletion as a small state machine exposed as a read-only StateFlow. The state goes
 * from Idle to InProgress, then to Complete, NoInternet or Error. The UI can return it to Idle
 * with resetState. It also mirrors the subscription status as a hot StateFlow, and signOut
 * delegates to the user service once the fragment sees Complete.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.utils.isNoInternet
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RequestAccountDeletionViewModel @Inject constructor(
    val subscriptionsRepository: SubscriptionsRepository,
    private val cognito: CognitoAuth,
    private val userService: UserService,
) : ViewModel() {
    private val _state: MutableStateFlow<DeleteAccountState> = MutableStateFlow(DeleteAccountState.Idle)
    val state = _state.asStateFlow()

    /**
     * Eagerly starts collecting at construction and keeps collecting for the view model's
     * lifetime. Seeding with the repository's current status gives readers a value before the
     * first emission.
     */
    val subscriptionStatus = subscriptionsRepository.subscriptionStatus
        .stateIn(viewModelScope, SharingStarted.Eagerly, subscriptionsRepository.currentSubscriptionStatus)

    fun requestAccountDeletion() {
        // Set before the coroutine starts, so observers see InProgress as soon as the request is
        // made.
        _state.value = DeleteAccountState.InProgress

        viewModelScope.launch {
            // A failure counts as NoInternet only when its error object, treated as an Exception,
            // reports no connectivity. Any other failure maps to Error.
            _state.value = when (val result = cognito.deleteAccount()) {
                is OperationResult.Success -> DeleteAccountState.Complete
                is OperationResult.Failure ->
                    if ((result.errorObject as Exception).isNoInternet()) {
                        DeleteAccountState.NoInternet
                    } else {
                        DeleteAccountState.Error
                    }
            }
        }
    }

    fun resetState() {
        _state.value = DeleteAccountState.Idle
    }

    fun signOut() {
        userService.logout()
    }
}
