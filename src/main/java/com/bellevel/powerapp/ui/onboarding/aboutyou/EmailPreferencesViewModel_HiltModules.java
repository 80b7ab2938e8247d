/*
 * Registers EmailPreferencesViewModel for Hilt's view model lookup. BindsModule maps the lazy
 * class key to the concrete view model as a ViewModel, and KeyModule adds the same key with true
 * to the key set. Private constructors keep the outer class and both holders from being
 * instantiated.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailPreferencesViewModel_HiltModules {
  private EmailPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailPreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EmailPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailPreferencesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
