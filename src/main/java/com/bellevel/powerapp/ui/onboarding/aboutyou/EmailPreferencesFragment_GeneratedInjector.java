/*
 * Hook the component implements to inject an EmailPreferencesFragment's fields.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface EmailPreferencesFragment_GeneratedInjector {
  void injectEmailPreferencesFragment(EmailPreferencesFragment emailPreferencesFragment);
}
