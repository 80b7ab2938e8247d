/*
 * Builds WebViewModel instances from a SavedStateHandle and a RemoteConfigRepository. get() pulls
 * both from their providers and passes them to newInstance, which callers holding the values can
 * also use directly.
 */
package com.bellevel.powerapp.ui.web;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the view model's second constructor argument, typed RemoteConfigRepository.
   */
  private final Provider<RemoteConfigRepository> deepLinkRepositoryProvider;

  public WebViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigRepository> deepLinkRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
  }

  @Override
  public WebViewModel get() {
    // Both providers are queried again on each call and a new view model is built; nothing is
    // cached in the factory.
    return newInstance(savedStateHandleProvider.get(), deepLinkRepositoryProvider.get());
  }

  public static WebViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigRepository> deepLinkRepositoryProvider) {
    return new WebViewModel_Factory(savedStateHandleProvider, deepLinkRepositoryProvider);
  }

  public static WebViewModel newInstance(SavedStateHandle savedStateHandle,
      RemoteConfigRepository deepLinkRepository) {
    return new WebViewModel(savedStateHandle, deepLinkRepository);
  }
}
