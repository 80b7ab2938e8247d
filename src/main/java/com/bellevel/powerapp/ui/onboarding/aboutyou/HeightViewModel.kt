/*
 * Holds the height step of the onboarding "about you" flow: it keeps the entered height, decides
 * whether Continue is allowed, and uploads the result. Whatever the display unit, every input is
 * normalised to centimetres in inputHeight, which feeds validation, the warning flag and the
 * data-provider icon. Continue writes the height plus any matching provider through the user
 * service, then chains the onboarding upload and reports progress through uploadState. The pending
 * upload is cancelled when the view model is cleared.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.measurement.utils.convertFeetToMeter
import com.bellevel.powerapp.common.measurement.utils.convertMetreToFeet
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase.UploadState
import com.bellevel.powerapp.ui.onboarding.integrations.TextOrLoading
import com.bellevel.powerapp.ui.onboarding.integrations.imageId
import com.bellevel.powerapp.utils.equalsDelta
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class HeightViewModel @Inject constructor(
        private val userService: UserService,
        internal val heightValidator: HeightValidator,
        private val updateUserFromOnboardingUseCase: UploadOnboardingDataUseCase
) : ViewModel() {

    /**
     * Set before inputHeight changes, so a validity emission caused by user input already sees it
     * as true; the initial stored value leaves it false.
     */
    private var hasInput = false
    /**
     * Always in centimetres; starts from the stored height, or 0.0 when there is none.
     */
    val inputHeight: MutableStateFlow<Double> = MutableStateFlow(userService.getCurrentUser()?.aboutYou?.height?.data ?: 0.0)
    val heightFormat: MutableLiveData<Measurement> = MutableLiveData(userService.getCurrentUser()?.aboutYou?.unit?.data
            ?: Measurement.METRIC)

    // The stored provider applies only while the input still matches the stored height
    private val heightService: StateFlow<IntegrationDataProvider?> = inputHeight.mapState { height ->
        userService.getCurrentUser()?.aboutYou?.height
                ?.takeIf { it.data?.equalsDelta(height) == true }
                ?.service
    }
    val continueEnabled: LiveData<Boolean> = inputHeight.map { heightValidator.validateCm(it) }.asLiveData()
    val heightProviderImage: LiveData<Int?> = heightService
            .map { it?.imageId() }
            .asLiveData()
    private val _uploadState = MutableLiveData<UploadState>(UploadState.Idle)
    val uploadState: LiveData<UploadState> = _uploadState
    private var cancelUpload: (() -> Unit)? = null
    val continueState: LiveData<TextOrLoading> = uploadState.map {
        when (it) {
            UploadState.InProgress -> TextOrLoading.Loading
            else -> TextOrLoading.Text(R.string.action_continue)
        }
    }
    /**
     * An invalid height shows a warning only after the user has typed something, so an empty or
     * invalid stored starting value is not flagged.
     */
    val showWarning: LiveData<Boolean> = continueEnabled.map { continueEnabled ->
        if (continueEnabled) false else hasInput
    }

    fun updateInches(inches: Int) {
        hasInput = true
        // For example, 72 inches becomes 6 feet, is converted to metres and then multiplied by
        // 100.
        inputHeight.value = inches.toDouble().convertInchesToCm()
    }

    fun updateCm(cm: Int) {
        hasInput = true
        inputHeight.value = cm.toDouble()
    }

    fun updateHeightFormat(heightFormat: Measurement) {
        // Skips the write when the unit is unchanged, so observers get no repeat emission.
        if (this.heightFormat.value === heightFormat) return
        this.heightFormat.value = heightFormat
    }

    fun getInitialFormat(): Measurement = userService.getCurrentUser()?.aboutYou?.unit?.data ?: Measurement.METRIC

    fun getInitialHeight(): AboutYouField<Double?>? {
        val format = this.getInitialFormat()
        val cm = userService.getCurrentUser()?.aboutYou?.height
        // Stored heights are centimetres; only the imperial format gets inches, and copy keeps the
        // field's provider.
        if (cm != null && format === Measurement.IMPERIAL) {
            return cm.copy(data = cm.data?.convertCmToInches())
        }
        return cm
    }

    fun onContinue() {
        val inputHeight = inputHeight.value
        val heightService = heightService.value
        // heightService is non-null only if the input still equals the stored height, so an edited
        // value is saved without its old provider.
        val height = AboutYouField<Double?>(inputHeight, heightService)
        _uploadState.value = UploadState.InProgress
        val result = userService.modifyAboutYou {
            it.copy(height = height)
        }
        // A null result means the local change could not be made, so the upload fails at once with
        // no error to report.
        if (result == null) {
            _uploadState.value = UploadState.Failed(null)
            return
        }
        // The upload use case runs only after the local modification emits, and its boolean result
        // picks Success or Failed.
        val subscription = result
                .flatMap(updateUserFromOnboardingUseCase::updateAboutYouDetailsFromOnboarding)
                .subscribe(
                        { success ->
                            if (success) {
                                _uploadState.value = UploadState.Success
                            } else {
                                _uploadState.value = UploadState.Failed(null)
                            }
                        },
                        { error ->
                            _uploadState.value = UploadState.Failed(error)
                        }
                )
        // Kept so that onCleared can stop an upload still running when the screen goes away.
        cancelUpload = subscription::unsubscribe
    }

    override fun onCleared() {
        cancelUpload?.invoke()
        super.onCleared()
    }

    /**
     * Goes through feet because the shared helpers only convert between feet and metres.
     */
    private fun Double.convertInchesToCm(): Double = (this / FEET_TO_INCHES).convertFeetToMeter() * METERS_TO_CENTIMETER

    private fun Double.convertCmToInches(): Double = (this / METERS_TO_CENTIMETER).convertMetreToFeet() * FEET_TO_INCHES

    /**
     * Returns to Idle, which also switches continueState back from loading to the Continue text.
     */
    fun clearState() {
        _uploadState.value = UploadState.Idle
    }

    companion object {
        const val METERS_TO_CENTIMETER = 100.0
        const val FEET_TO_INCHES = 12.0
    }

}
