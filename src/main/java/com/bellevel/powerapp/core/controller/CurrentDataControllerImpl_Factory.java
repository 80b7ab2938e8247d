/*
 * Supplies CurrentDataControllerImpl instances for Dagger from ten providers. They cover the user,
 * subscription, category, workout and plan training, gearing and custom workout services, plus an
 * IO dispatcher and AppIdentityManager. The constructor and create only store the providers. get
 * resolves each one in turn and passes the values to newInstance, which forwards them to the
 * controller constructor in the same order. Nothing is cached here, so each get asks every
 * provider again and returns a new controller.
 */
package com.bellevel.powerapp.core.controller;

import com.bellevel.powerapp.core.AppIdentityManager;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.CategoryService;
import com.bellevel.powerapp.core.service.CustomWorkoutRemoteRepo;
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService;
import com.bellevel.powerapp.core.service.GearingService;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CurrentDataControllerImpl_Factory implements Factory<CurrentDataControllerImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  /**
   * There are two TrainingService providers, told apart only by the type argument Workout or Plan.
   * Those generic types are what stop the two from being passed in each other's place in the calls
   * below.
   */
  private final Provider<TrainingService<Workout>> workoutTrainingServiceProvider;

  private final Provider<TrainingService<Plan>> planTrainingServiceProvider;

  private final Provider<GearingService> gearingServiceProvider;

  private final Provider<CustomWorkoutRemoteRepo> customWorkoutRemoteRemoteRepoProvider;

  private final Provider<CustomWorkoutSyncService> customWorkoutSyncServiceProvider;

  /**
   * The factory passes on whatever dispatcher this provider yields; nothing here checks which
   * dispatcher it is.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AppIdentityManager> appIdentityManagerProvider;

  /**
   * Providers are stored unresolved, so no dependency is created until get is called, and a
   * failing provider fails only at that point.
   */
  public CurrentDataControllerImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<TrainingService<Workout>> workoutTrainingServiceProvider,
      Provider<TrainingService<Plan>> planTrainingServiceProvider,
      Provider<GearingService> gearingServiceProvider,
      Provider<CustomWorkoutRemoteRepo> customWorkoutRemoteRemoteRepoProvider,
      Provider<CustomWorkoutSyncService> customWorkoutSyncServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppIdentityManager> appIdentityManagerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.categoryServiceProvider = categoryServiceProvider;
    this.workoutTrainingServiceProvider = workoutTrainingServiceProvider;
    this.planTrainingServiceProvider = planTrainingServiceProvider;
    this.gearingServiceProvider = gearingServiceProvider;
    this.customWorkoutRemoteRemoteRepoProvider = customWorkoutRemoteRemoteRepoProvider;
    this.customWorkoutSyncServiceProvider = customWorkoutSyncServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appIdentityManagerProvider = appIdentityManagerProvider;
  }

  @Override
  public CurrentDataControllerImpl get() {
    // The ten get calls run left to right, so provider side effects happen in
    // constructor-parameter order, from the user service first to AppIdentityManager last.
    return newInstance(userServiceProvider.get(), subscriptionsRepositoryProvider.get(), categoryServiceProvider.get(), workoutTrainingServiceProvider.get(), planTrainingServiceProvider.get(), gearingServiceProvider.get(), customWorkoutRemoteRemoteRepoProvider.get(), customWorkoutSyncServiceProvider.get(), ioDispatcherProvider.get(), appIdentityManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten providers in the same
   * order.
   */
  public static CurrentDataControllerImpl_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<TrainingService<Workout>> workoutTrainingServiceProvider,
      Provider<TrainingService<Plan>> planTrainingServiceProvider,
      Provider<GearingService> gearingServiceProvider,
      Provider<CustomWorkoutRemoteRepo> customWorkoutRemoteRemoteRepoProvider,
      Provider<CustomWorkoutSyncService> customWorkoutSyncServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AppIdentityManager> appIdentityManagerProvider) {
    return new CurrentDataControllerImpl_Factory(userServiceProvider, subscriptionsRepositoryProvider, categoryServiceProvider, workoutTrainingServiceProvider, planTrainingServiceProvider, gearingServiceProvider, customWorkoutRemoteRemoteRepoProvider, customWorkoutSyncServiceProvider, ioDispatcherProvider, appIdentityManagerProvider);
  }

  /**
   * Builds the controller from values that are already resolved. get funnels through here, so any
   * change to the controller constructor's parameters must be mirrored here and in get, create and
   * the fields.
   */
  public static CurrentDataControllerImpl newInstance(UserService userService,
      SubscriptionsRepository subscriptionsRepository, CategoryService categoryService,
      TrainingService<Workout> workoutTrainingService,
      TrainingService<Plan> planTrainingService, GearingService gearingService,
      CustomWorkoutRemoteRepo customWorkoutRemoteRemoteRepo,
      CustomWorkoutSyncService customWorkoutSyncService, CoroutineDispatcher ioDispatcher,
      AppIdentityManager appIdentityManager) {
    return new CurrentDataControllerImpl(userService, subscriptionsRepository, categoryService, workoutTrainingService, planTrainingService, gearingService, customWorkoutRemoteRemoteRepo, customWorkoutSyncService, ioDispatcher, appIdentityManager);
  }
}
