/*
 * Activity that acts on URIs decoded from scanned QR codes, along one of two paths. For an auth
 * code it checks the serial number, then the permission, Bluetooth and location chain, then runs a
 * BLE discovery. When a match is found it connects, waits for the monitor-ready signal and sends a
 * passthrough command carrying the user's session token. It ends on a result screen built from the
 * reply. For a session code it asks SessionService to create association data and waits for an
 * ordered broadcast tagged with the same hub id. isScanning, the two subscriptions and
 * sessionAssociationInProgress together decide whether the attached QrScanner may run again.
 */
package com.bellevel.powerapp.ui.main.settings.qr;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.uri.WbUriHandler;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.core.service.SingleSessionAssociationService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity;
import com.bellevel.powerapp.ui.main.settings.qr.fragments.QrScannerCameraFragment;
import com.bellevel.powerapp.ui.main.settings.qr.fragments.QrScannerResultFragment;
import com.bellevel.powerapp.ui.main.settings.qr.model.QrResultMessage;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles scanned Bellevel URIs. An auth code finds the monitor over BLE, connects, and sends the
 * user's session token as a passthrough command. A session code starts a session association whose
 * outcome arrives by broadcast.
 */
public class QrCodeActivity extends DeviceAwareActivity implements WbUriBarcodeProcessor {
    /**
     * Milliseconds allowed between successive discovery items. timeout sits above the filter, so
     * every discovered device restarts the timer, including ones that don't match, and the scan
     * fails only after a 10 s gap with no events.
     */
    private static final int MONITOR_DISCOVERY_TIMEOUT = 10000;
    /**
     * Milliseconds allowed between passthrough items. The map runs before the timeout, so any
     * passthrough event restarts the 15 s timer, whether it parses or not.
     */
    private static final int PASSTHROUGH_RESPONSE_TIMEOUT = 15000;

    private static final int RC_HANDLE_LOCATION_PERM = 3;

    private static final String QR_CAMERA_TAG = "camera";
    private static final String QR_RESULT_SCREEN = "qr_result_screen";

    /**
     * Request id placed in the outgoing auth URI. Replies are handled only when their request id
     * equals it, so answers to other requests are ignored.
     */
    private static final String AUTH_REQUEST_ID = "ZmY1Yz";

    /**
     * Stays null until attachQrScanner is called. Every use goes through a null check, so messages
     * and start requests sent before then are dropped, except the isScanning flag.
     */
    private QrScanner qrScanner;

    /**
     * Kept from the last auth URI because checkBluetoothDependencies reads it later, when a
     * permission or Bluetooth callback re-enters the chain.
     */
    private String monitorSerialNumber;

    /**
     * Last requested scanner state, kept so that a scanner attached later starts in that state.
     */
    private boolean isScanning;

    /**
     * Set when the monitor connects and cleared by destroyDataReceivers. The passthrough callbacks
     * read it to build the serial shown on result screens.
     */
    private MonitorManager monitorManager;
    private Subscription monitorReadySubscription;
    private Subscription passThroughSubscription;
    /**
     * Hub id of the last association started. The broadcast receiver ignores results for any other
     * hub id.
     */
    private String sessionAssociationInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_scanner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Runs the user check directly on the current user, so the activity either adds the camera
        // fragment or finishes before any later change notification.
        ApplicationUser currentUser = UserService.getInstance().getCurrentApplicationUser();
        User currentU = currentUser.getUser();
        onCurrentUserChanged(currentU);

