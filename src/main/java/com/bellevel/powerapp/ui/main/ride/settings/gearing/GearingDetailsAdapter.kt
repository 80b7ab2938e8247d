/*
 * Shows a list of GearingDetailCell rows in a RecyclerView, with one layout per row kind. The
 * viewTypeId of a cell drives getItemViewType, onCreateViewHolder builds the matching binding and
 * holder from that id, and onBindViewHolder casts the item to the type its holder expects. New
 * lists go through ListAdapter, which diffs them on a background thread using DiffCallBack.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bellevel.powerapp.databinding.ViewholderGearingDetailsCassetteBinding
import com.bellevel.powerapp.databinding.ViewholderGearingDetailsChainringBinding
import com.bellevel.powerapp.databinding.ViewholderGearingDetailsHeadingBinding

class GearingDetailsAdapter :
    ListAdapter<GearingDetailCell, RecyclerView.ViewHolder>(DiffCallBack) {

    /**
     * The id comes from the cell subclass itself, so a Header always reports HEADER, a
     * CassetteGear CASSETTE and a ChainRingGear CHAIN_RING.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).viewTypeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GearingDetailCell.HEADER -> {
                // attachToParent is false because RecyclerView adds the item view to its parent
                // itself; the other two branches follow the same rule.
                val binding = ViewholderGearingDetailsHeadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeadingViewHolder(binding)
            }
            GearingDetailCell.CASSETTE -> {
                val binding = ViewholderGearingDetailsCassetteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CassetteViewHolder(binding)
            }
            GearingDetailCell.CHAIN_RING -> {
                val binding = ViewholderGearingDetailsChainringBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ChainRingViewHolder(binding)
            }
            else -> error("Unexpected view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold only because each holder was created for the view type of the same cell
        // subclass; since the when is a statement, a holder of any other class would be left
        // unbound.
        when (holder) {
            is HeadingViewHolder -> holder.bindPreset(item as GearingDetailCell.Header)
            is CassetteViewHolder -> holder.bindPreset(item as GearingDetailCell.CassetteGear)
            is ChainRingViewHolder -> holder.bindPreset(item as GearingDetailCell.ChainRingGear)
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<GearingDetailCell>() {
        /**
         * Both checks use plain data class equality, so an edited cell counts as one removal plus
         * one insertion rather than an in-place change, and two equal rows, such as two cassette
         * gears with the same teeth, count as the same item.
         */
        override fun areItemsTheSame(oldItem: GearingDetailCell, newItem: GearingDetailCell): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: GearingDetailCell,
            newItem: GearingDetailCell
        ): Boolean =
            oldItem == newItem
    }

    class HeadingViewHolder(val binding: ViewholderGearingDetailsHeadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The cog count fills the heading and the teeth range fills the subtext below it.
         */
        fun bindPreset(model: GearingDetailCell.Header) {
            binding.heading.text = model.description.totalCogsString
            binding.subtext.text = model.description.teethRangeString
        }
    }

    class CassetteViewHolder(val binding: ViewholderGearingDetailsCassetteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindPreset(model: GearingDetailCell.CassetteGear) {
            binding.teethCount.text = model.teeth
        }
    }

    class ChainRingViewHolder(val binding: ViewholderGearingDetailsChainringBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindPreset(model: GearingDetailCell.ChainRingGear) {
            binding.teethCount.text = model.teeth
        }
    }
}
