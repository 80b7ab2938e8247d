/*
 * Entry point a generated component is cast to for injecting SettingsFragment.
 */
package com.bellevel.powerapp.ui.main.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
