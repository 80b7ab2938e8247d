/*
 * Registers RideSetupViewModel with Hilt's view-model map. BindsModule puts the instance under its
 * class key, and KeyModule adds that key to the set Hilt checks to decide whether it can create
 * the view model.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RideSetupViewModel_HiltModules {
  private RideSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RideSetupViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RideSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RideSetupViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the value is a fixed marker.
      return true;
    }
  }
}
