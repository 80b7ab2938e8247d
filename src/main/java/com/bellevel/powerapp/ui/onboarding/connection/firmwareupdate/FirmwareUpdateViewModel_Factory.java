/*
 * Dagger factory that assembles a FirmwareUpdateViewModel from seven providers: the firmware
 * update use case, a SavedStateHandle, a CoroutineDispatcher, the DFU mode manager, the user
 * service, application preferences and the analytics delegate. create stores the providers, get
 * resolves every one of them and calls newInstance, and newInstance calls the constructor with the
 * values in that same order. Any change to the constructor's parameters must be matched in all
 * three places.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.communication.manager.DfuModeManager;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FirmwareUpdateViewModel_Factory implements Factory<FirmwareUpdateViewModel> {
  private final Provider<FirmwareUpdateUseCase> firmwareUpdateUseCaseProvider;

  /**
   * The handle is resolved only inside get, so the view model receives whatever handle is bound at
   * the moment it is created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<DfuModeManager> dfuModeManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  public FirmwareUpdateViewModel_Factory(
      Provider<FirmwareUpdateUseCase> firmwareUpdateUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<DfuModeManager> dfuModeManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    this.firmwareUpdateUseCaseProvider = firmwareUpdateUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.dfuModeManagerProvider = dfuModeManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
  }

  @Override
  public FirmwareUpdateViewModel get() {
    // All seven providers are called in constructor order before the view model exists; if any
    // throws, the later ones never run and nothing is built.
    return newInstance(firmwareUpdateUseCaseProvider.get(), savedStateHandleProvider.get(), coroutineDispatcherProvider.get(), dfuModeManagerProvider.get(), userServiceProvider.get(), applicationPreferencesProvider.get(), analyticsDelegateProvider.get());
  }

  /**
   * Stores the providers only; no dependency is resolved until get.
   */
  public static FirmwareUpdateViewModel_Factory create(
      Provider<FirmwareUpdateUseCase> firmwareUpdateUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<DfuModeManager> dfuModeManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    return new FirmwareUpdateViewModel_Factory(firmwareUpdateUseCaseProvider, savedStateHandleProvider, coroutineDispatcherProvider, dfuModeManagerProvider, userServiceProvider, applicationPreferencesProvider, analyticsDelegateProvider);
  }

  /**
   * Direct construction path for callers that already hold all seven values, such as a test
   * supplying its own instances.
   */
  public static FirmwareUpdateViewModel newInstance(
      FirmwareUpdateUseCase firmwareUpdateUseCase, SavedStateHandle savedStateHandle,
      CoroutineDispatcher coroutineDispatcher, DfuModeManager dfuModeManager,
      UserService userService, ApplicationPreferences applicationPreferences,
      AnalyticDelegate analyticsDelegate) {
    return new FirmwareUpdateViewModel(firmwareUpdateUseCase, savedStateHandle, coroutineDispatcher, dfuModeManager, userService, applicationPreferences, analyticsDelegate);
  }
}
