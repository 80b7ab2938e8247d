/*
 * Shows the view model's workout list in an adapter and routes the adapter's row events to
 * navigation, analytics or the view model. Deep links resolved by the view model come back through
 * onAdvanceDeepLink and onCannotHandleDeepLink. Those calls are forwarded to the nearest
 * TrainingItemFragmentListener among the ancestor fragments or the activity. That listener is
 * looked up afresh on each access rather than stored. Deep-link observation starts in onResume,
 * once the view lifecycle exists.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.util.replaceSpacesWithUnderscores
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemFragmentListener
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkoutListFragment : Hilt_WorkoutListFragment(), DeepLinkNavigator<Workout>, CustomItemListener,
    Listener {

    @Inject lateinit var analytics: AnalyticDelegate

    @Inject lateinit var bitmapGenerator: GraphBitmapGenerator

    @Inject lateinit var workoutContentBuilder: WorkoutContentBuilder

    override val viewModel: WorkoutItemsViewModel by viewModels()

    override val deepLinkHandler: WorkoutItemsViewModel get() = viewModel

    /**
     * Re-resolved on every read, so it reflects the current parent chain and can be null once the
     * fragment is detached.
     */
    private val trainingItemListener: TrainingItemFragmentListener<Workout>?
        get() = findListener()

    // Looks for the nearest added parent fragment of type T, falling back to the activity if it is still alive.
    private inline fun <reified T> findListener(): T? {
        var parent = parentFragment
        while (parent != null) {
            // The isAdded check skips ancestors that are being removed, so a detaching parent is
            // never returned.
            if (parent is T && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        // The safe cast yields null when the activity does not implement T.
        return activity?.takeIf { !it.isDestroyed } as? T
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion makes a host without a TrainingItemFragmentListener crash as soon
        // as the view is created.
        val trainingListener = trainingItemListener!!

        val adapter = WorkoutAdapter(
            trainingListener,
            this,
            this,
            workoutContentBuilder,
            bitmapGenerator
        )

        binding.listView.adapter = adapter

        // Bound to viewLifecycleOwner so list updates stop when the view is destroyed, even if the
        // fragment instance survives.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onViewCreated, so viewLifecycleOwner is available here.
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onAdvanceDeepLink(data: Workout) {
        trainingItemListener?.onItemSelected(data)
            ?: debugError("No training item listener supplied")
    }

    override fun onCannotHandleDeepLink() {
        trainingItemListener?.cannotHandleDeepLink()
            ?: debugError("No training item listener supplied")
    }

    override fun onCustomItemClick(customCellModel: WorkoutCell.CustomCellModel) {
        when(customCellModel.type) {
            WorkoutCell.CustomCellModel.Type.CustomWorkout -> {
                // Logged before the branch, so the event fires whether the builder or the
                // subscription screen follows.
                analytics.logEvent(
                    AnalyticsEventType.SUBSCRIPTION_CTA_WORKOUTS,
                    mapOf("ctaPath" to "var_" + viewModel.getTitle().replaceSpacesWithUnderscores())
                )

                if (viewModel.shouldShowWorkoutBuilder) {
                    val direction = WorkoutListFragmentDirections.actionWorkoutListFragmentToCustomWorkoutSplashFragment()
                    binding.listView.findNavController().navigate(direction)
                } else {
                    // If no SubscriptionPresenter is found, the click does nothing.
                    findListener<SubscriptionPresenter>()?.presentSubscriptionSplashScreen()
                }
            }
            else -> {}
        }
    }

    override fun onTooltipClick(tooltipDialogInfo: TooltipDialogInfo) {
        val direction = WorkoutListFragmentDirections.showTooltipDialog(tooltipDialogInfo)
        binding.listView.findNavController().navigate(direction)
    }

    override fun onWorkoutPlayPressed(workout: Workout) {
        // Skipped when the fragment has no context, for example after it is detached.
        context?.let { viewModel.startRide(it, workout) }
    }
}
