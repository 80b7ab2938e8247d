/*
 * Runs the onboarding weight entry. Each keystroke is trimmed into enteredText and parsed into
 * inputWeight, and that state flow drives continueEnabled, showWarning and the provider image.
 * Changing the unit converts the typed value into the new unit. onContinue converts the value back
 * to kilograms and saves it, together with the stored provider while the value still matches the
 * stored weight.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import com.bellevel.powerapp.common.measurement.utils.convertKilogramToPound
import com.bellevel.powerapp.common.measurement.utils.convertPoundToKilogram
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.integrations.imageId
import com.bellevel.powerapp.utils.equalsDelta
import com.bellevel.powerapp.utils.to1Dp

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class WeightViewModel @Inject constructor(
    val userService: UserService,
    private val weightValidator: WeightValidator
) :
    ViewModel() {

    /**
     * The value is prefilled in the user's unit, because getInitialWeight has already converted it
     * to pounds for imperial. It is 0.0 when no weight is stored.
     */
    private val inputWeight = MutableStateFlow(getInitialWeight()?.data ?: 0.0)
    val enteredText = MutableLiveData("")
    val weightFormat = MutableLiveData(userService.getCurrentUser()?.aboutYou?.unit?.data ?: Measurement.METRIC)
    /**
     * The provider is kept only while the entered value matches the stored kilogram weight,
     * compared in the unit current at emission time. Any edit away from that weight gives null, so
     * onContinue saves no provider for a hand-typed weight.
     */
    private val weightService = inputWeight.mapState {
        val weight = userService.getCurrentUser()?.aboutYou?.weight
        val service = weight?.service
        if (weight != null && service != null &&
            when (weightFormat.value) {
                Measurement.METRIC -> weight.data?.equalsDelta(it) == true
                Measurement.IMPERIAL -> weight.data?.convertKilogramToPound()?.equalsDelta(it) == true
                else -> false
            }
        ) {
            service
        } else null
    }

    val weightProviderImage = weightService.map { it?.imageId() }.asLiveData()

    val continueEnabled = inputWeight.map {
        // The non-null assertion holds because weightFormat starts non-null and is only set from a
        // non-null argument.
        weightValidator.validate(it, weightFormat.value!!) == WeightValidator.Validity.Valid
    }.asLiveData()

    // show warning when the user typed some value that the continue button disabled. ignoring the form prefill.
    private var hasInput = false
    /**
     * Stays false while the input is valid. An invalid value, such as the initial 0.0, only warns
     * once the user has typed non-empty text.
     */
    val showWarning = continueEnabled.map {
        if (it) {
            false
        } else {
            hasInput
        }
    }

    /**
     * The weight is stored in kilograms. For imperial users the value is converted to pounds, and
     * copy keeps the field's other properties, such as service.
     */
    fun getInitialWeight(): AboutYouField<Double?>? {
        val format = userService.getCurrentUser()?.aboutYou?.unit?.data ?: Measurement.METRIC
        val currentWeight = userService.getCurrentUser()?.aboutYou?.weight

        return if (currentWeight != null && format == Measurement.IMPERIAL) {
            currentWeight.copy(data = currentWeight.data?.convertKilogramToPound())
        } else {
            currentWeight
        }
    }

    fun updateWeight(weightString: String) {
        // Once set, hasInput is never reset, so clearing the field later still allows the warning.
        if (weightString != "") hasInput = true
        val limitedText = weightString.limitTo1Dp()
        enteredText.value = limitedText

        // Text that does not parse, such as "" or ".", becomes 0.0. That is below every minimum,
        // so continue is disabled.
        val newWeightValue = limitedText.toDoubleOrNull() ?: 0.0
        inputWeight.value = newWeightValue
    }

    /**
     * The last character is dropped only when the fractional part has two or more digits, so
     * "70.25" becomes "70.2". After that the text is capped at five characters, so "123456"
     * becomes "12345".
     */
    private fun String.limitTo1Dp(): String {
        var s = this
        // if there is already a decimal place then remove the latest character
        if (s.split(".").getOrNull(1)?.length ?: 0 > 1) {
            s = s.substring(0, s.length - 1)
        }

        if (s.length > MAX_TEXT_LENGTH) {
            s = s.substring(0, MAX_TEXT_LENGTH)
        }
        return s
    }

    /**
     * The format is set before inputWeight so that the mappings read the new unit. When the text
     * does not parse, the format still changes but the input is left alone.
     */
    fun updateWeightFormat(weightFormat: Measurement) {
        if (this.weightFormat.value == weightFormat) {
            return
        }
        this.weightFormat.value = weightFormat

        val newText = enteredText.value?.toDoubleOrNull()?.let {
            when (weightFormat) {
                Measurement.METRIC -> it.convertPoundToKilogram()
                Measurement.IMPERIAL -> it.convertKilogramToPound()
            }.coerceAtMost(MAX_WEIGHT_FOR_LENGTH).to1Dp().toString()
        } ?: return
        enteredText.value = newText
        inputWeight.value = newText.toDoubleOrNull() ?: 0.0
    }

    fun onContinue() {
        // The save is always in kilograms. The empty subscribe callbacks ignore both the result
        // and any error.
        val kilogram = if (weightFormat.value == Measurement.IMPERIAL) {
            inputWeight.value.convertPoundToKilogram()
        } else {
            inputWeight.value
        }
        userService
            .modifyAboutYou {
                it.copy(weight = AboutYouField(kilogram, weightService.value))
            }
            ?.subscribe({}, {})
    }

    companion object {
        const val MAX_TEXT_LENGTH = 5
        const val MAX_WEIGHT_FOR_LENGTH = 99999.0
    }
}
