/*
 * Scans QR codes and acts on two kinds of Bellevel URI parsed by WbUriHandler. For an auth code,
 * onBarcodeDetected keeps the serial, and startScanIfAble and startScan find a matching commercial
 * monitor over BLE and connect to it. onMonitorStateChanged then calls initDataReceivers, whose
 * monitor-ready stream triggers bikeConnectedAndReady to send the user's session token, and
 * subscribeToPassThrough turns the auth response into a result screen. For a session code,
 * doSessionAssociation records the hub id in sessionAssociationInProgress and requests the
 * association, and the ordered-broadcast receiver registered in onStart shows the outcome for that
 * id only. onStop undoes the scan, subscriptions, connection and receiver registration.
 */
package com.bellevel.powerapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.snackbar.Snackbar;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.DeviceAwareActivity;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.uri.WbUriHandler;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.service.MonitorCommunicationService;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.core.service.SingleSessionAssociationService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.qr.BarcodeGraphicTracker;
import com.bellevel.powerapp.qr.QrParameterChangedListener;
import com.bellevel.powerapp.qr.QrStateChangedListener;
import com.bellevel.powerapp.qr.fragments.QrScannerCameraFragment;
import com.bellevel.powerapp.qr.fragments.QrScannerResultFragment;
import com.bellevel.powerapp.qr.model.QrResultMessage;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.BLUETOOTH_PRIVILEGED;

/**
 * Scanner screen that handles Bellevel QR codes. Auth codes find and connect a commercial monitor
 * by serial, then send the user's session token. Session codes request a session association and
 * wait for its completion broadcast.
 */
public class QrCodeActivity extends DeviceAwareActivity implements BarcodeGraphicTracker.BarcodeUpdateListener, QrStateChangedListener {

    //==============================================================================================
    // Static attributes
    //==============================================================================================


    /**
     * Request code for location permission request.
     */
    private static final int RC_HANDLE_LOCATION_PERM = 3;

    /**
     * Request id sent in the auth request and expected back in the response;
     * subscribeToPassThrough ignores responses that carry any other id.
     */
    private static final String AUTH_REQUEST_ID = "ZmY1Yz";

    /**
     * Back-stack names for the camera and result fragment transactions.
     */
    private static final String QR_CAMERA_TAG = "camera";
    private static final String QR_RESULT_SCREEN = "qr_result_screen";


    //==============================================================================================
    // Instance attributes
    //==============================================================================================

    @Nullable
    private MonitorManager monitorManager;

    /**
     * Subscription to the monitor-ready stream, set in initDataReceivers and cancelled in
     * destroyDataReceivers.
     */
    @Nullable
    private Subscription monitorReadySubscription;

    /**
     * Subscription for the auth response; replaced on each subscribeToPassThrough call and
     * cancelled in destroyDataReceivers.
     */
    @Nullable
    private Subscription passThroughSubscription;

    /**
     * Serial from the last auth QR code, kept so onEnableBluetoothResponse can start the scan once
     * Bluetooth has been switched on.
     */
    @Nullable
    private String monitorSerialNumber;

    /**
     * Receives the status text and error-icon state shown on the camera screen; stored by
     * setQrStateChangedListener and read by onBarcodeDetected and startScan.
     */
    @Nullable
    private QrParameterChangedListener qrParameterChangedListener;

    /**
     * Hub session id of the association requested last; the broadcast receiver drops completions
     * for any other id.
     */
    @Nullable
    private String sessionAssociationInProgress;

