/*
 * Builds CountryPickerViewModel instances from providers of a user service, Android Resources and
 * country data: get reads each provider once and passes the values, in that order, to newInstance,
 * which calls the constructor. Every get makes a new view model; create only stores the providers.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import android.content.res.Resources;

import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.utils.CountryDataUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  private final Provider<UserService> userServiceProvider;

  /**
   * Resources comes from a provider like any other dependency, so the component's binding decides
   * which Resources object the view model receives.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<CountryDataUtil> countryUtilProvider;

  public CountryPickerViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<Resources> resourcesProvider, Provider<CountryDataUtil> countryUtilProvider) {
    this.userServiceProvider = userServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.countryUtilProvider = countryUtilProvider;
  }

  @Override
  public CountryPickerViewModel get() {
    return newInstance(userServiceProvider.get(), resourcesProvider.get(), countryUtilProvider.get());
  }

  public static CountryPickerViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<Resources> resourcesProvider, Provider<CountryDataUtil> countryUtilProvider) {
    return new CountryPickerViewModel_Factory(userServiceProvider, resourcesProvider, countryUtilProvider);
  }

  public static CountryPickerViewModel newInstance(UserService userService, Resources resources,
      CountryDataUtil countryData) {
    return new CountryPickerViewModel(userService, resources, countryData);
  }
}
