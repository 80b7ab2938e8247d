/*
 * Declares one method that takes a DeviceAwareActivity whose fields are to be injected.
 */
package com.bellevel.powerapp.ui.base;

public interface DeviceAwareActivity_GeneratedInjector {
  void injectDeviceAwareActivity(DeviceAwareActivity activity);
}
