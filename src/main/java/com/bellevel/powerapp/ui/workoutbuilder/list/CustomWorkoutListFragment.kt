/*
 * Hosts the custom workout list as a Compose screen and connects its callbacks to navigation,
 * analytics and the subscription prompt. The view model doubles as the deep-link handler, and the
 * fragment starts observing it against the view lifecycle on every resume. When a deep link can't
 * be handled, or a locked item is tapped, the fragment climbs its parent fragments to the nearest
 * added one that implements the needed interface. If none qualifies, it falls back to the
 * activity, provided the activity is not destroyed.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemFragmentListener
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CustomWorkoutListFragment : Hilt_CustomWorkoutListFragment(), DeepLinkNavigator<Unit> {

    @Inject
    lateinit var analytics: AnalyticDelegate

    private val viewModel: CustomWorkoutListViewModel by viewModels()

    /**
     * Because deep links are delegated to the same viewModels() instance the screen uses, link
     * state and list state live in one object.
     */
    override val deepLinkHandler: DeepLinkHandler<Unit>
        get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    // Locked taps route to showSplashScreen, while export navigates with the
                    // tapped workout's id wrapped in WorkoutArgument.
                    CustomWorkoutListScreen(
                        viewModel = viewModel,
                        onLockedClick = this@CustomWorkoutListFragment::showSplashScreen,
                        onExportClick = { customWorkout ->
                            val workout = CustomWorkoutListFragmentDirections
                                .actionCustomWorkoutListToExportCustomWorkout(
                                    WorkoutArgument(customWorkout.id),
                                )
                            findNavController().navigate(workout)
                        },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so observation is re-established whenever the fragment returns
        // to the foreground, scoped to viewLifecycleOwner.
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onCannotHandleDeepLink() {
        var parent = parentFragment
        while (parent != null) {
            // An ancestor that implements the listener but is not added is skipped, and the search
            // continues upward.
            if (parent is TrainingItemFragmentListener<*> && parent.isAdded) break
            parent = parent.parentFragment
        }
        // Falls back to the host activity when no added parent fragment is a listener
        val listener = parent ?: activity?.takeIf { !it.isDestroyed && it is TrainingItemFragmentListener<*> }
        (listener as? TrainingItemFragmentListener<*>)?.cannotHandleDeepLink()
    }

    private fun showSplashScreen(context: SubscribeCtaContext, tabPage: TabPage) {
        // For example, the MyWorkouts tab logs SUBSCRIPTION_CTA_BUILDER_MY_WORKOUTS with
        // context.analyticsId under the "workoutBuilderState" key.
        val event = when (tabPage) {
            TabPage.MyWorkouts -> AnalyticsEventType.SUBSCRIPTION_CTA_BUILDER_MY_WORKOUTS
            TabPage.SharedWithMe -> AnalyticsEventType.SUBSCRIPTION_CTA_BUILDER_SHARED
        }
        analytics.logEvent(event, mapOf("workoutBuilderState" to context.analyticsId))

        var parent = parentFragment
        while (parent != null) {
            if (parent is SubscriptionPresenter && parent.isAdded) break
            parent = parent.parentFragment
        }
        // If no ancestor or live activity is a presenter, the event above is still logged but no
        // splash screen appears.
        val presenter = parent ?: activity?.takeIf { !it.isDestroyed && it is SubscriptionPresenter }
        (presenter as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
    }

    /**
     * A Unit payload carries no data, so no step follows here.
     */
    override fun onAdvanceDeepLink(data: Unit) {
    }
}
