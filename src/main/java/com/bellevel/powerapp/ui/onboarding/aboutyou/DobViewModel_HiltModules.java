/*
 * Registers DobViewModel for Hilt's view model lookup. BindsModule binds the concrete view model
 * into the map as a ViewModel under its lazy class key, and KeyModule adds that same key to the
 * key set with the value true.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DobViewModel_HiltModules {
  private DobViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DobViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DobViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DobViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
