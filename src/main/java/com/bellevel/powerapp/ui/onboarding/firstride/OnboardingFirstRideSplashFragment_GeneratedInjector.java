/*
 * Declares the Hilt hook that injects dependencies into a given OnboardingFirstRideSplashFragment
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding.firstride;

public interface OnboardingFirstRideSplashFragment_GeneratedInjector {
  void injectOnboardingFirstRideSplashFragment(
      OnboardingFirstRideSplashFragment onboardingFirstRideSplashFragment);
}
