/*
 * Dagger factory that produces an OkHttpClient through NetworkModule.providesOkHttpClient. It
 * builds it from a user-agent string, the API error interceptor, the locale interceptor and the
 * network state service. create() only stores the module and the providers. Each get() resolves
 * all four and calls the module method again, with no cache here, so any sharing of the client
 * comes from how the binding is scoped.
 */
package com.bellevel.powerapp.core.api.module;

import com.bellevel.powerapp.core.api.interceptor.ApiErrorInterceptor;
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor;
import com.bellevel.powerapp.core.service.NetworkStateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<String> userAgentProvider;

  private final Provider<ApiErrorInterceptor> errorInterceptorProvider;

  private final Provider<LocaleInterceptor> localeInterceptorProvider;

  private final Provider<NetworkStateService> networkStateServiceProvider;

  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module,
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
  public OkHttpClient get() {
    // All four dependencies are fetched on every call, even when the module returns an already
    // built client. Providers that are not scoped may create new interceptors each time.
    return providesOkHttpClient(module, userAgentProvider.get(), errorInterceptorProvider.get(), localeInterceptorProvider.get(), networkStateServiceProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module,
      Provider<String> userAgentProvider, Provider<ApiErrorInterceptor> errorInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<NetworkStateService> networkStateServiceProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, userAgentProvider, errorInterceptorProvider, localeInterceptorProvider, networkStateServiceProvider);
  }

  public static OkHttpClient providesOkHttpClient(NetworkModule instance, String userAgent,
      ApiErrorInterceptor errorInterceptor, LocaleInterceptor localeInterceptor,
      NetworkStateService networkStateService) {
    // A null client from the module raises an exception here, so callers of get() always receive a
    // non-null OkHttpClient.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(userAgent, errorInterceptor, localeInterceptor, networkStateService));
  }
}
