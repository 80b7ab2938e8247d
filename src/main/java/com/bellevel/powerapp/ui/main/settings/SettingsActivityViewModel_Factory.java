/*
 * Builds SettingsActivityViewModel from a SupportUseCase supplied by the stored provider; get()
 * resolves the provider and hands the value to newInstance().
 */
package com.bellevel.powerapp.ui.main.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new SettingsActivityViewModel.
 */
public final class SettingsActivityViewModel_Factory implements Factory<SettingsActivityViewModel> {
    private final Provider<SupportUseCase> supportUseCaseProvider;

    public SettingsActivityViewModel_Factory(Provider<SupportUseCase> supportUseCaseProvider) {
        this.supportUseCaseProvider = supportUseCaseProvider;
    }

    @Override
    public SettingsActivityViewModel get() {
        // One provider lookup per call, so two get() calls ask the provider twice and make two
        // view models.
        return newInstance(supportUseCaseProvider.get());
    }

    public static SettingsActivityViewModel_Factory create(Provider<SupportUseCase> supportUseCaseProvider) {
        return new SettingsActivityViewModel_Factory(supportUseCaseProvider);
    }

    /**
     * Lets generated code build the view model from a value it already holds, skipping the
     * provider.
     */
    public static SettingsActivityViewModel newInstance(SupportUseCase supportUseCase) {
        return new SettingsActivityViewModel(supportUseCase);
    }
}
