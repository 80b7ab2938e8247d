/*
 * Builds EditProfileViewModel from a CognitoAuth and a UserService: get() pulls one of each from
 * the stored providers and passes them to newInstance().
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new EditProfileViewModel.
 */
public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
    private final Provider<CognitoAuth> cognitoProvider;

    private final Provider<UserService> userServiceProvider;

    public EditProfileViewModel_Factory(Provider<CognitoAuth> cognitoProvider, Provider<UserService> userServiceProvider) {
        this.cognitoProvider = cognitoProvider;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public EditProfileViewModel get() {
        // The Cognito provider is asked before the user service one; two get() calls mean two
        // lookups per provider and two separate view models.
        return newInstance(cognitoProvider.get(), userServiceProvider.get());
    }

    public static EditProfileViewModel_Factory create(Provider<CognitoAuth> cognitoProvider, Provider<UserService> userServiceProvider) {
        return new EditProfileViewModel_Factory(cognitoProvider, userServiceProvider);
    }

    /**
     * Takes the values directly, so a caller that already holds both dependencies can skip the
     * providers.
     */
    public static EditProfileViewModel newInstance(CognitoAuth cognito, UserService userService) {
        return new EditProfileViewModel(cognito, userService);
    }
}
