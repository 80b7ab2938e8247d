package com.bellevel.powerapp.communication.scanner;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;

import java.util.Objects;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * This is simple container to store Monitor object with additional data obtained during BLE scanning.
 *
 */
public class EnrichedMonitorDevice implements Comparable<EnrichedMonitorDevice> {

    /**
     * Sentinel below any real RSSI, so devices without a signal reading sort last.
     */
    public static final int NO_RSSI = -1000;

    /**
     * Above any real RSSI, so USB monitors sort before every BLE device.
     */
    private static final int MAX_RSSI = 1000;

    private final Monitor monitor;

    private String name;

    private int rssi;

    /**
     * Creates an instance of enriched device based on the results of BLE scanning process.
     *
     */
    private EnrichedMonitorDevice(Monitor monitor, ScanResult scanResult) {
        this.monitor = monitor;

        if (scanResult != null) {
            // update requires a BLE or DFU monitor. A scan result must not be passed for a USB
            // monitor.
            this.update(scanResult);
        } else {
            // A partial device keeps a null advertised name.
            this.rssi = NO_RSSI;
            // USB monitors are considered to have the maximum RSSI
            if (Monitor.Type.USB.equals(this.getMonitor().getType())) {
                this.rssi = MAX_RSSI;
            }
        }
    }

    public static EnrichedMonitorDevice create(Monitor monitor, ScanResult scanResult) {
        return new EnrichedMonitorDevice(monitor, scanResult);
    }

    public static EnrichedMonitorDevice createPartial(Monitor monitor) {
        return new EnrichedMonitorDevice(monitor, null);
    }

    /**
     * Checks whether the enriched device represents passed Monitor.
     * Useful for checking whether the enriched device is actually the same device.
     *  @param otherMonitor monitor to check (compare to)
     * @return whether the enriched device represents passed monitor
     */
    public boolean matches(Monitor otherMonitor) {
        // Identity check on the monitor only. Name and RSSI are ignored, unlike in equals.
        return Monitor.matches(this.monitor, otherMonitor);
    }

    public Monitor getMonitor() {
        return this.monitor;
    }

    /**
     * Returns a GAP/GATT name that may also be broadcast as part of an advert
     *
     * @return BLE advertised name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the Bellevel device's name: the monitor's title, or the advertised name if the title is empty.
     *
     * @return Bellevel device name
     */
    public String getBellevelDeviceName() {
        String bellevelName = this.monitor.getTitle();
        // An empty or null title falls back to the advertised name, which may itself be null.
        return CommonUtils.isNullOrEmpty(bellevelName) ? this.name : bellevelName;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Updates the advertised name and RSSI from a BLE scan result.
     *
     * @param scanResult a nordic scan result containing advertising data
     */
    public void update(ScanResult scanResult) {

        ValidationUtils.isTrue(Monitor.Type.BLE.equals(this.monitor.getType()) || Monitor.Type.DFU.equals(this.monitor.getType()));

        // A missing scan record sets the name to null and overwrites any earlier name.
        this.name = scanResult.getScanRecord() != null ? scanResult.getScanRecord().getDeviceName() : null;
        this.rssi = scanResult.getRssi();
    }

    /**
     * Compares two instances of {@link EnrichedMonitorDevice} in order to sort them by RSSI, type, Bellevel device's type, and Bellevel device's name.
     *
     * @param other the other {@link EnrichedMonitorDevice} to compare
     * @return negative value if the instance should show first on the list, positive if other should show first, 0 if they are equal
     */
    @Override
    public int compareTo(EnrichedMonitorDevice other) {

        // First compare by RSSI, strongest first
        int comparison = Integer.compare(this.rssi, other.rssi) * (-1);

        // Secondly compare by the monitor type
        if (comparison == 0) {
            // RSSI has already been compared, negated so a stronger signal sorts first, e.g. -40
            // before -70.
            comparison = this.monitor.getType().compareTo(other.monitor.getType());
        }

        // Thirdly compare by the Bellevel monitor type, in reverse order
        if (comparison == 0) {
            // Negated so the higher Bellevel type sorts first.
            comparison = this.monitor.getBellevelType().compareTo(other.monitor.getBellevelType()) * (-1);
        }

        // Finally compare by name (it's the least reliable metric)
        if (comparison == 0) {

            String thisName = this.getBellevelDeviceName();
            String otherName = other.getBellevelDeviceName();
            if (thisName != null && otherName != null) {
                comparison = thisName.compareToIgnoreCase(otherName);
            } else {
                // A device without a name is placed first.
                comparison = thisName == null ? (otherName == null ? 0 : -1) : 1;
            }
        }

        return comparison;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnrichedMonitorDevice device = (EnrichedMonitorDevice) o;
        // RSSI and name take part, so the same monitor seen with a new RSSI is not equal. Use
        // matches() to test whether two entries are the same device.
        return rssi == device.rssi &&
                Objects.equals(this.monitor, device.monitor) &&
                Objects.equals(name, device.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.monitor, name, rssi);
    }
}
