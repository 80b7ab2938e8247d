/*
 * Feeds featured workouts into a RecyclerView, creating FeaturedWorkoutViewHolder rows and binding
 * each to the Workout at its position. The adapter is itself the holders' listener: it turns the
 * positions they report into Workout items and forwards those to its own Listener. List updates
 * are diffed by workout id and hash code.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.databinding.ViewholderFeaturedWorkoutBinding
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.utils.GraphBitmapGenerator

class FeaturedWorkoutsAdapter(
    private val listener: Listener,
    private val workoutContentBuilder: WorkoutContentBuilder,
    private val graphBitmapGenerator: GraphBitmapGenerator
) : ListAdapter<Workout, FeaturedWorkoutViewHolder>(DiffCallBack), FeaturedWorkoutViewHolder.Listener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedWorkoutViewHolder {
        return FeaturedWorkoutViewHolder(
            binding = ViewholderFeaturedWorkoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = this,
            workoutContentBuilder = workoutContentBuilder,
            graphBitmapGenerator = graphBitmapGenerator
        )
    }

    override fun onBindViewHolder(holder: FeaturedWorkoutViewHolder, position: Int) {
        val workout = getItem(position)
        holder.bind(workout)
    }

    override fun onFeaturedWorkoutPressed(index: Int) {
        // A negative index is NO_POSITION (-1), reported when the row is no longer bound to an
        // item; getItem would fail on it.
        if (index < 0) return
        listener.onFeaturedWorkoutPressed(getItem(index))
    }

    override fun onWorkoutPlayPressed(index: Int) {
        if (index < 0) return
        listener.onWorkoutPlayPressed(getItem(index))
    }

    interface Listener {
        fun onFeaturedWorkoutPressed(workout: Workout)
        fun onWorkoutPlayPressed(workout: Workout)
    }

    object DiffCallBack : DiffUtil.ItemCallback<Workout>() {
        /**
         * Same id means the same item, so a changed workout is redrawn in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Workout, newItem: Workout) =
            oldItem.id == newItem.id

        /**
         * Contents count as unchanged when hash codes match, and then the row is not rebound.
         */
        override fun areContentsTheSame(oldItem: Workout, newItem: Workout) =
            oldItem.hashCode() == newItem.hashCode()
    }
}
