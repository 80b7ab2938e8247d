/*
 * Hands KeyModule's true flag to Dagger as a Boolean through one shared factory. get() boxes the
 * primitive from provide(), which only delegates to KeyModule.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary;

import dagger.internal.Factory;

public final class BlockLibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BlockLibraryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BlockLibraryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and class initialization makes
   * that happen exactly once.
   */
  private static final class InstanceHolder {
    private static final BlockLibraryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlockLibraryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
