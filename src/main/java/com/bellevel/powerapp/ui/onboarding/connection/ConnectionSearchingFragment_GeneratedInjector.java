/*
 * Hilt entry point that performs member injection on a ConnectionSearchingFragment.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

public interface ConnectionSearchingFragment_GeneratedInjector {
  void injectConnectionSearchingFragment(ConnectionSearchingFragment connectionSearchingFragment);
}
