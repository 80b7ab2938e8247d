/*
 * Exposes KeyModule.provide as a Factory<Boolean>, and create returns one shared stateless
 * instance.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor;

import dagger.internal.Factory;

@SuppressWarnings("deprecation")
public final class SegmentEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SegmentEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SegmentEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first call to create, so the single instance is built
   * lazily, and the JVM's class-initialization rules make that happen only once.
   */
  private static final class InstanceHolder {
    private static final SegmentEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SegmentEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
