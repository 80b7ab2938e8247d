/*
 * Declares the one call Hilt_UserSettingsActivity makes on its component to inject a
 * UserSettingsActivity.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

public interface UserSettingsActivity_GeneratedInjector {
  void injectUserSettingsActivity(UserSettingsActivity userSettingsActivity);
}
