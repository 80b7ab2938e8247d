/*
 * Dagger factory for ParseSessionApi. It uses the same four inputs as the APIv3 client: Moshi, the
 * Cognito auth interceptor, the locale interceptor and the application configuration. create()
 * only stores the providers, and nothing is resolved until get() runs. get() then resolves each
 * provider and passes the values to APIv3Module.providesParseSessionApi. No cache is kept here, so
 * any sharing comes from how the providers are scoped.
 */
package com.bellevel.powerapp.core.api.module;

import com.squareup.moshi.Moshi;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.api.ParseSessionApi;
import com.bellevel.powerapp.core.api.interceptor.CognitoAuthInterceptor;
import com.bellevel.powerapp.core.api.interceptor.LocaleInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIv3Module_ProvidesParseSessionApiFactory implements Factory<ParseSessionApi> {
  private final APIv3Module module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CognitoAuthInterceptor> authInterceptorProvider;

  private final Provider<LocaleInterceptor> localeInterceptorProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public APIv3Module_ProvidesParseSessionApiFactory(APIv3Module module,
      Provider<Moshi> moshiProvider, Provider<CognitoAuthInterceptor> authInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.localeInterceptorProvider = localeInterceptorProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public ParseSessionApi get() {
    // Each provider is asked once per call. If the interceptor bindings are not scoped, this
    // ParseSessionApi and a separately built APIv3 get different interceptor objects.
    return providesParseSessionApi(module, moshiProvider.get(), authInterceptorProvider.get(), localeInterceptorProvider.get(), applicationConfigurationProvider.get());
  }

  public static APIv3Module_ProvidesParseSessionApiFactory create(APIv3Module module,
      Provider<Moshi> moshiProvider, Provider<CognitoAuthInterceptor> authInterceptorProvider,
      Provider<LocaleInterceptor> localeInterceptorProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new APIv3Module_ProvidesParseSessionApiFactory(module, moshiProvider, authInterceptorProvider, localeInterceptorProvider, applicationConfigurationProvider);
  }

  public static ParseSessionApi providesParseSessionApi(APIv3Module instance, Moshi moshi,
      CognitoAuthInterceptor authInterceptor, LocaleInterceptor localeInterceptor,
      ApplicationConfiguration applicationConfiguration) {
    // checkNotNullFromProvides throws when the module method returns null, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesParseSessionApi(moshi, authInterceptor, localeInterceptor, applicationConfiguration));
  }
}
