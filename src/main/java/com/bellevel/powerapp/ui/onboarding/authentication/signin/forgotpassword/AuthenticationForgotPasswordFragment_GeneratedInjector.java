/*
 * Declares the one method the dependency graph calls to fill the forgot-password fragment's
 * injected members.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword;

public interface AuthenticationForgotPasswordFragment_GeneratedInjector {
  void injectAuthenticationForgotPasswordFragment(
      AuthenticationForgotPasswordFragment authenticationForgotPasswordFragment);
}
