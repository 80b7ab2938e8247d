/*
 * Hook the component implements to inject a DobFragment's fields.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface DobFragment_GeneratedInjector {
  void injectDobFragment(DobFragment dobFragment);
}
