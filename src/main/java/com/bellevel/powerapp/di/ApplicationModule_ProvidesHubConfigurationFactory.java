/*
 * Builds the ApplicationConfiguration binding from Android Resources and a user-agent String, both
 * obtained from providers. get() resolves the two providers and passes their values to the module
 * method through the static helper, which rejects a null result.
 */
package com.bellevel.powerapp.di;

import android.content.res.Resources;

import com.bellevel.powerapp.core.ApplicationConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesHubConfigurationFactory implements Factory<ApplicationConfiguration> {
    private final ApplicationModule module;
    private final Provider<Resources> resourcesProvider;
    /**
     * Bound as a bare String, so whichever String provider is passed in here becomes the user
     * agent.
     */
    private final Provider<String> userAgentProvider;

    public ApplicationModule_ProvidesHubConfigurationFactory(ApplicationModule module, Provider<Resources> resourcesProvider, Provider<String> userAgentProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public ApplicationConfiguration get() {
        // Java evaluates the arguments left to right, so Resources is resolved first and the user
        // agent second, both before the module method runs; an exception from either provider
        // stops the call.
        return providesHubConfiguration(module, resourcesProvider.get(), userAgentProvider.get());
    }

    public static ApplicationModule_ProvidesHubConfigurationFactory create(ApplicationModule module, Provider<Resources> resourcesProvider, Provider<String> userAgentProvider) {
        return new ApplicationModule_ProvidesHubConfigurationFactory(module, resourcesProvider, userAgentProvider);
    }

    public static ApplicationConfiguration providesHubConfiguration(ApplicationModule instance, Resources resources, String userAgent) {
        return Preconditions.checkNotNullFromProvides(instance.providesHubConfiguration(resources, userAgent));
    }
}
