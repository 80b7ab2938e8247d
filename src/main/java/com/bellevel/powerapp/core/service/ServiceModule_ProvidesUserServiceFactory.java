/*
 * Supplies UserService instances to Dagger by drawing one value from each of five providers and
 * handing them, with the module, to ServiceModule.providesUserService. The static
 * providesUserService method does the real work; get() and create() only route the stored
 * providers into it. Each get() reads every provider again and calls the module again, and this
 * class itself keeps no instance between calls. A null result from the module is rejected by
 * Preconditions.checkNotNullFromProvides, so callers never receive null.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.model.realm.RealmRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesUserServiceFactory implements Factory<UserService> {
  /**
   * The module whose providesUserService method builds each UserService; the five providers below
   * supply its arguments in the same order.
   */
  private final ServiceModule module;

  private final Provider<ApplicationProvider> applicationProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<CognitoAuth> cognitoAuthProvider;

  private final Provider<RealmRepository> realmRepositoryProvider;

  private final Provider<APIService> apiServiceProvider;

  public ServiceModule_ProvidesUserServiceFactory(
      ServiceModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<CognitoAuth> cognitoAuthProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<APIService> apiServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.cognitoAuthProvider = cognitoAuthProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserService get() {
    // Every provider's get() runs before the module is called, so a failure in any dependency
    // stops construction before providesUserService is reached.
    return providesUserService(module, applicationProvider.get(), applicationConfigurationProvider.get(), cognitoAuthProvider.get(), realmRepositoryProvider.get(), apiServiceProvider.get());
  }

  /**
   * Equivalent to the constructor; it only stores the module and providers and resolves nothing
   * until get() is called.
   */
  public static ServiceModule_ProvidesUserServiceFactory create(ServiceModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<CognitoAuth> cognitoAuthProvider, Provider<RealmRepository> realmRepositoryProvider,
      Provider<APIService> apiServiceProvider) {
    return new ServiceModule_ProvidesUserServiceFactory(module, applicationProvider, applicationConfigurationProvider, cognitoAuthProvider, realmRepositoryProvider, apiServiceProvider);
  }

  /**
   * Calls the module with already resolved values and turns a null return into an exception
   * instead of passing it on.
   */
  public static UserService providesUserService(ServiceModule instance,
      ApplicationProvider applicationProvider, ApplicationConfiguration applicationConfiguration,
      CognitoAuth cognitoAuth, RealmRepository realmRepository, APIService apiService) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserService(applicationProvider, applicationConfiguration, cognitoAuth, realmRepository, apiService));
  }
}
