/*
 * Shows a list of gearing presets in a RecyclerView. Each row wraps a preset with its selection
 * state, loading flag and display description, and DiffUtil matches rows by preset id to decide
 * which ones to rebind. Each view holder keeps the item it last bound, so the click handlers set
 * once at creation always report the current preset to the Listener.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.core.model.gearing.GearingPreset
import com.bellevel.powerapp.databinding.ViewholderGearingPresetBinding
import com.bellevel.powerapp.ui.utils.resources

/**
 * An Adapter containing Gearing Configurations, it handles selecting a Gear as a main selector
 */
class GearingPresetAdapter(private val listener: Listener) :
    ListAdapter<GearingPresetAdapter.SelectableGearingPreset, GearingPresetAdapter.PresetViewHolder>(DiffCallBack) {

    init {
        // With stable ids, RecyclerView can keep the same row views across list updates; getItemId
        // must give each preset a consistent id for this to work.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the preset id widened to Long, so two presets with equal ids get
        // the same item id.
        return getItem(position).preset.id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        return PresetViewHolder(
            ViewholderGearingPresetBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener
        )
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.bindPreset(getItem(position))
    }

    object DiffCallBack : DiffUtil.ItemCallback<SelectableGearingPreset>() {
        /**
         * Rows are the same item when their preset ids match, even if selection, loading or config
         * changed.
         */
        override fun areItemsTheSame(oldItem: SelectableGearingPreset, newItem: SelectableGearingPreset): Boolean {
            return oldItem.preset.id == newItem.preset.id
        }

        override fun areContentsTheSame(oldItem: SelectableGearingPreset, newItem: SelectableGearingPreset): Boolean {
            // Returns true only when the new item has the same configuration kind as the old one
            // and the two are equal as data classes. That equality includes isLoading and
            // description, so a change in either rebinds the row.
            return when (oldItem.preset.config) {
                is DualGearConfiguration ->
                    oldItem.isSelected == newItem.isSelected &&
                            newItem.preset.config is DualGearConfiguration &&
                            oldItem == newItem
                is LinearGearConfiguration ->
                    oldItem.isSelected == newItem.isSelected &&
                            newItem.preset.config is LinearGearConfiguration &&
                            oldItem == newItem
            }
        }
    }

    /**
     * Represents the state of a GearingPreset in the adapter.
     *
     * @property isSelected Indicates whether the preset is currently selected.
     * @property isLoading A flag to indicate whether the preset is in a loading state.
     * @property preset The gearing preset configuration.
     * @property description A description of the gear configuration used for UI display.
     */
    data class SelectableGearingPreset(
        val isSelected: Boolean,
        val isLoading: Boolean,
        val preset: GearingPreset,
        val description: GearingConfigDescription
    )

    class PresetViewHolder(val binding: ViewholderGearingPresetBinding, val listener: Listener) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, and clicks before then are ignored.
         */
        private var preset: SelectableGearingPreset? = null

        fun bindPreset(gearingPreset: SelectableGearingPreset) {
            this.preset = gearingPreset
            // Disabling the root stops row clicks while the preset is loading; the info button
            // keeps its own enabled state.
            binding.root.isEnabled = !gearingPreset.isLoading
            // SRC_IN replaces the icon's colour with the tint and keeps its alpha, so a selected
            // row shows full cyan and the others show cyan_30.
            binding.selectedImage.setColorFilter(
                ResourcesCompat.getColor(
                    binding.resources,
                    if (gearingPreset.isSelected) R.color.cyan else R.color.cyan_30,
                    null
                ),
                PorterDuff.Mode.SRC_IN
            )

            // The info button is only shown for dual gear configurations
            binding.infoImage.visibility = when (gearingPreset.preset.config) {
                is DualGearConfiguration -> View.VISIBLE
                is LinearGearConfiguration -> View.INVISIBLE
            }

            binding.gearConfigView.setGearConfig(gearingPreset.description)
        }

        /**
         * Runs once per holder, and the handlers read the preset field at click time, so they
         * follow whatever item was bound last.
         */
        init {
            binding.root.setOnClickListener {
                this.preset?.let {
                    // Clicking the preset that is already selected sends no callback.
                    if (!it.isSelected) {
                        listener.onPresetSelected(it.preset)
                    }
                }
            }

            binding.infoImage.setOnClickListener {
                this.preset?.let { listener.onPresetInfoSelected(it.preset) }
            }
        }
    }

    /**
     * Receives row taps (selection) and info-button taps, each with the preset of the tapped row.
     */
    interface Listener {
        fun onPresetSelected(preset: GearingPreset)
        fun onPresetInfoSelected(preset: GearingPreset)
    }
}
