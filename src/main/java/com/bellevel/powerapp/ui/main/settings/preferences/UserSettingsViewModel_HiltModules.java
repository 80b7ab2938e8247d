/*
 * Registers UserSettingsViewModel with Hilt's ViewModel maps. BindsModule puts the injected
 * instance into the ViewModel map keyed by its class, and KeyModule adds the same class key to the
 * key set with the value true.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserSettingsViewModel_HiltModules {
  private UserSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; only the map key matters.
      return true;
    }
  }
}
