/*
 * Builds SupportUseCase from three providers: get() resolves the user service, diagnostics
 * formatter and monitor service, then passes them to newInstance(), which calls the constructor in
 * that same order.
 */
package com.bellevel.powerapp.ui.main.settings;

import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() asks the providers again and returns a new SupportUseCase.
 */
public final class SupportUseCase_Factory implements Factory<SupportUseCase> {
    /**
     * Providers are held rather than values, so every get() fetches its dependencies again.
     */
    private final Provider<UserService> userServiceProvider;

    private final Provider<DiagnosticsFormatter> diagnosticsFormatterProvider;

    private final Provider<MonitorService> monitorServiceProvider;

    public SupportUseCase_Factory(Provider<UserService> userServiceProvider, Provider<DiagnosticsFormatter> diagnosticsFormatterProvider, Provider<MonitorService> monitorServiceProvider) {
        this.userServiceProvider = userServiceProvider;
        this.diagnosticsFormatterProvider = diagnosticsFormatterProvider;
        this.monitorServiceProvider = monitorServiceProvider;
    }

    @Override
    public SupportUseCase get() {
        // Arguments are evaluated left to right, so the user service is fetched first; if one
        // provider throws, the later ones are not asked and no SupportUseCase is made.
        return newInstance(userServiceProvider.get(), diagnosticsFormatterProvider.get(), monitorServiceProvider.get());
    }

    public static SupportUseCase_Factory create(Provider<UserService> userServiceProvider, Provider<DiagnosticsFormatter> diagnosticsFormatterProvider, Provider<MonitorService> monitorServiceProvider) {
        return new SupportUseCase_Factory(userServiceProvider, diagnosticsFormatterProvider, monitorServiceProvider);
    }

    /**
     * Parameter order matches SupportUseCase's constructor, and each dependency is passed on as
     * given.
     */
    public static SupportUseCase newInstance(UserService userService, DiagnosticsFormatter diagnosticsFormatter, MonitorService monitorService) {
        return new SupportUseCase(userService, diagnosticsFormatter, monitorService);
    }
}
