/*
 * Base activity for screens that talk to a monitor: it checks Bluetooth and location
 * prerequisites, asks for the coarse location permission, shows snackbar messages, and binds to
 * MonitorCommunicationService. The order of calls matters. onCreate builds bleInitializer, which
 * most other methods dereference. onStart registers the connection-state receiver and binds to the
 * service, and onStop undoes both. connectToDevice starts the service and binds it again.
 * Subclasses learn about service and monitor state through the abstract hooks: onServiceBound,
 * onServiceUnbound, onDeviceConnected and onMonitorStateChanged. Permission and Bluetooth-enable
 * results come back asynchronously through onRequestPermissionsResult and onActivityResult.
 */
package com.bellevel.powerapp.activities.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.BellevelHubApp;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.BleInitializer;
import com.bellevel.powerapp.communication.BlePrerequisitesHandler;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.service.MonitorCommunicationService;
import com.bellevel.powerapp.core.model.Ride;

import java.util.Arrays;

public abstract class DeviceAwareActivity extends BaseActivity implements ServiceConnection, BlePrerequisitesHandler {

    /**
     * Each key gets a fully qualified class name appended after its prefix, for example
     * "PARAM:PERMISSIONS:GRANTED:" followed by MonitorManager's name, which keeps it distinct from
     * keys of other components.
     */
    public static final String BROADCAST_PERMISSIONS_REQUEST_RESULTS = String.format("BROADCAST:PERMISSIONS:REQUEST:RESULT:%s", MonitorManager.class.getName());
    public static final String PARAM_PERMISSIONS_GRANTED = String.format("PARAM:PERMISSIONS:GRANTED:%s", MonitorManager.class.getName());
    public static final String PARAM_FROM_NOTIFICATION = String.format("PARAM:FROM:NOTIFICATION:%s", DeviceAwareActivity.class.getName());

    /**
     * Request code sent with the location prompt; onRequestPermissionsResult and the
     * granted/denied hooks act only on this value, and any other code goes to the superclass.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 34;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and onStop, so it is null
     * whenever no service is bound; callers of getService must handle null.
     */
    private MonitorCommunicationService.CommunicationServiceBinder service;
    /**
     * Created first thing in onCreate, before the support checks, so it exists even when the
     * activity finishes early.
     */
    private BleInitializer bleInitializer;

