/*
 * Adds TrainingProfileViewModel to Hilt's view model maps through two Dagger modules. BindsModule
 * maps the class key to the concrete view model, and KeyModule adds the same class key to the key
 * set. The two annotations must name the same class, or the entries will no longer match.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers {@link TrainingProfileViewModel} in the view model map.
 */
public final class TrainingProfileViewModel_HiltModules {
    private TrainingProfileViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Binds needs no method body: Dagger forwards the view model's own constructor binding
         * into the map.
         */
        @Binds
        @IntoMap
        @LazyClassKey(TrainingProfileViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(TrainingProfileViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(TrainingProfileViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // The flag is constant, so only the class key tells one entry from another.
            return true;
        }
    }
}
