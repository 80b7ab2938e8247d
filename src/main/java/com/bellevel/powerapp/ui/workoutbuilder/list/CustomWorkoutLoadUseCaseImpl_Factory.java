/*
 * Builds CustomWorkoutLoadUseCaseImpl instances for Dagger from providers stored when the factory
 * is made. get resolves every provider anew on each call and passes the values to newInstance,
 * which calls the constructor. create only wraps providers and resolves nothing, while newInstance
 * takes ready values for direct construction.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomWorkoutLoadUseCaseImpl_Factory implements Factory<CustomWorkoutLoadUseCaseImpl> {
  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<RealmRepository> realmRepositoryProvider;

  /**
   * The dispatcher arrives through the same provider mechanism, so which dispatcher the use case
   * runs on is decided by the binding that supplies it, not here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CustomWorkoutLoadUseCaseImpl_Factory(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<UserService> userServiceProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
    this.userServiceProvider = userServiceProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CustomWorkoutLoadUseCaseImpl get() {
    // Each call constructs a new use case. The four providers are read in constructor order, so a
    // changed constructor signature must be matched here and in newInstance.
    return newInstance(customWorkoutMapperProvider.get(), userServiceProvider.get(), realmRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CustomWorkoutLoadUseCaseImpl_Factory create(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<UserService> userServiceProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CustomWorkoutLoadUseCaseImpl_Factory(customWorkoutMapperProvider, userServiceProvider, realmRepositoryProvider, dispatcherProvider);
  }

  public static CustomWorkoutLoadUseCaseImpl newInstance(CustomWorkoutMapper customWorkoutMapper,
      UserService userService, RealmRepository realmRepository, CoroutineDispatcher dispatcher) {
    return new CustomWorkoutLoadUseCaseImpl(customWorkoutMapper, userService, realmRepository, dispatcher);
  }
}
