/*
 * Registers PlanItemsViewModel with Hilt's view model lookup in two parts under the same lazy
 * class key. BindsModule puts the instance into a ViewModel map, and KeyModule puts true into the
 * matching key set.
 */
package com.bellevel.powerapp.ui.main.plans.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanItemsViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two modules.
   */
  private PlanItemsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanItemsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanItemsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlanItemsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
