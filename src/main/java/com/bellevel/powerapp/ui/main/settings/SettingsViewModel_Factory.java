/*
 * Builds SettingsViewModel from a DeepLinkRepository resolved through the stored provider; get()
 * does the lookup and newInstance() does the construction.
 */
package com.bellevel.powerapp.ui.main.settings;

import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new SettingsViewModel.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
    private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

    public SettingsViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
        this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    }

    @Override
    public SettingsViewModel get() {
        // The provider is asked once per call, so each get() returns a different view model.
        return newInstance(deepLinkRepositoryProvider.get());
    }

    public static SettingsViewModel_Factory create(Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
        return new SettingsViewModel_Factory(deepLinkRepositoryProvider);
    }

    /**
     * Builds directly from a repository the caller already has, with no provider involved.
     */
    public static SettingsViewModel newInstance(DeepLinkRepository deepLinkRepository) {
        return new SettingsViewModel(deepLinkRepository);
    }
}
