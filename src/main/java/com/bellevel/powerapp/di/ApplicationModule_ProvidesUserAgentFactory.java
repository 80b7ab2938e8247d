/*
 * Supplies the user-agent String binding from ApplicationModule.
 */
package com.bellevel.powerapp.di;

import dagger.internal.Factory;

public final class ApplicationModule_ProvidesUserAgentFactory implements Factory<String> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesUserAgentFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Each call asks the module again; no value is stored.
        return providesUserAgent(module);
    }

    public static ApplicationModule_ProvidesUserAgentFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvidesUserAgentFactory(module);
    }

    public static String providesUserAgent(ApplicationModule instance) {
        // Unlike the other factories here, there is no null check: whatever the module returns,
        // null included, goes straight to the caller.
        return instance.providesUserAgent();
    }
}
