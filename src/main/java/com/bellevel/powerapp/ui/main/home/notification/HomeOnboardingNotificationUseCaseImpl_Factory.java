/*
 * Supplies HomeOnboardingNotificationUseCaseImpl objects to Dagger from a single MonitorService
 * provider, which is stored at construction and queried only when get runs.
 */
package com.bellevel.powerapp.ui.main.home.notification;

import com.bellevel.powerapp.core.service.MonitorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeOnboardingNotificationUseCaseImpl_Factory implements Factory<HomeOnboardingNotificationUseCaseImpl> {
  private final Provider<MonitorService> monitorServiceProvider;

  public HomeOnboardingNotificationUseCaseImpl_Factory(
      Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  @Override
  public HomeOnboardingNotificationUseCaseImpl get() {
    // Each call asks the provider again and builds a new use case; nothing is cached.
    return newInstance(monitorServiceProvider.get());
  }

  public static HomeOnboardingNotificationUseCaseImpl_Factory create(
      Provider<MonitorService> monitorServiceProvider) {
    return new HomeOnboardingNotificationUseCaseImpl_Factory(monitorServiceProvider);
  }

  public static HomeOnboardingNotificationUseCaseImpl newInstance(
      MonitorService monitorService) {
    // Direct construction from a ready MonitorService, with no provider involved.
    return new HomeOnboardingNotificationUseCaseImpl(monitorService);
  }
}
