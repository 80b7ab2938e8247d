/*
 * Supplies the SchedulerProvider binding from ApplicationModule.provideSchedulerProvider. get and
 * other callers share the static provideSchedulerProvider, so both take the same null check.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.utils.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a new SchedulerProvider; this factory never keeps an instance.
 */
public final class ApplicationModule_ProvideSchedulerProviderFactory
    implements Factory<SchedulerProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSchedulerProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSchedulerProvider(module);
  }

  public static ApplicationModule_ProvideSchedulerProviderFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSchedulerProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides throws on a null from the module method, so get never hands out null.
   */
  public static SchedulerProvider provideSchedulerProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulerProvider());
  }
}
