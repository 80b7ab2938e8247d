/*
 * Registers ConnectionSplashViewModel with Hilt's view model map through two Dagger modules:
 * BindsModule maps the class key to the concrete view model typed as ViewModel, and KeyModule adds
 * the same class key to Hilt's key set of view model classes.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectionSplashViewModel_HiltModules {
  private ConnectionSplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConnectionSplashViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectionSplashViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectionSplashViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
