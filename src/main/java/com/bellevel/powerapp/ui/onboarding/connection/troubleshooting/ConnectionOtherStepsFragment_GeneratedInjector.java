/*
 * Declares the Hilt hook that injects dependencies into a given ConnectionOtherStepsFragment
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface ConnectionOtherStepsFragment_GeneratedInjector {
  void injectConnectionOtherStepsFragment(
      ConnectionOtherStepsFragment connectionOtherStepsFragment);
}
