/*
 * Holds the grouped country list as state for the picker screen and writes the chosen country code
 * into the user's about-you data.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.utils.CountryDataUtil
import com.bellevel.powerapp.ui.utils.GroupedCountryData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CountryPickerViewModel @Inject constructor(
    val userService: UserService,
    private val resources: Resources,
    private val countryUtil: CountryDataUtil,
) : ViewModel() {

    sealed class State {
        data class IdleState(val items: List<GroupedCountryData>) : State()
    }

    /**
     * This initializer runs before the init block, so the list is loaded once here and again in
     * init. The second load replaces the first state.
     */
    var state: MutableStateFlow<State> = MutableStateFlow(State.IdleState(getCountries()))

    private suspend fun update(state: State) {
        this.state.emit(state)
    }

    private fun getCountries() = countryUtil.getCountryData(resources)

    init {
        viewModelScope.launch {
            update(State.IdleState(getCountries()))
        }
    }

    fun onContinue(countryCode: String) {
        // When modifyAboutYou returns null, nothing is subscribed. The empty handlers ignore both
        // success and errors.
        userService.modifyAboutYou { it.copy(country = countryCode) }?.subscribe({}, {})
    }
}
