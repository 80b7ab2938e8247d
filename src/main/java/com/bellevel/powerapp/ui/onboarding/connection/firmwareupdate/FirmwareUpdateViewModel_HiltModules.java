/*
 * Registers FirmwareUpdateViewModel with Hilt's view model map: BindsModule maps its class key to
 * the concrete instance typed as ViewModel, and KeyModule adds the same key, with the value true,
 * to Hilt's view model key set.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FirmwareUpdateViewModel_HiltModules {
  private FirmwareUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FirmwareUpdateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FirmwareUpdateViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FirmwareUpdateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Every key-set entry in these modules carries true; the class key, not the value,
      // identifies the view model.
      return true;
    }
  }
}
