/*
 * Hook the component implements to inject a HeightFragment's fields.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface HeightFragment_GeneratedInjector {
  void injectHeightFragment(HeightFragment heightFragment);
}
