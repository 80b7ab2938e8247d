/*
 * Shows stored details and live diagnostics for one bike from the recent-monitor list, and can
 * connect to it through the bound communication service to query and control it. onCreate takes
 * the RecentMonitor and the connect flag from saved state or from intent extras, and wires the
 * advanced and debug buttons to DiagnosticsManager, SensorManager and the view model. When
 * connecting is requested, onStart scans for a matching device. Connection callbacks and
 * initDataReceivers then wait until the bike accepts commands, after which bikeConnectedAndReady
 * picks views by bike type and sends get-requests, each paired with an Rx subscription that
 * forwards replies to DiagnosticsFragment on the main thread. monitorManager gates every command
 * through getDiagnosticsManager and getSensorManager, and onStop sends stop commands, drops all
 * subscriptions and disconnects, in that order.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.DiagnosticsManager
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.BikeFeatures
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.CoefficientValues
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.DiagnosticSignal
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.MotorThresholdValues
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.PTDiagnosticTestResult
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.ProgMode
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest
import com.bellevel.powerapp.communication.manager.model.BellevelCommand
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.monitor.Monitor.BellevelType
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.communication.sensor.SensorManager
import com.bellevel.powerapp.communication.sensor.SensorManager.SensorState
import com.bellevel.powerapp.communication.sensor.SensorManager.SensorType
import com.bellevel.powerapp.communication.sensor.SensorManager.Shifter
import com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.communication.monitor.RecentMonitor
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.service.DebugMessageService
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.databinding.ActivityBellevelDetailsBinding
import com.bellevel.powerapp.databinding.BellevelAdvancedSettingsBinding
import com.bellevel.powerapp.databinding.BellevelAdvancedSettingsDebugBinding
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.engine.service.MonitorCommunicationService
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment
import com.bellevel.powerapp.utils.ConnectionStateHelper
import dagger.hilt.android.AndroidEntryPoint
import java.nio.charset.StandardCharsets
import java.util.Date
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Hilt generates the Hilt_ base class that this activity extends. Every Subscription field below
 * except debugMessagesSubscription belongs to one connection and is released in
 * destroyDataReceivers. debugMessagesSubscription lives from onStart to onStop, whether or not the
 * bike is connected.
 */
@AndroidEntryPoint
class BellevelDetailsActivity : Hilt_BellevelDetailsActivity() {

    /**
     * Supplies the gearing and shifter configuration LiveData observed in getGearsConfiguration,
     * and handles the eleven and twenty-two gear commands.
     */
    private val viewModel: BellevelDetailsViewModel by viewModels()

    /**
     * The bike whose details are shown. onCreate finishes the activity when neither saved state
     * nor the intent provides one, so later code dereferences it with !!.
     */
    private var recentMonitor: RecentMonitor? = null
    /**
     * Set in initDataReceivers from the bound service and cleared in destroyDataReceivers. While
     * it is null, getDiagnosticsManager and getSensorManager return null, so the command buttons
     * either do nothing or show a not-connected toast.
     */
    private var monitorManager: MonitorManager? = null
    private var debugMessagesSubscription: Subscription? = null
    private var monitorReadySubscription: Subscription? = null
    private var leftShifterDataSubscription: Subscription? = null
    private var rightShifterDataSubscription: Subscription? = null
    private var motorThresholdValuesSubscription: Subscription? = null
    private var runningTimeSubscription: Subscription? = null
    private var resistanceAlgorithmSubscription: Subscription? = null
    private var usbChipFirmwareVersionSubscription: Subscription? = null
    /**
     * Looked up once in onCreate from the layout. It receives every value this activity reads from
     * the bike or from storage.
     */
    private var diagnosticsFragment: DiagnosticsFragment? = null
    private var diagnosticSignalSubscription: Subscription? = null
    private var coefficientValuesSubscription: Subscription? = null
    private var offsetValueSubscription: Subscription? = null
    private var bikeFeaturesSubscription: Subscription? = null
    private var examModeSubscription: Subscription? = null
    private var diagnosticTestSubscription: Subscription? = null
    private var connectionStateHelper: ConnectionStateHelper? = null
    /**
     * The live monitor adopted after a scan match or a STATE_CONNECTED callback; null while not
     * connected. Display code prefers it over recentMonitor, and bikeConnectedAndReady picks its
     * layout from its bellevelType.
     */
    private var connectedMonitor: Monitor? = null
    /**
     * When false, the screen only shows stored info: onStart does not scan or start receivers, and
     * the connection text is hidden.
     */
    private var connectToMonitor: Boolean = false
    /**
     * Set when the user declines Bluetooth or location services. It suppresses the scan in onStart
     * and the location dialog in onResume.
     */
    private var showLimitedInfo: Boolean = false

    private lateinit var binding: ActivityBellevelDetailsBinding
    private lateinit var bindingAdvancedSettings: BellevelAdvancedSettingsBinding
    private lateinit var bindingDebug: BellevelAdvancedSettingsDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBellevelDetailsBinding.inflate(layoutInflater)
        // Both extra bindings attach to the already inflated hierarchy rather than inflating new
        // views, so all three bindings reach views of the same tree; the debug binding is bound
        // from the advanced settings root.
        bindingAdvancedSettings = BellevelAdvancedSettingsBinding.bind(binding.root)
        bindingDebug = BellevelAdvancedSettingsDebugBinding.bind(bindingAdvancedSettings.root)

