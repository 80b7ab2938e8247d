/*
 * Lists the focuses of one training category as tappable rows and highlights the row equal to the
 * current selection. The rows are taken from the category at construction. A tap is only reported
 * to the listener. The highlight moves only when setSelected is called, which refreshes just the
 * old and new rows. ViewHolder is an inner class so that it can read the adapter's current
 * selection while binding.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.databinding.ItemSubfocusBinding

class SubfocusAdapter(
    val listener: OnItemSelectedListener? = null,
    category: TrainingFocusCategory,
    private var selected: TrainingFocus? = null,
) : RecyclerView.Adapter<SubfocusAdapter.ViewHolder>() {
    /**
     * The list is read once and never changed here, so row positions stay stable for
     * notifyItemChanged.
     */
    private val items = category.focuses

    fun interface OnItemSelectedListener {
        fun onItemSelected(trainingFocus: TrainingFocus)
    }

    /**
     * Matches by focusId rather than by equality, so an instance with the same id still finds its
     * row. Returns -1 when there is no match.
     */
    fun indexOf(trainingFocus: TrainingFocus): Int =
        items.indexOfFirst { it.focusId == trainingFocus.focusId }

    fun setSelected(newSelection: TrainingFocus?) {
        // Setting an equal selection returns early and rebinds nothing.
        if (newSelection == selected) return
        // Copies the old value into a local before the field is overwritten, so its row can still
        // be refreshed.
        val selected = selected
        this.selected = newSelection
        if (null != selected) notifyItemChanged(items.indexOf(selected))
        if (null == newSelection) return
        val selectedPosition: Int = indexOf(newSelection)
        // A negative index means the focus is not in this category. For example, a focus from
        // another category is still stored, so the old highlight is cleared and no row is
        // highlighted.
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSubfocusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(private val itemViewBinding: ItemSubfocusBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
        fun bind(focus: TrainingFocus) {
            // The row reads the field at bind time, which is why rebinding after setSelected shows
            // the new state.
            val isSelected = focus == selected
            // Colours invert: selected rows get black text on white, and other rows get white text
            // on mine_shaft.
            val textColor = ContextCompat.getColor(itemViewBinding.root.context, if (isSelected) R.color.black else R.color.white)
            itemViewBinding.title.apply {
                setText(itemView.context.getString(focus.titleId))
                setTextColor(textColor)
            }
            itemViewBinding.subtitle.apply {
                setText(itemView.context.getString(focus.descriptionId))
                setTextColor(textColor)
            }
            itemViewBinding.root.apply {
                setBackgroundColor(ContextCompat.getColor(itemViewBinding.root.context, if (isSelected) R.color.white else R.color.mine_shaft))
                // The click only notifies the listener and does not call setSelected, so the
                // highlight stays until the caller passes the choice back.
                setOnClickListener { listener?.onItemSelected(focus) }
            }
        }
    }
}
