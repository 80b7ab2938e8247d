/*
 * Registers WorkoutItemsViewModel with Hilt's view-model lookup through two Dagger modules:
 * BindsModule puts the instance under its class key in the ViewModel map, and KeyModule adds the
 * same class key to the key set. Both use the same LazyClassKey, so the two entries line up.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkoutItemsViewModel_HiltModules {
  private WorkoutItemsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkoutItemsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkoutItemsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkoutItemsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
