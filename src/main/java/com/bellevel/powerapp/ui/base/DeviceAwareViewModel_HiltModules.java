/*
 * Registers DeviceAwareViewModel in Hilt's view model map, so a ViewModelProvider in a Hilt
 * activity can create it.
 */
package com.bellevel.powerapp.ui.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceAwareViewModel_HiltModules {
  private DeviceAwareViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeviceAwareViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceAwareViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to the key set; the true value only marks membership.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DeviceAwareViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
