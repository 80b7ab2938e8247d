/*
 * Shows one fixed header row with a title and subtitle as a RecyclerView adapter. The header is
 * given once at construction and bound to every holder created. Nothing in the adapter can change
 * the header afterwards.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bellevel.powerapp.databinding.ItemOnboardingTrainingFocusHeaderBinding

class TrainingFocusHeadingAdapter(
    private val header: Header,
) : RecyclerView.Adapter<TrainingFocusHeadingAdapter.ViewHolder>() {

    data class Header(
        val title: String,
        val subtitle: String,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingFocusHeadingAdapter.ViewHolder {
        /**
         * Passing parent lets the XML layout params apply, while false leaves attaching the row to
         * RecyclerView.
         */
        val binding = ItemOnboardingTrainingFocusHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(header)
    }

    /**
     * The count is always one, so onBindViewHolder ignores position and binds the same header each
     * time.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class ViewHolder(private val itemViewBinding: ItemOnboardingTrainingFocusHeaderBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {
        fun bind(header: Header) {
            itemViewBinding.title.setText(header.title)
            itemViewBinding.subtitle.setText(header.subtitle)
        }
    }
}
