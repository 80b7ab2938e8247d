/*
 * Registers IntegrationsViewModel with Hilt's ViewModel maps through two Dagger modules.
 * BindsModule exposes the view model as a ViewModel map entry keyed by its class. KeyModule adds
 * the same class key to the HiltViewModelMap key set.
 */
package com.bellevel.powerapp.ui.onboarding.integrations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntegrationsViewModel_HiltModules {
  private IntegrationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntegrationsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(IntegrationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntegrationsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set records the class through the map key, so the value is only the constant true.
      return true;
    }
  }
}
