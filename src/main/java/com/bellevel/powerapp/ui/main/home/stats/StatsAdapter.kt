/*
 * Feeds a list of StatTracker items into a RecyclerView of stat cards, giving each item either a
 * value card or an empty placeholder card. ListAdapter diffs each new list with DiffCallBack, and
 * stable ids let the RecyclerView follow cards across updates. Both holder kinds share
 * bindToViews, which fills a card's sizing views with the largest title and values, so that every
 * card can be measured against the same content. Clicks, removals and title overflow are reported
 * to the Listener along with the item each holder last bound.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ViewStatBinding
import com.bellevel.powerapp.databinding.ViewholderEmptyStatBinding
import kotlin.random.Random

/**
 * An adapter to pass stat information through to cards that contain the stats and titles for it
 */
class StatsAdapter(private val listener: Listener) :
    ListAdapter<StatTracker, StatsAdapter.StatsViewHolder>(DiffCallBack) {

    companion object {
        const val VALUE_VIEW_TYPE = 1
        const val EMPTY_VIEW_TYPE = 2
    }

    init {
        setHasStableIds(true)
    }

    /**
     * Every Empty item shares the id 1. A StatValue's id is its stat's hashCode, so two values for
     * the same stat get the same id.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = getItem(position)) {
            is StatTracker.Empty -> 1L
            is StatTracker.StatValue -> item.info.stat.hashCode().toLong()
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<StatTracker>() {
        /**
         * Any two Empty items count as the same item. Two StatValues match only when they hold the
         * very same stat object (===), not merely an equal one.
         */
        override fun areItemsTheSame(oldItem: StatTracker, newItem: StatTracker): Boolean {
            return when (oldItem) {
                is StatTracker.Empty -> newItem is StatTracker.Empty
                is StatTracker.StatValue -> newItem is StatTracker.StatValue && oldItem.info.stat === newItem.info.stat
            }
        }

        override fun areContentsTheSame(oldItem: StatTracker, newItem: StatTracker): Boolean {
            // Relies on StatTracker's equals, so only a change that equals detects makes the card
            // rebind.
            return oldItem == newItem
        }
    }

    interface Listener {
        fun onRemoveStatPressed(tracker: StatTracker.StatValue)
        fun onStatPressed(tracker: StatTracker)
        /**
         * Called with the item whose real title laid out taller than its card's sizing title.
         */
        fun titleSizingBasedOnLengthFailed(largerTitle: StatTracker.StatValue)
    }

    /**
     * The constant returned here is what onCreateViewHolder receives, so it decides which holder
     * and layout the item gets.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StatTracker.Empty -> EMPTY_VIEW_TYPE
            is StatTracker.StatValue -> VALUE_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VALUE_VIEW_TYPE -> StatsViewHolder.StatViewHolder(ViewStatBinding.inflate(layoutInflater, parent, false), listener)
            EMPTY_VIEW_TYPE -> StatsViewHolder.EmptyViewHolder(ViewholderEmptyStatBinding.inflate(layoutInflater, parent, false), listener)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        // Each cast matches its holder, because getItemViewType chose the holder from the subtype
        // of the item at this same position.
        if (holder is StatsViewHolder.EmptyViewHolder) {
            holder.bind(getItem(position) as StatTracker.Empty)
        } else if (holder is StatsViewHolder.StatViewHolder) {
            holder.bind(getItem(position) as StatTracker.StatValue)
        }
    }

    sealed class StatsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With a null sizingInfo, both value views are cleared but the title keeps whatever text
         * it had before. Each value view is also cleared when its own value is null, so a recycled
         * holder shows no stale number. The small value reuses largestValueUnitId.
         */
        protected fun bindToViews(
                sizingInfo: StatTracker.SizingInfo?,
                sizingTitle: TextView,
                sizingValue: TextView,
                sizingValueSmall: TextView
        ) {
            val resources = sizingTitle.resources
            if (sizingInfo != null) {
                sizingTitle.text = resources.getText(sizingInfo.largestTitleId)
                if (sizingInfo.largestValue != null) {
                    formatAndSetStatValue(sizingValue, sizingInfo.largestValue, sizingInfo.largestValueUnitId)
                } else {
                    sizingValue.text = null
                }
                if (sizingInfo.largestSmallValue != null) {
                    formatAndSetStatValue(sizingValueSmall, sizingInfo.largestSmallValue, sizingInfo.largestValueUnitId)
                } else {
                    sizingValueSmall.text = null
                }
            } else {
                sizingValue.text = null
                sizingValueSmall.text = null
            }
        }

        /**
         * The value text is sized with the unit dimension when smallText is set and with the value
         * dimension otherwise. For a value "12" with a unit id, the result is "12", then the
         * separator string, then the unit text at unit size. Without a unit id, only the sized
         * value is shown.
         */
        protected fun formatAndSetStatValue(textView: TextView, value: StatRenderer.ValueString, unitId: Int?) {
            val sizeRes = if (value.smallText) R.dimen.stats_cell_unit_text_size else R.dimen.stats_cell_value_text_size
            val stat = SpannableString(value.string).apply {
                setSpan(
                    AbsoluteSizeSpan(textView.resources.getDimensionPixelSize(sizeRes)),
                    0,
                    value.string.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            if (unitId == null) {
                textView.text = stat
            } else {
                val unitSize = textView.resources.getDimensionPixelSize(R.dimen.stats_cell_unit_text_size)
                val unitText = textView.resources.getString(unitId)
                val unit = SpannableString(unitText).apply {
                    setSpan(AbsoluteSizeSpan(unitSize), 0, unitText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                textView.text = SpannableStringBuilder(stat)
                    .append(textView.resources.getString(R.string.separator_space))
                    .append(unit)
            }
        }

        class StatViewHolder(val binding: ViewStatBinding, val listener: Listener) : StatsViewHolder(binding.root) {
            /**
             * Holds the item last bound. While it is still null, the click and layout callbacks do
             * nothing.
             */
            var value: StatTracker.StatValue? = null

            init {
                binding.root.setOnClickListener { value?.let { listener.onStatPressed(it) } }
                binding.removeButton.setOnClickListener { value?.let { listener.onRemoveStatPressed(it) } }
                // Runs after every layout of the card, so the listener can be notified again on
                // each later layout while the title stays taller than the sizing title.
                binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    if (binding.statTitle.height > binding.sizingStatTitle.height) {
                        value?.let { listener.titleSizingBasedOnLengthFailed(it) }
                    }
                }
            }

            fun bind(statItem: StatTracker.StatValue) {
                value = statItem

                val context = itemView.context
                val colorStateList = ContextCompat.getColorStateList(context, statItem.info.color)
                val color = ContextCompat.getColor(context, statItem.info.color)

                // The sizing views are filled before the visible ones, so that both are current
                // when the layout requested below is measured.
                bindToViews(statItem.sizingInfo, binding.sizingStatTitle, binding.sizingStatValue, binding.sizingStatValueSmall)

                binding.container.backgroundTintList = colorStateList
                binding.statIcon.setImageResource(statItem.info.icon)
                binding.statIcon.setColorFilter(color)
                binding.statTitle.text = context.getString(statItem.info.title)
                binding.statValue.setTextColor(color)
                formatAndSetStatValue(binding.statValue, statItem.value, statItem.info.unit)
                binding.removeButton.visibility = if (statItem.editMode) View.VISIBLE else View.GONE

                // Forces a new measure with the new texts, which makes the layout-change check
                // above run against the freshly bound title.
                itemView.requestLayout()

                if (statItem.editMode) {
                    itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble).apply {
                        // A random start offset within the animation's duration keeps cards in
                        // edit mode from wobbling in step.
                        startOffset = Random.nextLong(duration)
                    })
                } else {
                    // A recycled holder that was wobbling stops once it is bound to an item that
                    // is not in edit mode.
                    itemView.clearAnimation()
                }
            }
        }

        class EmptyViewHolder(val binding: ViewholderEmptyStatBinding, val listener: Listener) :
            StatsViewHolder(binding.root) {

            var value: StatTracker.Empty? = null

            init {
                // An empty card passes its Empty item to the same onStatPressed callback that
                // value cards use.
                binding.root.setOnClickListener { value?.let { listener.onStatPressed(it) } }
            }

            fun bind(emptyItem: StatTracker.Empty) {
                value = emptyItem
                // The empty card fills the same sizing views as value cards, so it is measured
                // against the same largest content.
                bindToViews(emptyItem.sizingInfo, binding.sizingStatTitle, binding.sizingStatValue, binding.sizingStatValueSmall)
            }
        }
    }
}
