/*
 * Declares one method that takes a SessionSummaryFragment to inject.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

public interface SessionSummaryFragment_GeneratedInjector {
  void injectSessionSummaryFragment(SessionSummaryFragment sessionSummaryFragment);
}
