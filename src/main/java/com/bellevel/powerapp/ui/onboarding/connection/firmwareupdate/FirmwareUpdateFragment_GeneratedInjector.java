/*
 * Hilt entry point that performs member injection on a FirmwareUpdateFragment instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

public interface FirmwareUpdateFragment_GeneratedInjector {
  void injectFirmwareUpdateFragment(FirmwareUpdateFragment firmwareUpdateFragment);
}
