/*
 * Creates ParseEntities instances through assisted injection: on each get call, the factory pulls
 * a Context and an OkHttpClient.Builder from its two Providers and combines them with the
 * ParseAppDetails the caller passes in. create builds the factory itself, and newInstance calls
 * the constructor directly with all three values.
 */
package com.bellevel.powerapp.core.model.parse;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ParseEntities_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient.Builder> httpClientBuilderProvider;

  public ParseEntities_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    this.contextProvider = contextProvider;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  public ParseEntities get(ParseAppDetails parseAppDetails) {
    // Both providers are asked again on every call, so whether two ParseEntities share a builder
    // depends on how those providers are scoped.
    return newInstance(parseAppDetails, contextProvider.get(), httpClientBuilderProvider.get());
  }

  public static ParseEntities_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    return new ParseEntities_Factory(contextProvider, httpClientBuilderProvider);
  }

  public static ParseEntities newInstance(ParseAppDetails parseAppDetails, Context context,
      OkHttpClient.Builder httpBuilder) {
    return new ParseEntities(parseAppDetails, context, httpBuilder);
  }
}
