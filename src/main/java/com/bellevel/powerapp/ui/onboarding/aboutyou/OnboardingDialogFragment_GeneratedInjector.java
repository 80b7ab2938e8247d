/*
 * Declares one method that injects dependencies into an OnboardingDialogFragment.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface OnboardingDialogFragment_GeneratedInjector {
  void injectOnboardingDialogFragment(OnboardingDialogFragment onboardingDialogFragment);
}
