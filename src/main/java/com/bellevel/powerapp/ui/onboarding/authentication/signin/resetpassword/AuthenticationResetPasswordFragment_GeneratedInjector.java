/*
 * Declares the one method the dependency graph calls to fill the reset-password fragment's
 * injected members.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword;

public interface AuthenticationResetPasswordFragment_GeneratedInjector {
  void injectAuthenticationResetPasswordFragment(
      AuthenticationResetPasswordFragment authenticationResetPasswordFragment);
}
