/*
 * Registers RideSetupActivityViewModel with Hilt's view-model map. BindsModule maps the class key
 * to the view model instance, and KeyModule adds the same class key to the key set Hilt checks to
 * learn which view models it can create.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RideSetupActivityViewModel_HiltModules {
  private RideSetupActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RideSetupActivityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RideSetupActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RideSetupActivityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker: what matters is that the key is in the set.
      return true;
    }
  }
}
