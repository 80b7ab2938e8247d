/*
 * Runs the heart-rate monitor search step of onboarding inside a connection list screen. The view
 * model does the scanning and connecting, and the fragment observes its state to redraw the list
 * or show progress. Outcomes go to the nearest parent fragment or activity that implements
 * Listener. The HrBeltManager comes from an HrBeltManagerProvider found the same way, and it must
 * be handed to the view model before scanning starts.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.communication.manager.HrBeltManager
import com.bellevel.powerapp.databinding.FragmentConnectionBinding
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionAdapter
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HeartRateSearchingFragment : Hilt_HeartRateSearchingFragment(), ConnectionFragment, ConnectionAdapter.Listener {
    /**
     * These callbacks are looked up again each time they fire, so an event is dropped without
     * error when no host implements this interface.
     */
    interface Listener {
        fun onHeartRateMonitorConnected()
        fun onHeartRateMonitorConnectionFailed()
        fun onUpdateActionBar()
        fun onNoHeartRateMonitorsFound()
    }

    /**
     * A null result here, whether no provider or no manager, ends the step as a connection
     * failure.
     */
    interface HrBeltManagerProvider {
        fun getHrBeltManager(): HrBeltManager?
    }

    override lateinit var binding: FragmentConnectionBinding

    private val viewModel: HeartRateConnectionViewModel by viewModels()

    override val listViewData =
        ConnectionFragment.ListViewData(
            com.bellevel.powerapp.R.string.onboarding_hrm_found_title,
            com.bellevel.powerapp.R.string.onboarding_hrm_found_description,
        )
    override val adapter: ConnectionAdapter = ConnectionAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment's own layoutInflater is used, so the passed inflater and container are
        // ignored.
        binding = FragmentConnectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observer is tied to the view's lifecycle, so a re-created view receives the latest
        // state again.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                HeartRateConnectionViewModel.State.Searching -> {
                }
                is HeartRateConnectionViewModel.State.DisplayHRM -> updateList(it.devices)
                HeartRateConnectionViewModel.State.NoHRMFound ->
                    findListener()?.onNoHeartRateMonitorsFound()
                is HeartRateConnectionViewModel.State.Connecting -> {
                    showConnecting()
                    findListener()?.onUpdateActionBar()
                }
                is HeartRateConnectionViewModel.State.Connected -> onConnected()
                is HeartRateConnectionViewModel.State.ConnectionFailed -> onConnectionFailed()
                else -> {}
            }
        }
        bindViewData()

        // A re-created view that was already connecting or connected must not start a second scan
        // over the active connection.
        val currentState = viewModel.state.value
        if (currentState is HeartRateConnectionViewModel.State.Connected ||
            currentState is HeartRateConnectionViewModel.State.Connecting
        ) {
            return
        }

        // setHRManager must run before scanForHrm, because the scan needs the manager.
        findHrBeltManagerProvider()?.getHrBeltManager()?.let {
            viewModel.setHRManager(it)
            viewModel.scanForHrm()
        } ?: doOnConnectionFailed()
    }

    override fun doOnConnected() {
        findListener()?.onHeartRateMonitorConnected()
    }

    override fun doOnConnectionFailed() {
        findListener()?.onHeartRateMonitorConnectionFailed()
    }

    override fun onItemSelected(item: ConnectionAdapter.ConnectionItem) {
        (item as? ConnectionAdapter.ConnectionItem.HRM)?.let {
            viewModel.selectMonitor(it)
        }
    }

    override fun onDevicesFound() {
        findListener()?.onUpdateActionBar()
    }

    private fun findListener(): Listener? = findParentOrActivity()

    private fun findHrBeltManagerProvider(): HrBeltManagerProvider? = findParentOrActivity()

    // Nearest added parent fragment implementing T, otherwise the hosting activity if it is still alive
    private inline fun <reified T> findParentOrActivity(): T? {
        var parent = parentFragment
        while (parent != null) {
            // Parents that are no longer added are skipped, and the search keeps climbing.
            if (parent is T && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        // If the activity does not implement T, the safe cast gives null.
        return activity?.takeIf { !it.isDestroyed } as? T
    }
}
