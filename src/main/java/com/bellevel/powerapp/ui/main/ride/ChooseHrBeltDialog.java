/*
 * Each onStart looks the belt manager up afresh through the host's bound service. With no manager
 * it leaves only the banner and disables pull-to-refresh. With one, it subscribes to the belt list
 * and the scanning state on the main thread and starts a scan. onStop ends the scan and both
 * subscriptions, so scanning runs only between start and stop. The refresh spinner follows the
 * manager's scanning state, and a tap either disconnects the current belt or connects the tapped
 * one.
 */
package com.bellevel.powerapp.ui.main.ride;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.HrBeltManager;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity;

import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists the HR belts that the connected bike finds and connects the one tapped; tapping the
 * connected belt disconnects it. Belts are found through the ride's HrBeltManager, so without a
 * connected bike only the info banner is shown. Pulling the list down scans again.
 */
public class ChooseHrBeltDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * "FRAGMENT:TAG:" followed by the fully qualified class name, giving one fixed tag for this
     * dialog class.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", ChooseHrBeltDialog.class.getName());

    /**
     * Null when the host is not a DeviceAwareActivity, or after detach; either way
     * findHrBeltManager returns null.
     */
    private DeviceAwareActivity deviceAware;
    /**
     * Reassigned on every onStart. onStop, onRefresh and onItemClick each check it for null before
     * using it.
     */
    private HrBeltManager hrBeltManager;
    private HrBeltListAdapter hrBeltListAdapter;
    private SwipeRefreshLayout rootView;
    private ListView hrBeltsList;
    private TextView emptyMessageView;
    private View infoView;
    /**
     * Both exist only between onStart and onStop. onStop unsubscribes and nulls them so the next
     * start subscribes anew.
     */
    private Subscription modelSubscription;
    private Subscription scanningStateSubscription;

    public static ChooseHrBeltDialog newInstance() {
        ChooseHrBeltDialog dialog = new ChooseHrBeltDialog();
        dialog.setCancelable(true);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.RideChooseDeviceDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.dialog_choose_hr_belt, container, false);

        infoView = rootView.findViewById(R.id.info_view);
        ((TextView) rootView.findViewById(R.id.info_view_text)).setText(R.string.msg_hr_belt_needs_bellevel);
        emptyMessageView = rootView.findViewById(R.id.dialogChooseHrBeltsEmptyMessage);
        emptyMessageView.setText(R.string.msg_no_hr_belt_in_range);
        hrBeltsList = rootView.findViewById(R.id.dialogChooseHrBeltsList);
        Button doneButton = rootView.findViewById(R.id.dialogChooseHrBeltsDoneButton);

        hrBeltListAdapter = new HrBeltListAdapter(getContext());
        hrBeltsList.setAdapter(hrBeltListAdapter);
        hrBeltsList.setOnItemClickListener(this);
        doneButton.setOnClickListener(this);
        rootView.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.title_choose_hr_belt);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeviceAwareActivity) {
            deviceAware = (DeviceAwareActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        deviceAware = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        hrBeltManager = findHrBeltManager();
        // Without a bike there is nothing to scan with: only the banner is shown.
        boolean canScan = hrBeltManager != null;
        infoView.setVisibility(canScan ? View.GONE : View.VISIBLE);
        hrBeltsList.setVisibility(canScan ? View.VISIBLE : View.GONE);
        // Example: with a manager and an adapter holding 0 belts, the message shows. Without a
        // manager it stays hidden, because the banner replaces the list.
        emptyMessageView.setVisibility(canScan && hrBeltListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        rootView.setEnabled(canScan);
        if (!canScan) {
            return;
        }

        // Delivery is moved to the main thread because the handlers touch the adapter and views.
        // An error is only logged, and it ends that stream until the next start.
        modelSubscription = hrBeltManager.getModel()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(hrBelts -> {
                hrBeltListAdapter.update(hrBelts);
                // Rechecked after each update, so the message follows the list as belts appear and
                // vanish.
                emptyMessageView.setVisibility(hrBeltListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }, throwable -> TLog.w(throwable, "Error while receiving HR belts."));
        // Only the Scanning state shows the spinner; any other state clears it.
        scanningStateSubscription = hrBeltManager.getScanningState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> rootView.setRefreshing(SensorManager.SensorScanningState.Scanning == state),
                throwable -> TLog.w(throwable, "Error while receiving HR belt scanning state."));
        // Started after both subscriptions are in place, so the dialog is already listening when
        // the scan begins.
        hrBeltManager.startScanning(Collections.emptyList());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hrBeltManager != null) {
            hrBeltManager.stopScanning();
        }
        if (modelSubscription != null) {
            modelSubscription.unsubscribe();
            modelSubscription = null;
        }
        if (scanningStateSubscription != null) {
            scanningStateSubscription.unsubscribe();
            scanningStateSubscription = null;
        }
        // Cleared by hand because the scanning-state subscription that would clear it is gone.
        rootView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (hrBeltManager == null) {
            // A pull starts the spinner, and with no manager nothing would stop it, so it is
            // stopped at once.
            rootView.setRefreshing(false);
            return;
        }
        hrBeltManager.stopScanning();
        hrBeltManager.startScanning(Collections.emptyList());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogChooseHrBeltsDoneButton) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (hrBeltManager == null) {
            return;
        }
        // The second value of the adapter item is the belt's connection state; the first value is
        // not read here.
        Pair<?, SensorManager.SensorState> item = (Pair<?, SensorManager.SensorState>) hrBeltListAdapter.getItem(position);
        BellevelSensor sensor = hrBeltListAdapter.getHrBelt(position).getSensor();
        // A tap on a Connected or Connecting belt calls disconnectCurrentHrBelt and returns
        // without restarting the scan.
        if (SensorManager.SensorState.Connected == item.second || SensorManager.SensorState.Connecting == item.second) {
            hrBeltManager.disconnectCurrentHrBelt();
            return;
        }
        // Scanning stops before connecting, and the tapped sensor is then recorded through the
        // instance from MonitorService.getInstance().
        hrBeltManager.stopScanning();
        hrBeltManager.connectToHrBelt(sensor);
        MonitorService.getInstance().createOrUpdateRecentSensor(sensor);
    }

    private HrBeltManager findHrBeltManager() {
        // The activity, the bound service and the ride manager may each be missing. A null at any
        // link gives null, which onStart treats as no bike.
        MonitorCommunicationService.CommunicationServiceBinder service = deviceAware != null ? deviceAware.getService() : null;
        RideManager rideManager = service != null ? service.getRideManager() : null;
        return rideManager != null ? rideManager.getHrBeltManager() : null;
    }
}
