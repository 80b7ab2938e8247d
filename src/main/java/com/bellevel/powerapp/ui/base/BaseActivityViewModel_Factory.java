/*
 * Builds BaseActivityViewModel instances for Dagger from a DeepLinkRepository provider. get pulls
 * the repository and calls newInstance, which invokes the constructor, so each call yields a new
 * view model.
 */
package com.bellevel.powerapp.ui.base;

import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseActivityViewModel_Factory implements Factory<BaseActivityViewModel> {
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  public BaseActivityViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
  }

  @Override
  public BaseActivityViewModel get() {
    // The repository instance is fetched anew from its provider on every get.
    return newInstance(deepLinkRepositoryProvider.get());
  }

  public static BaseActivityViewModel_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    return new BaseActivityViewModel_Factory(deepLinkRepositoryProvider);
  }

  public static BaseActivityViewModel newInstance(DeepLinkRepository deepLinkRepository) {
    return new BaseActivityViewModel(deepLinkRepository);
  }
}
