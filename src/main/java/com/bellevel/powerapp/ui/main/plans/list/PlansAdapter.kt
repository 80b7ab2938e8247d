/*
 * Shows plans in a RecyclerView: each row has a title, a premium marker, a duration and end-date
 * line, and an optional intro line. ListAdapter diffs each submitted list with DiffCallBack. Rows
 * that share an id count as the same row, and full equality decides whether a row is redrawn. Each
 * view holder keeps the last plan bound to it, so the single click listener set when the holder is
 * created always reports that plan to the listener.
 */
package com.bellevel.powerapp.ui.main.plans.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.databinding.ListItemPlanBinding
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemListener
import com.bellevel.powerapp.ui.utils.resources

class PlansAdapter(private val listener: TrainingItemListener<Plan>) :
    ListAdapter<Plan, PlansAdapter.PlanViewHolder>(DiffCallBack) {

    class PlanViewHolder(
        val binding: ListItemPlanBinding,
        val listener: TrainingItemListener<Plan>
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bindPlan; a click before the first bind would find it uninitialised, so binding
         * must come first.
         */
        private lateinit var plan: Plan

        init {
            // Registered once per holder. It reads plan at click time, so a recycled holder
            // reports its newest plan.
            itemView.setOnClickListener { listener.onItemSelected(plan) }
        }

        fun bindPlan(plan: Plan) {
            this.plan = plan
            binding.planTitle.text = plan.title
            binding.premiumIcon.isVisible = plan.isPremium

            // Both values come from the PlanService singleton; they are built as a pair and
            // destructured into two locals.
            val (durationInWeeks, endDate) = PlanService.getInstance().let {
                val durationInWeeks = it.getDurationInWeeks(plan)
                val formatEndDate = DateUtils.formatPlanEndDate(it.getPredictedPlanEndDate(plan))
                durationInWeeks to formatEndDate
            }

            // durationInWeeks picks the plural form and is also the first format argument,
            // followed by the end date; for example, 1 picks the "one" form where the resource
            // defines it.
            binding.planDetail1.text = binding.resources.getQuantityString(
                R.plurals.plan_list_details_template,
                durationInWeeks,
                durationInWeeks,
                endDate
            )

            // A null or blank intro hides the second line. The explicit hide matters because a
            // recycled row may still be visible from a previous plan.
            plan.intro?.let {
                binding.planDetail2.isVisible = it.isNotBlank()
                binding.planDetail2.text = it
            } ?: run { binding.planDetail2.isVisible = false }
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<Plan>() {
        override fun areItemsTheSame(oldItem: Plan, newItem: Plan): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Plan, newItem: Plan): Boolean {
            // Relies on Plan's equals, so any change to a compared field redraws the row.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding =
            ListItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlanViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        getItem(position).let {
            holder.bindPlan(it)
        }
    }
}
