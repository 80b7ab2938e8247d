/*
 * Hilt entry point that performs member injection on a ConnectionSplashFragment.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

public interface ConnectionSplashFragment_GeneratedInjector {
  void injectConnectionSplashFragment(ConnectionSplashFragment connectionSplashFragment);
}
