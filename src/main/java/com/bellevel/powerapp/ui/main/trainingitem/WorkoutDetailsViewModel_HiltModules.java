/*
 * Registers WorkoutDetailsViewModel with Hilt's view model map: KeyModule contributes its class to
 * the key set with a constant true marker, and BindsModule maps the same lazy class key to the
 * view model bound as a ViewModel.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkoutDetailsViewModel_HiltModules {

  private WorkoutDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkoutDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules use the same class key, which is what pairs the key-set entry with this
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WorkoutDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkoutDetailsViewModel viewModel);
  }
}
