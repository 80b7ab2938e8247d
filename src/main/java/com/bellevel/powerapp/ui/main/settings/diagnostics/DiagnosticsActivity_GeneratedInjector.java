/*
 * Entry point the activity's generated component is cast to for DiagnosticsActivity.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

public interface DiagnosticsActivity_GeneratedInjector {
  void injectDiagnosticsActivity(DiagnosticsActivity diagnosticsActivity);
}
