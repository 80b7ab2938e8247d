/*
 * Creates GearingDetailsViewModel instances for Dagger from four providers: a SavedStateHandle, a
 * GearingService, a CurrentGearPresetUseCase and Resources. Each get resolves all four in that
 * order and passes them to newInstance, the only place the constructor is called. The handle is
 * the same type GearingDetailsFragmentArgs.fromSavedStateHandle reads gearSetId from.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase;
import com.bellevel.powerapp.core.service.GearingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GearingDetailsViewModel_Factory implements Factory<GearingDetailsViewModel> {
  // Resolved on every get, so each new view model receives whatever handle the provider returns at
  // that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GearingService> gearingServiceProvider;

  private final Provider<CurrentGearPresetUseCase> currentGearUseCaseProvider;

  private final Provider<Resources> resourcesProvider;

  public GearingDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GearingService> gearingServiceProvider,
      Provider<CurrentGearPresetUseCase> currentGearUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gearingServiceProvider = gearingServiceProvider;
    this.currentGearUseCaseProvider = currentGearUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public GearingDetailsViewModel get() {
    // Argument order must match the GearingDetailsViewModel constructor; all four types differ, so
    // a mismatch fails to compile.
    return newInstance(savedStateHandleProvider.get(), gearingServiceProvider.get(), currentGearUseCaseProvider.get(), resourcesProvider.get());
  }

  // Entry point a component uses to wire this factory; it only forwards the four providers.
  public static GearingDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GearingService> gearingServiceProvider,
      Provider<CurrentGearPresetUseCase> currentGearUseCaseProvider,
      Provider<Resources> resourcesProvider) {
    return new GearingDetailsViewModel_Factory(savedStateHandleProvider, gearingServiceProvider, currentGearUseCaseProvider, resourcesProvider);
  }

  // Lets callers that already hold the four dependencies, such as a test, build the view model
  // directly.
  public static GearingDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      GearingService gearingService, CurrentGearPresetUseCase currentGearUseCase,
      Resources resources) {
    return new GearingDetailsViewModel(savedStateHandle, gearingService, currentGearUseCase, resources);
  }
}
