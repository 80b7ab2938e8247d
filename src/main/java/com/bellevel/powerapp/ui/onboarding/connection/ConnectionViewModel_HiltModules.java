/*
 * Registers ConnectionViewModel with Hilt's view model map: BindsModule binds the class key to the
 * concrete view model typed as ViewModel, and KeyModule puts the same key into Hilt's key set with
 * the value true.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectionViewModel_HiltModules {
  /**
   * Serves only as a namespace for the two modules, so it cannot be instantiated.
   */
  private ConnectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConnectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectionViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
