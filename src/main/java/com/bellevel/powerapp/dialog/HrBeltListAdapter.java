/*
 * Backs a list view of heart-rate belts, each held as a pair of sensor data and its SensorState.
 * update and clearDevices swap in a whole new array under a lock, and the count and item reads
 * take the same lock, so each read sees one complete array reference. getView draws each pair into
 * the same row layout the monitor list uses, showing the belt's last value and its connection
 * state.
 */
package com.bellevel.powerapp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.SensorManager.SensorState;
import com.bellevel.powerapp.communication.manager.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.utils.ConnectionStateHelper;

import java.util.Locale;

public class HrBeltListAdapter extends BaseAdapter {

    /**
     * Guards every read and every replacement of hrBelts.
     */
    private final Object LOCKER = new Object();
    private Pair<EnrichedBellevelSensor, SensorState>[] hrBelts = new Pair[]{};

    private ConnectionStateHelper connectionStateHelper;

    public HrBeltListAdapter(Context context) {
        this.connectionStateHelper = new ConnectionStateHelper(context);
    }

    public void update(Pair<EnrichedBellevelSensor, SensorState>[] _belts) {
        synchronized (LOCKER) {
            // A null array is stored as an empty one, so getCount returns 0 instead of failing.
            hrBelts = (_belts != null) ? _belts : new Pair[]{};
        }
        notifyDataSetChanged();
    }

    public void clearDevices() {
        synchronized (LOCKER) {
            hrBelts = new Pair[]{};
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        synchronized (LOCKER) {
            return hrBelts.length;
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (LOCKER) {
            return hrBelts[position];
        }
    }

    public EnrichedBellevelSensor getHrBelt(int i) {
        // Casts the pair's first element to the sensor. getView reads the state in second
        // directly.
        return (EnrichedBellevelSensor) ((Pair) getItem(i)).first;
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the hash of the sensor address, so the same belt keeps its id across
        // updates.
        return getHrBelt(i).getSensor().getAddress().hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_connectable_device, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.device_name);
            viewHolder.details = view.findViewById(R.id.device_details);
            viewHolder.sensorDetails = view.findViewById(R.id.device_sensor_details);
            viewHolder.rssi = view.findViewById(R.id.device_rssi);
            viewHolder.icon = view.findViewById(R.id.device_connection_state);

            viewHolder.sensorDetails.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        }

        Pair<EnrichedBellevelSensor, SensorState> deviceEntry = (Pair) getItem(i);

        EnrichedBellevelSensor belt = deviceEntry.first;

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        String beltName = belt.getSensor().getDisplayName();
        viewHolder.name.setText(beltName);
        viewHolder.details.setText(belt.getSensor().getChannelName());
        String beltValue = null;
        // Only a positive value is shown, formatted as a plain integer in the default locale. Zero
        // or below sets null text, which leaves the field empty.
        if (belt.getValue() > 0) {
            beltValue = String.format(Locale.getDefault(), "%d", belt.getValue());
        }
        viewHolder.sensorDetails.setText(beltValue);

        // The signal icon shows only when an RSSI is known, with its level set by
        // CommonUtils.getRssiPercent.
        if (belt.getRssi() != EnrichedBellevelSensor.NO_RSSI) {
            viewHolder.rssi.setImageLevel(CommonUtils.getRssiPercent(belt.getRssi()));
            viewHolder.rssi.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rssi.setVisibility(View.INVISIBLE);
        }

        // Applying connection state on the holder (state codes as understood by ConnectionStateHelper)
        int connectionState = SensorState.Connected.equals(deviceEntry.second)
                ? ConnectionStateHelper.ConnectionState.CONNECTED
                : ConnectionStateHelper.ConnectionState.DISCONNECTED;
        // Connecting overrides the connected check. Any other state falls back to DISCONNECTED.
        connectionState = SensorState.Connecting.equals(deviceEntry.second)
                ? ConnectionStateHelper.ConnectionState.CONNECTING
                : connectionState;

        connectionStateHelper.applyState(connectionState, viewHolder.icon);

        return view;
    }

    private class ViewHolder {
        private TextView name;
        private TextView details;
        private TextView sensorDetails;
        private ImageView icon;
        private ImageView rssi;
    }
}
