/*
 * Dagger factory that builds FindWattbikesUseCase from a MonitorService provider; get resolves the
 * provider on each call and hands the result to newInstance, which calls the constructor.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import com.bellevel.powerapp.core.service.MonitorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindWattbikesUseCase_Factory implements Factory<FindWattbikesUseCase> {
  private final Provider<MonitorService> monitorServiceProvider;

  public FindWattbikesUseCase_Factory(Provider<MonitorService> monitorServiceProvider) {
    this.monitorServiceProvider = monitorServiceProvider;
  }

  @Override
  public FindWattbikesUseCase get() {
    return newInstance(monitorServiceProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get is called.
   */
  public static FindWattbikesUseCase_Factory create(
      Provider<MonitorService> monitorServiceProvider) {
    return new FindWattbikesUseCase_Factory(monitorServiceProvider);
  }

  public static FindWattbikesUseCase newInstance(MonitorService monitorService) {
    return new FindWattbikesUseCase(monitorService);
  }
}
