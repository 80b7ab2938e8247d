/*
 * Dagger factory that assembles a ConnectionViewModel from four providers: wattbike search,
 * firmware update dialog, first ride expiry and external opening. create stores the providers, get
 * resolves each one and passes the results to newInstance, and newInstance calls the view model
 * constructor directly. Argument order in get, create and newInstance must match the constructor's
 * parameter order.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import com.bellevel.powerapp.core.preferences.FirstRideExpiryUseCase;
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase;
import com.bellevel.powerapp.utils.OpenExternally;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionViewModel_Factory implements Factory<ConnectionViewModel> {
  /**
   * Providers are held instead of their values, so dependencies are resolved at each get call
   * under whatever scope their bindings have.
   */
  private final Provider<FindWattbikesUseCase> findWattbikesUseCaseProvider;

  private final Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider;

  private final Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider;

  private final Provider<OpenExternally> openExternallyProvider;

  public ConnectionViewModel_Factory(
      Provider<FindWattbikesUseCase> findWattbikesUseCaseProvider,
      Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider,
      Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider,
      Provider<OpenExternally> openExternallyProvider) {
    this.findWattbikesUseCaseProvider = findWattbikesUseCaseProvider;
    this.firmwareUpdateDialogUseCaseProvider = firmwareUpdateDialogUseCaseProvider;
    this.firstRideExpiryUseCaseProvider = firstRideExpiryUseCaseProvider;
    this.openExternallyProvider = openExternallyProvider;
  }

  @Override
  public ConnectionViewModel get() {
    // Providers are called in constructor order; if one throws, construction stops before the view
    // model exists.
    return newInstance(findWattbikesUseCaseProvider.get(), firmwareUpdateDialogUseCaseProvider.get(), firstRideExpiryUseCaseProvider.get(), openExternallyProvider.get());
  }

  public static ConnectionViewModel_Factory create(
      Provider<FindWattbikesUseCase> findWattbikesUseCaseProvider,
      Provider<FirmwareUpdateDialogUseCase> firmwareUpdateDialogUseCaseProvider,
      Provider<FirstRideExpiryUseCase> firstRideExpiryUseCaseProvider,
      Provider<OpenExternally> openExternallyProvider) {
    return new ConnectionViewModel_Factory(findWattbikesUseCaseProvider, firmwareUpdateDialogUseCaseProvider, firstRideExpiryUseCaseProvider, openExternallyProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build the view model without providers.
   */
  public static ConnectionViewModel newInstance(FindWattbikesUseCase findWattbikesUseCase,
      FirmwareUpdateDialogUseCase firmwareUpdateDialogUseCase,
      FirstRideExpiryUseCase firstRideExpiryUseCase, OpenExternally openExternally) {
    return new ConnectionViewModel(findWattbikesUseCase, firmwareUpdateDialogUseCase, firstRideExpiryUseCase, openExternally);
  }
}
