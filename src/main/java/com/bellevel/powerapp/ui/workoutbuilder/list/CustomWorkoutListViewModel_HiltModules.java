/*
 * Registers CustomWorkoutListViewModel with Hilt in the view-model component through two map
 * contributions keyed by its class. KeyModule adds a marker entry to the key set, and BindsModule
 * maps the same class key to the view model itself as a ViewModel.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomWorkoutListViewModel_HiltModules {
  private CustomWorkoutListViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomWorkoutListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's value is the constant true; the class key is what the entry contributes.
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomWorkoutListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomWorkoutListViewModel vm);
  }
}
