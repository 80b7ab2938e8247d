/*
 * Adds WorkoutBuilderViewModel to Hilt's view-model multibindings. BindsModule maps its class key
 * to the instance, typed as ViewModel, and KeyModule puts the same key into the key set.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkoutBuilderViewModel_HiltModules {
  private WorkoutBuilderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkoutBuilderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkoutBuilderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkoutBuilderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Contributes a single true entry under this class's key to the key-set map.
      return true;
    }
  }
}
