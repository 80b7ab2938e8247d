/*
 * Shows the subfocus options of the category that the view model supplies, under a heading row,
 * and reports back once a choice is accepted. In onViewCreated it sets the toolbar title, builds
 * the list and starts observing the view model's selection, which it pushes into the adapter as
 * the marked item. Taps go from the adapter to onItemSelected and then to the view model. If the
 * view model accepts a tap, the nearest Listener host is told after a short delay. Each resume
 * clears the selection again.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.databinding.FragmentSubfocusBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.OnboardingConstants
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.TrainingFocusHeadingAdapter
import com.bellevel.powerapp.ui.views.MarginItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SubfocusFragment :
    Hilt_SubfocusFragment(),
    SubfocusAdapter.OnItemSelectedListener {

    private val viewModel by viewModels<SubfocusViewModel>()

    private lateinit var binding: FragmentSubfocusBinding

    interface Listener {
        fun subfocusComplete()
    }

    /* ----- Lifecycle ----- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so any use before onCreateView throws.
        binding = FragmentSubfocusBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //set the title bar.
        findHost<ToolbarHost>()
            ?.setTitle(getString(R.string.onboarding_your_training_title))

        val category = viewModel.getInitialTrainingFocusCategory()
        val trainingFocus = viewModel.getInitialTrainingFocus()

        // With no category there is nothing to list, so the screen backs out. The return keeps the
        // null from reaching the adapter.
        if (category == null) {
            requireActivity().onBackPressed()
            return
        }

        // Configurable adapter
        val adapter = SubfocusAdapter(
            this,
            category,
            trainingFocus
        )

        binding.subfocus.addItemDecoration(
            MarginItemDecoration(0, resources.getDimensionPixelSize(R.dimen.margin_12))
        )

        // Heading, which is different
        binding.subfocus.adapter =
            ConcatAdapter(
                TrainingFocusHeadingAdapter(
                    TrainingFocusHeadingAdapter.Header(
                        getString(
                            R.string.onboarding_your_training_question_subfocus,
                            getString(category.titleId)
                        ),
                        getString(R.string.onboarding_your_training_subtitle_primary_focus)
                    )
                ),
                adapter
            )

        // Scroll only when an initial focus exists; the heading row comes first.
        trainingFocus?.let { it ->
            binding.subfocus.scrollToPosition(1 + adapter.indexOf(it))
        }

        // Tying the observer to viewLifecycleOwner stops selection updates once this view is
        // destroyed. A recreated view gets a fresh observer and a fresh adapter.
        viewModel.selection.observe(viewLifecycleOwner) { adapter.setSelected(it) }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including a return from a later step, so a earlier choice
        // does not stay marked.
        viewModel.resetSelection()
    }

    /* ----- SubfocusAdapter.OnItemSelectedListener ----- */

    override fun onItemSelected(trainingFocus: TrainingFocus) {
        // Only an accepted update moves on. The coroutine runs in the view lifecycle scope, so if
        // the view is destroyed during the delay, the callback is cancelled.
        if (viewModel.updateTrainingFocus(trainingFocus)) {
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                delay(OnboardingConstants.SELECTION_ANIMATION_DELAY)
                findHost<Listener>()?.subfocusComplete()
            }
        }
    }

    // Nearest added parent fragment of type T, else the hosting activity if alive and of type T.
    private inline fun <reified T> findHost(): T? {
        // A Listener on a grandparent is still found. A parent that is not a T, or is not added,
        // is skipped and its own parent is checked.
        var parent = parentFragment
        while (parent != null) {
            if (parent is T && parent.isAdded) {
                return parent
            }
            parent = parent.parentFragment
        }
        // The activity counts only if it is not destroyed and is a T. Otherwise the result is null
        // and callers do nothing.
        return activity?.takeIf { !it.isDestroyed } as? T
    }
}
