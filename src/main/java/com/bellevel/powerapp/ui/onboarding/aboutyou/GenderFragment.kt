/*
 * Onboarding screen where the user picks male or female. A tap asks GenderViewModel to save the
 * gender, and only a tap the ViewModel accepts highlights that button and dims the other one. It
 * then hides the keyboard and, after a short delay, tells the nearest Listener host that the step
 * is done. onResume clears the highlight and the ViewModel's flag, so coming back to the screen
 * allows a new choice. The "why only" link opens an explanation dialog and logs an analytics
 * event.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.databinding.FragmentGenderBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bellevel.powerapp.ui.utils.hideSoftInput

@AndroidEntryPoint
class GenderFragment : Hilt_GenderFragment() {

    interface Listener {
        fun genderInputComplete()
    }

    private val viewModel: GenderViewModel by viewModels()
    private lateinit var binding: FragmentGenderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findHost<ToolbarHost>()?.setTitle(getString(R.string.about_you))
        binding.btnMale.setOnClickListener {
            // setGender returns false if a gender was already accepted since the last reset, so a
            // double tap neither saves again nor notifies the host twice.
            if (viewModel.setGender(User.Gender.MALE)) {
                select(binding.btnMale)
                unselect(binding.btnFemale)
                onButtonClick(view)
            }
        }
        binding.btnFemale.setOnClickListener {
            if (viewModel.setGender(User.Gender.FEMALE)) {
                select(binding.btnFemale)
                unselect(binding.btnMale)
                onButtonClick(view)
            }
        }
        // Uses the parent fragment manager, so the dialog is attached outside this fragment's
        // child manager.
        binding.whyOnly.setOnClickListener {
            OnboardingDialogFragment
                .newInstance(
                    getString(R.string.gender_dialog_title),
                    getString(R.string.gender_dialog_description)
                )
                .show(parentFragmentManager, OnboardingDialogFragment.TAG)
            viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_ABOUT_GENDER_TOOLTIP)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts unselected, so a choice saved earlier is not shown again. Resetting
        // the ViewModel flag is what lets the buttons work again after returning.
        unselect(binding.btnMale)
        unselect(binding.btnFemale)
        viewModel.resetSelected()
    }

    private fun onButtonClick(view: View) {
        hideSoftInput(view)
        // The view lifecycle scope cancels the job if the view is destroyed during the delay, so
        // the host is not called after the view is gone. The delay leaves the highlighted button
        // visible before moving on.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)
            findHost<Listener>()?.genderInputComplete()
        }
    }

    // Walks up the added parent fragments, then falls back to the activity if it is still alive
    private inline fun <reified T> findHost(): T? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            // An ancestor of type T that is not added is skipped, and the search keeps going
            // upward.
            if (parent is T && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        // Returns null if there is no activity, the activity is destroyed, or the activity is not
        // a T.
        return activity?.takeIf { !it.isDestroyed } as? T
    }

    /**
     * Selected styling means the selected background drawable with black text; unselect restores
     * the other drawable with white text.
     */
    private fun select(view: Button) {
        requireContext().also { context ->
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_about_you_btn_selected)
        }
        view.setTextColor(Color.BLACK)
    }

    private fun unselect(view: Button) {
        requireContext().also { context ->
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_about_you_btn_unselected)
        }
        view.setTextColor(Color.WHITE)
    }
}
