/*
 * Base for screens that talk to the monitor through MonitorCommunicationService and need Bluetooth
 * and location ready first. onCreate binds to the service without starting it and registers a
 * local receiver for connection-state broadcasts, while connectToDevice starts the service with
 * the chosen monitor and binds to it. The arrival and loss of the binder reach subclasses through
 * onServiceBound and onServiceUnbound, and state broadcasts reach them through
 * onMonitorStateChanged. Location permission requests use request code 34, and their results flow
 * through onRequestPermissionsResult into the granted, denied and cancelled hooks, which drive one
 * tracked snackbar. onDestroy removes the binding and the receiver registration.
 */
package com.bellevel.powerapp.ui.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.BlePrerequisitesHandler;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitErrorDialog;
import com.bellevel.powerapp.ui.utils.ActivityUtilsKt;
import com.bellevel.powerapp.ui.utils.ErrorDialogUtilsKt;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Base activity for all other activities which need to perform actions related to device state/connection.
 * <p>
 * If the implementation is correct then all clients of this class will be informed about current device state and do not need
 * to worry anymore.
 */
public abstract class DeviceAwareActivity extends Hilt_DeviceAwareActivity implements ServiceConnection, BlePrerequisitesHandler {

	/**
	 * The action and extra key strings embed MonitorManager's class name, which keeps them
	 * distinct from keys built with other prefixes or classes.
	 */
	public static final String BROADCAST_PERMISSIONS_REQUEST_RESULTS = String.format("BROADCAST:PERMISSIONS:REQUEST:RESULT:%s", MonitorManager.class.getName());
	public static final String PARAM_PERMISSIONS_GRANTED = String.format("PARAM:PERMISSIONS:GRANTED:%s", MonitorManager.class.getName());

	public static final String PARAM_FROM_NOTIFICATION = String.format("PARAM:FROM:NOTIFICATION:%s", DeviceAwareActivity.class.getName());

	/**
	 * Binder from the most recent onServiceConnected. It is null before the first connection and
	 * after a disconnect or onDestroy, so callers of getService must handle null.
	 */
	private MonitorCommunicationService.CommunicationServiceBinder service;

	/**
	 * Snackbar that hideSnackbar dismisses; the dismiss callback added in showSnackbar resets it
	 * to null.
	 */
	private Snackbar snackbar;
	private DeviceAwareViewModel deviceAwareViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained through ViewModelProvider, so the same instance comes back for this activity
		// after a configuration change.
		deviceAwareViewModel = new ViewModelProvider(this).get(DeviceAwareViewModel.class);
		IntentFilter monitorConnectionIntentFilter = new IntentFilter();
		monitorConnectionIntentFilter.addAction(MonitorManager.BROADCAST_CONNECTION_STATE);
		// Registered here and unregistered in onDestroy, so state broadcasts reach
		// onMonitorStateChanged for the whole created lifetime, including while the activity is
		// stopped.
		LocalBroadcastManager.getInstance(this).registerReceiver(monitorConnectionBroadcastReceiver, monitorConnectionIntentFilter);

