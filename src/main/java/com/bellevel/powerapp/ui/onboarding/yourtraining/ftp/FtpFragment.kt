/*
 * Shows the onboarding screen where the user enters their FTP, using a view model shared across
 * the activity. LiveData observers drive the provider image, the Continue button's enabled and
 * loading states, the high-value warning and any estimated FTP. Each edit that parses as an Int is
 * pushed to the view model, and Continue starts the upload through it. On success the upload state
 * calls the nearest Listener; on failure it shows an error dialog and then clears the state.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.databinding.FragmentFtpBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase
import com.bellevel.powerapp.ui.onboarding.aboutyou.OnboardingDialogFragment
import com.bellevel.powerapp.ui.utils.hideSoftInput
import com.bellevel.powerapp.ui.utils.showErrorDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FtpFragment : Hilt_FtpFragment() {

    /**
     * Implemented by a parent fragment or the host activity and looked up through findCallback
     * each time; if no implementer is found, the call is skipped.
     */
    interface Listener {
        fun showEstimateFtp()
        fun ftpEntryComplete()
    }

    /**
     * Activity-scoped, so an estimate produced by another screen of the same activity arrives here
     * through estimatedFtp.
     */
    private val viewModel: FtpViewModel by activityViewModels()
    private lateinit var binding: FragmentFtpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Assigned here, before onViewCreated reads the lateinit binding; the view is not attached
        // to the container.
        binding = FragmentFtpBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findCallback<ToolbarHost>()?.setTitle(getString(R.string.onboarding_your_training_title))

        // A null image hides the view, and a non-null one sets the resource and shows it.
        viewModel.ftpProviderImage.observe(viewLifecycleOwner) { image ->
            image?.let { binding.imgFtpIntegration.setImageResource(it) }
            binding.imgFtpIntegration.isVisible = image != null
        }

        viewModel.continueEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.continueBtn.isEnabled = enabled
        }

        viewModel.continueState.observe(viewLifecycleOwner) { loading ->
            binding.continueBtn.setTextOrLoading(loading)
        }

        // Only a non-null estimate replaces the field text, and that text change also reaches
        // updateFtp through the TextWatcher.
        viewModel.estimatedFtp.observe(viewLifecycleOwner) { ftp ->
            ftp?.let { binding.editFtp.setText(ftp.toString(), TextView.BufferType.EDITABLE) }
        }

        viewModel.showHighFtpWarning.observe(viewLifecycleOwner) { show ->
            binding.editFtpLayout.apply {
                // The helper text is only written when the warning is shown; hiding it just
                // disables the helper.
                isHelperTextEnabled = show
                if (show) helperText = getString(R.string.onboarding_your_training_ftp_too_high)
            }
        }

        binding.continueBtn.setOnClickListener { view ->
            viewModel.onContinue()
            view.hideSoftInput()
        }
        binding.editFtpLayout.setEndIconOnClickListener {
            binding.editFtp.text.clear()
            // Cleared text is empty, so toIntOrNull drops it in the watcher; this call resets the
            // view model to 0 explicitly.
            viewModel.updateFtp(0)
        }
        binding.editFtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text that is not an Int, such as an empty field, is ignored and leaves the view
                // model's value unchanged.
                s.toString().toIntOrNull()?.let { viewModel.updateFtp(it) }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Runs after the watcher is attached, so an initial value such as 250 is also sent through
        // updateFtp; a missing value gives an empty field and sends nothing.
        binding.editFtp.setText(viewModel.getInitialFtp()?.data?.toString() ?: "")
        binding.whatIs.setOnClickListener {
            OnboardingDialogFragment.newInstance(
                title = getString(R.string.onboarding_your_training_ftp_model_title),
                description = getString(R.string.onboarding_your_training_ftp_model_description),
            ).show(parentFragmentManager, OnboardingDialogFragment.TAG)
            viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_TRAINING_FTP_TOOLTIP)
        }
        binding.ftpEstimateButton.setOnClickListener {
            findCallback<Listener>()?.showEstimateFtp()
        }

        viewModel.uploadState.observe(viewLifecycleOwner) { state ->
            when (state) {
                UploadOnboardingDataUseCase.UploadState.Success ->
                    findCallback<Listener>()?.ftpEntryComplete()

                is UploadOnboardingDataUseCase.UploadState.Failed
                -> {
                    // Only a NoInternetException gets the connectivity message; any other error,
                    // or none, gets the generic one.
                    if (state.error != null && state.error is NoInternetException) {
                        showErrorDialog(
                            titleId = R.string.onboarding_error_internet_title,
                            messageId = R.string.onboarding_error_internet_desc
                        )
                    } else {
                        showErrorDialog(
                            titleId = R.string.onboarding_error_generic_title,
                            messageId = R.string.onboarding_error_generic_desc
                        )
                    }
                    // Runs after either dialog; LiveData replays its latest value to an observer
                    // attached later.
                    viewModel.clearState()
                }

                else -> {} // No-op
            }
        }
    }
}

// Looks for T among the added parent fragments first, then the hosting activity if it isn't destroyed.
private inline fun <reified T> Fragment.findCallback(): T? {
    var parent = parentFragment
    while (parent != null) {
        // The closest added ancestor implementing T wins; ancestors that are not added are passed
        // over.
        if (parent is T && parent.isAdded) return parent
        parent = parent.parentFragment
    }
    // as? gives null when the activity does not implement T.
    return activity?.takeUnless { it.isDestroyed } as? T
}
