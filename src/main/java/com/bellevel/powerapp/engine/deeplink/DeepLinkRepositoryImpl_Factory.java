/*
 * Dagger factory for DeepLinkRepositoryImpl: get takes the ApplicationConfiguration from its
 * provider and passes it to newInstance, which calls the repository constructor; create and
 * newInstance are static entry points for building the factory or the repository directly.
 */
package com.bellevel.powerapp.engine.deeplink;

import com.bellevel.powerapp.core.ApplicationConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkRepositoryImpl_Factory implements Factory<DeepLinkRepositoryImpl> {
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public DeepLinkRepositoryImpl_Factory(
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public DeepLinkRepositoryImpl get() {
    // Each call resolves the provider again and returns a new repository.
    return newInstance(applicationConfigurationProvider.get());
  }

  public static DeepLinkRepositoryImpl_Factory create(
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new DeepLinkRepositoryImpl_Factory(applicationConfigurationProvider);
  }

  public static DeepLinkRepositoryImpl newInstance(
      ApplicationConfiguration applicationConfiguration) {
    return new DeepLinkRepositoryImpl(applicationConfiguration);
  }
}
