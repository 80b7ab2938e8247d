/*
 * Registers FtpViewModel with Hilt's view model map through two Dagger modules that share one lazy
 * class key. BindsModule maps that key to the view model as a ViewModel, and KeyModule adds the
 * key to the key set.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FtpViewModel_HiltModules {
  private FtpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FtpViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FtpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FtpViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key counts; true just marks membership.
      return true;
    }
  }
}
