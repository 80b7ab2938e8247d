/*
 * Serves the key-set flag for RideSettingsViewModel as a Dagger factory by passing the call
 * through to KeyModule.provide. The factory holds no state, so every create call returns the one
 * instance that the holder class builds on first use.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings;

import dagger.internal.Factory;

public final class RideSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Autoboxes the primitive true into the Boolean that the Factory contract requires.
        return provide();
    }

    public static RideSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RideSettingsViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final RideSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RideSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
