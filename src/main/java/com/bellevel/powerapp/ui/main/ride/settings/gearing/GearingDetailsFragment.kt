/*
 * Shows gearing details as a wrapped grid of cells and tints a toolbar menu icon by selection
 * state, all driven by the view model's LiveData. The cells stream feeds the adapter, the
 * isSelected stream invalidates the options menu so onPrepareOptionsMenu recolors the icon, and
 * the title stream is pushed to the nearest toolbar host. The binding inflated in onCreateView
 * must exist before onViewCreated and onPrepareOptionsMenu read it.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentGearingDetailsBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.utils.resources
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GearingDetailsFragment : Hilt_GearingDetailsFragment() {
    private lateinit var binding: FragmentGearingDetailsBinding

    private lateinit var adapter: GearingDetailsAdapter

    private val viewModel: GearingDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so it must be assigned here before onViewCreated or
        // onPrepareOptionsMenu touch it.
        binding = FragmentGearingDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this flag the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true)

        // Cells flow in rows and wrap onto new lines rather than forming a fixed grid.
        val lm = FlexboxLayoutManager(binding.context)

        binding.items.layoutManager = lm
        binding.items.adapter = GearingDetailsAdapter().also { adapter = it }

        viewModel.cells.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.isSelected.observe(viewLifecycleOwner) {
            // Invalidation re-runs onPrepareOptionsMenu, which reads the new isSelected value.
            activity?.invalidateOptionsMenu()
        }

        viewModel.title.observe(viewLifecycleOwner) {
            // Nearest added parent fragment acting as toolbar host, otherwise the live activity
            var candidate = parentFragment
            // Ancestors that are not hosts, or hosts no longer added, are skipped.
            while (candidate != null && !(candidate is ToolbarHost && candidate.isAdded)) {
                candidate = candidate.parentFragment
            }
            // If no host is found and the activity is destroyed or not a host, the title is
            // dropped.
            val host = candidate as? ToolbarHost
                ?: activity?.takeUnless { activity -> activity.isDestroyed } as? ToolbarHost
            host?.supportToolbar?.title = it
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Before the first emission the value is null, so the icon keeps its inflated look.
        val isSelected = viewModel.isSelected.value ?: return

        val menuItem = menu.findItem(R.id.icon_gear_set_selected)
        val color = ResourcesCompat.getColor(
            binding.resources,
            if (isSelected) R.color.cyan else R.color.cyan_30,
            null
        )

        menuItem.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_cadence_bellevel, null)
            ?.apply {
                // SRC_IN keeps the drawable's shape but paints it fully in the chosen color, so
                // true gives cyan and false gives cyan_30.
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_gear_details, menu)
    }
}
