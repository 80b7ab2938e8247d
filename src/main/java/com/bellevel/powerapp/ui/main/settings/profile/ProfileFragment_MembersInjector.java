/*
 * Fills ProfileFragment's analytics delegate, user service and integration service from providers
 * held since construction. injectMembers fetches one value per provider, in the order analytics,
 * user service, integration service, and writes each into the fragment; the static setters perform
 * the same writes for callers that already hold values.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileFragment's injected fields.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Each of the three providers is read on every injectMembers call, not when this object is
   * built.
   */
  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<IntegrationService> integrationServiceProvider;

  /**
   * Only keeps the providers; no dependency is created here.
   */
  public ProfileFragment_MembersInjector(Provider<AnalyticDelegate> analyticsProvider,
      Provider<UserService> userServiceProvider,
      Provider<IntegrationService> integrationServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userServiceProvider = userServiceProvider;
    this.integrationServiceProvider = integrationServiceProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<AnalyticDelegate> analyticsProvider,
      Provider<UserService> userServiceProvider,
      Provider<IntegrationService> integrationServiceProvider) {
    return new ProfileFragment_MembersInjector(analyticsProvider, userServiceProvider, integrationServiceProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Providers are asked in this order, so a provider that fails leaves the later fields unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectIntegrationService(instance, integrationServiceProvider.get());
  }

  public static void injectAnalytics(ProfileFragment instance, AnalyticDelegate analytics) {
    // Direct field writes require the three fragment fields to be non-private and visible from
    // this package.
    instance.analytics = analytics;
  }

  public static void injectUserService(ProfileFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectIntegrationService(ProfileFragment instance, IntegrationService integrationService) {
    instance.integrationService = integrationService;
  }
}
