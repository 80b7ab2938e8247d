/*
 * Registers SharedWorkoutDetailsViewModel with Hilt's view model lookup under a lazily resolved
 * class key. KeyModule adds the key to the set of Hilt view model classes, and BindsModule maps
 * the same key to the instance as a plain ViewModel.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedWorkoutDetailsViewModel_HiltModules {
  private SharedWorkoutDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedWorkoutDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value itself is unused; only the key placed in the map matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SharedWorkoutDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SharedWorkoutDetailsViewModel vmodel);
  }
}
