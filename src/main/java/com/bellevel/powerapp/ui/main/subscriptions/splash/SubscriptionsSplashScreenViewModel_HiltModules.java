/*
 * Registers SubscriptionsSplashScreenViewModel with Hilt's view model map through two Dagger
 * modules: KeyModule adds the class to the key set with a constant true marker, and BindsModule
 * maps the same class key to the view model bound as a ViewModel.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubscriptionsSplashScreenViewModel_HiltModules {

  private SubscriptionsSplashScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionsSplashScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the true value is a marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionsSplashScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubscriptionsSplashScreenViewModel viewModel);
  }
}
