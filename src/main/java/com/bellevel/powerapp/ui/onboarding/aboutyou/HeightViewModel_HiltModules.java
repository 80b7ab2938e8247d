/*
 * Registers HeightViewModel with Hilt's view-model map. BindsModule maps the HeightViewModel class
 * key to the instance, typed as ViewModel. KeyModule adds the same class key to the key set, with
 * a constant true value.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HeightViewModel_HiltModules {
  private HeightViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HeightViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HeightViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HeightViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed; the entry serves to put the class key into the KeySet map.
      return true;
    }
  }
}