        setContentView(binding.root)
        recentMonitor = null
        // On recreation the saved values are read first. A location dialog that is still showing
        // is handed this new instance's listener, so its buttons act on the current activity.
        if (savedInstanceState != null) {
            recentMonitor = savedInstanceState.getParcelable(PARAM_RECENT_MONITOR)
            connectToMonitor = savedInstanceState.getBoolean(PARAM_CONNECT_TO_MONITOR)
            connectedMonitor = savedInstanceState.getParcelable(PARAM_CONNECTED_MONITOR)
            (supportFragmentManager
                    .findFragmentByTag(DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG)
                    as GeneralDialogFragment?)?.setListener(enableLocationServicesDialogListener)
        }
        // Intent extras are read only when saved state gave no monitor, so restored state takes
        // precedence over the launch intent.
        if (intent.extras != null && recentMonitor == null) {
            recentMonitor = intent.extras!!.getParcelable(PARAM_RECENT_MONITOR)
            connectToMonitor = intent.extras!!.getBoolean(PARAM_CONNECT_TO_MONITOR)
        }
        // With no monitor there is nothing to show. Finishing here is what lets the rest of the
        // class treat recentMonitor as non-null.
        if (recentMonitor == null) {
            TLog.w("Missing connectedMonitor, nothing to do...")
            finish()
            return
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The button's activated flag holds the current advanced-settings visibility, and each
        // click flips it. The button starts hidden; bikeConnectedAndReady shows it only when
        // connectedMonitor is set.
        binding.showAdvancedSettingsButton.setOnClickListener {
            setAdvancedSettingsVisible(!binding.showAdvancedSettingsButton.isActivated)
        }
        binding.showAdvancedSettingsButton.visibility = View.GONE
        diagnosticsFragment = supportFragmentManager.findFragmentById(R.id.diagnostics_fragment) as DiagnosticsFragment?
        connectionStateHelper = ConnectionStateHelper(this)

        // Setup pairing buttons
        bindingAdvancedSettings.pairLeftShifterButton.apply {
            setOnClickListener {
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PAIR_LEFT_SHIFTER)
                startShifterPairing(SensorManager.SensorType.LeftShifter)
            }
        }
        bindingAdvancedSettings.pairRightShifterButton.apply {
            setOnClickListener {
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PAIR_RIGHT_SHIFTER)
                startShifterPairing(SensorManager.SensorType.RightShifter)
            }
        }

        // Advanced settings buttons
        bindingAdvancedSettings.debugOptionsContainer.visibility = View.GONE
        // Send parses both threshold inputs before sending. Get only requests the values; the
        // reply reaches the inputs only if getMotorThresholdValues has subscribed to
        // motorThresholdValuesObservable.
        bindingDebug.thresholdValueButton.apply {
            setOnClickListener {
                sendMotorThresholdValues()
            }
        }
        bindingDebug.getThresholdValueButton.apply {
            setOnClickListener {
                getDiagnosticsManager()?.sendGetThresholdValues()
            }
        }
        // These listeners call through getDiagnosticsManager()?. or getSensorManager()?., so when
        // not connected, or with a MODEL_B bike, they silently do nothing. The pairing, DFU and
        // threshold actions show a toast in that case instead.
        bindingAdvancedSettings.setZeroState.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SET_ZERO_STATE)
            getDiagnosticsManager()?.sendSetZeroState()
        }
        bindingAdvancedSettings.disconnectShifters.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DISCONNECT_SHIFTERS)
            getSensorManager()?.deleteBothShifters()
        }
        bindingAdvancedSettings.motorThresholdCalibration.setCommandExecuteListener {
            getDiagnosticsManager()?.sendCalibrateMotorThresholdValues()
        }
        bindingAdvancedSettings.useStableResistanceAlgorithm.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.USE_STABLE_ALGORITHM)
            getDiagnosticsManager()?.sendSetResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm.Stable)
        }
        bindingAdvancedSettings.useStableResistanceAlgorithm.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.USE_STABLE_ALGORITHM)
            getDiagnosticsManager()?.sendSetResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm.Stable)
        }
        bindingAdvancedSettings.useExperimentalResistanceAlgorithm.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.USE_EXPERIMENTAL_ALGORITHM)
            getDiagnosticsManager()?.sendSetResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm.Experimental)
        }
        // DFU restarts go through sendRestartInDFUMode, which shows a toast when no diagnostics
        // manager is available.
        bindingDebug.leftShifterDfu.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DFU_LEFT_SHIFTER)
            sendRestartInDFUMode(DiagnosticsManager.ProgMode.LeftShifter)
        }
        bindingDebug.rightShifterDfu.setCommandExecuteListener {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DFU_RIGHT_SHIFTER)
            sendRestartInDFUMode(DiagnosticsManager.ProgMode.RightShifter)
        }
        // Exam mode is switched on or off here, and its current state comes back through
        // examModeObservable once getExamMode has subscribed.
        bindingDebug.enableExamMode.setCommandExecuteListener {
            getDiagnosticsManager()?.sendSetExamMode(true)
        }
        bindingDebug.disableExamMode.setCommandExecuteListener {
            getDiagnosticsManager()?.sendSetExamMode(false)
        }

        // This choice uses the stored recentMonitor type, before any connection exists. For
        // COMMERCIAL_MONITOR and PTS2 the gear buttons and three debug actions are hidden and
        // receive no listeners; every other type gets the listeners in the else branch.
        if (BellevelType.COMMERCIAL_MONITOR == recentMonitor!!.bellevelType || BellevelType.PTS2 == recentMonitor!!.bellevelType) {
            bindingAdvancedSettings.setElevenGearsConfig.visibility = View.GONE
            bindingAdvancedSettings.setStandardGearsConfig.visibility = View.GONE

            bindingDebug.digitalBoardDfu.visibility = View.GONE
            bindingDebug.sendSessionToken.visibility = View.GONE
            bindingDebug.sensorBoardDfu.visibility = View.GONE
        } else {
            // The gear buttons delegate to the view model. The resulting configuration arrives
            // through the gearingSetup LiveData that getGearsConfiguration observes.
            bindingAdvancedSettings.setElevenGearsConfig.setCommandExecuteListener {
                viewModel.onSetElevenGears()
            }
            bindingAdvancedSettings.setStandardGearsConfig.setCommandExecuteListener {
                viewModel.onSetTwentyTwoGears()
            }

            bindingDebug.digitalBoardDfu.setCommandExecuteListener {
                sendRestartInDFUMode(DiagnosticsManager.ProgMode.DigitalBoard)
            }
            // The token is sent only if a diagnostics manager exists, the application user is
            // authenticated, that user is absent or not anonymous, and the current platform user
            // has a session token. The token is then encoded as UTF-8 bytes and sent as a
            // passthrough command.
            bindingDebug.sendSessionToken.setCommandExecuteListener {
                val diagnosticsManager = getDiagnosticsManager()
                if (diagnosticsManager != null) {
                    val user  = UserService.getInstance().currentApplicationUser
                    val parseUser = ParseCustomUser.getCurrentUser()
                    if (user.isAuthenticated) {
                        val currentUser = user.user
                        if ((currentUser == null || !currentUser.isAnonymousUser) && parseUser.sessionToken != null) {
                            val sessionTokenBytes: ByteArray = parseUser.sessionToken.toByteArray(StandardCharsets.UTF_8)
                            diagnosticsManager.sendAppPassthoughCommand(sessionTokenBytes)
                        }
                    }
                }
            }
            bindingDebug.sensorBoardDfu.setCommandExecuteListener {
                sendRestartInDFUMode(DiagnosticsManager.ProgMode.SensorBoard)
            }
        }

        // In stored-info mode the state text is hidden and the icon shows disconnected.
        // updateState leaves it at that, because it applies a state only when connectToMonitor is
        // true.
        if (!connectToMonitor) {
            binding.deviceConnectionStateText.visibility = View.GONE
            applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTED)
        }

        // At this point connectedMonitor is null unless it was restored, so the name and fragment
        // are usually filled from recentMonitor.
        updateState()
        TLog.d("BellevelDetailsActivity created.")
    }

    private fun updateState() {
        // Called from Rx callbacks and, through stopScan, from onStop; it skips view updates once
        // the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }

        // Maps the service's monitorState: Disconnect gives DISCONNECTED, Connect gives CONNECTED,
        // and any other state gives CONNECTING. With no service the state stays DISCONNECTED.
        if (connectToMonitor) {
            var wattState = ConnectionStateHelper.ConnectionState.DISCONNECTED
            val service = this.service
            if (service != null) {
                when (service.monitorState) {
                    MonitorManager.MonitorState.Disconnect ->
                        wattState = ConnectionStateHelper.ConnectionState.DISCONNECTED
                    MonitorManager.MonitorState.Connect ->
                        wattState = ConnectionStateHelper.ConnectionState.CONNECTED
                    else ->
                        wattState = ConnectionStateHelper.ConnectionState.CONNECTING
                }
            }
            applyConnectionState(wattState)
        }

        // Live data from connectedMonitor wins over the stored record. While nothing is connected
        // the advanced-settings toggle is hidden, and the last-used date always comes from
        // recentMonitor.
        var monitor = connectedMonitor
        if (monitor == null) {
            binding.showAdvancedSettingsButton.visibility = View.GONE
            monitor = recentMonitor
        }
        val lastConnectedDate: Date? = recentMonitor?.lastUsed

        binding.deviceName.text = monitor?.serialNumber
        diagnosticsFragment?.updateBellevelInfo(monitor, lastConnectedDate)
    }

    override fun onStart() {
        super.onStart()
        // The fragment's debug list is cleared before subscribing, so it shows only messages for
        // this bike's serial number from the new subscription.
        if (recentMonitor != null) {
            diagnosticsFragment?.setCurrentBikeSerialNumber(recentMonitor?.serialNumber)
            diagnosticsFragment?.clearDebugMessages()
            debugMessagesSubscription = DebugMessageService
                    .getDebugMessages(recentMonitor!!.serialNumber)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { messages  ->
                        diagnosticsFragment?.updateDebugMessages(messages)
                    }
        }

        // Scans only when connecting is requested, the user has not declined Bluetooth or
        // location, and no monitor is already connected, such as one restored from saved state.
        if (connectToMonitor && !showLimitedInfo && connectedMonitor == null) {
            startScan()
        }

        // initDataReceivers returns early while no service or monitor manager is available. Once
        // they exist, it re-creates the receivers that onStop dropped.
        if (connectToMonitor) {
            initDataReceivers()
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog is offered only when Bluetooth is on but location services are off, and never
        // in limited-info mode.
        if (connectToMonitor && !showLimitedInfo && (isBluetoothEnabled && !isLocationServicesEnabled)) {
            showEnableLocationServicesDialog()
        }
    }

    private fun showEnableLocationServicesDialog() {
        GeneralDialogFragment
                .newInstance(
                        enableLocationServicesDialogListener,
                        getString(R.string.info_title_location_services_required),
                        getString(R.string.info_msg_location_services_required),
                        getString(R.string.enable),
                        getString(R.string.action_cancel)
                )
                .show(supportFragmentManager, DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG)
    }

    override fun onStop() {
        // Send stop pairing comand
        val sensorManager = getSensorManager()
        // The stop commands must go out before destroyDataReceivers. That call nulls
        // monitorManager, after which getSensorManager and getDiagnosticsManager return null and
        // nothing could be sent.
        if (sensorManager != null) {
            val bellevelType = connectedMonitor?.bellevelType
            // Only ATOM, ATOM_2020 and PROTON are sent the stop-pairing command; these are the
            // same types for which startShifterPairing starts pairing.
            if (bellevelType === BellevelType.ATOM || bellevelType === BellevelType.ATOM_2020 ||
                    bellevelType === BellevelType.PROTON) {
                sensorManager.sendStopShifterPairing()
            }
        }
        // Send stop diagnostics signals command.
        getDiagnosticsManager()?.sendStopDiagnosticsSignals()
        stopScan()
        destroyDataReceivers()
        // Clears connectedMonitor, so the next onStart scans for the bike again.
        disconnectFromDevice()
        if (debugMessagesSubscription != null && !debugMessagesSubscription!!.isUnsubscribed) {
            debugMessagesSubscription!!.unsubscribe()
        }
        debugMessagesSubscription = null
        super.onStop()
    }

    override fun onDestroy() {
        // Stops the communication service when the activity is destroyed, not when it stops.
        service?.stop()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Five values are saved. The advanced-settings visibility is taken from the toggle
        // button's activated flag, which is the only place it is stored.
        outState.putParcelable(PARAM_RECENT_MONITOR, recentMonitor)
        outState.putParcelable(PARAM_CONNECTED_MONITOR, connectedMonitor)
        outState.putBoolean(PARAM_CONNECT_TO_MONITOR, connectToMonitor)
        outState.putBoolean(PARAM_SHOW_LIMITED_INFO, showLimitedInfo)
        outState.putBoolean(PARAM_ADVANCED_SETTINGS_VISIBLE, binding.showAdvancedSettingsButton.isActivated)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The monitors are overwritten only when saved values are non-null, so a value already
        // read in onCreate is kept otherwise.
        val savedRecentMonitor: RecentMonitor? = savedInstanceState.getParcelable(PARAM_RECENT_MONITOR)
        if (savedRecentMonitor != null) {
            recentMonitor = savedRecentMonitor
        }
        val savedConnectedMonitor: Monitor? = savedInstanceState.getParcelable(PARAM_CONNECTED_MONITOR)
        if (savedConnectedMonitor != null) {
            connectedMonitor = savedConnectedMonitor
        }
        connectToMonitor = savedInstanceState.getBoolean(PARAM_CONNECT_TO_MONITOR)
        // Restores the toggle and the switcher page together through setAdvancedSettingsVisible.
        setAdvancedSettingsVisible(savedInstanceState.getBoolean(PARAM_ADVANCED_SETTINGS_VISIBLE))
        // showLimitedInfo is restored only here, not in onCreate. onResume runs after this method,
        // so its location dialog check sees the restored value.
        showLimitedInfo = savedInstanceState.getBoolean(PARAM_SHOW_LIMITED_INFO)
    }

    private fun setAdvancedSettingsVisible(visible: Boolean) {
        // The activated flag, the button label and the switcher page always change together;
        // onSaveInstanceState later reads the flag back as the visibility.
        binding.showAdvancedSettingsButton.isActivated = visible
        binding.showAdvancedSettingsButton.text = if (visible)
            getString(R.string.hide_advanced_settings)
        else
            getString(R.string.label_show_advanced_settings)
        binding.viewSwitcher.displayedChild = if (visible) 1 else 0
    }

    override fun onSupportNavigateUp(): Boolean {
        // If the activity has been started from a notification, rebuild the up task stack before finishing.
        if (intent != null && intent.hasExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION)) {
            val taskStackBuilder = TaskStackBuilder.create(this)
            onCreateSupportNavigateUpTaskStack(taskStackBuilder)
            onPrepareSupportNavigateUpTaskStack(taskStackBuilder)
            taskStackBuilder.startActivities()
            try {
                // If finishing the whole task affinity throws IllegalStateException, only this
                // activity is finished; the rebuilt stack has already been started either way.
                ActivityCompat.finishAffinity(this)
            } catch (e: IllegalStateException) {
                finish()
            }
            return true
        }
        return super.onSupportNavigateUp()
    }

    private fun startScan() {
        // With Bluetooth off, the scan waits for onEnableBluetoothResponse, which calls startScan
        // again if the user agrees.
        if (!isBluetoothEnabled) {
            enableBluetoothIfNeeded()
            return
        }
        // A true result means the scan must wait for a permission answer; onPermissionsGranted
        // restarts it for request code 34.
        if (requestLocationPermissionsIfNeeded()) {
            return
        }
        // A MODEL_B bike is never scanned for, and the method returns before the activity
        // indicator is switched on.
        var usedBellevel: Monitor? = null
        if (recentMonitor != null
                && Monitor.BellevelType.MODEL_B != recentMonitor!!.bellevelType
        ) {
            usedBellevel = recentMonitor
        }
        if (usedBellevel == null) {
            // Nothing to search...
            return
        }
        TLog.d("Start scanning for: {0}", recentMonitor)
        setBackgroundActivityIndicatorVisible(true)
        // The filter reads recentMonitor again on every device, so only devices matching the
        // current record pass and MODEL_B records let nothing through.
        MonitorService
                .getInstance()
                .startDiscovering(this)
                .filter { device ->
                    // only pass devices matching the recent monitor
                    recentMonitor != null
                            && Monitor.BellevelType.MODEL_B != recentMonitor!!.bellevelType
                            && device.matches(recentMonitor!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<EnrichedMonitorDevice>() {
                    override fun onCompleted() {
                        TLog.d("Scan completed, stop")
                        stopScan()
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Error while scanning for BLE devices.")
                        stopScan()
                    }

                    // DFU-type devices are ignored and the scan keeps running. The first other
                    // match stops the scan, becomes connectedMonitor, is connected and saved as a
                    // recent monitor, unless the activity is already finishing.
                    override fun onNext(device: EnrichedMonitorDevice?) {
                        if (device != null && device.monitor.type != Monitor.Type.DFU) {
                            TLog.d("Matching monitor found: {0}", device.monitor)
                            stopScan()
                            setBackgroundActivityIndicatorVisible(false)
                            val monitor = device.monitor
                            if (!isFinishing && !isDestroyed) {
                                connectedMonitor = monitor
                                connectToDevice(monitor)
                                updateState()
                                MonitorService
                                        .getInstance()
                                        .createOrUpdateRecentMonitor(monitor, null)
                            }
                        }
                    }
                })
    }

    private fun stopScan() {
        // Also called from onStop and from the scan's completion and error paths, even when no
        // scan is running; it always refreshes the screen through updateState.
        TLog.d("Stop scanning...")
        MonitorService
                .getInstance()
                .stopDiscovering()
        setBackgroundActivityIndicatorVisible(false)
        updateState()
    }

    private fun disconnectFromDevice() {
        TLog.d("Disconnection from monitor: {0}", connectedMonitor)
        // Asks the service to disconnect and forgets the live monitor, so display code falls back
        // to recentMonitor.
        service?.disconnect()
        connectedMonitor = null
    }

    override fun onEnableBluetoothResponse(enabled: Boolean) {
        super.onEnableBluetoothResponse(enabled)
        // A refusal switches to limited-info mode, which keeps later onStart calls from scanning
        // again.
        if (enabled) {
            startScan()
        } else {
            showLimitedInfo = true
        }
    }

    private val enableLocationServicesDialogListener: GeneralDialogFragment.OnDialogFragmentClickListener =
            object : GeneralDialogFragment.OnDialogFragmentClickListener {
                // Positive asks the base activity to open location services. Negative switches to
                // limited-info mode and refreshes the screen.
                override fun onDialogPositiveClick(dialog: GeneralDialogFragment) {
                    enableLocationServices()
                    dialog.dismiss()
                }

                override fun onDialogNegativeClick(dialog: GeneralDialogFragment) {
                    showLimitedInfo = true
                    updateState()
                    dialog.dismiss()
                }
            }

    override fun onPermissionsGranted(requestCode: Int) {
        super.onPermissionsGranted(requestCode)
        // Only request code 34 restarts the scan; any other code is handled only by the base
        // class.
        if (requestCode == 34) {
            startScan()
        }
    }

    override fun onDeviceConnected() {
        TLog.d("Monitor connected.")
        // Refreshes the connection icon and the displayed monitor from the service state.
        updateState()
    }

    override fun onMonitorStateChanged(state: Int, monitor: Monitor) {
        TLog.d("state: {0}, connectedMonitor: {1}", state, monitor.serialNumber)
        // Callbacks for any other bike are ignored. recentMonitor cannot be null here, because
        // onCreate finishes the activity without it.
        val expectedMonitor = recentMonitor
        if (!Monitor.matches(expectedMonitor!!, monitor)) {
            TLog.d("Unexpected connectedMonitor passed expected: {0}, passed: {1}", expectedMonitor, monitor)
            return
        }

        // STATE_DISCONNECTED drops the receivers. STATE_CONNECTED adopts the reporting monitor as
        // connectedMonitor and starts the receivers. STATE_CONNECTING and STATE_DISCONNECTING only
        // update the indicator.
        when (state) {
            MonitorManager.STATE_DISCONNECTED -> {
                applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTED)
                destroyDataReceivers()
            }
            MonitorManager.STATE_CONNECTED -> {
                applyConnectionState(ConnectionStateHelper.ConnectionState.CONNECTED)
                // The reporting instance replaces connectedMonitor, so the layout chosen in
                // bikeConnectedAndReady follows the type this monitor reports.
                connectedMonitor = monitor
                initDataReceivers()
            }
            MonitorManager.STATE_CONNECTING -> applyConnectionState(ConnectionStateHelper.ConnectionState.CONNECTING)
            MonitorManager.STATE_DISCONNECTING -> applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTING)
        }
    }

    /**
     * Initialize the needed communication managers and send the needed commands.
     */
    private fun initDataReceivers() {
        // Without a bound service there is no manager to listen to.
        val service = this.service ?: return
        // Receivers from an earlier call are dropped first. Both onStart and STATE_CONNECTED call
        // this method, and the reset keeps them from leaving duplicate subscriptions.
        if (monitorManager != null) {
            destroyDataReceivers()
        }
        // The field is assigned even when the service has no manager, so the command getters keep
        // returning null in that case.
        monitorManager = service.monitorManager
        if (service.monitorManager == null) {
            return
        }

        // The WpmInfo listener is subscribed before GetWpmInfo is sent so the reply cannot be
        // missed. Only the first WpmInfo emission runs bikeConnectedAndReady().
        if (!service.monitorManager.monitorSessionManager.canSendCommands()) {
            // Wait until the commands can be communicated with the bike, before sending commands.
            monitorReadySubscription =
                    monitorManager!!.wpmInfoObservable.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<MonitorManager.WpmInfo>() {
                        override fun onCompleted() {}
                        override fun onError(e: Throwable) {
                            TLog.w(e, "Error while waiting for the bike to be operational.")
                        }

                        override fun onNext(wpmInfo: MonitorManager.WpmInfo?) {
                            bikeConnectedAndReady()
                        }
                    })
            service.monitorManager.sendCommand(BellevelCommand.GetWpmInfo)
        } else {
            // When commands can already be sent, the bike is treated as ready at once.
            bikeConnectedAndReady()
        }
    }

    private fun bikeConnectedAndReady() {
        // MODEL_B is the fallback when no monitor is connected or its type is null, and it selects
        // the branch that sets up nothing.
        var bellevelType = BellevelType.MODEL_B

        TLog.d("Monitor ready, sending diagnostics commands and initialing event receivers.")
        // Default visibility of advanced settings section.
        bindingAdvancedSettings.debugOptionsContainer.visibility = View.GONE
        bindingDebug.sendSessionToken.visibility = View.GONE
        bindingDebug.sensorBoardDfu.visibility = View.GONE
        bindingDebug.thresholdsDebugContainer.visibility = View.GONE
        bindingAdvancedSettings.motorThresholdCalibration.visibility = View.GONE
        bindingAdvancedSettings.useStableResistanceAlgorithm.visibility = View.GONE
        binding.showAdvancedSettingsButton.visibility = if (connectedMonitor == null) View.GONE else View.VISIBLE
        bindingAdvancedSettings.useExperimentalResistanceAlgorithm.visibility = View.GONE

        if (connectedMonitor != null) {
            bellevelType = connectedMonitor!!.bellevelType ?: BellevelType.MODEL_B
        }
        TLog.d("Setup {0} layout.", bellevelType)
        // Every branch except MODEL_B starts the diagnostics signal and requests features,
        // offsets, coefficients, running time and exam mode. Shifter state is requested only for
        // ATOM, ATOM_2020 and PROTON, the USB chip firmware only for ATOM, and gears for all
        // except AIR. Diagnostic tests run for every type except ATOM. Any other type throws
        // IllegalStateException.
        when (bellevelType) {
            BellevelType.MODEL_B -> {
            }
            BellevelType.ATOM -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.VISIBLE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getShiftersState()
                getUsbChipFirmwareVersion()
                getRunningTime()
                getExamMode()
                getGearsConfiguration()
            }
            BellevelType.COMMERCIAL_MONITOR -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.GONE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.GONE
                findViewById<View>(R.id.left_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.right_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.pair_guide).visibility = View.GONE
                findViewById<View>(R.id.send_session_token).visibility = View.VISIBLE
                findViewById<View>(R.id.sensor_board_dfu).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getRunningTime()
                getExamMode()
                getGearsConfiguration()
                getDiagnosticTestValues(BellevelType.COMMERCIAL_MONITOR)
            }
            BellevelType.PTS2 -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.GONE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.GONE
                findViewById<View>(R.id.left_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.right_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.pair_guide).visibility = View.GONE
                findViewById<View>(R.id.send_session_token).visibility = View.VISIBLE
                findViewById<View>(R.id.sensor_board_dfu).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getRunningTime()
                getExamMode()
                getGearsConfiguration()
                getDiagnosticTestValues(BellevelType.PTS2)
            }
            BellevelType.ATOM_2020 -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.VISIBLE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getShiftersState()
                getRunningTime()
                getExamMode()
                getGearsConfiguration()
                getDiagnosticTestValues(BellevelType.ATOM_2020)
            }
            BellevelType.PROTON -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.VISIBLE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getShiftersState()
                getRunningTime()
                getExamMode()
                getGearsConfiguration()
                getDiagnosticTestValues(BellevelType.PROTON)
            }
            BellevelType.AIR -> {
                findViewById<View>(R.id.shifter_buttons_container).visibility = View.GONE
                findViewById<View>(R.id.disconnect_shifters).visibility = View.GONE
                findViewById<View>(R.id.left_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.right_shifter_dfu).visibility = View.GONE
                findViewById<View>(R.id.pair_guide).visibility = View.GONE
                findViewById<View>(R.id.send_session_token).visibility = View.VISIBLE
                findViewById<View>(R.id.sensor_board_dfu).visibility = View.VISIBLE
                startDiagnosticsSignal()
                getBikeFeatures()
                getOffsets()
                getCoefficients()
                getRunningTime()
                getExamMode()
                getDiagnosticTestValues(BellevelType.AIR)
            }
            else -> throw IllegalStateException("Unexpected value: $bellevelType")
        }
        // The fragment is refreshed with the live monitor if there is one. The !! expects the
        // layout to contain the diagnostics fragment.
        var monitor = connectedMonitor
        if (monitor == null) {
            monitor = recentMonitor
        }
        val lastConnectedDate: Date? = recentMonitor?.lastUsed
        diagnosticsFragment!!.updateBellevelInfo(monitor, lastConnectedDate)
        diagnosticsFragment!!.updateCommandInfo()
    }

    private fun getDiagnosticTestValues(bellevelType: BellevelType) {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // Maps a bike type to the tests to run. COMMERCIAL_MONITOR and PTS2 run seven tests
        // covering both the DB and SB boards; ATOM_2020, PROTON and AIR run four SB-only tests.
        // Other types throw, but bikeConnectedAndReady only passes these five.
        fun initializeTestArrays(bellevelType: BellevelType): Array<PTDiagnosticTest?> {
            val diagnosticTests: Array<PTDiagnosticTest?>
            when (bellevelType) {
                BellevelType.COMMERCIAL_MONITOR ->
                    diagnosticTests = arrayOf(
                            PTDiagnosticTest.POWER_SUPPLY_DB,
                            PTDiagnosticTest.POWER_SUPPLY_SB,
                            PTDiagnosticTest.EEPROM_MEMORY_DB,
                            PTDiagnosticTest.EEPROM_MEMORY_SB,
                            PTDiagnosticTest.SPI_COMMUNICATION,
                            PTDiagnosticTest.FLASH_MEMORY,
                            PTDiagnosticTest.REAL_TIME_CLOCK)
                BellevelType.PTS2 ->
                    diagnosticTests = arrayOf(
                            PTDiagnosticTest.POWER_SUPPLY_DB,
                            PTDiagnosticTest.POWER_SUPPLY_SB,
                            PTDiagnosticTest.EEPROM_MEMORY_DB,
                            PTDiagnosticTest.EEPROM_MEMORY_SB,
                            PTDiagnosticTest.SPI_COMMUNICATION,
                            PTDiagnosticTest.FLASH_MEMORY,
                            PTDiagnosticTest.REAL_TIME_CLOCK
                    )
                BellevelType.ATOM_2020 ->
                    diagnosticTests = arrayOf(
                            PTDiagnosticTest.POWER_SUPPLY_SB,
                            PTDiagnosticTest.EEPROM_MEMORY_SB,
                            PTDiagnosticTest.FLASH_MEMORY,
                            PTDiagnosticTest.REAL_TIME_CLOCK)
                BellevelType.PROTON ->
                    diagnosticTests = arrayOf(
                            PTDiagnosticTest.POWER_SUPPLY_SB,
                            PTDiagnosticTest.EEPROM_MEMORY_SB,
                            PTDiagnosticTest.FLASH_MEMORY,
                            PTDiagnosticTest.REAL_TIME_CLOCK)
                BellevelType.AIR ->
                    diagnosticTests = arrayOf(
                            PTDiagnosticTest.POWER_SUPPLY_SB,
                            PTDiagnosticTest.EEPROM_MEMORY_SB,
                            PTDiagnosticTest.FLASH_MEMORY,
                            PTDiagnosticTest.REAL_TIME_CLOCK)
                else -> throw UnsupportedOperationException("DiagnostcTests Not Supported for Bike: ${bellevelType.name}")
            }
            return diagnosticTests
        }

        val diagnosticTestsArray: Array<PTDiagnosticTest?> = initializeTestArrays(bellevelType)
        val count = diagnosticTestsArray.size
        // Subscribed before any command is sent, so early replies are not lost. take(count) with
        // toList yields a single list once one result per test has arrived; for PTS2 that happens
        // after the seventh result. An error hands the fragment an empty list, and if fewer
        // results arrive nothing is emitted.
        diagnosticTestSubscription = diagnosticsManager.diagnosticTestCommandObservable
                .take(count) //need to take one for each expected result
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ ptDiagnosticTestResults ->
                    updateDiagnosticTestValues(ptDiagnosticTestResults)
                }) {
                    TLog.w("Error observing DiagnosticTestCommand")
                    updateDiagnosticTestValues(emptyList())
                }

        // Tests are sent in array order, and the results are listed in the order the bike returns
        // them.
        for (test in diagnosticTestsArray) {
            diagnosticsManager.sendDiagnosticTestCommand(test)
        }
    }

    private fun getGearsConfiguration() {
        // The observers are tied to the activity lifecycle rather than to these Rx subscriptions,
        // so destroyDataReceivers does not remove them. Null values are skipped.
        viewModel.gearingSetup.observe(this) { gearingSetup ->
            gearingSetup?.let { updateGearsConfig (it)}
        }
        viewModel.shifterConfig.observe(this) { shifterConfig ->
            shifterConfig?.let { updateShifterConfig(it)}
        }
    }

    private fun getBikeFeatures() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // Each reply goes to updateBikeFeatures, which decides whether the calibration, threshold
        // and resistance algorithm controls are shown.
        bikeFeaturesSubscription = diagnosticsManager.bikeFeaturesObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    updateBikeFeatures(it)
                }, { err: Throwable? ->
                    TLog.w(err, "Error while receiving bike features data events.")
                })
        diagnosticsManager.sendGetBikeFeatures()
    }

    private fun getExamMode() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // Each getter follows the same pattern: subscribe to the reply stream on the main thread,
        // then send the request. When no diagnostics manager is available, it returns before doing
        // either.
        examModeSubscription = diagnosticsManager.examModeObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    diagnosticsFragment?.setExamMode(it)
                }, { err: Throwable? ->
                    TLog.w(err, "Error while receiving exam mode state data events.")
                })
        diagnosticsManager.sendGetExamMode()
    }

    private fun getUsbChipFirmwareVersion() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        usbChipFirmwareVersionSubscription = diagnosticsManager.usbChipFirmwareVersionObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    diagnosticsFragment?.setUsbChipFirmwareVersion(it)
                })
        diagnosticsManager.sendGetUsbChipFirmwareVersion()
    }

    private fun getRunningTime() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        runningTimeSubscription = diagnosticsManager.bikeRunningTimeSubjectObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    diagnosticsFragment?.setBikeRunningTime(it)
                })
        diagnosticsManager.sendGetRunningTime()
    }

    private fun getResistanceAlgorithm() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // Called only from updateBikeFeatures, and only when the features allow the resistance
        // algorithm to be set.
        resistanceAlgorithmSubscription = diagnosticsManager.resistanceAlgorithmObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    diagnosticsFragment?.setResistanceAlgorithm(it)
                })
        diagnosticsManager.sendGetResistanceAlgorithm()
    }

    private fun getMotorThresholdValues() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // retry() resubscribes after an error, so the stream stays alive. Each reply fills both
        // threshold inputs, so the user edits starting from the bike's current values.
        motorThresholdValuesSubscription = diagnosticsManager.motorThresholdValuesObservable.retry()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    bindingDebug.thresholdValue1EditBlock.setInputText(it.value1.toString())
                    bindingDebug.thresholdValue2EditBlock.setInputText(it.value2.toString())
                    diagnosticsFragment?.setMotorThresholdValue(it)
                })
        diagnosticsManager.sendGetThresholdValues()
    }

    private fun getShiftersState() {
        val sensorManager = getSensorManager() ?: return
        // Both shifter streams feed updateShifterInfo, which routes the data by sensor type, and
        // retry() keeps them subscribed after errors. A single sendGetShifters request covers both
        // sides.
        leftShifterDataSubscription = sensorManager.leftShifterDataObservable.retry()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Shifter>() {
                    override fun onCompleted() {
                        TLog.i("Left shifter data observer completed.")
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Error while receiving Left shifter data events.")
                    }

                    override fun onNext(shifter: Shifter) {
                        updateShifterInfo(shifter)
                    }
                })
        rightShifterDataSubscription = sensorManager.rightShifterDataObservable.retry()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Shifter>() {
                    override fun onCompleted() {
                        TLog.i("Right shifter data observer completed.")
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Error while receiving Right shifter data events.")
                    }

                    override fun onNext(shifter: Shifter) {
                        updateShifterInfo(shifter)
                    }
                })
        sensorManager.sendGetShifters()
    }

    private fun buildShifterInfo(shifter: Shifter): String {
        val details = ShifterDetails(shifter, resources)
        val type = details.type
        val status = details.status
        val serialNumber = details.serialNumber
        val firmwareVersion = details.firmwareVersion
        val battery = details.battery
        val address = details.address
        // Six label and value lines joined by newlines, the last without a trailing one;
        // ShifterDetails supplies "--" for any missing value.
        return (getString(R.string.wb_details_shifter_type) + type + "\n")
            .plus(getString(R.string.wb_details_shifter_status) + status + "\n")
            .plus(getString(R.string.wb_details_shifter_serialno) + serialNumber + "\n")
            .plus(getString(R.string.wb_details_shifter_firmware) + firmwareVersion + "\n")
            .plus(getString(R.string.wb_details_shifter_battery) + battery + "\n")
            .plus(getString(R.string.wb_details_shifter_address) + address)
    }

    private fun destroyDataReceivers() {
        // monitorManager is cleared first, so command getters return null from here on. Each
        // subscription is unsubscribed and nulled, so a second call finds nothing left to release.
        monitorManager = null
        if (monitorReadySubscription != null) {
            monitorReadySubscription?.unsubscribe()
            monitorReadySubscription = null
        }
        if (leftShifterDataSubscription != null) {
            leftShifterDataSubscription?.unsubscribe()
            leftShifterDataSubscription = null
        }
        if (rightShifterDataSubscription != null) {
            rightShifterDataSubscription?.unsubscribe()
            rightShifterDataSubscription = null
        }
        if (motorThresholdValuesSubscription != null) {
            motorThresholdValuesSubscription?.unsubscribe()
            motorThresholdValuesSubscription = null
        }
        if (runningTimeSubscription != null) {
            runningTimeSubscription?.unsubscribe()
            runningTimeSubscription = null
        }
        if (resistanceAlgorithmSubscription != null) {
            resistanceAlgorithmSubscription?.unsubscribe()
            resistanceAlgorithmSubscription = null
        }
        if (usbChipFirmwareVersionSubscription != null) {
            usbChipFirmwareVersionSubscription?.unsubscribe()
            usbChipFirmwareVersionSubscription = null
        }
        if (diagnosticSignalSubscription != null) {
            diagnosticSignalSubscription?.unsubscribe()
            diagnosticSignalSubscription = null
        }
        if (offsetValueSubscription != null) {
            offsetValueSubscription?.unsubscribe()
            offsetValueSubscription = null
        }
        if (coefficientValuesSubscription != null) {
            coefficientValuesSubscription?.unsubscribe()
            coefficientValuesSubscription = null
        }
        if (bikeFeaturesSubscription != null) {
            bikeFeaturesSubscription?.unsubscribe()
            bikeFeaturesSubscription = null
        }
        if (examModeSubscription != null) {
            examModeSubscription?.unsubscribe()
            examModeSubscription = null
        }
        if (diagnosticTestSubscription != null) {
            diagnosticTestSubscription?.unsubscribe()
            diagnosticTestSubscription = null
        }
    }

    override fun getServiceNotificationBundle(): Bundle? {
        val notificationText = getString(R.string.label_diagnostics_notification)
        // The notification intent reopens this activity for the same recentMonitor and carries
        // PARAM_FROM_NOTIFICATION, which makes onSupportNavigateUp rebuild the back stack.
        val resultIntent = Intent(this, javaClass)
        resultIntent.putExtra(PARAM_RECENT_MONITOR, recentMonitor as android.os.Parcelable?)
        resultIntent.putExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, true)
        // The class loader is set on the intent and on the bundle so that the parcelable monitor
        // can be read back when the notification is used.
        resultIntent.setExtrasClassLoader(this.classLoader)
        val notificationBundle = Bundle()
        notificationBundle.classLoader = classLoader
        notificationBundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, notificationText)
        notificationBundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, resultIntent)
        return notificationBundle
    }

    private fun applyConnectionState(state: Int) {
        // The same state is applied to both the icon view and the text view.
        connectionStateHelper?.applyState(state, binding.deviceConnectionState)
        connectionStateHelper?.applyState(state, binding.deviceConnectionStateText)
    }

    /**
     * Sends the command to start the shifter pairing.
     *
     * @param shifterPosition Defines the wanted shifter for pairing (Left or Right).
     */
    private fun startShifterPairing(shifterPosition: SensorType) {
        val sensorManager = getSensorManager()
        if (sensorManager == null) {
            Toast.makeText(this, getString(R.string.toast_not_connected_to_bike),
                    Toast.LENGTH_SHORT).show()
            return
        }
        // Pairing is sent only for ATOM, ATOM_2020 and PROTON; other types are ignored without a
        // toast.
        val bellevelType = connectedMonitor?.bellevelType
        if (bellevelType === BellevelType.ATOM || bellevelType === BellevelType.ATOM_2020 ||
                bellevelType === BellevelType.PROTON) {
            sensorManager.sendStartShifterPairing(shifterPosition)
        }
    }

    /**
     * Returns the sensorManager communication manager is service is initialized.
     *
     * @return The sensorManager communication manager. Null if service not started, or not functional yet.
     */
    private fun getSensorManager(): SensorManager? {
        // Returns non-null only when the manager, its session manager, the sensor manager and a
        // non-MODEL_B type are all present.
        val monitorSessionManager = monitorManager?.monitorSessionManager ?: return null
        val sensorManager = monitorSessionManager.sensorManager
        val bellevelType = monitorManager?.monitor?.bellevelType
        return if (sensorManager != null && bellevelType != null &&
                BellevelType.MODEL_B != bellevelType) {
            sensorManager
        } else null
    }

    /**
     * Returns the diagnostics manager initialized for the connected bike.
     *
     * @return The diagnostics manager if the bike is connected and is different than model B.
     */
    private fun getDiagnosticsManager(): DiagnosticsManager? {
        val diagnosticsManager = monitorManager?.diagnosticsManager ?: return null
        // The type comes from the manager's own monitor, not from connectedMonitor, so the gate
        // follows whichever bike the manager talks to.
        val bellevelType = monitorManager?.monitor?.bellevelType
        return if (bellevelType != null && BellevelType.MODEL_B !== bellevelType) {
            diagnosticsManager
        } else null
    }

    /**
     * Sends the command to set the bike in DFU mode.
     *
     * @param dfuTarget Defines for which DFU target mode to set the bike.
     *                  See [ProgMode] DFU modes for details.
     */
    private fun sendRestartInDFUMode(dfuTarget: ProgMode) {
        val diagnosticsManager = getDiagnosticsManager()
        if (diagnosticsManager == null) {
            Toast.makeText(this, getString(R.string.toast_not_connected_to_bike),
                    Toast.LENGTH_SHORT).show()
            return
        }
        // The target selects which board or shifter is put into DFU mode.
        diagnosticsManager.setProdMode(dfuTarget)
    }

    /**
     * Subscribes for listening for diagnostic signals and sends start diagnostics signals command
     * in order to start receiving data events.
     */
    private fun startDiagnosticsSignal() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // The type and subtype are read on every signal so the fragment can interpret it for the
        // current model. onStop sends the matching stop command.
        diagnosticSignalSubscription = diagnosticsManager.diagnosticSignalObservable.retry()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ signal: DiagnosticSignal ->
                    val type = monitorManager?.monitor?.bellevelType
                    val subType = monitorManager?.monitor?.subType?.type
                    updateDiagnosticSignal(signal, type, subType)
                }, { err: Throwable? ->
                    TLog.w(err, "Error while receiving diagnostic signal data events.")
                })
        diagnosticsManager.sendStartDiagnosticsSignals()
    }

    private fun getOffsets() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        // Offsets and coefficients follow the same pattern, with retry() keeping each stream
        // subscribed after errors.
        offsetValueSubscription = diagnosticsManager.offsetValueObservable.retry()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                updateOffsetValue(it)
            }, { err ->
                TLog.w(err, "Error while receiving offset values data events.")
            })
        diagnosticsManager.sendGetOffset()
    }
    private fun getCoefficients() {
        val diagnosticsManager = getDiagnosticsManager() ?: return
        coefficientValuesSubscription = diagnosticsManager.coefficientValuesObservable.retry()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    updateCoefficientValues(it)
                }, { err ->
                    TLog.w(err, "Error while receiving coefficient values data events.")
                })
        diagnosticsManager.sendGetCoefficients()
    }

    /**
     * Sends motor threshold values command.
     */
    private fun sendMotorThresholdValues() {
        // Checks run in order: connection, then both inputs present, then both parse as Int. For
        // example "120" and "-5" are accepted, while "12a" makes toIntOrNull return null and shows
        // the incorrect-values toast.
        val diagnosticsManager = getDiagnosticsManager()
        if (diagnosticsManager == null) {
            Toast.makeText(this, getString(R.string.toast_not_connected_to_bike),
                    Toast.LENGTH_SHORT).show()
            return
        }
        val threshold1EditBlockText = bindingDebug.thresholdValue1EditBlock.inputText
        val threshold2EditBlockText = bindingDebug.thresholdValue2EditBlock.inputText
        if (threshold1EditBlockText == null || threshold2EditBlockText == null) {
            Toast.makeText(this,
                    getString(R.string.toast_threshold_values_missing),
                    Toast.LENGTH_SHORT).show()
            return
        }
        val threshold1 = threshold1EditBlockText.toString().toIntOrNull()
        val threshold2 = threshold2EditBlockText.toString().toIntOrNull()
        if (threshold1 == null || threshold2 == null) {
            Toast.makeText(this,
                    getString(R.string.threshold_values_incorrect),
                    Toast.LENGTH_SHORT).show()
            return
        }
        if (monitorManager == null) {
            Toast.makeText(this, getString(R.string.toast_not_connected_to_bike),
                    Toast.LENGTH_SHORT).show()
            return
        }
        diagnosticsManager.setThresholdValues(MotorThresholdValues(threshold1, threshold2))
    }

    private fun updateDiagnosticSignal(diagnosticSignal: DiagnosticSignal,
                                       bellevelType: BellevelType?,
                                       subTypeType: Monitor.SubType.Type?) {
        // The bike type and subtype travel with the signal so the fragment can interpret it for
        // the current model.
        diagnosticsFragment?.setDiagnosticsSignal(diagnosticSignal, bellevelType, subTypeType)
    }

    private fun updateDiagnosticTestValues(ptDiagnosticTestResults: List<PTDiagnosticTestResult>) {
        diagnosticsFragment?.setDiagnosticTestValues(ptDiagnosticTestResults)
    }

    private fun updateBikeFeatures(bikeFeatures: BikeFeatures?) {
        diagnosticsFragment?.setBikeFeatures(bikeFeatures)
        // With null features only the fragment is updated; the control visibility set by
        // bikeConnectedAndReady stays as it is.
        var monitor: Monitor? = null
        if (bikeFeatures != null) {
            // Atom without switches supports motor threshold calibration.
            val hasSwitches = bikeFeatures.hasSwitches()
            // True only for an ATOM without switches. An ATOM with switches, or any other type,
            // hides calibration and never fetches threshold values.
            val isAtom = !hasSwitches && BellevelType.ATOM == bikeFeatures.bellevelType

            bindingAdvancedSettings.motorThresholdCalibration.visibility = if (isAtom) View.VISIBLE else View.GONE

            // Threshold values UI
            bindingDebug.thresholdsDebugContainer.visibility = if (isAtom && bindingAdvancedSettings.debugOptionsContainer.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            if (isAtom) {
                getMotorThresholdValues()
            }
            // Resistance algorithm UI and gets.
            bindingAdvancedSettings.useExperimentalResistanceAlgorithm.visibility = if (!bikeFeatures.canSetResistanceAlgorithm()) View.GONE else View.VISIBLE
            bindingAdvancedSettings.useStableResistanceAlgorithm.visibility = if (!bikeFeatures.canSetResistanceAlgorithm()) View.GONE else View.VISIBLE
            if (bikeFeatures.canSetResistanceAlgorithm()) {
                getResistanceAlgorithm()
            }
            bikeFeatures.canChangeCranks()
        }
        monitor = connectedMonitor
        if (monitor == null) {
            monitor = recentMonitor
        }
        val lastConnectedDate: Date? = recentMonitor?.lastUsed
        // The fragment info is refreshed only when both a monitor and a last-used date are known.
        monitor?.let {
            lastConnectedDate?.let { lastConnectedDate ->
                diagnosticsFragment?.updateBellevelInfo(monitor, lastConnectedDate)
            }
        }
    }

    private fun updateGearsConfig(gearsConfig: GearConfiguration) {
        diagnosticsFragment?.setGearsConfig(gearsConfig)
    }

    private fun updateShifterConfig(shifterConfig: ShifterConfig) {
        diagnosticsFragment?.setShifterConfig(shifterConfig)
    }

    private fun updateOffsetValue(offsetValue: Int) {
        diagnosticsFragment?.setOffsetValue(offsetValue)
    }

    private fun updateCoefficientValues(coefficientValues: CoefficientValues) {
        diagnosticsFragment?.setCoefficientValues(coefficientValues)
    }

    private fun updateShifterInfo(shifter: Shifter?) {
        if (shifter == null) {
            return
        }
        val shifterInfo = buildShifterInfo(shifter)
        // Left and right shifter text goes to its own view, while other sensor types only reach
        // the fragment.
        when (shifter.sensor.type) {
            SensorType.LeftShifter -> {

                binding.let { bindingAdvancedSettings.leftShifterInfoText.text = shifterInfo}
            }
            SensorType.RightShifter -> bindingAdvancedSettings.rightShifterInfoText.text = shifterInfo
            else -> {
            }
        }
        diagnosticsFragment?.updateShifterInfo(shifter)
    }

    /**
     * The binder callbacks are empty; connection changes arrive through onMonitorStateChanged and
     * onDeviceConnected instead.
     */
    override fun onServiceBound(commService: MonitorCommunicationService.CommunicationServiceBinder) {}
    override fun onServiceUnbound() {}

    /**
     * Converts a Shifter into display strings using the given resources, with "--" for every
     * missing value.
     */
    class ShifterDetails(shifter: Shifter, resources: Resources) {
        val type: String
        val status: String
        val serialNumber: String
        val firmwareVersion: String
        val battery: String
        val address: String

        init {
            // A null shifterType shows "--", and a non-null type other than App or Bike shows the
            // undefined string.
            type = if (shifter.shifterType != null) {
                when (shifter.shifterType) {
                    ShifterType.App -> resources.getString(R.string.wb_details_shifter_app)
                    ShifterType.Bike -> resources.getString(R.string.wb_details_shifter_bike)
                    else -> resources.getString(R.string.wb_details_shifter_undefined)
                }
            } else {
                "--"
            }
            // Unknown, and any state not listed, is shown as not paired.
            status = when (shifter.state) {
                SensorState.Unknown -> resources.getString(R.string.wb_details_shifter_not_paired)
                SensorState.Connected -> resources.getString(R.string.wb_details_shifter_connected)
                SensorState.Disconnected -> resources.getString(R.string.wb_details_shifter_disconnected)
                else -> resources.getString(R.string.wb_details_shifter_not_paired)
            }
            serialNumber = shifter.serialNumber?.toString() ?: "--"
            firmwareVersion = shifter.firmwareVersion?.version ?: "--"
            // The !! relies on hasBatteryInfo meaning batteryLevel is set. The %d%% pattern
            // renders a level of 87 as "87%".
            battery = if (shifter.hasBatteryInfo()) {
                val batteryLevel = shifter.batteryLevel!!
                String.format(CommonUtils.FORMAT_LOCALE, "%d%%", batteryLevel.toInt())
            } else {
                "--"
            }
            address = shifter.sensor.addressText
        }
    }

    /**
     * Every key embeds the activity's class name, so its extras and saved-state keys cannot clash
     * with those of other screens.
     */
    companion object {
        /**
         * [com.bellevel.powerapp.core.communication.monitor.RecentMonitor] object
         * input param to show details for. If none is provided the activity finishes.
         */
        @JvmField
        val PARAM_RECENT_MONITOR = String.format("PARAM:MONITOR:RECENT:%s", BellevelDetailsActivity::class.java.name)

        /**
         * Optional, boolean param telling if we should connect to the bike is not already connected.
         */
        @JvmField
        val PARAM_CONNECT_TO_MONITOR = String.format("PARAM:CONNECT:TO:MONITOR:%s", BellevelDetailsActivity::class.java.name)

        /**
         * Internal param telling which connectedMonitor is connected to.
         */
        private val PARAM_CONNECTED_MONITOR = String.format("PARAM:MONITOR:CONNECTED:%s", BellevelDetailsActivity::class.java.name)

        /**
         * Should not connect to the monitor, and show old info.
         */
        private val PARAM_SHOW_LIMITED_INFO = String.format("PARAM:SHOW:LIMITED:INFO:%s", BellevelDetailsActivity::class.java.name)

        /**
         * Internal parameter, stores if advanced settings container is visible.
         */
        private val PARAM_ADVANCED_SETTINGS_VISIBLE = String.format("PARAM:ADVANCED:SETTINGS:VISIBLE:%s", BellevelDetailsActivity::class.java.name)

        /**
         * Used both to show the location dialog and, in onCreate, to find it again after
         * recreation.
         */
        private val DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:ENABLE:LOCATION:SERVICES:%s", BellevelDetailsActivity::class.java.name)
    }
}
