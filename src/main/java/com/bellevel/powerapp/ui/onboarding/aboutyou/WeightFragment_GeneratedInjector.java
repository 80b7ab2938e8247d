/*
 * Declares one method that injects dependencies into a WeightFragment.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface WeightFragment_GeneratedInjector {
  void injectWeightFragment(WeightFragment weightFragment);
}
