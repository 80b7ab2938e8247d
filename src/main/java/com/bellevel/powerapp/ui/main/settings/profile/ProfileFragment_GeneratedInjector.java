/*
 * Declares the call that injects ProfileFragment's dependencies into an existing instance.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
