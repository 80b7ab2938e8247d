/*
 * Builds ProgressViewModel instances for Dagger from a single SavedStateHandle provider. get
 * resolves that provider and passes the handle to newInstance, which calls the constructor.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressViewModel_Factory implements Factory<ProgressViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProgressViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProgressViewModel get() {
    // The provider is resolved on every call, so each get returns a new view model rather than a
    // cached one.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ProgressViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProgressViewModel_Factory(savedStateHandleProvider);
  }

  public static ProgressViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ProgressViewModel(savedStateHandle);
  }
}
