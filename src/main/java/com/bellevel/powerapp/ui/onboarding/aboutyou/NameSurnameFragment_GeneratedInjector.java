/*
 * Declares one method that injects dependencies into a NameSurnameFragment.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface NameSurnameFragment_GeneratedInjector {
  void injectNameSurnameFragment(NameSurnameFragment nameSurnameFragment);
}
