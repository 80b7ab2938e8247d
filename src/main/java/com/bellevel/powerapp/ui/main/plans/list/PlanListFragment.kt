/*
 * Shows plans in a list and passes deep-link outcomes to the nearest host listener.
 * PlanItemsViewModel serves as both the view model and the deep-link handler. When the view is
 * created, the adapter is fed from the items LiveData. On each resume, deep-link observation
 * starts, and its results come back through onAdvanceDeepLink or onCannotHandleDeepLink.
 */
package com.bellevel.powerapp.ui.main.plans.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemFragmentListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlanListFragment :
    Hilt_PlanListFragment(),
    DeepLinkNavigator<Plan> {
    override val viewModel: PlanItemsViewModel by viewModels()
    override val deepLinkHandler: PlanItemsViewModel get() = viewModel

    /**
     * Walks up from the parent fragment and returns the first added ancestor that implements the
     * listener. When the chain ends, it falls back to the activity if the activity is not
     * destroyed and implements the listener; otherwise it returns null.
     */
    private fun getTrainingItemListener(): TrainingItemFragmentListener<Plan>? {
        var fragment: Fragment? = parentFragment
        while (true) {
            if (fragment is TrainingItemFragmentListener<*>) {
                if (fragment.isAdded) {
                    // The runtime check can only see the raw interface, so the Plan type argument
                    // is cast unchecked.
                    @Suppress("UNCHECKED_CAST")
                    return fragment as TrainingItemFragmentListener<Plan>
                }
            }
            if (fragment == null) {
                // Try the activity
                activity?.run {
                    if (!isDestroyed) {
                        return this as? TrainingItemFragmentListener<Plan>
                    }
                }
                return null
            } else {
                fragment = fragment.parentFragment
            }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException when no listener is found, so this fragment must be hosted
        // under one.
        val onLongClickListener = checkNotNull(getTrainingItemListener())
        val adapter = PlansAdapter(onLongClickListener)
        binding.listView.adapter = adapter
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Observation is keyed to the view lifecycle and started again on every resume.
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onAdvanceDeepLink(data: Plan) {
        getTrainingItemListener()?.onItemSelected(data) ?: run {
            // Reached only when no ancestor or activity provides a listener.
            debugError("No training item listener supplied")
        }
    }

    override fun onCannotHandleDeepLink() {
        getTrainingItemListener()?.cannotHandleDeepLink()
    }
}
