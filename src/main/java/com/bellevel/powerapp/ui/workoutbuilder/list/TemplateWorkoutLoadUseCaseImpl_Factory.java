/*
 * Builds TemplateWorkoutLoadUseCaseImpl instances for Dagger. Four providers are stored when the
 * factory is made, and each get call resolves all of them and forwards the values to newInstance,
 * which invokes the constructor. create builds a factory from providers without resolving them,
 * and newInstance accepts ready values for direct construction.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TemplateWorkoutLoadUseCaseImpl_Factory implements Factory<TemplateWorkoutLoadUseCaseImpl> {
  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  private final Provider<RealmRepository> realmRepositoryProvider;

  /**
   * Unlike the custom workout loader's factory, this one takes a remote config repository and no
   * user service.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public TemplateWorkoutLoadUseCaseImpl_Factory(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TemplateWorkoutLoadUseCaseImpl get() {
    // Values go to the constructor in the order mapper, Realm repository, remote config,
    // dispatcher, and a new use case is returned on every call.
    return newInstance(customWorkoutMapperProvider.get(), realmRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static TemplateWorkoutLoadUseCaseImpl_Factory create(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TemplateWorkoutLoadUseCaseImpl_Factory(customWorkoutMapperProvider, realmRepositoryProvider, remoteConfigRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes its arguments straight to the constructor with no checks, so null handling is left to
   * the use case.
   */
  public static TemplateWorkoutLoadUseCaseImpl newInstance(CustomWorkoutMapper customWorkoutMapper,
      RealmRepository realmRepository, RemoteConfigRepository remoteConfigRepository,
      CoroutineDispatcher dispatcher) {
    return new TemplateWorkoutLoadUseCaseImpl(customWorkoutMapper, realmRepository, remoteConfigRepository, dispatcher);
  }
}
