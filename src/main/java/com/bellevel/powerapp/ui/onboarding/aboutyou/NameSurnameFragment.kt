/*
 * Runs an onboarding screen that collects a first and last name and keeps them in NameViewModel as
 * the user types. The view model supplies the initial values, an optional provider icon for each
 * field, whether Continue is enabled, and a saved flag. The fragment sends each text change and
 * the Continue click back to it. When the saved flag turns true, the nearest parent implementing
 * Listener is told, the keyboard is hidden and the flag is reset.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentNameSurnameBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.parentWithMatchingInterface
import com.bellevel.powerapp.ui.utils.hideSoftInput
import com.bellevel.powerapp.ui.utils.focusEditTextAndShowKeyboard

@AndroidEntryPoint
class NameSurnameFragment : Hilt_NameSurnameFragment() {

    /**
     * Found through parentWithMatchingInterface, so if no parent implements it, completion is not
     * reported.
     */
    interface Listener {
        fun nameEntryComplete()
    }

    private lateinit var binding: FragmentNameSurnameBinding

    private val viewModel: NameViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNameSurnameBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentWithMatchingInterface<ToolbarHost>()?.setTitle(getString(R.string.about_you))

        // A null resource hides the icon and a non-null one is set and shown; the last-name
        // observer below follows the same rule.
        viewModel.firstNameProviderImage.observe(viewLifecycleOwner){
            if (it != null){
                binding.imgNameIntegration.setImageResource(it)
            }
            binding.imgNameIntegration.visibility = if (it != null){
                View.VISIBLE
            } else {
                View.GONE
            }

        }
        viewModel.lastNameProviderImage.observe(viewLifecycleOwner){
            if (it != null){
                binding.imgSurnameIntegration.setImageResource(it)
            }
            binding.imgSurnameIntegration.visibility = if (it != null){
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewModel.continueEnabled.observe(viewLifecycleOwner) {
            binding.continueBtn.isEnabled = it
        }

        binding.continueBtn.setOnClickListener {
            viewModel.onContinue()
        }

        // The end icon empties the field and puts the required hint back.
        binding.editFirstNameLayout.setEndIconOnClickListener {
            binding.editFirstName.text.clear()
            binding.editFirstNameLayout.helperText = getString(R.string.field_required)
        }

        binding.editLastNameLayout.setEndIconOnClickListener {
            binding.editLastName.text.clear()
            binding.editLastNameLayout.helperText = getString(R.string.field_required)
        }

        binding.editFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // The whole current text is forwarded on every change, so the view model always
            // mirrors the field. Empty text shows the required hint and non-empty text removes it.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.updateFirstName(charSequence.toString())
                if (charSequence!!.isNotEmpty()) {
                    binding.editFirstNameLayout.helperText = ""
                } else {
                    binding.editFirstNameLayout.helperText = getString(R.string.field_required)
                }
            }
        })
        // The watcher is attached before setText, so a prefilled value reaches updateFirstName
        // just like typed text.
        binding.editFirstName.setText(viewModel.initialFirstName?.data)

        binding.editLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                viewModel.updateLastName(charSequence.toString())
                if (charSequence!!.isNotEmpty()) {
                    binding.editLastNameLayout.helperText = ""
                } else {
                    binding.editLastNameLayout.helperText = getString(R.string.field_required)
                }
            }
        })
        binding.editLastName.setText(viewModel.initialLastName?.data)

        // Prefilling fires the watchers, which can leave the required hint showing for empty
        // fields; clearing it here keeps the form from looking wrong before the user has typed
        // anything.
        binding.editFirstNameLayout.helperText = ""
        binding.editLastNameLayout.helperText = ""

        viewModel.dataSaved.observe(viewLifecycleOwner) {
            if (it) {
                parentWithMatchingInterface<Listener>()?.nameEntryComplete()
                hideSoftInput(binding.root)
                // Resetting the flag stops nameEntryComplete from firing again when a new view
                // re-observes the LiveData.
                viewModel.clearDataSavedState()
            }
        }
    }

    /**
     * On each resume, focus goes to the first empty field, first name before last name; if both
     * are filled, nothing is focused.
     */
    override fun onResume() {
        super.onResume()
        if (binding.editFirstName.text.isEmpty()) {
            focusEditTextAndShowKeyboard(binding.editFirstName)
        } else if (binding.editLastName.text.isEmpty()) {
            focusEditTextAndShowKeyboard(binding.editLastName)
        }
    }
}
