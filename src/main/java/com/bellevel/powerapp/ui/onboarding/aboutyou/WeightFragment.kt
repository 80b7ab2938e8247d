/*
 * Collects the user's body weight during onboarding, with a kg/lbs toggle, a clearable text field
 * and a continue button. Each text change goes to WeightViewModel through updateWeight. The view
 * model's LiveData then drives the screen: enteredText rewrites the field only when it differs,
 * weightFormat restyles the toggle and the unit suffix, showWarning shows a range message, and
 * continueEnabled gates the button. A stored initial weight prefills the field; otherwise the
 * field is focused and the keyboard is shown.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.databinding.FragmentWeightBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.hideSoftInput
import com.bellevel.powerapp.ui.utils.focusEditTextAndShowKeyboard

@AndroidEntryPoint
class WeightFragment : Hilt_WeightFragment() {

    private val viewModel: WeightViewModel by viewModels()
    private lateinit var binding: FragmentWeightBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigns the lateinit binding, so anything that reads binding before onCreateView runs
        // would throw.
        binding = FragmentWeightBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findListener<ToolbarHost>()?.setTitle(getString(R.string.about_you))

        // These buttons only report the chosen format; the restyling happens later, when the
        // weightFormat observer fires.
        binding.btnKg.setOnClickListener { viewModel.updateWeightFormat(Measurement.METRIC) }
        binding.btnLbs.setOnClickListener { viewModel.updateWeightFormat(Measurement.IMPERIAL) }

        binding.continueBtn.setOnClickListener {
            // The view model handles onContinue before the host is told that input is complete and
            // before the keyboard is hidden.
            viewModel.onContinue()
            findListener<Listener>()?.weightInputComplete()
            hideSoftInput(it)
        }


        binding.editWeightLayout.setEndIconOnClickListener {
            // Clearing the text also fires the TextWatcher, so the view model receives the empty
            // string.
            binding.newEditText.text?.clear()
            viewModel.updateWeight(binding.newEditText.text.toString())
        }

        binding.newEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This also fires for text set in code, such as the prefill and the rewrite from
                // enteredText.
                viewModel.updateWeight(s.toString())
            }
        })

        // Prefills only when an initial measurement with data exists; the setText call reaches the
        // view model through the watcher. Otherwise the field gets focus and the keyboard opens.
        viewModel.getInitialWeight()?.data?.let {
            binding.newEditText.setText(
                it.toString(),
                TextView.BufferType.EDITABLE,
            )
        }
            ?: run { focusEditTextAndShowKeyboard(binding.newEditText) }
        // Observers attach after the prefill, so the first enteredText value is compared against
        // text already in the field.
        bindToViewModel()
    }

    private fun bindToViewModel() {
        viewModel.apply {
            weightProviderImage.observe(viewLifecycleOwner) {
                it?.let { binding.imgWeightIntegration.setImageResource(it) }
                binding.imgWeightIntegration.isVisible = it != null
            }
            continueEnabled.observe(viewLifecycleOwner) { binding.continueBtn.isEnabled = it }

            enteredText.observe(viewLifecycleOwner) { weightFromVm ->
                if (weightFromVm != binding.newEditText.text.toString()) {
                    binding.newEditText.setText(weightFromVm, TextView.BufferType.EDITABLE)
                    // After a rewrite, the cursor moves to the end of the new text.
                    binding.newEditText.setSelection(weightFromVm.length)
                }
                // Requires weightFormat to hold a value before the first text emission; otherwise
                // the !! throws.
                formatWeight(weightFromVm, weightFormat.value!!)
            }

            weightFormat.observe(viewLifecycleOwner) {
                updateUiForWeightFormat(it)
                formatWeight(viewModel.enteredText.value!!, it)
                // Refreshes the warning so its units follow the new format; an unset showWarning
                // counts as false.
                updateWarning(it, showWarning.value ?: false)
            }

            showWarning.observe(viewLifecycleOwner) {
                // Leaves the warning as it is while no format has been set yet.
                updateWarning(weightFormat.value ?: return@observe, it)
            }
        }
    }

    private fun updateWarning(weightFormat: Measurement, showWarning: Boolean) {
        if (!showWarning) {
            binding.weightWarning.isVisible = false
            return
        } else {
            binding.weightWarning.isVisible = true
        }

        // toInt drops any fraction, so a bound of 30.9 would display as 30.
        val min = WeightValidator.min(weightFormat).toInt()
        val max = WeightValidator.max(weightFormat).toInt()
        val unit = when (weightFormat) {
            Measurement.METRIC -> getString(R.string.kg)
            Measurement.IMPERIAL -> getString(R.string.lbs_lowercase)
        }

        binding.weightWarning.text = getString(
            R.string.please_enter_weight_between,
            min, max, unit
        )
    }

    private fun updateUiForWeightFormat(weightFormat: Measurement) {
        val bgSelected = ContextCompat.getDrawable(requireContext(), R.drawable.bg_about_you_btn_selected)
        val bgUnselected = ContextCompat.getDrawable(requireContext(), R.drawable.bg_about_you_btn_unselected)
        val isKgSelected = when (weightFormat) {
            Measurement.METRIC -> true
            Measurement.IMPERIAL -> false
        }

        // The selected button gets the selected background and black text, and the other gets the
        // unselected background and white text; IMPERIAL selects lbs.
        binding.btnKg.background = if (isKgSelected) bgSelected else bgUnselected
        binding.btnKg.setTextColor(if (isKgSelected) Color.BLACK else Color.WHITE)

        binding.btnLbs.background = if (isKgSelected) bgUnselected else bgSelected
        binding.btnLbs.setTextColor(if (isKgSelected) Color.WHITE else Color.BLACK)
    }

    /**
     * Shows the unit suffix for the selected format next to the entered weight, or clears it when no weight is entered.
     */
    private fun formatWeight(weight: String, format: Measurement) {
        // An empty weight keeps the empty suffix; "72" with METRIC gets the onboarding_kg string.
        var weightDescription = ""
        if (weight.isNotEmpty()) {
            when (format) {
                Measurement.IMPERIAL -> weightDescription = getString(R.string.onboarding_lbs)
                Measurement.METRIC -> weightDescription = getString(R.string.onboarding_kg)
            }
        }
        binding.newEditText.setSuffix(weightDescription)
    }

    /**
     * As a fun interface, a host can implement it with a lambda; it is found through findListener
     * when Continue is pressed.
     */
    fun interface Listener {
        fun weightInputComplete()
    }
}
