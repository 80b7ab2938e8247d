/*
 * Registers StandardBulkEditorViewModel with Hilt through two Dagger modules. BindsModule puts it
 * into the HiltViewModelMap-qualified ViewModel map, and KeyModule adds the same class key to the
 * set that marks it as a Hilt view model.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StandardBulkEditorViewModel_HiltModules {
  /**
   * Private so this grouping class is never instantiated.
   */
  private StandardBulkEditorViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StandardBulkEditorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(StandardBulkEditorViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters here; the constant true is just the map value that goes with it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StandardBulkEditorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
