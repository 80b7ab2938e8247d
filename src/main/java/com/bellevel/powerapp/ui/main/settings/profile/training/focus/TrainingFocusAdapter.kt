/*
 * Builds a fixed list made of a header, then each training focus category followed by its focuses,
 * and shows it in a RecyclerView with three row layouts. Each item's class picks a view type id,
 * onCreateViewHolder turns that id back into a holder, and onBindViewHolder casts the item at the
 * same position to suit that holder. The adapter keeps the selected focus id, and selectItem
 * redraws every row so that the matching focus row is highlighted. Tapping a focus row reports its
 * id to the listener, but the adapter's own selection changes only through selectItem.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training.focus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory

class TrainingFocusAdapter(private val clickListener: TrainingFocusSelectedListener) : RecyclerView.Adapter<TrainingFocusAdapter.TrainingFocusViewHolder>() {

    interface TrainingFocusSelectedListener {
        fun onSelected(id: Int)
    }

    /**
     * Each subtype's ID doubles as its RecyclerView view type, so the values 0, 1 and 2 must stay
     * distinct for getItemViewType and onCreateViewHolder to agree.
     */
    sealed class Item {

        object HeaderItem : Item() {
            const val ID = 0
        }

        class CategoryItem(private val category: TrainingFocusCategory) : Item() {

            companion object {
                const val ID = 1
            }

            val title: Int
                get() = category.titleId

            val description: Int
                get() = category.descriptionId
        }

        class FocusItem(private val focus: TrainingFocus) : Item() {
            companion object {
                const val ID = 2
            }

            val id: Int
                get() = focus.focusId

            val title: Int
                get() = focus.titleId

            val description: Int
                get() = focus.descriptionId

        }
    }

    sealed class TrainingFocusViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class CategoryViewHolder(view: View) : TrainingFocusViewHolder(view) {
            private val titleView: TextView = view.findViewById(R.id.title)
            private val descriptionView: TextView = view.findViewById(R.id.description)

            fun bind(item: Item.CategoryItem) {
                titleView.text = titleView.context.getString(item.title)
                descriptionView.text = descriptionView.context.getString(item.description)
            }

            companion object {
                fun inflate(viewGroup: ViewGroup): View =
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.item_training_focus_section, viewGroup, false)
            }
        }

        class FocusViewHolder(view: View, clickListener: TrainingFocusSelectedListener) : TrainingFocusViewHolder(view) {
            /**
             * The click listener is set only once, in init, so it reads this field to report
             * whichever focus is bound now, even after the holder is recycled. It is null before
             * the first bind, so an early tap does nothing.
             */
            private var item: Item.FocusItem? = null
            private val descriptionView: TextView = view.findViewById(R.id.description)

            init {
                descriptionView.setOnClickListener {
                    item?.let { clickListener.onSelected(it.id) }
                }
            }

            fun bind(item: Item.FocusItem, selected: Boolean) {
                this.item = item
                // The title and the description are both resolved from resource ids and passed as
                // the two arguments of the focus_title_and_description format string.
                descriptionView.text = descriptionView.context.getString(
                    R.string.focus_title_and_description,
                    descriptionView.context.getString(item.title),
                    descriptionView.context.getString(item.description)
                )
                // Selected focus uses inverted colours
                if (selected) {
                    // Both branches set both the background and the text colour, so a recycled
                    // holder never keeps the colours of the row it showed before.
                    descriptionView.setBackgroundColor(ContextCompat.getColor(descriptionView.context, R.color.white_e7))
                    descriptionView.setTextColor(ContextCompat.getColor(descriptionView.context, R.color.grey_27))
                } else {
                    descriptionView.setBackgroundColor(ContextCompat.getColor(descriptionView.context, R.color.grey_27))
                    descriptionView.setTextColor(ContextCompat.getColor(descriptionView.context, R.color.white_e7))
                }
            }

            companion object {
                fun inflate(viewGroup: ViewGroup): View =
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.item_training_focus, viewGroup, false)
            }
        }

        class HeaderViewHolder(view: View) : TrainingFocusViewHolder(view) {

            companion object {
                fun inflate(viewGroup: ViewGroup): View =
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.item_training_focus_header, viewGroup, false)
            }
        }
    }

    /**
     * -1 means nothing is selected. getSelectedItem returns this value unchanged, so callers get
     * -1 rather than null.
     */
    private var selectedId: Int = -1
    /**
     * The order sets the positions. For example, if the first category has two focuses, position 0
     * is the header, 1 is that category, 2 and 3 are its focuses and 4 is the next category. The
     * list is built once and never changes.
     */
    private val data = mutableListOf<Item>().apply {
        add(Item.HeaderItem)
        TrainingFocusCategory.ALL_FOCUS_CATEGORIES.forEach { category ->
            add(Item.CategoryItem(category))
            category.focuses.forEach {
                add(Item.FocusItem(it))
            }
        }
    }

    /**
     * A null id clears the selection to -1. Every row is rebound because the positions of the old
     * and the new selected rows are not tracked.
     */
    fun selectItem(id: Int?) {
        selectedId = id ?: -1
        notifyDataSetChanged()
    }

    fun getSelectedItem(): Int = selectedId

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is Item.HeaderItem -> Item.HeaderItem.ID
            is Item.CategoryItem -> Item.CategoryItem.ID
            is Item.FocusItem -> Item.FocusItem.ID
        }
    }

    /**
     * The else branch handles HeaderItem.ID and any unknown view type, and both get a header row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TrainingFocusViewHolder {
        return when (viewType) {
            Item.CategoryItem.ID -> TrainingFocusViewHolder.CategoryViewHolder(TrainingFocusViewHolder.CategoryViewHolder.inflate(viewGroup))
            Item.FocusItem.ID -> TrainingFocusViewHolder.FocusViewHolder(TrainingFocusViewHolder.FocusViewHolder.inflate(viewGroup), clickListener)
            else -> TrainingFocusViewHolder.HeaderViewHolder(TrainingFocusViewHolder.HeaderViewHolder.inflate(viewGroup))
        }
    }


    /**
     * The casts rely on getItemViewType having chosen this holder's type for the same position, so
     * the data list must not change between those calls. The header row has nothing to bind.
     */
    override fun onBindViewHolder(viewHolder: TrainingFocusViewHolder, position: Int) {
        when (viewHolder) {
            is TrainingFocusViewHolder.CategoryViewHolder -> {
                viewHolder.bind(data[position] as Item.CategoryItem)
            }
            is TrainingFocusViewHolder.FocusViewHolder -> {
                val item = data[position] as Item.FocusItem
                viewHolder.bind(item, item.id == selectedId)
            }
            is TrainingFocusViewHolder.HeaderViewHolder -> Unit
        }
    }

    /**
     * The count includes the header and the category rows, not only the focuses.
     */
    override fun getItemCount(): Int = data.size

}
