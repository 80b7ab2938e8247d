/*
 * Hook the component implements to inject a GenderFragment's fields.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface GenderFragment_GeneratedInjector {
  void injectGenderFragment(GenderFragment genderFragment);
}
