/*
 * Shows gearing presets from the view model in a RecyclerView and relays the view model's loading
 * state to whichever enclosing screen can display it. Tapping a preset hands it back to the view
 * model, while tapping its info opens a details screen keyed by the preset id. The binding is
 * created in onCreateView and is used in onViewCreated, so that order is required.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.databinding.FragmentSetupGearingBinding
import com.bellevel.powerapp.ui.main.ride.settings.LoadingListener
import com.bellevel.powerapp.ui.utils.context
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RideGearingSetupFragment : Hilt_RideGearingSetupFragment(), GearingPresetAdapter.Listener {

    /**
     * Scoped to this fragment, so it survives configuration changes but not removal of the
     * fragment.
     */
    private val viewModel by viewModels<RideGearingSetupViewModel>()

    private lateinit var binding: FragmentSetupGearingBinding
    private lateinit var adapter: GearingPresetAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetupGearingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.items.layoutManager = LinearLayoutManager(binding.context)
        (binding.items.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        adapter = GearingPresetAdapter(this)
        binding.items.adapter = adapter

        // Observing with the view lifecycle stops updates once the view is destroyed, so the
        // adapter never receives a list for a dead view.
        viewModel.gearPresets.observe(viewLifecycleOwner) { adapter.submitList(it) }

        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            // Nearest added parent fragment acting as LoadingListener, else the live host activity
            var ancestor: Fragment? = parentFragment
            // Stops at the first ancestor that is both a LoadingListener and added. If no ancestor
            // qualifies, ancestor ends as null.
            while (ancestor != null && !(ancestor is LoadingListener && ancestor.isAdded)) {
                ancestor = ancestor.parentFragment
            }
            // A null ancestor falls through to the activity. If that is destroyed or not a
            // listener, the call on the next line is skipped.
            val listener = ancestor as? LoadingListener
                ?: (activity?.takeUnless { it.isDestroyed } as? LoadingListener)
            listener?.setLoading(isLoading)
        }
    }

    override fun onPresetSelected(preset: GearingPreset) {
        viewModel.onGearPresetSelected(preset)
    }

    override fun onPresetInfoSelected(preset: GearingPreset) {
        // Only the id is passed, so the details screen must resolve the preset itself.
        findNavController().navigate(
            RideGearingSetupFragmentDirections.actionGearingSetupToDetails(preset.id)
        )
    }
}
