/*
 * Dagger factory that supplies a CoachedWorkoutsDownloader from CoachedWorkoutsModule. It holds
 * the module plus providers for an OkHttpClient and an Android Context. On each get call it
 * resolves both providers and hands the values to the module's provides method.
 */
package com.bellevel.powerapp.core.coach;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CoachedWorkoutsModule_ProvidesCoachedWorkoutDownloaderFactory implements Factory<CoachedWorkoutsDownloader> {
  private final CoachedWorkoutsModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Context> contextProvider;

  public CoachedWorkoutsModule_ProvidesCoachedWorkoutDownloaderFactory(CoachedWorkoutsModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoachedWorkoutsDownloader get() {
    // The client and context are resolved in that order, matching the parameter order of the
    // static provides method.
    return providesCoachedWorkoutDownloader(module, httpClientProvider.get(), contextProvider.get());
  }

  public static CoachedWorkoutsModule_ProvidesCoachedWorkoutDownloaderFactory create(
      CoachedWorkoutsModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Context> contextProvider) {
    return new CoachedWorkoutsModule_ProvidesCoachedWorkoutDownloaderFactory(module, httpClientProvider, contextProvider);
  }

  public static CoachedWorkoutsDownloader providesCoachedWorkoutDownloader(
      CoachedWorkoutsModule module, OkHttpClient client, Context context) {
    // checkNotNullFromProvides makes a null result from the module fail at this point instead of
    // reaching the code that uses the downloader.
    return Preconditions.checkNotNullFromProvides(module.providesCoachedWorkoutDownloader(client, context));
  }
}
