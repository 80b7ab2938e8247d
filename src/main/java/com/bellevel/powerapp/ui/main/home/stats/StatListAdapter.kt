/*
 * Shows one row per StatListItem in a RecyclerView and reports row taps through the Listener.
 * ListAdapter diffs each submitted list with DiffCallBack, then binds rows through
 * StatListViewHolder.bindListItem. Each holder keeps the item it last bound, and its single click
 * handler reads that item, so a tap reports whatever the row shows at that moment.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.databinding.ViewholderListStatBinding
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.utils.resources

class StatListAdapter(
    private val listener: Listener
) : ListAdapter<StatListItem, StatListAdapter.StatListViewHolder>(DiffCallBack) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatListViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ViewholderListStatBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return StatListViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: StatListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindListItem(item)
    }

    object DiffCallBack : DiffUtil.ItemCallback<StatListItem>() {
        /**
         * Rows are matched by stat alone, so a change to selected or disabled on the same stat
         * counts as a content change and rebinds the row in place rather than removing and
         * inserting it.
         */
        override fun areItemsTheSame(oldItem: StatListItem, newItem: StatListItem) =
            oldItem.statInfo.stat == newItem.statInfo.stat

        override fun areContentsTheSame(
            oldItem: StatListItem,
            newItem: StatListItem
        ) = oldItem == newItem
    }

    interface Listener {
        fun onStatPressed(item: StatListItem)
    }

    class StatListViewHolder(val binding: ViewholderListStatBinding, val listener: Listener) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned on every bind, before the row can be tapped; the click handler reads it at tap
         * time.
         */
        lateinit var item: StatListItem

        init {
            // Registered once per holder rather than on each bind; this is enough because item is
            // read only when the tap happens.
            binding.root.setOnClickListener {
                listener.onStatPressed(item)
            }
        }

        fun bindListItem(item: StatListItem) {
            this.item = item
            with (binding) {
                val color = ContextCompat.getColor(context, item.statInfo.color)
                statIcon.setImageResource(item.statInfo.icon)
                statIcon.setColorFilter(color)
                statTitle.text = resources.getText(item.statInfo.longTitleOrFallback)
                selectionIndicator.visibility = if (item.selected) View.VISIBLE else View.GONE
                // A disabled root stops touch taps from reaching onStatPressed, and the alpha dims
                // the row to half opacity.
                root.isEnabled = !item.disabled
                root.alpha = if (item.disabled) DISABLED_ALPHA else 1F
            }
        }
    }

    companion object {
        const val DISABLED_ALPHA = 0.5F
    }
}
