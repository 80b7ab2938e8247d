/*
 * Registers BaseActivityViewModel with Hilt's view-model maps through two Dagger modules.
 * KeyModule adds the class to the key set, and BindsModule maps the same class key to the
 * ViewModel binding.
 */
package com.bellevel.powerapp.ui.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BaseActivityViewModel_HiltModules {
  private BaseActivityViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the map key matters here; the constant true value just marks the class as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BaseActivityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the injected BaseActivityViewModel so Hilt's view-model factory can
     * find and build it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BaseActivityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BaseActivityViewModel vm);
  }
}
