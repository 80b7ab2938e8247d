/*
 * Declares one method that takes an AuthenticationRegisterVerificationFragment so whatever
 * implements it can fill that fragment's dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification;

public interface AuthenticationRegisterVerificationFragment_GeneratedInjector {
  void injectAuthenticationRegisterVerificationFragment(
      AuthenticationRegisterVerificationFragment authenticationRegisterVerificationFragment);
}