		// Flags of 0 leave out BIND_AUTO_CREATE, so this does not start the service. It connects
		// only once the service is running, for example after connectToDevice starts it.
		bindService(new Intent(this, MonitorCommunicationService.class), this, 0);
		// Observed with this activity as the lifecycle owner; a null dialog value shows nothing.
		deviceAwareViewModel.getErrorDialog().observe(this, dialog -> {
			if (dialog != null) {
				ErrorDialogUtilsKt.showDialog(dialog, this, (errorDialog, positive) -> {
					// The app's system settings screen opens only when the view model says the
					// user's choice on this dialog calls for it.
					if (deviceAwareViewModel.handledErrorShouldShowSettings((BluetoothInitErrorDialog) errorDialog, positive)) {
						ActivityUtilsKt.showAppSettings(this);
					}
					return Unit.INSTANCE;
				});
			}
		});
	}

	@Override
	public boolean enableBluetoothIfNeeded() {
		// A non-null result means Bluetooth LE is unavailable. The toast is shown and the activity
		// finishes if asked to, but false is returned either way.
		DeviceAwareViewModel.BlueToothNotSupported blueToothNotSupported = deviceAwareViewModel.isBlueToothSupported();
		if (blueToothNotSupported != null) {
			Toast.makeText(this, "Bluetooth LE not supported.", Toast.LENGTH_SHORT).show();
			if (blueToothNotSupported.getShouldFinish()) {
				this.finish();
			}
			return false;
		}
		deviceAwareViewModel.initBlueTooth();
		return true;
	}

	@Override
	public boolean isBluetoothEnabled() {
		//bluetooth is enabled if device supports bluetooth
		return deviceAwareViewModel.isBlueToothSupported() == null;
	}


	@Override
	public boolean requestLocationPermissionsIfNeeded() {
		// Only the fine location grant is checked. When it is missing a request is sent and true
		// is returned, meaning a request is pending; false means the permission is already held.
		int accessFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		if (accessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
			// From Android 12 (S) the coarse permission is requested together with fine, because
			// on those versions the system dialog lets the user choose approximate location.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
						34);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						34);
			}

			// If the user has denied before without blocking further prompts, any snackbar left
			// from that denial is dismissed while the new dialog shows.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION )) {
				hideSnackbar();
			}
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION )) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					hideSnackbar();
				}
			}
			return true;
		} else {
			// The permission is already held, so any leftover permission snackbar is cleared.
			hideSnackbar();
			return false;
		}
	}

	/**
	 * Only one snackbar is tracked. The previous one is dismissed before the new one is stored,
	 * and the added callback clears the field when the new one is dismissed.
	 */
	protected void showSnackbar(Snackbar snackbar) {
		hideSnackbar();

		this.snackbar = snackbar;
		this.snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
			@Override
			public void onDismissed(Snackbar transientBottomBar, int event) {
				super.onDismissed(transientBottomBar, event);
				DeviceAwareActivity.this.snackbar = null;
			}
		});
		this.snackbar.show();
	}

	protected void hideSnackbar() {
		// isShownOrQueued skips dismissing a snackbar that has already gone.
		if (snackbar != null && snackbar.isShownOrQueued()) {
			snackbar.dismiss();
		}
	}

	/**
	 * A permanent denial gets an indefinite snackbar with an action that opens the app's system
	 * settings page, because the permission dialog will no longer appear. Otherwise a long
	 * snackbar shows text only.
	 */
	private void showLocationPermissionRationale(final boolean permanentlyDenied) {
		Snackbar snackbar;
		if (permanentlyDenied) {
			snackbar = createSnackbar(Snackbar.LENGTH_INDEFINITE);
			snackbar.setText(R.string.err_msg_location_permission_denied);

			snackbar.setAction(R.string.action_fix_location_permission, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", DeviceAwareActivity.this.getPackageName(), null);
					intent.setData(uri);
					// NEW_TASK and EXCLUDE_FROM_RECENTS open settings in its own task and keep it
					// out of the recents list.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					);
					startActivity(intent);
				}
			});
		} else {
			snackbar = createSnackbar(Snackbar.LENGTH_LONG);
			snackbar.setText(R.string.err_msg_location_permission_not_granted);
		}

		showSnackbar(snackbar);
	}

	/**
	 * Creates snackbar with default properties inside a new full-size container added to this activity's content.
	 *
	 * @param duration snackbar length
	 * @return instance of default snackbar with passed length
	 */
	protected Snackbar createSnackbar(final int duration) {
		// Uses a default limit of 4 text lines.
		return createSnackbar(duration, 4);
	}

	protected Snackbar createSnackbar(final int duration, final int maxLines) {
		// Each call adds a new full-size CoordinatorLayout to the content and anchors the snackbar
		// there, so it shows at the bottom whatever the subclass layout is. The dismiss callback
		// removes that container and then itself, so containers do not pile up once snackbars are
		// dismissed.
		View view = new CoordinatorLayout(this);

		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Created with empty text; callers set the message afterwards with setText.
		Snackbar newSnackbar = Snackbar.make(view, "", duration);
		newSnackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
			@Override
			public void onDismissed(Snackbar transientBottomBar, int event) {
				super.onDismissed(transientBottomBar, event);
				ViewGroup rootView = (ViewGroup) view.getParent();
				rootView.removeView(view);
				transientBottomBar.removeCallback(this);
			}
		});

		// Sets the snackbar text view's line limit, so longer messages wrap up to maxLines.
		TextView textView = newSnackbar.getView().findViewById(R.id.snackbar_text);
		textView.setMaxLines(maxLines);

		return newSnackbar;
	}

	@Override
	public boolean isLocationServicesEnabled() {
		try {
			// Any mode other than LOCATION_MODE_OFF counts as enabled, and a missing setting
			// counts as disabled.
			int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		} catch (Settings.SettingNotFoundException e) {
			return false;
		}
	}

	@Override
	public void enableLocationServices() {
		// Opens the system location settings without waiting for a result, so callers must check
		// isLocationServicesEnabled again later.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		TLog.i("Unbinding monitor communication service...");
		// Any exception from unbinding, such as when no binding was made, is logged so that the
		// receiver below is still unregistered.
		try {
			unbindService(this);
		} catch (Exception e) {
			TLog.w(e, "Could not unbind service.");
		}

		// Android does not call onServiceDisconnected after a client unbinds on its own, so the
		// subclass is told here, and only if a binder had arrived.
		if (service != null) {
			service = null;
			onServiceUnbound();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(monitorConnectionBroadcastReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Only request code 34, the one requestLocationPermissionsIfNeeded uses, is handled here;
		// other codes go to the superclass.
		if (34 == requestCode) {
			TLog.d("Request code: {0}, permissions: {1}, result: {2}", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
			// An empty results array means the dialog was interrupted before the user answered.
			if (grantResults.length == 0) {
				// No user interaction was performed, the operation was canceled
				TLog.d("Permission request interaction interrupted");
				onPermissionRequestCancelled(requestCode);
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Reached when grantResults[0] is granted, which is the fine location entry in
				// both request arrays; the coarse entry is not examined.
				TLog.d("Permission granted");
				onPermissionsGranted(requestCode);
			} else {
				TLog.d("Permission denied");
				onPermissionsDenied(requestCode);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	/**
	 * Triggers monitor connection using MonitorCommunicationService. The service is started and bound to this activity.
	 *
	 * @param monitor monitor with firmware version
	 */
	public void connectToDevice(Monitor monitor) {
		// Public entry for a plain connect with no ride, the background flag set to true, beta
		// chosen from the monitor's own firmware, and not a reconnect; the monitor and its
		// firmware must be non-null.
		connectToDevice(monitor, null, true, monitor.getFirmware().isBetaFirmware(), false);
	}

	/**
	 * Variant that can pass a ride along; the connection is not marked as running in the
	 * background.
	 */
	public void connectToDevice(Monitor monitor, Ride ride, boolean activateDashboard, boolean isReconnect) {
		connectToDevice(monitor, ride, false, activateDashboard, isReconnect);
	}

	private void connectToDevice(Monitor monitor, Ride ride, boolean isConnectInBackground, boolean useBeta, boolean isReconnect) {
		// Does nothing once the activity is finishing or destroyed, so no service start or binding
		// is tied to a dying activity.
		if (isFinishing() || isDestroyed()) {
			return;
		}

		TLog.d("Triggering connect to monitor intent: {0}", monitor);
		Intent intent = new Intent(this, MonitorCommunicationService.class);
		// Monitor and ride are cast to Parcelable for the extras; the ride extra is added only
		// when a ride is given.
		intent.putExtra(MonitorCommunicationService.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
		intent.putExtra(MonitorCommunicationService.PARAM_MONITOR_USE_BETA, useBeta);
		// The notification bundle handed to the service comes from the subclass.
		intent.putExtra(MonitorCommunicationService.PARAM_NOTIFICATION_BUNDLE, getServiceNotificationBundle());
		intent.putExtra(MonitorCommunicationService.PARAM_IS_RECONNECT, isReconnect);
		if (ride != null) {
			intent.putExtra(MonitorCommunicationService.PARAM_RIDE, (Parcelable) ride);
		}
		intent.putExtra(MonitorCommunicationService.PARAM_RUN_IN_BACKGROUND, isConnectInBackground);

		// startService keeps the service running beyond this binding, and bindService with
		// BIND_ABOVE_CLIENT then delivers the binder to onServiceConnected. The binding from
		// onCreate may already exist.
		startService(intent);
		bindService(intent, this, Context.BIND_ABOVE_CLIENT);
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// The binder is cast to the service's own binder class, so this connection must only be
		// used with MonitorCommunicationService.
		this.service = (MonitorCommunicationService.CommunicationServiceBinder) iBinder;
		TLog.i("Monitor communication service {0} bound to {1}", service, this);
		onServiceBound(service);
		// If the monitor is already connected when the binder arrives, onDeviceConnected fires at
		// once, so subclasses learn of the connection without waiting for a new state broadcast.
		if (service.getMonitorState() == MonitorManager.MonitorState.Connect) {
			TLog.d("Service bound and monitor is connected.");
			onDeviceConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		TLog.i("Monitor communication service unbound.");
		service = null;
		onServiceUnbound();
	}

	public MonitorCommunicationService.CommunicationServiceBinder getService() {
		return service;
	}

	/**
	 * Subclasses may override this hook; the base only clears the snackbar for request code 34.
	 */
	protected void onPermissionsGranted(int requestCode) {
		// called when location permissions are granted
		if (34 == requestCode) {
			hideSnackbar();
		}
	}

	/**
	 * Empty by default; subclasses override it to react to an interrupted request.
	 */
	protected void onPermissionRequestCancelled(int requestCode) {

	}

	protected void onPermissionsDenied(int requestCode) {
		// After a denial, a false rationale flag means the user blocked further prompts, so the
		// indefinite settings snackbar is shown; a true flag gives the long text-only notice.
		if (34 == requestCode) {
			TLog.i("Permission ACCESS_FINE_LOCATION denied permanently: {0}", !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION));
			showLocationPermissionRationale(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION));
		}
	}

	protected void onEnableBluetoothResponse(boolean enableResponse) {
		// A refusal replaces any snackbar with a short one, stored in the field so hideSnackbar
		// can dismiss it.
		if (!enableResponse) {
			hideSnackbar();

			snackbar = createSnackbar(Snackbar.LENGTH_SHORT);
			snackbar.setText(R.string.err_msg_bluetooth_not_enabled);
			snackbar.show();

		}
	}

	protected abstract void onServiceBound(MonitorCommunicationService.CommunicationServiceBinder service);

	protected abstract void onServiceUnbound();

	protected abstract Bundle getServiceNotificationBundle();

	protected abstract void onDeviceConnected();

	protected abstract void onMonitorStateChanged(int monitorState, Monitor monitor);

	/**
	 * Receives the connection-state broadcasts registered in onCreate and forwards each one to
	 * onMonitorStateChanged on the main thread.
	 */
	private final BroadcastReceiver monitorConnectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing state reads as STATE_DISCONNECTED, and the monitor may be null if the extra is absent.
			int monitorState = intent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTED);
			Monitor monitor = intent.getParcelableExtra(MonitorManager.PARAM_MONITOR_DEVICE);

			onMonitorStateChanged(monitorState, monitor);
		}
	};

	/**
	 * Returns false for every device-aware screen, overriding the base class check.
	 */
	@Override
	protected boolean canValidateUser() {
		return false;
	}
}
