/*
 * Serves the key-set flag for TrainingProfileViewModel as a Dagger factory by passing the call
 * through to KeyModule.provide. The factory keeps no fields, so create hands every caller the one
 * instance that the holder class builds on first access.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import dagger.internal.Factory;

public final class TrainingProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Autoboxes the primitive result into the Boolean that Factory requires.
        return provide();
    }

    public static TrainingProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TrainingProfileViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final TrainingProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrainingProfileViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
