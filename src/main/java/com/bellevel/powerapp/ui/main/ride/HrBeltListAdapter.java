/*
 * Backs a list view of sensors, each paired with its connection state from SensorManager. update
 * and clearDevices swap the whole array under a private lock, and getCount and getItem read it
 * under the same lock. Each change ends with notifyDataSetChanged, outside the lock. getView turns
 * a pair into a row showing the sensor's display name, channel name, current value, signal level
 * and a state icon.
 */
package com.bellevel.powerapp.ui.main.ride;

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
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.utils.ConnectionStateHelper;

import java.util.Locale;

public class HrBeltListAdapter extends BaseAdapter {
	/**
	 * Guards only the swap and the reads of hrBelts, not the pairs inside the array.
	 */
	private final Object LOCKER = new Object();
	private Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] hrBelts = new Pair[0];
	private ConnectionStateHelper connectionStateHelper;

	public HrBeltListAdapter(Context context) {
		this.connectionStateHelper = new ConnectionStateHelper(context);
	}

	public void update(Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] hrBelts) {
		synchronized (LOCKER) {
			// A null array becomes empty, so getCount returns 0 instead of failing. Any other
			// array is stored itself, not a copy.
			this.hrBelts = hrBelts == null ? new Pair[0] : hrBelts;
		}
		notifyDataSetChanged();
	}

	public void clearDevices() {
		synchronized (LOCKER){
			this.hrBelts = new Pair[0];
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

	public EnrichedBellevelSensor getHrBelt(int position) {
		Pair<EnrichedBellevelSensor, SensorManager.SensorState> item = (Pair<EnrichedBellevelSensor, SensorManager.SensorState>) getItem(position);
		return item.first;
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the hash of the sensor's address.
		return getHrBelt(position).getSensor().getAddress().hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// if item is new view will be empty, parameters will not be valid
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_connectable_device, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.device_name);
			viewHolder.details = (TextView) convertView.findViewById(R.id.device_details);
			viewHolder.sensorDetails = (TextView) convertView.findViewById(R.id.device_sensor_details);
			viewHolder.rssi = (ImageView) convertView.findViewById(R.id.device_rssi);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.device_connection_state);
			// DeviceListAdapter uses the same row layout and never touches this view. Here it is
			// made visible once, when the row is created, and stays so when the row is reused.
			viewHolder.sensorDetails.setVisibility(View.VISIBLE);

			convertView.setTag(viewHolder);
		}

		Pair<EnrichedBellevelSensor, SensorManager.SensorState> pair = (Pair<EnrichedBellevelSensor, SensorManager.SensorState>) getItem(position);
		EnrichedBellevelSensor sensor = pair.first;
		ViewHolder holder = (ViewHolder) convertView.getTag();
		String bellevelDeviceName = sensor.getSensor().getDisplayName();


		holder.name.setText(bellevelDeviceName);
		holder.details.setText(sensor.getSensor().getChannelName());

		// A value of 0 or less shows no text, so a reading of 72 shows "72" while 0 shows nothing.
		// Setting null also clears text left over from a reused row.
		final String valueText = sensor.getValue() > 0 ? String.format(Locale.getDefault(), "%d", sensor.getValue()) : null;
		holder.sensorDetails.setText(valueText);

		if (sensor.getRssi() != EnrichedBellevelSensor.NO_RSSI) {
			holder.rssi.setImageLevel(CommonUtils.getRssiPercent(sensor.getRssi()));
			holder.rssi.setVisibility(View.VISIBLE);
		} else {
			holder.rssi.setVisibility(View.INVISIBLE);
		}

		// state codes passed to ConnectionStateHelper: DISCONNECTED, CONNECTED, CONNECTING
		int connectionState = ConnectionStateHelper.ConnectionState.DISCONNECTED;
		// A null or any other state leaves the row disconnected. Connecting is checked last, so it
		// wins.
		if (SensorManager.SensorState.Connected.equals(pair.second)) {
			connectionState = ConnectionStateHelper.ConnectionState.CONNECTED;
		}
		if (SensorManager.SensorState.Connecting.equals(pair.second)) {
			connectionState = ConnectionStateHelper.ConnectionState.CONNECTING;
		}
		connectionStateHelper.applyState(connectionState, holder.icon);

		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private ImageView icon;
		private ImageView rssi;
		private TextView details;
		private TextView sensorDetails;
	}
}
