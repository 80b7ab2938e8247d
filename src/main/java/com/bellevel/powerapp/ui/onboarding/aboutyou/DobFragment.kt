/*
 * Onboarding screen that collects a date of birth and keeps its views in step with DobViewModel's
 * LiveData: provider image, continue-button state and warning text. Each date change or clear in
 * the entry widget is forwarded to the view model through updateDob. Tapping continue calls
 * onContinue first, then notifies the host Listener and hides the keyboard.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentDobBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.hideSoftInput

@AndroidEntryPoint
class DobFragment : Hilt_DobFragment() {

    private val viewModel: DobViewModel by viewModels()
    private lateinit var binding: FragmentDobBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, and everything in onViewCreated relies on this having run
        // first.
        binding = FragmentDobBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when findListener returns a ToolbarHost; a null result skips the
        // call.
        findListener<ToolbarHost>()?.setTitle(getString(R.string.about_you))
        // When there is no initial first name, null is passed as the format argument.
        binding.title.text = getString(
            R.string.dob_title,
            viewModel.initialFirstName?.data
        )

        viewModel.dobProviderImage.observe(viewLifecycleOwner) { image ->
            image?.let {
                binding.imgDobIntegration.setImageResource(it)
            }

            // A null image hides the view, so a stale drawable is never left showing.
            binding.imgDobIntegration.isVisible = image != null
        }

        viewModel.continueEnabled.observe(viewLifecycleOwner) {
            binding.continueBtn.isEnabled = it
        }

        viewModel.showWarning.observe(viewLifecycleOwner) {
            if (it) {
                binding.dobWarning.text = getString(R.string.please_enter_a_valid_date)
                binding.dobWarning.visibility = View.VISIBLE
            } else {
                binding.dobWarning.visibility = View.GONE
            }
        }

        binding.continueBtn.setOnClickListener {
            viewModel.onContinue()
            // The view model's onContinue runs before the host is told that entry is complete.
            findListener<Listener>()?.dobEntryComplete()
            it.hideSoftInput()
        }

        binding.dobEntry.apply {
            // Prefills the field with any saved date of birth, which may be null.
            setDateFromString(viewModel.initialDob?.data)

            addListener(object : DobEntryEditText.Listener {
                override fun onDateChange(dateString: String) {
                    viewModel.updateDob(dateString)
                }

                override fun onDateCleared() {
                    // A clear is reported as an empty string, so it follows the same updateDob
                    // path as any typed date.
                    viewModel.updateDob("")
                }
            })
        }.also {
            it.requestFocusAndShowKeyboard()
        }
    }

    /**
     * Implemented by whatever host findListener locates; it is called on each continue tap.
     */
    interface Listener {
        fun dobEntryComplete()
    }
}
