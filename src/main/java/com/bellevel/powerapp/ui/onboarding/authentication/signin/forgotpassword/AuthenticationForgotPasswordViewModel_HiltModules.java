/*
 * Registers the forgot-password view model with Hilt's view-model lookup through two Dagger
 * modules. BindsModule puts the concrete class into a map of ViewModel keyed by its class.
 * KeyModule adds the same class key to a key set with a true value. Both use a lazy class key, so
 * the class is resolved only when the map is read.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthenticationForgotPasswordViewModel_HiltModules {
  /**
   * The private constructor blocks instances, because this class only groups the two modules.
   */
  private AuthenticationForgotPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthenticationForgotPasswordViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthenticationForgotPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthenticationForgotPasswordViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks presence, and the key is what places the view model in the key set.
      return true;
    }
  }
}
