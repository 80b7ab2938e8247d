/*
 * Registers SessionSummaryViewModel with Hilt's view model maps under a lazy class key.
 * BindsModule binds the view model itself into the HiltViewModelMap, and KeyModule adds the same
 * key to the key set with the value true.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("nullness")
public final class SessionSummaryViewModel_HiltModules {
  /**
   * Holds only the two nested modules and is never instantiated.
   */
  private SessionSummaryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SessionSummaryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SessionSummaryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SessionSummaryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
