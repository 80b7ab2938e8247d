/*
 * Dagger factory for the APIv3 client. It keeps the module and four providers. Each get() takes a
 * Moshi, a Cognito auth interceptor, a locale interceptor and the application configuration, then
 * passes them to APIv3Module.providesAPIv3. The static providesAPIv3 accepts ready values for
 * callers that already hold them. This class adds no caching, so whether clients or their inputs
 * are shared depends on how the providers are scoped.
 */
package com.bellevel.powerapp.core.api.module;

import com.squareup.moshi.Moshi;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.api.APIv3;
import com.bellevel.powerapp.core.api.interceptor.CognitoAuthInterceptor;
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIv3Module_ProvidesAPIv3Factory implements Factory<APIv3> {
  private final APIv3Module module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CognitoAuthInterceptor> authInterceptorProvider;

  private final Provider<LocaleInterceptor> localeInterceptorProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public APIv3Module_ProvidesAPIv3Factory(APIv3Module module, Provider<Moshi> moshiProvider,
      Provider<CognitoAuthInterceptor> authInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.localeInterceptorProvider = localeInterceptorProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public APIv3 get() {
    // Dependencies are taken in argument order on every call. Each provider that is not scoped
    // yields a fresh object for every APIv3 built.
    return providesAPIv3(module, moshiProvider.get(), authInterceptorProvider.get(), localeInterceptorProvider.get(), applicationConfigurationProvider.get());
  }

  public static APIv3Module_ProvidesAPIv3Factory create(APIv3Module module,
      Provider<Moshi> moshiProvider, Provider<CognitoAuthInterceptor> authInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new APIv3Module_ProvidesAPIv3Factory(module, moshiProvider, authInterceptorProvider, localeInterceptorProvider, applicationConfigurationProvider);
  }

  public static APIv3 providesAPIv3(APIv3Module instance, Moshi moshi,
      CognitoAuthInterceptor authInterceptor, LocaleInterceptor localeInterceptor,
      ApplicationConfiguration applicationConfiguration) {
    // A null from the module method becomes an exception here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesAPIv3(moshi, authInterceptor, localeInterceptor, applicationConfiguration));
  }
}
