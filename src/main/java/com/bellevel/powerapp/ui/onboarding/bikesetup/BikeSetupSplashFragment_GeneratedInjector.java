/*
 * Declares the one method that fills the bike setup splash fragment's injected members.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

public interface BikeSetupSplashFragment_GeneratedInjector {
  void injectBikeSetupSplashFragment(BikeSetupSplashFragment bikeSetupSplashFragment);
}
