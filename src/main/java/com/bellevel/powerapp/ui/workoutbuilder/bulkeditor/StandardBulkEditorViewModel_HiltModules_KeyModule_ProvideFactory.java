/*
 * Exposes KeyModule's true flag to Dagger as a boxed Boolean through one shared factory instance.
 * provide() only delegates to KeyModule.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import dagger.internal.Factory;

public final class StandardBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StandardBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StandardBulkEditorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily on the first create() call, and class initialization makes that
   * happen exactly once.
   */
  private static final class InstanceHolder {
    private static final StandardBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StandardBulkEditorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
