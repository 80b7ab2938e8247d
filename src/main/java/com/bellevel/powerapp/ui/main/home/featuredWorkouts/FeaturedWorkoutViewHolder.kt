/*
 * Shows one featured workout in a list row and reports taps on the row or its replay area to a
 * Listener by adapter position. bind fills the category, texts, graph and two detail pairs from
 * WorkoutContentBuilder, and shows the premium icon only for premium workouts.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.databinding.ViewholderFeaturedWorkoutBinding
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import com.bellevel.ui.WorkoutResourceUtils

class FeaturedWorkoutViewHolder(
    private val binding: ViewholderFeaturedWorkoutBinding,
    private val listener: Listener,
    private val workoutContentBuilder: WorkoutContentBuilder,
    private val graphBitmapGenerator: GraphBitmapGenerator
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read at click time, not at bind, so it follows moves in
            // the list; after removal it is RecyclerView.NO_POSITION (-1), which the adapter
            // skips.
            listener.onFeaturedWorkoutPressed(bindingAdapterPosition)
        }
        binding.replayRideContainer.setOnClickListener {
            listener.onWorkoutPlayPressed(bindingAdapterPosition)
        }
    }

    fun bind(workout: Workout) {
        val category = workout.mainCategory
        WorkoutResourceUtils.getDrawableResource(category)?.let {
            binding.categoryIcon.setImageResource(it)
        } ?: binding.categoryIcon.setImageDrawable(null)
        binding.categoryTitle.setText(category.title)
        binding.titleText.setText(workout.title)
        binding.infoText.setText(workout.intro)

        val content = workoutContentBuilder.getContent(workout, false)
        // Clears any background left from an earlier bind before the graph for this workout id is
        // requested.
        binding.workoutGraph.background = null
        graphBitmapGenerator.loadGraph(workout.id, binding.workoutGraph, content.graphBuilder)
        binding.detail1Title.setText(content.detail1Title)
        binding.detail1Value.setText(content.detail1Value)
        binding.detail2Title.setText(content.detail2Title)
        binding.detail2Value.setText(content.detail2Value)

        binding.premiumIcon.isGone = !workout.isPremium
    }

    interface Listener {
        fun onFeaturedWorkoutPressed(index: Int)
        fun onWorkoutPlayPressed(index: Int)
    }
}
