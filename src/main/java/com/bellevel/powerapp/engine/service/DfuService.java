/*
 * Nordic DFU service for device firmware updates whose notifications target
 * DeviceFirmwareUpdateActivity.
 */
package com.bellevel.powerapp.engine.service;

import android.app.Activity;

import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity;

import java.util.UUID;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    /**
     * Refers to the same UUID object as BleMonitor's, so both classes name one service identifier.
     */
    public static final UUID WB_DFU_SERVICE_UUID = BleMonitor.WB_DFU_SERVICE_UUID;

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DeviceFirmwareUpdateActivity.class;
    }
}
