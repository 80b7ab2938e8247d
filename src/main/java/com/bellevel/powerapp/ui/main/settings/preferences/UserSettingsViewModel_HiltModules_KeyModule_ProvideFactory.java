/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. Both get and the static provide
 * delegate to it, and create hands out one shared instance held by the nested holder class, which
 * is initialized on first access.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UserSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UserSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
