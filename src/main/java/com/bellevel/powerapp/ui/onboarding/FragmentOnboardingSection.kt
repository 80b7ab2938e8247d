/*
 * Shows one onboarding benefit page: the position stored by newInstance in the arguments picks a
 * title and a description from two parallel string arrays, and the sign-in link asks the nearest
 * listener to open the selection screen.
 */
package com.bellevel.powerapp.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentBenefitBinding
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment
import com.bellevel.powerapp.ui.utils.findListener

/**
 * One page of the benefits carousel, chosen by its position.
 */
class FragmentOnboardingSection : Fragment() {

    private lateinit var binding: FragmentBenefitBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBenefitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was made without arguments; with arguments but
        // no key, getInt gives 0, showing the first page.
        val position = requireArguments().getInt(ARG_POSITION)
        // Both arrays are indexed by the same position, so they must match in length and order;
        // position 3 with three titles throws ArrayIndexOutOfBoundsException.
        binding.tvAppBenTitle.text = resources.getStringArray(R.array.onboarding_benefit_titles)[position]
        binding.tvAppBenDescription.text = resources.getStringArray(R.array.onboarding_benefit_descriptions)[position]
        // An existing account goes to the same register or sign-in choice as the last page.
        binding.tvSignIn.setOnClickListener {
            // If findListener returns null the call is skipped and the tap does nothing.
            findListener<AppBenefitsFragment.Listener>()?.presentSelectionScreen()
        }
    }

    companion object {
        private const val ARG_POSITION = "position"

        /**
         * The position goes into the arguments bundle so it survives the fragment being
         * re-created.
         */
        fun newInstance(position: Int) = FragmentOnboardingSection().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }
}
