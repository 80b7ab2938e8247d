/*
 * Checks whether a connected BLE monitor may be used. The base manager is built from the given
 * collaborators and beta flag. Unsupported firmware rejects only a MODEL_B monitor. Supported
 * firmware still rejects a monitor whose module firmware is unsupported. Each rejection records
 * its own monitor state before returning false.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;

public class BleMonitorManager extends BaseMonitorManager<BleMonitor> {

    BleMonitorManager(Context context, CommunicationManager communicationManager,
                      GearingManager gearingManager, DfuModeManager dfuModeManager,
                      RecentMonitorManager recentMonitorManager, BleMonitor monitor, boolean useBeta) {
        super(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, monitor, useBeta);
        TLog.i("Ble monitor manager created.");
    }

    @Override
    protected boolean isValidMonitor() {
        BleMonitor monitor = getMonitor();
        // Unsupported firmware on any type other than MODEL_B falls through and is accepted. The
        // module firmware check is reached only when the main firmware is supported.
        if (!monitor.isFirmwareSupported(isUseBeta())) {
            Monitor.BellevelType bellevelType = monitor.getBellevelType();
            if (Monitor.BellevelType.MODEL_B.equals(bellevelType)) {
                setMonitorState(MonitorManager.MonitorState.CannotConnectUnsupportedFirmware);
                return false;
            }
        } else {
            if (!monitor.isModuleFirmwareSupported()) {
                setMonitorState(MonitorManager.MonitorState.CannotConnectUnsupportedModuleFirmware);
                return false;
            }
        }
        return true;
    }
}
