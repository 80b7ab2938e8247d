/*
 * Builds the ride screen's view model from eight dependencies: preferences, the gear-preset and
 * ergo-gear use cases, the firmware-update dialog, first-ride expiry, deep links, workout linking
 * and opening things externally. The constructor and create() only store providers. get() resolves
 * all eight on every call and passes them to newInstance, which calls the view model constructor.
 * Each get() therefore yields a new view model, while whether its dependencies are shared depends
 * on how each provider is bound.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import com.bellevel.powerapp.core.communication.manager.training.gearing.CurrentGearPresetUseCase;
import com.bellevel.powerapp.core.communication.manager.training.ride.RideErgoGearUseCase;
import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCase;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase;
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase;
import com.bellevel.powerapp.utils.OpenExternally;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates RideActivityViewModel, reading each dependency from its provider when get() runs. The
 * order must match the constructor.
 */
public final class RideActivityViewModel_Factory implements Factory<RideActivityViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get().
   */
  private final Provider<ApplicationPreferences> preferencesProvider;

  private final Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider;

  private final Provider<RideErgoGearUseCase> rideErgoGearUseCaseProvider;

  private final Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider;

  private final Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider;

  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider;

  private final Provider<OpenExternally> openExternallyProvider;

  /**
   * The constructor, create() and newInstance() all use the same eight-slot order. A new
   * dependency has to go into the same position in all three and in get().
   */
  public RideActivityViewModel_Factory(Provider<ApplicationPreferences> preferencesProvider, Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider, Provider<RideErgoGearUseCase> rideErgoGearUseCaseProvider, Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider, Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider, Provider<DeepLinkRepository> deepLinkRepositoryProvider, Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider, Provider<OpenExternally> openExternallyProvider) {
    this.preferencesProvider = preferencesProvider;
    this.currentGearPresetUseCaseProvider = currentGearPresetUseCaseProvider;
    this.rideErgoGearUseCaseProvider = rideErgoGearUseCaseProvider;
    this.firmwareUpdateDialogUseCaseProvider = firmwareUpdateDialogUseCaseProvider;
    this.firstRideExpiryUseCaseProvider = firstRideExpiryUseCaseProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.workoutLinkingUseCaseProvider = workoutLinkingUseCaseProvider;
    this.openExternallyProvider = openExternallyProvider;
  }

  @Override
  public RideActivityViewModel get() {
    // The providers are called left to right. If one throws, no view model is built, and the
    // values already resolved are dropped.
    return newInstance(preferencesProvider.get(), currentGearPresetUseCaseProvider.get(), rideErgoGearUseCaseProvider.get(), firmwareUpdateDialogUseCaseProvider.get(), firstRideExpiryUseCaseProvider.get(), deepLinkRepositoryProvider.get(), workoutLinkingUseCaseProvider.get(), openExternallyProvider.get());
  }

  /**
   * Returns a new factory on every call; it neither caches anything nor resolves any provider.
   */
  public static RideActivityViewModel_Factory create(Provider<ApplicationPreferences> preferencesProvider, Provider<CurrentGearPresetUseCase> currentGearPresetUseCaseProvider, Provider<RideErgoGearUseCase> rideErgoGearUseCaseProvider, Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider, Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider, Provider<DeepLinkRepository> deepLinkRepositoryProvider, Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider, Provider<OpenExternally> openExternallyProvider) {
    return new RideActivityViewModel_Factory(preferencesProvider, currentGearPresetUseCaseProvider, rideErgoGearUseCaseProvider, firmwareUpdateDialogUseCaseProvider, firstRideExpiryUseCaseProvider, deepLinkRepositoryProvider, workoutLinkingUseCaseProvider, openExternallyProvider);
  }

  /**
   * Builds the view model straight from values, with no providers involved. Its parameters match
   * the constructor one to one.
   */
  public static RideActivityViewModel newInstance(ApplicationPreferences preferences, CurrentGearPresetUseCase currentGearPresetUseCase, RideErgoGearUseCase rideErgoGearUseCase, FirmwareUpdateDialogUseCase firmwareUpdateDialogUseCase, FirstRideExpiryUseCase firstRideExpiryUseCase, DeepLinkRepository deepLinkRepository, WorkoutLinkingUseCase workoutLinkingUseCase, OpenExternally openExternally) {
    return new RideActivityViewModel(preferences, currentGearPresetUseCase, rideErgoGearUseCase, firmwareUpdateDialogUseCase, firstRideExpiryUseCase, deepLinkRepository, workoutLinkingUseCase, openExternally);
  }
}
