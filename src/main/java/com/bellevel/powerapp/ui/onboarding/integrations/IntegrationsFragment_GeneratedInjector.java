package com.bellevel.powerapp.ui.onboarding.integrations;

/**
 * The Dagger component implements this to fill IntegrationsFragment's injected members.
 */
public interface IntegrationsFragment_GeneratedInjector {
  void injectIntegrationsFragment(IntegrationsFragment integrationsFragment);
}
