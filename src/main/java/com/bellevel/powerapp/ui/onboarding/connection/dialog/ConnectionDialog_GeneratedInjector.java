/*
 * Hilt entry point that performs member injection on a ConnectionDialog instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.dialog;

public interface ConnectionDialog_GeneratedInjector {
  void injectConnectionDialog(ConnectionDialog connectionDialog);
}
