/*
 * Registers OnboardingFlowViewModel with Hilt's view model map through two Dagger modules that
 * share one lazy class key. BindsModule maps that key to the view model, typed as ViewModel, and
 * KeyModule puts the same key into the key set.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingFlowViewModel_HiltModules {
  private OnboardingFlowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnboardingFlowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OnboardingFlowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnboardingFlowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key is used; the constant true just marks the class as a member of the key set.
      return true;
    }
  }
}
