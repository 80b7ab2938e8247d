/*
 * Entry point the activity's generated component is cast to for SettingsActivity.
 */
package com.bellevel.powerapp.ui.main.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
