/*
 * Declares one method that takes an AuthenticationEmailRegisterFragment so whatever implements it
 * can fill that fragment's dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister;

public interface AuthenticationEmailRegisterFragment_GeneratedInjector {
  void injectAuthenticationEmailRegisterFragment(
      AuthenticationEmailRegisterFragment authenticationEmailRegisterFragment);
}
