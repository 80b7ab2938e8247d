/*
 * Builds OnboardingActivityViewModel instances from six providers: create wraps the providers in a
 * factory, get pulls one value from each provider and hands them to newInstance, and newInstance
 * calls the constructor directly. Providers are read on every get, so each call yields a fresh
 * view model whose dependencies are as new or as shared as their providers make them.
 */
package com.bellevel.powerapp.ui.onboarding;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase;
import com.bellevel.powerapp.utils.AppVersionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingActivityViewModel_Factory implements Factory<OnboardingActivityViewModel> {
  /**
   * Provider fields are kept rather than resolved values, so nothing is fetched until get runs.
   */
  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider;

  /**
   * Stores the providers unchanged, with no null check, so a null provider fails only when get
   * reads it.
   */
  public OnboardingActivityViewModel_Factory(
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider) {
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.workoutLinkingUseCaseProvider = workoutLinkingUseCaseProvider;
  }

  @Override
  public OnboardingActivityViewModel get() {
    // Order here must match newInstance's parameters; since all six types differ, a swap fails to
    // compile rather than misrouting a dependency.
    return newInstance(appVersionManagerProvider.get(), userServiceProvider.get(), applicationPreferencesProvider.get(), analyticsDelegateProvider.get(), deepLinkRepositoryProvider.get(), workoutLinkingUseCaseProvider.get());
  }

  /**
   * Static entry that only wraps the providers; no provider is read until get.
   */
  public static OnboardingActivityViewModel_Factory create(
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider) {
    return new OnboardingActivityViewModel_Factory(appVersionManagerProvider, userServiceProvider, applicationPreferencesProvider, analyticsDelegateProvider, deepLinkRepositoryProvider, workoutLinkingUseCaseProvider);
  }

  /**
   * Skips the providers and takes already resolved dependencies, passing them to the constructor
   * in the same order.
   */
  public static OnboardingActivityViewModel newInstance(AppVersionManager appVersionManager,
      UserService userService, ApplicationPreferences applicationPreferences,
      AnalyticDelegate analyticDelegate, DeepLinkRepository deepLinkRepository,
      WorkoutLinkingUseCase workoutLinkingUseCase) {
    return new OnboardingActivityViewModel(appVersionManager, userService, applicationPreferences, analyticDelegate, deepLinkRepository, workoutLinkingUseCase);
  }
}
