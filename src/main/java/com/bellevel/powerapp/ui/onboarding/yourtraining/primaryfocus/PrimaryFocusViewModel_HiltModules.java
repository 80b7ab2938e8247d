/*
 * Registers PrimaryFocusViewModel with Hilt's view model maps. BindsModule puts the injected
 * instance into the map keyed by its class. KeyModule adds the same class to the key set with a
 * true marker. Both use a lazy class key, so the two entries line up under one key.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrimaryFocusViewModel_HiltModules {
  private PrimaryFocusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrimaryFocusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PrimaryFocusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrimaryFocusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the key is what records that this view model is available.
      return true;
    }
  }
}
