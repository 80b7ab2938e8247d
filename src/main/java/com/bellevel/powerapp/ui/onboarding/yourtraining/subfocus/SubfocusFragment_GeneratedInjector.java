/*
 * Declares the one method through which a component injects a SubfocusFragment's dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus;

public interface SubfocusFragment_GeneratedInjector {
  void injectSubfocusFragment(SubfocusFragment subfocusFragment);
}
