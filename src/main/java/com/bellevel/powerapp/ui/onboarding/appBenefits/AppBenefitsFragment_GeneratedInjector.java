/*
 * Declares the single method through which a caller supplies an AppBenefitsFragment's injected
 * members.
 */
package com.bellevel.powerapp.ui.onboarding.appBenefits;

public interface AppBenefitsFragment_GeneratedInjector {
  void injectAppBenefitsFragment(AppBenefitsFragment appBenefitsFragment);
}
