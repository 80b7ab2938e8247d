/*
 * Connects a TestMonitor to the shared base monitor manager. Every collaborator is passed straight
 * through, and any test monitor is accepted as valid without checks.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.monitor.TestMonitor;

/**
 * Manager used to communicate with connected test monitor.
 */
public class TestMonitorManager extends BaseMonitorManager<TestMonitor> {

    /**
     * The constructor is package-private, so only code in this package can create the manager. It
     * hands its arguments to the base class unchanged and then logs the creation.
     */
    TestMonitorManager(final Context context,
                       final CommunicationManager communicationManager,
                       final GearingManager gearingManager,
                       final DfuModeManager dfuModeManager,
                       final RecentMonitorManager recentMonitorManager,
                       final TestMonitor monitor,
                       final boolean isUseBeta) {
        super(context, communicationManager, gearingManager, dfuModeManager, recentMonitorManager, monitor, isUseBeta);

        TLog.i("Test monitor manager created.");
    }

    /**
     * Always reports the monitor as valid, so every check the base class makes through this hook
     * passes for test monitors.
     */
    @Override
    protected boolean isValidMonitor() {
        return true;
    }
}
