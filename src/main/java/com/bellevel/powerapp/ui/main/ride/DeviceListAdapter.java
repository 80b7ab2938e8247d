/*
 * Backs a list view of scanned monitor devices and marks which one is connected or being
 * connected. update adds a device, or replaces the entry whose monitor matches it, then re-sorts
 * so the connected device sits first and the rest follow their own ordering. setConnectingMonitor
 * and setConnectedMonitor record which monitor is in which state, and every change ends with
 * notifyDataSetChanged. getView reads those two fields to choose each row's state icon, and also
 * fills in the name, firmware label and signal or USB indicator.
 */
package com.bellevel.powerapp.ui.main.ride;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.utils.ConnectionStateHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
	private final List<EnrichedMonitorDevice> devices = Collections.synchronizedList(new ArrayList<>());
	private Monitor connectedMonitor;
	private Monitor connectingMonitor;

	/**
	 * Identical devices compare equal, and a null device goes after any other. When a connected
	 * monitor is set, the device matching it goes first; otherwise the devices' own compareTo
	 * decides. For A matching the connected monitor and B not, the result is -1, so A comes first.
	 */
	private Comparator<EnrichedMonitorDevice> deviceComparator  = new Comparator<EnrichedMonitorDevice>() {
		@Override
		public int compare(EnrichedMonitorDevice deviceA, EnrichedMonitorDevice deviceB) {
			if (deviceA == deviceB) return 0;
			if (deviceA == null) return 1;
			if (connectedMonitor != null) {
				if (deviceA.matches(connectedMonitor)) return -1;
				if (deviceB != null && deviceB.matches(connectedMonitor)) return 1;
			}

			if (deviceB != null) return deviceA.compareTo(deviceB);
			return -1;
		}
	};

	private ConnectionStateHelper connectionStateHelper;

	public DeviceListAdapter(final Context context) {
		this.connectionStateHelper = new ConnectionStateHelper(context);
	}

	public void update(final List<EnrichedMonitorDevice> devices) {
		for (EnrichedMonitorDevice device : devices) {
			updateDeviceInternal(device);
		}
		notifyDataSetChanged();
	}

	public void update(final EnrichedMonitorDevice device) {
		updateDeviceInternal(device);
		notifyDataSetChanged();
	}

	private void updateDeviceInternal(final EnrichedMonitorDevice device) {
		// Entries are identified by matching monitors, so a fresh scan result for a known monitor
		// replaces the old entry instead of adding a duplicate.
		final int updateIndex = findDevice(device);
		if (updateIndex < 0) {
			this.devices.add(device);
		} else {
			this.devices.set(updateIndex, device);
		}
		// Sorting after every insert keeps the connected device at index 0 and the rest in
		// comparator order.
		Collections.sort(this.devices, deviceComparator);
	}

	private int findDevice(final EnrichedMonitorDevice device) {
		return findDevice(device.getMonitor());
	}

	/**
	 * Linear scan that returns the first index whose device matches the monitor, or -1 when none
	 * does.
	 */
	public int findDevice(final Monitor monitor) {
		for (int index = 0; index < devices.size(); ++index) {
			final EnrichedMonitorDevice current = devices.get(index);
			if (current.matches(monitor)) {
				return index;
			}
		}
		return -1;
	}

	public void clearDevices() {
		this.devices.clear();
		// Both monitors are cleared, so devices added later show as disconnected.
		this.connectedMonitor = null;
		this.connectingMonitor = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	public EnrichedMonitorDevice getMonitorDevice(int position) {
		return (EnrichedMonitorDevice) getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the serial number's hash, so an entry keeps its id when a re-sort
		// moves it.
		return getMonitorDevice(position).getMonitor().getSerialNumber().hashCode();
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
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.device_connection_state);
			viewHolder.rssi = (ImageView) convertView.findViewById(R.id.device_rssi);
			viewHolder.usbIcon = (ImageView) convertView.findViewById(R.id.device_usb);

			convertView.setTag(viewHolder);
		}

		EnrichedMonitorDevice device = getMonitorDevice(position);
		Monitor monitor = device.getMonitor();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		String bellevelDeviceName = device.getBellevelDeviceName();
		String bellevelName = monitor.getBellevelName();

		boolean betaFirmware = monitor.getFirmware().isBetaFirmware();
		holder.name.setText(bellevelDeviceName);
		holder.details.setText(MessageFormat.format("{0}{1}", betaFirmware ? "[BETA] ": "", bellevelName));

		// USB monitors show the USB icon in place of signal strength. For other monitors the
		// signal icon appears only when an RSSI reading exists, with its level taken from that
		// reading as a percentage.
		if (Monitor.Type.USB.equals(monitor.getType())) {
			holder.rssi.setVisibility(View.INVISIBLE);
			holder.usbIcon.setVisibility(View.VISIBLE);
		} else {
			holder.usbIcon.setVisibility(View.INVISIBLE);
			if (device.getRssi() != EnrichedMonitorDevice.NO_RSSI) {
				holder.rssi.setImageLevel(CommonUtils.getRssiPercent(device.getRssi()));
				holder.rssi.setVisibility(View.VISIBLE);
			} else {
				holder.rssi.setVisibility(View.INVISIBLE);
			}
		}

		// state codes passed to ConnectionStateHelper: DISCONNECTED, CONNECTED, CONNECTING
		int connectionState = ConnectionStateHelper.ConnectionState.DISCONNECTED;
		if (connectedMonitor != null && device.matches(connectedMonitor)) {
			connectionState = ConnectionStateHelper.ConnectionState.CONNECTED;
		}
		// This check runs last, so a device matching both monitors shows as connecting.
		if (connectingMonitor != null && device.matches(connectingMonitor)) {
			connectionState = ConnectionStateHelper.ConnectionState.CONNECTING;
		}
		connectionStateHelper.applyState(connectionState, holder.icon);

		return convertView;
	}

	public void setConnectingMonitor(final Monitor monitor, final boolean moveToTop) {
		connectingMonitor = monitor;

		// The moved entry stays on top only until the next sort, which any update or
		// setConnectedMonitor call performs.
		if (moveToTop) {
			int index = findDevice(monitor);
			if (index >= 0) {
				EnrichedMonitorDevice device = devices.remove(index);
				devices.add(0, device);
			}
		}

		notifyDataSetChanged();
	}

	public void setConnectedMonitor(final Monitor monitor) {
		connectingMonitor = null;
		final Monitor oldConnectedMonitor = connectedMonitor;
		connectedMonitor = monitor;

		// A connected monitor missing from the list is added as a partial entry, and the sort in
		// update puts it first. Otherwise the list is re-sorted so the new connected device moves
		// to the top.
		if (connectedMonitor != null && findDevice(monitor) < 0) {
			update(EnrichedMonitorDevice.createPartial(monitor));
		} else if (connectedMonitor != null) {
			Collections.sort(devices, deviceComparator);
		}

		// The previous connected device is removed only when it differs from the new one, has no
		// RSSI reading and is not a TestMonitor; entries with a reading stay.
		if (oldConnectedMonitor != null) {
			int index = findDevice(oldConnectedMonitor);
			if (index >= 0 && (connectedMonitor == null || !getMonitorDevice(index).matches(connectedMonitor))) {
				final EnrichedMonitorDevice device = getMonitorDevice(index);
				// Remove old device
				if (device.getRssi() == EnrichedMonitorDevice.NO_RSSI && !(device.getMonitor() instanceof TestMonitor)) {
					devices.remove(device);
				}
			}
		}

		notifyDataSetChanged();
	}

	private class ViewHolder {
		private TextView name;
		private ImageView icon;
		private ImageView rssi;
		private ImageView usbIcon;
		private TextView details;
	}
}
