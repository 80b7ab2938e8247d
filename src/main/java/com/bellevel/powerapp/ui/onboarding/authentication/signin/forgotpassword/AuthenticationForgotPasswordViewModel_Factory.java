/*
 * Creates forgot-password view models, which need no dependencies, so one shared factory serves
 * every caller and each get call builds a new view model through newInstance.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword;

import dagger.internal.Factory;

public final class AuthenticationForgotPasswordViewModel_Factory implements Factory<AuthenticationForgotPasswordViewModel> {
  @Override
  public AuthenticationForgotPasswordViewModel get() {
    return newInstance();
  }

  public static AuthenticationForgotPasswordViewModel_Factory create() {
    // The holder class is loaded only on first access, so the shared factory is created lazily and
    // once, with JVM class initialization giving every thread the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static AuthenticationForgotPasswordViewModel newInstance() {
    return new AuthenticationForgotPasswordViewModel();
  }

  private static final class InstanceHolder {
    private static final AuthenticationForgotPasswordViewModel_Factory INSTANCE = new AuthenticationForgotPasswordViewModel_Factory();
  }
}
