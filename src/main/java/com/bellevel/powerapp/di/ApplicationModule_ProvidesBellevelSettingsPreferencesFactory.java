/*
 * Supplies BellevelSettingsPreferences to Dagger by calling the module's no-argument method. The
 * factory keeps no state beyond that module reference, so every get() reaches the module again.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.core.preferences.BellevelSettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesBellevelSettingsPreferencesFactory implements Factory<BellevelSettingsPreferences> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesBellevelSettingsPreferencesFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public BellevelSettingsPreferences get() {
        return providesBellevelSettingsPreferences(module);
    }

    public static ApplicationModule_ProvidesBellevelSettingsPreferencesFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvidesBellevelSettingsPreferencesFactory(module);
    }

    public static BellevelSettingsPreferences providesBellevelSettingsPreferences(ApplicationModule instance) {
        // A null from the module is rejected with NullPointerException here rather than passed on
        // to the injection site.
        return Preconditions.checkNotNullFromProvides(instance.providesBellevelSettingsPreferences());
    }
}
