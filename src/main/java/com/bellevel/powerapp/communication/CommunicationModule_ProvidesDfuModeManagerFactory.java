/*
 * Dagger factory that supplies a DfuModeManager by calling providesDfuModeManager on the module it
 * holds. Each get() asks the module again and caches nothing. checkNotNullFromProvides throws
 * NullPointerException if the module returns null. The static method lets generated components
 * call the module without a factory instance.
 */
package com.bellevel.powerapp.communication;

import com.bellevel.powerapp.communication.manager.DfuModeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProvidesDfuModeManagerFactory implements Factory<DfuModeManager> {
  private final CommunicationModule module;

  public CommunicationModule_ProvidesDfuModeManagerFactory(CommunicationModule module) {
    this.module = module;
  }

  @Override
  public DfuModeManager get() {
    return providesDfuModeManager(module);
  }

  public static CommunicationModule_ProvidesDfuModeManagerFactory create(CommunicationModule module) {
    return new CommunicationModule_ProvidesDfuModeManagerFactory(module);
  }

  public static DfuModeManager providesDfuModeManager(CommunicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDfuModeManager());
  }
}
