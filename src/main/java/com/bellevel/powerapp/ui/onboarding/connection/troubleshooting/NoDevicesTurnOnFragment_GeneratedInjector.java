/*
 * Declares the Hilt hook that injects dependencies into a NoDevicesTurnOnFragment passed in.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface NoDevicesTurnOnFragment_GeneratedInjector {
  void injectNoDevicesTurnOnFragment(NoDevicesTurnOnFragment noDevicesTurnOnFragment);
}
