/*
 * Registers ProgressViewModel with Hilt's view model map through two Dagger modules that share one
 * lazy class key. BindsModule maps that key to the view model as a ViewModel, and KeyModule adds
 * the key to the key set.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProgressViewModel_HiltModules {
  private ProgressViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProgressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; true just marks membership in the key set.
      return true;
    }
  }
}
