/*
 * Registers NameViewModel with Hilt's view-model map. BindsModule maps the NameViewModel class key
 * to the instance, typed as ViewModel. KeyModule puts the same class key into the key set.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NameViewModel_HiltModules {
  private NameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NameViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NameViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed; the entry serves to add the class key to the KeySet map.
      return true;
    }
  }
}
