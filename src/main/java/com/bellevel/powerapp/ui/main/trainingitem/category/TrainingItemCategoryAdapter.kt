/*
 * Shows a mixed list of category cells in a RecyclerView and routes clicks to two listeners.
 * Category cells and small custom cells share one row layout and holder, while large custom cells
 * get their own layout and holder. getItemViewType picks the layout, and onBindViewHolder sends
 * each cell to its matching bind method. Each holder sets its click listeners once and then reads
 * whichever cell was last bound to it, so a bind must come before any click. DiffCallBack lets
 * ListAdapter work out row updates when a new list is submitted.
 */
package com.bellevel.powerapp.ui.main.trainingitem.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.databinding.ItemCustomWorkoutBinding
import com.bellevel.powerapp.databinding.ListItemBinding
import com.bellevel.ui.WorkoutResourceUtils

/**
 * customCategoryListener may be null, in which case clicks on custom cells do nothing.
 */
class TrainingItemCategoryAdapter(
    private val categoryListener: CategoryListener,
    private val customCategoryListener: CustomCategoryListener? = null
) : ListAdapter<CategoryCell, TrainingItemCategoryAdapter.ViewHolder>(
    DiffCallBack
) {

    companion object {
        /**
         * These are the values returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val ITEM_TYPE_CATEGORY = 0
        const val ITEM_TYPE_CUSTOM = 1


    }

    interface CategoryListener {
        fun onCategorySelected(category: Category)
    }

    interface CustomCategoryListener {
        fun onCustomCategorySelected(emptyWorkout: CategoryCell.Type)
    }

    /**
     * Custom cells with an icon reuse the category row, so the list [CategoryCellModel,
     * CustomCellModel, CustomLargeCellModel] yields view types 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CategoryCell.CategoryCellModel -> ITEM_TYPE_CATEGORY
            is CategoryCell.CustomCellModel -> ITEM_TYPE_CATEGORY
            is CategoryCell.CustomLargeCellModel -> ITEM_TYPE_CUSTOM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than ITEM_TYPE_CATEGORY falls to the large custom layout.
        return when (viewType) {
            ITEM_TYPE_CATEGORY -> {
                val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.CategoryViewHolder(binding, categoryListener, customCategoryListener)
            }
            else -> {
                val binding = ItemCustomWorkoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder.CustomViewHolder(binding, customCategoryListener)
            }
        }
    }

    /**
     * Dispatches on the cell class rather than the view type, and the helpers below bind only when
     * the holder class agrees with the cell.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CategoryCell.CategoryCellModel -> onBindCategory(holder, item)
            is CategoryCell.CustomCellModel -> onBindCustomCategory(holder, item)
            is CategoryCell.CustomLargeCellModel -> onBindCustomLargeCell(holder, item)
        }
    }

    /**
     * If either cast fails, the holder keeps showing whatever it showed before.
     */
    private fun onBindCategory(holder: ViewHolder, item: CategoryCell) {
        (holder as? ViewHolder.CategoryViewHolder)?.bindCategory(item as? CategoryCell.CategoryCellModel ?: return)
    }

    private fun onBindCustomCategory(holder: ViewHolder, item: CategoryCell) {
        (holder as? ViewHolder.CategoryViewHolder)?.bindCustomCategory(item as? CategoryCell.CustomCellModel ?: return)
    }

    private fun onBindCustomLargeCell(holder: ViewHolder, item: CategoryCell) {
        (holder as? ViewHolder.CustomViewHolder)?.bind(item as? CategoryCell.CustomLargeCellModel ?: return)
    }

    object DiffCallBack : DiffUtil.ItemCallback<CategoryCell>() {
        /**
         * Cells of different subclasses are never the same item. Category cells match by category
         * id, so a renamed category keeping its id is updated in place. Custom cells match only
         * when every field is equal, so any change to one counts as removing an item and adding
         * another.
         */
        override fun areItemsTheSame(oldItem: CategoryCell, newItem: CategoryCell): Boolean {
            return when (oldItem) {
                is CategoryCell.CategoryCellModel -> when (newItem) {
                    is CategoryCell.CategoryCellModel -> oldItem.category.id == newItem.category.id
                    else -> false
                }
                is CategoryCell.CustomCellModel -> when (newItem) {
                    is CategoryCell.CustomCellModel -> oldItem == newItem
                    else -> false
                }
                is CategoryCell.CustomLargeCellModel -> when (newItem) {
                    is CategoryCell.CustomLargeCellModel -> oldItem == newItem
                    else -> false
                }
            }
        }

        /**
         * This uses full data-class equality, and a false result makes the adapter rebind the row.
         */
        override fun areContentsTheSame(oldItem: CategoryCell, newItem: CategoryCell): Boolean = oldItem == newItem

    }

    sealed class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        class CustomViewHolder(
            private val binding: ItemCustomWorkoutBinding,
            private val customListener: CustomCategoryListener?
        ) : ViewHolder(binding.root) {
            /**
             * Set by bind and read at click time, so a recycled holder reports the cell it
             * currently shows.
             */
            private lateinit var cell: CategoryCell.CustomLargeCellModel

            init {
                // The whole row and its button report the same type.
                itemView.setOnClickListener { customListener?.onCustomCategorySelected(cell.type) }
                binding.button.setOnClickListener { customListener?.onCustomCategorySelected(cell.type) }
            }

            fun bind(cell: CategoryCell.CustomLargeCellModel) {
                this.cell = cell
                binding.title.setText(cell.title)
                binding.description.setText(cell.description)
            }

        }

        class CategoryViewHolder(
            val binding: ListItemBinding,
            private val categoryListener: CategoryListener,
            private val customCategoryListener: CustomCategoryListener?
        ) : ViewHolder(binding.root) {
            private lateinit var category: CategoryCell

            init {
                itemView.setOnClickListener {
                    // The local copy allows a smart cast, which the mutable property does not
                    // allow. The large-cell branch only keeps the when exhaustive, because
                    // getItemViewType never routes that cell to this holder.
                    when (val category = category) {
                        is CategoryCell.CategoryCellModel -> categoryListener.onCategorySelected(category.category)
                        is CategoryCell.CustomCellModel -> customCategoryListener?.onCustomCategorySelected(category.type)
                        is CategoryCell.CustomLargeCellModel -> debugError("Unexpected CategoryCell type for CategoryViewHolder")
                    }
                }
            }

            fun bindCategory(cell: CategoryCell.CategoryCellModel) {
                category = cell

                binding.titleView.setText(cell.category.title)
                // Each bind sets visibility explicitly, so a recycled row never keeps the badge or
                // icon state of its previous cell.
                binding.premiumIcon.visibility = if (cell.category.isPremium) View.VISIBLE else View.GONE
                val drawable: Int? = WorkoutResourceUtils.getDrawableResource(cell.category)
                // A category with no drawable resource shows no icon at all.
                if (drawable != null) {
                    binding.iconView.setImageResource(drawable)
                    binding.iconView.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                }
            }

            fun bindCustomCategory(cell: CategoryCell.CustomCellModel) {
                category = cell

                binding.titleView.setText(cell.title)
                // Custom cells never show the premium badge and always show an icon, which resets
                // any state left by an earlier category bind.
                binding.premiumIcon.visibility = View.GONE
                binding.iconView.setImageResource(cell.icon)
                binding.iconView.visibility = View.VISIBLE
            }

        }

    }
}
