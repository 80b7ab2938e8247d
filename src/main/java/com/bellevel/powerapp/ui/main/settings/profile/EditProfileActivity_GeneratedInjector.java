/*
 * Entry point the activity's generated component is cast to for EditProfileActivity.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
