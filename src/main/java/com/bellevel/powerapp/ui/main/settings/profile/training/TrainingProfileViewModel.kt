/*
 * Backs the training profile screen: it mirrors the current user's training focus and duration
 * range into LiveData and saves a new range through UserService. The user-stream subscription
 * posts values asynchronously, so currentDuration may briefly lag the user. saveDuration compares
 * against currentDuration, sends a copy of the user with the new bounds, and reports SAVING, then
 * SAVED, OFFLINE or ERROR through state.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training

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

class TrainingProfileViewModel @Inject constructor(private val userService: UserService,
                                                   private val applicationPreferences: ApplicationPreferences) : ViewModel() {

    private val _currentFocus = MutableLiveData<Int>()
    val currentFocus: LiveData<Int>
        get() = _currentFocus

    private val _currentDuration = MutableLiveData<Duration?>()
    val currentDuration: LiveData<Duration?>
        get() = _currentDuration

    private val subscriptions: Subscription
    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    init {
        subscriptions = userService.currentUserObservable.subscribe {
            _currentFocus.postValue(it.user?.trainingFocus)

            val min = it.user?.trainingMinimumDuration
            val max = it.user?.trainingMaximumDuration
            // A range is published only when both bounds are set; if either is missing,
            // currentDuration holds null.
            val duration = if (min == null || max == null) null else Duration(min, max)

            _currentDuration.postValue(duration)
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (!subscriptions.isUnsubscribed) subscriptions.unsubscribe()
    }

    fun saveDuration(from: Int, to: Int) {
        if (_state.value == State.SAVING) return
        // Unchanged bounds send nothing. With a null currentDuration both comparisons are false,
        // so the save proceeds.
        if (currentDuration.value?.min == from && currentDuration.value?.max == to) return
        _state.postValue(State.SAVING)
        val currentUser = userService.currentUser ?: return

        val updatedUser = MutableUser()
        updatedUser.applySourceUser(currentUser)
        updatedUser.trainingMinimumDuration = from
        updatedUser.trainingMaximumDuration = to

        userService.updateUserProfile(updatedUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onNext(success: Boolean) {
                        // The stored recommendation is cleared before SAVED is published, once the
                        // update emits a value.
                        applicationPreferences.clearRecommendation()
                        _state.value = State.SAVED(from, to)
                    }

                    override fun onCompleted() {}

                    override fun onError(t: Throwable) {
                        if (t is NoInternetException) _state.value = State.OFFLINE
                        else _state.value = State.ERROR
                    }
                })
    }

    /**
     * This is a plain class, not a data class, so two instances with equal bounds are not equal.
     */
    class Duration(val min: Int, val max: Int)

    sealed class State {
        object SAVING : State()
        /**
         * Carries the saved bounds; as a plain class, each SAVED instance is distinct.
         */
        class SAVED(val from: Int, val to: Int) : State()
        object OFFLINE : State()
        object ERROR : State()
    }
}
