/*
 * Declares the one method that fills the bike setup fragment's injected members.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

public interface BikeSetupFragment_GeneratedInjector {
  void injectBikeSetupFragment(BikeSetupFragment bikeSetupFragment);
}
