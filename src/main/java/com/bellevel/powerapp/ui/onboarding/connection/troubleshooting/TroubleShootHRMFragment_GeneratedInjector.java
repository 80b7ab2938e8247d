/*
 * Declares the Hilt hook that injects dependencies into a TroubleShootHRMFragment passed in.
 */
package com.bellevel.powerapp.ui.onboarding.connection.troubleshooting;

public interface TroubleShootHRMFragment_GeneratedInjector {
  void injectTroubleShootHRMFragment(TroubleShootHRMFragment troubleShootHRMFragment);
}
