/*
 * Declares the Hilt hook that injects dependencies into a given NoDevicesOtherDevicesFragment
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface NoDevicesOtherDevicesFragment_GeneratedInjector {
  void injectNoDevicesOtherDevicesFragment(
      NoDevicesOtherDevicesFragment noDevicesOtherDevicesFragment);
}
