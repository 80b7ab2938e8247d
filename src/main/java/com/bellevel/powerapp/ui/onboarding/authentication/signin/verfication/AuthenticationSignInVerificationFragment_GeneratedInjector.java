/*
 * Declares the one method the dependency graph calls to fill the sign-in verification fragment's
 * injected members.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication;

public interface AuthenticationSignInVerificationFragment_GeneratedInjector {
  void injectAuthenticationSignInVerificationFragment(
      AuthenticationSignInVerificationFragment authenticationSignInVerificationFragment);
}
