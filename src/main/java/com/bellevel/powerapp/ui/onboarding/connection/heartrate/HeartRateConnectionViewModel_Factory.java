/*
 * Builds HeartRateConnectionViewModel instances for Dagger. The constructor keeps a MonitorService
 * provider. Each get() call pulls a MonitorService from that provider and passes it to
 * newInstance, which calls the view model's constructor directly. create is the static way to make
 * the factory, and newInstance serves callers that already hold a service.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate;

import com.bellevel.powerapp.core.service.MonitorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartRateConnectionViewModel_Factory implements Factory<HeartRateConnectionViewModel> {
  private final Provider<MonitorService> monitorServiceProvider;

  public HeartRateConnectionViewModel_Factory(Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  @Override
  public HeartRateConnectionViewModel get() {
    return newInstance(monitorServiceProvider.get());
  }

  public static HeartRateConnectionViewModel_Factory create(
      Provider<MonitorService> monitorServiceProvider) {
    return new HeartRateConnectionViewModel_Factory(monitorServiceProvider);
  }

  public static HeartRateConnectionViewModel newInstance(MonitorService monitorService) {
    return new HeartRateConnectionViewModel(monitorService);
  }
}
