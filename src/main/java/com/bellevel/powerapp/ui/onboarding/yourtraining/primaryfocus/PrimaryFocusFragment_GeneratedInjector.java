/*
 * Declares the one method through which a component injects a PrimaryFocusFragment's dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus;

public interface PrimaryFocusFragment_GeneratedInjector {
  void injectPrimaryFocusFragment(PrimaryFocusFragment primaryFocusFragment);
}
