/*
 * Registers the bike setup page view model with Hilt's view-model lookup through two Dagger
 * modules. BindsModule binds the concrete class into a ViewModel map under its class key.
 * KeyModule puts that key into a key set with a true value, and lazy keys defer resolving the
 * class.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BikeSetupPageViewModel_HiltModules {
  /**
   * The private constructor blocks instances, because this class only groups the two modules.
   */
  private BikeSetupPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BikeSetupPageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BikeSetupPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BikeSetupPageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks presence in the key set.
      return true;
    }
  }
}
