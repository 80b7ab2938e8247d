/*
 * Dagger factory that builds FirmwareUpdateDialogUseCase from BellevelUserPreferences; create
 * stores the provider, get resolves it at call time, and newInstance passes the preferences
 * straight to the constructor.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareUpdateDialogUseCase_Factory implements Factory<FirmwareUpdateDialogUseCase> {
  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  public FirmwareUpdateDialogUseCase_Factory(
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FirmwareUpdateDialogUseCase get() {
    // The preferences are fetched from the provider on each call, so their lifetime follows the
    // binding's scope, not this factory's.
    return newInstance(userPreferencesProvider.get());
  }

  public static FirmwareUpdateDialogUseCase_Factory create(
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new FirmwareUpdateDialogUseCase_Factory(userPreferencesProvider);
  }

  public static FirmwareUpdateDialogUseCase newInstance(
      BellevelUserPreferences userPreferences) {
    return new FirmwareUpdateDialogUseCase(userPreferences);
  }
}
