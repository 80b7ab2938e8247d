/*
 * Holds the date-of-birth screen's state. The typed text in inputDob drives three LiveData
 * streams: a provider image shown only while the input equals the stored date, a continue flag
 * from isDateValid, and a warning flag. Edits must go through updateDob so that hasInput is set.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DobViewModel @Inject constructor(val userService: UserService) : ViewModel() {
    /**
     * Starts from the stored date of birth, or from an empty string when there is none. initialDob
     * has no backing field, so it can be read here before its declaration.
     */
    private val inputDob: MutableStateFlow<String> = MutableStateFlow(initialDob?.data ?: "")
    // The provider is only kept while the input still matches the stored date of birth
    private val dobService: StateFlow<IntegrationDataProvider?> = inputDob.mapState { inputString ->
        initialDob?.let {
            val text = it.data
            if (it.service != null && text != null && text == inputString) {
                it.service
            } else null
        }
    }
    val dobProviderImage: LiveData<Int?> = DobProviderImageFlow(dobService).asLiveData(viewModelScope.coroutineContext)
    val continueEnabled: LiveData<Boolean> = ContinueEnabledFlow(inputDob, this).asLiveData(viewModelScope.coroutineContext)
    val showWarning: LiveData<Boolean> = WarningFlow(inputDob, this).asLiveData()
    val initialDob: AboutYouField<String?>? get() = userService.currentUser?.aboutYou?.dob
    val initialFirstName: AboutYouField<String?>? get() = userService.currentUser?.aboutYou?.firstName

    /**
     * Stays false until the first updateDob call, which keeps the warning hidden for a prefilled
     * value.
     */
    internal var hasInput: Boolean = false

    fun updateDob(dob: String) {
        inputDob.value = dob
        hasInput = true
    }

    fun onContinue() {
        // The provider is saved only while the input still equals the stored date, as dobService
        // computes it.
        val dobField = AboutYouField<String?>(inputDob.value, dobService.value)
        userService.modifyAboutYou { it.copy(dob = dobField) }?.subscribe({}, {})
    }

    /**
     * Example: for the text "1503" the result is "15 / 03 / YYYY".
     */
    fun formatDate(text: CharSequence): String {
        // Pads the input or cuts it to eight characters, filling missing positions with the mask's
        // own letters, so "1503" becomes "1503YYYY".
        val fullString = CharArray(DOB_MASK.length) { index ->
            val newChar = text.getOrNull(index)
            newChar ?: DOB_MASK[index]
        }.joinToString(separator = "")
        // Only the leading "DDMM" chunk is split into day and month; the year stays whole
        return fullString.chunked(YEAR_LENGTH).flatMapIndexed { index, chunk ->
            if (index == 0) chunk.chunked(DAY_MONTH_LENGTH) else listOf(chunk)
        }.joinToString(SEPARATOR)
    }

    /**
     * All three validator checks must pass: isValid, not isDateFuture, and
     * isDateNotOlderThanNYears with OLDEST_AGE.
     */
    internal fun isDateValid(dateString: String): Boolean {
        val format = DateValidatorUsingDateFormat.DOB_SAVED_MASK
        val validator = DateValidatorUsingDateFormat(format)
        return validator.isValid(dateString) && !validator.isDateFuture(dateString) && validator.isDateNotOlderThanNYears(
            dateString,
            OLDEST_AGE
        )
    }

    companion object {
        const val DAY_MONTH_LENGTH = 2
        const val YEAR_LENGTH = 4
        const val OLDEST_AGE = 150L
        const val SEPARATOR = " / "

        /**
         * formatDate splits this mask's length into two chunks of DAY_MONTH_LENGTH and one of
         * YEAR_LENGTH.
         */
        const val DOB_MASK = "DDMMYYYY"
    }
}
