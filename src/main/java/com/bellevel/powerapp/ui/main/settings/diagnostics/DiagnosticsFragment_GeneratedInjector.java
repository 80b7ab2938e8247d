/*
 * Entry point declaring the method that injects a DiagnosticsFragment, installed in Hilt's
 * fragment component.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DiagnosticsFragment_GeneratedInjector {
  void injectDiagnosticsFragment(DiagnosticsFragment diagnosticsFragment);
}
