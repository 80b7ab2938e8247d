/*
 * Declares the single method through which a PlansFragment receives its dependencies.
 */
package com.bellevel.powerapp.ui.main.plans;

public interface PlansFragment_GeneratedInjector {
  void injectPlansFragment(PlansFragment plansFragment);
}
