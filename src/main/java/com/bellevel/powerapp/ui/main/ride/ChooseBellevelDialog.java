/*
 * Shows a dialog that scans for nearby monitors over Bluetooth LE, lists them, and connects to the
 * one the user taps. Scanning runs between onStart and onStop. startScan checks activity state,
 * Bluetooth, location services and permissions in that order before it subscribes to
 * MonitorService discovery, optionally narrowed by a ChooseBellevelFilter. The host activity
 * supplies the device service and the BLE checks. Its local broadcasts about connection state and
 * permission results drive list updates, rescans and the missing-sensor notice. The optional
 * filter and the ride are carried through arguments and saved state.
 */
package com.bellevel.powerapp.ui.main.ride;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.BlePrerequisitesHandler;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity;
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.ui.main.settings.knownHrBelts.KnownHrBeltsActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseBellevelDialog extends Hilt_ChooseBellevelDialog implements View.OnClickListener, AdapterView.OnItemClickListener,
    GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Each key is a fixed prefix followed by a fully qualified class name, and the missing-sensor
     * tag uses KnownHrBeltsActivity's name instead of this class's name.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", ChooseBellevelDialog.class.getName());
    private static final String PARAM_COMPATIBLE_BELLEVEL = String.format("PARAM:COMPATIBLE:BELLEVEL:%s", ChooseBellevelDialog.class.getName());
    private static final String PARAM_RIDE = String.format("PARAM:RIDE:%s", ChooseBellevelDialog.class.getName());
    private static final String DIALOG_MISSING_SENSOR_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:%s", KnownHrBeltsActivity.class.getName());


    @Inject
    BellevelUserPreferences userPreferences;
    /**
     * Optional; when it is null, every discovered device passes the scan filter.
     */
    private ChooseBellevelFilter chooseBellevelFilter;
    /**
     * Set only when the host is a DeviceAwareActivity. Receiver registration and all connect and
     * disconnect work depend on it being non-null.
     */
    private DeviceAwareActivity deviceAware;
    private DeviceListAdapter deviceListAdapter;
    private Button enableLocationServicesButton;
    private Button closeButton;
    private SwitchCompat scanButton;
    private LinearLayout rootView;
    private ListView wattbikesList;
    private TextView emptyMessageView;
    private Ride ride;
    /**
     * The host's Bluetooth and location checks. It is null when the host does not implement the
     * interface or after detach, and in that case startScan dismisses a visible dialog.
     */
    private BlePrerequisitesHandler blePrerequisitesHandler;
    /**
     * Set when the missing-sensor notice could not be shown because state was already saved;
     * onResume shows the notice and clears the flag.
     */
    private boolean missingSensorPending;

    /**
     * The filter is stored only when it is non-null, so reading it back yields null and the scan
     * is unfiltered. The ride is always stored, even when null.
     */
    public static ChooseBellevelDialog newInstance(ChooseBellevelFilter chooseBellevelFilter, Ride ride) {
        Bundle args = new Bundle();
        if (chooseBellevelFilter != null) {
            args.putParcelable(PARAM_COMPATIBLE_BELLEVEL, chooseBellevelFilter);
        }
        args.putParcelable(PARAM_RIDE, ride);
        ChooseBellevelDialog dialog = new ChooseBellevelDialog();
        dialog.setCancelable(true);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.RideChooseDeviceDialog);
        dialog.setArguments(args);
        return dialog;
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MonitorManager.BROADCAST_CONNECTION_STATE.equals(action)) {
                // Defaults to STATE_DISCONNECTED when the extra is missing, which falls into the
                // first branch and only refreshes the connected monitor.
                int connectionState = intent.getIntExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTED);
                Monitor monitor = intent.getParcelableExtra(MonitorManager.PARAM_MONITOR_DEVICE);
                // STATE_DISCONNECTED and STATE_CONNECTED share the same handling, STATE_CONNECTING
                // marks the monitor as connecting, and any other value is ignored.
                switch (connectionState) {
                    case MonitorManager.STATE_DISCONNECTED:
                    case MonitorManager.STATE_CONNECTED:
                        setConnectedDeviceIfAny();
                        if (intent.getBooleanExtra(MonitorManager.PARAM_MISSING_SENSOR, false)) {
                            missingSensor();
                        }
                        break;
                    case MonitorManager.STATE_CONNECTING:
                        deviceListAdapter.setConnectingMonitor(monitor, false);
                        break;
                }
            } else if (DeviceAwareActivity.BROADCAST_PERMISSIONS_REQUEST_RESULTS.equals(action)) {
                // Permission results come from the activity. A grant runs startScan again after it
                // returned to request permissions, and a denial closes the dialog.
                boolean permissionGranted = intent.getBooleanExtra(DeviceAwareActivity.PARAM_PERMISSIONS_GRANTED, false);
                if (permissionGranted) {
                    startScan();
                } else {
                    dismiss();
                }
            }
        }
    };

    public ChooseBellevelDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is read first. Arguments then replace the ride in every case, but fill in
        // the filter only when saved state did not provide one.
        if (savedInstanceState != null) {
            chooseBellevelFilter = savedInstanceState.getParcelable(PARAM_COMPATIBLE_BELLEVEL);
            ride = savedInstanceState.getParcelable(PARAM_RIDE);
        }
        Bundle args = getArguments();
        if (args != null) {
            if (chooseBellevelFilter == null) {
                chooseBellevelFilter = args.getParcelable(PARAM_COMPATIBLE_BELLEVEL);
            }
            ride = args.getParcelable(PARAM_RIDE);
        }
        rootView = (LinearLayout) inflater.inflate(R.layout.dialog_choose_bellevel, container, false);

        View infoView = rootView.findViewById(R.id.info_view);
        // With no filter, or with empty filter information, the info banner is hidden.
        String infoText = chooseBellevelFilter != null ? chooseBellevelFilter.getFilterInformation() : null;
        if (CommonUtils.isNullOrEmpty(infoText)) {
            infoView.setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.info_view_text)).setText(infoText);
            infoView.setVisibility(View.VISIBLE);
        }

        // The adapter is created here, so any code that touches deviceListAdapter before
        // onCreateView must handle null, as setConnectedDeviceIfAny does.
        deviceListAdapter = new DeviceListAdapter(getContext());
        enableLocationServicesButton = rootView.findViewById(R.id.dialogChooseBellevelEnableLocationServicesButton);
        closeButton = rootView.findViewById(R.id.dialogChooseBellevelDoneButton);

        wattbikesList = rootView.findViewById(R.id.dialogChooseBellevelList);
        scanButton = rootView.findViewById(R.id.dialogChooseBellevelScanStopButton);
        emptyMessageView = rootView.findViewById(R.id.dialogChooseBellevelEmptyMessage);
        wattbikesList.setAdapter(deviceListAdapter);
        wattbikesList.setOnItemClickListener(this);
        closeButton.setOnClickListener(this);
        enableLocationServicesButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        // Marks an already connected monitor in the new list.
        setConnectedDeviceIfAny();

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.title_choose_bellevel);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scanning begins each time the dialog starts and is paired with stopScan in onStop.
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a missing-sensor notice that missingSensor put off while state was saved; by this
        // point state is no longer saved.
        if (missingSensorPending) {
            missingSensorPending = false;
            missingSensor();
        }
        // With no handler, or with location services off, the list and scan toggle are replaced by
        // the enable-location button and an explanation. Otherwise the empty message shows only
        // while the adapter has no rows.
        if (blePrerequisitesHandler == null || !blePrerequisitesHandler.isLocationServicesEnabled()) {
            scanButton.setVisibility(View.GONE);
            enableLocationServicesButton.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(R.string.msg_location_service_disabled);
            closeButton.setVisibility(View.GONE);
            wattbikesList.setVisibility(View.GONE);
            rootView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        } else {
            scanButton.setVisibility(View.VISIBLE);
            enableLocationServicesButton.setVisibility(View.GONE);
            emptyMessageView.setText(R.string.msg_no_bellevel_in_range);
            emptyMessageView.setVisibility(wattbikesList.getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            wattbikesList.setVisibility(View.VISIBLE);
            rootView.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScan();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chooseBellevelFilter != null) {
            outState.putParcelable(PARAM_COMPATIBLE_BELLEVEL, chooseBellevelFilter);
        }
        outState.putParcelable(PARAM_RIDE, ride);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TLog.i("Scan for wattbikes dialog attached: {0}", context);
        // Registers for connection-state and permission-result broadcasts only for a
        // DeviceAwareActivity host, and onDetach unregisters through the same activity.
        if (context instanceof DeviceAwareActivity) {
            deviceAware = (DeviceAwareActivity) context;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MonitorManager.BROADCAST_CONNECTION_STATE);
            intentFilter.addAction(DeviceAwareActivity.BROADCAST_PERMISSIONS_REQUEST_RESULTS);
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
            // Does nothing while the adapter is still null, which is the case before onCreateView.
            setConnectedDeviceIfAny();
        }
        if (context instanceof BlePrerequisitesHandler) {
            blePrerequisitesHandler = (BlePrerequisitesHandler) context;
        } else {
            TLog.w("Context does not implement BlePrerequisitesHandler, cannot start scan");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        TLog.i("Scan for wattbikes dialog detached");
        if (deviceAware != null) {
            // The receiver is removed through the same LocalBroadcastManager that registered it,
            // and only when registration happened.
            LocalBroadcastManager.getInstance(deviceAware).unregisterReceiver(broadcastReceiver);
            deviceAware = null;
        }
        if (blePrerequisitesHandler != null) {
            blePrerequisitesHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the view ids of the three buttons wired in onCreateView.
        switch (v.getId()) {
            // Asks the host to turn on location services; without a handler the user gets a toast
            // instead.
            case R.id.dialogChooseBellevelEnableLocationServicesButton:
                if (blePrerequisitesHandler != null) {
                    blePrerequisitesHandler.enableLocationServices();
                } else {
                    Toast.makeText(getContext(), R.string.toast_cannot_enable_location_services, Toast.LENGTH_SHORT).show();
                    TLog.w("Detached or context does not implement BlePrerequisitesHandler");
                }
                break;
            case R.id.dialogChooseBellevelDoneButton:
                dismiss();
                break;
            case R.id.dialogChooseBellevelScanStopButton:
                // The scan button toggles. It stops discovery when MonitorService reports an
                // active scan, and otherwise runs the full startScan checks.
                if (MonitorService.getInstance().isScanning()) {
                    stopScan();
                } else {
                    startScan();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null device at the tapped position is ignored.
        EnrichedMonitorDevice enrichedMonitor = deviceListAdapter.getMonitorDevice(position);
        if (enrichedMonitor != null) {
            final Monitor monitor = enrichedMonitor.getMonitor();

            // The analytics payload holds the monitor's complete serial number and its type code.
            Map params = new HashMap<>(2);
            params.put("id", monitor.getCompleteSerialNumber());
            params.put("type", monitor.getBellevelType().getCode());
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_SELECT_BELLEVEL, params);

            // Work on the io scheduler decides whether to connect. It emits false when the tapped
            // monitor is the connected one and disconnects it, so a second tap on it turns the
            // connection off. It emits true otherwise, including when no service is available.
            Observable.create(emitter -> {

                MonitorCommunicationService.CommunicationServiceBinder service = deviceAware != null ? deviceAware.getService() : null;

                if (service != null && service.getMonitorState() == MonitorManager.MonitorState.Connect) {
                    // The match uses getSerialNumber, not the complete serial number logged above.
                    if (monitor.getSerialNumber().equals(service.getMonitor().getSerialNumber())) {
                        service.disconnect();

                        emitter.onNext(false);
                    } else {
                        emitter.onNext(true);
                    }
                } else {
                    emitter.onNext(true);
                }
                emitter.onCompleted();
            }, Emitter.BackpressureMode.NONE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connect -> {
                    if (Boolean.TRUE.equals(connect)) {
                        connectToMonitor(monitor, false);
                    }
                }, throwable -> TLog.w(throwable, "Error while connect/disconnect monitor"));
        }
    }

    /**
     * A monitor counts as connected only while the service state is Connect. In every other state,
     * or with no host service, the adapter receives null.
     */
    private void setConnectedDeviceIfAny() {
        MonitorCommunicationService.CommunicationServiceBinder service = deviceAware != null ? deviceAware.getService() : null;
        Monitor connected = service != null && service.getMonitorState() == MonitorManager.MonitorState.Connect ? service.getMonitor() : null;
        if (deviceListAdapter != null) {
            deviceListAdapter.setConnectedMonitor(connected);
            if (connected != null) {
                // A connected monitor is listed, so the empty message is hidden.
                emptyMessageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * blink is passed through to the adapter, and both callers here pass false.
     */
    private void connectToMonitor(Monitor monitor, boolean blink) {
        if (deviceAware != null) {
            // Discovery stops before the connection starts.
            stopScan();
            deviceListAdapter.setConnectingMonitor(monitor, blink);
            // The ride and the user's beta-firmware setting go with the connect request, and the
            // monitor is then recorded as recent.
            deviceAware.connectToDevice(monitor, ride, userPreferences.getUseBetaFirmware(), false);
            MonitorService.getInstance().createOrUpdateRecentMonitor(monitor, null);
        } else {
            TLog.w(new NonfatalBellevelException("Cannot execute connect to monitor action, deviceAware == null."), "Cannot execute connect to monitor action, deviceAware == null.");
        }
    }

    private void stopScan() {
        MonitorService.getInstance().stopDiscovering();
        // Keeps the toggle in step with the discovery state.
        scanButton.setChecked(false);
    }

    /**
     * The checks run in a fixed order. With no live activity, or no handler, a visible dialog is
     * dismissed. When Bluetooth is off and cannot be enabled, a toast is shown and the dialog is
     * dismissed, except on an emulator. When location services are off, it returns and onResume
     * shows the location prompt. When a permission request is pending, it returns and the result
     * broadcast calls this method again. From the handler check on, each early return leaves the
     * toggle unchecked.
     */
    private void startScan() {
        FragmentActivity context = getActivity();
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            if (isVisible()) {
                dismiss();
            }
            return;
        }
        scanButton.setChecked(false);
        if (blePrerequisitesHandler == null) {
            if (isVisible()) {
                dismiss();
            }
            return;
        }
        // On an emulator, missing Bluetooth only produces the toast, and the remaining checks
        // continue.
        if (!blePrerequisitesHandler.isBluetoothEnabled() && !blePrerequisitesHandler.enableBluetoothIfNeeded()) {
            Toast.makeText(getContext(), R.string.toast_bluetooth_not_enabled, Toast.LENGTH_SHORT).show();
            if (!CommonUtils.isEmulator()) {
                dismiss();
                return;
            }
        }

        if (!blePrerequisitesHandler.isLocationServicesEnabled()) {
            return;
        }
        // A true result means a permission request was started, and scanning resumes from the
        // broadcast receiver once the result arrives.
        if (blePrerequisitesHandler.requestLocationPermissionsIfNeeded()) {
            return;
        }
        // Each scan starts from an empty list, and the empty message stays visible until the first
        // matching device arrives.
        deviceListAdapter.clearDevices();
        emptyMessageView.setVisibility(View.VISIBLE);
        scanButton.setChecked(true);
        MonitorService service = MonitorService.getInstance();
        service.startDiscovering(context)
            .filter(enrichedMonitorDevice -> {
                if (chooseBellevelFilter == null) {
                    return true;
                }
                return chooseBellevelFilter.matches(enrichedMonitorDevice);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<EnrichedMonitorDevice>() {

                @Override
                public void onCompleted() {
                    // When discovery ends, the state resets through stopScan, so the toggle
                    // unchecks.
                    stopScan();
                }

                @Override
                public void onError(Throwable e) {
                    TLog.w(e, "Error while scanning for BLE devices.");
                    // A discovery error is logged and then handled like completion.
                    stopScan();
                }

                @Override
                public void onNext(EnrichedMonitorDevice enriched) {
                    // DFU-type monitors are skipped and never listed.
                    if (enriched.getMonitor().getType() == Monitor.Type.DFU) {
                        return;
                    }
                    emptyMessageView.setVisibility(View.GONE);
                    deviceListAdapter.update(enriched);
                }
            });
        // Applies the connected monitor again after the list was cleared.
        setConnectedDeviceIfAny();
    }

    private void missingSensor() {
        // Showing a fragment after state is saved throws IllegalStateException, so the notice is
        // put off until onResume through missingSensorPending.
        if (getChildFragmentManager().isStateSaved()) {
            missingSensorPending = true;
            return;
        }
        // The notice uses this dialog as its click listener, and only the positive action does
        // anything.
        GeneralDialogFragment.newInstance(this, getString(R.string.bike_connection_missing_sensor_board_title),
            getString(R.string.bike_connection_missing_sensor_board_description),
            getString(R.string.action_ok),
            null).show(getChildFragmentManager(), DIALOG_MISSING_SENSOR_FRAGMENT_TAG);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment fragment) {
        // OK simply closes the notice.
        fragment.dismiss();
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment fragment) {
        // do nothing
    }
}
