/*
 * Registers RequestAccountDeletionViewModel in Hilt's view model maps. BindsModule binds a
 * RequestAccountDeletionViewModel as a ViewModel under its class key. KeyModule puts that same key
 * into the key set with the value true. Both modules are only holders of bindings, so their
 * constructors are private.
 */
package com.bellevel.powerapp.ui.main.accountDeletion;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RequestAccountDeletionViewModel_HiltModules {
  private RequestAccountDeletionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RequestAccountDeletionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestAccountDeletionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestAccountDeletionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
