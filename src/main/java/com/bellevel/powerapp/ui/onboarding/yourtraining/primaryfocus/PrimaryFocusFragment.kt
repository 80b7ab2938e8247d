/*
 * Shows an onboarding screen where the user picks a primary training focus category from a list
 * placed under a heading. Taps go to the view model, which accepts only one pick until the screen
 * resumes again. After an accepted pick and a short delay, the fragment reports completion to the
 * nearest added parent fragment, or the living activity, that implements Listener.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.databinding.FragmentPrimaryFocusBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import com.bellevel.powerapp.ui.views.MarginItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrimaryFocusFragment : Hilt_PrimaryFocusFragment(), PrimaryFocusAdapter.OnItemSelectedListener {
    private val viewModel by viewModels<PrimaryFocusViewModel>()

    private lateinit var binding: FragmentPrimaryFocusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrimaryFocusBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lookUpAvailable<ToolbarHost>()?.setTitle(getString(R.string.onboarding_your_training_title))

        val initialTrainingFocusCategory = viewModel.getInitialTrainingFocusCategory()
        // The adapter receives the saved category so the user's earlier choice shows as selected
        // before any tap.
        val focusAdapter = PrimaryFocusAdapter(this, initialTrainingFocusCategory)

        binding.primaryFocus.addItemDecoration(MarginItemDecoration(0, requireContext().resources.getDimensionPixelSize(R.dimen.margin_12)))
        val header = TrainingFocusHeadingAdapter.Header(
            getString(R.string.onboarding_your_training_question_primary_focus),
            getString(R.string.onboarding_your_training_subtitle_primary_focus),
        )
        val headingAdapter = TrainingFocusHeadingAdapter(header)
        // The heading rows come first, so every focus row's position in the combined list is
        // offset by the heading adapter's item count.
        binding.primaryFocus.adapter = ConcatAdapter(*listOf(
            headingAdapter,
            focusAdapter
        ).toTypedArray())

        // This brings the saved choice into view; for example, with one heading row and the
        // category at index 2 in the focus adapter, the list scrolls to position 3.
        initialTrainingFocusCategory?.also { trainingFocusCategory ->
            binding.primaryFocus.scrollToPosition(headingAdapter.itemCount + focusAdapter.indexOf(trainingFocusCategory))
        }

        // The selection LiveData starts with the saved category and changes on each accepted tap,
        // so the adapter's highlighted row follows the view model.
        viewModel.selection.observe(viewLifecycleOwner) { trainingFocusCategory ->
            focusAdapter.setSelected(trainingFocusCategory)
        }
    }

    override fun onItemSelected(trainingFocusCategory: TrainingFocusCategory) {
        val updated = viewModel.updateTrainingFocusCategory(trainingFocusCategory)
        // Taps after the first accepted one return false here, so completion is reported once per
        // resume.
        if (updated) {
            // Tying the coroutine to the view lifecycle cancels the pending report if the view is
            // destroyed before the delay ends.
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                // Wait briefly before reporting completion
                delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)
                lookUpAvailable<Listener>()?.primaryFocusComplete()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the guard on each resume lets the user choose again after coming back to this
        // screen.
        viewModel.resetSelection()
    }

    interface Listener {
        fun primaryFocusComplete()
    }
}

// Walks up the added parent fragments looking for a T, falling back to the activity if it is still alive
private inline fun <reified T> Fragment.lookUpAvailable(): T? {
    var parent = parentFragment
    while (parent != null) {
        // A parent that implements T but is no longer added is skipped, and the search continues
        // upward.
        if (parent is T && parent.isAdded) {
            return parent
        }
        parent = parent.parentFragment
    }
    // This yields null when the activity is missing, destroyed or does not implement T.
    return activity?.takeUnless { it.isDestroyed } as? T
}
