/*
 * Hosts the bottom-navigation screen. It attaches a NavHostFragment's controller to the bottom bar
 * and the action bar, wires the toolbar end button, and acts on deep links pushed by the view
 * model. Every tab change, whether from a tap, a deep link or the launching intent, must first be
 * approved by viewModel.onBottomNavAction. The toolbar restyles itself from whichever fragment the
 * nav host shows after each back-stack change. binding is set in onCreateView, and everything from
 * onViewCreated onward, navHost included, reads it.
 */
package com.bellevel.powerapp.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentMainBinding
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.settings.SettingsActivity
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), ToolbarHost, MainTabNavigator,
	ToolbarButtonHandler.Listener,
	ToolbarButtonHandler by EndButtonHandlerImpl()
{
	/**
	 * A getter rather than a stored value, so it looks the fragment up through binding on every
	 * access and fails if binding is not yet set.
	 */
	private val navHost get() = binding.mainFragmentNavHostFragment.getFragment<NavHostFragment>()
	private lateinit var binding: FragmentMainBinding
	private val viewModel: MainViewModel by viewModels()

	override val supportToolbar: ActionBar?
		get() = (activity as? AppCompatActivity)?.supportActionBar

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentMainBinding.inflate(inflater)
		// Passing this as the listener routes end-button presses to onEndButtonPressed below.
		bindToolbarButton(binding.toolbarContainer, this)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A branch that returns early skips consumeDeepLink, leaving the link pending. Home,
		// History and External are always consumed. Settings is consumed only when option is null.
		// Workouts is consumed only on the subscription-splash path.
		viewModel.deepLink.observe(viewLifecycleOwner) deepLink@{ deepLink ->
			when (deepLink) {
				DeepLink.Home -> {}
				DeepLink.History -> navigateTo(
					BottomNavigationDestination.History
				)
				is DeepLink.Plans -> {
					navigateTo(
						BottomNavigationDestination.Plans
					)
					return@deepLink
				}
				is DeepLink.Settings -> {
					onEndButtonPressed(settingsEndButton)
					if (deepLink.option != null) return@deepLink
				}
				is DeepLink.Workouts -> {
					val category = deepLink.category
					if (category is DeepLink.Workouts.WorkoutDeepLink.CustomWorkout
						&& category.isFromSubscription && !viewModel.isUserSubscribed()
					) {
						// Find the nearest added parent fragment, or else the live activity,
						// that can present the subscription screen.
						val fragment = generateSequence(parentFragment) { fragment -> fragment.parentFragment }
							.firstOrNull { fragment ->
								fragment is SubscriptionPresenter
										&& fragment.isAdded
							}
							?: activity?.takeUnless { activity -> activity.isDestroyed }
								?.let { activity -> activity as? SubscriptionPresenter }
						(fragment as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
					} else {
						navigateTo(
							BottomNavigationDestination.Workouts
						)
						return@deepLink
					}
				}
				is DeepLink.External -> {
					Intent(
						Intent.ACTION_VIEW,
						deepLink.url
					).also(::startActivity)
				}
				// null means no deep link is pending.
				null -> return@deepLink
			}
			viewModel.consumeDeepLink()
		}
		// The nav controller and listeners are set up before the intent's destination is applied,
		// so the selectedItemId change in navigateTo reaches a wired listener.
		setupNavController()
		getDestinationFromActivity()
	}

	private fun setupNavController() {
		val navController = navHost.navController
		// Without an AppCompatActivity, none of the toolbar or navigation wiring happens.
		val activity = activity as? AppCompatActivity ?: return
		activity.setSupportActionBar(binding.toolbarContainer.toolbar)
		NavigationUI.setupWithNavController(binding.navigation, navController)
		NavigationUI.setupActionBarWithNavController(
			activity,
			navController,
			AppBarConfiguration(
				topLevelMenu = binding.navigation.menu,
				fallbackOnNavigateUpListener = { false }
			)
		)
		setupOnItemSelectedListener(navController)
		setupNavigationListener()
	}

	private fun setupNavigationListener() {
		navHost.childFragmentManager.addOnBackStackChangedListener {
			// Restyle the toolbar for the fragment now shown in the nav host.
			val currentFragment = navHost.childFragmentManager.fragments.firstOrNull()
			if (currentFragment is ToolbarStyler) {
				updateToolbarStyle(currentFragment.style)
			} else {
				// Any fragment that is not a ToolbarStyler gets the opaque style.
				updateToolbarStyle(ToolbarStyle.OPAQUE)
			}
		}
	}

	private fun setupOnItemSelectedListener(navController: NavController) {
		// The conditions short-circuit, so reselecting the current tab never calls the view model.
		// Returning false rejects the tap and keeps the old item highlighted.
		binding.navigation.setOnItemSelectedListener { item ->
			if (item.itemId != binding.navigation.selectedItemId
				&& viewModel.onBottomNavAction(binding.navigation.context, item.itemId)
				&& NavigationUI.onNavDestinationSelected(item, navController)
			) {
				true
			} else false
		}
	}

	private fun getDestinationFromActivity() {
		val destination = if (activity?.intent?.hasExtra("PARAM:DESTINATION:BOTTOM_NAV") == true) {
			// From Android 13 the typed overload is used. Older versions cast with as?, so an
			// extra of the wrong type yields null and no navigation happens.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				activity?.intent?.getSerializableExtra(
					"PARAM:DESTINATION:BOTTOM_NAV",
					BottomNavigationDestination::class.java
				)
			} else {
				@Suppress("DEPRECATION")
				activity?.intent?.getSerializableExtra("PARAM:DESTINATION:BOTTOM_NAV") as? BottomNavigationDestination
			}
		} else null
		destination?.also { navigateTo(it) }
	}

	override fun navigateTo(destination: BottomNavigationDestination) {
		val id = when (destination) {
			is BottomNavigationDestination.Home -> R.id.bottom_nav_home
			is BottomNavigationDestination.History -> R.id.bottom_nav_history
			is BottomNavigationDestination.Plans -> R.id.bottom_nav_plans
			is BottomNavigationDestination.QuickRide -> R.id.bottom_nav_quick_ride
			is BottomNavigationDestination.Workouts -> R.id.bottom_nav_workouts
		}
		// Without a context (fragment detached), nothing happens. When approved, setting
		// selectedItemId fires the item-selected listener, which checks onBottomNavAction a second
		// time before the nav controller navigates.
		if (context?.let { context -> viewModel.onBottomNavAction(context, id) } == true) {
			binding.navigation.selectedItemId = id
		}
	}

	override fun updateToolbarStyle(style: ToolbarStyle) {
		when (style) {
			ToolbarStyle.TRANSPARENT -> makeToolbarTransparent()
			ToolbarStyle.OPAQUE -> makeToolbarOpaque()
		}
	}

	private fun makeToolbarTransparent() {
		val layout = binding.mainConstraintLayout
		ConstraintSet().apply {
			clone(layout)
			// Pins the content frame to the top of the root, so content runs underneath the
			// now-transparent toolbar.
			connect(binding.mainFrameLayout.id, ConstraintSet.TOP, binding.root.id, ConstraintSet.TOP)
			applyTo(layout)
		}
		binding.toolbarContainer.toolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT)
	}

	private fun makeToolbarOpaque() {
		val layout = binding.mainConstraintLayout
		ConstraintSet().apply {
			clone(layout)
			// Pins the content frame below the toolbar container, so the toolbar no longer
			// overlaps the content.
			connect(
				binding.mainFrameLayout.id, ConstraintSet.TOP, binding.toolbarContainerFrame.id,
				ConstraintSet.BOTTOM
			)
			applyTo(layout)
		}
		// The background colour is applied only while attached. The constraint change above
		// happens regardless.
		context?.also { context ->
			binding.toolbarContainer.toolbar.setBackgroundColor(
				ContextCompat.getColor(context, R.color.colorBackground)
			)
		}
	}

	override fun onEndButtonPressed(endButton: ToolbarEndButton) {
		// The view model hears of every press before any screen is opened, including presses that
		// then only lead to the subscription splash.
		viewModel.onEndButtonPressed(endButton)
		when {
			endButton == settingsEndButton -> startActivity(
				Intent(context, SettingsActivity::class.java)
			)
			// Without a subscription, the builder is not opened. The nearest added parent
			// fragment, or else the live activity, that is a SubscriptionPresenter shows the
			// splash instead. If none is found, nothing happens.
			endButton == customWorkoutButton ->
				if (viewModel.isUserSubscribed()) {
					startActivity(Intent(context, WorkoutBuilderActivity::class.java))
				} else {
					// Find the nearest added parent fragment, or else the live activity,
					// that can present the subscription screen.
					val fragment = generateSequence(parentFragment) { fragment -> fragment.parentFragment }
						.firstOrNull { fragment ->
							fragment is SubscriptionPresenter
									&& fragment.isAdded
						}
						?: activity?.takeUnless { activity -> activity.isDestroyed }
							?.let { activity -> activity as? SubscriptionPresenter }
					(fragment as? SubscriptionPresenter)?.presentSubscriptionSplashScreen()
				}
		}
	}
}
