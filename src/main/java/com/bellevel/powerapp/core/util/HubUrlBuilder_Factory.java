/*
 * Builds a HubUrlBuilder for Dagger from an ApplicationConfiguration provider. The factory keeps
 * only the provider and resolves the configuration each time get() is called.
 */
package com.bellevel.powerapp.core.util;

import com.bellevel.powerapp.core.ApplicationConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HubUrlBuilder_Factory implements Factory<HubUrlBuilder> {
  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public HubUrlBuilder_Factory(Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public HubUrlBuilder get() {
    // Nothing is cached here: every call asks the provider again and returns a new HubUrlBuilder,
    // so any scoping depends on the provider.
    return newInstance(applicationConfigurationProvider.get());
  }

  public static HubUrlBuilder_Factory create(Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new HubUrlBuilder_Factory(applicationConfigurationProvider);
  }

  public static HubUrlBuilder newInstance(ApplicationConfiguration applicationConfiguration) {
    return new HubUrlBuilder(applicationConfiguration);
  }
}
