/*
 * Declares the method a Hilt component calls to inject dependencies into an
 * OnboardingSingleFragment.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

public interface OnboardingSingleFragment_GeneratedInjector {
  void injectOnboardingSingleFragment(OnboardingSingleFragment onboardingSingleFragment);
}
