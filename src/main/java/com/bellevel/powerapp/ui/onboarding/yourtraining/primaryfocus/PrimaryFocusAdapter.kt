/*
 * A RecyclerView adapter that shows seven training focus categories in a fixed order and
 * highlights the one currently selected. A click on a row only reports that row's category to the
 * listener; the highlight moves only when the caller passes a category to setSelected, which
 * redraws the previously selected row and the newly selected one. Each bind compares its category
 * with the selection to choose text and tint colours, and asks Coil to load the background image.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory
import com.bellevel.powerapp.databinding.ItemPrimaryFocusBinding

class PrimaryFocusAdapter(
    val listener: OnItemSelectedListener? = null,
    private var selected: TrainingFocusCategory? = null
) : RecyclerView.Adapter<PrimaryFocusAdapter.ViewHolder>() {

    /**
     * Adapter positions are indices into this list, so its order is the on-screen order.
     */
    private val items = listOf(
        TrainingFocusCategory.CYCLOSPORT,
        TrainingFocusCategory.HEALTH,
        TrainingFocusCategory.COMPETITIVE,
        TrainingFocusCategory.TEAM_SPORTS,
        TrainingFocusCategory.OFF_FEET,
        TrainingFocusCategory.RETURN_TO_PLAY,
        TrainingFocusCategory.OTHER
    )

    interface OnItemSelectedListener {
        fun onItemSelected(trainingFocusCategory: TrainingFocusCategory)
    }

    /**
     * Returns early when the selection is unchanged. Otherwise it rebinds the old row so it loses
     * its highlight, then rebinds the new row so it gains it.
     */
    fun setSelected(selected: TrainingFocusCategory?) {
        if (this.selected == selected) {
            return
        }
        val current = this.selected
        this.selected = selected
        current?.let { notifyItemChanged(items.indexOf(current)) }
        selected?.let {
            val index = indexOf(it)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Matches on id rather than object equality, so a category with the same id also finds its
     * row. The return leaves the whole function at the first match, and -1 means no row matches.
     */
    fun indexOf(trainingFocusCategory: TrainingFocusCategory): Int {
        items.forEachIndexed { index, focus ->
            if (focus.id == trainingFocusCategory.id) {
                return index
            }
        }
        return -1
    }

    inner class ViewHolder(private val itemViewBinding: ItemPrimaryFocusBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
        fun bind(focus: TrainingFocusCategory) {
            // The selected row gets black text over a light white_88 tint, and every other row
            // gets white text over a darker black_60 tint.
            @ColorInt val textColor = ContextCompat.getColor(itemViewBinding.background.context, if(focus == selected) R.color.black else R.color.white)

            itemViewBinding.title.apply {
                text = itemView.context.getString(focus.titleId)
                setTextColor(textColor)
            }
            itemViewBinding.subtitle.apply {
                text = itemView.context.getString(focus.descriptionId)
                setTextColor(textColor)
            }
            val background = itemViewBinding.background
            Coil.imageLoader(background.context).enqueue(
                ImageRequest.Builder(background.context).data(focus.getBackgroundImage()).target(background).build()
            )
            @ColorInt val tintColor = ContextCompat.getColor(itemViewBinding.background.context, if(focus == selected) R.color.white_88 else R.color.black_60)
            itemViewBinding.background.imageTintList = ColorStateList.valueOf(tintColor)

            // With a null listener the click does nothing.
            itemViewBinding.root.setOnClickListener { listener?.onItemSelected(focus) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemPrimaryFocusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
