/*
 * Creates RideGearingSetupViewModel instances for Dagger from three providers: a GearingService,
 * an UpdateGearPresetUseCase and Resources. Each get resolves them in that order and passes the
 * results to newInstance, the only place the constructor is called.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import android.content.res.Resources;

import com.bellevel.powerapp.core.service.GearingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RideGearingSetupViewModel_Factory implements Factory<RideGearingSetupViewModel> {
  private final Provider<GearingService> gearingServiceProvider;

  // UpdateGearPresetUseCase lives in this package, so it needs no import.
  private final Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider;

  private final Provider<Resources> resourcesProvider;

  public RideGearingSetupViewModel_Factory(Provider<GearingService> gearingServiceProvider,
      Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    this.gearingServiceProvider = gearingServiceProvider;
    this.updateGearPresetUseCaseProvider = updateGearPresetUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RideGearingSetupViewModel get() {
    // All three providers are resolved on every call, so each view model gets fresh lookups;
    // argument order matches the constructor.
    return newInstance(gearingServiceProvider.get(), updateGearPresetUseCaseProvider.get(), resourcesProvider.get());
  }

  // Entry point a component uses to wire this factory; it only forwards the providers.
  public static RideGearingSetupViewModel_Factory create(
      Provider<GearingService> gearingServiceProvider,
      Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    return new RideGearingSetupViewModel_Factory(gearingServiceProvider, updateGearPresetUseCaseProvider, resourcesProvider);
  }

  // Lets callers that already hold the three dependencies build the view model directly.
  public static RideGearingSetupViewModel newInstance(GearingService gearingService,
      UpdateGearPresetUseCase updateGearPresetUseCase, Resources resources) {
    return new RideGearingSetupViewModel(gearingService, updateGearPresetUseCase, resources);
  }
}
