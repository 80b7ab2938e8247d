/*
 * Dagger factory for FileApiImpl. It holds providers for the application Context and a
 * CoroutineDispatcher and resolves both only when get runs. Each get call passes them to
 * newInstance, which constructs a new FileApiImpl. The static create and newInstance methods let
 * generated components either wrap providers in this factory or build the object directly.
 */
package com.bellevel.powerapp.core.fileManagement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileApiImpl_Factory implements Factory<FileApiImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FileApiImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FileApiImpl get() {
    return newInstance(applicationContextProvider.get(), dispatcherProvider.get());
  }

  public static FileApiImpl_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FileApiImpl_Factory(applicationContextProvider, dispatcherProvider);
  }

  public static FileApiImpl newInstance(Context applicationContext,
      CoroutineDispatcher dispatcher) {
    return new FileApiImpl(applicationContext, dispatcher);
  }
}
