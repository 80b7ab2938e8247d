/*
 * Shows every FitnessEstimate as a list row in ascending level order, highlights the row equal to
 * the adapter's selected value, and passes row taps to an optional listener. A tap does not change
 * the highlight by itself. The owner must call setSelected, which redraws only the old and new
 * rows. ViewHolder is an inner class, so each bind reads the adapter's current selected field.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ItemFitnessLevelBinding

class EstimateFtpAdapter(
    val listener: OnItemSelectedListener? = null,
    private var selected: FitnessEstimate? = null,
) : RecyclerView.Adapter<EstimateFtpAdapter.ViewHolder>() {

    /**
     * Positions in this list are the adapter positions, so indexOf results can be passed straight
     * to notifyItemChanged.
     */
    private val items: List<FitnessEstimate> = FitnessEstimate.values().sortedBy { it.level }

    /**
     * A null argument only clears the old highlight. If the new value equals the old one, that row
     * is simply notified twice.
     */
    fun setSelected(newSelection: FitnessEstimate?) {
        val oldSelection = selected
        selected = newSelection

        if (oldSelection != null) {
            notifyItemChanged(indexOf(oldSelection))
        }
        if (newSelection != null) {
            notifyItemChanged(indexOf(newSelection))
        }
    }

    /**
     * Every enum constant is in items, so this finds a real position for any non-null estimate.
     */
    private fun indexOf(fitnessEstimate: FitnessEstimate) =
        items.indexOfFirst { it == fitnessEstimate }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemFitnessLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    interface OnItemSelectedListener {
        fun onItemSelected(fitnessEstimate: FitnessEstimate)
    }

    inner class ViewHolder(
        private val itemViewBinding: ItemFitnessLevelBinding,
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {

        /**
         * The selected row gets a white background, a black descriptor and a grey_19 number. Other
         * rows get mine_shaft with white text. The click listener is set again on each bind, so a
         * recycled holder reports the estimate it currently shows.
         */
        fun bind(estimate: FitnessEstimate) {
            val textColor = getColor(
                if (estimate == selected) R.color.black else R.color.white
            )

            // Concatenating with an empty string makes the level text. Passing the Int alone would
            // call the setText overload that takes a string resource id.
            itemViewBinding.number.setText("" + estimate.level)
            itemViewBinding.number.setTextColor(
                getColor(if (estimate == selected) R.color.grey_19 else R.color.white)
            )

            itemViewBinding.text.setText(estimate.descriptor)
            itemViewBinding.text.setTextColor(textColor)

            itemViewBinding.root.setBackgroundColor(
                getColor(if (estimate == selected) R.color.white else R.color.mine_shaft)
            )
            itemViewBinding.root.setOnClickListener {
                listener?.onItemSelected(estimate)
            }
        }

        private fun getColor(id: Int) =
            ContextCompat.getColor(itemViewBinding.root.context, id)
    }
}
