/*
 * Backs a list view of scanned monitor devices, kept in a synchronized list sorted so that the
 * connected monitor comes first. The update calls merge devices by monitor match and re-sort.
 * setConnectingMonitor and setConnectedMonitor track the two highlighted monitors, which getView
 * turns into a connection-state icon, and clearDevices resets all of it. Each public mutator ends
 * by requesting a redraw, so the list is drawn from the current state.
 */
package com.bellevel.powerapp.dialog;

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

    /**
     * Each single add, set, remove or get call is synchronized, but the find-then-modify sequences
     * in the methods below are made of separate calls.
     */
    private final List<EnrichedMonitorDevice> devices = Collections.synchronizedList(new ArrayList<EnrichedMonitorDevice>());
    private ConnectionStateHelper connectionStateHelper;
    private Monitor connectedMonitor;
    private Monitor connectingMonitor;
    /**
     * Equal references tie, a null left sorts after, a device matching connectedMonitor sorts
     * before, and otherwise the devices' own compareTo decides. For example, with B connected and
     * A, B, C otherwise in natural order, the list becomes B, A, C.
     */
    private Comparator<EnrichedMonitorDevice> deviceComparator = new Comparator<EnrichedMonitorDevice>() {
        @Override
        public int compare(EnrichedMonitorDevice left, EnrichedMonitorDevice right) {
            if (left == right) {
                return 0;
            }
            if (left == null) {
                return 1;
            }
            if (connectedMonitor != null) {
                if (left.matches(connectedMonitor)) {
                    return -1;
                }
                if (right != null && right.matches(connectedMonitor)) {
                    return 1;
                }
            }
            // A null right puts the non-null left first.
            return (right != null) ? left.compareTo(right) : -1;
        }
    };

    public DeviceListAdapter(Context context) {
        this.connectionStateHelper = new ConnectionStateHelper(context);
    }

    /**
     * Each device is merged and the list re-sorted one device at a time, but only one redraw is
     * requested at the end.
     */
    public void update(List<EnrichedMonitorDevice> _devices) {
        for (EnrichedMonitorDevice device : _devices) {
            updateDeviceInternal(device);
        }
        notifyDataSetChanged();
    }

    public void update(EnrichedMonitorDevice device) {
        updateDeviceInternal(device);
        notifyDataSetChanged();
    }

    /**
     * A device whose monitor already matches an entry replaces that entry in place, which keeps
     * one entry per monitor. A new device is appended, and the sort then moves either one to its
     * ordered place.
     */
    private void updateDeviceInternal(EnrichedMonitorDevice device) {
        int deviceIndex = findDevice(device);
        if (deviceIndex < 0) {
            this.devices.add(device);
        } else {
            devices.set(deviceIndex, device);
        }
        Collections.sort(devices, deviceComparator);
    }

    private int findDevice(EnrichedMonitorDevice device) {
        return findDevice(device.getMonitor());
    }

    /**
     * Linear scan that returns the first index whose entry matches monitor, or -1 when none does;
     * callers test for this with < 0 or >= 0.
     */
    public int findDevice(Monitor monitor) {
        for (int deviceIndex = 0; deviceIndex < devices.size(); deviceIndex++) {
            if (devices.get(deviceIndex).matches(monitor)) {
                return deviceIndex;
            }
        }
        return -1;
    }

    /**
     * The connection markers are cleared too, so no row shows connected or connecting once the
     * list is emptied.
     */
    public void clearDevices() {
        devices.clear();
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

    public EnrichedMonitorDevice getMonitorDevice(int i) {
        return (EnrichedMonitorDevice) getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the hash of the monitor's serial number, so a replaced entry for the
        // same monitor keeps its id.
        return getMonitorDevice(i).getMonitor().getSerialNumber().hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and caches its child views in a ViewHolder tag,
        // so findViewById runs only when a row is first inflated.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_connectable_device, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.device_name);
            viewHolder.details = view.findViewById(R.id.device_details);
            viewHolder.icon = view.findViewById(R.id.device_connection_state);
            viewHolder.rssi = view.findViewById(R.id.device_rssi);
            viewHolder.usbIcon = view.findViewById(R.id.device_usb);
            view.setTag(viewHolder);
        }

        EnrichedMonitorDevice deviceEntry = getMonitorDevice(i);
        Monitor monitor = deviceEntry.getMonitor();

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        String bellevelName = deviceEntry.getBellevelDeviceName();
        String bellevelDetails = monitor.getBellevelName();
        boolean isBetaFirmware = monitor.getFirmware().isBetaFirmware();
        viewHolder.name.setText(bellevelName);
        // The details line shows the monitor name, prefixed with "[BETA] " when the firmware is a
        // beta build.
        viewHolder.details.setText(MessageFormat.format("{0}{1}", isBetaFirmware ? "[BETA] " : "", bellevelDetails));

        // USB monitors show the USB icon and never the signal icon. Other monitors show the signal
        // icon only when an RSSI is known, with its level set by CommonUtils.getRssiPercent.
        if (Monitor.Type.USB.equals(monitor.getType())) {
            viewHolder.rssi.setVisibility(View.INVISIBLE);
            viewHolder.usbIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.usbIcon.setVisibility(View.INVISIBLE);
            if (deviceEntry.getRssi() != EnrichedMonitorDevice.NO_RSSI) {
                viewHolder.rssi.setImageLevel(CommonUtils.getRssiPercent(deviceEntry.getRssi()));
                viewHolder.rssi.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rssi.setVisibility(View.INVISIBLE);
            }
        }
        // Applying connection state on the holder (state codes as understood by ConnectionStateHelper)
        int connectionState = connectedMonitor != null && deviceEntry.matches(connectedMonitor)
                ? ConnectionStateHelper.ConnectionState.CONNECTED
                : ConnectionStateHelper.ConnectionState.DISCONNECTED;
        // Connecting takes precedence: a device matching both monitors gets state CONNECTING.
        connectionState = connectingMonitor != null && deviceEntry.matches(connectingMonitor)
                ? ConnectionStateHelper.ConnectionState.CONNECTING
                : connectionState;

        connectionStateHelper.applyState(connectionState, viewHolder.icon);

        return view;
    }

    /**
     * Marks the monitor that is being connected. With moveToTop, its entry is moved to index 0
     * without sorting, so the next re-sort in update or setConnectedMonitor returns it to
     * comparator order.
     */
    public void setConnectingMonitor(Monitor connectingMonitor, boolean moveToTop) {
        this.connectingMonitor = connectingMonitor;
        if (moveToTop) {
            int devIdx = findDevice(connectingMonitor);
            if (devIdx >= 0) {
                EnrichedMonitorDevice enrichedDevice = devices.remove(devIdx);
                devices.add(0, enrichedDevice);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears connecting, records the new connected monitor and keeps the previous one. A new
     * monitor that is missing from the list is added as a partial entry through update, which
     * sorts and redraws, and one already present is re-sorted to the top. The previous monitor's
     * entry is then removed if it has no RSSI, unless it is a TestMonitor. Passing null only
     * disconnects.
     */
    public void setConnectedMonitor(Monitor connectedMonitor) {
        connectingMonitor = null;
        final Monitor disconnectedMonitor = this.connectedMonitor;
        this.connectedMonitor = connectedMonitor;

        if (connectedMonitor != null) {
            int devIdx = findDevice(connectedMonitor);
            if (devIdx < 0) {
                // Device is not added to the list for same reason
                EnrichedMonitorDevice connectedDevice = EnrichedMonitorDevice.createPartial(connectedMonitor);
                update(connectedDevice);
            } else {
                Collections.sort(devices, deviceComparator);
            }
        }

        if (disconnectedMonitor != null) {
            int devIdx = findDevice(disconnectedMonitor);
            if (devIdx >= 0) {
                final EnrichedMonitorDevice disconnectedDevice = getMonitorDevice(devIdx);
                if (disconnectedDevice.getRssi() == EnrichedMonitorDevice.NO_RSSI
                        && !(disconnectedDevice.getMonitor() instanceof TestMonitor)) {
                    devices.remove(disconnectedDevice);
                }

            }
        }


        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView name;
        private TextView details;
        private ImageView icon;
        private ImageView usbIcon;
        private ImageView rssi;
    }

}
