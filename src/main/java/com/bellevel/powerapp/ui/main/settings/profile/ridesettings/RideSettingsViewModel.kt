/*
 * Exposes the rider's ERG-mode stabilisation setting as one LiveData of State and writes changes
 * through UserService. The first current-user emission publishes Initial and fixes the baseline
 * that saves compare against. saveErgStabilisationSetting copies the current user, changes that
 * flag, and turns the main-thread result into Saved or Error. onCleared releases both
 * subscriptions.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class RideSettingsViewModel @Inject constructor(private val userService: UserService) : ViewModel() {

    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    private val subscriptions: Subscription

    private var saveSubscription: Subscription? = null

    /**
     * Holds the value seen on the first user emission. It is null until then and never reassigned
     * afterwards, so saves compare against it rather than against the last saved value.
     */
    private var initialStabilizationSetting: Boolean? = null

    init {
        subscriptions = userService.currentUserObservable.subscribe {
            val isStabilisationEnabled: Boolean = it.user?.isErgModeStabilisationEnabled ?: false
            // Only the first emission sets the baseline and the state; later user updates do not
            // reach the UI.
            if (initialStabilizationSetting == null) {
                initialStabilizationSetting = isStabilisationEnabled
                _state.value = State.Initial(isStabilisationEnabled)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (!subscriptions.isUnsubscribed) subscriptions.unsubscribe()
        saveSubscription?.let { if (!it.isUnsubscribed) it.unsubscribe() }
    }

    fun saveErgStabilisationSetting(isEnabled: Boolean) {
        // Ignores calls while a request is in flight; Saving is an object, so the equality check
        // is an identity check.
        if (_state.value == State.Saving) return
        // Choosing the baseline value again reports Saved without a network call; while the
        // baseline is still null, this shortcut is skipped.
        initialStabilizationSetting?.let {
            if (it == isEnabled) {
                _state.value = State.Saved
                return
            }
        }
        _state.value = State.Saving
        val currentUser = userService.currentUser ?: run {
            _state.value = State.Error(R.string.ride_settings_error_update_failed)
            return
        }

        val updatedUser = MutableUser()
        updatedUser.applySourceUser(currentUser)
        updatedUser.isErgModeStabilisationEnabled = isEnabled

        saveSubscription = userService.updateUserProfile(updatedUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onNext(success: Boolean) {
                        _state.value = State.Saved
                    }

                    override fun onCompleted() { /* not used */
                    }

                    override fun onError(e: Throwable) {
                        // Offline failures get the connection message; every other error gets the
                        // generic update-failed message.
                        _state.value = when (e) {
                            is NoInternetException -> State.Error(R.string.err_msg_connect_fail)
                            else -> State.Error(R.string.ride_settings_error_update_failed)
                        }
                    }
                })
    }

    sealed class State {
        data class Initial(val stabilizationSetting: Boolean) : State()
        object Saving : State()
        data class Error(@StringRes val errorMessageId: Int) : State()
        object Saved : State()
    }
}
