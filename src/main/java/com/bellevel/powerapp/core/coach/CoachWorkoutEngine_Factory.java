/*
 * Dagger factory that builds a CoachWorkoutEngine from a CoroutineDispatcher and a
 * CoachedWorkoutsDownloader. The create method only stores the two providers. Each get call asks
 * both providers for a value and passes them to newInstance, which calls the engine constructor.
 */
package com.bellevel.powerapp.core.coach;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoachWorkoutEngine_Factory implements Factory<CoachWorkoutEngine> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoachedWorkoutsDownloader> coachedWorkoutsDownloaderProvider;

  public CoachWorkoutEngine_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoachedWorkoutsDownloader> coachedWorkoutsDownloaderProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.coachedWorkoutsDownloaderProvider = coachedWorkoutsDownloaderProvider;
  }

  @Override
  public CoachWorkoutEngine get() {
    return newInstance(dispatcherProvider.get(), coachedWorkoutsDownloaderProvider.get());
  }

  public static CoachWorkoutEngine_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CoachedWorkoutsDownloader> coachedWorkoutsDownloaderProvider) {
    return new CoachWorkoutEngine_Factory(dispatcherProvider, coachedWorkoutsDownloaderProvider);
  }

  /**
   * Lets code that already holds both dependencies build an engine directly, without going through
   * providers.
   */
  public static CoachWorkoutEngine newInstance(CoroutineDispatcher dispatcher,
      CoachedWorkoutsDownloader coachedWorkoutsDownloader) {
    return new CoachWorkoutEngine(dispatcher, coachedWorkoutsDownloader);
  }
}
