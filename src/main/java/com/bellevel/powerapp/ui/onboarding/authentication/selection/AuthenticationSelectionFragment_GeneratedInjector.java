/*
 * Declares one method through which an AuthenticationSelectionFragment receives its injected
 * dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection;

public interface AuthenticationSelectionFragment_GeneratedInjector {
  void injectAuthenticationSelectionFragment(
      AuthenticationSelectionFragment authenticationSelectionFragment);
}
