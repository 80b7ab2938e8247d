/*
 * Creates RideSetupViewModel instances for Dagger from three providers: a GearingManager, a
 * CurrentGearPresetUseCase and Android Resources. On every get, each provider is resolved in that
 * order and the results are passed to newInstance, the only place the view model's constructor is
 * called.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import android.content.res.Resources;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RideSetupViewModel_Factory implements Factory<RideSetupViewModel> {
  private final Provider<GearingManager> gearingManagerProvider;

  // Resolved again on each get, like the other two providers; nothing is cached in this factory.
  private final Provider<CurrentGearPresetUseCase> currentGearConfigurationUseCaseProvider;

  private final Provider<Resources> resourcesProvider;

  public RideSetupViewModel_Factory(Provider<GearingManager> gearingManagerProvider,
      Provider<CurrentGearPresetUseCase> currentGearConfigurationUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    this.gearingManagerProvider = gearingManagerProvider;
    this.currentGearConfigurationUseCaseProvider = currentGearConfigurationUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RideSetupViewModel get() {
    // Provider order matches the RideSetupViewModel constructor, and all three types differ, so a
    // mismatch fails to compile rather than swapping values.
    return newInstance(gearingManagerProvider.get(), currentGearConfigurationUseCaseProvider.get(), resourcesProvider.get());
  }

  // Entry point a component uses to wire this factory; it only forwards the three providers to the
  // constructor.
  public static RideSetupViewModel_Factory create(
      Provider<GearingManager> gearingManagerProvider,
      Provider<CurrentGearPresetUseCase> currentGearConfigurationUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    return new RideSetupViewModel_Factory(gearingManagerProvider, currentGearConfigurationUseCaseProvider, resourcesProvider);
  }

  // Lets callers that already hold the three dependencies build the view model directly.
  public static RideSetupViewModel newInstance(GearingManager gearingManager,
      CurrentGearPresetUseCase currentGearConfigurationUseCase, Resources resources) {
    return new RideSetupViewModel(gearingManager, currentGearConfigurationUseCase, resources);
  }
}
