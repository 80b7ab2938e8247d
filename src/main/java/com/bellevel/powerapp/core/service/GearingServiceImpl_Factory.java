/*
 * Dagger factory that builds a GearingServiceImpl from a GearingDatabaseApi provider. It resolves
 * the provider on each get() and constructs a new service every time.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.api.GearingDatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GearingServiceImpl_Factory implements Factory<GearingServiceImpl> {
  /**
   * Despite its name, this field supplies a GearingDatabaseApi, which becomes the constructor's
   * only argument.
   */
  private final Provider<GearingDatabaseApi> applicationDatabaseApiProvider;

  public GearingServiceImpl_Factory(
      Provider<GearingDatabaseApi> applicationDatabaseApiProvider) {
    this.applicationDatabaseApiProvider = applicationDatabaseApiProvider;
  }

  @Override
  public GearingServiceImpl get() {
    return newInstance(applicationDatabaseApiProvider.get());
  }

  public static GearingServiceImpl_Factory create(
      Provider<GearingDatabaseApi> applicationDatabaseApiProvider) {
    return new GearingServiceImpl_Factory(applicationDatabaseApiProvider);
  }

  public static GearingServiceImpl newInstance(GearingDatabaseApi applicationDatabaseApi) {
    return new GearingServiceImpl(applicationDatabaseApi);
  }
}
