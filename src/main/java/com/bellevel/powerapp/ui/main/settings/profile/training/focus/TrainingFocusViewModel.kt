/*
 * Holds the user's stored training focus and the progress of saving a new one. On creation it
 * subscribes to the current-user stream and republishes the focus whenever it differs. saveFocus
 * copies the current user with the new focus, sends the update and maps the result to SAVED, ERROR
 * or OFFLINE. Both subscriptions are released in onCleared.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training.focus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class TrainingFocusViewModel @Inject constructor(
    private val userService: UserService,
    private val applicationPreferences: ApplicationPreferences,
) : ViewModel() {
    sealed class State {
        object SAVING : State()
        object ERROR : State()
        object OFFLINE : State()
        class SAVED(val focusId: Int) : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    private val _currentFocus = MutableLiveData<Int?>()
    val currentFocus: LiveData<Int?>
        get() = _currentFocus

    private var saveSubscription: Subscription? = null

    /**
     * This subscribes eagerly at construction. postValue is used because these emissions are not
     * moved to the main thread here. A null user or null focus publishes null.
     */
    private val subscriptions: Subscription = userService.currentUserObservable
        .subscribe { userWrapper ->
            val userFocus = userWrapper.user?.trainingFocus
            if (_currentFocus.value != userFocus) {
                _currentFocus.postValue(userFocus)
            }
        }

    override fun onCleared() {
        super.onCleared()
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        saveSubscription?.unsubscribe()
    }

    fun hasFocusChanged(id: Int): Boolean {
        val user = userService.currentUser
        // With no current user, null never equals id, so this returns true. A stored focus of 3
        // with id 3 returns false.
        return user?.trainingFocus != id
    }

    fun saveFocus(id: Int) {
        // Repeated back presses while a save is pending return here instead of starting a second
        // update.
        if (_state.value == State.SAVING) {
            return
        }

        _state.postValue(State.SAVING)
        userService.currentUser?.let {
            // Copies the source user so that only trainingFocus differs in the profile sent.
            val updatedUser = MutableUser().apply { applySourceUser(it) }.apply {
                trainingFocus = id
            }
            saveSubscription = userService
                .updateUserProfile(updatedUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Subscriber<Boolean>() {
                        override fun onCompleted() {
                        }

                        // NoInternetException becomes OFFLINE, and any other failure becomes
                        // ERROR.
                        override fun onError(t: Throwable) {
                            if (t is NoInternetException) {
                                _state.value = State.OFFLINE
                            } else {
                                _state.value = State.ERROR
                            }
                        }

                        override fun onNext(t: Boolean) {
                            // The recommendation is cleared before SAVED(id) is emitted, whatever
                            // Boolean arrives, so it is already gone when the fragment closes.
                            applicationPreferences.clearRecommendation()
                            _state.value = State.SAVED(id)
                        }
                    }
                )
        } ?: _state.postValue(State.ERROR)
    }
}
