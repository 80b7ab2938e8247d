/*
 * Firmware-update service built on the Nordic DFU library. Its notification opens
 * DeviceFirmwareUpdateActivity, and it exposes the DFU service UUID defined by BleMonitor.
 */
package com.bellevel.powerapp.app;

import android.app.Activity;

import com.bellevel.powerapp.activities.DeviceFirmwareUpdateActivity;
import com.bellevel.powerapp.communication.monitor.BleMonitor;

import java.util.UUID;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    public static final UUID WB_DFU_SERVICE_UUID = BleMonitor.WB_DFU_SERVICE_UUID;

    @Override
    protected Class<? extends Activity> getNotificationTarget(){
        return DeviceFirmwareUpdateActivity.class;
    }

}