    /**
     * Registered in onStart and unregistered in onStop, so onMonitorStateChanged is only delivered
     * while the activity is started.
     */
    private final BroadcastReceiver monitorConnectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context anContext, final Intent anIntent) {
            // A missing state extra reads as STATE_DISCONNECTED.
            final int connectionState = anIntent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTED);
            // Null when the broadcast carries no monitor extra; onMonitorStateChanged must accept
            // a null device.
            final Monitor monitor = anIntent.getParcelableExtra(MonitorManager.PARAM_MONITOR_DEVICE);
            onMonitorStateChanged(connectionState, monitor);
        }
    };

    /**
     * Snackbar last passed to showSnackbar or created in onEnableBluetoothResponse; hideSnackbar
     * dismisses it.
     */
    private Snackbar snackbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bleInitializer = new BleInitializer(this);
        // On a real device, missing Bluetooth or Bluetooth LE finishes the activity, and the
        // return skips state restoration. On an emulator only the toast is shown and setup
        // continues.
        if (!bleInitializer.isBluetoothSupported()) {
            Toast.makeText(BellevelHubApp.getInstance(), "Bluetooth not supported.", Toast.LENGTH_SHORT).show();
            if (!CommonUtils.isEmulator()) {
                finish();
                return;
            }
        }
        if (!bleInitializer.isBluetoothLESupported()) {
            Toast.makeText(BellevelHubApp.getInstance(), "Bluetooth LE not supported.", Toast.LENGTH_SHORT).show();
            if (!CommonUtils.isEmulator()) {
                finish();
                return;
            }
        }
        // Restores only when the activity is recreated; this pairs with saveState in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            bleInitializer.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // register local broadcasts
        final IntentFilter monitorConnectionBroadcastFilter = new IntentFilter();
        monitorConnectionBroadcastFilter.addAction(MonitorManager.BROADCAST_CONNECTION_STATE);

        LocalBroadcastManager.getInstance(this).registerReceiver(monitorConnectionBroadcastReceiver, monitorConnectionBroadcastFilter);

        final Intent monitorCommunicationServiceIntent = new Intent(this, MonitorCommunicationService.class);
        // Flags 0 means no BIND_AUTO_CREATE, so this binding does not create the service. It
        // connects if the service is already running, or once connectToDevice starts it.
        bindService(monitorCommunicationServiceIntent, this, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * If bluetooth is off, fires standard bluetooth enabling action.
     *
     * @return true enabling bluetooth needed.
     */
    @Override
    public boolean enableBluetoothIfNeeded() {
        // On an emulator this always returns false, so callers never wait for an enable response
        // there.
        if (!CommonUtils.isEmulator()) {
            if (!bleInitializer.isBluetoothEnabled()) {
                // A response recognised by bleInitializer later arrives in onActivityResult and is
                // routed to onEnableBluetoothResponse.
                bleInitializer.enableBluetooth();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return bleInitializer.isBluetoothEnabled();
    }

    /**
     * Checks (and if needed, requests) the coarse location permissions.
     * <p/>
     * Also interacts with user, depending on the state of the permissions.
     */
    @Override
    public boolean requestLocationPermissionsIfNeeded() {
        // True means a prompt was issued. The answer arrives asynchronously in
        // onRequestPermissionsResult with PERMISSION_REQUEST_LOCATION, not in this return value.
        boolean didAskForPermissions;
        final String permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        final int result = ContextCompat.checkSelfPermission(this, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // if not granted, request.
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    PERMISSION_REQUEST_LOCATION);
            didAskForPermissions = true;
            // now check again, whether the prompt is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                hideSnackbar();
            }

        } else {
            // we HAVE the permissions. Dismiss any message we showed before.
            hideSnackbar();
            didAskForPermissions = false;
        }
        return didAskForPermissions;
    }

    /**
     * Replaces any current snackbar. The callback nulls the field on dismissal, so hideSnackbar
     * does not act on a snackbar that has already gone.
     */
    protected void showSnackbar(Snackbar snackbar) {
        hideSnackbar();
        this.snackbar = snackbar;
        this.snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                DeviceAwareActivity.this.snackbar = null;
            }
        });
        this.snackbar.show();
    }

    protected void hideSnackbar() {
        // A null field means nothing was shown yet, or the last one was dismissed; in that case
        // there is nothing to dismiss.
        if (snackbar != null) {
            if (snackbar.isShownOrQueued()) {
                snackbar.dismiss();
            }
        }
    }

    /**
     * A permanent denial gets an indefinite message with an action that opens this app's system
     * settings page. An ordinary denial gets a long message with no action, since the app can
     * prompt again.
     */
    private void showLocationPermissionRationale(boolean permanentlyDenied) {
        final int msgId;
        final int actionId;
        final View.OnClickListener actionListener;
        final Snackbar rationaleSnackbar;

        if (permanentlyDenied) {
            msgId = R.string.err_msg_location_permission_denied;
            rationaleSnackbar = createSnackbar(Snackbar.LENGTH_INDEFINITE);
            rationaleSnackbar.setText(msgId);
            actionId = R.string.action_fix_location_permission;
            actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start native app preference view
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" URI built from this app's package name selects this app's
                    // details page in system settings.
                    final Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // The settings screen opens in its own task and is kept out of the recent-apps
                    // list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            };
            rationaleSnackbar.setAction(actionId, actionListener);
        } else {
            msgId = R.string.err_msg_location_permission_not_granted;
            rationaleSnackbar = createSnackbar(Snackbar.LENGTH_LONG);
            rationaleSnackbar.setText(msgId);
        }
        showSnackbar(rationaleSnackbar);
    }

    protected Snackbar createSnackbar(int duration) {
        // Messages default to at most 4 lines.
        return createSnackbar(duration, 4);
    }

    protected Snackbar createSnackbar(int duration, int maxLines) {
        // create snackbar in its own container, removed again once dismissed.
        final CoordinatorLayout rootView = new CoordinatorLayout(this);
        addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Snackbar snackbar = Snackbar.make(rootView, "", duration);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                ((ViewGroup) rootView.getParent()).removeView(rootView);
                // Unregistering the callback after it runs drops the snackbar's reference to this
                // listener and the removed layout.
                snackbar.removeCallback(this);
            }
        });

        final View snackbarView = snackbar.getView();
        // snackbar_text is the message view inside the material snackbar layout; its line limit
        // decides how long messages wrap before they are cut.
        final TextView snackTextView = snackbarView.findViewById(R.id.snackbar_text);
        // limit the message to the given number of lines.
        snackTextView.setMaxLines(maxLines);
        return snackbar;
    }

    @Override
    public boolean isLocationServicesEnabled() {
        // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF, so a
        // missing setting reads as disabled.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public void enableLocationServices() {
        // Only opens the system location settings; no result comes back, so callers must call
        // isLocationServicesEnabled again later.
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(myIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // disconnect from monitor communication service
        TLog.i("Unbinding monitor communication service...");
        // Any exception from unbinding is logged and swallowed, so the receiver below is still
        // unregistered.
        try {
            unbindService(this);
        } catch (final Exception exception) {
            TLog.w(exception, "Could not unbind service.");
        }
        // onServiceDisconnected is not called for an explicit unbind, so subclasses are told here.
        // The null check keeps onServiceUnbound from firing when nothing was bound.
        if (service != null) {
            service = null;
            onServiceUnbound();
        }

        // unregister local broadcasts
        LocalBroadcastManager.getInstance(this).unregisterReceiver(monitorConnectionBroadcastReceiver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the request was not a Bluetooth-enable request, so it falls through
        // to the superclass.
        final Boolean enabled = bleInitializer.bluetoothEnabledResult(requestCode, resultCode, data);
        if (enabled != null) {
            onEnableBluetoothResponse(enabled);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION: {
                TLog.d("Request code: {0}, permissions: {1}, result: {2}", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    TLog.d("Permission request interaction interrupted");
                    onPermissionRequestCancelled(requestCode);

                } else {
                    // Only one permission is requested with this code, so the first entry decides
                    // the outcome.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        TLog.d("Permission granted");
                        onPermissionsGranted(requestCode);
                    } else {
                        TLog.d("Permission denied");
                        onPermissionsDenied(requestCode);
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so that onCreate can pass the same bundle to restoreState after recreation.
        bleInitializer.saveState(outState);
    }

    protected abstract void onMonitorStateChanged(final int state, final Monitor device);

    public void connectToDevice(final Monitor monitor) {
        // Connects in background mode with no ride, and takes the beta flag from the monitor's
        // firmware; monitor and its firmware must be non-null.
        connectToDevice(monitor, null, true, monitor.getFirmware().isBetaFirmware());
    }

    /**
     * Connects in foreground mode; firmwareMode is passed through as the use-beta flag.
     */
    public void connectToDevice(final Monitor monitor, final Ride ride, final boolean firmwareMode) {
        connectToDevice(monitor, ride, false, firmwareMode);
    }

    /**
     * Connects to monitor.
     *
     * @param monitor         Monitor we wish to connect to.
     * @param runInBackground Run in background mode
     */
    private void connectToDevice(final Monitor monitor, final Ride ride, final boolean runInBackground, final boolean monitorUseBeta) {
        // Skipped while the activity is finishing or destroyed, so no service is started or bound
        // from a dying activity.
        if (!isFinishing() && !isDestroyed()) {
            TLog.d("Triggering connect to monitor intent: {0}", monitor);
            final Intent startConnectionIntent = new Intent(this, MonitorCommunicationService.class);
            startConnectionIntent.putExtra(MonitorCommunicationService.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
            startConnectionIntent.putExtra(MonitorCommunicationService.PARAM_MONITOR_USE_BETA, monitorUseBeta);
            startConnectionIntent.putExtra(MonitorCommunicationService.PARAM_NOTIFICATION_BUNDLE, getServiceNotificationBundle());
            if (ride != null) {
                startConnectionIntent.putExtra(MonitorCommunicationService.PARAM_RIDE, (Parcelable) ride);
            }
            startConnectionIntent.putExtra(MonitorCommunicationService.PARAM_RUN_IN_BACKGROUND, runInBackground);
            // startService keeps the service running independently of bindings; the bind that
            // follows delivers the binder to onServiceConnected.
            startService(startConnectionIntent);
            bindService(startConnectionIntent, this, Context.BIND_ABOVE_CLIENT);
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // The cast assumes MonitorCommunicationService returns its CommunicationServiceBinder from
        // onBind; any other binder type throws ClassCastException here.
        this.service = (MonitorCommunicationService.CommunicationServiceBinder) service;
        TLog.i("Monitor communication service {0} bound to {1}", this.service, this);

        // onServiceBound runs before onDeviceConnected, so a subclass already holds the binder
        // when it is told the monitor is connected.
        onServiceBound(this.service);

        final MonitorManager.MonitorState monitorState = this.service.getMonitorState();
        // Only the Connect state triggers onDeviceConnected here; later changes reach subclasses
        // through the connection-state broadcast.
        if (monitorState == MonitorManager.MonitorState.Connect) {
            TLog.d("Service bound and monitor is connected.");
            onDeviceConnected();
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        TLog.i("Monitor communication service unbound.");
        this.service = null;
        onServiceUnbound();
    }

    public MonitorCommunicationService.CommunicationServiceBinder getService() {
        return service;
    }

    protected void onPermissionsGranted(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            hideSnackbar();
        }
    }

    protected void onPermissionsDenied(int requestCode) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // After a denial, a false rationale flag means the system will no longer show the
            // prompt, so the message points the user to app settings instead.
            final boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            TLog.i("Permission ACCESS_COARSE_LOCATION denied permanently: {0}", permanentlyDenied);
            showLocationPermissionRationale(permanentlyDenied);
        }
    }

    protected void onPermissionRequestCancelled(int requestCode) {
        // no-op.
    }

    protected void onEnableBluetoothResponse(boolean response) {
        // Only a refusal produces a message: a short snackbar stating that Bluetooth is not
        // enabled.
        if (!response) {
            hideSnackbar();
            snackbar = createSnackbar(Snackbar.LENGTH_SHORT);
            snackbar.setText(R.string.err_msg_bluetooth_not_enabled);
            snackbar.show();
        }
    }

    protected abstract Bundle getServiceNotificationBundle();

    protected abstract void onDeviceConnected();

    protected abstract void onServiceBound(final MonitorCommunicationService.CommunicationServiceBinder service);

    protected abstract void onServiceUnbound();

    @Override
    protected boolean canValidateUser() {
        return false;
    }
}
