/*
 * Runs an over-the-air firmware update of a monitor from a single screen. onCreate takes the
 * source device identity and any known DFU target from saved state first and from the launching
 * intent second, and closes the screen when neither set is complete. While the screen is visible,
 * a repeating discovery scan feeds each result to checkFoundMonitor, which rebuilds the expected
 * DFU advertising name from the stored S/N and compares it, together with an address prefix,
 * against the result; a match stores the target, stops the scan and enables the action button.
 * Tapping the button picks a firmware resource by update type and starts DfuService. The progress
 * listener, registered between onResume and onPause, drives the status text and progress bar, and
 * the completion and error dialogs end the screen on OK.
 */
package com.bellevel.powerapp.ui.main.firmware;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.engine.service.DfuService;
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Updates the firmware of a monitor over the air.
 *
 * <p>
 * The source device data passed in the intent is used to identify the matching
 * device in DFU mode while scanning, and the firmware file to upload is chosen
 * from the device type.
 */
@AndroidEntryPoint
public class DeviceFirmwareUpdateActivity extends Hilt_DeviceFirmwareUpdateActivity
		implements View.OnClickListener, GeneralDialogFragment.OnDialogFragmentClickListener {
	/**
	 * Extra keys carry the class name as a suffix; the address, S/N and firmware version keys are
	 * also reused as saved-state keys in onSaveInstanceState.
	 */
	public static final String PARAM_DEVICE_ADDRESS = String.format("PARAM:DEVICE:ADDRESS:%s",
			DeviceFirmwareUpdateActivity.class.getName());
	public static final String PARAM_DEVICE_SN = String.format("PARAM:DEVICE:SN:%s",
			DeviceFirmwareUpdateActivity.class.getName());
	/**
	 * Read with a default of -1, which startDfuProcess treats as missing and answers by closing
	 * the screen.
	 */
	public static final String PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION = String.format("PARAM:DEVICE:ORIGINAL:FIRMWARE:VERSION:%s",
			DeviceFirmwareUpdateActivity.class.getName());
	/**
	 * Holds a code that BellevelUpdateType.fromCode turns into the update type; a null result
	 * closes the screen in onCreate.
	 */
	public static final String PARAM_DEVICE_TYPE = String.format("PARAM_DEVICE_TYPE:%s",
			DeviceFirmwareUpdateActivity.class.getName());


	/**
	 * Flushed in onDestroy so queued events are sent before the activity goes away.
	 */
	@Inject
	AnalyticDelegate analytics;

	/**
	 * Read each time an upload starts, to choose between beta and stable firmware files.
	 */
	@Inject
	BellevelUserPreferences userPreferences;

	private TextView infoTextView;
	private ProgressBar indeterminateProgressBar;
	private Button actionButton;

	private View uploadingProgressContainerView;
	private ProgressBar uploadingProgressBar;
	private TextView uploadInfoTextView;

	// Holds copy of the original device data from the original pairing process
	private String sourceDeviceAddress = null;
	private String sourceDeviceSn = null;
	private int sourceDeviceOriginalFirmwareVersion = -1;
	/**
	 * Selects the title, texts, button labels and firmware file; every switch on it throws
	 * IllegalStateException for a value it does not list.
	 */
	private Monitor.BellevelUpdateType bellevelType;

	private String dfuDeviceName;
	/**
	 * A non-empty address marks the upload target as known: startScan then refuses to scan, and
	 * updateUi enables the action button.
	 */
	private String dfuDeviceAddress;
	/**
	 * Last reported upload percent; 0 counts as unset, which lets an intent extra fill it in
	 * onCreate and keeps onResume from redrawing it.
	 */
	private int dfuProgress;

	/**
	 * Discovery subscription; each startScan stops the previous one before creating a new one.
	 */
	private Subscription scanSubscription;

	/**
	 * Set only by a scan match, so a target restored from saved state or the intent leaves it
	 * null.
	 */
	private Monitor discoveredMonitor;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_firmware_update);

		//
		// Check the state data in all possible cases when the activity starts
		//
		if (savedInstanceState != null) {
			// Saved state takes priority: each field is read here first, and the intent below only
			// fills what is still null, -1 or 0.
			sourceDeviceAddress = savedInstanceState.getString(PARAM_DEVICE_ADDRESS);
			sourceDeviceSn = savedInstanceState.getString(PARAM_DEVICE_SN);
			sourceDeviceOriginalFirmwareVersion = savedInstanceState.getInt(PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, -1);
			bellevelType = Monitor.BellevelUpdateType.fromCode(savedInstanceState.getString(PARAM_DEVICE_TYPE));

			dfuDeviceAddress = savedInstanceState.getString(DfuBaseService.EXTRA_DEVICE_ADDRESS);
			dfuDeviceName = savedInstanceState.getString(DfuBaseService.EXTRA_DEVICE_NAME);
			dfuProgress = savedInstanceState.getInt(DfuBaseService.EXTRA_PROGRESS);
		}

		final Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (sourceDeviceAddress == null) {
				sourceDeviceAddress = bundle.getString(PARAM_DEVICE_ADDRESS);
			}
			if (sourceDeviceSn == null) {
				sourceDeviceSn = bundle.getString(PARAM_DEVICE_SN);
			}
			// -1 doubles as "not yet set", so a saved -1 lets the intent value through.
			if (sourceDeviceOriginalFirmwareVersion == -1) {
				sourceDeviceOriginalFirmwareVersion = bundle.getInt(PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, -1);
			}
			if (bellevelType == null) {
				bellevelType = Monitor.BellevelUpdateType.fromCode(bundle.getString(PARAM_DEVICE_TYPE));
			}

			if (dfuDeviceAddress  == null) {
				dfuDeviceAddress = bundle.getString(DfuBaseService.EXTRA_DEVICE_ADDRESS);
			}
			if (dfuDeviceName == null) {
				dfuDeviceName = bundle.getString(DfuBaseService.EXTRA_DEVICE_NAME);
			}
			// A saved progress of 0 cannot be told apart from unset, so the intent value applies
			// in that case.
			if (dfuProgress == 0) {
				dfuProgress = bundle.getInt(DfuBaseService.EXTRA_PROGRESS);
			}
		}

		// The screen can work from either the source device identity, which is used for scanning,
		// or an already known DFU device. It closes when both are incomplete or the type is unknown.
		if ((TextUtils.isEmpty(sourceDeviceAddress) || TextUtils.isEmpty(sourceDeviceSn) || bellevelType == null) &&
				(TextUtils.isEmpty(dfuDeviceAddress) || TextUtils.isEmpty(dfuDeviceName))) {
			//
			// Data about both the source device and the DFU device is missing
			//
			finish();
			return;
		}
		if (bellevelType == null) {
			//
			// Without a device type neither the screen nor the firmware file can be chosen
			//
			finish();
			return;
		}

		setSupportActionBar(findViewById(R.id.toolbar));
		// Titles the screen by update type; COMMERCIAL_MONITOR and PTS2 call finish() here
		// instead.
		switch (bellevelType) {
			case ATOM:
			case ATOM_2020:
				setTitle(getString(R.string.atom_firmware_update));
				break;
			case PROTON:
				setTitle(getString(R.string.proton_firmware_update));
				break;
			case AIR:
				setTitle(getString(R.string.air_firmware_update));
				break;
			case COMMERCIAL_MONITOR:
			case PTS2:
				finish();
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				setTitle(getString(R.string.activate_bluetooth));
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			//
			// Do not show home navigation button
			//
			actionBar.setDisplayHomeAsUpEnabled(false);
		}

		infoTextView = findViewById(R.id.dfu_info_text);
		indeterminateProgressBar = findViewById(R.id.dfu_indeterminate_progress);
		actionButton = findViewById(R.id.dfu_action_button);
		uploadingProgressContainerView = findViewById(R.id.dfu_progress_container);
		uploadingProgressBar = findViewById(R.id.dfu_upload_progress);
		uploadInfoTextView = findViewById(R.id.dfu_upload_info_text);

		// The activity handles the click itself; onClick filters by view id.
		actionButton.setOnClickListener(this);

		ResourceUtils.adjustProgressIndicatorColors(indeterminateProgressBar, false);
		ResourceUtils.adjustProgressIndicatorColors(uploadingProgressBar, false);

		//
		// Set the system navigation bar color
		//
		int systemNavbarColor = CommonResourceUtil.loadColor(getResources(), R.color.colorPrimaryDark, this);
		getWindow().setNavigationBarColor(systemNavbarColor);

		// Creates the notification channel the DFU library posts its progress notification to,
		// before any upload can start.
		DfuServiceInitiator.createDfuNotificationChannel(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the fields onCreate reads back ahead of the intent; the update type is not
		// written, so after recreation it comes from the intent.
		outState.putString(PARAM_DEVICE_ADDRESS, sourceDeviceAddress);
		outState.putString(PARAM_DEVICE_SN, sourceDeviceSn);
		outState.putInt(PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, sourceDeviceOriginalFirmwareVersion);
		outState.putString(DfuBaseService.EXTRA_DEVICE_ADDRESS, dfuDeviceAddress);
		outState.putString(DfuBaseService.EXTRA_DEVICE_NAME, dfuDeviceName);
		outState.putInt(DfuBaseService.EXTRA_PROGRESS, dfuProgress);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Scanning follows the visible lifetime: it starts here and stops in onStop.
		startScan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered only while resumed, so events during a pause are not shown;
		// the stored dfuProgress redraws the bar on return.
		DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
		updateUi();
		// If the service has ended while the screen was away, the stale percent is cleared so the
		// bar is not left partly filled.
		if (!isDfuServiceRunning()) {
			dfuProgress = 0;
			uploadingProgressBar.setProgress(0);
		}
		// Redraws a percent kept across a pause or recreation; for example 42 sets the bar to 42
		// and writes it into the status text.
		if (dfuProgress > 0) {
			onUploadProgressUpdate(dfuProgress);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopScan();
	}

	@Override
	protected void onDestroy() {
		analytics.forceFlush();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// While DfuService runs, back does nothing, so the update cannot be left midway; otherwise
		// a Yes/No dialog asks first, and only Yes finishes.
		if (!isDfuServiceRunning()) {
			//
			// Let the user stop the procedure
			//
			showExitConfirmation();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dfu_action_button) {
			// Ignored while an upload runs or while no target is known; updateUi also disables the
			// button in those states.
			if (isDfuServiceRunning() || TextUtils.isEmpty(dfuDeviceAddress)) {
				return;
			}
			startDfuProcess();
		}
	}

	/**
	 * Chooses a firmware resource from bellevelType, the beta preference and, depending on the
	 * type, the S/N, the discovered soft device version or the original firmware version, then
	 * starts DfuService through a DfuServiceInitiator. Results come back only through
	 * dfuProgressListener.
	 */
	private void startDfuProcess() {
		TLog.i("Starting DFU process for device: {0}", dfuDeviceName);
		if (TextUtils.isEmpty(dfuDeviceAddress) || TextUtils.isEmpty(dfuDeviceName)) {
			TLog.w("Target device name or address missing cannot start DFU process.");
			return;
		}
		// Only MODEL_B_BLUETOOTH_MODULE uses this version below, but a missing value closes the
		// screen for every type.
		if (sourceDeviceOriginalFirmwareVersion == -1) {
			TLog.w("Missing original device module and or firmware version. Cannot determine the file to upload.");
			finish();
			return;
		}
		boolean isBetaMode = userPreferences.getUseBetaFirmware();
		DfuServiceInitiator starter = null;
		switch (bellevelType) {
			case ATOM_2020:
				int fileRes;
				// The S/N is compared as a whole number: "26200001" picks the atom_2025 files and
				// "26199999" the atom_2020 files, and an empty S/N also gets the atom_2020 files.
				if (!TextUtils.isEmpty(sourceDeviceSn) && Integer.parseInt(sourceDeviceSn) >= 26200000) {
					fileRes = isBetaMode
							? R.raw.atom_2025_firmware_beta
							: R.raw.atom_2025_firmware_stable;
				} else {
					fileRes = isBetaMode
							? R.raw.atom_2020_firmware_beta
							: R.raw.atom_2020_firmware_stable;
				}
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setZip(fileRes);
				break;
			case ATOM:
				// discoveredMonitor comes only from a scan match, so an ATOM target restored from
				// saved state or the intent ends the screen here.
				if (discoveredMonitor == null) {
					NonfatalBellevelException exception = new NonfatalBellevelException(
							"No discovered Atom in DFU mode present cannot start DFU process.");
					TLog.w(exception, "No discovered Atom in DFU mode present cannot start DFU process.");
					finish();
					return;
				}
				//
				// The firmware file depends on the soft device version of the discovered Atom
				//
				Character sdVersion = discoveredMonitor.getSoftDeviceVersion();
				// A monitor that reports no soft device version gets the same files as 0x0082.
				if (sdVersion == null) {
					fileRes = isBetaMode
							? R.raw.atom_beta_firmware_v6_sd0_9
							: R.raw.atom_firmware_v1_sd0_9;
				} else {
					// Only 0x0082 and 0x009B are handled; any other value is logged as four hex
					// digits (for example 0x00A5 appears as 00A5), and the screen closes.
					switch (sdVersion) {
						case 0x0082:
							fileRes = isBetaMode
									? R.raw.atom_beta_firmware_v6_sd0_9
									: R.raw.atom_firmware_v1_sd0_9;
							break;
						case 0x009B:
							fileRes = isBetaMode
									? R.raw.atom_beta_firmware_v6_sd5
									: R.raw.atom_firmware_v1_sd5;
							break;
						default:
							String message = String.format(
									"Cannot detect which firmware version to update for Atom soft device: %04X",
									(int) sdVersion.charValue());
							NonfatalBellevelException exception = new NonfatalBellevelException(message);
							TLog.w(exception, message);
							finish();
							return;
					}
				}
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setZip(fileRes);
				break;
			case PROTON:
			case AIR:
				// PROTON and AIR share the same firmware package.
				fileRes = isBetaMode
						? R.raw.fw_proton_air_v60406_20240718_beta
						: R.raw.fw_proton_air_v10406_20240718_stable;
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setZip(fileRes);
				break;
			case COMMERCIAL_MONITOR:
				// Does not happen because this activity will auto finish
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setZip(R.raw.cm_db_firmware_stable);
				break;
			case PTS2:
				// Does not happen because this activity will auto finish
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setZip(R.raw.cm_db_firmware_stable);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				int updateZip;
				// The original firmware version picks the image: 12400 and above takes v5, while
				// for example 12399 takes v4.
				if (sourceDeviceOriginalFirmwareVersion >= 12400) {
					updateZip = R.raw.ble_module_frm_v5;
				} else {
					updateZip = R.raw.ble_module_frm_v4;
				}
				// This type gets a raw application image passed with TYPE_APPLICATION, whereas the
				// other types get zip packages.
				starter = new DfuServiceInitiator(dfuDeviceAddress)
						.setDeviceName(dfuDeviceName)
						.setBinOrHex(DfuBaseService.TYPE_APPLICATION, updateZip);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
		if (starter != null) {
			// start() hands the chosen file and target to DfuService, which runs the upload in the
			// background.
			starter.start(this, DfuService.class);
		}
	}

	/**
	 * Starts discovery only when there is a source address to match, no target is known yet and no
	 * upload runs. The subscription restarts itself on completion or error, so scanning continues
	 * until a match, onStop or one of these checks ends it.
	 */
	private void startScan() {
		// Stopping first ensures only one subscription and one discovery run exist at a time.
		stopScan();
		if (TextUtils.isEmpty(sourceDeviceAddress)) {
			return;
		}
		if (!TextUtils.isEmpty(dfuDeviceAddress)) {
			//
			// Do not scan if we already have a match :)
			//
			return;
		}
		if (isDfuServiceRunning()) {
			//
			// Do not scan if there is a DFU service running
			//
			return;
		}
		TLog.d("Starting scan for DFU enabled WB monitors...");
		scanSubscription = MonitorService.getInstance().startDiscovering(this)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<EnrichedMonitorDevice>() {
					@Override
					public void onCompleted() {
						TLog.d("Restarting monitor scan...");
						// The restart passes through the checks at the top again, so a match found
						// in the meantime ends the loop.
						startScan();
					}

					@Override
					public void onError(Throwable e) {
						TLog.w(e, "Error while scanning for DFU enabled DB monitors.");
						TLog.i("Restarting monitor scan because of an error...");
						startScan();
					}

					@Override
					public void onNext(EnrichedMonitorDevice enrichedMonitorDevice) {
						checkFoundMonitor(enrichedMonitorDevice);
					}
				});
		// Switches the screen into its searching state once MonitorService reports that it is
		// scanning.
		updateUi();
	}

	private void stopScan() {
		// Also runs when no scan is active; it still asks MonitorService to stop and refreshes the
		// UI, which takes the screen out of its searching state.
		TLog.d("Stopping scan for DFU enabled WB monitors...");
		if (scanSubscription != null) {
			if (!scanSubscription.isUnsubscribed()) {
				scanSubscription.unsubscribe();
				scanSubscription = null;
			}
		}
		MonitorService.getInstance().stopDiscovering();
		updateUi();
	}

	/**
	 * Checks a single scan result against the source device. Only results of type DFU pass; the
	 * expected name is built from the S/N and the discovered type, and the first 12 characters of
	 * both addresses must agree.
	 */
	private void checkFoundMonitor(EnrichedMonitorDevice enrichedMonitorDevice) {
		if (enrichedMonitorDevice == null) {
			return;
		}
		Monitor monitor = enrichedMonitorDevice.getMonitor();
		if (monitor.getType() != Monitor.Type.DFU) {
			//
			// We are only interested in monitors with type DFU
			//
			return;
		}
		Monitor.BellevelUpdateType type;
		// MODEL_B monitors are treated as the bluetooth module type, whatever update type they
		// report.
		if (monitor.getBellevelType() == Monitor.BellevelType.MODEL_B) {
			type = Monitor.BellevelUpdateType.MODEL_B_BLUETOOTH_MODULE;
		} else {
			type = monitor.getBellevelUpdateType();
		}

		if (TextUtils.isEmpty(sourceDeviceAddress) || TextUtils.isEmpty(sourceDeviceSn)) {
			return;
		}

		// A non-numeric S/N can never be turned into a name, so every result is dropped while it
		// persists.
		int sn = 0;
		try {
			sn = Integer.parseInt(sourceDeviceSn);
		} catch (NumberFormatException exception) {
			TLog.w(exception, "Could not parse device S/N: {0}", sourceDeviceSn);
			return;
		}
		// A stored S/N up to 65535 is taken as partial and gets a per-type offset before the DFU
		// name is built. For example, an Atom S/N of 1234 becomes 26001234, which is matched
		// against "DfuBellevel26001234". The offset comes from the discovered monitor's type, not
		// from bellevelType.
		if (sn <= 65535) {
			//
			// This handles the case when the monitor reports its partial S/N not the full S/N
			//
			switch (type) {
				case ATOM:
				case ATOM_2020:
					sn = sn + 26000000;
					break;
				case PROTON:
					sn = sn + 32000000;
					break;
				case AIR:
					sn = sn + 33000000;
					break;
				case COMMERCIAL_MONITOR:
					sn = sn + 28000000;
					break;
				case PTS2:
					sn = sn + 34000000;
					break;
				case MODEL_B_BLUETOOTH_MODULE:
					sn = sn + 25000000;
					break;
				default:
					throw new IllegalStateException("Unexpected value: " + type);
			}
		}

		BleMonitor bleMonitor = (BleMonitor) monitor;
		// A missing title becomes an empty string, so the lowercase comparisons below always get a
		// non-null name, and an empty name matches none of the expected names.
		String dfuDeviceName = TextUtils.isEmpty(bleMonitor.getTitle()) ? "" : bleMonitor.getTitle();
		String dfuDeviceAddress = bleMonitor.getDeviceAddress();
		// The device in DFU mode matches when the address prefix is the same and its
		// name is the DFU name expected for the device type and S/N
		switch (type) {
			// ATOM_2020 accepts either the old or the new prefix followed by the S/N, compared
			// ignoring case.
			case ATOM_2020:
				String dfuBellevelOldName = "DfuBellevel" + sn;
				String dfuBellevelNewName = "DfuWBAt" + sn;
				boolean nameMatched = dfuBellevelOldName.toLowerCase().equals(dfuDeviceName.toLowerCase());
				boolean nameMatch2 = dfuBellevelNewName.toLowerCase().equals(dfuDeviceName.toLowerCase());
				// Only the first 12 characters of the two addresses have to agree, so addresses
				// that differ only after them still match.
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& (nameMatched || nameMatch2)) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			case ATOM:
				dfuBellevelOldName = "DfuBellevel" + sn;
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& dfuBellevelOldName.toLowerCase().equals(dfuDeviceName.toLowerCase())) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			case PROTON:
				dfuBellevelOldName = "DfuWBProton" + sn;
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& dfuBellevelOldName.toLowerCase().equals(dfuDeviceName.toLowerCase())) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			case AIR:
				dfuBellevelOldName = "DfuWBAir" + sn;
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& dfuBellevelOldName.toLowerCase().equals(dfuDeviceName.toLowerCase())) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			// COMMERCIAL_MONITOR and PTS2 expect the same name form.
			case COMMERCIAL_MONITOR:
				dfuBellevelNewName = "DfuWBPT" + sn;
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& dfuBellevelNewName.toLowerCase().equals(dfuDeviceName.toLowerCase())) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			case PTS2:
				dfuBellevelNewName = "DfuWBPT" + sn;
				if (sourceDeviceAddress.substring(0, 12).equals(dfuDeviceAddress.substring(0, 12))
						&& dfuBellevelNewName.toLowerCase().equals(dfuDeviceName.toLowerCase())) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				dfuBellevelOldName = "BellevelDFU" + sn;
				// The new name takes two characters at index 12 and two at index 15 of the source
				// address, skipping index 14; for example AA:BB:CC:DD:EE:FF gives dfu_EEFF, which
				// is compared ignoring case.
				dfuBellevelNewName = "dfu_" +
						sourceDeviceAddress.substring(12, 14) +
						sourceDeviceAddress.substring(15, 17);
				if (sourceDeviceAddress.substring(0, 12)
						.equals(dfuDeviceAddress.substring(0, 12))
						&& (dfuBellevelOldName.toLowerCase().equals(dfuDeviceName.toLowerCase())
						|| dfuBellevelNewName.toLowerCase().equals(dfuDeviceName.toLowerCase()))) {
					onDfuMonitorFound(bleMonitor, dfuDeviceName, dfuDeviceAddress);
				}
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + type);
		}
	}

	/**
	 * Stores the match as the upload target. Stopping the scan here is what ends the restart loop,
	 * because startScan refuses to run once dfuDeviceAddress is set.
	 */
	private void onDfuMonitorFound(BleMonitor monitor, String dfuDeviceName, String dfuDeviceAddress) {
		TLog.i("DFU monitor found: {0} ({1})", dfuDeviceName, dfuDeviceAddress);
		discoveredMonitor = monitor;
		// The parameters shadow the fields, hence the this. qualifiers.
		this.dfuDeviceName = dfuDeviceName;
		this.dfuDeviceAddress = dfuDeviceAddress;
		stopScan();
		updateUi();
	}

	/**
	 * Builds the screen from three facts: whether MonitorService is scanning, whether a target is
	 * known and whether DfuService runs. When there is no scan and no target, only the spinner is
	 * hidden and the earlier texts stay.
	 */
	private void updateUi() {
		if (MonitorService.getInstance().isScanning()) {
			setScanningInfoText();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			actionButton.setEnabled(false);
			actionButton.setText(R.string.searching);
			uploadingProgressContainerView.setVisibility(View.INVISIBLE);
		} else {
			indeterminateProgressBar.setVisibility(View.INVISIBLE);

			if (!TextUtils.isEmpty(dfuDeviceAddress)) {
				if (!isDfuServiceRunning()) {
					setReadyForUpdateInfoText();
					actionButton.setEnabled(true);
					// MODEL_B_BLUETOOTH_MODULE is labelled as an activation, and the other types
					// as an update.
					switch (bellevelType) {
						case ATOM:
						case ATOM_2020:
						case PROTON:
						case AIR:
							actionButton.setText(R.string.update);
							break;
						case COMMERCIAL_MONITOR:
							actionButton.setText(R.string.update);
							break;
						case PTS2:
							actionButton.setText(R.string.update);
							break;
						case MODEL_B_BLUETOOTH_MODULE:
							actionButton.setText(R.string.activate);
							break;
						default:
							throw new IllegalStateException("Unexpected value: " + bellevelType);
					}
					uploadingProgressContainerView.setVisibility(View.INVISIBLE);
				} else {
					actionButton.setEnabled(false);
					switch (bellevelType) {
						case ATOM:
						case ATOM_2020:
						case PROTON:
						case AIR:
							actionButton.setText(R.string.updating);
							break;
						case COMMERCIAL_MONITOR:
							actionButton.setText(R.string.updating);
							break;
						case PTS2:
							actionButton.setText(R.string.updating);
							break;
						case MODEL_B_BLUETOOTH_MODULE:
							actionButton.setText(R.string.activating);
							break;
						default:
							throw new IllegalStateException("Unexpected value: " + bellevelType);
					}
					uploadingProgressContainerView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setScanningInfoText() {
		switch (bellevelType) {
			case ATOM:
			case ATOM_2020:
				infoTextView.setText(R.string.dfu_info_msg_monitor_scanning_atom);
				break;
			case PROTON:
				infoTextView.setText(R.string.dfu_info_msg_monitor_scanning_proton);
				break;
			case AIR:
				infoTextView.setText(R.string.dfu_info_msg_monitor_scanning_air);
				break;
			case COMMERCIAL_MONITOR:
				infoTextView.setText(R.string.please_wait_while_we_establish_connection_to_performance_tablet);
				break;
			case PTS2:
				infoTextView.setText(R.string.please_wait_while_we_establish_connection_to_pts2);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				infoTextView.setText(R.string.dfu_info_msg_monitor_scanning);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
	}

	private void setReadyForUpdateInfoText() {
		switch (bellevelType) {
			case ATOM:
			case ATOM_2020:
				infoTextView.setText(R.string.dfu_info_start_activation_process_atom);
				break;
			case PROTON:
				infoTextView.setText(R.string.dfu_info_start_activation_process_proton);
				break;
			case AIR:
				infoTextView.setText(R.string.dfu_info_start_activation_process_air);
				break;
			case COMMERCIAL_MONITOR:
				infoTextView.setText(R.string.perf_touchscreen_conn_established);
				break;
			case PTS2:
				infoTextView.setText(R.string.dfu_info_start_activation_process_pts2);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				infoTextView.setText(R.string.dfu_info_start_activation_process);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
	}

	/**
	 * Looks for DfuService by class name among the running services; getRunningServices still
	 * reports the app's own services on newer Android versions, which is all this check needs.
	 */
	private boolean isDfuServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (manager != null) {
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (DfuService.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		} else {
			// Without an ActivityManager the service is reported as not running.
			NonfatalBellevelException exception = new NonfatalBellevelException(
					"Could not get Android system Activity manager.");
			TLog.w(exception, "Could not get Android system Activity manager.");
		}
		return false;
	}

	private void showExitConfirmation() {
		String positiveAction = getString(R.string.Yes);
		String negativeAction = getString(R.string.No);
		String title = "";
		String message = "";
		switch (bellevelType) {
			case ATOM:
			case ATOM_2020:
			case AIR:
			case PROTON:
			case COMMERCIAL_MONITOR:
			case PTS2:
				title = getString(R.string.dfu_confirm_exit_title_atom);
				message = getString(R.string.dfu_confirm_exit_message_atom);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				title = getString(R.string.dfu_confirm_exit_title_modelb);
				message = getString(R.string.dfu_confirm_exit_message_modelb);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
		// The dialog reports Yes to onDialogPositiveClick and No to onDialogNegativeClick on this
		// activity.
		GeneralDialogFragment.newInstance(this, title, message, positiveAction, negativeAction)
				.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onDialogPositiveClick(GeneralDialogFragment dialog) {
		finish();
	}

	@Override
	public void onDialogNegativeClick(GeneralDialogFragment dialog) {
		// Intentionally left blank
	}

	/**
	 * Receives DfuService events only while the screen is resumed. Each callback first calls
	 * updateUi, then sets the spinner visibility and status line for its phase.
	 */
	private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
		@Override
		public void onDeviceConnecting(String deviceAddress) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			// A new connection resets the stored percent, so onResume will not redraw an old
			// value.
			dfuProgress = 0;
			uploadingProgressBar.setProgress(0);
			uploadInfoTextView.setText(R.string.dfu_status_connecting);
		}

		@Override
		public void onDfuProcessStarting(String deviceAddress) {
			TLog.i("DFU process starting... address={0}", deviceAddress);
			updateUi();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_starting);
		}

		@Override
		public void onEnablingDfuMode(String deviceAddress) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_switching_to_dfu);
		}

		@Override
		public void onFirmwareValidating(String deviceAddress) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_validating);
		}

		@Override
		public void onDeviceDisconnecting(String deviceAddress) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.VISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_disconnecting);
		}

		@Override
		public void onDfuCompleted(String deviceAddress) {
			TLog.i("DFU process completed. address={0}", deviceAddress);
			updateUi();
			indeterminateProgressBar.setVisibility(View.INVISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_completed);

			// Cancel the DFU notification after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The completion dialog is shown from the delayed task, and its OK button
					// finishes the activity.
					onTransferCompleted();

					final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					if (manager != null) {
						manager.cancel(DfuBaseService.NOTIFICATION_ID);
					} else {
						TLog.w("DFU onComplete: Could not get system NOTIFICATION_SERVICE to cancel the DFU notification.");
					}
				}
			}, 200);
		}

		@Override
		public void onDfuAborted(String deviceAddress) {
			TLog.i("DFU process aborted. address={0}", deviceAddress);
			updateUi();
			indeterminateProgressBar.setVisibility(View.INVISIBLE);
			uploadInfoTextView.setText(R.string.dfu_status_aborted);

			// Cancel the DFU notification after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					// An abort only changes the status text; the screen stays open so the button
					// can start the upload again.
					onUploadCanceled();

					final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					if (manager != null) {
						manager.cancel(DfuBaseService.NOTIFICATION_ID);
					} else {
						TLog.w("DFU onAborted: Could not get system NOTIFICATION_SERVICE to cancel the DFU notification.");
					}
				}
			}, 200);
		}

		@Override
		public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
									  int currentPart, int partsTotal) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.INVISIBLE);
			// Kept so onResume can redraw the percent after a pause.
			dfuProgress = percent;
			onUploadProgressUpdate(percent);
		}

		@Override
		public void onError(String deviceAddress, int error, int errorType, String message) {
			updateUi();
			indeterminateProgressBar.setVisibility(View.INVISIBLE);
			NonfatalBellevelException exception = new NonfatalBellevelException();
			TLog.w(exception, "Error while updating firmware. address={0}; errorCode={1}; errorType={2}; message={3}",
					deviceAddress, error, errorType, message);
			// The dialog shows a type-specific text; the library's message appears only in the
			// status line and the log.
			showErrorMessage(message);

			// Cancel the DFU notification after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					if (manager != null) {
						manager.cancel(DfuBaseService.NOTIFICATION_ID);
					} else {
						TLog.w("DFU onError: Could not get system NOTIFICATION_SERVICE to cancel the DFU notification.");
					}
				}
			}, 200);
		}
	};

	/**
	 * Shows the failure in the status line and in a dialog that cannot be cancelled, so OK, which
	 * ends the screen, is the only way out.
	 */
	private void showErrorMessage(final String message) {
		uploadInfoTextView.setText(String.format("Upload failed: %s", message));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dfu_status_error);
		switch (bellevelType) {
			case ATOM:
			case ATOM_2020:
				builder.setMessage(R.string.firmware_update_error_atom);
				break;
			case PROTON:
				builder.setMessage(R.string.firmware_update_error_proton);
				break;
			case AIR:
				builder.setMessage(R.string.firmware_update_error_air);
				break;
			case COMMERCIAL_MONITOR:
				builder.setMessage(R.string.firmware_update_error_cm);
				break;
			case PTS2:
				builder.setMessage(R.string.firmware_update_error_pts2);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				builder.setMessage(R.string.firmware_update_error_modelB);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void onUploadCanceled() {
		uploadInfoTextView.setText(R.string.ble_dfu_status_aborted);
	}

	/**
	 * Like the error path, this leaves the screen only through the OK button of a dialog that
	 * cannot be cancelled.
	 */
	private void onTransferCompleted() {
		uploadInfoTextView.setText(R.string.ble_dfu_status_completed);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (bellevelType) {
			case ATOM_2020:
			case ATOM:
				builder.setMessage(R.string.firmware_update_complete_atom);
				break;
			case PROTON:
				builder.setMessage(R.string.firmware_update_complete_proton);
				break;
			case AIR:
				builder.setMessage(R.string.firmware_update_complete_air);
				break;
			case COMMERCIAL_MONITOR:
				builder.setMessage(R.string.firmware_update_complete_cm);
				break;
			case PTS2:
				builder.setMessage(R.string.firmware_update_complete_pts2);
				break;
			case MODEL_B_BLUETOOTH_MODULE:
				builder.setMessage(R.string.firmware_update_complete_modelb);
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + bellevelType);
		}
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The same percent from the DFU library sets the bar and fills the formatted status text.
	 */
	private void onUploadProgressUpdate(int progress) {
		uploadingProgressBar.setProgress(progress);
		uploadInfoTextView.setText(getString(R.string.dfu_uploading_percentage, progress));
	}
}
