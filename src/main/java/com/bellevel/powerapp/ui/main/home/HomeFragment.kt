/*
 * Drives the home screen: a RecyclerView fed by a HomeAdapter whose list comes from
 * HomeViewModel.homeItems, while this fragment receives the adapter's callbacks and turns them
 * into view-model calls, analytics events, navigation actions or activity launches. On view
 * creation it may sign the user out and show a FirstLaunchDialogFragment, depending on a flag the
 * view model derives from a private preferences file. On pause it clears a preference in that file
 * and dismisses the dialog. Navigation targets are found through the NavController, the hosting
 * activity, or parent fragments via findParentListener.
 */
package com.bellevel.powerapp.ui.main.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.databinding.HomeFragmentBinding
import com.bellevel.powerapp.ui.main.BottomNavigationDestination
import com.bellevel.powerapp.ui.main.MainTabNavigator
import com.bellevel.powerapp.ui.main.home.stats.StatOperation
import com.bellevel.powerapp.ui.main.home.stats.StatTracker
import com.bellevel.powerapp.ui.main.home.stats.StatsUseCase
import com.bellevel.powerapp.ui.main.sessionDetails.SessionDetailsActivity
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSection
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), HomeAdapter.Listener, FirstLaunchDialogFragment.Listener {
    @Inject
    lateinit var analytics: AnalyticDelegate

    @Inject
    lateinit var bitmapGenerator: GraphBitmapGenerator

    private lateinit var binding: HomeFragmentBinding
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Kept after the view is built so the data observer and submitList calls can reach the adapter
     * without going through the RecyclerView.
     */
    private lateinit var adapter: HomeAdapter
    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var workoutContentBuilder: WorkoutContentBuilder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model's firstLaunch flag is only set while a context is attached; with no
        // context it keeps whatever value it already had.
        context?.let {
            val prefs = it.getSharedPreferences("logoutBug", Activity.MODE_PRIVATE)
            viewModel.firstLaunch = viewModel.checkFirstInstallStatus(prefs)
            if (viewModel.firstLaunch) {
                viewModel.signOut()
                FirstLaunchDialogFragment().show(childFragmentManager, "logoutBugFragment")
            }
        }

        // Inside apply, the unqualified layoutManager and adapter are the RecyclerView's own
        // properties, so also is used to store the same instances in this fragment's fields.
        binding.homeItems.apply {
            layoutManager = LinearLayoutManager(binding.context).also {
                this@HomeFragment.layoutManager = it
            }
            adapter = HomeAdapter(this@HomeFragment, workoutContentBuilder, bitmapGenerator).also {
                this@HomeFragment.adapter = it
            }
        }

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // When rows are inserted at the top and the list is already showing position 0 in
                // full, jumping back to 0 brings the new rows into view; otherwise the user's
                // scroll position is left unchanged.
                if (positionStart == 0 && positionStart == layoutManager.findFirstCompletelyVisibleItemPosition()) {
                    layoutManager.scrollToPosition(0)
                }
            }
        })

        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and start again with a new binding when it is recreated.
        viewModel.homeItems.observe(viewLifecycleOwner) { newItems ->
            adapter.submitList(newItems)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onHomeResumed()
    }

    override fun onPause() {
        super.onPause()
        // The tag matches the one used when the dialog was shown in onViewCreated, so only that
        // dialog is found here.
        val fragment: FirstLaunchDialogFragment? =
            childFragmentManager.findFragmentByTag("logoutBugFragment") as? FirstLaunchDialogFragment
        // Both conditions are needed: the preference is cleared and the dialog closed only if the
        // dialog exists and the view model still reports a first launch. This uses the same
        // preferences file that onViewCreated passes to checkFirstInstallStatus.
        if (fragment != null && viewModel.firstLaunch) {
            context?.let {
                it.getSharedPreferences("logoutBug", Activity.MODE_PRIVATE)
                    ?.edit()
                    ?.putBoolean("firstLaunchSinceSub", false)
                    ?.apply()
            }


            fragment.dismiss()
        }
    }

    override fun onNotificationPressed(item: HomeItem.NotificationBanner) {
        viewModel.onActivateNotification(item.notification)
    }

    override fun onNotificationDismissed(item: HomeItem.NotificationBanner) {
        viewModel.onDismissNotification(item.notification)
    }

    override fun onCTAPressed(analyticsId: String) {
        analytics.logEvent(
            AnalyticsEventType.SUBSCRIPTION_CTA_HOME,
            mapOf(Pair("homeCtaType", analyticsId))
        )
        // The event is logged first, so it is recorded even when no parent fragment or activity
        // implements SubscriptionPresenter and nothing is shown.
        val target = findParentListener<SubscriptionPresenter>()


        target?.let { presenter ->
            presenter.presentSubscriptionSplashScreen()
        }
    }

    // Stats
    override fun titleSizingBasedOnLengthFailed(largerTitle: StatTracker.StatValue) {
        viewModel.statSizingFailed(largerTitle)
    }

    override fun onEditStatsPressed() {
        viewModel.onEditPressed()
    }

    override fun onStatPressed(tracker: StatTracker) {
        val modal = viewModel.onStatPressed(tracker)
        // The when covers three StatModal cases: AddStat opens the stats list in ADD mode with no
        // stat, ReplaceStat passes the stat being replaced, and Tooltip opens the tooltip dialog
        // for the chosen stat.
        val direction: NavDirections = when (modal) {
            StatsUseCase.StatModal.AddStat -> HomeFragmentDirections.showStatsListDialog(StatOperation.ADD, null)
            is StatsUseCase.StatModal.ReplaceStat -> HomeFragmentDirections.showStatsListDialog(
                StatOperation.REPLACE,
                modal.oldStat
            )

            is StatsUseCase.StatModal.Tooltip -> HomeFragmentDirections.showStatTooltipDialog(modal.stat)
        }

        binding.root.findNavController().navigate(direction)
    }

    override fun onRemoveStatPressed(tracker: StatTracker.StatValue) {
        viewModel.onRemoveStatPressed(tracker)
    }

    // Complete profile
    override fun onCompleteProfilePressed() {
        val intent = Intent(requireContext(), OnboardingActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an OnboardingActivity already in the task is reused
            // and the activities above it are closed, rather than a second copy being started.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("target_Section", OnboardingSection.CONNECT_DEVICES)
        }

        startActivity(intent)
    }

    // Start first ride
    override fun onStartFirstRidePressed() {
        viewModel.onFirstRide(binding.context)
    }

    // Recent rides
    override fun onSeeAllRecentRidesPressed() {
        val navigator = findParentListener<MainTabNavigator>()
        // If no parent implements MainTabNavigator, the safe call turns the tap into a no-op.
        navigator?.navigateTo(BottomNavigationDestination.History)
    }

    override fun onRecentRidePressed(ride: SessionWrapper) {
        analytics.logEvent(
            AnalyticsEventType.SESSION_DETAILS,
            mapOf(
                Pair("title", ride.session.title),
                Pair("id", ride.session.id)
            )
        )
        analytics.logEvent(
            AnalyticsEventType.HOMEPAGE_JUMP_BACK_IN_DETAIL_CLICKED,
            mapOf(
                Pair("name", ride.session.title)
            )
        )
        // Only the session id is passed on; SessionDetailsActivity receives it as an extra under
        // SessionSummaryFragment's key.
        val bundle = bundleOf(SessionSummaryFragment.PARAM_SESSION_ID to ride.session.id)
        val intent = Intent(context, SessionDetailsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onRecentRideReplayPressed(ride: SessionWrapper) {
        viewModel.onReplayRide(binding.context, ride)
    }

    // Workouts
    override fun onFeaturedWorkoutPressed(workout: Workout) {
        binding.root.findNavController().navigate(
            HomeFragmentDirections.actionHomeToWorkout(WorkoutArgument(workout.id))
        )
    }

    override fun onWorkoutPlayPressed(workout: Workout) {
        // The context check makes a tap after the fragment is detached do nothing.
        context?.let {
            viewModel.startWorkout(it, workout)
        }
    }

    override fun onPromoPressed(item: HomeItem.Promo) {
        viewModel.onPromoPressed(item.promo)
    }

    override fun onFirstLaunch() {
        // Called back by the first-launch dialog, and signs out again through the same view-model
        // call used in onViewCreated.
        viewModel.signOut()
    }
}

// Walks up the added parent fragments looking for a T, falling back to the hosting activity if it is still alive.
private inline fun <reified T> Fragment.findParentListener(): T? {
    var parent = parentFragment
    while (parent != null) {
        // A matching parent that is not added is skipped, and the search goes on to its own
        // parent.
        if (parent is T && parent.isAdded) {
            return parent
        }
        parent = parent.parentFragment
    }
    // Returns null when the activity is missing, destroyed, or does not implement T.
    return activity?.takeUnless { it.isDestroyed } as? T
}
