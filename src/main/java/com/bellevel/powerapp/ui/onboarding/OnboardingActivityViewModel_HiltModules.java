/*
 * Registers OnboardingActivityViewModel with Hilt's view model lookup: BindsModule maps the class
 * key to the concrete view model as a ViewModel, and KeyModule adds the same key to a key set with
 * the value true. Both entries use the same lazy class key, so they refer to one view model.
 */
package com.bellevel.powerapp.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingActivityViewModel_HiltModules {
  private OnboardingActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingActivityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardingActivityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
