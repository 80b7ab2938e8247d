/*
 * Registers ExportCustomWorkoutViewModel with Hilt's view model lookup. BindsModule maps its class
 * key to the instance, typed as a ViewModel. KeyModule adds the same class key to the key set that
 * marks it as a Hilt view model.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExportCustomWorkoutViewModel_HiltModules {
  private ExportCustomWorkoutViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ExportCustomWorkoutViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ExportCustomWorkoutViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExportCustomWorkoutViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a fixed true. The entry's class key is what the key set records.
      return true;
    }
  }
}
