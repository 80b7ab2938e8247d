/*
 * Registers RampBulkEditorViewModel with Hilt through two Dagger modules. BindsModule binds it
 * into the HiltViewModelMap-qualified ViewModel map, and KeyModule adds the matching class key to
 * the set that marks Hilt view models.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RampBulkEditorViewModel_HiltModules {
  /**
   * Private so this grouping class is never instantiated.
   */
  private RampBulkEditorViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RampBulkEditorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RampBulkEditorViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true carries no meaning of its own; the class key entry is what registers the
     * view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RampBulkEditorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
