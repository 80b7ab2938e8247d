/*
 * Dagger factory for CognitoAuthInterceptor. create() stores three providers, and each get()
 * builds a new interceptor from them. The user service and the credential provider are wrapped as
 * Lazy values, so nothing is taken from those providers until the interceptor first asks. The
 * dispatcher is fetched at once.
 */
package com.bellevel.powerapp.core.api.interceptor;

import com.bellevel.powerapp.core.cognito.CredentialProvider;
import com.bellevel.powerapp.core.service.UserService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CognitoAuthInterceptor_Factory implements Factory<CognitoAuthInterceptor> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<CredentialProvider> credentialProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CognitoAuthInterceptor_Factory(Provider<UserService> userServiceProvider,
      Provider<CredentialProvider> credentialProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.userServiceProvider = userServiceProvider;
    this.credentialProvider = credentialProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CognitoAuthInterceptor get() {
    // DoubleCheck.lazy keeps the first value it obtains. Each interceptor therefore holds at most
    // one UserService and one CredentialProvider, even if the underlying provider makes a new one
    // on every request. Each get() creates fresh Lazy wrappers, so two interceptors never share
    // these cached values.
    return newInstance(DoubleCheck.lazy(userServiceProvider), DoubleCheck.lazy(credentialProvider), dispatcherProvider.get());
  }

  public static CognitoAuthInterceptor_Factory create(Provider<UserService> userServiceProvider,
      Provider<CredentialProvider> credentialProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CognitoAuthInterceptor_Factory(userServiceProvider, credentialProvider, dispatcherProvider);
  }

  public static CognitoAuthInterceptor newInstance(Lazy<UserService> userService,
      Lazy<CredentialProvider> credentialProvider, CoroutineDispatcher dispatcher) {
    return new CognitoAuthInterceptor(userService, credentialProvider, dispatcher);
  }
}
