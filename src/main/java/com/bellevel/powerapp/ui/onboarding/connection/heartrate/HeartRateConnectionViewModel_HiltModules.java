/*
 * Registers HeartRateConnectionViewModel with Hilt's ViewModel maps through two Dagger modules.
 * BindsModule exposes the view model as a ViewModel map entry keyed by its class. KeyModule adds
 * the same class key to the HiltViewModelMap key set.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HeartRateConnectionViewModel_HiltModules {
  private HeartRateConnectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HeartRateConnectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HeartRateConnectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HeartRateConnectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map key is what records the class in the key set, so the value is just the constant
      // true.
      return true;
    }
  }
}
