/*
 * Registers RideGearingSetupViewModel with Hilt's view-model map. BindsModule maps the class key
 * to the instance, and KeyModule adds the same key to the set Hilt checks to learn which view
 * models it can create.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RideGearingSetupViewModel_HiltModules {
  private RideGearingSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RideGearingSetupViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RideGearingSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RideGearingSetupViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant marker; Hilt reads only whether the key is in the set.
      return true;
    }
  }
}
