/*
 * Dagger factory that builds the APIService through NetworkModule.providesApiService from an
 * Android Context, the application configuration and an OkHttpClient. get() resolves the three
 * providers on every call and keeps no result of its own. The static providesApiService lets
 * callers pass values directly.
 */
package com.bellevel.powerapp.core.api.module;

import android.content.Context;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.service.APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesApiServiceFactory implements Factory<APIService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  /**
   * Supplies a finished OkHttpClient, which the module receives as its third argument under the
   * name httpClientBuilder.
   */
  private final Provider<OkHttpClient> httpClientBuilderProvider;

  public NetworkModule_ProvidesApiServiceFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<OkHttpClient> httpClientBuilderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public APIService get() {
    // Context, configuration and client are resolved in that order on each call. Any reuse of the
    // client across services comes from the scope of its binding, not from this class.
    return providesApiService(module, contextProvider.get(), applicationConfigurationProvider.get(), httpClientBuilderProvider.get());
  }

  public static NetworkModule_ProvidesApiServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<OkHttpClient> httpClientBuilderProvider) {
    return new NetworkModule_ProvidesApiServiceFactory(module, contextProvider, applicationConfigurationProvider, httpClientBuilderProvider);
  }

  public static APIService providesApiService(NetworkModule instance, Context context,
      ApplicationConfiguration applicationConfiguration, OkHttpClient httpClientBuilder) {
    // A null from the module method throws here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesApiService(context, applicationConfiguration, httpClientBuilder));
  }
}
