/*
 * Dagger factory that builds a CustomWorkoutSyncServiceImpl from a WorkManager. Each get() reads
 * the provider and constructs a new service.
 */
package com.bellevel.powerapp.core.service;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomWorkoutSyncServiceImpl_Factory implements Factory<CustomWorkoutSyncServiceImpl> {
  private final Provider<WorkManager> workManagerProvider;

  public CustomWorkoutSyncServiceImpl_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public CustomWorkoutSyncServiceImpl get() {
    return newInstance(workManagerProvider.get());
  }

  /**
   * Wraps the given provider in a new factory. newInstance instead takes a WorkManager directly
   * and bypasses the provider.
   */
  public static CustomWorkoutSyncServiceImpl_Factory create(
      Provider<WorkManager> workManagerProvider) {
    return new CustomWorkoutSyncServiceImpl_Factory(workManagerProvider);
  }

  public static CustomWorkoutSyncServiceImpl newInstance(WorkManager workManager) {
    return new CustomWorkoutSyncServiceImpl(workManager);
  }
}
