/*
 * Dagger factory that produces an OkHttpClient.Builder through
 * NetworkModule.providesOkHttpClientBuilder. It builds it from a user-agent string, the API error
 * interceptor, the locale interceptor and the network state service. Each get() resolves those
 * four providers and calls the module again, and this class adds no caching. The OkHttpClient
 * factory takes the same four inputs, so both are configured from the same dependencies.
 */
package com.bellevel.powerapp.core.api.module;

import com.bellevel.powerapp.core.api.interceptor.ApiErrorInterceptor;
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor;
import com.bellevel.powerapp.core.service.NetworkStateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<String> userAgentProvider;

  private final Provider<ApiErrorInterceptor> errorInterceptorProvider;

  private final Provider<LocaleInterceptor> localeInterceptorProvider;

  private final Provider<NetworkStateService> networkStateServiceProvider;

  public NetworkModule_ProvidesOkHttpClientBuilderFactory(NetworkModule module,
      Provider<String> userAgentProvider, Provider<ApiErrorInterceptor> errorInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<NetworkStateService> networkStateServiceProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.localeInterceptorProvider = localeInterceptorProvider;
    this.networkStateServiceProvider = networkStateServiceProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Providers are read in the order of the module method's parameters. A Builder can be changed
    // after it is returned. Whether one caller's changes show up for another depends on whether
    // the module returns a new builder per call.
    return providesOkHttpClientBuilder(module, userAgentProvider.get(), errorInterceptorProvider.get(), localeInterceptorProvider.get(), networkStateServiceProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientBuilderFactory create(NetworkModule module,
      Provider<String> userAgentProvider, Provider<ApiErrorInterceptor> errorInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<NetworkStateService> networkStateServiceProvider) {
    return new NetworkModule_ProvidesOkHttpClientBuilderFactory(module, userAgentProvider, errorInterceptorProvider, localeInterceptorProvider, networkStateServiceProvider);
  }

  public static OkHttpClient.Builder providesOkHttpClientBuilder(NetworkModule instance,
      String userAgent, ApiErrorInterceptor errorInterceptor,
      LocaleInterceptor localeInterceptor, NetworkStateService networkStateService) {
    // checkNotNullFromProvides turns a null builder from the module into an exception.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClientBuilder(userAgent, errorInterceptor, localeInterceptor, networkStateService));
  }
}
