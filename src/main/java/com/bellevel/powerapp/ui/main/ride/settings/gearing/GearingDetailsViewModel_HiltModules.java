/*
 * Registers GearingDetailsViewModel with Hilt's view-model map. BindsModule puts the instance
 * under its class key, and KeyModule adds that key to the set Hilt checks to learn which view
 * models it can create.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GearingDetailsViewModel_HiltModules {
  private GearingDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GearingDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GearingDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GearingDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A fixed marker value; only the key's presence in the set is read.
      return true;
    }
  }
}
