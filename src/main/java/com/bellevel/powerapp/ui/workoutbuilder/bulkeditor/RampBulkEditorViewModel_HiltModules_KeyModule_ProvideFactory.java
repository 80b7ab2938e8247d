/*
 * Passes KeyModule's true flag to Dagger as a boxed Boolean through a single shared factory.
 * provide() only delegates to KeyModule.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import dagger.internal.Factory;

public final class RampBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RampBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RampBulkEditorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first create() call, and class initialization ensures it is created
   * once.
   */
  private static final class InstanceHolder {
    private static final RampBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RampBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
