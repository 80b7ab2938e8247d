/*
 * Declares the Hilt hook that injects dependencies into a given NoDevicesOtherStepsFragment
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface NoDevicesOtherStepsFragment_GeneratedInjector {
  void injectNoDevicesOtherStepsFragment(
      NoDevicesOtherStepsFragment noDevicesOtherStepsFragment);
}
