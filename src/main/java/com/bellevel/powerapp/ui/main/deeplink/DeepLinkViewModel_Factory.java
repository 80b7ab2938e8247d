/*
 * Makes DeepLinkViewModel instances on demand from a deep-link repository provider and an
 * activities API provider. create() wraps the two providers, and get() resolves both on each call
 * and passes them through newInstance to the constructor.
 */
package com.bellevel.powerapp.ui.main.deeplink;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeepLinkViewModel_Factory implements Factory<DeepLinkViewModel> {
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  public DeepLinkViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.activitiesApiProvider = activitiesApiProvider;
  }

  @Override
  public DeepLinkViewModel get() {
    // Nothing is cached here, so each get() asks both providers again and returns a distinct view
    // model.
    return newInstance(deepLinkRepositoryProvider.get(), activitiesApiProvider.get());
  }

  public static DeepLinkViewModel_Factory create(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    return new DeepLinkViewModel_Factory(deepLinkRepositoryProvider, activitiesApiProvider);
  }

  // Static, so the view model can also be built from values that are already resolved, without a
  // factory instance.
  public static DeepLinkViewModel newInstance(DeepLinkRepository deepLinkRepository, ActivitiesApi activitiesApi) {
    return new DeepLinkViewModel(deepLinkRepository, activitiesApi);
  }
}
