/*
 * Saves the chosen gender through UserService at most once per selection cycle and forwards
 * analytics events to the delegate.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject

class GenderViewModel @Inject constructor(
    val userService: UserService,
    val analyticsDelegate: AnalyticDelegate
) : ViewModel() {

    // ensures that setGender only takes effect once until resetSelected is called
    private var selected = false

    fun resetSelected() {
        selected = false
    }

    fun setGender(gender: User.Gender): Boolean {
        if (selected) return false
        selected = true
        // The gender is wrapped in AboutYouField with null as the second argument.
        val field = AboutYouField<User.Gender?>(gender, null)
        // modifyAboutYou may return null, and the empty handlers ignore both success and failure.
        // As a result, true is returned whether or not the save works.
        userService.modifyAboutYou { it.copy(gender = field) }?.subscribe({}, {})
        return true
    }

    fun logAnalytics(event: AnalyticsEventType) {
        analyticsDelegate.logEvent(event)
    }
}