        // Scanning is requested by default, so a scanner attached after creation starts right
        // away.
        isScanning = true;
    }

    @Override
    protected void onStop() {
        // Stops discovery, drops both subscriptions and disconnects. The subscriptions are cleared
        // before the disconnect, so their callbacks no longer run when the link goes down.
        stopScanningForMonitor();
        destroyDataReceivers();
        disconnectFromDevice();

        // Pairs with the registration in onStart, so the receiver is registered only while the
        // activity is started.
        unregisterReceiver(associationCompletedBroadcastReceiver);

        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The receiver has a priority because it calls abortBroadcast on handled results, which
        // keeps lower-priority receivers of the ordered broadcast from seeing them.
        IntentFilter intentFilter = new IntentFilter("com.bellevel.powerapp.intent.action.ACTION_SESSION_ASSOCIATION_COMPLETE");
        intentFilter.setPriority(5);

        // From API 33 the registration takes an export flag. Not exported limits the receiver to
        // broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(associationCompletedBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(associationCompletedBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the camera scanner while the activity is hidden.
        requestStartQrScanning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts scanning only when no BLE subscription is live, so coming back
        // mid-authentication doesn't read a new code over the running one.
        requestStartQrScanning(areSubscriptionsInactive());
    }


    @Override
    public void onBackPressed() {
        // The camera fragment sits on the back stack, so super alone would pop it and leave an
        // empty placeholder. finish closes the whole screen instead.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the same path as back, so it also finishes.
        onBackPressed();
        return true;
    }

    @Override
    public void setBackgroundActivityIndicatorVisible(boolean visible) {
        // Callers include Rx callbacks and the session error handler, whose threads aren't fixed,
        // so the view change is posted to the UI thread.
        runOnUiThread(() -> super.setBackgroundActivityIndicatorVisible(visible));
    }

    @Override
    protected void onEnableBluetoothResponse(boolean bluetoothEnabled) {
        // When Bluetooth is enabled the dependency chain runs again. When the user refuses, a
        // dialog appears whose OK button finishes the activity.
        if (bluetoothEnabled) {
            checkBluetoothDependencies();
        } else {
            displayAlertDialog(R.string.err_msg_bluetooth_not_enabled);
        }
    }

    @Nullable
    @Override
    protected Bundle getServiceNotificationBundle() {
        // Builds the extras the communication service uses for its notification: a text and an
        // intent that reopens this activity flagged as coming from the notification.
        Bundle serviceNotificationBundle = new Bundle();
        // The class loader is set on the bundle and on the intent's extras so the Parcelable
        // intent can be unpacked on the receiving side.
        serviceNotificationBundle.setClassLoader(getClassLoader());

        String txt = getString(R.string.qr_msg_authentication);

        Intent intent = new Intent(this, this.getClass());
        intent.putExtra(PARAM_FROM_NOTIFICATION, true);
        intent.setExtrasClassLoader(getClassLoader());

        serviceNotificationBundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, txt);
        serviceNotificationBundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, intent);

        return serviceNotificationBundle;
    }

    /**
     * Runs the checks in order. Each failing step starts its fix and returns. When a fix reports
     * back through onPermissionsGranted or onEnableBluetoothResponse, the chain starts again from
     * the top, until all checks pass and the scan starts.
     */
    private void checkBluetoothDependencies() {
        // A true result is read as a permission request now pending, so the chain waits for the
        // grant callback.
        if (requestLocationPermissionsIfNeeded()) {
            return;
        }

        if (!isBluetoothEnabled()) {
            enableBluetoothIfNeeded();
            return;
        }

        if (!isLocationServicesEnabled()) {
            requestEnableLocationService();
            return;
        }

        // Reached only after Bluetooth and location services were checked, which is the
        // precondition scanForMonitor enforces by throwing.
        scanForMonitor(monitorSerialNumber);
    }

    @Override
    public boolean enableBluetoothIfNeeded() {
        // When Bluetooth is already on, success is reported at once through
        // onEnableBluetoothResponse, which re-enters checkBluetoothDependencies. There it is only
        // called when Bluetooth is off, so this doesn't loop.
        if (isBluetoothEnabled()) {
            onEnableBluetoothResponse(true);
            return true;
        } else {
            return super.enableBluetoothIfNeeded();
        }
    }

    @Override
    protected void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);

        // Only request code 34 re-enters the dependency chain. Other codes are handled by super
        // alone.
        if (requestCode == 34) {
            checkBluetoothDependencies();
        }
    }

    @Override
    public void processWbUri(WbUriHandler uriHandler) {
        // A null handler means the scanned text wasn't accepted as a URI. The message is shown and
        // scanning is never paused, so the camera keeps reading.
        if (uriHandler == null) {
            updateQrResultMessage(getString(R.string.qr_scanner_error_not_bellevel_qr), true);
            return;
        }
        // Scanning pauses while the URI is handled. Each rejection branch below turns it back on.
        requestStartQrScanning(false);

        if (uriHandler.isAuth()) {
            monitorSerialNumber = uriHandler.getMonitorSerialNumber();
            // Defaults to 0, so a missing or non-numeric serial fails the range check. For example
            // "abc" logs the parse error and is then rejected.
            int sn = 0;
            if (monitorSerialNumber != null) {
                try {
                    sn = Integer.parseInt(monitorSerialNumber);
                } catch (NumberFormatException e) {
                    TLog.e(e, "Error parsing serial number from QR");
                }
            }

            // Only values strictly between 28000000 and 29000000 pass. 28500000 is accepted, while
            // 28000000 and 29000000 themselves are rejected.
            if (monitorSerialNumber == null || sn <= 28000000 || sn >= 29000000) {
                // serial number outside the accepted range, notify user
                updateQrResultMessage(getString(R.string.qr_msg_error_auth_unknown_sn), true);
                requestStartQrScanning(true);
            } else {
                // we are ok to scan
                checkBluetoothDependencies();
            }
        } else if (uriHandler.isSessionAssociation()) {
            String hubId = uriHandler.getSessionId();
            Date sessionDate = uriHandler.getSessionDate();
            String sessionTitle = uriHandler.getSessionTitle();

            // Every session field is required. An empty hub id, empty title or missing date shows
            // the error and resumes scanning.
            if (CommonUtils.isNullOrEmpty(hubId) || sessionDate == null || CommonUtils.isNullOrEmpty(sessionTitle)) {
                updateQrResultMessage(getString(R.string.qr_msg_error_missing_parameters), true);
                requestStartQrScanning(true);
                return;
            }
            // Scanning stays paused here. It resumes from the broadcast result, the offline
            // snackbar or the error handler.
            updateQrResultMessage(getString(R.string.qr_scanner_message_process_session), false);
            performSessionAssociation(hubId, sessionDate, sessionTitle);
        } else {
            updateQrResultMessage(getString(R.string.qr_scanner_message_unknown_command), true);
            requestStartQrScanning(true);
        }
    }

    private void performSessionAssociation(@NonNull final String hubId, @NonNull final Date date, @NonNull final String title) {
        // Boolean.TRUE.equals also treats a null connectivity result as offline.
        if (Boolean.TRUE.equals(CommonUtils.isConnectedToInternet(this))) {
            setBackgroundActivityIndicatorVisible(true);
        } else {
            // When offline, a snackbar shows for 7 s. On dismissal it restores the initial prompt
            // and resumes scanning. The association request below is made in both branches.
            runOnUiThread(() -> {
                Snackbar sb = createSnackbar(Snackbar.LENGTH_INDEFINITE, 6);
                sb.setText(getString(R.string.qr_msg_session_association_not_connected_to_internet_template, hubId));
                sb.setDuration(7000);
                showSnackbar(sb);
                sb.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        updateQrResultMessage(getString(R.string.qr_scanner_message_initial_information), false);
                        requestStartQrScanning(true);
                    }
                });
            });
            updateQrResultMessage(getString(R.string.qr_scanner_message_error_internet), false);
        }
        // Stored before the request is made, so the completion broadcast can be matched to this
        // hub id.
        sessionAssociationInProgress = hubId;

        // Success only logs, because the visible outcome comes from the completion broadcast. On
        // error the indicator is hidden and scanning resumes.
        SessionService.getInstance()
            .createSessionAssociationData(hubId, date, title)
            .subscribe(
                r -> TLog.d("Created session association entry for hubSessionId: {0}", hubId),
                t -> {
                    setBackgroundActivityIndicatorVisible(false);
                    requestStartQrScanning(true);
                    TLog.e(t, "createOrUpdateSessionAssociationData::onError");
                });
    }

    /**
     * Runs when the monitor reports ready. Each guard below returns without a message when the
     * manager, authentication, a non-anonymous user, the platform user or the session token is
     * missing.
     */
    private void bikeConnectedAndReady() {
        // Attempt to request auth
        DiagnosticsManager diagnosticsManager = monitorManager.getDiagnosticsManager();
        if (diagnosticsManager == null) {
            return;
        }
        ApplicationUser applicationUser = UserService.getInstance().getCurrentApplicationUser();

        if (!applicationUser.isAuthenticated()) {
            return;
        }

        if (applicationUser.getUser().isAnonymousUser()) {
            return;
        }

        ParseCustomUser parseUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
        if (parseUser == null) {
            return;
        }

        String sessionToken = parseUser.getSessionToken();

        if (CommonUtils.isNullOrEmpty(sessionToken)) {
            return;
        }

        // Builds the auth request URI from the request id and token, then sends it as UTF-8 bytes.
        String uri = WbUriHandler.createAuthRequestUri(AUTH_REQUEST_ID, sessionToken);

        final byte[] cmdBytes = uri.getBytes(StandardCharsets.UTF_8);

        // The reply listener is subscribed before the command is sent, so a fast reply already has
        // a subscriber.
        subscribeToPassThrough(diagnosticsManager);

        diagnosticsManager.sendAppPassthoughCommand(cmdBytes);
    }

    private void disconnectFromDevice() {
        // Disconnect only when the service is bound. Otherwise nothing happens.
        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service != null) {
            service.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the communication service as well, not only the connection, once the activity is
        // destroyed.
        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service != null) {
            service.stop();
        }
        super.onDestroy();
    }

    /**
     * The serial is compared case-insensitively with each discovered monitor's complete serial
     * number. It throws IllegalStateException if Bluetooth or location services are off.
     */
    private void scanForMonitor(@Nullable String completedSerialForDiscovery) {
        boolean bluetoothEnabled = isBluetoothEnabled();
        boolean locationServicesEnabled = isLocationServicesEnabled();

        if (!bluetoothEnabled || !locationServicesEnabled) {
            throw new IllegalStateException("Cannot perform BLE Scan, bluetooth dependencies not available");
        }

        TLog.d("Start scanning for: {0}", completedSerialForDiscovery);

        updateQrResultMessage(getString(R.string.qr_scanner_message_looking_for_device) + " : " + completedSerialForDiscovery, false);
        setBackgroundActivityIndicatorVisible(true);

        // A null is emitted first and dropped by the filter. first() then takes the first matching
        // monitor. If the timeout fires, or the stream ends without a match, onError runs. The
        // indicator is hidden on either end.
        MonitorService.getInstance()
                .startDiscovering(this)
                .observeOn(AndroidSchedulers.mainThread())
                // Emit an empty discovery response
                .startWith(Observable.just(null))
                .timeout(MONITOR_DISCOVERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .filter(d -> {
                    // Rejects the seeded null, monitors whose type is neither of the two accepted
                    // kinds, and monitors in DFU mode. Any other monitor matches only on an equal
                    // complete serial.
                    boolean matches = false;
                    if (d == null) {
                        return matches;
                    }
                    Monitor m = d.getMonitor();
                    if (!Monitor.BellevelType.COMMERCIAL_MONITOR.equals(m.getBellevelType())
                            && !Monitor.BellevelType.PTS2.equals(m.getBellevelType())) {
                        return matches;
                    }
                    if (Monitor.Type.DFU.equals(m.getType())) {
                        return matches;
                    }
                    // match the complete serial number
                    matches = m.getCompleteSerialNumber().equalsIgnoreCase(completedSerialForDiscovery);
                    return matches;
                })
                .first()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> setBackgroundActivityIndicatorVisible(false))
                .subscribe(new Subscriber<EnrichedMonitorDevice>() {
                    @Override
                    public void onCompleted() {
                        // the scan is completed, stop it
                        TLog.d("Scan completed, stop");
                        // Also runs right after onNext, because first() completes once a match
                        // arrives.
                        stopScanningForMonitor();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // an error occurred while performing the scan
                        TLog.w(e, "Error while scanning for BLE devices.");
                        // Covers the discovery timeout and a scan that ended with no match. Both
                        // show the failure screen with the serial that was searched for.
                        stopScanningForMonitor();
                        displayQrResultScreen(
                                new QrResultMessage(getString(R.string.qr_logging_failure_label) + "\n" + completedSerialForDiscovery,
                                getString(R.string.qr_logging_failure_message), false));
                    }

                    @Override
                    public void onNext(final EnrichedMonitorDevice monitor) {
                        TLog.d("Matching monitor found: {0}", monitor.getMonitor());
                        // found a suitable match, interrupt scan and attempt to connect
                        stopScanningForMonitor();

                        // The match can arrive after the activity started finishing. Connecting is
                        // skipped then.
                        if (!isFinishing() && !isDestroyed()) {
                            connectToDevice(monitor.getMonitor());
                        }
                    }
                });
    }

    @Override
    protected void onDeviceConnected() {
        // N/A
    }

    private void stopScanningForMonitor() {
        TLog.d("Stop scanning...");
        MonitorService.getInstance()
                .stopDiscovering();
    }

    @Override
    protected void onServiceBound(MonitorCommunicationService.CommunicationServiceBinder service) {
        // N/A
    }

    @Override
    protected void onServiceUnbound() {
        // N/A
    }

    private void initDataReceivers() {
        // Without a bound service there is nothing to listen to, and the method returns before any
        // state changes.
        MonitorCommunicationService.CommunicationServiceBinder serviceBinder = getService();
        if (serviceBinder == null) {
            return;
        }
        // A repeated connect replaces the old subscriptions instead of adding a second listener.
        if (monitorManager != null) {
            destroyDataReceivers();
        }

        monitorManager = serviceBinder.getMonitorManager();
        monitorReadySubscription = monitorManager.getMonitorSessionManager().getMonitorReadyObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    TLog.w(e, "Error while waiting for the bike to be operational.");
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Boolean result) {
                    // Only a true readiness value starts the auth request. False values are
                    // ignored.
                    if (result) {
                        bikeConnectedAndReady();
                    }
                }
            });
    }

    private void destroyDataReceivers() {
        // Clears the manager and both subscriptions. Afterwards areSubscriptionsInactive returns
        // true, so scanning may resume.
        monitorManager = null;
        if (monitorReadySubscription != null) {
            monitorReadySubscription.unsubscribe();
            monitorReadySubscription = null;
        }
        if (passThroughSubscription != null) {
            passThroughSubscription.unsubscribe();
            passThroughSubscription = null;
        }
    }

    @Override
    public void onMonitorStateChanged(int state, Monitor connectedMonitor) {
        // connectedMonitor is dereferenced here, so it must be non-null. State STATE_CONNECTED sets up the
        // receivers, state STATE_DISCONNECTED tears them down, and other states are only logged.
        TLog.d("state: {0}, connectedMonitor: {1}", state, connectedMonitor.getSerialNumber());
        switch (state) {
            case MonitorManager.STATE_CONNECTED:
                initDataReceivers();
                break;
            case MonitorManager.STATE_DISCONNECTED:
                destroyDataReceivers();
                break;
        }
    }

    private void subscribeToPassThrough(final DiagnosticsManager diagnosticsManager) {
        // Only one reply listener may exist, so any previous one is cancelled first.
        if (passThroughSubscription != null) {
            passThroughSubscription.unsubscribe();
            passThroughSubscription = null;
        }
        setBackgroundActivityIndicatorVisible(true);
        // Each passthrough event's bytes are decoded as UTF-8 and parsed into a URI handler. Null
        // results are filtered out, and the first non-null handler ends the stream. Silence for 15
        // s leads to onError.
        passThroughSubscription = diagnosticsManager.getAppPassthoughEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                // Emit an empty ack response
                .startWith(Observable.just(null))
                .map(value -> {
                    if (value == null) {
                        return null;
                    }
                    byte[] bytes = value.getData();
                    String s = new String(bytes, Charset.forName("UTF-8"));
                    return WbUriHandler.parse(s);
                })
                .timeout(PASSTHROUGH_RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS)
                .filter(resp -> resp != null)
                .first()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> setBackgroundActivityIndicatorVisible(false))
                .subscribe(new Subscriber<WbUriHandler>() {
                    @Override
                    public void onCompleted() {
                        // After the reply is handled the monitor is no longer needed, so discovery
                        // is stopped and the device disconnected.
                        setBackgroundActivityIndicatorVisible(false);
                        stopScanningForMonitor();
                        disconnectFromDevice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On timeout or failure it cleans up like onCompleted, but also resumes
                        // scanning and shows the failure screen.
                        TLog.e(e, "Error Sending AppPassthrough Command");
                        setBackgroundActivityIndicatorVisible(false);
                        stopScanningForMonitor();
                        disconnectFromDevice();
                        requestStartQrScanning(true);
                        displayQrResultScreen(new QrResultMessage(getString(R.string.qr_logging_failure_label) + "\n" + monitorManager.getMonitor().getCompleteSerialNumber(),
                                getString(R.string.qr_logging_failure_message),
                                false));
                    }

                    @Override
                    public void onNext(WbUriHandler wbUri) {
                        if (wbUri == null) {
                            return;
                        }
                        // Only auth responses are considered here. Requests and other commands are
                        // skipped.
                        if (!wbUri.isResponse() || !wbUri.isAuth()) {
                            return;
                        }
                        String responseId = wbUri.getRequestId();
                        Integer status = wbUri.getRequestResult();

                        if (AUTH_REQUEST_ID.equals(responseId)) {
                            // only handle the response to our auth request
                            if (status != null && status == 1) {
                                displayQrResultScreen(new QrResultMessage(getString(R.string.qr_logging_success_label) + "\n" + monitorManager.getMonitor().getCompleteSerialNumber(),
                                        getString(R.string.qr_logging_success_message),
                                        true));
                            } else {
                                displayQrResultScreen(new QrResultMessage(getString(R.string.qr_logging_failure_label) + "\n" + monitorManager.getMonitor().getCompleteSerialNumber(),
                                        getString(R.string.qr_logging_failure_message),
                                        false));
                            }
                        }
                    }
                });
    }

    private void requestEnableLocationService() {
        // The dialog can't be cancelled. OK opens the location settings path and Cancel finishes
        // the activity.
        Dialog locationServiceAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.qr_scanner_label)
                .setCancelable(false)
                .setMessage(R.string.msg_location_service_disabled)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    enableLocationServices();
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    finish();
                })
                .create();
        displayDialog(locationServiceAlertDialog);
    }

    private void displayAlertDialog(@StringRes int stringResId) {
        // Used for blocking problems. Its only button finishes the activity.
        Dialog bleRequirementsAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.qr_scanner_label)
                .setCancelable(false)
                .setMessage(stringResId)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    finish();
                })
                .create();
        displayDialog(bleRequirementsAlertDialog);
    }

    private void displayDialog(Dialog dialog) {
        // Dialogs may be requested from background callbacks, so show is posted to the UI thread.
        runOnUiThread(dialog::show);
    }

    @Override
    public void attachQrScanner(QrScanner qrScanner) {
        // A scanner that attaches later starts only when no BLE subscription is live and the last
        // requested state was scanning.
        this.qrScanner = qrScanner;
        if (qrScanner != null) {
            qrScanner.startScanning(areSubscriptionsInactive() && isScanning);
        }
    }

    private void displayQrResultScreen(@NonNull final QrResultMessage message) {
        // Replaces the content with the result fragment and adds it to the back stack with the
        // enter and exit animations.
        setBackgroundActivityIndicatorVisible(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_right)
                .replace(R.id.content_placeholder, QrScannerResultFragment.newInstance(message))
                .addToBackStack(QR_RESULT_SCREEN)
                .commit();
    }

    private void updateQrResultMessage(@NonNull String message, boolean isError) {
        // Messages sent before a scanner is attached are dropped.
        if (qrScanner != null) {
            qrScanner.setQrScanResultMessage(message, isError);
        }
    }

    private void requestStartQrScanning(boolean startScanning) {
        // The requested state is recorded even without a scanner, so attachQrScanner can apply it
        // later.
        isScanning = startScanning;
        if (qrScanner != null) {
            qrScanner.startScanning(startScanning);
        }
    }

    @Override
    protected void onCurrentUserChanged(@Nullable final User user) {
        super.onCurrentUserChanged(user);
        // A null user finishes the activity. A user whose profile isn't ride-ready gets a dialog
        // that finishes on OK, although the camera fragment is still added.
        boolean userReady = user != null;

        if (userReady) {
            if (!user.isRideReadyProfile()) {
                displayAlertDialog(R.string.qr_user_profile_not_ready);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The camera fragment is added only while the back stack is empty, so repeated user
            // changes don't stack copies.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                fragmentManager.beginTransaction()
                        .replace(R.id.content_placeholder, QrScannerCameraFragment.newInstance())
                        .addToBackStack(QR_CAMERA_TAG)
                        .commit();
            }
        } else {
            finish();
        }
    }

    private boolean areSubscriptionsInactive() {
        // True when each subscription is null or already unsubscribed. A live monitor-ready
        // subscription keeps this false for as long as the monitor stays connected.
        return (passThroughSubscription == null || passThroughSubscription.isUnsubscribed())
                && (monitorReadySubscription == null || monitorReadySubscription.isUnsubscribed());
    }

    private final BroadcastReceiver associationCompletedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            Bundle intentExtras = intent.getExtras();

            // Broadcasts without extras are ignored and not aborted.
            if (intentExtras == null) {
                return;
            }

            // A missing hub id extra throws. A hub id other than the one in progress is left for
            // other receivers, because abort is never reached.
            String hubIdReceived = Objects.requireNonNull(intentExtras.getString(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_HUB_ID));
            if (!hubIdReceived.equals(sessionAssociationInProgress)) {
                return;
            }
            // A missing result defaults to RESULT_CODE_ERROR_INVALID, which, like
            // RESULT_CODE_ERROR_IO, only hides the indicator and resumes scanning. A missing date
            // (-1) shows the not-applicable text.
            int result = intentExtras.getInt(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_RESULT, SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID);
            long dateReceived = intentExtras.getLong(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_DATE, -1L);
            TLog.d("Received Broadcast for Session Association: [result {0}, hubId: {1}, time: {2}]", result, hubIdReceived, dateReceived);

            String sessionDate;

            // Example: a date extra holding epoch milliseconds is formatted as a session title
            // date, while the default -1 shows the not-applicable string.
            if (dateReceived != -1L) {
                sessionDate = DateUtils.formatSessionTitleDate(new Date(dateReceived));
            } else {
                sessionDate = context.getString(R.string.err_msg_not_applicable);
            }

            String message;
            String subTitle;

            // Success and the two failure codes show a result screen built from the hub id and
            // date. An unlisted result code throws before the broadcast is aborted.
            switch (result) {
                case SingleSessionAssociationService.RESULT_CODE_ERROR_IO:
                    setBackgroundActivityIndicatorVisible(false);
                    requestStartQrScanning(true);
                    break;
                case SingleSessionAssociationService.RESULT_CODE_SUCCESS:
                    message = context.getString(R.string.session_association_success_msg_title_template, hubIdReceived, sessionDate);
                    subTitle = context.getString(R.string.session_association_success_msg_text);
                    displayQrResultScreen(new QrResultMessage(message, subTitle, true));
                    break;
                case SingleSessionAssociationService.RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED:
                case SingleSessionAssociationService.RESULT_CODE_ERROR_UNKNOWN:
                    message = context.getString(R.string.session_association_failure_msg_title_template, hubIdReceived, sessionDate);
                    subTitle = context.getString(R.string.session_association_failure_msg_text);
                    displayQrResultScreen(new QrResultMessage(message, subTitle, false));
                    break;
                case SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID:
                    setBackgroundActivityIndicatorVisible(false);
                    requestStartQrScanning(true);
                    break;
                default:
                    throw new IllegalArgumentException("Missing Required Intent Extras");
            }
            // Reached only for handled result codes, so each one stops the ordered broadcast at
            // this receiver.
            abortBroadcast();
        }
    };
}
