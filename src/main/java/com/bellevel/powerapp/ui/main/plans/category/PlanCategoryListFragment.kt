/*
 * Lists plan categories and navigates to the plans of a category, whether the user taps it or a
 * deep link points at it. Taps come in through the adapter listener and deep-link targets through
 * onAdvanceDeepLink, and both go through onCategorySelected. A deep link that cannot be resolved
 * pops this screen off the back stack.
 */
package com.bellevel.powerapp.ui.main.plans.category

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.findNavController

import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.trainingitem.category.TrainingItemCategoryAdapter

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlanCategoryListFragment : Hilt_PlanCategoryListFragment(),
    DeepLinkNavigator<Category>, TrainingItemCategoryAdapter.CategoryListener {

    override val viewModel by viewModels<PlanCategoryViewModel>()

    override val deepLinkHandler: PlanCategoryViewModel
        get() = viewModel

    override fun onResume() {
        super.onResume()
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter, which gets this fragment as its category listener, is assigned before
        // super.onViewCreated is called.
        adapter = TrainingItemCategoryAdapter(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAdvanceDeepLink(data: Category) {
        onCategorySelected(data)
    }

    override fun onCannotHandleDeepLink() {
        binding.root.findNavController().popBackStack()
    }

    override fun onCategorySelected(category: Category) {
        val directions = PlanCategoryListFragmentDirections.actionCategoriesToPlans(
            category
        )
        binding.listView.findNavController().navigate(directions)
    }
}
