/*
 * Declares the method a Hilt component calls to inject dependencies into an
 * OnboardingShortcutSplashFragment.
 */
package com.bellevel.powerapp.ui.onboarding.shortcut;

public interface OnboardingShortcutSplashFragment_GeneratedInjector {
  void injectOnboardingShortcutSplashFragment(
      OnboardingShortcutSplashFragment onboardingShortcutSplashFragment);
}
