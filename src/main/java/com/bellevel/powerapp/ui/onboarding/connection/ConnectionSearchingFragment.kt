/*
 * Scans for bikes, lists the ones found and turns each ConnectionViewModel state into a screen
 * update or a call on the nearest Listener, which is located through findClosest. onViewCreated
 * registers the state observer and then starts the scan. Tapping a Bike item goes through
 * viewModel.selectItem before the Listener is asked to connect. While the fragment is attached,
 * connection-state broadcasts are passed to the view model together with the MonitorManager of the
 * closest MonitorManagerProvider. A Connecting state may carry a firmware update dialog, and the
 * action picked there is routed to the Listener or the view model.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.databinding.FragmentConnectionBinding
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.MonitorManagerProvider
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase.FirmwareUpdateDialog
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findClosest

@AndroidEntryPoint
class ConnectionSearchingFragment : Hilt_ConnectionSearchingFragment(), ConnectionFragment, ConnectionAdapter.Listener {

    override lateinit var binding: FragmentConnectionBinding
    private val viewModel: ConnectionViewModel by viewModels()
    override val listViewData: ConnectionFragment.ListViewData = ConnectionFragment.ListViewData(
        title = R.string.onboarding_connection_found_title,
        description = R.string.onboarding_connection_found_description
    )
    override val adapter: ConnectionAdapter = ConnectionAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findClosest<ToolbarHost>()?.setTitle(getString(R.string.onboarding_connecting_title))

        bindViewData()
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // Searching state changes nothing on screen.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ConnectionViewModel.State.Searching -> {}
                is ConnectionViewModel.State.DisplayBikes -> {
                    updateList(state.devices)
                }

                is ConnectionViewModel.State.NoBikesFound -> {
                    findClosest<Listener>()?.onNoBikesFound()
                }

                is ConnectionViewModel.State.Connecting -> {
                    showConnecting()
                    state.firmwareUpdateDialog?.let {
                        showDialog(it)
                    }
                }

                is ConnectionViewModel.State.Connected -> {
                    onConnected()
                }

                is ConnectionViewModel.State.ConnectionFailed -> {
                    onConnectionFailed()
                }
            }
        }
        // The scan starts only after the observer is in place, so every state the scan produces
        // reaches the when block above.
        viewModel.scanForWattbikes(requireContext())
    }

    /**
     * Returns true in every state except DisplayBikes, and also while the state has no value yet,
     * because null is not DisplayBikes.
     */
    override fun consumeBack() = viewModel.state.value !is ConnectionViewModel.State.DisplayBikes

    override fun onItemSelected(item: ConnectionAdapter.ConnectionItem) {
        // Only Bike items react to a tap. The Listener's connectToDevice runs inside the callback,
        // so it happens only if the view model invokes that callback.
        if (item is ConnectionAdapter.ConnectionItem.Bike) {
            viewModel.selectItem(item = item) {
                findClosest<Listener>()?.connectToDevice(item.monitor.monitor)
            }
        }
    }

    override fun doOnConnected() {
        // The first-ride expiry date is stored before the Listener is told that the bike is
        // connected.
        viewModel.setFirstRideExpiryDate()
        findClosest<Listener>()?.onBikeConnected()
    }

    override fun doOnConnectionFailed() {
        findClosest<Listener>()?.onBikeConnectionFailed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val filter = IntentFilter().apply {
            addAction(MonitorManager.BROADCAST_CONNECTION_STATE)
        }
        // The receiver is registered here and unregistered in onDetach, so broadcasts are handled
        // only while the fragment is attached.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(monitorConnectionBroadcastReceiver, filter)
    }

    override fun onDetach() {
        super.onDetach()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(monitorConnectionBroadcastReceiver)
    }

    private val monitorConnectionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a state extra is read as STATE_DISCONNECTED.
            val connectionState = intent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTED)
            // A broadcast without a monitor extra is dropped, whatever its state value.
            val monitor = intent.getParcelableExtra<Monitor?>(MonitorManager.PARAM_MONITOR_DEVICE) ?: return
            // If no MonitorManagerProvider is found, the update is dropped without notice.
            findClosest<MonitorManagerProvider>()
                ?.monitorManager
                ?.let { monitorManager ->
                    viewModel.onMonitorConnected(
                        monitor, connectionState, monitorManager
                    )
                }
        }
    }

    override fun onDevicesFound() {
        findClosest<Listener>()?.onDevicesFound()
    }

    private fun showDialog(
        dialog: FirmwareUpdateDialog,
    ) {
        dialog.show { confirmed ->
            viewModel.handleDialog()
            // A confirmed dialog uses primaryAction; anything else uses secondaryAction. For
            // example, cancelling a dialog that has no secondary action yields null, which leads
            // to onFirmwareUpdateCancelled.
            when (val onClick = (if (confirmed) dialog.primaryAction else null)
                ?: dialog.secondaryAction) {
                is FirmwareUpdateDialog.Action.UpdateFirmware,
                FirmwareUpdateDialog.Action.ActivateModuleBluetooth -> findClosest<Listener>()?.onUpdateFirmware(
                    sourceMonitor = dialog.monitor
                )

                FirmwareUpdateDialog.Action.RemindMeLater -> {
                    // Remind me later stores the reminder date and then continues as if the
                    // connection succeeded.
                    viewModel.updateReminderDateModelBSensor()
                    findClosest<Listener>()?.onBikeConnected()
                }
                // The support URL comes from a string resource and is handed to the view model to
                // open.
                FirmwareUpdateDialog.Action.OpenSupport -> {viewModel.openSupportUrl(getString(R.string.dfu_firmware_update_model_b_url))}
                null,
                FirmwareUpdateDialog.Action.Cancel,
                FirmwareUpdateDialog.Action.Ok -> findClosest<Listener>()?.onFirmwareUpdateCancelled()

                FirmwareUpdateDialog.Action.PlugInCharger -> {
                    // Plug in charger triggers no action
                }
            }
        }
    }

    /**
     * The positive button reports true. The negative button exists only when secondaryAction is
     * set and reports false. Cancelling through back or a tap outside also reports false, so it is
     * handled like the secondary action.
     */
    private fun FirmwareUpdateDialog.show(
        onComplete: (Boolean) -> Unit,
    ) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title.getString(resources))
            setMessage(message.getString(resources))
            setCancelable(true)
            setPositiveButton(primaryAction.title.getString(resources)) { _, _ -> onComplete(true) }
            secondaryAction?.let {
                setNegativeButton(it.title.getString(resources)) { _, _ -> onComplete(false) }
            }
            setOnCancelListener { onComplete(false) }
        }.create().show()
    }


    /**
     * Implemented by whatever findClosest finds near this fragment. When none is found, each call
     * made on it is skipped.
     */
    interface Listener {
        fun onDevicesFound()
        fun onNoBikesFound()
        fun onBikeConnected()
        fun onBikeConnectionFailed()
        fun connectToDevice(monitor: Monitor)
        fun onUpdateFirmware(sourceMonitor: Monitor)
        fun onFirmwareUpdateCancelled()
    }
}
