/*
 * Declares the method a Hilt component calls to inject dependencies into an
 * OnboardingSplitFragment.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

public interface OnboardingSplitFragment_GeneratedInjector {
  void injectOnboardingSplitFragment(OnboardingSplitFragment onboardingSplitFragment);
}
