/*
 * Builds ProfileViewModel with its one dependency, the deep-link repository, which it takes from a
 * provider.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new ProfileViewModel.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
    private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

    public ProfileViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
        this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    }

    @Override
    public ProfileViewModel get() {
        // The repository is fetched when a view model is asked for, not when the factory is made.
        return newInstance(deepLinkRepositoryProvider.get());
    }

    public static ProfileViewModel_Factory create(Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
        return new ProfileViewModel_Factory(deepLinkRepositoryProvider);
    }

    /**
     * Lets a caller that already holds a repository build the view model without any provider.
     */
    public static ProfileViewModel newInstance(DeepLinkRepository deepLinkRepository) {
        return new ProfileViewModel(deepLinkRepository);
    }
}
