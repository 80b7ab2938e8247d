/*
 * Supplies ApplicationPreferences to Dagger from ApplicationModule, which needs an Android Context
 * to build them. On each get() the Context is pulled from its provider and then handed to the
 * module method. The static helper lets code that already holds a Context skip the provider.
 */
package com.bellevel.powerapp.di;

import android.content.Context;

import com.bellevel.powerapp.engine.repository.ApplicationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesApplicationPreferencesFactory implements Factory<ApplicationPreferences> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidesApplicationPreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ApplicationPreferences get() {
        // The Context is resolved again on every call, and this class caches neither the Context
        // nor the returned preferences.
        return providesApplicationPreferences(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesApplicationPreferencesFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidesApplicationPreferencesFactory(module, contextProvider);
    }

    public static ApplicationPreferences providesApplicationPreferences(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providesApplicationPreferences(context));
    }
}
