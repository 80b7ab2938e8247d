/*
 * Exposes EditProfileViewModel_HiltModules.KeyModule.provide(), which always yields true, as a
 * Dagger Factory<Boolean>. create() returns one shared instance.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import dagger.internal.Factory;

public final class EditProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialised on the first create(), so the instance is built lazily exactly once.
   */
  private static final class InstanceHolder {
    private static final EditProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
