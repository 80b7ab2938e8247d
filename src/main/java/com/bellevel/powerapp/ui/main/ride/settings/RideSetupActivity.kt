/*
 * Hosts the ride setup screens in a navigation host and wires the toolbar to its NavController. It
 * closes when the view model's shouldDismiss emits true. The start destination shows an end text
 * button and no navigation icon, while deeper destinations show a back chevron. Through
 * LoadingListener and ToolbarHost, screens can toggle the loading indicator and reach the action
 * bar.
 */
package com.bellevel.powerapp.ui.main.ride.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ActivityRideConfigBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RideSetupActivity : Hilt_RideSetupActivity(), LoadingListener, ToolbarHost {

    private val viewModel: RideSetupActivityViewModel by viewModels()

    private lateinit var navController: NavController
    private lateinit var binding: ActivityRideConfigBinding

    override val supportToolbar: ActionBar?
        get() = supportActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow setContentView, because the nav host fragment and toolbar come from the
        // inflated layout.
        initToolbar()
        // Observation is tied to this activity's lifecycle, so no updates arrive after it is
        // destroyed.
        viewModel.shouldDismiss.observe(this) { dismiss: Boolean ->
            if (dismiss) finish()
        }
    }

    private fun initToolbar() {
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        val toolbar = binding.toolbarContainer.toolbar
        setSupportActionBar(toolbar)
        val appBarConfig = AppBarConfiguration.Builder().build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig)
        // Added after setupActionBarWithNavController, and listeners run in the order added, so
        // this icon choice overrides the one set by that setup.
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            val isStart = destination.id == controller.graph.startDestinationId
            binding.endTextButton.isVisible = isStart
            val backIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_left, null)
            toolbar.navigationIcon = if (isStart) null else backIcon
        }
        // Closes the whole setup flow, not just the current screen.
        binding.endTextButton.setOnClickListener { finish() }
    }

    /**
     * Back moves up the navigation graph, using the default activity handling when it cannot.
     */
    override fun onBackPressed() {
        if (!navController.navigateUp()) super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false at the start destination, where there is nothing to navigate up to.
        return navController.navigateUp()
    }

    override fun setLoading(isLoading: Boolean) {
        binding.loadingIndicator.isVisible = isLoading
    }
}
