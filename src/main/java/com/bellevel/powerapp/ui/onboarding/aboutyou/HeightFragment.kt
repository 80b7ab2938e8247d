/*
 * Collects the user's height during onboarding, in centimetres or in feet and inches, and passes
 * every edit to HeightViewModel. Input fields, unit toggle buttons and the continue button call
 * into the view model, and LiveData observers draw the results back: which field is visible, unit
 * button styling, the warning, whether continue is enabled, and its loading state. On first
 * display it either focuses the empty field for the initial format or fills that field with the
 * stored height. A successful upload notifies an ancestor Listener; a failed one shows an error
 * dialog and resets the view model's state.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.measurement.utils.convertMetreToFeet
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.databinding.FragmentHeightBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase
import com.bellevel.powerapp.ui.utils.showErrorDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.round
import com.bellevel.powerapp.ui.utils.findAncestor
import com.bellevel.powerapp.ui.utils.hideSoftInput
import com.bellevel.powerapp.ui.utils.focusEditTextAndShowKeyboard

@AndroidEntryPoint
class HeightFragment : Hilt_HeightFragment() {
    /**
     * Assigned in onCreateView and used by every later method, so none of them may run before it.
     */
    private lateinit var binding: FragmentHeightBinding
    private val viewModel: HeightViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHeightBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        findAncestor<ToolbarHost>()
            ?.setTitle(getString(R.string.about_you))

        // The feet field reports a single total in whole inches, which goes straight to the view
        // model.
        binding.heightEditTextFt.listener = (object : InchesEditText.Listener {
            override fun onHeightChanged(inches: Int) {
                viewModel.updateInches(inches)
            }
        })

        binding.heightEditTextCm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text becomes 0, so "" and "17a" both send updateCm(0). Text
                // set in code, such as by setHeightInCm, also passes through here.
                val cm = s.toString().toIntOrNull() ?: 0
                viewModel.updateCm(cm)
            }
        })

        // The end icon empties the field and reports 0 cm.
        binding.heightEditTextCmLayout.setEndIconOnClickListener {
            binding.heightEditTextCm.text?.clear()
            viewModel.updateCm(0)
        }


        // The toggles only change the format; the heightFormat observer below converts the value
        // and swaps the visible field.
        binding.btnCm.setOnClickListener {
            viewModel.updateHeightFormat(Measurement.METRIC)
        }

        binding.btnFt.setOnClickListener {
            viewModel.updateHeightFormat(Measurement.IMPERIAL)
        }


        binding.continueBtn.setOnClickListener {
            viewModel.onContinue()
            it.hideSoftInput()
        }

        // A null image resource hides the image instead of leaving an old one on screen.
        viewModel.heightProviderImage.observe(viewLifecycleOwner) { imageResId ->
            imageResId?.let { binding.imgHeightIntegration.setImageResource(it) }
            binding.imgHeightIntegration.isVisible = imageResId != null
        }

        val initialHeight = viewModel.getInitialHeight()
        val initialHeightFormat = viewModel.getInitialFormat()

        // With no stored height, only the keyboard focus depends on the format. With a stored
        // height, the same number is shown as centimetres for METRIC or as inches for IMPERIAL.
        if (initialHeight?.data == null) {
            when (initialHeightFormat) {
                Measurement.METRIC -> {
                    binding.heightEditTextCm.focusEditTextAndShowKeyboard()
                }

                Measurement.IMPERIAL -> {
                    binding.heightEditTextFt.focusEditTextAndShowKeyboard()
                }

                else -> {
                    // do nothing
                }
            }
        } else {
            when (initialHeightFormat) {
                Measurement.METRIC -> {
                    setHeightInCm(initialHeight.data.toDouble())
                }

                Measurement.IMPERIAL -> {
                    setHeightInInches(initialHeight.data.toDouble())
                }

                else -> {
                    // do nothing
                }
            }
        }

        // The centimetre field displays this suffix after the number.
        binding.heightEditTextCm.setSuffix(getString(R.string.onboarding_cm))

        viewModel.continueEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.continueBtn.isEnabled = enabled
        }

        // inputHeight is read here as centimetres. METRIC shows it rounded; IMPERIAL converts it
        // to inches before showing it. Styling runs after the field is filled.
        viewModel.heightFormat.observe(viewLifecycleOwner) { format ->
            when (format) {
                Measurement.METRIC -> {
                    setHeightInCm(viewModel.inputHeight.value)
                }

                Measurement.IMPERIAL -> {
                    // Centimetres are divided down to metres, converted to feet, then scaled to
                    // inches for the feet field.
                    val imperial = (viewModel.inputHeight.value / HeightViewModel.METERS_TO_CENTIMETER).convertMetreToFeet() * HeightViewModel.FEET_TO_INCHES
                    setHeightInInches(imperial)
                }

                else -> {}
            }

            updateUiForHeightFormat(format)
        }

        // The warning text is set on every show, and the view is GONE rather than INVISIBLE, so it
        // takes no space while hidden.
        viewModel.showWarning.observe(viewLifecycleOwner) { shouldShowWarning ->
            if (shouldShowWarning) {
                binding.heightWarning.text = getString(R.string.please_enter_a_valid_height)
                binding.heightWarning.visibility = View.VISIBLE
            } else {
                binding.heightWarning.visibility = View.GONE
            }
        }

        // Only Success and Failed are acted on; any other state is ignored here.
        viewModel.uploadState.observe(viewLifecycleOwner) {
            if (it == UploadOnboardingDataUseCase.UploadState.Success) {
                findAncestor<Listener>()?.heightInputComplete()
            } else if (it is UploadOnboardingDataUseCase.UploadState.Failed) {
                // A NoInternetException gets the connectivity dialog; any other error, or none at
                // all, gets the generic one.
                if (it.error != null && it.error is NoInternetException) {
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
                // clearState runs only after a failure, once the dialog has been shown.
                viewModel.clearState()
            }
        }

        // The button shows either its text or a loading indicator, depending on the state.
        viewModel.continueState.observe(viewLifecycleOwner) { state ->
            binding.continueBtn.setTextOrLoading(state)
        }
    }


    /**
     * The selected button gets the selected background with black text, and the other gets the
     * unselected background with white text.
     */
    private fun updateUiForHeightFormat(format: Measurement) {
        val unselectedBgDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_about_you_btn_unselected
            )

        val selectedBgDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_about_you_btn_selected)

        // Any format other than METRIC, IMPERIAL included, styles the ft button as selected.
        val isCmSelected = format == Measurement.METRIC

        binding.btnCm.background = if (isCmSelected) {
            selectedBgDrawable
        } else {
            unselectedBgDrawable
        }

        binding.btnCm.setTextColor(
            if (isCmSelected) {
                Color.BLACK
            } else {
                Color.WHITE
            }
        )

        binding.btnFt.background = if (isCmSelected) {
            unselectedBgDrawable
        } else {
            selectedBgDrawable
        }

        binding.btnFt.setTextColor(
            if (isCmSelected) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        )
    }


    /**
     * Shows only the centimetre field. 172.6 is rounded to "173", and zero or a negative value
     * empties the field. Because setText fires the TextWatcher, the view model then receives the
     * rounded value.
     */
    private fun setHeightInCm(cm: Double) = with(binding) {
        heightEditTextFt.isVisible = false
        heightEditTextCmLayout.isVisible = true
        if (cm > 0) {
            heightEditTextCm.setText(round(cm).toInt().toString())
        } else {
            heightEditTextCm.setText(null)
        }
    }

    /**
     * Shows only the feet field. Zero or a negative value clears it instead of showing 0 inches.
     */
    private fun setHeightInInches(inches: Double) = with(binding) {
        heightEditTextFt.isVisible = true
        heightEditTextCmLayout.isVisible = false
        if (inches > 0) {
            heightEditTextFt.setInches(inches)
        } else {
            heightEditTextFt.clear()
        }
    }

    /**
     * Implemented by an ancestor found through findAncestor and called once the upload succeeds.
     * If no ancestor implements it, success does nothing here.
     */
    interface Listener {
        fun heightInputComplete()
    }
}
