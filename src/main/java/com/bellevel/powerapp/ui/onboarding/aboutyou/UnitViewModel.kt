/*
 * Holds a one-shot unit choice: setUnit saves it through UserService and sets dataSaved to true
 * once the save succeeds, and the fragment then clears the flag.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject

class UnitViewModel @Inject constructor(val userService: UserService): ViewModel() {
    private val _dataSaved = MutableLiveData(false)
    val dataSaved: LiveData<Boolean> get() = _dataSaved

    private var selected = false

    fun resetSelection() {
        selected = false
    }

    fun setUnit(unit: Measurement): Boolean {
        // we can only set once to make sure that we did not go here multiple times
        if (selected)
            return false

        // Set before saving, so the guard stays closed even if the save fails, until
        // resetSelection.
        selected = true

        val field = AboutYouField<Measurement?>(unit, null)
        // When modifyAboutYou returns null nothing subscribes, and the empty error handler also
        // leaves dataSaved false.
        userService.modifyAboutYou {
            it.copy(unit = field)
        }?.subscribe({
            // postValue allows this callback to run off the main thread.
            _dataSaved.postValue(true)
        }, {})

        return true
    }

    fun clearDataSavedState() {
        _dataSaved.value = false
    }
}
