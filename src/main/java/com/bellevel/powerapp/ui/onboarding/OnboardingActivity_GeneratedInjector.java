/*
 * Hook the component implements to inject an OnboardingActivity's fields.
 */
package com.bellevel.powerapp.ui.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
