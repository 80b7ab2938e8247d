/*
 * Dagger factory for CustomWorkoutRemoteRepoImpl. It holds providers for the Realm repository, the
 * user service and a coroutine dispatcher. On each get() it resolves all three and constructs a
 * new repository. create() returns a new factory per call, and newInstance takes already-resolved
 * values.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.realm.RealmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomWorkoutRemoteRepoImpl_Factory implements Factory<CustomWorkoutRemoteRepoImpl> {
  private final Provider<RealmRepository> realmRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Supplies the dispatcher passed to the constructor as ioDispatcher; the factory forwards
   * whatever the binding provides.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CustomWorkoutRemoteRepoImpl_Factory(
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CustomWorkoutRemoteRepoImpl get() {
    // All three providers are asked again on every get(), so each repository receives whatever
    // instances the bindings return at that moment.
    return newInstance(realmRepositoryProvider.get(), userServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static CustomWorkoutRemoteRepoImpl_Factory create(
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CustomWorkoutRemoteRepoImpl_Factory(realmRepositoryProvider, userServiceProvider, ioDispatcherProvider);
  }

  public static CustomWorkoutRemoteRepoImpl newInstance(RealmRepository realmRepository,
      UserService userService, CoroutineDispatcher ioDispatcher) {
    return new CustomWorkoutRemoteRepoImpl(realmRepository, userService, ioDispatcher);
  }
}
