/*
 * Builds StatsListViewModel instances for Dagger. The factory keeps one Provider per constructor
 * argument, and create only stores them, so nothing is resolved until get runs. get then asks each
 * provider for a value and passes both to the static newInstance, which calls the constructor
 * directly.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatsListViewModel_Factory implements Factory<StatsListViewModel> {
  private final Provider<StatsUseCase> statsUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public StatsListViewModel_Factory(Provider<StatsUseCase> statsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.statsUseCaseProvider = statsUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public StatsListViewModel get() {
    // Arguments are fetched in constructor order, and every call constructs a new view model
    // rather than reusing one.
    return newInstance(statsUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static StatsListViewModel_Factory create(Provider<StatsUseCase> statsUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new StatsListViewModel_Factory(statsUseCaseProvider, savedStateHandleProvider);
  }

  public static StatsListViewModel newInstance(StatsUseCase statsUseCase,
      SavedStateHandle savedStateHandle) {
    return new StatsListViewModel(statsUseCase, savedStateHandle);
  }
}