    public QrCodeActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceStateBundle) {
        super.onCreate(savedInstanceStateBundle);
        setContentView(R.layout.activity_qr_scanner);

        // A profile that is not ride-ready shows a dialog whose OK button finishes the activity.
        if (!isUserProfileRideReady()) {
            displayAlertDialog(R.string.qr_user_profile_not_ready);
        }
        // The camera fragment is still added when the profile dialog is shown; the non-cancelable
        // dialog blocks it until OK finishes the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_placeholder, QrScannerCameraFragment.newInstance())
                .addToBackStack(QR_CAMERA_TAG)
                .commit();
    }

    @Override
    protected void onStop() {
        // Teardown order: stop discovery, cancel both subscriptions and drop the manager, then
        // disconnect the monitor and unregister the receiver that onStart registered.
        stopScan();
        destroyDataReceivers();
        disconnectFromDevice();
        unregisterReceiver(associationCompletedBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected void onServiceBound(@NonNull MonitorCommunicationService.CommunicationServiceBinder binder) {
    }

    @Override
    protected void onServiceUnbound() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Priority 5 sets this receiver's place in an ordered broadcast, and onReceive aborts the
        // broadcast after handling a matching hub id, so lower-priority receivers do not get it.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        IntentFilter intentFilter = new IntentFilter("com.bellevel.powerapp.intent.action.ACTION_SESSION_ASSOCIATION_COMPLETE");
        intentFilter.setPriority(5);
        ContextCompat.registerReceiver(this, associationCompletedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of popping the fragment back stack, so pressing back on the
        // result screen closes the scanner rather than returning to the camera.
        finish();
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {

        // create returns null for a value it does not accept as a Bellevel URI, which is the
        // wrong-QR case below.
        WbUriHandler uriHandler = WbUriHandler.create(barcode.rawValue);

        //Wrong QR
        if (uriHandler == null) {
            qrParameterChangedListener.setQrScanResultMessage(getString(R.string.qr_camera_wrong_bellevel_barcode));
            qrParameterChangedListener.setIconVisibility(true);
        }
        //AUTH
        else if (uriHandler.isAuth()) {
            monitorSerialNumber = uriHandler.getMonitorSerialNumber();

            if (monitorSerialNumber == null) {
                qrParameterChangedListener.setQrScanResultMessage(getString(R.string.qr_msg_error_auth_unknown_sn));
                qrParameterChangedListener.setIconVisibility(true);
            }
            else {
                // A non-numeric serial is logged and leaves monitorSerial at 0, which fails the
                // range check, so no scan starts but the message is still cleared.
                int monitorSerial = 0;
                try {
                    monitorSerial = Integer.parseInt(monitorSerialNumber);
                } catch (NumberFormatException nfre) {
                    TLog.e(nfre, "Error parsing serial number from QR");
                }

                // Only serials strictly between 28000000 and 29000000 start a scan: "28123456"
                // parses to 28123456 and passes, while "28000000" and "29000000" do not.
                if (monitorSerialNumber != null && 28000000 < monitorSerial && monitorSerial < 29000000) {
                    startScanIfAble(monitorSerialNumber);
                }

                qrParameterChangedListener.setQrScanResultMessage(null);
                qrParameterChangedListener.setIconVisibility(false);
            }

        }
        //SESSION
        else if (uriHandler.isSession()) {

            String sessionId = uriHandler.getSessionId();
            Date sessionDate = uriHandler.getSessionDate();
            String sessionTitle = uriHandler.getSessionTitle();

            // All three values are required; an empty id or title, or a missing date, shows the
            // missing-parameters message and no association is requested.
            if (CommonUtils.isNullOrEmpty(sessionId)
                    || sessionDate == null
                    || CommonUtils.isNullOrEmpty(sessionTitle)) {
                qrParameterChangedListener.setQrScanResultMessage(getString(R.string.qr_msg_error_missing_parameters));
                qrParameterChangedListener.setIconVisibility(true);
            }
            else {
                qrParameterChangedListener.setQrScanResultMessage(null);
                qrParameterChangedListener.setIconVisibility(false);
                doSessionAssociation(sessionId, sessionDate, sessionTitle);
            }
        }
        else {
            qrParameterChangedListener.setQrScanResultMessage(getString(R.string.qr_camera_unknown_command));
            qrParameterChangedListener.setIconVisibility(true);
        }
    }

    /**
     * Requests the association even when offline. In that case it shows a snackbar naming the hub
     * id and dismisses it after 7000 ms instead of showing the activity indicator.
     */
    private void doSessionAssociation(String hubId, Date sessionDate, String sessionTitle) {
        if (Boolean.TRUE.equals(CommonUtils.isConnectedToInternet(this))) {
            setBackgroundActivityIndicatorVisible(true);
        }
        else {
            Snackbar snackbar = createSnackbar(Snackbar.LENGTH_INDEFINITE, 6);
            snackbar.setText(getString(R.string.qr_msg_session_association_not_connected_to_internet_template, hubId));
            showSnackbar(snackbar);
            getWindow().getDecorView().postDelayed(() -> snackbar.dismiss(), 7000);
        }

        // Set before the request so the completion broadcast can be matched to this hub id; a
        // later session scan overwrites it, and completions for the older id are then ignored.
        sessionAssociationInProgress = hubId;
        // On success this only logs, and the indicator stays on until the completion broadcast
        // arrives; an error hides it here.
        SessionService.getInstance()
                .createSessionAssociationData(hubId, sessionDate, sessionTitle)
                .subscribe(sessionAssociationDataWrapper ->
                        TLog.d("Created session association entry for hubSessionId: {0}", hubId),
                        e -> {
                    setBackgroundActivityIndicatorVisible(false);
                    TLog.e(e, "createOrUpdateSessionAssociationData::onError");
                });
    }

    @Override
    protected void onEnableBluetoothResponse(boolean enabled) {
        // Bluetooth was off when startScan ran, so once it is enabled the scan restarts for the
        // stored serial; String.valueOf turns a null serial into the text "null".
        if (enabled) {
            startScan(String.valueOf(monitorSerialNumber));
        }
        super.onEnableBluetoothResponse(enabled);
    }

    @Override
    protected Bundle getServiceNotificationBundle() {
        // Builds the bundle for the service notification: its text, and an intent that reopens
        // this activity flagged with PARAM_FROM_NOTIFICATION.
        Bundle serviceParametersBundle = new Bundle();
        serviceParametersBundle.setClassLoader(this.getClassLoader());
        String notificationText = getString(R.string.qr_msg_authentication);
        Intent targetActivityIntent = new Intent(this, this.getClass());
        targetActivityIntent.putExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, true);
        targetActivityIntent.setExtrasClassLoader(this.getClassLoader());

        serviceParametersBundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, notificationText);
        serviceParametersBundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, targetActivityIntent);

        return serviceParametersBundle;
    }

    /**
     * Runs on the main thread when the monitor reports ready. Sends nothing when there is no
     * diagnostics manager, the user is unauthenticated or anonymous, or there is no Parse user or
     * session token. Otherwise it sends, as UTF-8 bytes, an auth request URI that holds
     * AUTH_REQUEST_ID and the token.
     */
    private void bikeConnectedAndReady() {
        DiagnosticsManager diagnosticsManager = monitorManager.getDiagnosticsManager();

        if (diagnosticsManager == null) {
            return;
        }

        UserService.ApplicationUser applicationUser = UserService.getInstance().getCurrentApplicationUser();

        if (!applicationUser.isAuthenticated() || applicationUser.getUser().isAnonymousUser()) {
            return;
        }

        ParseCustomUser parseUser = (ParseCustomUser) ParseCustomUser.getCurrentUser();
        if (parseUser == null)
            return;

        String parseSessionToken = parseUser.getSessionToken();
        if (CommonUtils.isNullOrEmpty(parseSessionToken)) {
            return;
        }
        String appPassThroughData = WbUriHandler.createAuthRequestUri(AUTH_REQUEST_ID, parseSessionToken);
        byte[] commandBytes = appPassThroughData.getBytes(StandardCharsets.UTF_8);
        // The response subscription is set up before the command is sent.
        subscribeToPassThrough();

        diagnosticsManager.sendAppPassthoughCommand(commandBytes);
    }

    //==============================================================================================
    // Logic methods
    //==============================================================================================
    private void disconnectFromDevice() {
        // getService returns null while the service is not bound, and then there is nothing to
        // disconnect.
        MonitorCommunicationService.CommunicationServiceBinder service = getService();

        if (service != null) {
            service.disconnect();
        }
    }

    /**
     * Starts a BLE scanning procedure.<br>
     */
    private void startScan(String serialNumber) {
        // If Bluetooth is off, enableBluetoothIfNeeded asks for it and this call does nothing
        // more, and onEnableBluetoothResponse restarts the scan; with location services off, no
        // scan starts.
        enableBluetoothIfNeeded();
        if (isBluetoothEnabled()) {
            if (isLocationServicesEnabled()) {
                TLog.d("Start scanning for: {0}", serialNumber);
                qrParameterChangedListener.setQrScanResultMessage(getString(R.string.qr_looking_for_label) + " : " + serialNumber);
                setBackgroundActivityIndicatorVisible(true);

                // The filter passes only non-DFU commercial monitors whose complete serial equals
                // the scanned one, ignoring case; the callbacks then run on the main thread.
                MonitorService.getInstance()
                        .startDiscovering(this)
                        .filter(device -> {
                            Monitor monitor = device.getMonitor();
                            if (!Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType())) {
                                return false;
                            }
                            if (Monitor.Type.DFU.equals(monitor.getType())) {
                                return false;
                            }
                            // Take only monitor with desired serial number
                            return monitor.getCompleteSerialNumber().equalsIgnoreCase(serialNumber);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EnrichedMonitorDevice>() {
                            @Override
                            public void onCompleted() {
                                TLog.d("Scan completed, stop");
                                stopScan();
                            }

                            @Override
                            public void onError(Throwable e) {
                                TLog.w(e, "Error while scanning for BLE devices.");
                                stopScan();
                            }

                            @Override
                            public void onNext(EnrichedMonitorDevice device) {
                                Monitor monitor = device.getMonitor();
                                TLog.d("Matching monitor found: {0}", monitor);
                                // Discovery stops at the first match, so later matches are not
                                // delivered; the connection is skipped if the activity is
                                // finishing or destroyed.
                                stopScan();
                                setBackgroundActivityIndicatorVisible(false);

                                if (!isFinishing() && !isDestroyed()) {
                                    connectToDevice(monitor);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Stop a BLE scanning procedure.<br>
     */
    private void stopScan() {
        TLog.d("Stop scanning...");
        MonitorService.getInstance().stopDiscovering();
        // Also hides the indicator, so the scan's completion, an error and a match each clear it.
        setBackgroundActivityIndicatorVisible(false);
    }

    /**
     * Needs a bound service, otherwise nothing is set up. Any earlier manager and subscriptions
     * are torn down before the new manager is taken, so only one monitor-ready subscription exists
     * at a time.
     */
    private void initDataReceivers() {
        MonitorCommunicationService.CommunicationServiceBinder service = getService();

        if (service == null) {
            return;
        }

        if (monitorManager != null) {
            destroyDataReceivers();
        }

        monitorManager = service.getMonitorManager();
        monitorReadySubscription = monitorManager.getMonitorSessionManager()
                .getMonitorReadyObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        TLog.w(e, "Error while waiting for the bike to be operational.");
                    }

                    @Override public void onNext(Boolean monitorReady) {
                        // Each true emission sends the auth request again; false emissions are
                        // ignored.
                        if (monitorReady) {
                            bikeConnectedAndReady();
                        }
                    }
                });
    }

    private void destroyDataReceivers() {
        // Both subscriptions are cancelled below, so neither handler that reads monitorManager
        // gets further events after it is cleared here.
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
        TLog.d("state: {0}, connectedMonitor: {1}", state, connectedMonitor.getSerialNumber());
        // Only state STATE_CONNECTED sets up the data receivers; other states are only logged.
        if (state == MonitorManager.STATE_CONNECTED) {
            initDataReceivers();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, ACCESS_COARSE_LOCATION as requested in
        // askForBluetoothPermissions, decides the outcome. A grant only calls
        // enableBluetoothIfNeeded and starts no scan here; a denial shows a dialog that finishes
        // the activity.
        if (RC_HANDLE_LOCATION_PERM == requestCode) {
            TLog.d("Request code: {0}, permissions: {1}, result: {2}", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
            if (grantResults.length == 0) {
                TLog.d("Permission request interaction interrupted");
                onPermissionRequestCancelled(requestCode);
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TLog.d("Permission granted");
                enableBluetoothIfNeeded();
            }
            else {
                TLog.d("Permission denied");
                displayAlertDialog(R.string.qr_no_location_permissions_msg);
            }

        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDeviceConnected() {
    }

    //==============================================================================================
    // Authorisation request
    //==============================================================================================

    /**
     * Handles the requesting of the location permissions for BLE discovery.
     */
    private void startScanIfAble(@NonNull String serialNumber) {
        // Without coarse location the permissions are requested and no scan starts now.
        if (ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            askForBluetoothPermissions();
        }
        else {
            startScan(serialNumber);
        }
    }

    private void askForBluetoothPermissions() {
        // The result arrives in onRequestPermissionsResult under RC_HANDLE_LOCATION_PERM.
        ActivityCompat.requestPermissions(this,
                new String[]{ACCESS_COARSE_LOCATION, BLUETOOTH_ADMIN, BLUETOOTH_PRIVILEGED, BLUETOOTH}, RC_HANDLE_LOCATION_PERM);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_COARSE_LOCATION)) {
            // Hide any visible snackbar when a rationale should be shown.
            hideSnackbar();
        }
    }

    //==============================================================================================
    // UI methods
    //==============================================================================================

    /**
     * Display alert dialog with given message
     *
     * @param messageResId id of the message string resources
     */
    private void displayAlertDialog(@StringRes int messageResId) {
        // The dialog is not cancelable, so OK is the only way to close it, and OK always finishes
        // the activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        new AlertDialog.Builder(this)
                .setTitle(R.string.qr_scanner_label)
                .setCancelable(false)
                .setMessage(messageResId)
                .setPositiveButton(R.string.action_ok, listener)
                .show();
    }

    /**
     * Cancels any earlier response subscription first so only one is active, then shows the
     * indicator until a matching response, completion or error hides it.
     */
    private void subscribeToPassThrough() {

        if (passThroughSubscription != null) {
            passThroughSubscription.unsubscribe();
            passThroughSubscription = null;
        }

        setBackgroundActivityIndicatorVisible(true);

        passThroughSubscription = getMockedPassThroughEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiagnosticsManager.AppPassThroughData>() {
                    @Override
                    public void onCompleted() {
                        setBackgroundActivityIndicatorVisible(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(e, "Error Sending AppPassthrough Command");
                        setBackgroundActivityIndicatorVisible(false);
                    }

                    @Override
                    public void onNext(DiagnosticsManager.AppPassThroughData appPassThroughData) {
                        // Response bytes are decoded as UTF-8 and must parse as an auth response,
                        // or they are ignored. With a matching request id, result 1 shows the
                        // success screen and any other or missing result shows the failure screen;
                        // both name the connected monitor's complete serial.
                        byte[] responseData = appPassThroughData.getData();
                        WbUriHandler uriHandler = WbUriHandler.create(new String(responseData, Charset.forName("UTF-8")));

                        if (uriHandler != null && uriHandler.isResponse() && uriHandler.isAuth()) {
                            String requestID = uriHandler.getRequestId();
                            Integer requestResult = uriHandler.getRequestResult();

                            if (AUTH_REQUEST_ID.equals(requestID)) {
                                if (requestResult != null && requestResult == 1) {
                                    displayQrResultScreen(new QrResultMessage(getString(R.string.qr_logging_success_label) + "\n" + monitorManager.getMonitor().getCompleteSerialNumber(), getString(R.string.qr_logging_success_message), true));
                                }
                                else {
                                    displayQrResultScreen(new QrResultMessage(getString(R.string.qr_logging_failure_label) + "\n" + monitorManager.getMonitor().getCompleteSerialNumber(), getString(R.string.qr_logging_failure_message), false));
                                }
                                setBackgroundActivityIndicatorVisible(false);
                            }
                        }
                    }
                });
    }

    private Observable<DiagnosticsManager.AppPassThroughData> getMockedPassThroughEvent() {
        // Emits one AppPassThroughData after 1000 ms, built here from an auth response URI with
        // AUTH_REQUEST_ID and result 1, then completes.
        return Observable.timer(1000, TimeUnit.MILLISECONDS)
                .map((tick) -> {
                    String appPassThroughData = WbUriHandler.createAuthResponseUri(AUTH_REQUEST_ID, 1);
                    byte[] response = appPassThroughData.getBytes(Charset.forName("UTF-8"));
                    return new DiagnosticsManager.AppPassThroughData(MonitorManager.TriggerSource.Monitor, response);
                });
    }


    @Override
    public void setQrStateChangedListener(@Nullable QrParameterChangedListener qrParameterChangedListener) {
        this.qrParameterChangedListener = qrParameterChangedListener;
    }

    /**
     * Replaces the current fragment with the result fragment, sliding it in from the left, and
     * adds it to the back stack.
     */
    private void displayQrResultScreen(@NonNull QrResultMessage QrResultMessage) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_right)
                .replace(R.id.content_placeholder, QrScannerResultFragment.newInstance(QrResultMessage))
                .addToBackStack(QR_RESULT_SCREEN)
                .commit();
    }


    //==============================================================================================
    // Helper Methods
    //==============================================================================================

    /**
     * Check if current user has valid profile data to be bound with a ride
     *
     * @return true if it has all required fields
     */
    private boolean isUserProfileRideReady() {
        return UserService.getInstance().getCurrentUser().isRideReadyProfile();
    }

    /**
     * Handles association completions. It ignores intents without extras or for a hub id other
     * than sessionAssociationInProgress; a missing hub id extra makes requireNonNull throw
     * NullPointerException.
     */
    private final BroadcastReceiver associationCompletedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String hubSessionId = Objects.requireNonNull(extras.getString(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_HUB_ID));

            if (!hubSessionId.equals(sessionAssociationInProgress)) {
                return;
            }

            setBackgroundActivityIndicatorVisible(false);

            // A missing result defaults to RESULT_CODE_ERROR_INVALID, which shows no result screen.
            int result = extras.getInt(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_RESULT, SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID);
            // -1 marks a missing date, which is then shown as the not-applicable text instead of a
            // formatted date.
            long epochTimeFromIntent = extras.getLong(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_DATE, -1L);

            TLog.d("Received Broadcast for Session Association: [result {0}, hubId: {1}, time: {2}]", result, hubSessionId, epochTimeFromIntent);

            QrResultMessage message;
            String dateString = epochTimeFromIntent != -1L ? DateUtils.formatSessionTitleDate(new Date(epochTimeFromIntent)) : context.getString(R.string.err_msg_not_applicable);

            // RESULT_CODE_SUCCESS is a success, RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED and
            // RESULT_CODE_ERROR_UNKNOWN are failures, RESULT_CODE_ERROR_IO and
            // RESULT_CODE_ERROR_INVALID show nothing
            switch (result) {
                case SingleSessionAssociationService.RESULT_CODE_SUCCESS:
                    String message_title = context.getString(R.string.session_association_success_msg_title_template, hubSessionId, dateString);
                    String message_text = context.getString(R.string.session_association_success_msg_text);
                    message = new QrResultMessage(message_title, message_text, true);
                    displayQrResultScreen(message);
                    break;
                case SingleSessionAssociationService.RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED:
                case SingleSessionAssociationService.RESULT_CODE_ERROR_UNKNOWN:
                    message_title = context.getString(R.string.session_association_failure_msg_title_template, hubSessionId, dateString);
                    message_text = context.getString(R.string.session_association_failure_msg_text);
                    message = new QrResultMessage(message_title, message_text, false);
                    displayQrResultScreen(message);
                    break;
                case SingleSessionAssociationService.RESULT_CODE_ERROR_IO:
                case SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID:
                    break;
                default:
                    // Any result code outside the five handled ones throws here, before
                    // abortBroadcast, so in that case the broadcast is not aborted.
                    throw new IllegalArgumentException("Missing Required Intent Extras");
            }

            // Stops lower-priority receivers of this ordered broadcast once a matching hub id is
            // handled, including the IO and invalid cases that show no screen.
            this.abortBroadcast();
        }
    };

}
