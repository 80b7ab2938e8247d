/*
 * Supplies KeyModule's boolean through Dagger's Factory interface: get() and the static provide
 * both return KeyModule.provide(), which is true. create hands out one shared instance, built when
 * InstanceHolder is first initialized.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import dagger.internal.Factory;

@SuppressWarnings("nullness")
public final class SessionSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SessionSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SessionSummaryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building the instance until create first touches it, and the JVM's
   * class initialization ensures it is built only once.
   */
  private static final class InstanceHolder {
    private static final SessionSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionSummaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
