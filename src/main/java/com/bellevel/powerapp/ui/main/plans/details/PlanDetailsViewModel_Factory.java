/*
 * Creates PlanDetailsViewModel instances for Dagger from three providers: a deep link repository,
 * a subscriptions repository and a SavedStateHandle. SavedStateHandle is the same type that
 * PlanDetailsFragmentArgs.fromSavedStateHandle reads planId from. Each get() pulls a fresh value
 * from every provider and passes them to newInstance, so every call builds a new view model.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlanDetailsViewModel_Factory implements Factory<PlanDetailsViewModel> {
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PlanDetailsViewModel_Factory(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PlanDetailsViewModel get() {
    // Providers are queried in constructor argument order: deep link, then subscriptions, then
    // saved state. A provider that throws stops the call before any view model is built.
    return newInstance(deepLinkRepositoryProvider.get(), subscriptionsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PlanDetailsViewModel_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PlanDetailsViewModel_Factory(deepLinkRepositoryProvider, subscriptionsRepositoryProvider, savedStateHandleProvider);
  }

  // Static, so the constructor can be reached without a factory instance; get() routes through it
  // as well.
  public static PlanDetailsViewModel newInstance(DeepLinkRepository deepLinkRepository,
      SubscriptionsRepository subscriptionsRepository, SavedStateHandle savedStateHandle) {
    return new PlanDetailsViewModel(deepLinkRepository, subscriptionsRepository, savedStateHandle);
  }
}
