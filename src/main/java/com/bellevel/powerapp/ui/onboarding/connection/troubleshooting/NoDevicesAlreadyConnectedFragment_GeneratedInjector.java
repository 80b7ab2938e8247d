/*
 * Declares the Hilt hook that injects dependencies into a given NoDevicesAlreadyConnectedFragment
 * instance passed in.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface NoDevicesAlreadyConnectedFragment_GeneratedInjector {
  void injectNoDevicesAlreadyConnectedFragment(
      NoDevicesAlreadyConnectedFragment noDevicesAlreadyConnectedFragment);
}
