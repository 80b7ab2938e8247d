/*
 * Builds RideSettingsViewModel instances for Dagger from the single UserService provider it holds,
 * asking that provider for a service on each get call.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RideSettingsViewModel_Factory implements Factory<RideSettingsViewModel> {
    private final Provider<UserService> userServiceProvider;

    public RideSettingsViewModel_Factory(Provider<UserService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public RideSettingsViewModel get() {
        // The factory caches nothing, so every call yields a new view model.
        return newInstance(userServiceProvider.get());
    }

    public static RideSettingsViewModel_Factory create(
            Provider<UserService> userServiceProvider) {
        return new RideSettingsViewModel_Factory(userServiceProvider);
    }

    /**
     * Callers that already hold a UserService can use this and skip the provider.
     */
    public static RideSettingsViewModel newInstance(UserService userService) {
        return new RideSettingsViewModel(userService);
    }
}
