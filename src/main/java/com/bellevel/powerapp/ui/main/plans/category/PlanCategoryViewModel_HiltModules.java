/*
 * Registers PlanCategoryViewModel with Hilt's view-model machinery through two Dagger modules.
 * BindsModule adds the instance, bound as ViewModel, to a map keyed lazily by its class, and
 * KeyModule adds the same class key to a key set.
 */
package com.bellevel.powerapp.ui.main.plans.category;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanCategoryViewModel_HiltModules {
  private PlanCategoryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanCategoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PlanCategoryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean only marks the key as present in the set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlanCategoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
