/*
 * Shows the details and diagnostics of one bike monitor and runs debug commands against it.
 * onCreate takes the target monitor from saved state or the intent and wires every button to
 * onExecuteCommand. When connectToMonitor is set, onStart scans for that monitor, connects to the
 * first match, and sets up data receivers on connection. initDataReceivers then calls
 * bikeConnectedAndReady, which subscribes to diagnostics streams, sends the matching requests and
 * forwards each reply to DiagnosticsFragment. Commands and requests go through
 * getDiagnosticsManager and getSensorManager, which work only while monitorManager is set. onStop
 * stops the device-side signals, unsubscribes everything and disconnects.
 */
package com.bellevel.powerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;

import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.DeviceAwareActivity;
import com.bellevel.powerapp.activities.fragment.DiagnosticsFragment;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.SensorManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.service.MonitorCommunicationService;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.communication.monitor.RecentMonitor;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.utils.ConnectionStateHelper;
import com.bellevel.powerapp.views.EditBlockView;
import com.bellevel.powerapp.views.BellevelDetailsCommandView;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Activity responsible for displaying Bellevel's details and diagnostics commands.
 */
public class BellevelDetailsActivity extends DeviceAwareActivity implements View.OnClickListener,
		BellevelDetailsCommandView.CommandExecuteListener
{
	/**
	 * Extra and saved-state key for the RecentMonitor parcelable, the monitor this screen is
	 * about. getServiceNotificationBundle also writes it into the notification intent, so tapping
	 * the notification reopens the screen for the same monitor.
	 */
	public static final String PARAM_RECENT_MONITOR =
			String.format("PARAM:MONITOR:RECENT:%s", BellevelDetailsActivity.class.getName());
	/**
	 * Boolean extra and state key. When false, the screen shows only stored monitor info: it never
	 * scans, never sets up data receivers, and keeps the indicator fixed at DISCONNECTED.
	 */
	public static final String PARAM_CONNECT_TO_MONITOR =
			String.format("PARAM:CONNECT:TO:MONITOR:%s", BellevelDetailsActivity.class.getName());
	/**
	 * Stored only in saved state, never read from the intent, so a fresh launch always starts
	 * without a connected monitor.
	 */
	private static final String PARAM_CONNECTED_MONITOR =
			String.format("PARAM:MONITOR:CONNECTED:%s", BellevelDetailsActivity.class.getName());
	private static final String PARAM_SHOW_LIMITED_INFO =
			String.format("PARAM:SHOW:LIMITED:INFO:%s", BellevelDetailsActivity.class.getName());
	/**
	 * Saves the advanced settings button's activated flag, which is the toggle's only record of
	 * whether advanced settings are shown.
	 */
	private static final String PARAM_ADVANCED_SETTINGS_VISIBLE =
			String.format("PARAM:ADVANCED:SETTINGS:VISIBLE:%s", BellevelDetailsActivity.class.getName());
	/**
	 * The same tag is used to show the dialog and to find it again in onCreate after the activity
	 * is recreated.
	 */
	private static final String DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:ENABLE:LOCATION:SERVICES:%s",
			BellevelDetailsActivity.class.getName());
	/**
	 * Live monitor found by the scan or reported as connected. disconnectFromDevice clears it;
	 * while it is null, the views fall back to recentMonitor.
	 */
	private Monitor connectedMonitor;
	/**
	 * Target monitor. Scan results are filtered against it, and onMonitorStateChanged ignores
	 * state changes from any other monitor.
	 */
	private RecentMonitor recentMonitor;
	private boolean connectToMonitor;
	private ImageView connectionStateImage;
	private TextView deviceNameTextView;
	private TextView connectionStateTextView;
	private ViewSwitcher advancedSettingsViewSwitcher;
	private Button advancedSettingsButton;
	private TextView leftShifterInfoTextView;
	private TextView rightShifterInfoTextView;
	private EditBlockView thresholdValue1EditBlock;
	private EditBlockView thresholdValue2EditBlock;
	private ViewGroup debugContainer;
	private DiagnosticsFragment diagnosticsFragment;
	private ConnectionStateHelper connectionStateHelper;
	private Button leftShifterButton;
	private Button rightShifterButton;
	/**
	 * Set only between initDataReceivers and destroyDataReceivers. getDiagnosticsManager and
	 * getSensorManager return null without it, so commands either do nothing or show a "Not
	 * connected" toast.
	 */
	private MonitorManager monitorManager;
	/**
	 * Each stream subscription is kept in its own field so destroyDataReceivers can unsubscribe it
	 * and reset it to null.
	 */
	private Subscription monitorReadySubscription;
	private Subscription leftShifterDataSubscription;
	private Subscription rightShifterDataSubscription;
	private Subscription motorThresholdValuesSubscription;
	private Subscription diagnosticSignalSubscription;
	private Subscription usbChipFirmwareVersionSubscription;
	private Subscription runningTimeSubscription;
	private Subscription resistanceAlgorithmSubscription;
	private Subscription offsetValueSubscription;
	private Subscription coefficientValuesSubscription;
	private Subscription bikeFeaturesSubscription;
	private Subscription examModeSubscription;
	private Subscription gearsConfigSubscription;
	/**
	 * Set when the user declines the location dialog or refuses to enable Bluetooth. It stops
	 * onStart from scanning and onResume from asking again.
	 */
	private boolean showLimitedInfo;
	/**
	 * Kept in a field so the same listener can be reattached in onCreate to a dialog that was
	 * restored after recreation.
	 */
	private GeneralDialogFragment.OnDialogFragmentClickListener enableLocationServicesDialogListener = new GeneralDialogFragment.OnDialogFragmentClickListener()
	{
		@Override public void onDialogPositiveClick(GeneralDialogFragment dialogFragment)
		{
			// enableLocationServices is provided by the base activity; this dialog only leads to
			// it.
			enableLocationServices();
			dialogFragment.dismiss();
		}

		@Override public void onDialogNegativeClick(GeneralDialogFragment dialogFragment)
		{
			// Switching to limited info here stops later onResume calls from showing this dialog
			// again.
			showLimitedInfo = true;
			updateState();
			dialogFragment.dismiss();
		}
	};

	@Override protected void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Restore monitors and connection flag
		recentMonitor = null;
		if (savedInstanceState != null)
		{
			// Saved state is read first; the intent extras below are consulted only if no
			// recentMonitor was restored.
			recentMonitor = savedInstanceState.getParcelable(PARAM_RECENT_MONITOR);
			connectToMonitor = savedInstanceState.getBoolean(PARAM_CONNECT_TO_MONITOR);
			connectedMonitor = savedInstanceState.getParcelable(PARAM_CONNECTED_MONITOR);

			// After recreation the fragment manager brings the dialog back, so the listener field
			// of this new instance has to be attached to it.
			final GeneralDialogFragment dialog =
					(GeneralDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG);
			if (dialog != null)
			{
				// Fix listener if activity has been recreated
				dialog.setListener(enableLocationServicesDialogListener);
			}
		}
		final Bundle args = getIntent().getExtras();
		// Intent extras are used only on a first launch, or when saved state held no
		// recentMonitor.
		if (args != null && recentMonitor == null)
		{
			recentMonitor = args.getParcelable(PARAM_RECENT_MONITOR);
			connectToMonitor = args.getBoolean(PARAM_CONNECT_TO_MONITOR);
		}
		if (recentMonitor == null)
		{
			// Should never happen?
			TLog.w("Missing connectedMonitor, nothing to do...");
			finish();
		}

		setContentView(R.layout.activity_bellevel_details);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		connectionStateImage = (ImageView) findViewById(R.id.device_connection_state);
		deviceNameTextView = (TextView) findViewById(R.id.device_name);
		connectionStateTextView = (TextView) findViewById(R.id.device_connection_state_text);

		advancedSettingsViewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
		advancedSettingsButton = (Button) findViewById(R.id.show_advanced_settings_button);
		advancedSettingsButton.setOnClickListener(this);
		// Hidden until bikeConnectedAndReady finds a connected monitor; updateState hides it again
		// whenever connectedMonitor is null.
		advancedSettingsButton.setVisibility(View.GONE);

		// Static fragment from the layout; every value that arrives from the monitor is passed on
		// to it.
		diagnosticsFragment = (DiagnosticsFragment) getSupportFragmentManager().findFragmentById(R.id.diagnostics_fragment);
		connectionStateHelper = new ConnectionStateHelper(this);

		leftShifterButton = (Button) findViewById(R.id.pair_left_shifter_button);
		leftShifterInfoTextView = (TextView) findViewById(R.id.left_shifter_info_text);

		rightShifterButton = (Button) findViewById(R.id.pair_right_shifter_button);
		rightShifterInfoTextView = (TextView) findViewById(R.id.right_shifter_info_text);

		leftShifterButton.setOnClickListener(this);
		rightShifterButton.setOnClickListener(this);

		thresholdValue1EditBlock = (EditBlockView) findViewById(R.id.threshold_value_1_edit_block);
		thresholdValue2EditBlock = (EditBlockView) findViewById(R.id.threshold_value_2_edit_block);
		debugContainer = (ViewGroup) findViewById(R.id.debug_options_container);
		// Debug controls appear only in non-production builds. updateBikeFeatures copies this
		// visibility to the thresholds container.
		debugContainer.setVisibility(Configuration.IS_PROD_BUILD ? View.GONE : View.VISIBLE);

		findViewById(R.id.threshold_value_button).setOnClickListener(this);
		findViewById(R.id.get_threshold_value_button).setOnClickListener(this);
		// Each command view reports its own view id through onExecuteCommand, the same dispatcher
		// the plain buttons reach through onClick.
		final BellevelDetailsCommandView setZeroState = (BellevelDetailsCommandView) findViewById(R.id.set_zero_state);
		setZeroState.setCommandExecuteListener(this);
		final BellevelDetailsCommandView disconnectShifters = (BellevelDetailsCommandView) findViewById(R.id.disconnect_shifters);
		disconnectShifters.setCommandExecuteListener(this);
		final BellevelDetailsCommandView motorThresholdCalibrationButton = (BellevelDetailsCommandView) findViewById(R.id.motor_threshold_calibration);
		motorThresholdCalibrationButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView useStableResistanceAlgorithmButton = (BellevelDetailsCommandView) findViewById(R.id.use_stable_resistance_algorithm);
		useStableResistanceAlgorithmButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView useExperimentalResistanceAlgorithmButton = (BellevelDetailsCommandView) findViewById(R.id.use_experimental_resistance_algorithm);
		useExperimentalResistanceAlgorithmButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView leftShifterDFUButton = (BellevelDetailsCommandView) findViewById(R.id.left_shifter_dfu);
		leftShifterDFUButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView rightShifterDFUButton = (BellevelDetailsCommandView) findViewById(R.id.right_shifter_dfu);
		rightShifterDFUButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView enableExamModeButton = (BellevelDetailsCommandView) findViewById(R.id.enable_exam_mode);
		enableExamModeButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView disableExamModeButton = (BellevelDetailsCommandView) findViewById(R.id.disable_exam_mode);
		disableExamModeButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView setElevenGearsConfigButton = (BellevelDetailsCommandView) findViewById(R.id.set_eleven_gears_config);
		setElevenGearsConfigButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView setStandardGearsConfigButton = (BellevelDetailsCommandView) findViewById(R.id.set_standard_gears_config);
		setStandardGearsConfigButton.setCommandExecuteListener(this);
		final BellevelDetailsCommandView digitalBoardDFUButton = (BellevelDetailsCommandView) findViewById(R.id.digital_board_dfu);
		digitalBoardDFUButton.setCommandExecuteListener(this);
		if (Boolean.TRUE.equals(false))
		{
			final BellevelDetailsCommandView sendSessionTokenButton = (BellevelDetailsCommandView) findViewById(R.id.send_session_token);
			sendSessionTokenButton.setCommandExecuteListener(this);
			final BellevelDetailsCommandView sensorBoardDFUButton = (BellevelDetailsCommandView) findViewById(R.id.sensor_board_dfu);
			sensorBoardDFUButton.setCommandExecuteListener(this);
		}
		else
		{
			findViewById(R.id.send_session_token).setVisibility(View.GONE);
			findViewById(R.id.sensor_board_dfu).setVisibility(View.GONE);
		}

		// When not connecting, the connection state is fixed at DISCONNECTED and its text is hidden.
		// updateState only touches the connection UI while connectToMonitor is true.
		if (!connectToMonitor)
		{
			connectionStateTextView.setVisibility(View.GONE);
			applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTED);
		}

		// First render, using recentMonitor because nothing is connected yet.
		updateState();

		TLog.d("BellevelDetailsActivity created.");
	}

	/**
	 * Refreshes the connection indicator and the monitor name and info. It is called from
	 * onCreate, the dialog cancel, stopScan, a scan match and onDeviceConnected.
	 */
	private void updateState()
	{
		// Several callers are asynchronous callbacks, so once the views are going away nothing is
		// touched.
		if (isFinishing() || isDestroyed())
		{
			return;
		}

		if (connectToMonitor)
		{
			final MonitorCommunicationService.CommunicationServiceBinder service = getService();
			// A bound service whose state is neither Connect nor Disconnect shows CONNECTING. With no
			// binder at all it shows DISCONNECTED.
			int state = ConnectionStateHelper.ConnectionState.CONNECTING;
			// Example: a binder reporting Connect shows CONNECTED; a binder in any other state
			// than Connect or Disconnect keeps CONNECTING.
			if (service != null)
			{
				switch (service.getMonitorState())
				{
					case Connect:
						state = ConnectionStateHelper.ConnectionState.CONNECTED;
						break;
					case Disconnect:
						state = ConnectionStateHelper.ConnectionState.DISCONNECTED;
						break;
					default:
						break;
				}
			}
			else
			{
				state = ConnectionStateHelper.ConnectionState.DISCONNECTED;
			}
			applyConnectionState(state);
		}

		// Prefers the live monitor. Without one, the advanced settings are hidden and the stored
		// recentMonitor is shown instead.
		Monitor monitor = connectedMonitor;
		if (monitor == null)
		{
			advancedSettingsButton.setVisibility(View.GONE);

			// Try to show recent monitor data
			monitor = recentMonitor;
		}
		final Date recentMonitorLastUseDate;
		// The last-used date always comes from recentMonitor, even when a live monitor is being
		// shown.
		if (recentMonitor != null)
		{
			recentMonitorLastUseDate = recentMonitor.getLastUsed();
		}
		else
		{
			recentMonitorLastUseDate = null;
		}

		deviceNameTextView.setText(monitor.getSerialNumber());

		diagnosticsFragment.updateBellevelInfo(monitor, recentMonitorLastUseDate);
	}

	/**
	 * Scans only when this screen wants a connection, limited info is off and no monitor is
	 * connected yet. Data receivers are set up on every start; initDataReceivers returns early if
	 * no service is bound.
	 */
	@Override protected void onStart()
	{
		super.onStart();
		if (connectToMonitor && !showLimitedInfo && connectedMonitor == null)
		{
			// Do not start scanning if limited info should be shown
			startScan();
		}
		if (connectToMonitor)
		{
			initDataReceivers();
		}
	}

	/**
	 * The location dialog is shown only when both checks fail. enableBluetoothIfNeeded's result
	 * then feeds onEnableBluetoothResponse.
	 */
	@Override protected void onResume()
	{
		super.onResume();
		if (connectToMonitor && !showLimitedInfo)
		{
			final boolean isBluetoothEnabled = enableBluetoothIfNeeded();
			final boolean isLocationEnabled = isLocationServicesEnabled();
			if (!isBluetoothEnabled && !isLocationEnabled)
			{
				showEnableLocationServicesDialog();
			}
		}
	}

	/**
	 * Shown under the fixed tag so onCreate can find it and reattach the listener after
	 * recreation.
	 */
	private void showEnableLocationServicesDialog()
	{
		GeneralDialogFragment.newInstance(enableLocationServicesDialogListener,
				getString(R.string.info_title_location_services_required),
				getString(R.string.info_msg_location_services_required),
				getString(R.string.enable),
				getString(R.string.action_cancel))
				.show(getSupportFragmentManager(), DIALOG_ENABLE_LOCATION_SERVICES_FRAGMENT_TAG);
	}

	/**
	 * The order matters here. Stopping shifter pairing and diagnostics signals needs the managers,
	 * and those lookups depend on monitorManager, which destroyDataReceivers clears. So the device
	 * commands go out first, then scanning, subscriptions and the connection are torn down.
	 */
	@Override protected void onStop()
	{
		final SensorManager sensorManager = getSensorManager();
		if (sensorManager != null)
		{
			final Monitor.BellevelType type =
					connectedMonitor != null ? connectedMonitor.getBellevelType() : null;
			// Shifter pairing exists only on ATOM monitors, matching startShifterPairing.
			if (type == Monitor.BellevelType.ATOM)
			{
				sensorManager.sendStopShifterPairing();
			}
		}

		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager != null)
		{
			diagnosticsManager.sendStopDiagnosticsSignals();
		}

		// stopScan also calls updateState, so the indicator is refreshed before the disconnect.
		stopScan();
		destroyDataReceivers();
		disconnectFromDevice();
		super.onStop();
	}

	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable(PARAM_RECENT_MONITOR, recentMonitor);
		outState.putParcelable(PARAM_CONNECTED_MONITOR, connectedMonitor);
		outState.putBoolean(PARAM_CONNECT_TO_MONITOR, connectToMonitor);
		outState.putBoolean(PARAM_SHOW_LIMITED_INFO, showLimitedInfo);
		// The button's activated flag is the toggle state; onRestoreInstanceState reapplies it
		// through setAdvancedSettingsVisible.
		outState.putBoolean(PARAM_ADVANCED_SETTINGS_VISIBLE, advancedSettingsButton.isActivated());
	}

	/**
	 * The framework calls this after onStart, so the restored showLimitedInfo first takes effect
	 * in onResume. Monitors are overwritten only when a non-null value was saved.
	 */
	@Override protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// Restore monitors
		final RecentMonitor savedRecentMonitor = savedInstanceState.getParcelable(PARAM_RECENT_MONITOR);
		if (savedRecentMonitor != null)
		{
			recentMonitor = savedRecentMonitor;
		}

		final Monitor savedMonitor = savedInstanceState.getParcelable(PARAM_CONNECTED_MONITOR);
		if (savedMonitor != null)
		{
			connectedMonitor = savedMonitor;
		}

		connectToMonitor = savedInstanceState.getBoolean(PARAM_CONNECT_TO_MONITOR);

		setAdvancedSettingsVisible(savedInstanceState.getBoolean(PARAM_ADVANCED_SETTINGS_VISIBLE));
		showLimitedInfo = savedInstanceState.getBoolean(PARAM_SHOW_LIMITED_INFO);
	}

	/**
	 * Keeps three things in step: the button's activated flag, its label and the switcher child.
	 * Example: visible=true activates the button, shows the "hide" label and displays child 1;
	 * false displays child 0.
	 */
	private void setAdvancedSettingsVisible(boolean visible)
	{
		advancedSettingsButton.setActivated(visible);
		advancedSettingsButton.setText(getString(visible ? R.string.hide_advanced_settings
				: R.string.label_show_advanced_settings));
		advancedSettingsViewSwitcher.setDisplayedChild(visible ? 1 : 0);
	}

	/**
	 * Every plain button is routed through the same id-based dispatcher as the command views.
	 */
	@Override public void onClick(View v)
	{
		onExecuteCommand(v.getId());
	}

	/**
	 * Dispatches by view id. Most commands fetch the diagnostics or sensor manager and silently do
	 * nothing if it is null, that is, when not connected or when the monitor is MODEL_B. Pairing,
	 * DFU restart and setting thresholds show a toast instead.
	 */
	@Override public void onExecuteCommand(int id)
	{
		switch (id)
		{
			case R.id.show_advanced_settings_button:
				setAdvancedSettingsVisible(!advancedSettingsButton.isActivated());
				break;
			case R.id.threshold_value_button:
				sendMotorThresholdValues();
				break;
			case R.id.disconnect_shifters:
				// Analytics is logged before the manager check, so the event is recorded even when
				// the command is not sent.
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DISCONNECT_SHIFTERS);
				final SensorManager sensorManager = getSensorManager();
				if (sensorManager != null)
				{
					sensorManager.deleteBothShifters();
				}
				break;
			case R.id.use_stable_resistance_algorithm:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.USE_STABLE_ALGORITHM);
				final DiagnosticsManager useStableDiagnosticsManager = getDiagnosticsManager();
				if (useStableDiagnosticsManager != null)
				{
					useStableDiagnosticsManager.sendSetResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm.Stable);
				}
				break;
			case R.id.use_experimental_resistance_algorithm:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.USE_EXPERIMENTAL_ALGORITHM);
				final DiagnosticsManager useExperimentalDiagnosticsManager = getDiagnosticsManager();
				if (useExperimentalDiagnosticsManager != null)
				{
					useExperimentalDiagnosticsManager.sendSetResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm.Experimental);
				}
				break;
			case R.id.get_threshold_value_button:
				final DiagnosticsManager getThresholdDiagnosticsManager = getDiagnosticsManager();
				if (getThresholdDiagnosticsManager != null)
				{
					getThresholdDiagnosticsManager.sendGetThresholdValues();
				}
				break;
			case R.id.set_zero_state:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.SET_ZERO_STATE);
				final DiagnosticsManager setZeroStateDiagnosticsManager = getDiagnosticsManager();
				if (setZeroStateDiagnosticsManager != null)
				{
					setZeroStateDiagnosticsManager.sendSetZeroState();
				}
				break;
			case R.id.pair_left_shifter_button:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PAIR_LEFT_SHIFTER);
				startShifterPairing(SensorManager.SensorType.LeftShifter);
				break;
			case R.id.pair_right_shifter_button:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PAIR_RIGHT_SHIFTER);
				startShifterPairing(SensorManager.SensorType.RightShifter);
				break;
			case R.id.left_shifter_dfu:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DFU_LEFT_SHIFTER);
				sendRestartInDFUMode(DiagnosticsManager.ProgMode.LeftShifter);
				break;
			case R.id.right_shifter_dfu:
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.DFU_RIGHT_SHIFTER);
				sendRestartInDFUMode(DiagnosticsManager.ProgMode.RightShifter);
				break;
			case R.id.sensor_board_dfu:
				sendRestartInDFUMode(DiagnosticsManager.ProgMode.SensorBoard);
				break;
			case R.id.digital_board_dfu:
				sendRestartInDFUMode(DiagnosticsManager.ProgMode.DigitalBoard);
				break;
			case R.id.send_session_token:
				final DiagnosticsManager sendSessionTokenDiagnosticsManager = getDiagnosticsManager();
				if (sendSessionTokenDiagnosticsManager != null)
				{
					// Each failed check returns from onExecuteCommand and sends nothing: not
					// authenticated, anonymous user, no current user, or an empty session token.
					// Otherwise the token is sent as UTF-8 bytes in a passthrough command.
					final UserService.ApplicationUser applicationUser = UserService.getInstance().getCurrentApplicationUser();
					if (!applicationUser.isAuthenticated())
					{
						return;
					}
					if (applicationUser.getUser().isAnonymousUser())
					{
						// Skip anonymous users
						return;
					}

					final ParseCustomUser currentUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
					if (currentUser == null)
					{
						return;
					}

					final String sessionToken = currentUser.getSessionToken();

					if (CommonUtils.isNullOrEmpty(sessionToken))
					{
						return;
					}

					final byte[] data = sessionToken.getBytes(StandardCharsets.UTF_8);
					sendSessionTokenDiagnosticsManager.sendAppPassthoughCommand(data);
				}
				break;
			case R.id.enable_exam_mode:
				final DiagnosticsManager enableExamModeManager = getDiagnosticsManager();
				if (enableExamModeManager != null)
				{
					enableExamModeManager.sendSetExamMode(true);
				}
				break;
			case R.id.disable_exam_mode:
				final DiagnosticsManager disableExamModeManager = getDiagnosticsManager();
				if (disableExamModeManager != null)
				{
					disableExamModeManager.sendSetExamMode(false);
				}
				break;
			case R.id.set_eleven_gears_config:
				// The configuration's code goes into the analytics event under "type"; the
				// standard case below does the same.
				final Map<String, Object> elevenAnalyticsCustomParams = new HashMap<>(1);
				final DiagnosticsManager.GearsConfiguration elevenGearsConfiguration = DiagnosticsManager.GearsConfiguration.ELEVEN;
				elevenAnalyticsCustomParams.put("type", elevenGearsConfiguration.getCode());
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.GEARS_CONFIGURATION_CHANGED, elevenAnalyticsCustomParams);
				final DiagnosticsManager changeGearsConfigManager = getDiagnosticsManager();
				if (changeGearsConfigManager != null)
				{
					changeGearsConfigManager.sendSetGearsConfiguration(elevenGearsConfiguration);
				}
				break;
			case R.id.set_standard_gears_config:
				final Map<String, Object> standardAnalyticsCustomParams = new HashMap<>(1);
				final DiagnosticsManager.GearsConfiguration standardGearsConfiguration = DiagnosticsManager.GearsConfiguration.STANDARD;
				standardAnalyticsCustomParams.put("type", standardGearsConfiguration.getCode());
				AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.GEARS_CONFIGURATION_CHANGED, standardAnalyticsCustomParams);
				final DiagnosticsManager changeGearsConfigDiagnosticsManager = getDiagnosticsManager();
				if (changeGearsConfigDiagnosticsManager != null)
				{
					changeGearsConfigDiagnosticsManager.sendSetGearsConfiguration(standardGearsConfiguration);
				}
				break;
			case R.id.motor_threshold_calibration:
				final DiagnosticsManager calibrateMotorManager = getDiagnosticsManager();
				if (calibrateMotorManager != null)
				{
					calibrateMotorManager.sendCalibrateMotorThresholdValues();
				}
				break;
		}
	}

	/**
	 * When opened from the service notification there is no parent activity in the task, so the
	 * parent stack is built and started, and this task is finished. If finishAffinity throws
	 * IllegalStateException, only this activity is finished.
	 */
	@Override public boolean onSupportNavigateUp()
	{
		if (getIntent() != null && getIntent().hasExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION))
		{
			final TaskStackBuilder builder = TaskStackBuilder.create(this);
			onCreateSupportNavigateUpTaskStack(builder);
			onPrepareSupportNavigateUpTaskStack(builder);
			builder.startActivities();
			try
			{
				ActivityCompat.finishAffinity(this);
			}
			catch (IllegalStateException e)
			{
				finish();
			}
			return true;
		}
		return super.onSupportNavigateUp();
	}

	/**
	 * Stops early when Bluetooth or location is off, or when a permission request was just
	 * launched; onPermissionsGranted calls this again once permission is granted. MODEL_B monitors
	 * are never scanned for.
	 */
	private void startScan()
	{
		if (!isBluetoothEnabled() || !isLocationServicesEnabled())
		{
			// Bluetooth or location services not enabled, nothing to do
			return;
		}

		if (requestLocationPermissionsIfNeeded())
		{
			return;
		}

		if (recentMonitor == null || Monitor.BellevelType.MODEL_B.equals(recentMonitor.getBellevelType()))
		{
			// No monitor to scan for, nothing to do.
			return;
		}

		TLog.d("Start scanning for: {0}", recentMonitor);

		setBackgroundActivityIndicatorVisible(true);

		// Each discovered device is checked against recentMonitor, so only matching devices reach
		// onNext.
		MonitorService.getInstance().startDiscovering(this)
				.filter(new Func1<EnrichedMonitorDevice, Boolean>()
				{
					@Override public Boolean call(EnrichedMonitorDevice enrichedDevice)
					{
						if (recentMonitor == null || Monitor.BellevelType.MODEL_B.equals(recentMonitor.getBellevelType()))
						{
							// We do not listen for discovered
							return false;
						}
						return enrichedDevice.matches(recentMonitor);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<EnrichedMonitorDevice>()
				{
					// The scan ended without a match; stopScan hides the activity indicator and
					// refreshes the state.
					@Override public void onCompleted()
					{
						TLog.d("Scan completed, stop");
						stopScan();
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while scanning for BLE devices.");
						stopScan();
					}

					@Override public void onNext(EnrichedMonitorDevice enrichedDevice)
					{
						// Scan for matching monitor complete, stop discovery and try to connectToMonitor
						final Monitor monitor = enrichedDevice.getMonitor();

						// A matching monitor in DFU mode does not stop the scan; discovery
						// continues for a normal advertisement.
						if (monitor.getType() == Monitor.Type.DFU)
						{
							// Ignore monitors found in DFU mode.
							return;
						}

						TLog.d("Matching monitor found: {0}", monitor);

						// Discovery is stopped before connecting. stopScan also calls updateState,
						// while connectedMonitor is still null.
						stopScan();

						setBackgroundActivityIndicatorVisible(false);

						// The activity may have finished while the scan was running; in that case
						// no connection is started.
						if (isFinishing() || isDestroyed())
						{
							return;
						}

						// connectedMonitor is set before updateState so the found monitor is
						// shown, and it is then recorded through createOrUpdateRecentMonitor.
						connectedMonitor = monitor;
						connectToDevice(connectedMonitor);
						updateState();

						MonitorService.getInstance().createOrUpdateRecentMonitor(connectedMonitor);
					}
				});
	}

	/**
	 * Called from the scan callbacks and from onStop. It always hides the indicator and refreshes
	 * the state.
	 */
	private void stopScan()
	{
		TLog.d("Stop scanning...");

		MonitorService.getInstance().stopDiscovering();
		setBackgroundActivityIndicatorVisible(false);
		updateState();
	}

	/**
	 * Clears connectedMonitor even without a bound service, so the views fall back to
	 * recentMonitor.
	 */
	private void disconnectFromDevice()
	{
		TLog.d("Disconnection from monitor: {0}", connectedMonitor);

		final MonitorCommunicationService.CommunicationServiceBinder service = getService();
		if (service != null)
		{
			service.disconnect();
		}

		connectedMonitor = null;
	}

	/**
	 * Scanning resumes only if location is also enabled. A refusal switches to limited info, which
	 * stops later scans and dialogs.
	 */
	@Override protected void onEnableBluetoothResponse(boolean enabled)
	{
		super.onEnableBluetoothResponse(enabled);
		if (enabled)
		{
			if (isLocationServicesEnabled())
			{
				startScan();
			}
		}
		else
		{
			showLimitedInfo = true;
		}
	}

	/**
	 * Only this request id leads to a retry of the scan.
	 */
	@Override protected void onPermissionsGranted(int requestId)
	{
		super.onPermissionsGranted(requestId);
		if (requestId == 34)
		{
			startScan();
		}
	}

	/**
	 * Refreshes the indicator from the service state; data receivers are set up in
	 * onMonitorStateChanged instead.
	 */
	@Override protected void onDeviceConnected()
	{
		TLog.d("Monitor connected.");
		updateState();
	}

	@Override protected void onMonitorStateChanged(int state, Monitor monitor)
	{
		TLog.d("state: {0}, connectedMonitor: {1}", state, monitor.getSerialNumber());
		// Monitor.matches compares against recentMonitor, so events from another monitor the
		// service handles leave this screen unchanged.
		if (!Monitor.matches(recentMonitor, monitor))
		{
			// Do not update state for monitor other that we expect
			TLog.d("Unexpected connectedMonitor passed expected: {0}, passed: {1}", recentMonitor, monitor);
			return;
		}

		// Monitor state maps to the connection UI state as STATE_DISCONNECTED→DISCONNECTED,
		// STATE_CONNECTED→CONNECTED, STATE_CONNECTING→CONNECTING and
		// STATE_DISCONNECTING→DISCONNECTING. Only STATE_DISCONNECTED and STATE_CONNECTED also tear
		// down or set up data receivers. Any other value is ignored.
		switch (state)
		{
			case MonitorManager.STATE_DISCONNECTED:
				applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTED);
				destroyDataReceivers();
				break;
			case MonitorManager.STATE_CONNECTED:
				applyConnectionState(ConnectionStateHelper.ConnectionState.CONNECTED);
				// connectedMonitor is set before initDataReceivers because bikeConnectedAndReady
				// chooses the layout and requests by its type.
				connectedMonitor = monitor;
				initDataReceivers();
				break;
			case MonitorManager.STATE_CONNECTING:
				applyConnectionState(ConnectionStateHelper.ConnectionState.CONNECTING);
				break;
			case MonitorManager.STATE_DISCONNECTING:
				applyConnectionState(ConnectionStateHelper.ConnectionState.DISCONNECTING);
				break;
		}
	}

	/**
	 * Both onStart and STATE_CONNECTED call this, so any existing receivers are torn down first to
	 * avoid duplicate subscriptions.
	 */
	private void initDataReceivers()
	{
		final MonitorCommunicationService.CommunicationServiceBinder service = getService();
		if (service == null)
		{
			return;
		}

		if (monitorManager != null)
		{
			destroyDataReceivers();
		}

		// From here on the manager lookups return managers, unless the monitor is MODEL_B.
		monitorManager = service.getMonitorManager();

		// If the session cannot take commands yet, setup waits for a WpmInfo emission.
		// bikeConnectedAndReady then runs for the first emission only.
		if (!monitorManager.getMonitorSessionManager().canSendCommands())
		{
			// Wait for monitorManager to be ready
			monitorReadySubscription = monitorManager.getWpmInfoObservable()
					.take(1)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<MonitorManager.WpmInfo>()
					{
						@Override public void onCompleted()
						{

						}

						@Override public void onError(Throwable e)
						{
							TLog.w(e, "Error while waiting for the bike to be operational.");
						}

						@Override public void onNext(MonitorManager.WpmInfo wpmInfo)
						{
							bikeConnectedAndReady();
						}
					});
			return;
		}
		// The session can already take commands, so setup runs at once.
		bikeConnectedAndReady();
	}

	/**
	 * First resets the optional controls to hidden, then shows controls and starts requests
	 * according to the monitor type. Without a connected monitor the type defaults to MODEL_B, so
	 * no requests are sent and no streams are subscribed.
	 */
	private void bikeConnectedAndReady()
	{
		TLog.d("Monitor ready, sending diagnostics commands and initialing event receivers.");

		debugContainer.setVisibility(Configuration.IS_PROD_BUILD ? View.GONE : View.VISIBLE);
		findViewById(R.id.send_session_token).setVisibility(View.GONE);
		findViewById(R.id.sensor_board_dfu).setVisibility(View.GONE);
		// The threshold and algorithm controls stay hidden until updateBikeFeatures learns what
		// the bike supports.
		findViewById(R.id.thresholds_debug_container).setVisibility(View.GONE);
		findViewById(R.id.motor_threshold_calibration).setVisibility(View.GONE);
		findViewById(R.id.use_stable_resistance_algorithm).setVisibility(View.GONE);
		findViewById(R.id.use_experimental_resistance_algorithm).setVisibility(View.GONE);
		advancedSettingsButton.setVisibility(connectedMonitor != null ? View.VISIBLE : View.GONE);

		final Monitor.BellevelType type = connectedMonitor != null ? connectedMonitor.getBellevelType() : Monitor.BellevelType.MODEL_B;
		TLog.d("Setup {0} layout.", type);
		// ATOM gets shifter controls and, on top of the commercial requests, shifter state, USB
		// chip firmware version and gears configuration.
		if (type == Monitor.BellevelType.ATOM)
		{
			findViewById(R.id.shifter_buttons_container).setVisibility(View.VISIBLE);
			findViewById(R.id.disconnect_shifters).setVisibility(View.VISIBLE);
			startDiagnosticsSignal();
			getBikeFeatures();
			getOffsets();
			getCoefficients();
			getShifterState();
			getUsbChipFirmwareVersion();
			getRunningTime();
			getExamMode();
			getGearsConfiguration();
		}
		else if (type == Monitor.BellevelType.COMMERCIAL_MONITOR)
		{
			findViewById(R.id.shifter_buttons_container).setVisibility(View.GONE);
			findViewById(R.id.disconnect_shifters).setVisibility(View.GONE);
			findViewById(R.id.left_shifter_dfu).setVisibility(View.GONE);
			findViewById(R.id.right_shifter_dfu).setVisibility(View.GONE);
			findViewById(R.id.pair_guide).setVisibility(View.GONE);
			findViewById(R.id.send_session_token).setVisibility(View.VISIBLE);
			findViewById(R.id.sensor_board_dfu).setVisibility(View.VISIBLE);
			startDiagnosticsSignal();
			getBikeFeatures();
			getOffsets();
			getCoefficients();
			getRunningTime();
			getExamMode();
		}

		// The info is refreshed with the live monitor when there is one, and the fragment's
		// command info is refreshed too.
		final Monitor monitor = connectedMonitor == null ? recentMonitor : connectedMonitor;
		final Date recentMonitorLastUseDate;
		if (recentMonitor != null)
		{
			recentMonitorLastUseDate = recentMonitor.getLastUsed();
		}
		else
		{
			recentMonitorLastUseDate = null;
		}

		diagnosticsFragment.updateBellevelInfo(monitor, recentMonitorLastUseDate);
		diagnosticsFragment.updateCommandInfo();
	}

	/**
	 * Each stream subscription is made before its request is sent, so a reply that comes right
	 * after the send already has a subscriber. Without retry, an error here is logged and ends the
	 * subscription.
	 */
	private void getGearsConfiguration()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}

		gearsConfigSubscription = diagnosticsManager.getGearsConfigurationObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.GearsConfiguration>()
				{
					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving gears configuration data events.");
					}

					@Override public void onNext(DiagnosticsManager.GearsConfiguration gearsConfig)
					{
						updateGearsConfig(gearsConfig);
					}
				});

		diagnosticsManager.sendGetGearsConfiguration();
	}

	/**
	 * The features reply decides, in updateBikeFeatures, which extra controls appear and which
	 * further requests are made.
	 */
	private void getBikeFeatures()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		bikeFeaturesSubscription = diagnosticsManager.getBikeFeaturesObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.BikeFeatures>()
				{
					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving bike features data events.");
					}

					@Override public void onNext(DiagnosticsManager.BikeFeatures bikeFeatures)
					{
						updateBikeFeatures(bikeFeatures);
					}
				});

		diagnosticsManager.sendGetBikeFeatures();
	}

	private void getExamMode()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		examModeSubscription = diagnosticsManager.getExamModeObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>()
				{
					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving exam mode state data events.");
					}

					@Override public void onNext(Boolean enabled)
					{
						// The fragment gets the reported exam mode flag as it is.
						diagnosticsFragment.setExamMode(enabled);
					}
				});

		diagnosticsManager.sendGetExamMode();
	}

	private void getUsbChipFirmwareVersion()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		// retry resubscribes to the source after every error, so one failed reply does not end the
		// updates; the empty onError is therefore left empty.
		usbChipFirmwareVersionSubscription = diagnosticsManager.getUsbChipFirmwareVersionObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<FirmwareVersion>()
				{

					@Override public void onNext(FirmwareVersion version)
					{
						diagnosticsFragment.setUsbChipFirmwareVersion(version);
					}

					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{

					}
				});

		diagnosticsManager.sendGetUsbChipFirmwareVersion();
	}

	private void getRunningTime()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		// Same retry pattern: after a stream error, running time updates keep arriving.
		runningTimeSubscription = diagnosticsManager.getBikeRunningTimeSubjectObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.BikeRunningTime>()
				{

					@Override public void onNext(DiagnosticsManager.BikeRunningTime runningTime)
					{
						diagnosticsFragment.setBikeRunningTime(runningTime);
					}

					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{

					}
				});

		diagnosticsManager.sendGetRunningTime();
	}

	/**
	 * Called only from updateBikeFeatures, when the bike reports that its resistance algorithm can
	 * be set.
	 */
	private void getResistanceAlgorithm()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		resistanceAlgorithmSubscription = diagnosticsManager.getResistanceAlgorithmObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.ResistanceAlgorithm>()
				{

					@Override public void onNext(DiagnosticsManager.ResistanceAlgorithm resistanceAlgorithm)
					{
						diagnosticsFragment.setResistanceAlgorithm(resistanceAlgorithm);
					}

					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{

					}
				});

		diagnosticsManager.sendGetResistanceAlgorithm();
	}

	/**
	 * Called only for ATOM bikes without switches. Each reply fills both edit blocks, so the user
	 * edits from the current values before sending.
	 */
	private void getMotorThresholdValues()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}

		motorThresholdValuesSubscription = diagnosticsManager.getMotorThresholdValuesObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.MotorThresholdValues>()
				{

					@Override public void onNext(DiagnosticsManager.MotorThresholdValues values)
					{
						thresholdValue1EditBlock.setInputText(String.valueOf(values.getValue1()));
						thresholdValue2EditBlock.setInputText(String.valueOf(values.getValue2()));
						diagnosticsFragment.setMotorThresholdValue(values);
					}

					@Override public void onCompleted()
					{

					}

					@Override public void onError(Throwable e)
					{

					}
				});

		diagnosticsManager.sendGetThresholdValues();
	}

	/**
	 * Both sides feed updateShifterInfo, which picks the text view from the shifter's sensor type.
	 * A single sendGetShifters requests data for both.
	 */
	private void getShifterState()
	{
		final SensorManager sensorManager = getSensorManager();

		if (sensorManager == null)
		{
			return;
		}

		leftShifterDataSubscription = sensorManager.getLeftShifterDataObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SensorManager.Shifter>()
				{
					@Override public void onCompleted()
					{
						TLog.i("Left shifter data observer completed.");
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving Left shifter data events.");
					}

					@Override public void onNext(SensorManager.Shifter shifter)
					{
						updateShifterInfo(shifter);
					}
				});

		rightShifterDataSubscription = sensorManager.getRightShifterDataObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SensorManager.Shifter>()
				{
					@Override public void onCompleted()
					{
						TLog.i("Right shifter data observer completed.");
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving Right shifter data events.");
					}

					@Override public void onNext(SensorManager.Shifter shifter)
					{
						updateShifterInfo(shifter);
					}
				});

		sensorManager.sendGetShifters();
	}

	/**
	 * Example: a connected App shifter with no serial number and battery 80 gives "Type:
	 * App\nStatus: Connected\nS/N: --\nFirmware: ...\nBattery: 80%\nAddress: ...".
	 */
	private String buildShifterInfo(SensorManager.Shifter shifter)
	{
		final ShifterDetails details = new ShifterDetails(shifter);
		return "Type: " + details.type
				+ "\nStatus: " + details.status
				+ "\nS/N: " + details.sn
				+ "\nFirmware: " + details.firmwareVersion
				+ "\nBattery: " + details.battery
				+ "\nAddress: " + details.address;
	}

	/**
	 * Turns a Shifter into display strings, using "--" where data is missing. Any state other than
	 * Connected or Disconnected shows as "Not Paired", and a non-null type that is neither App nor
	 * Bike shows as "Undefined".
	 */
	public static class ShifterDetails
	{
		public final String type, status, sn, firmwareVersion, battery, address;

		public ShifterDetails(SensorManager.Shifter shifter)
		{
			if (shifter.getShifterType() != null)
			{
				switch (shifter.getShifterType())
				{
					case App:
						type = "App";
						break;
					case Bike:
						type = "Bike";
						break;
					default:
						type = "Undefined";
						break;
				}
			}
			else
			{
				type = "--";
			}

			switch (shifter.getState())
			{
				case Connected:
					status = "Connected";
					break;
				case Disconnected:
					status = "Disconnected";
					break;
				default:
					status = "Not Paired";
					break;
			}

			if (shifter.getSerialNumber() != null)
			{
				sn = shifter.getSerialNumber().toString();
			}
			else
			{
				sn = "--";
			}

			if (shifter.getFirmwareVersion() != null)
			{
				firmwareVersion = shifter.getFirmwareVersion().getVersion();
			}
			else
			{
				firmwareVersion = "--";
			}

			if (shifter.hasBatteryInfo())
			{
				// "%%" prints a literal percent sign, so a level of 87 becomes "87%". The fixed
				// locale keeps the number format the same on every device.
				battery = String.format(CommonUtils.FORMAT_LOCALE, "%d%%", shifter.getBatteryLevel().intValue());
			}
			else
			{
				battery = "--";
			}

			address = shifter.getSensor().getAddressText();

		}
	}

	/**
	 * Clears monitorManager first, so commands issued after this find no manager. Can be called
	 * repeatedly: absent subscriptions are skipped and every field is reset to null.
	 */
	private void destroyDataReceivers()
	{
		monitorManager = null;

		if (monitorReadySubscription != null)
		{
			monitorReadySubscription.unsubscribe();
		}
		monitorReadySubscription = null;

		if (leftShifterDataSubscription != null)
		{
			leftShifterDataSubscription.unsubscribe();
		}
		leftShifterDataSubscription = null;

		if (rightShifterDataSubscription != null)
		{
			rightShifterDataSubscription.unsubscribe();
		}
		rightShifterDataSubscription = null;

		if (motorThresholdValuesSubscription != null)
		{
			motorThresholdValuesSubscription.unsubscribe();
		}
		motorThresholdValuesSubscription = null;

		if (runningTimeSubscription != null)
		{
			runningTimeSubscription.unsubscribe();
		}
		runningTimeSubscription = null;

		if (resistanceAlgorithmSubscription != null)
		{
			resistanceAlgorithmSubscription.unsubscribe();
		}
		resistanceAlgorithmSubscription = null;

		if (usbChipFirmwareVersionSubscription != null)
		{
			usbChipFirmwareVersionSubscription.unsubscribe();
		}
		usbChipFirmwareVersionSubscription = null;

		if (diagnosticSignalSubscription != null)
		{
			diagnosticSignalSubscription.unsubscribe();
		}
		diagnosticSignalSubscription = null;

		if (offsetValueSubscription != null)
		{
			offsetValueSubscription.unsubscribe();
		}
		offsetValueSubscription = null;

		if (coefficientValuesSubscription != null)
		{
			coefficientValuesSubscription.unsubscribe();
		}
		coefficientValuesSubscription = null;

		if (bikeFeaturesSubscription != null)
		{
			bikeFeaturesSubscription.unsubscribe();
		}
		bikeFeaturesSubscription = null;

		if (examModeSubscription != null)
		{
			examModeSubscription.unsubscribe();
		}
		examModeSubscription = null;

		if (gearsConfigSubscription != null)
		{
			gearsConfigSubscription.unsubscribe();
		}
		gearsConfigSubscription = null;
	}

	/**
	 * The notification intent reopens this screen for recentMonitor and carries
	 * PARAM_FROM_NOTIFICATION, which makes onSupportNavigateUp rebuild the back stack. The cast
	 * selects the Parcelable overload of putExtra.
	 */
	@Override protected Bundle getServiceNotificationBundle()
	{
		final Bundle bundle = new Bundle();
		// The class loader is set so the custom parcelable types inside the bundle and intent can
		// be unparcelled.
		bundle.setClassLoader(getClassLoader());
		final String text = getString(R.string.label_diagnostics_notification);

		final Intent contentIntent = new Intent(this, getClass());
		contentIntent.putExtra(PARAM_RECENT_MONITOR, (Parcelable) recentMonitor);
		contentIntent.putExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, true);
		contentIntent.setExtrasClassLoader(getClassLoader());

		bundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, text);
		bundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, contentIntent);

		return bundle;
	}

	@Override protected void onServiceBound(MonitorCommunicationService.CommunicationServiceBinder binder)
	{

	}

	@Override protected void onServiceUnbound()
	{

	}

	/**
	 * The image and the text always receive the same state.
	 */
	private void applyConnectionState(final int state)
	{
		connectionStateHelper.applyState(state, connectionStateImage);
		connectionStateHelper.applyState(state, connectionStateTextView);
	}

	/**
	 * With no manager the user sees a toast. Pairing is sent only for ATOM; any other monitor type
	 * returns without feedback.
	 */
	private void startShifterPairing(SensorManager.SensorType sensorType)
	{
		final SensorManager sensorManager = getSensorManager();
		if (sensorManager == null)
		{
			Toast.makeText(this, "Not connected to the bike.", Toast.LENGTH_SHORT).show();
			return;
		}
		final Monitor.BellevelType type = connectedMonitor != null ? connectedMonitor.getBellevelType() : null;
		if (type == Monitor.BellevelType.ATOM)
		{
			sensorManager.sendStartShifterPairing(sensorType);
		}
	}

	/**
	 * Returns null when nothing is connected or the connected monitor is MODEL_B; every caller
	 * checks for null.
	 */
	private SensorManager getSensorManager()
	{
		if (monitorManager != null)
		{
			if (monitorManager.getMonitor().getBellevelType() == Monitor.BellevelType.MODEL_B)
			{
				// Not available for Model B monitors
				return null;
			}
			return monitorManager.getMonitorSessionManager().getSensorManager();
		}
		return null;
	}

	/**
	 * Same rules as getSensorManager: no manager, or a MODEL_B monitor, gives null.
	 */
	private DiagnosticsManager getDiagnosticsManager()
	{
		if (monitorManager != null)
		{
			if (monitorManager.getMonitor().getBellevelType() == Monitor.BellevelType.MODEL_B)
			{
				// Not available for Model B monitors
				return null;
			}
			return monitorManager.getDiagnosticsManager();
		}
		return null;
	}

	/**
	 * The selected board or shifter is passed to setProdMode; without a manager only a toast is
	 * shown.
	 */
	private void sendRestartInDFUMode(DiagnosticsManager.ProgMode mode)
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			Toast.makeText(this, "Not connected to the bike.", Toast.LENGTH_SHORT).show();
			return;
		}

		diagnosticsManager.setProdMode(mode);
	}

	/**
	 * The start request is sent after subscribing. onStop sends the matching stop while the
	 * manager is still reachable.
	 */
	private void startDiagnosticsSignal()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		diagnosticSignalSubscription = diagnosticsManager.getDiagnosticSignalObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.DiagnosticSignal>()
				{
					@Override public void onCompleted()
					{
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving diagnostic signal data events.");
					}

					@Override public void onNext(DiagnosticsManager.DiagnosticSignal diagnosticsSignal)
					{
						updateDiagnosticSignal(diagnosticsSignal);
					}
				});

		diagnosticsManager.sendStartDiagnosticsSignals();
	}

	/**
	 * The offset arrives as a boxed Integer; updateOffsetValue drops null values.
	 */
	private void getOffsets()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		offsetValueSubscription = diagnosticsManager.getOffsetValueObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Integer>()
				{
					@Override public void onCompleted()
					{
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving coefficient values data events.");
					}

					@Override public void onNext(Integer offsetValue)
					{
						updateOffsetValue(offsetValue);
					}
				});

		diagnosticsManager.sendGetOffset();
	}

	private void getCoefficients()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			return;
		}
		coefficientValuesSubscription = diagnosticsManager.getCoefficientValuesObservable()
				.retry()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DiagnosticsManager.CoefficientValues>()
				{
					@Override public void onCompleted()
					{
					}

					@Override public void onError(Throwable e)
					{
						TLog.w(e, "Error while receiving coefficient values data events.");
					}

					@Override public void onNext(DiagnosticsManager.CoefficientValues coefficientValues)
					{
						updateCoefficientValues(coefficientValues);
					}
				});

		diagnosticsManager.sendGetCoefficients();
	}

	/**
	 * Checks in this order: manager present, both fields non-empty, both parse as int. Example:
	 * "120" and "" gives "missing"; "12a" or a value beyond the int range makes Integer.valueOf
	 * throw, giving "incorrect".
	 */
	private void sendMotorThresholdValues()
	{
		final DiagnosticsManager diagnosticsManager = getDiagnosticsManager();
		if (diagnosticsManager == null)
		{
			Toast.makeText(this, "Not connected to the bike.", Toast.LENGTH_SHORT).show();
			return;
		}

		CharSequence value1 = thresholdValue1EditBlock.getInputText();
		CharSequence value2 = thresholdValue2EditBlock.getInputText();

		if (CommonUtils.isNullOrEmpty(value1) || CommonUtils.isNullOrEmpty(value2))
		{
			Toast.makeText(this, "Threshold values missing.", Toast.LENGTH_SHORT).show();
			return;
		}

		int threshold1, threshold2;

		try
		{
			threshold1 = Integer.valueOf(value1.toString());
			threshold2 = Integer.valueOf(value2.toString());
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Threshold values incorrect.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (monitorManager == null)
		{
			Toast.makeText(this, "Not connected to the bike.", Toast.LENGTH_SHORT).show();
			return;
		}

		final DiagnosticsManager.MotorThresholdValues thresholdValues = new DiagnosticsManager.MotorThresholdValues(threshold1, threshold2);
		diagnosticsManager.setThresholdValues(thresholdValues);
	}

	/**
	 * Null signals are dropped before they reach the fragment.
	 */
	private void updateDiagnosticSignal(final DiagnosticsManager.DiagnosticSignal diagnosticsSignal)
	{
		if (diagnosticsSignal == null)
		{
			return;
		}

		diagnosticsFragment.setDiagnosticsSignal(diagnosticsSignal);
	}

	/**
	 * The fragment receives the features even when they are null. Threshold calibration appears
	 * only for ATOM bikes without switches; its debug container follows debugContainer, so it
	 * stays hidden in production builds.
	 */
	private void updateBikeFeatures(final DiagnosticsManager.BikeFeatures bikeFeatures)
	{
		diagnosticsFragment.setBikeFeatures(bikeFeatures);

		if (bikeFeatures != null)
		{
			if (!bikeFeatures.hasSwitches() && Monitor.BellevelType.ATOM.equals(bikeFeatures.getBellevelType()))
			{
				findViewById(R.id.motor_threshold_calibration).setVisibility(View.VISIBLE);
				findViewById(R.id.thresholds_debug_container).setVisibility(debugContainer.getVisibility());
				getMotorThresholdValues();
			}
			else
			{
				findViewById(R.id.motor_threshold_calibration).setVisibility(View.GONE);
				findViewById(R.id.thresholds_debug_container).setVisibility(View.GONE);
			}

			// The algorithm buttons, and the request for the current algorithm, depend on this
			// capability flag.
			if (bikeFeatures.canSetResistanceAlgorithm())
			{
				findViewById(R.id.use_stable_resistance_algorithm).setVisibility(View.VISIBLE);
				findViewById(R.id.use_experimental_resistance_algorithm).setVisibility(View.VISIBLE);
				getResistanceAlgorithm();
			}
			else
			{
				findViewById(R.id.use_stable_resistance_algorithm).setVisibility(View.GONE);
				findViewById(R.id.use_experimental_resistance_algorithm).setVisibility(View.GONE);
			}

			bikeFeatures.canChangeCranks();
		}

		// The monitor info is refreshed after the features arrive, using the live monitor when
		// there is one.
		final Monitor monitor = connectedMonitor != null ? connectedMonitor : recentMonitor;
		if (monitor != null)
		{
			final Date recentMonitorLastUseDate;
			if (recentMonitor != null)
			{
				recentMonitorLastUseDate = recentMonitor.getLastUsed();
			}
			else
			{
				recentMonitorLastUseDate = null;
			}

			diagnosticsFragment.updateBellevelInfo(monitor, recentMonitorLastUseDate);
		}
	}

	/**
	 * Null configurations are ignored, so the fragment keeps its last value.
	 */
	private void updateGearsConfig(final DiagnosticsManager.GearsConfiguration gearsConfiguration)
	{
		if (gearsConfiguration == null)
		{
			return;
		}

		diagnosticsFragment.setGearsConfig(gearsConfiguration);
	}

	private void updateOffsetValue(final Integer offsetValue)
	{
		if (offsetValue == null)
		{
			return;
		}

		diagnosticsFragment.setOffsetValue(offsetValue);
	}

	private void updateCoefficientValues(final DiagnosticsManager.CoefficientValues coefficientValues)
	{
		if (coefficientValues == null)
		{
			return;
		}

		diagnosticsFragment.setCoefficientValues(coefficientValues);
	}

	/**
	 * The text view is chosen from the sensor type; other types update no text view but are still
	 * passed on to the fragment.
	 */
	private void updateShifterInfo(SensorManager.Shifter shifter)
	{
		if (shifter == null)
		{
			return;
		}

		final String shifterInfo = buildShifterInfo(shifter);
		switch (shifter.getSensor().getType())
		{
			case LeftShifter:
				leftShifterInfoTextView.setText(shifterInfo);
				break;
			case RightShifter:
				rightShifterInfoTextView.setText(shifterInfo);
				break;
		}
		if (diagnosticsFragment == null)
		{
			return;
		}

		diagnosticsFragment.updateShifterInfo(shifter);
	}
}
