/*
 * Connects a UsbMonitor to the base monitor manager and adds a firmware check when the device
 * connects. After the base connection handling, an unknown firmware version is logged as an error.
 * Firmware that is not supported under the current beta setting moves the manager to
 * CannotConnectUnsupportedFirmware. Every USB monitor passes isValidMonitor.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;

/**
 * Manager used to communicate with connected bellevel monitor.
 */
public class UsbMonitorManager extends BaseMonitorManager<UsbMonitor> {

    UsbMonitorManager(final Context context,
                      final CommunicationManager communicationManager,
                      final GearingManager gearingManager,
                      final DfuModeManager dfuModeManager,
                      final RecentMonitorManager recentMonitorManager,
                      final UsbMonitor monitor,
                      boolean isUseBeta) {
        super(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, monitor, isUseBeta);
    }

    /**
     * The base handling runs first; the unsupported-firmware state is set only after it has
     * finished.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        final UsbMonitor monitor = getMonitor();
        if (FirmwareVersion.UNDEFINED.equals(monitor.getFirmware())) {
            TLog.e("USB monitor firmware version, not discovered.");
        }

        // Support depends on the beta flag passed in at construction, so the same firmware can be
        // accepted in one mode and rejected in the other.
        if (!monitor.isFirmwareSupported(isUseBeta())) {
            setMonitorState(MonitorManager.MonitorState.CannotConnectUnsupportedFirmware);
        }
    }

    @Override
    protected boolean isValidMonitor() {
        return true;
    }
}
