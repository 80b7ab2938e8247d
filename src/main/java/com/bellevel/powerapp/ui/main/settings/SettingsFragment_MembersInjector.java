/*
 * Writes an AnalyticDelegate from its provider into SettingsFragment's analytics field on each
 * injectMembers() call.
 */
package com.bellevel.powerapp.ui.main.settings;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingsFragment's injected fields.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AnalyticDelegate> analyticsProvider;

  public SettingsFragment_MembersInjector(Provider<AnalyticDelegate> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<AnalyticDelegate> analyticsProvider) {
    return new SettingsFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // One provider lookup per injection; calling injectMembers() twice sets the field twice.
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Static, so the field can be set with a value already in hand; the direct write means analytics
   * is not private in SettingsFragment.
   */
  public static void injectAnalytics(SettingsFragment instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }
}
