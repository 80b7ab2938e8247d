/*
 * Dagger Factory that builds ActivitiesApiImpl from two Providers, one for the application Context
 * and one for the main CoroutineDispatcher. get() resolves both providers and passes the results
 * to newInstance, which calls the constructor. create wraps the providers in a new factory.
 */
package com.bellevel.powerapp.core.activities.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivitiesApiImpl_Factory implements Factory<ActivitiesApiImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public ActivitiesApiImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public ActivitiesApiImpl get() {
    // The providers are resolved on every call, so each get() builds a new ActivitiesApiImpl from
    // whatever the providers return at that moment.
    return newInstance(applicationContextProvider.get(), mainDispatcherProvider.get());
  }

  public static ActivitiesApiImpl_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new ActivitiesApiImpl_Factory(applicationContextProvider, mainDispatcherProvider);
  }

  public static ActivitiesApiImpl newInstance(Context applicationContext,
      CoroutineDispatcher mainDispatcher) {
    return new ActivitiesApiImpl(applicationContext, mainDispatcher);
  }
}
