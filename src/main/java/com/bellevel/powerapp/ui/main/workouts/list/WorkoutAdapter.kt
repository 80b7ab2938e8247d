/*
 * Feeds a RecyclerView a mixed list of workout rows and custom-action rows. Each WorkoutCell
 * subtype maps to a view type, which picks the holder built in onCreateViewHolder.
 * onBindViewHolder then casts the holder and item back and hands the data over. Workout rows
 * render with Compose inside a ComposeView, and custom rows use a view-binding layout. Every
 * holder the adapter creates shares the constructor's listeners and builders, and DiffCallBack
 * decides which rows ListAdapter keeps or rebinds when a new list is submitted.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.databinding.ComposeCellBinding
import com.bellevel.powerapp.databinding.ItemCustomWorkoutBinding
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemListener
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.utils.GraphBitmapGenerator

class WorkoutAdapter(
    private val workoutListener: TrainingItemListener<Workout>,
    private val customItemListener: CustomItemListener,
    private val listener: Listener,
    private val workoutContentBuilder: WorkoutContentBuilder,
    private val graphBitmapGenerator: GraphBitmapGenerator
) :
    ListAdapter<WorkoutCell, WorkoutAdapter.ViewHolder>(DiffCallBack) {

    /**
     * These are the view-type codes; onCreateViewHolder treats any value other than
     * ITEM_TYPE_WORKOUT as a custom row.
     */
    companion object {
        const val ITEM_TYPE_WORKOUT = 0
        const val ITEM_TYPE_CUSTOM = 1
    }

    /**
     * The when is exhaustive over the sealed WorkoutCell, so a new subtype stops this compiling
     * until it is given a view type.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is WorkoutCell.WorkoutCellModel -> ITEM_TYPE_WORKOUT
        is WorkoutCell.CustomCellModel -> ITEM_TYPE_CUSTOM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(parent.context).run {
            if (viewType == ITEM_TYPE_WORKOUT) {
                // Each workout holder keeps one ComposeView for its lifetime and replaces that
                // view's content on every bind.
                val composeView = ComposeCellBinding.inflate(this, parent, false).composeView
                ViewHolder.WorkoutViewHolder(
                    composeView,
                    workoutListener,
                    listener,
                    workoutContentBuilder,
                    graphBitmapGenerator
                )
            } else {
                val binding = ItemCustomWorkoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolder.CustomViewHolder(binding, customItemListener)
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_WORKOUT -> onBindWorkout(holder, getItem(position))
            ITEM_TYPE_CUSTOM -> onBindCustomCell(holder, getItem(position))
        }
    }

    /**
     * Both casts are safe casts, so a holder or item of the other kind binds nothing and the row
     * keeps its previous content.
     */
    private fun onBindWorkout(holder: ViewHolder, item: WorkoutCell) {
        val workoutViewHolder = holder as? ViewHolder.WorkoutViewHolder
        val workout = (item as? WorkoutCell.WorkoutCellModel)?.workout
        if (workoutViewHolder != null && workout != null) {
            workoutViewHolder.bindWorkout(workout)
        }
    }

    private fun onBindCustomCell(holder: ViewHolder, item: WorkoutCell) {
        val customViewHolder = holder as? ViewHolder.CustomViewHolder
        val customCell = item as? WorkoutCell.CustomCellModel
        if (customViewHolder != null && customCell != null) {
            customViewHolder.bind(customCell)
        }
    }

    sealed class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        class CustomViewHolder(
            private val binding: ItemCustomWorkoutBinding,
            private val customListener: CustomItemListener
        ) : ViewHolder(binding.root) {

            private lateinit var cell: WorkoutCell.CustomCellModel

            /**
             * The listener is set once per holder and reads cell only when the button is clicked,
             * so it reports whichever cell was bound last. bind must run before a click, because
             * reading an unset lateinit throws.
             */
            init {
                binding.button.setOnClickListener {
                    customListener.onCustomItemClick(cell)
                }
            }

            fun bind(cell: WorkoutCell.CustomCellModel) {
                this.cell = cell

                with(binding) {
                    // title and description hold string resource ids, which are resolved here with
                    // the view's context.
                    title.text = binding.title.context.getString(cell.title)
                    description.text = binding.description.context.getString(cell.description)
                }
            }
        }

        class WorkoutViewHolder(
            private val composeView: ComposeView,
            private val workoutListener: TrainingItemListener<Workout>,
            private val listener: Listener,
            private val workoutContentBuilder: WorkoutContentBuilder,
            private val graphBitmapGenerator: GraphBitmapGenerator
        ) : ViewHolder(composeView) {
            private var workout: Workout? = null

            fun bindWorkout(workout: Workout) {
                this.workout = workout

                // Each bind replaces the whole composition. The click lambdas capture this call's
                // workout, so a recycled holder reports the newly bound workout rather than the
                // old one.
                composeView.setContent {
                    BellevelTheme {
                        WorkoutItem(
                            workout = workout,
                            onDetailsClick = { workoutListener.onItemSelected(workout) },
                            onPlayClick = { listener.onWorkoutPlayPressed(workout) },
                            onTooltipClicked = listener::onTooltipClick,
                            graphBitmapGenerator = graphBitmapGenerator,
                            workoutContentBuilder = workoutContentBuilder
                        )
                    }
                }
            }
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<WorkoutCell>() {

        /**
         * Workout rows count as the same item when their workout ids match, for example id 7
         * before and after an edit. Custom cells match only when every field is equal, and rows of
         * different kinds never match.
         */
        override fun areItemsTheSame(oldItem: WorkoutCell, newItem: WorkoutCell): Boolean = when {
            oldItem is WorkoutCell.WorkoutCellModel && newItem is WorkoutCell.WorkoutCellModel -> {
                oldItem.workout.id == newItem.workout.id
            }
            oldItem is WorkoutCell.CustomCellModel && newItem is WorkoutCell.CustomCellModel ->
                oldItem == newItem
            else -> false
        }

        /**
         * This uses data class equality. A workout row with the same id that is unequal here is
         * rebound in place instead of being removed and reinserted.
         */
        override fun areContentsTheSame(oldItem: WorkoutCell, newItem: WorkoutCell): Boolean =
            oldItem == newItem
    }
}
