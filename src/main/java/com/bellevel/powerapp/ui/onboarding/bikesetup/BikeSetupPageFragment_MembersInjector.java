/*
 * Fills the bike setup page fragment's openExternally field after the fragment exists, taking a
 * value from the held provider on each injectMembers call.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import com.bellevel.powerapp.utils.OpenExternally;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikeSetupPageFragment_MembersInjector implements MembersInjector<BikeSetupPageFragment> {
  private final Provider<OpenExternally> openExternallyProvider;

  public BikeSetupPageFragment_MembersInjector(Provider<OpenExternally> openExternallyProvider) {
    this.openExternallyProvider = openExternallyProvider;
  }

  public static MembersInjector<BikeSetupPageFragment> create(
      Provider<OpenExternally> openExternallyProvider) {
    return new BikeSetupPageFragment_MembersInjector(openExternallyProvider);
  }

  @Override
  public void injectMembers(BikeSetupPageFragment instance) {
    // The provider is read on every call, so each injection gets whatever instance the provider
    // yields at that time.
    injectOpenExternally(instance, openExternallyProvider.get());
  }

  public static void injectOpenExternally(BikeSetupPageFragment instance,
      OpenExternally openExternally) {
    // Assigns the field directly, so the field must be visible in this package, and it holds no
    // value until injection has run.
    instance.openExternally = openExternally;
  }
}
