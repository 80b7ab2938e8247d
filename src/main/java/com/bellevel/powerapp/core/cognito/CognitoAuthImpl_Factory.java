/*
 * Dagger factory that assembles a CognitoAuthImpl from six dependencies. These are an
 * AmplifyWrapper, a CoroutineDispatcher, a CognitoAttributesMapper, a NetworkStateService, a
 * ParseSessionApi and a ParseWrapper. The create method and the constructor only store the
 * providers. Each get call then resolves all six providers and passes them, in constructor order,
 * to newInstance.
 */
package com.bellevel.powerapp.core.cognito;

import com.bellevel.powerapp.core.api.ParseSessionApi;
import com.bellevel.powerapp.core.parse.ParseWrapper;
import com.bellevel.powerapp.core.service.NetworkStateService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CognitoAuthImpl_Factory implements Factory<CognitoAuthImpl> {
  private final Provider<AmplifyWrapper> amplifyWrapperProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Despite the field's name, this provider supplies the CognitoAttributesMapper that becomes the
   * constructor's attributeFormatter argument.
   */
  private final Provider<CognitoAttributesMapper> attributeFormatterProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<ParseSessionApi> parseSessionApiProvider;

  private final Provider<ParseWrapper> parseWrapperProvider;

  public CognitoAuthImpl_Factory(Provider<AmplifyWrapper> amplifyWrapperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CognitoAttributesMapper> attributeFormatterProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<ParseSessionApi> parseSessionApiProvider,
      Provider<ParseWrapper> parseWrapperProvider) {
    this.amplifyWrapperProvider = amplifyWrapperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.attributeFormatterProvider = attributeFormatterProvider;
    this.networkStateProvider = networkStateProvider;
    this.parseSessionApiProvider = parseSessionApiProvider;
    this.parseWrapperProvider = parseWrapperProvider;
  }

  @Override
  public CognitoAuthImpl get() {
    // The providers are resolved in the same order as the CognitoAuthImpl constructor parameters.
    // Reordering either side would misplace arguments of matching type or break compilation.
    return newInstance(amplifyWrapperProvider.get(), dispatcherProvider.get(), attributeFormatterProvider.get(), networkStateProvider.get(), parseSessionApiProvider.get(), parseWrapperProvider.get());
  }

  public static CognitoAuthImpl_Factory create(Provider<AmplifyWrapper> amplifyWrapperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CognitoAttributesMapper> attributeFormatterProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<ParseSessionApi> parseSessionApiProvider,
      Provider<ParseWrapper> parseWrapperProvider) {
    return new CognitoAuthImpl_Factory(amplifyWrapperProvider, dispatcherProvider, attributeFormatterProvider, networkStateProvider, parseSessionApiProvider, parseWrapperProvider);
  }

  /**
   * Builds the object directly from resolved values, without providers, so callers that already
   * hold every dependency can construct it.
   */
  public static CognitoAuthImpl newInstance(AmplifyWrapper amplifyWrapper,
      CoroutineDispatcher dispatcher, CognitoAttributesMapper attributeFormatter,
      NetworkStateService networkState, ParseSessionApi parseSessionApi, ParseWrapper parseWrapper) {
    return new CognitoAuthImpl(amplifyWrapper, dispatcher, attributeFormatter, networkState, parseSessionApi, parseWrapper);
  }
}
