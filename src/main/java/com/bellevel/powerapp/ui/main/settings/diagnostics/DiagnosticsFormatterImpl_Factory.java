/*
 * Builds DiagnosticsFormatterImpl from a user service, an integration service and Android
 * Resources, each fetched from its provider in get() and handed to newInstance().
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import android.content.res.Resources;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new DiagnosticsFormatterImpl.
 */
public final class DiagnosticsFormatterImpl_Factory implements Factory<DiagnosticsFormatterImpl> {
    private final Provider<UserService> userServiceProvider;

    private final Provider<IntegrationService> integrationServiceProvider;

    /**
     * Resources is fetched through a provider like the service dependencies; the factory stores
     * only the provider.
     */
    private final Provider<Resources> resourcesProvider;

    public DiagnosticsFormatterImpl_Factory(Provider<UserService> userServiceProvider, Provider<IntegrationService> integrationServiceProvider, Provider<Resources> resourcesProvider) {
        this.userServiceProvider = userServiceProvider;
        this.integrationServiceProvider = integrationServiceProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public DiagnosticsFormatterImpl get() {
        // Left-to-right evaluation fetches the user service, then the integration service, then
        // resources; a provider that throws stops the rest, and nothing is built.
        return newInstance(userServiceProvider.get(), integrationServiceProvider.get(), resourcesProvider.get());
    }

    public static DiagnosticsFormatterImpl_Factory create(Provider<UserService> userServiceProvider, Provider<IntegrationService> integrationServiceProvider, Provider<Resources> resourcesProvider) {
        return new DiagnosticsFormatterImpl_Factory(userServiceProvider, integrationServiceProvider, resourcesProvider);
    }

    /**
     * Constructs directly from values already in hand, in the constructor's parameter order,
     * without touching the providers.
     */
    public static DiagnosticsFormatterImpl newInstance(UserService userService, IntegrationService integrationService, Resources resources) {
        return new DiagnosticsFormatterImpl(userService, integrationService, resources);
    }
}
