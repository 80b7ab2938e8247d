/*
 * Holds the first and last name typed during onboarding, starting from the names stored on the
 * current user. Each typed name is paired with a provider: the stored field's service is kept only
 * while the text still equals the stored value. That provider drives an image LiveData. onContinue
 * writes both names and their providers back through userService and raises dataSaved, which the
 * observer resets with clearDataSavedState.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.integrations.imageId
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@HiltViewModel
class NameViewModel @Inject constructor(
    val userService: UserService,
) : ViewModel() {

    /**
     * initialFirstName is a getter over userService, so reading it here, before its declaration,
     * still returns the stored value; a missing user or field starts the input empty.
     */
    private val inputFirstName: MutableStateFlow<String> =
        MutableStateFlow(initialFirstName?.data ?: "")
    private val firstNameService: StateFlow<IntegrationDataProvider?> =
        inputFirstName.mapState { inputString ->
            val initial = initialFirstName
            // Stored "Ann" from provider P gives P; typing "Anna" gives null; deleting back to
            // "Ann" gives P again. Stored null data never equals a typed string, so it gives null.
            if (initial?.data == inputString) {
                initial?.service
            } else {
                null
            }
        }
    /**
     * Null when the name was edited or has no provider; otherwise the provider's image resource
     * id.
     */
    val firstNameProviderImage: LiveData<Int?> =
        firstNameService.map { it?.let { provider -> provider.imageId() } }
            .asLiveData(viewModelScope.coroutineContext)


    private val inputLastName: MutableStateFlow<String> =
        MutableStateFlow(initialLastName?.data ?: "")
    /**
     * Same rule as the first name, applied to the last name.
     */
    private val lastNameService: StateFlow<IntegrationDataProvider?> =
        inputLastName.mapState { inputString ->
            val initial = initialLastName
            if (initial?.data == inputString) {
                initial?.service
            } else {
                null
            }
        }
    val lastNameProviderImage: LiveData<Int?> =
        lastNameService.map { it?.let { provider -> provider.imageId() } }
            .asLiveData(viewModelScope.coroutineContext)


    /**
     * True only when both names are non-empty; for example "Ann" and "" gives false.
     */
    val continueEnabled =
        combine(inputFirstName, inputLastName) { names -> names.all { item -> item.isNotEmpty() } }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Set true only by a successful save and set back by clearDataSavedState, so the observer can
     * handle each save and then reset it.
     */
    private val _dataSaved = MutableLiveData(false)
    val dataSaved: LiveData<Boolean> get() = _dataSaved

    /**
     * The first name stored on the current user, or null.
     */
    val initialFirstName: AboutYouField<String?>?
        get() = userService.currentUser?.aboutYou?.firstName

    /**
     * The last name stored on the current user, or null.
     */
    val initialLastName: AboutYouField<String?>?
        get() = userService.currentUser?.aboutYou?.lastName

    fun updateFirstName(firstName: String) {
        inputFirstName.value = firstName
    }

    fun updateLastName(lastName: String) {
        inputLastName.value = lastName
    }

    /**
     * Saves the names into the current user's aboutYou and then
     * marks the data as saved.
     */
    fun onContinue() {
        // Each name is saved with the provider it maps to right now, so an edited name is stored
        // with a null provider.
        val first = AboutYouField<String?>(inputFirstName.value, firstNameService.value)
        val last = AboutYouField<String?>(inputLastName.value, lastNameService.value)
        // When modifyAboutYou returns null, nothing is subscribed and dataSaved stays false.
        // postValue lets the success callback run on any thread.
        userService.modifyAboutYou {
            it.copy(firstName = first, lastName = last)
        }?.subscribe({ _dataSaved.postValue(true) }, {})
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun clearDataSavedState() {
        _dataSaved.value = false
    }
}
