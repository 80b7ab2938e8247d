/*
 * A Dagger factory for RealmRepository. It holds the ServiceModule and six providers, and each get
 * call pulls a current value from every provider in parameter order and hands them to
 * ServiceModule.providesRealmRepository. Nothing is cached here, so whether callers share one
 * repository is up to the module method and any scope around this factory.
 */
package com.bellevel.powerapp.core.service;

import android.content.Context;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.preferences.UpdateDatePreferences;
import com.bellevel.powerapp.core.util.HubUrlBuilder;
import com.bellevel.powerapp.core.util.UUIDProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesRealmRepositoryFactory
    implements Factory<RealmRepository> {
  /**
   * The module instance whose providesRealmRepository does the actual construction.
   */
  private final ServiceModule module;

  /**
   * Providers are read in get, not in the constructor, so dependencies are resolved only when a
   * repository is requested.
   */
  private final Provider<UpdateDatePreferences> updateDatePreferencesProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<ApplicationProvider> applicationProvider;

  private final Provider<UUIDProvider> uuidProvider;

  private final Provider<HubUrlBuilder> hubUrlBuilderProvider;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvidesRealmRepositoryFactory(
      ServiceModule module,
      Provider<UpdateDatePreferences> updateDatePreferencesProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<UUIDProvider> uuidProvider,
      Provider<HubUrlBuilder> hubUrlBuilderProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.updateDatePreferencesProvider = updateDatePreferencesProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.applicationProvider = applicationProvider;
    this.uuidProvider = uuidProvider;
    this.hubUrlBuilderProvider = hubUrlBuilderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmRepository get() {
    // Every provider is invoked each time get runs, which can create new dependency objects when
    // those providers are unscoped.
    return providesRealmRepository(
        module,
        updateDatePreferencesProvider.get(),
        applicationConfigurationProvider.get(),
        applicationProvider.get(),
        uuidProvider.get(),
        hubUrlBuilderProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point that builds the same factory the constructor does.
   */
  public static ServiceModule_ProvidesRealmRepositoryFactory create(
      ServiceModule module,
      Provider<UpdateDatePreferences> updateDatePreferencesProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<ApplicationProvider> applicationProvider,
      Provider<UUIDProvider> uuidProvider,
      Provider<HubUrlBuilder> hubUrlBuilderProvider,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvidesRealmRepositoryFactory(
        module,
        updateDatePreferencesProvider,
        applicationConfigurationProvider,
        applicationProvider,
        uuidProvider,
        hubUrlBuilderProvider,
        contextProvider);
  }

  /**
   * Usable without providers when the dependencies are already at hand. checkNotNullFromProvides
   * throws NullPointerException if the module returns null, so get never yields null.
   */
  public static RealmRepository providesRealmRepository(
      ServiceModule instance,
      UpdateDatePreferences updateDatePreferences,
      ApplicationConfiguration applicationConfiguration,
      ApplicationProvider applicationProvider,
      UUIDProvider uuidProvider,
      HubUrlBuilder hubUrlBuilder,
      Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.providesRealmRepository(
            updateDatePreferences,
            applicationConfiguration,
            applicationProvider,
            uuidProvider,
            hubUrlBuilder,
            context));
  }
}
