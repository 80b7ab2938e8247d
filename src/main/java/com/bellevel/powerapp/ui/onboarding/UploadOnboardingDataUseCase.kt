/*
 * Copies the current user into a MutableUser, overwrites the fields that have onboarding answers,
 * and sends that profile to UserService, observing the result on the Android main thread. Both
 * update methods follow the same path: seed with applySourceUser, apply the non-null answers, then
 * call updateUserProfile, differing only in the third flag passed.
 */
package com.bellevel.powerapp.ui.onboarding

import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.aboutyou.DateValidatorUsingDateFormat
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class UploadOnboardingDataUseCase @Inject constructor(
    private val userService: UserService
) {
    /**
     * Failed carries a nullable error, so a failure can be reported without a cause.
     */
    sealed class UploadState {
        object Idle : UploadState()
        object InProgress : UploadState()
        object Success : UploadState()
        data class Failed(val error: Throwable?) : UploadState()
    }

    fun updateAboutYouDetailsFromOnboarding(currentUser: User): Observable<Boolean> {
        val user = MutableUser().apply {
            applySourceUser(currentUser)
        }
        with(currentUser.aboutYou) {
            // The first name also becomes the display name.
            firstName?.data?.let {
                user.firstName = it
                user.displayName = it
            }
            lastName?.data?.let {
                user.lastName = it
            }
            gender?.data?.let {
                user.gender = it
            }
            country?.let {
                user.country = it
            }
            unit?.data?.let {
                user.measurement = it
            }
            // Weight and height answers are converted to Double before being stored.
            weight?.data?.let {
                user.weight = it.toDouble()
            }
            height?.data?.let {
                user.height = it.toDouble()
            }
            // The date of birth is parsed with the saved-date mask; a missing answer leaves the
            // value copied from the current user.
            val dateValidatorUsingDateFormat = DateValidatorUsingDateFormat(DateValidatorUsingDateFormat.DOB_SAVED_MASK)
            dob?.data?.let {
                user.dob = dateValidatorUsingDateFormat.getDate(it)
            }
        }
        return userService.updateUserProfile(user, true, false).observeOn(AndroidSchedulers.mainThread())
    }

    fun updateTrainingDetailsFromOnboarding(currentUser: User): Observable<Boolean> {
        val user = MutableUser().apply {
            applySourceUser(currentUser)
        }
        with(currentUser.onboardingYourTraining) {
            // Only the focus id of the chosen training focus is stored.
            trainingFocus?.let {
                user.trainingFocus = it.focusId
            }
            ftp?.let {
                user.ftp = it.data
            }
        }
        return userService.updateUserProfile(user, true, true).observeOn(AndroidSchedulers.mainThread())
    }
}
