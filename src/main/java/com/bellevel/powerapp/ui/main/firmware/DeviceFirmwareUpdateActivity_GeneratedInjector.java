/*
 * Hilt_DeviceFirmwareUpdateActivity casts the activity's generated component to this injection
 * entry point.
 */
package com.bellevel.powerapp.ui.main.firmware;

public interface DeviceFirmwareUpdateActivity_GeneratedInjector {
  void injectDeviceFirmwareUpdateActivity(DeviceFirmwareUpdateActivity deviceFirmwareUpdateActivity);
}
