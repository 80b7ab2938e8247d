/*
 * Builds BellevelDetailsViewModel for Dagger. create wraps providers for the current-gear-preset
 * use case, the update-gear-preset use case and a GearingManager. get resolves those providers,
 * and newInstance passes the results straight to the view model constructor.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase;
import com.bellevel.powerapp.ui.main.ride.settings.gearing.UpdateGearPresetUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BellevelDetailsViewModel from three providers. Every get() asks each provider again, so
 * whether dependencies are shared depends on how they are scoped.
 */
public final class BellevelDetailsViewModel_Factory implements Factory<BellevelDetailsViewModel> {
  private final Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider;

  private final Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider;

  private final Provider<GearingManager> gearingManagerProvider;

  public BellevelDetailsViewModel_Factory(
      Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider,
      Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider,
      Provider<GearingManager> gearingManagerProvider) {
    this.currentGearPresetUseCaseProvider = currentGearPresetUseCaseProvider;
    this.updateGearPresetUseCaseProvider = updateGearPresetUseCaseProvider;
    this.gearingManagerProvider = gearingManagerProvider;
  }

  @Override
  public BellevelDetailsViewModel get() {
    // Providers are resolved left to right and handed over in the constructor's parameter order:
    // current preset, update preset, then gearing manager.
    return newInstance(currentGearPresetUseCaseProvider.get(), updateGearPresetUseCaseProvider.get(), gearingManagerProvider.get());
  }

  /**
   * Static counterpart to the constructor; it only passes the same three providers through.
   */
  public static BellevelDetailsViewModel_Factory create(
      Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider,
      Provider<UpdateGearPresetUseCase> updateGearPresetUseCaseProvider,
      Provider<GearingManager> gearingManagerProvider) {
    return new BellevelDetailsViewModel_Factory(currentGearPresetUseCaseProvider, updateGearPresetUseCaseProvider, gearingManagerProvider);
  }

  /**
   * Takes ready instances rather than providers, so code that already holds the dependencies can
   * build the view model without a factory.
   */
  public static BellevelDetailsViewModel newInstance(CurrentGearPresetUseCase currentGearPresetUseCase,
      UpdateGearPresetUseCase updateGearPresetUseCase, GearingManager gearingManager) {
    return new BellevelDetailsViewModel(currentGearPresetUseCase, updateGearPresetUseCase, gearingManager);
  }
}
