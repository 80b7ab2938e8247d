/*
 * Registers StatsListViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the instance, bound as ViewModel, into a map keyed lazily by its class, and
 * KeyModule puts that same class key into a separate key set.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatsListViewModel_HiltModules {
  private StatsListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatsListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StatsListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean only marks the key as present; the key is what the set is read for.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StatsListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
