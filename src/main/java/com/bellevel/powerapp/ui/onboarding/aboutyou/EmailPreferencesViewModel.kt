/*
 * Saves the user's email consent choice and reports the outcome through LiveData. The current user
 * is read once at construction. onClickAction hands the choice to savePreferences, which sends a
 * ConsentStatus through UserService and observes the result on the main thread. On success it logs
 * an analytics event and posts the returned preferences. On failure it posts a string resource id
 * to error.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.parse.ParseUserPreferences
import com.bellevel.powerapp.core.model.user.ConsentStatus
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers

class EmailPreferencesViewModel @Inject constructor(private val userService: UserService) :
    ViewModel() {

    /**
     * Read only once. If it is null, clicks do nothing and neither LiveData ever emits.
     */
    private val currentUser: User? = userService.getCurrentUser()

    private val _updatedPreferences = MutableLiveData<ParseUserPreferences>()
    val updatedPreferences: LiveData<ParseUserPreferences>
        get() = _updatedPreferences

    /**
     * Holds a string resource id for the UI to show, not the exception itself.
     */
    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int>
        get() = _error

    /* -------------- PRIVATE METHODS -------------------- */

    private fun savePreferences(consent: Boolean) {
        // Without a user id, no request is made and nothing is posted.
        currentUser?.getId()
            ?.let { id ->
                userService.updateUserConsent(id, ConsentStatus(true, null, consent))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { preferences ->
                            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.CONSENT_GIVEN)
                            // Posted only after the analytics event has been logged.
                            _updatedPreferences.postValue(preferences)
                        },
                        { error -> onUserUpdateFailed(error) }
                    )
            }
    }

    /**
     * A NoInternetException maps to the connection-failure message, and any other throwable to the
     * generic profile-update failure.
     */
    private fun onUserUpdateFailed(error: Throwable) {
        _error.postValue(
            when (error) {
                is NoInternetException -> R.string.err_msg_connect_fail
                else -> R.string.err_msg_user_profile_update_failed
            }
        )
    }

    /* ---------------- PUBLIC METHODS -------------------  */

    fun onClickAction(preference: Boolean) = savePreferences(preference)

}
