/*
 * Declares one method through which an AuthenticationEmailSignInFragment receives its injected
 * dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin;

public interface AuthenticationEmailSignInFragment_GeneratedInjector {
  void injectAuthenticationEmailSignInFragment(
      AuthenticationEmailSignInFragment authenticationEmailSignInFragment);
}
