/*
 * Hosts the plans section in a nested navigation host and, when a plan is selected, opens its
 * details screen with the plan id packed into the navigation arguments.
 */
package com.bellevel.powerapp.ui.main.plans

import android.view.LayoutInflater

import androidx.navigation.fragment.NavHostFragment

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.databinding.FragmentPlansBinding
import com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragmentArgs
import com.bellevel.powerapp.ui.utils.navigateSafely

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlansFragment : Hilt_PlansFragment() {

    /**
     * Resolved on each access from the plansRoot container view, so it needs the view binding to
     * be available.
     */
    override val navHost: NavHostFragment
        get() = binding.plansRoot.getFragment()

    override fun createBinding(inflater: LayoutInflater): FragmentPlansBinding =
        FragmentPlansBinding.inflate(inflater)

    override fun onItemSelected(item: Plan) {
        val arguments = PlanDetailsFragmentArgs.Builder(item.id).build().toBundle()
        navHost.navController.navigateSafely(
            R.id.plan_fragment,
            R.id.plan_list_fragment,
            arguments
        )
    }
}
