/*
 * Builds SubscriptionStateManagerImpl instances from four providers: user service, Realm wrapper,
 * date provider and application configuration. The constructor only stores the providers. Each
 * get() call asks every provider for a value at that moment and passes the four values, in
 * constructor order, to newInstance, which calls the SubscriptionStateManagerImpl constructor
 * directly. create() is a static shorthand for the constructor. newInstance lets a caller that
 * already holds the four dependencies skip the providers.
 */
package com.bellevel.powerapp.core.subscriptions;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.model.realm.RealmWrapper;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionStateManagerImpl_Factory implements Factory<SubscriptionStateManagerImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<RealmWrapper> realmWrapperProvider;

  private final Provider<DateProvider> dateProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public SubscriptionStateManagerImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<RealmWrapper> realmWrapperProvider, Provider<DateProvider> dateProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.userServiceProvider = userServiceProvider;
    this.realmWrapperProvider = realmWrapperProvider;
    this.dateProvider = dateProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public SubscriptionStateManagerImpl get() {
    // Nothing is cached here, so each call builds a new manager. Whether two managers share a
    // UserService or RealmWrapper depends only on how those providers are scoped.
    return newInstance(userServiceProvider.get(), realmWrapperProvider.get(), dateProvider.get(), applicationConfigurationProvider.get());
  }

  public static SubscriptionStateManagerImpl_Factory create(
      Provider<UserService> userServiceProvider, Provider<RealmWrapper> realmWrapperProvider,
      Provider<DateProvider> dateProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new SubscriptionStateManagerImpl_Factory(userServiceProvider, realmWrapperProvider, dateProvider, applicationConfigurationProvider);
  }

  /**
   * Argument order must match the SubscriptionStateManagerImpl constructor, because the values are
   * forwarded positionally.
   */
  public static SubscriptionStateManagerImpl newInstance(UserService userService,
      RealmWrapper realmWrapper, DateProvider dateProvider,
      ApplicationConfiguration applicationConfiguration) {
    return new SubscriptionStateManagerImpl(userService, realmWrapper, dateProvider, applicationConfiguration);
  }
}
