/*
 * Registers UnitViewModel with Hilt's view-model map. BindsModule maps the UnitViewModel class key
 * to the instance, typed as ViewModel. KeyModule adds the same class key to the key set.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnitViewModel_HiltModules {
  private UnitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UnitViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UnitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UnitViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed; the entry serves to list the class key in the KeySet map.
      return true;
    }
  }
}
