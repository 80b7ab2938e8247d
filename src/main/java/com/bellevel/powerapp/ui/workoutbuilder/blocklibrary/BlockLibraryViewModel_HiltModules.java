/*
 * Registers BlockLibraryViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule places the view model in the ViewModel map under the HiltViewModelMap qualifier.
 * KeyModule adds the same class key to the set that marks the class as a Hilt view model.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlockLibraryViewModel_HiltModules {
  /**
   * Private so the outer class is never instantiated; it only groups the two nested modules.
   */
  private BlockLibraryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlockLibraryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BlockLibraryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value decides nothing: the presence of the class key is what registers the view
     * model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BlockLibraryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
