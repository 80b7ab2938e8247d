/*
 * A dialog with a swipeable pager of three connection pages, each built from matching entries in
 * parallel lists of title, image and description ids. A dots indicator follows the pager's scroll
 * position, and the close and okay buttons both leave through the activity's back handling.
 */
package com.bellevel.powerapp.ui.onboarding.connection.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentOnboardingConnectionDialogBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConnectionDialog : Hilt_ConnectionDialog() {

    /**
     * Assigned in onCreateView and read in onViewCreated and the page callback, so it is only
     * valid once the view exists.
     */
    private lateinit var binding: FragmentOnboardingConnectionDialogBinding


    companion object {

        /**
         * Indexed by page position along with images and descriptions, so entry i of each list
         * describes page i and all three lists must keep the same order.
         */
        val titles = listOf(R.string.onboarding_connect_atom_title, R.string.onboarding_connect_nucleus_title, R.string.onboarding_connect_pro_title)

        val images = listOf(R.drawable.img_on_switch_atom, R.drawable.img_on_switch_cm, R.drawable.img_on_switch_pt)

        val descriptions = listOf(
            R.string.onboarding_connect_atom_description,
            R.string.onboarding_connect_nucleus_description,
            R.string.onboarding_connect_pro_description
        )

        /**
         * The pager requests positions 0 to count minus 1; a count above the list sizes would make
         * createFragment index past their end.
         */
        const val count = 3

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnboardingConnectionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is scoped to this dialog, so the page fragments are kept and restored with
        // it.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = count

            override fun createFragment(position: Int): ConnectionItemFragment {
                return ConnectionItemFragment.newInstance(
                    title = titles[position],
                    graphics = images[position],
                    description = descriptions[position]
                )
            }
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // Passing the fraction lets the dots move smoothly, for example halfway from page
                // 0 to page 1 gives select(0, 0.5).
                binding.dots.select(position, positionOffset)
            }
        })

        binding.dots.setup(binding.pager, count)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.btnOkay.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Delegates to the hosting activity's back handling; if the fragment has no activity at that
     * moment, the click does nothing.
     */
    private fun dismiss() {
        activity?.onBackPressed()
    }


}
