/*
 * Holds the onboarding FTP screen's state: the FTP being entered, an optional FTP worked out from
 * a chosen fitness estimate, and the save progress. inputFtp starts from the stored onboarding
 * FTP, clamped to 100–999. ftpService keeps the stored integration provider only while the input
 * still equals that stored value; it drives the provider image and is saved with the value.
 * updateFtp changes the input and the warning. onContinue validates the input, then commitFtp
 * stores it and uploads it, with progress shown through uploadState and continueState.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.mapState
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase.UploadState
import com.bellevel.powerapp.ui.onboarding.integrations.TextOrLoading
import com.bellevel.powerapp.ui.onboarding.integrations.imageId
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpValidator.Validity
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate.FitnessEstimate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class FtpViewModel @Inject constructor(
    private val ftpValidator: FtpValidator,

    private val userService: UserService,
    private val updateUserFromOnboardingUseCase: UploadOnboardingDataUseCase,
    private val analyticsDelegate: AnalyticDelegate,
) : ViewModel() {

    private val _selectedEstimate = MutableLiveData<FitnessEstimate>(null)
    private val _estimatedFtp = MutableLiveData<Int>(null)
    private val _uploadState = MutableLiveData<UploadState>(UploadState.Idle)
    /**
     * Null when there is no current user or no stored FTP, which leaves Continue disabled.
     */
    private val inputFtp: MutableStateFlow<Int?> = MutableStateFlow(getInitialFtp()?.data)
    /**
     * getInitialFtp is read again on each change. Example: stored 250 from a provider keeps that
     * provider for input 250, drops it at 260, and restores it when 250 is typed back.
     */
    private val ftpService: StateFlow<IntegrationDataProvider?> = inputFtp.mapState {
        val initialFtp = getInitialFtp()
        if (initialFtp?.service != null && initialFtp.data == it) {
            initialFtp.service
        } else {
            null
        }
    }

    val ftpProviderImage = ftpService.map { it?.imageId() }.asLiveData(viewModelScope.coroutineContext)
    /**
     * TooHigh still enables Continue; only a missing value or TooLow disables it.
     */
    val continueEnabled = inputFtp.map {
        it != null && ftpValidator.validate(it) != Validity.TooLow
    }.asLiveData(viewModelScope.coroutineContext)

    val uploadState: LiveData<UploadState> get() = _uploadState
    /**
     * Shows loading only while InProgress; Idle, Success and Failed all show the Continue text.
     */
    val continueState: LiveData<TextOrLoading> = _uploadState.map {
        when (it) {
            UploadState.InProgress -> TextOrLoading.Loading
            else -> TextOrLoading.Text(R.string.action_continue)
        }
    }

    private val _showHighFtpWarning = MutableLiveData(false)

    val selectedEstimate: LiveData<FitnessEstimate> get() = _selectedEstimate
    private val hasSelectedFitnessEstimate get() = _selectedEstimate.value != null
    val estimatedFtp: LiveData<Int> get() = _estimatedFtp
    val showHighFtpWarning: LiveData<Boolean> get() = _showHighFtpWarning

    /**
     * Only data is clamped and the provider is kept, e.g. 1200 becomes 999 and 50 becomes 100, so
     * ftpService compares input against the clamped value.
     */
    fun getInitialFtp(): AboutYouField<Int?>? {
        return userService.currentUser?.onboardingYourTraining?.ftp?.let {
            it.copy(data = it.data?.let { ftp -> coerceToValidValue(ftp) })
        }
    }

    /**
     * Only the first selection is taken; later calls return false until clearFitnessEstimate
     * empties it.
     */
    fun selectFitnessEstimate(fitnessEstimate: FitnessEstimate): Boolean {
        return if (hasSelectedFitnessEstimate) {
            false
        } else {
            _selectedEstimate.value = fitnessEstimate
            true
        }
    }

    fun clearFitnessEstimate() {
        _selectedEstimate.value = null
    }

    /**
     * Typing clears any estimated FTP, so an old estimate never sits beside a new manual value.
     */
    fun updateFtp(ftp: Int) {
        inputFtp.value = ftp
        _showHighFtpWarning.value = ftpValidator.validate(ftp) == Validity.TooHigh
        _estimatedFtp.value = null
    }

    /**
     * A null input or TooLow returns without saving; any other validity, TooHigh included,
     * commits.
     */
    fun onContinue() {
        inputFtp.value?.let { ftp ->
            when (ftpValidator.validate(ftp)) {
                Validity.TooLow -> return

                else -> commitFtp(ftp)
            }
        }
    }

    private fun commitFtp(ftp: Int) {
        // only if the source matches the value should we include it
        val ftpField = AboutYouField<Int?>(ftp, ftpService.value)

        // Set before the chain starts so the button shows loading at once.
        _uploadState.value = UploadState.InProgress
        // If this call yields null, no upload runs and the elvis branch below marks the state
        // Failed(null).
        userService.modifyOnboardingYourTraining {
            it.copy(ftp = ftpField)
        }?.flatMap { updateUserFromOnboardingUseCase.updateTrainingDetailsFromOnboarding(it) }
            ?.subscribe({
                // A false result counts as failure with no error attached; thrown errors are
                // passed into Failed.
                if (it) {
                    _uploadState.value = UploadState.Success
                } else {
                    _uploadState.value = UploadState.Failed(null)
                }
            }, {
                _uploadState.value = UploadState.Failed(it)
            }) ?: run {
            _uploadState.value = UploadState.Failed(null)
        }
    }

    /**
     * Does nothing when there is no user or gender or weight is missing; the result is clamped,
     * e.g. 1050 becomes 999.
     */
    fun estimate(estimate: FitnessEstimate) {
        val user = userService.currentUser ?: return
        user.aboutYou.gender?.data?.let { gender ->
            user.aboutYou.weight?.data?.let { weight ->
                val estimatedFtp = estimate.calculate(gender = gender, weight = weight)
                _estimatedFtp.value = coerceToValidValue(estimatedFtp)
            }
        }
    }

    /**
     * Both bounds are inclusive.
     */
    private fun coerceToValidValue(ftp: Int) = ftp.coerceIn(100, 999)

    /**
     * Returning to Idle makes continueState show text again once a Success or Failed has been
     * handled.
     */
    fun clearState() {
        _uploadState.value = UploadState.Idle
    }

    fun logAnalytics(event: AnalyticsEventType) {
        analyticsDelegate.logEvent(event)
    }

}
