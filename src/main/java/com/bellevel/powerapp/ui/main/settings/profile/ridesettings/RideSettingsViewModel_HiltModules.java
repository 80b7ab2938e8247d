/*
 * Adds RideSettingsViewModel to Hilt's view model maps through two Dagger modules. BindsModule
 * maps the class key to the concrete view model, and KeyModule adds the same class key to the key
 * set with a constant flag. Both entries use the same key, so changing the key in one place means
 * changing it in the other.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers {@link RideSettingsViewModel} in the view model map.
 */
public final class RideSettingsViewModel_HiltModules {
    private RideSettingsViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * With Binds, Dagger reuses the view model's own binding and needs no provider method
         * body.
         */
        @Binds
        @IntoMap
        @LazyClassKey(RideSettingsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(RideSettingsViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(RideSettingsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value is always true, so this entry carries its meaning only through its key.
            return true;
        }
    }
}
