/*
 * Registers AuthenticationEmailSignInViewModel with Hilt's view-model lookup using two Dagger
 * modules that share the view model's class as LazyClassKey. BindsModule contributes the instance
 * to the HiltViewModelMap. KeyModule contributes a true entry to the key set that marks the class
 * as present.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthenticationEmailSignInViewModel_HiltModules {
  private AuthenticationEmailSignInViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Stores the built view model, typed as ViewModel, in the shared map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AuthenticationEmailSignInViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthenticationEmailSignInViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthenticationEmailSignInViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key is read from this key set; the value is always true.
      return true;
    }
  }
}
