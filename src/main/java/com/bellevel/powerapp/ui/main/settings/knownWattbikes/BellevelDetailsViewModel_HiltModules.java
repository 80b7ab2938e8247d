/*
 * Registers BellevelDetailsViewModel in Hilt's view model map from two sides: BindsModule binds
 * the class key to the view model instance, and KeyModule adds the same class key to the map's key
 * set.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BellevelDetailsViewModel_HiltModules {
  private BellevelDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BellevelDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BellevelDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; the class key on this entry is what places the view model in the
     * key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BellevelDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
