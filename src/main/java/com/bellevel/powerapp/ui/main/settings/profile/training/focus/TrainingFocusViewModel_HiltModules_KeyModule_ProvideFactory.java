/*
 * Serves the key-set flag for TrainingFocusViewModel as a Dagger factory by passing the call
 * through to KeyModule.provide. The factory has no state, so create always returns the one
 * instance that the holder class builds lazily.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training.focus;

import dagger.internal.Factory;

public final class TrainingFocusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Autoboxes the primitive result into the Boolean that Factory requires.
        return provide();
    }

    public static TrainingFocusViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TrainingFocusViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final TrainingFocusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrainingFocusViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
