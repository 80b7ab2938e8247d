/*
 * Shows one bike setup page as a list, picked by the index that newInstance stores under the same
 * key the view model reads. Each list emission from the view model builds a new adapter, and that
 * adapter's link clicks come back through onLinkClicked, which asks the view model for the URL and
 * hands it to openExternally.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentBikeSetupPageBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.views.MarginItemDecoration
import com.bellevel.powerapp.utils.OpenExternally
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BikeSetupPageFragment : Hilt_BikeSetupPageFragment(), BikeSetupAdapter.Listener, BackConsumer {

    override val showsToolbar: Boolean = false

    @Inject lateinit var openExternally: OpenExternally

    private val viewModel: BikeSetupPageViewModel by viewModels()

    private lateinit var binding: FragmentBikeSetupPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBikeSetupPageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added once per created view, not in the observer, so repeated emissions never stack
        // extra spacing.
        binding.list.addItemDecoration(MarginItemDecoration(spaceHorizontal = 0, spaceVertical = requireContext().resources.getDimensionPixelSize(R.dimen.margin_12)))
        viewModel.data.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter with a fresh one over the new items.
            binding.list.adapter = BikeSetupAdapter(listener = this, data = it)
        }
    }

    companion object {
        const val KEY_INDEX = "index"

        fun newInstance(index: Int) =
            BikeSetupPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_INDEX, index)
                }
            }
    }

    override fun onLinkClicked(key: String) {
        // Does nothing for keys with no configured link, or before any configuration has arrived.
        val link = viewModel.getLink(key) ?: return
        openExternally.url(link)
    }
}
