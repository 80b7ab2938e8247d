/*
 * Shows workout categories through a TrainingItemCategoryAdapter and turns category taps or deep
 * links into navigation. Deep links from the view model are observed on resume and routed through
 * onAdvanceDeepLink into the same handlers that taps use. A category link opens that category's
 * workout list. A custom-workout link with an id opens the shared workout, and one without an id
 * behaves like tapping the custom-workout cell. That cell logs an analytics event, then either
 * opens the workout builder splash or asks a subscription presenter to show its splash screen.
 */
package com.bellevel.powerapp.ui.main.workouts.category

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.Category
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.trainingitem.category.CategoryCell
import com.bellevel.powerapp.ui.main.trainingitem.category.TrainingItemCategoryAdapter
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WorkoutCategoryListFragment :
    Hilt_WorkoutCategoryListFragment(),
    DeepLinkNavigator<WorkoutCategoryViewModel.WorkoutDeepLink>,
    TrainingItemCategoryAdapter.CategoryListener,
    TrainingItemCategoryAdapter.CustomCategoryListener {

    @Inject
    lateinit var analytics: AnalyticDelegate

    override val deepLinkHandler: WorkoutCategoryViewModel
        get() = viewModel

    /**
     * Scoped to this fragment by viewModels(); both deepLinkHandler and viewModel return this same
     * instance.
     */
    private val viewModelDelegate: WorkoutCategoryViewModel by viewModels()

    override val viewModel: WorkoutCategoryViewModel
        get() = viewModelDelegate

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the view's lifecycle owner rather than the fragment's
        // own.
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is passed as both the category listener and the custom-category listener.
        adapter = TrainingItemCategoryAdapter(this, this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAdvanceDeepLink(data: WorkoutCategoryViewModel.WorkoutDeepLink) {
        when (data) {
            is WorkoutCategoryViewModel.WorkoutDeepLink.CategoryLink -> {
                onCategorySelected(data.category)
            }
            is WorkoutCategoryViewModel.WorkoutDeepLink.CustomWorkout -> {
                data.let {
                    // A null id means a plain custom-workout link; a non-null id names a specific
                    // shared workout.
                    if (it.id != null) {
                        navigateToSharedWorkout(it.id)
                    } else {
                        onCustomCategorySelected(CategoryCell.Type.CustomWorkout)
                    }
                }
            }
        }
    }

    override fun onCategorySelected(category: Category) {
        val action = WorkoutCategoryListFragmentDirections.actionCategoriesToWorkouts(category)
        binding.listView.findNavController().navigate(action)
    }

    override fun onCustomCategorySelected(type: CategoryCell.Type) {
        when (type) {
            CategoryCell.Type.CustomWorkout -> {

                // Logged on every tap of the custom cell, whichever branch follows.
                analytics.logEvent(
                    AnalyticsEventType.SUBSCRIPTION_CTA_WORKOUTS,
                    mapOf("ctaPath" to "var_workouts")
                )

                // The view model decides between opening the builder and prompting for a
                // subscription.
                if (viewModel.shouldShowWorkoutBuilder) {
                    val action = WorkoutCategoryListFragmentDirections
                        .actionWorkoutCategoriesFragmentToCustomWorkoutSplashFragment()
                    binding.listView.findNavController().navigate(action)
                } else {
                    // Nearest added parent fragment acting as presenter, else the live host activity
                    var parent: Fragment? = parentFragment
                    var presenter: SubscriptionPresenter? = null
                    // Walks up the parent chain and keeps the first ancestor that is both a
                    // presenter and still added. For example, if the parent is not a presenter but
                    // the grandparent is, the grandparent is used.
                    while (parent != null) {
                        if (parent is SubscriptionPresenter && parent.isAdded) {
                            presenter = parent
                            break
                        }
                        parent = parent.parentFragment
                    }
                    if (presenter == null) {
                        val hostActivity: Activity? = activity?.takeUnless { it.isDestroyed }
                        presenter = hostActivity as? SubscriptionPresenter
                    }
                    // If neither an ancestor nor a live activity is a presenter, nothing is shown.
                    presenter?.presentSubscriptionSplashScreen()
                }
            }
            else -> Unit
        }
    }

    /**
     * Deep links this screen cannot handle are ignored.
     */
    override fun onCannotHandleDeepLink() {
    }

    private fun navigateToSharedWorkout(id: String) {
        val action = WorkoutCategoryListFragmentDirections
            .actionWorkoutCategoriesFragmentToSharedWorkout(WorkoutArgument(id, isShared = true))
        binding.listView.findNavController().navigate(action)
    }
}
